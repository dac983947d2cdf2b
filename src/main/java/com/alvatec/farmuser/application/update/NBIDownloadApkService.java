/*
 * Downloads an APK through the system DownloadManager and, when that download completes, starts an
 * install activity for the saved file and then stops itself. onStartCommand reads the file name
 * and URL from the start intent's extras, registers a completion receiver and calls startDownload.
 * The receiver matches each completion broadcast against the stored downloadId and builds the
 * install intent with createInstallIntent. On API 23 and later that method reads downloadManager
 * and downloadId, so it depends on startDownload having run first.
 */
package com.alvatec.farmuser.application.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.alvatec.farmuser.donglee.R;

import java.io.File;

public class NBIDownloadApkService extends Service { 


	/**
	 * Set in startDownload, so it is null until a download has been enqueued.
	 */
	private DownloadManager downloadManager;
	private	BroadcastReceiver downloadReceiver;
	/**
	 * Id returned by enqueue; the receiver compares each completion broadcast with it, so
	 * broadcasts for any other download are ignored.
	 */
	private long downloadId;
	/**
	 * File name under the public Downloads directory, used both as the download destination and to
	 * rebuild the File passed to the installer, so the two always refer to the same path.
	 */
	private String fileName = null;
	 
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound: binding returns no binder.
		return null;
	}

	@Override
	public void onDestroy() {
		// Null when the service was never started with extras, so there is nothing to unregister.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The request saves to Downloads/fileName and keeps a notification visible during and after
	 * the download; fileName must already be set, as onStartCommand does before calling this.
	 */
	private void startDownload(String url) {
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);   //获取下载管理器	
		DownloadManager.Request request1 = new DownloadManager.Request(Uri.parse(url));
		request1.setMimeType("application/vnd.android.package-archive");  //下载文件类型的定义
		request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);    //设置文件的保存的位置
		request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);   //设置通知栏在下载中及下载完成后显示
		request1.setTitle(getApplicationContext().getString(R.string.common_tips_download_new_version, fileName));     //设置通知栏标题
		downloadId = downloadManager.enqueue(request1);    //进入系统下载队列
	}   

	public Intent createInstallIntent(File file) {
		if (file == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		int version = Build.VERSION.SDK_INT;
		Uri uri = null;
		String type = "application/vnd.android.package-archive";
		// Below API 23 a plain file URI is used, with the fixed APK MIME type.
		if (version < 23) {
			uri = Uri.fromFile(file);
		} else {
			// On API 23 and later the MIME type is looked up from the file's extension, and the
			// URI is the one DownloadManager reports for downloadId.
			String extension = FileUtils.getFileExtension(file);
			String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			type = mimeTypeFromExtension;
			uri = downloadManager.getUriForDownloadedFile(downloadId);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// On API 24 and later, setFlags replaces all flags set so far with read permission only,
		// and the URI becomes a FileProvider content URI for the same file under the app's
		// provider authority.
		if (version >= 24) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			uri = FileProvider.getUriForFile(Utils.getApp(), "com.alvatec.farmuser.fileProvider", file);
		}
		intent.setDataAndType(uri, type);
		// NEW_TASK is needed because the activity is started from a receiver context rather than
		// from an activity.
		return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, such as on a sticky restart, or an intent without extras returns
		// START_NOT_STICKY and starts nothing.
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if( bundle != null){
			fileName = bundle.getString("fileName");
			String versionName = bundle.getString("versionName");
			String downloadUrl = bundle.getString("downloadUrl");
			// Drops a receiver left by an earlier start command, so only one receiver listens at a
			// time.
			if (downloadReceiver != null) {
				unregisterReceiver(downloadReceiver);
			}
			downloadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
					// Completion broadcasts arrive for every download in the system; a missing id
					// (-1) or any other id is skipped.
					if (completedId != downloadId) {
						return;
					}
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName);
					context.startActivity(createInstallIntent(file));
					stopSelf();
				}
			};
			IntentFilter filters = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			registerReceiver(downloadReceiver, filters);
			startDownload(downloadUrl);
			return Service.START_STICKY;
		}else{
			return Service.START_NOT_STICKY;
		}
	}
}
