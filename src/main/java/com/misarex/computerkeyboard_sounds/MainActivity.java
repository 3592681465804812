/*
 * Shows the bundled tones in a list: onCreate wires the adapter and starts LoadRingtonThread with
 * this activity as its ResultLoadListner, and onResultLoad appends whatever it delivers. When the
 * contact picker launched under SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE returns OK,
 * onActivityResult writes the file at the static SettingDialog.filePath as the picked contact's
 * custom ringtone, so the save step must set that path before the pick.
 */
package com.misarex.computerkeyboard_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the bundled tones, each row with a play and a setting button.
 */
public class MainActivity extends Activity implements ResultLoadListner {
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		// The layout id only feeds the constructor; getView below inflates and fills each row
		// itself.
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null)
					row = getLayoutInflater().inflate(R.layout.list_row, parent, false);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
				// Built on every bind, so a recycled row's play and setting buttons always act on
				// the tone now at this position.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		adapter.addAll(values);
	}

	/**
	 * gives the contact picked for SettingDialog.contactRingtone the saved file as its ringtone
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			// data.getData() is the picked contact's URI, updated in place.
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}
