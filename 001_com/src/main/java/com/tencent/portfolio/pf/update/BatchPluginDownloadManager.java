/*
 * Runs a batch plugin update in two stages. First it fetches update metadata for the local
 * plugins, then it downloads each listed plugin into a batch-update directory. startUpdate sets
 * the running flag and starts a BatchGetPluginUpdateInfoAgent. When the info arrives, the list is
 * stored in pluginMetaList and startRunnable is posted to a dedicated HandlerThread. There
 * downloadPlugins starts every download and blocks until each one has finished or failed, then
 * reports the plugins that succeeded. running is cleared on each terminal path, so another update
 * can begin. cancel stops the info request and drops a download run that has not started yet.
 */
package com.tencent.portfolio.pf.update;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.foundation.connection.TPFileDownloadManager;
import com.tencent.foundation.connection.TPFileDownloadManager.FileDownloadCallback;
import com.tencent.foundation.connection.TPFileDownloadTask;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.pf.update.data.LocalPluginInfo;
import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.update.request.IBatchGetPluginUpdateInfoCallback;
import com.tencent.portfolio.pf.update.request.IBatchPluginUpdateCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchPluginDownloadManager {
	
	static final String TAG = BatchPluginDownloadManager.class.getSimpleName();
	
	private List<LocalPluginInfo> localPlugins;
	IBatchPluginUpdateCallback callback;
	private BatchGetPluginUpdateInfoAgent updateInfoAgent;
	private ArrayList<TPFileDownloadTask> downloadTasks;
	List<PluginMetaData> pluginMetaList;
	boolean running;
	Handler handler;
	Runnable startRunnable;
	
	public BatchPluginDownloadManager(List<LocalPluginInfo> localPlugins, IBatchPluginUpdateCallback callback) {
		this.localPlugins = localPlugins;
		this.callback = callback;
		
		// Each manager gets its own looper thread, so the blocking wait in downloadPlugins never
		// runs on the caller's thread.
		HandlerThread handlerThread = new HandlerThread("batch-update-plugin");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		
		startRunnable = new Runnable() {

			@Override
			public void run() {
				// Reads pluginMetaList when the run executes; onInfoReceived assigns it just
				// before posting.
				downloadPlugins(pluginMetaList, BatchPluginDownloadManager.this.callback);
			}
		};
	}
	
	public void startUpdate() {
		// A call while an update is running is ignored, and so is a null or empty plugin list;
		// neither case invokes the callback.
		if (running) {
			return;
		}
		if (localPlugins == null || localPlugins.size() == 0) {
			return;
		}
		running = true;
		updateInfoAgent = new BatchGetPluginUpdateInfoAgent(localPlugins, new IBatchGetPluginUpdateInfoCallback() {
			@Override
			public void onInfoReceived(List<PluginMetaData> pluginUpdateList) {
				pluginMetaList = pluginUpdateList;
				handler.post(startRunnable);
			}

			@Override
			public void onInfoRequestFailed(int requestCode, int connectionCode) {
				if (callback != null) {
					callback.onUpdateFailed(requestCode, connectionCode);
				}
				running = false;
			}
		});
		// A start that cannot be issued is reported as a failure with codes 0 and 0, and running
		// is reset.
		if (!updateInfoAgent.start()) {
			// 如果请求无法发起，直接回调失败
			if (callback != null) {
				callback.onUpdateFailed(0, 0);
			}
			running = false;
		}
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void cancel() {
		if (updateInfoAgent != null ) {
			updateInfoAgent.cancel();
		}
		if (handler != null && startRunnable != null) {
			// removeCallbacks only removes a run still queued; a downloadPlugins call already
			// executing carries on.
			handler.removeCallbacks(startRunnable);
		}
	}
	
	public static String getBatchUpdateFilePath(String pluginName) {
		// The directory is created on demand; the returned path is not checked here.
		File batchUpdateDir = new File(TPPathUtil.getPortfolioPrivacySdcardPath("plugin"), "batch-update");
		if (!batchUpdateDir.exists()) {
			batchUpdateDir.mkdirs();
		}
		File savedFile = new File(batchUpdateDir, pluginName + ".jar");
		return savedFile.getAbsolutePath();
	}
	
	/**
	 * Canonical paths resolve ".." and symlinks. The trailing separator rejects the directory
	 * itself and siblings that share its prefix. For example, a plugin name "../x" resolves to
	 * plugin/x.jar, which is outside batch-update, so the result is false. An I/O error also gives
	 * false.
	 */
	private static boolean isInBatchUpdateDir(String path) {
		try {
			String dir = new File(TPPathUtil.getPortfolioPrivacySdcardPath("plugin"), "batch-update").getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(dir + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	final void downloadPlugins(List<PluginMetaData> pluginList, final IBatchPluginUpdateCallback callback) {
		if (pluginList == null || pluginList.size() == 0 || callback == null) {
			running = false;
			return;
		}
		// Single-element arrays let the anonymous download callbacks update the counters, and lock
		// guards every read and write of them.
		final int[] successCount = new int[]{0};
		final int[] failedCount = new int[]{0};
		final int[] totalCount = new int[]{0};
		final byte[] lock = new byte[1];
		final ArrayList<PluginMetaData> dataList = new ArrayList<PluginMetaData>();
		if (downloadTasks == null) {
			downloadTasks = new ArrayList<TPFileDownloadTask>();
		} else {
			downloadTasks.clear();
		}
		for (int i = 0; i < pluginList.size(); i++) {
			final PluginMetaData data = pluginList.get(i);
			String savePath = getBatchUpdateFilePath(data.plugin);
			if (!isInBatchUpdateDir(savePath)) {
				Log.d(TAG, "batch download skipped, invalid plugin name:" + data.plugin);
				continue;
			}
			// Callbacks may come from other threads; each one counts its outcome and wakes the
			// waiter below.
			TPFileDownloadTask task = TPFileDownloadManager.startDownload(data.updateUrl, 
					savePath,
					true ,
					new FileDownloadCallback() {
						@Override
						public void onDownloadStart(String downloadUrl) {
							Log.d(TAG, "batch download start:" + downloadUrl);
						}

						@Override
						public void onDownloadComplete(String downloadURL, String filePath) {
							Log.d(TAG, "batch download complete:" + downloadURL);
							synchronized (lock) {
								dataList.add(data);
								successCount[0]++;
								lock.notify();
							}
						}

						@Override
						public void onDownloadFailed(String downloadURL, int requestCode, int connectionCode) {
							Log.d(TAG, "batch download failed:" + downloadURL);
							synchronized (lock) {
								failedCount[0]++;
								lock.notify();
							}
						}
					});
			// Only downloads that actually started are counted, so skipped names and null tasks
			// never hold up the wait.
			if (task != null) {
				downloadTasks.add(task);
				totalCount[0]++;
			}
		}
		
		// 等待所有已发起的下载结束
		synchronized (lock) {
			// With 3 downloads started, two completions and one failure bring the sum to 3 and end
			// the loop. With none started the loop is skipped and failure is reported. An
			// interrupt is only logged, and the wait resumes.
			while (successCount[0] + failedCount[0] < totalCount[0]) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// One success is enough to report completion, and the list passed holds only the plugins
		// that downloaded.
		if (successCount[0] > 0) {
			callback.onUpdateComplete(dataList);
		} else {
			callback.onUpdateFailed(0, 0);
		}
		running = false;
	}
}
