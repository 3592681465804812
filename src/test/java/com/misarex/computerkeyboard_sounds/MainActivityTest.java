/*
 * Drives MainActivity end to end under Robolectric: startApp makes AsyncTasks run inline and
 * drains the main looper so the tones are listed before each test, then tests click row buttons
 * and check what gets played, copied, inserted, set or started. saveTone and saveAndChoose chain
 * the setting-button flow up to an option click, and the tests after them read the static
 * SettingDialog.filePath only once the save dialog is up. idleUntil is for steps that don't finish
 * within a single idle.
 */
package com.misarex.computerkeyboard_sounds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.miritro.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowContentResolver.UpdateStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void startApp() {
		// Runs each AsyncTask's background work on the calling thread, so the loading task
		// completes during setup and the idle that follows delivers its result to the list.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		list = activity.findViewById(R.id.main_grid_view);
	}

	/**
	 * Builds a new row view each call, with no convert view, so clicks reach a listener bound to
	 * that position's tone.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Drains the main looper and sleeps 10 ms between checks, up to 500 rounds, about five
	 * seconds, then fails the test if the condition still doesn't hold.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Clicks a row's setting button and waits for the "Save As a" dialog. */
	private Dialog saveTone(int position) throws InterruptedException {
		row(position).findViewById(R.id.btn_setting1).performClick();
		// The save dialog is recognized only by its title, compared as a string.
		idleUntil(() -> "Save As a".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Gives a raw resource's full bytes, to compare with the file the app copied.
	 */
	private static byte[] raw(int id) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void startListsTheTwentyTonesInOrderAndClosesLoading() {
		assertEquals(20, list.getCount());
		for (int i = 0; i < 20; i++)
			assertEquals("Computer Keyboard " + (i + 1),
					((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
		// Dialog 0 is loading's ProgressDialog; it must be dismissed once the list is filled.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading instanceof ProgressDialog);
		assertFalse(loading.isShowing());
	}

	@Test
	public void playButtonPlaysThatRowsToneAndReleasesIt() {
		// Gives Robolectric's player a 300 ms duration for exactly the resource URI built from
		// ringtone_3, row 2's tone, so the create listener sees a playable source.
		DataSource tone = DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.ringtone_3);
		ShadowMediaPlayer.addMediaInfo(tone, new MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		row(2).findViewById(R.id.btn_play1).performClick();

		assertEquals(1, players.size());
		assertEquals(tone, players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Advancing 400 ms passes the 300 ms end, firing the completion callback whose release
		// puts the player in END.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void settingButtonCopiesThatToneAndOffersTheOptions() throws Exception {
		Dialog options = saveTone(4);

		// Storage must hold just the one copy of row 4's tone, ringtone_5, under a name like
		// tone123.mp3, byte for byte equal to the resource.
		File[] files = Environment.getExternalStorageDirectory().listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("tone\\d+\\.mp3"));
		assertArrayEquals(raw(R.raw.ringtone_5), Files.readAllBytes(files[0].toPath()));
		// Dialog 1 is the copy's progress dialog; its text must reach (100%).
		TextView progress = ShadowDialog.getShownDialogs().get(1).findViewById(R.id.cur_pg_tv);
		assertTrue(progress.getText().toString().endsWith("(100%)"));
		ListView optionList = options.findViewById(R.id.main_grid_view);
		String[] shown = new String[optionList.getCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = (String) optionList.getItemAtPosition(i);
		assertArrayEquals(new String[] { "Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share" }, shown);
	}

	@Test
	public void saveThatCannotWriteClosesProgressAndShowsTheErrorToast() throws Exception {
		// delete only succeeds on an empty directory, and removing the storage directory makes the
		// copy fail, so the save must end in an Error toast.
		assertTrue(Environment.getExternalStorageDirectory().delete());

		row(0).findViewById(R.id.btn_setting1).performClick();

		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Saves a tone, then picks an option of the "Save As a" dialog; gives the saved file. */
	private File saveAndChoose(int option) throws InterruptedException {
		ListView options = saveTone(0).findViewById(R.id.main_grid_view);
		// Read while the save dialog is shown, so the path belongs to this save.
		File saved = new File(SettingDialog.filePath);
		// Position and id are both the option index: 0 Ringtone, 1 Alarm, 2 Notification, 3
		// Contact Ringtone, 4 Share.
		options.performItemClick(null, option, option);
		shadowOf(getMainLooper()).idle();
		return saved;
	}

	@Test
	public void ringtoneAlarmAndNotificationEachSetTheirOwnDefault() throws Exception {
		String[] settings = { Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND };
		ContentResolver resolver = activity.getContentResolver();
		// Resolver records and toasts build up across rounds, so round n expects n+1 inserts and
		// toasts, its own insert at index n; e.g. round 2, Notification, reads inserts.get(2) out
		// of three.
		for (int option = 0; option < 3; option++) {
			String[] before = new String[3];
			for (int i = 0; i < 3; i++)
				before[i] = Settings.System.getString(resolver, settings[i]);

			File saved = saveAndChoose(option);

			List<InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
			assertEquals(option + 1, inserts.size());
			ContentValues values = inserts.get(option).getContentValues();
			assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals(saved.length(), (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
			String set = Settings.System.getString(resolver, settings[option]);
			// The new default must be the insert's URI with one more path segment, so a setting
			// ending in /15 equals the insert URI followed by /15.
			assertEquals(inserts.get(option).getUri() + "/" + Uri.parse(set).getLastPathSegment(), set);
			// Only the chosen setting may change; the other two stay as before.
			for (int i = 0; i < 3; i++)
				if (i != option)
					assertEquals(before[i], Settings.System.getString(resolver, settings[i]));
			assertEquals(option + 1, ShadowToast.shownToastCount());
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void optionOnAMissingFileShowsError404AndInsertsNothing() throws Exception {
		ListView options = saveTone(0).findViewById(R.id.main_grid_view);
		// Removing the copy while the options are shown sends option 0 down the missing-file path:
		// an Error--404 toast and no insert.
		assertTrue(new File(SettingDialog.filePath).delete());

		options.performItemClick(null, 0, 0);

		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void contactRingtoneGivesThePickedContactTheSavedFile() throws Exception {
		File saved = saveAndChoose(3);

		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, picker.requestCode);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, picker.intent.getType());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// receiveResult hands the contact URI to onActivityResult as a RESULT_OK answer with the
		// picker's request code.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));

		List<UpdateStatement> updates = shadowOf(activity.getContentResolver()).getUpdateStatements();
		assertEquals(1, updates.size());
		assertEquals(contact, updates.get(0).getUri());
		assertEquals(Uri.fromFile(saved).toString(),
				updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheSavedFileAsAudio() throws Exception {
		File saved = saveAndChoose(4);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
