package com.misarex.computerkeyboard_sounds;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javathread.LoadRingtonThread;

/**
 * Lists the bundled tones, each row with a play and a setting button.
 */
public class MainActivity extends Activity implements ResultLoadListner {
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null)
					row = getLayoutInflater().inflate(R.layout.list_row, parent, false);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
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
}
