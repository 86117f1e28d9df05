/*
 * Updates a single plugin in two stages: obtain its PluginMetaData, then download the jar it
 * points to. Metadata comes from a cached <name>.json in the plugin's folder under the "plugin"
 * sdcard directory. When that file is missing or unparseable, a PluginMetaDataCheckAgent fetches
 * it, and its answer arrives in onMetaDataReceived or onRequestFailed. Download results go
 * straight from SinglePluginDownloadManager to the caller's callback, so this class only drives
 * the metadata stage.
 */
package com.tencent.portfolio.pf.update;

import android.util.Log;

import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.update.request.IGetPluginMetaDataCallback;
import com.tencent.portfolio.pf.update.request.PluginMetaDataCheckAgent;
import com.tencent.portfolio.pf.utils.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 
 * 用来执行单个模块的在线更新功能，程序内只需要管理一个PluginUpdateTask即可，不要重复添加。
 * 
 */
public class SinglePluginUpdateTask implements IGetPluginMetaDataCallback {
	private static final String TAG = SinglePluginUpdateTask.class
			.getSimpleName();
	private SinglePluginDownloadManager downloadManager;
	private PluginMetaData metaData;
	private SinglePluginUpdateTask$SinglePluginUpdateTaskCallback callback;
	private PluginMetaDataCheckAgent checkAgent;
	private String pluginName;
	private int pluginVersion;

	public SinglePluginUpdateTask(String pluginName, int pluginVersion,
			SinglePluginUpdateTask$SinglePluginUpdateTaskCallback cb) {
		this.pluginName = pluginName;
		this.pluginVersion = pluginVersion;
		this.callback = cb;
	}

	/**
	 * Runs with the name, version and callback given to the constructor.
	 */
	public void start() {
		startUpdate(pluginName, pluginVersion, callback);
	}

	public PluginMetaData getMetaData() {
		return metaData;
	}

	/**
	 * Nulling both helpers makes the next start build a fresh agent and download manager.
	 */
	public void cancel() {
		if (null != checkAgent) {
			checkAgent.cancelCheck();
			checkAgent = null;
		}
		if (null != downloadManager) {
			downloadManager.cancelDownload();
			downloadManager = null;
		}
	}

	/**
	 * 方法描述：开始升级模块，入口方法
	 */
	private void startUpdate(String pluginName, int pluginVersion,
			SinglePluginUpdateTask$SinglePluginUpdateTaskCallback cb) {
		this.pluginName = pluginName;
		this.pluginVersion = pluginVersion;
		this.callback = cb;

		String pluginFolderPath = TPPathUtil
				.getPortfolioPrivacySdcardPath("plugin");
		File pluginFolder = new File(pluginFolderPath, pluginName);
		File xmlFile = new File(pluginFolder, pluginName
				+ ".json");

		// onPrepareFinish fires before any file check, even when folder creation then fails.
		if (null != cb) {
			cb.onPrepareFinish();
		}

		// 判断插件描述文件是否存在
		if (xmlFile.exists()) {
			// 插件描述文件存在
			metaData = parseMetaData(xmlFile);
			// A corrupt or unreadable cache file is treated like a missing one.
			if (metaData == null) {
				// 解析失败，重新请求插件的更新数据
				requestMetaData(pluginName, pluginVersion, this);
			} else {
				// 开始下载数据
				startDownloadFor(metaData, cb);
			}
		} else if (!pluginFolder.exists()) {
			// 插件缓存文件夹不存在
			boolean result = pluginFolder.mkdirs();
			// onError(0) means the plugin folder could not be created, and no request is sent.
			if (result) {
				// 下载插件更新数据
				requestMetaData(pluginName, pluginVersion, this);
			} else {
				// 创建文件夹失败，直接返回错误
				cb.onError(0);
			}
		} else {
			// 下载插件更新数据
			requestMetaData(pluginName, pluginVersion, this);
		}
	}

	/**
	 * Builds the path only; the file may not exist.
	 */
	public static String getPluginJarPath(String pluginName) {
		String pluginFolderPath = TPPathUtil
				.getPortfolioPrivacySdcardPath("plugin");
		File pluginFolder = new File(pluginFolderPath, pluginName);
		File jarFile = new File(pluginFolder, pluginName
				+ ".jar");
		return jarFile.getAbsolutePath();
	}

	/**
	 * Returns null both when the cache file is absent and when parsing fails.
	 */
	public static PluginMetaData loadLocalMetaData(String pluginName) {
		String pluginFolderPath = TPPathUtil
				.getPortfolioPrivacySdcardPath("plugin");
		File pluginFolder = new File(pluginFolderPath, pluginName);
		File xmlFile = new File(pluginFolder, pluginName
				+ ".json");
		return xmlFile.exists() ? parseMetaData(xmlFile) : null;
	}

	/**
	 * 方法描述：下载插件信息
	 */
	private void requestMetaData(String pluginName, int pluginVersion,
			IGetPluginMetaDataCallback cb) {
		// An existing agent is reused, so its name, version and callback stay those it was created
		// with; startCheck runs on every call.
		if (null == this.checkAgent) {
			this.checkAgent = new PluginMetaDataCheckAgent(pluginName,
					pluginVersion, cb);
		}
		this.checkAgent.startCheck();
	}

	private void startDownloadFor(PluginMetaData meta,
			SinglePluginUpdateTask$SinglePluginUpdateTaskCallback cb) {
		// The manager is created once, so later calls download for the first metadata even if a
		// different one is passed.
		if (null == downloadManager) {
			downloadManager = new SinglePluginDownloadManager(meta);
		}
		downloadManager.startDownload(cb);
	}

	/**
	 * 方法描述：解析json文件
	 */
	public static PluginMetaData parseMetaData(File file) {
		// Lines are joined without separators, which JSON tolerates outside string values; any
		// read or parse error is logged and yields null. Streams are closed outermost first.
		PluginMetaData metaData = null;
		FileInputStream is = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			is = new FileInputStream(file);
			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			StringBuilder jsonStringBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				jsonStringBuilder.append(line);
			}
			metaData = PluginMetaData.initFromJson(new JSONObject(
					jsonStringBuilder.toString()));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			IOUtil.closeQuietly(reader);
			IOUtil.closeQuietly(isr);
			IOUtil.closeQuietly(is);
		}

		return metaData;
	}

	@Override
	public void onMetaDataReceived(PluginMetaData metaData) {
		// A null result from the agent is reported as onFailed(0, 0).
		this.metaData = metaData;
		if (null != this.metaData) {
			startDownloadFor(this.metaData, callback);
		} else {
			callback.onFailed(0, 0);
		}
	}

	@Override
	public void onRequestFailed(int reqErr, int connErr) {
		if (null != callback) {
			callback.onFailed(reqErr, connErr);
		}
	}

}
