package com.misarex.computerkeyboard_sounds;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
