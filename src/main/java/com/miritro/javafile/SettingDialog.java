/*
 * Shows a list of actions for an mp3 file path: set it as the default ringtone, alarm or
 * notification sound, pick a contact, or share it. The constructor stores the path and creates an
 * empty dialog, and showDialog then fills and shows the list. onItemClick maps the row position to
 * one action and dismisses the dialog afterward. useToneAs registers the file in MediaStore and
 * passes the returned Uri to RingtoneManager. filePath is static, so each new instance replaces
 * the path seen by every other reader.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.computerkeyboard_sounds.R;

import java.io.File;

public class SettingDialog implements OnItemClickListener{
	/**
	 * The request code passed with the contact pick, which the activity can match when its result
	 * arrives.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	
	private Dialog dialog;
	/**
	 * This is shared by all instances and is overwritten by each constructor call.
	 */
	public static String filePath;
	private String[] optionArray;
	private  Activity act;
	/**
	 * instatiating constructor
	 * @param activity
	 */
	public SettingDialog(Activity activity,String url) {
		act=activity;
		filePath=url;
		dialog=new Dialog(activity);
		dialog.setTitle("Save As a");
	}
	/**
	 * showing Dialog with list for saving or setting ringtones
	 */
	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog.findViewById(R.id.main_grid_view);
		optionArray =act.getResources().getStringArray(
				R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter(act,
				android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Positions beyond 4 do nothing, but the dialog still closes below.
		switch (position) {
		case 0:
			useToneAs(true, false, false);
			break;
		// The arguments are (ring, notification, alarm), so row 1 sets the alarm sound and row 2
		// sets the notification sound.
		case 1:useToneAs(false, false, true);

			break;
		case 2:
			useToneAs(false, true, false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;
		}
		dialog.dismiss();
	}
	/**
	 * methods for sharing the file you have downloaded in mp3 format
	 */
	public void shareRingtone() {
		File file = new File(filePath);
		// This gives a file: Uri of the stored absolute path, which is what the share chooser
		// receives.
		Uri audioUri = Uri.fromFile(file);
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("audio/*"); 
		share.putExtra(Intent.EXTRA_STREAM,audioUri);
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}
    /**
     * opens the contact picker; the result comes back to the activity
     * with CONTACT_CHOOSER_ACTIVITY_CODE
     */
	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		     intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		     act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}
	/**
	 *setting ringtone for Ringtone manager or notification or alarm
	 */
	public void useToneAs(boolean ring, boolean notification, boolean alarm) {
		File ringFile = new File(filePath);
		// If the file is missing, the path is logged and "Error--404" is shown, and MediaStore is
		// never touched.
		if (ringFile.exists()) {
			ContentValues content = new ContentValues();
			content.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
			content.put(MediaStore.MediaColumns.TITLE, "ring");
			content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			content.put(MediaStore.MediaColumns.SIZE, ringFile.length());
			content.put(MediaStore.Audio.Media.ARTIST, "tone" + SystemClock.elapsedRealtime());
			// All three flags are stored as true whatever was chosen, so the row is marked for all
			// three sound types; only the chosen default changes below.
			content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			content.put(MediaStore.Audio.Media.IS_ALARM, true);
			content.put(MediaStore.Audio.Media.IS_MUSIC, false);
			// Picks the audio content table that matches the file's storage location.
			Uri uri =MediaStore.Audio.Media.getContentUriForPath(ringFile
					.getAbsolutePath());
			Uri mediaUri=act.getContentResolver().insert(uri, content);
			// "Set" is shown only once the default is set; a failed insert or setting shows the
			// error instead.
			try {
				if (mediaUri == null) throw new IllegalStateException("media row not added");
				// The flags are tested in order ring, notification, alarm, and only the first true
				// one is applied; with all three false, no default changes but "Set" is still
				// shown.
				if (ring) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, mediaUri);
					Log.i("ring_path",""+ringFile.getAbsolutePath());
				} else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, mediaUri);
					Log.i("notification_path",""+ringFile.getAbsolutePath());
				} else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, mediaUri);
					Log.i("alarm_path",""+ringFile.getAbsolutePath());
				}
				Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
			}
		} else {
			Log.i("file path",""+ringFile.getAbsolutePath());
			Toast.makeText(act,  "Error--404", Toast.LENGTH_SHORT).show();
		}
	}
	
}
