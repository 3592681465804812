/*
 * Copies a raw audio resource into a new mp3 file in the external storage root on a background
 * thread, while a progress dialog shows how many bytes have been copied. startDownload builds the
 * dialog on the calling thread before starting the worker, so dialog, progressBar and progressText
 * are already set when the worker posts updates through runOnUiThread. When the copy succeeds, the
 * dialog closes and a SettingDialog opens for the new file's path. When it fails, showError closes
 * the dialog and shows a toast. downloadedSize is never reset, so a reused instance would count on
 * from its previous total.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.computerkeyboard_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
	Activity activity;
	int fileId;
	Dialog dialog;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Both counters are written on the worker thread and read inside runnables that run later on
	 * the UI thread.
	 */
	int downloadedSize = 0;
	int totalSize = 0;
	String localStoreFilePath;
	String downloadedFileName;
	public FileDownloader(Activity activity, int fileId) {
		this.activity = activity;
		this.fileId = fileId;
	}
	public void startDownload(){
		// This must come before the thread starts, because the worker's posted runnables
		// dereference dialog, progressBar and progressText.
		showProgress(fileId);
		new Thread(new Runnable() {
			public void run() {
				downloadFile();
			}
		}).start();	
	}
	/**
	 * copies the raw resource to a new mp3 file in external storage
	 * and then offers the setting dialog for it
	 */
	void downloadFile(){
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			//file making process
			File sdCardRoot = Environment.getExternalStorageDirectory();
			// elapsedRealtime is in milliseconds since boot, so each call gives a new name such as
			// tone123456.mp3 and earlier copies are kept.
			downloadedFileName = "tone"+SystemClock.elapsedRealtime()+".mp3";
			File file = new File(sdCardRoot , downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			fileOutput = new FileOutputStream(file);
			inputStream  = activity.getResources().openRawResource(fileId);
			AssetFileDescriptor fd = activity.getResources().openRawResourceFd(fileId); 
			// The size comes from the resource's file descriptor, not the stream, so the bar's
			// maximum is known before the first byte is read.
			totalSize = (int) fd.getLength();
			fd.close();
			//create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0; 
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setMax(totalSize);
				}
			});
			// read returns -1 at end of stream, which ends the loop; each chunk is at most 1024
			// bytes.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(downloadedSize);
						// For example, 51200 of 102400 bytes gives 50.0, shown as "Downloaded 50KB
						// / 100KB (50%)"; the KB figures use integer division.
						float per = ((float)downloadedSize/totalSize) * 100;
						progressText.setText("Downloaded " + downloadedSize/1024 + "KB / " + totalSize/1024 + "KB (" + (int)per + "%)" );
					}
				});
			}
			//close the output stream when complete //
			fileOutput.close();
			activity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	dialog.dismiss();
					// The dialog is built here on the UI thread, because constructing it creates a
					// Dialog.
					SettingDialog dia = new SettingDialog(activity,localStoreFilePath);
			    	dia.showDialog();
			    }
			});
			
		} catch (final Exception e) {
			// Any failure, including file creation or resource lookup, ends up here: the progress
			// dialog closes and a toast shows on the UI thread.
			showError("Error : Please check your internet connection " + e);
		} finally {
			// Both streams are closed whether the copy ended or failed.
			try {
				if (inputStream != null) inputStream.close();
				if (fileOutput != null) fileOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	void showError(final String err){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}
	

	@SuppressWarnings({ "static-access" })
	void showProgress(int fileId){
		
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		// Without cancel, the dialog closes only in the success runnable or in showError.
		dialog.setCancelable(false);
		
		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");
		progressText = dialog.findViewById(R.id.cur_pg_tv);
		progressText.setText("Starting download...");
		dialog.show();
		
		
		progressBar = dialog.findViewById(R.id.progress_bar);
		progressBar.setProgress(0);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));		

	}
}
