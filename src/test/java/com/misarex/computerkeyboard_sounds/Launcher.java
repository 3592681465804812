package com.misarex.computerkeyboard_sounds;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, which stands in for the phone: launches MainActivity, lets
 * the loading finish and prints each row that the list shows. Not part of the test run; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits up to 500 × 10 ms = 5 s for the loading dialog to close, idling the main looper
		// each turn so the load's posted results reach the list.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		ListView list = activity.findViewById(R.id.main_grid_view);
		ListAdapter adapter = list.getAdapter();
		System.out.println(activity.getTitle());
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView gives a fresh row for each position.
			View row = adapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.tv_title)).getText() + "  ["
					+ ((Button) row.findViewById(R.id.btn_play1)).getText() + "] ["
					+ ((Button) row.findViewById(R.id.btn_setting1)).getText() + "]");
		}
	}
}
