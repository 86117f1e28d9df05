/*
 * Downloads one plugin's jar from its metadata updateUrl to a path on external storage using
 * TPDDXCFileDownloaderEx, and relays progress, completion and failure to a SinglePluginUpdateTask
 * callback.
 */
package com.tencent.portfolio.pf.update;

import android.os.Environment;

import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.io.File;

public class SinglePluginDownloadManager
		implements
			TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {
	private static final String TAG = SinglePluginDownloadManager.class
			.getSimpleName();
	private PluginMetaData metaData;
	private String localFilePath;
	private SinglePluginUpdateTask$SinglePluginUpdateTaskCallback callback = null;
	private TPDDXCFileDownloaderEx downloader = null;
	/**
	 * Set once the downloader accepts a request and cleared by the completion or failure callback,
	 * so a second startDownload in between gets error 2.
	 */
	private boolean downloading = false;

	public SinglePluginDownloadManager(PluginMetaData metaData) {
		this.metaData = metaData;
		resolveLocalPath();
	}

	/**
	 * 方法描述：开始下载
	 */
	public void startDownload(SinglePluginUpdateTask$SinglePluginUpdateTaskCallback cb) {
		// The callback is stored before any check, so even a rejected call replaces the callback
		// that later downloader events reach.
		this.callback = cb;
		// Error codes used here: 2 while a download is in progress, 1 for missing metadata, path
		// or URL, 3 when the downloader refuses the request.
		if (this.downloading) {
			cb.onError(2);
			return;
		}

		// 获取下载资源的源文件地址和本地目标路径(文件名)
		if (null == metaData || null == localFilePath
				|| localFilePath.length() <= 0) {
			cb.onError(1);
			return;
		}

		// A file already at the target path counts as finished: onComplete fires synchronously and
		// no network request is made.
		if (isLocalFileExists()) {
			if (cb != null) {
				cb.onComplete(localFilePath);
			}
			return;
		}

		String fileURL = metaData.updateUrl;
		if (null == fileURL || fileURL.length() == 0) {
			cb.onError(1);
			return;
		}

		// Any earlier downloader is cancelled so only one transfer from this manager writes to the
		// path.
		if (null != downloader) {
			downloader.cancelDownload();
			downloader = null;
		}
		downloader = new TPDDXCFileDownloaderEx();
		boolean ret = downloader.downloadFile(fileURL, localFilePath, this);
		if (!ret) {
			if (cb != null) {
				cb.onError(3);
			}
		} else {
			this.downloading = true;
		}
	}

	public void cancelDownload() {
		if (null != downloader) {
			downloader.cancelDownload();
			downloader = null;
		}
	}

	/**
	 * The file name is the plugin name plus ".jar"; without mounted external storage the path
	 * stays null, which makes startDownload report error 1.
	 */
	private void resolveLocalPath() {
		if (null != metaData) {
			String fileName = metaData.plugin
					+ ".jar";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				this.localFilePath = TPPathUtil.getFullPath(fileName,
						8577922);
			} else {
				this.localFilePath = null;
			}
		}
	}

	public boolean isLocalFileExists() {
		return null != localFilePath && new File(localFilePath).exists();
	}

	@Override
	public void onDDXCStart(String url) {
		QLog.d(TAG, "download start: " + url);
	}

	@Override
	public void onDDXCProgress(int sofar, int total) {
		if (null != callback) {
			callback.onProgress(sofar, total);
		}
	}

	@Override
	public void onDDXCCompleted(String url, String localFile) {
		this.downloading = false;
		if (null != callback) {
			callback.onComplete(localFile);
		}
	}

	@Override
	public void onDDXCFailed(String url, String localFile, int error,
			int statusCode, String des) {
		this.downloading = false;
		if (null != callback) {
			callback.onDownloadFailed(localFile, error, statusCode);
		}
	}

	@Override
	public void onReportInfo(String data) {
		QLog.d(TAG, "download report: " + data);
	}
}
