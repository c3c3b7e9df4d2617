/*
 * Asks the user, then downloads a new APK and launches the system installer. checkUpdateInfo is
 * the entry point: its positive button opens a progress dialog and starts downApkRunnable on a new
 * thread. That thread writes into apkFile and reports through mHandler, which runs on the thread
 * the manager was built on. There it moves the bar, or dismisses the dialog and then installs or
 * shows a failure toast. The download thread writes progress, and the handler reads it.
 */
package com.alrodex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问后在后台下载安装包到应用的文件目录，完成后交给安装程序
 */
public class UpdateManager {
	/**
	 * Message codes the download thread sends to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAILED = 3;

	private Context mContext;
	private String apkUrl;
	private File apkFile;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so an UpdateManager built on
	 * a thread without one throws here; the UI calls below need the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_FAILED:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		// The file name is everything after the last '/': for ".../app/gjj.apk" it is "gjj.apk".
		// With no '/', lastIndexOf gives -1 and the whole string is used.
		apkFile = new File(context.getFilesDir(), apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
	}

	public void checkUpdateInfo() {
		// Choosing "以后再说" passes a null listener, so that button only closes the dialog.
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
				.setMessage("有最新的软件包，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).create().show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载更新").setView(v)
				.setCancelable(false).create();
		downloadDialog.show();
		new Thread(downApkRunnable).start();
	}

	private Runnable downApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				// getContentLength returns -1 when the server sends no length; the length > 0 test
				// below then keeps progress at 0 instead of dividing by it.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(apkFile);
				byte[] buf = new byte[1024];
				int count = 0;
				int numread;
				while ((numread = is.read(buf)) != -1) {
					os.write(buf, 0, numread);
					count += numread;
					// Example: 512000 of 1024000 bytes gives 512000 * 100 / 1024000 = 50.
					progress = length > 0 ? count * 100 / length : 0;
					// One message goes out per read of at most 1024 bytes.
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				}
				os.close();
				is.close();
				// The streams are closed before DOWN_OVER, so the installer reads a fully written
				// file.
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (IOException e) {
				e.printStackTrace();
				// Any IOException from opening, reading or writing ends here, and any bytes
				// already written stay in apkFile.
				mHandler.sendEmptyMessage(DOWN_FAILED);
			}
		}
	};

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// mContext may not be an Activity, and starting an activity from a plain Context needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
