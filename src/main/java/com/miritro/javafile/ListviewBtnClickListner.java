package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.computerkeyboard_sounds.R;

/**
 * Handles the play and setting buttons of one list row; rawId is the row's raw resource id.
 */
public class ListviewBtnClickListner implements View.OnClickListener {
	private RingtonePlayer player;
	int position;
	Activity activity;
	int rawId;
	
	public ListviewBtnClickListner(int rawId, int pos, Activity act) {
		this.position=pos;
		this.activity = act;
		this.rawId=rawId;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case (R.id.btn_play1):
			// A new player is made on each click.
			player=new RingtonePlayer(rawId,activity);
			player.startPlaying();
			break;
			
		case (R.id.btn_setting1):
				FileDownloader downloader = new FileDownloader(activity,rawId);
				downloader.startDownload();
			break;
		}
	}
}
