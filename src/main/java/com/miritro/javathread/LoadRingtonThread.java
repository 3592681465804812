/*
 * Builds a fixed list of twenty ringtone entries, each pairing a raw resource id with a title, and
 * delivers them one by one to the activity that created it. The constructor casts the activity to
 * ResultLoadListner and shows a "Loading..." dialog at once, so it has to run on the UI thread.
 * doInBackground builds the list off the UI thread and publishes each entry separately. AsyncTask
 * then runs onProgressUpdate on the UI thread, which forwards each entry to onResultLoad.
 * onPostExecute closes the dialog after doInBackground returns. Any strings passed to execute are
 * ignored.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.computerkeyboard_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The String parameters go unused, RingtoneDetails is the progress type that carries each entry,
 * and there is no result.
 */
public class LoadRingtonThread extends
		AsyncTask<String, RingtoneDetails, Void> {

	private ResultLoadListner resultLoadListner;
	/**
	 * The title numbered n is paired with R.raw.ringtone_n in getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "Computer Keyboard 1";
	private static final String RINGTONE_TITLE_2 = "Computer Keyboard 2";
	private static final String RINGTONE_TITLE_3 = "Computer Keyboard 3";
	private static final String RINGTONE_TITLE_4 = "Computer Keyboard 4";
	private static final String RINGTONE_TITLE_5 = "Computer Keyboard 5";
	private static final String RINGTONE_TITLE_6 = "Computer Keyboard 6";
	private static final String RINGTONE_TITLE_7 = "Computer Keyboard 7";
	private static final String RINGTONE_TITLE_8 = "Computer Keyboard 8";
	private static final String RINGTONE_TITLE_9 = "Computer Keyboard 9";
	private static final String RINGTONE_TITLE_10 = "Computer Keyboard 10";
	private static final String RINGTONE_TITLE_11 = "Computer Keyboard 11";
	private static final String RINGTONE_TITLE_12 = "Computer Keyboard 12";
	private static final String RINGTONE_TITLE_13 = "Computer Keyboard 13";
	private static final String RINGTONE_TITLE_14 = "Computer Keyboard 14";
	private static final String RINGTONE_TITLE_15 = "Computer Keyboard 15";
	private static final String RINGTONE_TITLE_16 = "Computer Keyboard 16";
	private static final String RINGTONE_TITLE_17 = "Computer Keyboard 17";
	private static final String RINGTONE_TITLE_18 = "Computer Keyboard 18";
	private static final String RINGTONE_TITLE_19 = "Computer Keyboard 19";
	private static final String RINGTONE_TITLE_20 = "Computer Keyboard 20";
	private ProgressDialog dialog;

	/**
	 * shows a loading dialog; the activity receives the loaded ringtones
	 * 
	 * @param activity must implement ResultLoadListner
	 */
	public LoadRingtonThread(Activity activity) {
		// An activity that does not implement ResultLoadListner throws ClassCastException here,
		// before any dialog is created.
		resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// The dialog appears when the task is constructed, not when execute is called.
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> details = getRingtoneDetails();
		// This is 20 for the list that getRingtoneDetails builds.
		final int listcount = details.size();
		for (int i = 0; i < listcount; i++) {
			// Each call publishes a single entry, so the listener receives entries in list order,
			// one per update.
			publishProgress(details.get(i));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// values is the varargs array from publishProgress; here it always holds exactly one
		// entry.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// A ProgressDialog is cancelable by default, so the user may have closed it already; in
		// that case nothing is dismissed.
		if (dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * Returns a new list on each call. Its order, ringtone 1 through 20, is the order in which
	 * entries reach the listener.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> list = new ArrayList<RingtoneDetails>();
		
		// Each block follows the same steps: create an entry, set its raw resource id, set its
		// matching title, and append it.
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		list.add(ringtone_1);
		
		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		list.add(ringtone_2);
		
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		list.add(ringtone_3);
		
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		list.add(ringtone_4);
		
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		list.add(ringtone_5);
		
		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		list.add(ringtone_6);
		
		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		list.add(ringtone_7);
		
		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		list.add(ringtone_8);
		
		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		list.add(ringtone_9);
		
		// Entry 10 keeps the same pattern; changing a raw id here changes which sound row 10 plays
		// and copies.
		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		list.add(ringtone_10);
		
		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		list.add(ringtone_11);
		
		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		list.add(ringtone_12);
		
		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		list.add(ringtone_13);
		
		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		list.add(ringtone_14);
		
		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		list.add(ringtone_15);
		
		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		list.add(ringtone_16);
		
		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		list.add(ringtone_17);
		
		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		list.add(ringtone_18);
		
		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		list.add(ringtone_19);
		
		// The last entry, so the returned list holds 20 items.
		RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		list.add(ringtone_20);
		
		// The caller owns this list; doInBackground only reads it by index.
		return list;
	}

}
