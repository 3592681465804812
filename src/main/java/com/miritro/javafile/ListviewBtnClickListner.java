package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.computerkeyboard_sounds.R;

/**
 * Handles the play and setting buttons of one list row; mediaUrl holds a raw resource id, not a
 * URL.
 */
public class ListviewBtnClickListner implements View.OnClickListener {
	private RingtonePlayer player;
	int position;
	Activity activity;
	int mediaUrl;
	
	public ListviewBtnClickListner(int mediaUrl, int pos, Activity act) {
		this.position=pos;
		this.activity = act;
		this.mediaUrl=mediaUrl;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case (R.id.btn_play1):
			// A new player is made on each click.
			player=new RingtonePlayer(mediaUrl,activity);
			player.startPlaying();
			break;
			
		case (R.id.btn_setting1):
				FileDownloader downloader = new FileDownloader(activity,mediaUrl);
				downloader.startDownload();
			break;
		}
	}
}
