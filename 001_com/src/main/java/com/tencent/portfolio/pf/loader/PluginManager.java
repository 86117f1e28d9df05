/*
 * Plugin host that serves as the binder endpoint and also answers in-process activity-manager and
 * plugin-manager calls. Installed plugins live as Plugin objects in mPlugins. New ones are
 * registered through notifyNewPlugin, which also records them in PluginTable and announces them
 * with a local broadcast; its callers then broadcast to all processes. An activity launch resolves
 * a host container component through a client fetched from MP. When the plugin is unknown and its
 * local file fails the checks, the launch goes to the download starter instead. Calls from other
 * processes (sendRequest, the log methods, registerBinder) are forwarded to PluginProcessMain
 * keyed by pid, and named binders are kept in PluginProcessMain.sBinders under that map's lock.
 */
package com.tencent.portfolio.pf.loader;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.portfolio.pf.R;
import com.tencent.portfolio.pf.i.IBuiltinPlugin;
import com.tencent.portfolio.pf.i.IModule;
import com.tencent.portfolio.pf.i.IPluginActivityManager;
import com.tencent.portfolio.pf.i.IPluginManager;
import com.tencent.portfolio.pf.i.TPPlugin;
import com.tencent.portfolio.pf.ipc.IPC;
import com.tencent.portfolio.pf.svcmgr.TPServiceManager;
import com.tencent.portfolio.pf.update.PUpdateFileInfo;
import com.tencent.portfolio.pf.update.SinglePluginUpdateTask;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Extends the IPluginHost stub, so the public overrides below can also serve binder calls from
 * other processes.
 */
public class PluginManager extends IPluginHost.Stub implements IPluginActivityManager, IPluginManager {
	final static String TAG = PluginManager.class.getSimpleName();

	public static PluginManager sInstance;
	/**
	 * 当前包名
	 */
	static String sPackageName;

	Context mContext;

	static int sStatus;
	/**
	 * Index of the current process; -1 matches what parseProcessIndex returns for the main package
	 * process, while 0 and 1 are the loader processes accepted by isPluginProcess.
	 */
	static int sProcessIndex = -1;

	/**
	 * plugin instance
	 */
	private HashMap<String, Plugin> mPlugins = new HashMap<String, Plugin>();

	/**
	 * builtin plugins
	 */
	private HashMap<String, IBuiltinPlugin> mBuiltinPlugins = new HashMap<String, IBuiltinPlugin>();

	/**
	 * map plugin-name to plugin-model object
	 */
	private HashMap<String, HashMap<String, IModule>> mModules = new HashMap<String, HashMap<String, IModule>>();

	/**
	 * Client for this process; its container manager maps container activities to plugin
	 * activities, and onProcessInit sends it to the host.
	 */
	private PluginClient mPluginClient;

	/**
	 * container activities, these are started directly
	 */
	private HashSet<String> mContainerActivities = new HashSet<String>();

	/**
	 * Raised when a new info arrives for a plugin already loaded in this process; nothing here
	 * clears it, and it is copied into every new-plugin broadcast.
	 */
	private boolean mNeedRestart;

	/**
	 * Optional; when null, a launch that needs a download still reports success but nothing starts
	 * the download.
	 */
	private PluginManager$IDownloadStarter mDownloadStarter;

	/**
	 * Registers this process with the host by sending its name, index and client; any Throwable is
	 * swallowed, so init carries on unregistered.
	 */
	void onProcessInit() {
		try {
			PluginProcessMain.getPluginHost().sendRequest(IPC.getCurrentProcessName(), sProcessIndex, mPluginClient, "");
		} catch (Throwable e) {
		}
	}

	/**
	 * Passes the flag to Plugin.load; a false result yields null just like an unknown name, and
	 * the lookup and load both run under the mPlugins lock.
	 */
	Plugin getPlugin(String name, boolean load) {
		synchronized (mPlugins) {
			Plugin p = mPlugins.get(name);
			if (p != null && !p.load(load)) {
				p = null;
			}
			return p;
		}
	}

	@Override
	public boolean isPluginLoaded(String path) {
		Log.d(TAG, "PM: pluginExtracted： path=" + path);

		// Registers the plugin whose file sits at path: a readable info is inserted and announced
		// locally, then broadcast to all processes with the current restart flag; false only when
		// PluginInfo.build yields null.
		PluginInfo pi = PluginInfo.build(new File(path));
		if (pi != null) {
			notifyNewPlugin(pi, false);

			Intent intent = new Intent("ACTION_NEW_PLUGIN");
			intent.putExtra("persist_need_restart", mNeedRestart);
			pi.to(intent);
			IPC.sendBroadcastToAll(mContext, intent);

			return true;
		}
		return false;
	}

	@Override
	public PluginInfo installPlugin(final String path, PluginMetaData metaData) {
		Log.d(TAG, "PM: pluginDownloaded：" + (" path=" + path) + ", meta:" + (metaData.formatToJson() != null ? metaData.formatToJson() : ""));

		// The file is validated against its metadata before anything else; a failed check returns
		// null and leaves the file where it is.
		if (MP.checkPluginFile(new File(path).getAbsolutePath(), metaData) == null) {
			Log.d(TAG, "pluginDownloaded: plugin file is invalid: " + path);
			return null;
		}

		PluginInfo pi = null;

		{
			// Extracts into the private plugin_jar directory; the downloaded file is deleted only
			// after extraction succeeded, so a failed extraction keeps it on disk.
			PUpdateFileInfo fi = PUpdateFileInfo.create(new File(path), metaData);
			File pluginFolder = mContext.getDir("plugin_jar", Context.MODE_PRIVATE);
			pi = fi.extract(mContext, pluginFolder, true, true);
			if (pi == null) {
				Log.d(TAG, "pluginDownloaded: failed to update plugin: " + path);
				return null;
			}
			fi.deleteFile();
		}

		// Registration then follows the same path as isPluginLoaded: local insert and broadcast,
		// followed by a cross-process broadcast.
		notifyNewPlugin(pi, false);

		final Intent intent = new Intent("ACTION_NEW_PLUGIN");
		intent.putExtra("persist_need_restart", mNeedRestart);
		pi.to(intent);

		IPC.sendBroadcastToAll(mContext, intent);

		Log.d(TAG, "pluginDownloaded complete");

		return pi;
	}

	private void insertPlugin(PluginInfo pi) {
		Log.d(TAG, "PM: insert new plugin: info=" + pi);
		synchronized (mPlugins) {
			Plugin p = mPlugins.get(pi.mPluginName);
			// An already loaded plugin is not swapped in this process: the old instance stays and
			// only the restart flag is raised; an unloaded or absent entry is replaced by a
			// freshly attached Plugin.
			if (p != null && p.mLoaded) {
				Log.d(TAG, "PM: insert new plugin: failed because plugin has been loaded, plugin=" + pi);
				mNeedRestart = true;
			} else {
				Log.d(TAG, "PM: insert new plugin =" + pi);
				Plugin plugin = Plugin.build(pi);
				plugin.attach(mContext, getClass().getClassLoader(), this);
				mPlugins.put(pi.mPluginName, plugin);
			}
		}
	}

	private void notifyNewPlugin(PluginInfo pi, boolean modelPreInstalled) {
		// The table is updated first, so PluginTable.getPluginInfo sees the new info even when
		// insertPlugin keeps an old loaded instance.
		PluginTable.addPluginInfo(pi);

		insertPlugin(pi);

		// In the persistent process the caller's flag is replaced by this process's restart flag;
		// elsewhere the argument is sent as given, which is false from both callers in this class.
		if (IPC.isPersistentProcess()) {
			modelPreInstalled = mNeedRestart;
		}

		Log.e(TAG, "new plugin found, plugin=" + pi.mPluginName + " persistent p restart=" + modelPreInstalled + ", need restart=" + mNeedRestart);

		// Local-only broadcast carrying the info itself and both restart flags; the cross-process
		// broadcast is sent by the callers.
		Intent intent = new Intent("com.tencent.portfolio.pf.loader.ACTION_NEW_PLUGIN");
		intent.putExtra("plugin_info", pi);
		intent.putExtra("persist_need_restart", modelPreInstalled);
		intent.putExtra("self_need_restart", mNeedRestart);

		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	@Override
	public void savePlugin(PluginInfo pi) {
		Plugin p;
		// Only the map read is locked; updateInfo runs outside it, and PluginTable is replaced
		// even when no Plugin object exists for the name.
		synchronized (mPlugins) {
			p = mPlugins.get(pi.mPluginName);
		}
		if (p != null) {
			p.updateInfo(pi);
		}

		PluginTable.replacePluginInfo(pi);
	}

	@Override
	public void startPluginService(String targetPacketName, Intent serviceIntent) {
		Log.d(TAG, "PM: sendIntent2Process" + (" target=" + targetPacketName) + (" intent=" + serviceIntent));
		// The core process name is served only by the local broadcast manager; every other target,
		// empty included, goes through PluginProcessMain.sendIntentToProcess.
		if (TextUtils.equals(targetPacketName, "com.tencent.portfolio:core")) {
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(serviceIntent);
		} else {
			// an empty target also delivers locally
			if (TextUtils.isEmpty(targetPacketName)) {
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(serviceIntent);
			}
			PluginProcessMain.sendIntentToProcess(targetPacketName, serviceIntent);
		}
	}

	@Override
	public boolean isPluginRunning(final String targetPacketName) {
		return PluginProcessMain.isProcessAlive(targetPacketName);
	}

	@Override
	public void stopPluginService(final String tp, Intent serviceIntent) {
		Log.d(TAG, "PM: sendIntent2Plugin" + (" target=" + tp) + (" intent=" + serviceIntent));
		// The intent goes to the named target and then always to "ui"; this check stops a "ui"
		// target from receiving it twice.
		if (!TextUtils.equals(tp, "ui")) {
			PluginProcessMain.sendIntentToPlugin(tp, serviceIntent);
		}

		PluginProcessMain.sendIntentToPlugin("ui", serviceIntent);
	}

	static boolean isPluginProcess() {
		// Only 0 and 1 count, the two slots LOADER_PATTERN accepts; -1 (main process) and
		// Integer.MIN_VALUE (unparsed name) do not.
		return sProcessIndex >= 0 && sProcessIndex < 2;
	}

	static boolean isValidProcessIndex(int processIndex) {
		return processIndex >= 0 && processIndex < 2;
	}

	@Override
	public boolean startActivity(Context original, Intent intent, String pluginName, String activity, int processIndex) {
		Log.d(TAG, "start activity: intent=" + intent + " plugin=" + pluginName + " activity=" + activity + " process=" + processIndex);
		// Delegates with the download check enabled.
		return startActivity(original, intent, pluginName, activity, processIndex, true);
	}

	@Override
	public Context createActivityContext(Activity stub, Context baseContext) {
		// The stub is identified by its container class name; the context comes from the loader of
		// the plugin assigned to that container, fetched with the load flag set. Null when either
		// lookup fails.
		PluginActivityContainerManager.ActivityState as = mPluginClient.mContainerManager.lookupByContainer(stub.getClass().getName());
		if (as == null) {
			Log.w(TAG, "PM: createActivityContext: can't found plugin activity:" + (" activity=" + stub.getClass().getName()));
			return null;
		}

		Plugin p = getPlugin(as.mPlugin.getPackageName(), true);
		if (p == null) {
			Log.d(TAG, "PM: createActivityContext: can't found plugin object for " + "activity=" + stub.getClass().getName());
			return null;
		}

		return p.getLoader().createBaseContext(baseContext);
	}

	@Override
	public boolean startActivity(Context original, Intent intent, String pluginName, String activity, int pIndex, boolean checkNeedDownLoad) {
		Log.d(TAG, "PM: start activity:" + " intent=" + intent + " plugin=" + pluginName + " activity=" + activity + " process=" + pIndex + " download=" + checkNeedDownLoad);

		// A download is considered only when requested and PluginTable has no entry; even then, a
		// local jar with valid metadata lets the launch go on to the container lookup.
		if (checkNeedDownLoad && PluginTable.getPluginInfo(pluginName) == null) {
			Log.d(TAG, "PM: start activity: plugin=" + pluginName + " not found, start download ...");

			if (isNeedToDownload2(pluginName)) {
				if (mDownloadStarter != null) {
					mDownloadStarter.startDownload(original, intent, pluginName, activity, pIndex);
				}
				// True means the launch was handled, although the activity itself is not started
				// now.
				return true;
			}
		}

		// Asks a plugin client for a container activity; the intent is retargeted to that host
		// component before it is started.
		ComponentName cn = loadPluginActivity(intent, pluginName, activity, pIndex);
		if (cn == null) {
			Log.d(TAG, "PM: plugin cn not found: " + "intent=" + intent + " plugin=" + pluginName + " activity=" + activity + " process=" + pIndex);
			return false;
		}

		intent.setComponent(cn);
		Log.d(TAG, "PM: start activity: real intent=" + intent);
		original.startActivity(intent);

		// The custom transition applies only when launching from an Activity; other contexts keep
		// the default animation.
		if (original instanceof Activity) {
			((Activity) original).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
		}

		return true;
	}

	private boolean isNeedToDownload2(String pluginName) {
		// Checks run in order, and the first failure means a download: jar missing, local metadata
		// missing, or jar failing MP.checkPluginFile against that metadata. Only a jar that passes
		// all three avoids it.
		String path = SinglePluginUpdateTask.getPluginJarPath(pluginName);
		File file = new File(path);
		if (!file.exists()) {
			Log.d(TAG, "isNeedToDownload(): plugin file not exists. plugin = " + pluginName);
			return true;
		}

		PluginMetaData metaData = SinglePluginUpdateTask.loadLocalMetaData(pluginName);
		if (metaData == null) {
			Log.d(TAG, "isNeedToDownload(): plugin metadata file not exist. plugin = " + pluginName);
			return true;
		}

		Log.d(TAG, "isNeedToDownload(): plugin file exists. plugin = " + pluginName + ", path:" + path);
		if (MP.checkPluginFile(file.getAbsolutePath(), metaData) == null) {
			Log.d(TAG, "isNeedToDownload(): plugin file is invalid. plugin = " + pluginName);
			return true;
		}

		Log.d(TAG, "isNeedToDownload(): plugin file is OK. plugin = " + pluginName);
		return false;
	}

	@Override
	public void activityBeforeOnCreate(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "PM: a.b.o.c: activity create before: " + activity.getClass().getName() + " this=" + activity.hashCode() + " taskid=" + activity.getTaskId());

		if (savedInstanceState != null) {
			// Plugin Parcelable classes in the bundle can only be resolved with the activity's own
			// class loader; the removal below keeps the framework from restoring support fragments
			// out of this bundle.
			savedInstanceState.setClassLoader(activity.getClassLoader());
			try {
				// drop the saved support fragments state
				savedInstanceState.remove("android:support:fragments");
			} catch (Throwable e) {
				Log.e(TAG, "PM: a.b.o.c: " + e.getMessage(), e);
			}
		}

		// Intent extras get the same loader, for the same reason.
		if (activity.getIntent() != null) {
			activity.getIntent().setExtrasClassLoader(activity.getClassLoader());
		}
	}

	@Override
	public void activityOnCreate(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "PM: activity create: " + activity.getClass().getName() + " this=" + activity.hashCode() + " taskid=" + activity.getTaskId());

		// Activities unknown to the container manager are logged and otherwise ignored.
		PluginActivityContainerManager.ActivityState as = mPluginClient.mContainerManager.lookupByActivity(activity);
		if (as == null) {
			Log.e(TAG, "PM: a.o.c: " + activity.getClass().getName());
			return;
		}
		// Records the plugin, activity and container, then reports creation to the host with this
		// process's index; a failed report is only logged.
		mPluginClient.mContainerManager.handleCreate(as.mPlugin.getPackageName(), activity, as.mContainer);
		try {
			PluginProcessMain.getPluginHost().logDetail(sProcessIndex, as.mPlugin.getPackageName(), as.mContainer, activity.getClass().getName());
		} catch (Throwable e) {
			Log.e(TAG, "PM: a.o.c: " + e.getMessage(), e);
		}

		// Repeats the loader setup from activityBeforeOnCreate on the bundle and intent.
		if (savedInstanceState != null) {
			savedInstanceState.setClassLoader(activity.getClassLoader());
		}

		Intent intent = activity.getIntent();
		if (intent != null) {
			Log.d(TAG, "PM: a.o.c: set activity intent cl=" + activity.getClassLoader());
			intent.setExtrasClassLoader(activity.getClassLoader());
		}
	}

	@Override
	public void activityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			savedInstanceState.setClassLoader(activity.getClassLoader());

			// Nested bundles one level deep also get the plugin loader; deeper nesting is not
			// walked.
			Set<String> keys = savedInstanceState.keySet();
			if (keys != null) {
				for (String key : keys) {
					Object val = savedInstanceState.get(key);
					if (val instanceof Bundle) {
						((Bundle) val).setClassLoader(activity.getClassLoader());
					}
				}
			}
		}
	}

	@Override
	public void activityOnDestroy(Activity activity) {
		Log.d(TAG, "PM: activity destroy: " + activity.getClass().getName() + " this=" + activity.hashCode() + " taskid=" + activity.getTaskId());

		// Container state is updated first; the lookup that follows supplies the plugin and
		// container for the destroy report, which this class's logError turns into
		// onActivityDestroyed.
		mPluginClient.mContainerManager.handleDestroy(activity);

		// report context destroy
		PluginActivityContainerManager.ActivityState as = mPluginClient.mContainerManager.lookupByActivity(activity);
		if (as == null) {
			Log.e(TAG, "PM: a.o.d: " + activity.getClass().getName());
			return;
		}
		String rp = as.mPlugin.getPackageName();
		String ai = as.mContainer;
		try {
			PluginProcessMain.getPluginHost().logError(sProcessIndex, rp, ai, activity.getClass().getName());
		} catch (Throwable e) {
			Log.e(TAG, "PM: a.o.d  unregA: " + e.getMessage(), e);
		}
	}

	@Override
	public void serviceOnCreate(Service serv) {

	}

	@Override
	public void serviceOnDestroy(Service serv) {

	}

	/**
	 * Removes the routing extras read by startActivity(Activity, Intent), so a forwarded intent no
	 * longer carries them.
	 */
	private static void clearPluginExtras(Intent intent) {
		intent.removeExtra("compatible");
		intent.removeExtra("plugin");
		intent.removeExtra("activity");
	}

	@Override
	public boolean startActivity(Activity activity, Intent intent) {
		Log.d(TAG, "PM: start activity: intent=" + intent);

		// False means "not handled, start normally"; every such path strips the routing extras
		// first.
		boolean compatible = intent.getBooleanExtra("compatible", false);
		if (compatible) {
			clearPluginExtras(intent);
			Log.d(TAG, "PM: start activity: COMPATIBLE is true, direct start");
			return false;
		}

		// When the extra is empty, the plugin name falls back to the plugin that owns the calling
		// activity.
		String targetPacketName = intent.getStringExtra("plugin");

		if (TextUtils.isEmpty(targetPacketName)) {
			PluginActivityContainerManager.ActivityState as = mPluginClient.mContainerManager.lookupByActivity(activity);
			if (as != null) {
				targetPacketName = as.mPlugin.getPackageName();
			}
			Log.d(TAG, "PM: start activity: custom plugin is empty, query plugin=" + targetPacketName);
		}

		// When the extra is empty, the activity name falls back to the class of the intent's
		// component.
		String activityName = intent.getStringExtra("activity");
		if (TextUtils.isEmpty(activityName)) {
			ComponentName cn = intent.getComponent();
			if (cn != null) {
				activityName = cn.getClassName();
				Log.d(TAG, "PM: start activity: custom activity=" + activityName);
			}
		}

		if (TextUtils.isEmpty(targetPacketName) || TextUtils.isEmpty(activityName)) {
			clearPluginExtras(intent);
			Log.d(TAG, "start activity: plugin and activity is empty, direct start");
			return false;
		}

		// Container activities are real host components and need no routing.
		if (mContainerActivities.contains(activityName)) {
			clearPluginExtras(intent);
			Log.d(TAG, "start activity: activity is container, direct start");
			return false;
		}

		// A missing process extra is passed on as Integer.MIN_VALUE.
		final int processIndex = intent.getIntExtra("process", Integer.MIN_VALUE);

		clearPluginExtras(intent);
		return TPPlugin.startActivity(activity, intent, targetPacketName, activityName, processIndex);
	}

	@Override
	public IModule query(String packetname, Class<? extends IModule> moduleClass) {
		IModule model = null;

		// mModules is consulted first; once it has an entry for the package, a class absent from
		// it yields null without asking the plugin.
		HashMap<String, IModule> classes = mModules.get(packetname);
		if (classes != null) {
			model = classes.get(moduleClass.getName());
		} else {
			Plugin p = getPlugin(packetname, true);
			model = p == null ? null : p.queryModule(moduleClass);
		}
		return model;
	}

	@Override
	public IBinder query(String packetname, String serviceName) {
		IBinder binder = null;

		IBuiltinPlugin builtinPlugin;
		// A builtin plugin takes precedence over a loaded plugin of the same name.
		synchronized (mBuiltinPlugins) {
			builtinPlugin = mBuiltinPlugins.get(packetname);
		}
		if (builtinPlugin != null) {
			binder = builtinPlugin.query(serviceName);
		} else {
			Plugin p = getPlugin(packetname, true);
			binder = p == null ? null : p.queryBinder(serviceName);
		}
		return binder;
	}

	@Override
	public IBinder query(String packetName, String serviceName, int index) {
		IBinder binder = null;
		// Index -2 is answered locally in the persistent process and -1 locally in the UI process.
		// Index -2 from any other process asks the host through fetchServiceBinder, and errors
		// give null. Every other combination, such as -1 in the persistent process, goes through
		// TPServiceManager.
		if (IPC.isPersistentProcess() && index == -2) {
			binder = query(packetName, serviceName);
		} else if (IPC.isUIProcess() && index == -1) {
			binder = query(packetName, serviceName);
		} else if (index == -2) {
			try {
				binder = PluginProcessMain.getPluginHost().fetchServiceBinder(packetName, serviceName);
			} catch (Throwable e) {
			}
		} else {
			binder = TPServiceManager.getPluginBinder(mContext, serviceName, packetName);
		}
		return binder;
	}

	@Override
	public Context queryPluginContext(String pk) {
		Plugin p = getPlugin(pk, true);
		// Null when the plugin is unknown or fails to load.
		return p != null ? p.getLoader().mPkgContext : null;
	}

	@Override
	public Resources queryPluginResouces(String packetname) {
		// The resource cache is tried first. On a miss, a separate Plugin is built from the stored
		// info and prepared, leaving the registered instance in mPlugins untouched.
		Resources res = Plugin.queryCachedResources(Plugin.cacheKey(packetname));
		if (res == null) {
			Plugin p;
			synchronized (mPlugins) {
				p = mPlugins.get(packetname);
				if (p != null) {
					p = Plugin.build(p.mInfo);
					p.attach(mContext, getClass().getClassLoader(), this);
					// A failed prepare returns null at once; an unknown name falls through to null
					// with a log.
					if (!p.prepare()) {
						return null;
					}
				}
			}
			if (p != null) {
				res = p.getLoader().mPkgResources;
			} else {
				Log.d(TAG, "not found plugin=" + packetname);
			}
		}

		return res;
	}

	@Override
	public PackageInfo queryPluginPackageInfo(String packetname) {
		// Same cache-then-prepare path as queryPluginResouces, reading the package info instead.
		PackageInfo pkginfo = Plugin.queryCachedPackageInfo(Plugin.cacheKey(packetname));
		if (pkginfo == null) {
			Plugin p;
			synchronized (mPlugins) {
				p = mPlugins.get(packetname);
				if (p != null) {
					p = Plugin.build(p.mInfo);
					p.attach(mContext, getClass().getClassLoader(), this);
					if (!p.prepare()) {
						return null;
					}
				}
			}
			if (p != null) {
				pkginfo = p.getLoader().mPackageInfo;
			} else {
				Log.d(TAG, "not found plugin=" + packetname);
			}
		}

		return pkginfo;
	}

	@Override
	public List<PluginInfo> getPlugins() {
		return PluginTable.buildPluginList();
	}

	@Override
	public JSONArray fetchPlugins(String packetName) {
		JSONArray array = new JSONArray();
		synchronized (PluginTable.sPluginMap) {
			for (PluginInfo pi : PluginTable.sPluginMap.values()) {
				// An empty or null name selects every plugin; otherwise only the exact name match
				// is serialized.
				if (!TextUtils.isEmpty(packetName) && !TextUtils.equals(pi.mPluginName, packetName)) {
					continue;
				}
				array.put(pi.toJSON());
			}
		}
		return array;
	}

	@Override
	public ComponentName loadPluginActivity(Intent intent, String packetname, String activity, int processIndex) {
		// Request code 1 marks an activity request, the same code that startPluginProcess routes
		// to index -1.
		PluginBinderInfo pi = new PluginBinderInfo(1);
		String container = null;
		try {
			IPluginClient ppc = MP.fetchClient(packetname, processIndex, pi);
			if (ppc == null) {
				return null;
			}
			// The client answers with the name of the container it allocated; an empty answer or
			// any exception gives null, and routing extras are stripped only on success.
			container = ppc.invokeCommand(packetname, processIndex, activity, intent);
			Log.d(TAG, "PM: allocActivityContainer container=" + container);
		} catch (Throwable e) {
			Log.e(TAG, "PM: l.p.a: " + e.getMessage(), e);
		}

		if (!TextUtils.isEmpty(container)) {
			clearPluginExtras(intent);
			// The container belongs to the host package, hence sPackageName.
			return new ComponentName(sPackageName, container);
		}
		return null;
	}

	@Override
	public ComponentName loadPluginService(String packetname, String service, int processIndex) {
		PluginBinderInfo binder = new PluginBinderInfo(2);
		ComponentName cn = null;
		try {
			IPluginClient client = MP.fetchClient(packetname, processIndex, binder);
			if (client != null) {
				// The stub class follows the index fetchClient left in the info: index 1 gives
				// com.tencent.portfolio.pf.loader.s.Service1.
				String sc = "com.tencent.portfolio.pf.loader.s.Service" + binder.index;
				cn = new ComponentName(sPackageName, sc);
			}
		} catch (Throwable e) {
			Log.d(TAG, "PM: l.p.s: " + e.getMessage(), e);
		}
		return cn;
	}

	@Override
	public Uri loadPluginProvider(String packetname, String provider, int processIndex) {
		PluginBinderInfo binder = new PluginBinderInfo(3);
		Uri uri = null;
		try {
			IPluginClient client = MP.fetchClient(packetname, processIndex, binder);
			if (client != null) {
				// For index 0 the URI has scheme content, authority
				// com.tencent.portfolio.pf.loader.p.pr0 and path main.
				String authority = "com.tencent.portfolio.pf.loader.p.pr" + binder.index;
				uri = new Uri.Builder().scheme("content").encodedAuthority(authority).encodedPath("main").build();
			}
		} catch (Throwable e) {
			Log.e(TAG, "PM: l.p.p: " + e.getMessage(), e);
		}
		return uri;
	}

	@Override
	public void attachBinder(String interfaceName, IBinder binder) throws RemoteException {
		Log.d(TAG, "PM: install binder:" + (" n=" + interfaceName) + (" b=" + binder));
		synchronized (PluginProcessMain.sBinders) {
			// A non-null binder replaces any earlier one under the name and gets a recipient that
			// removes the name when it dies; null unregisters. linkToDeath throws RemoteException
			// for an already dead binder, and that exception propagates.
			if (binder != null) {
				PluginProcessMain.sBinders.put(interfaceName, binder);
				binder.linkToDeath(new PluginManager$BinderDied(interfaceName, binder), 0);
			} else {
				PluginProcessMain.sBinders.remove(interfaceName);
			}
		}
	}

	@Override
	public IBinder getPluginBinder(String interfaceName) {
		// Null for names never attached, or removed after their binder died.
		IBinder binder = null;
		synchronized (PluginProcessMain.sBinders) {
			binder = PluginProcessMain.sBinders.get(interfaceName);
		}
		Log.d(TAG, "PM: fetch binder:" + (" n=" + interfaceName) + (" b=" + binder));
		return binder;
	}

	public long mTimestamp;

	@Override
	public long getSnapshotTime() {
		return PluginProcessMain.getStartTime();
	}

	@Override
	public IPluginClient connectClient(String pluginName, int processIndex, PluginBinderInfo info) {
		// Serialized on this instance, so two callers cannot both find no client and start the
		// same process concurrently.
		synchronized (this) {
			return startPluginProcess(pluginName, processIndex, info);
		}
	}

	@Override
	public String sendRequest(String pluginName, int processIndex, IBinder client, String data) {
		// The calling pid is only meaningful during the incoming binder call; it keys the process
		// entry that attachProcess records.
		int pid = Binder.getCallingPid();

		IPluginClient ipc = null;
		try {
			ipc = IPluginClient$Stub.asInterface(client);
		} catch (Throwable e) {
			Log.e(TAG, "PM: a.p.p : " + e.getMessage(), e);
		}

		// Null when the binder cannot be wrapped; otherwise whatever attachProcess returns.
		return ipc == null ? null : PluginProcessMain.attachProcess(pid, pluginName, processIndex, client, ipc, data);
	}

	@Override
	public void logDetail(int level, String tag, String url, String data) {
		// The log methods receive reports from other processes: each tags the event with the
		// caller's pid. logDetail records activity creation, logError activity destruction, and
		// logEvent and logNotice service creation and destruction.
		int pid = Binder.getCallingPid();
		PluginProcessMain.onActivityCreated(pid, level, tag, data, url);
	}

	@Override
	public void logError(int level, String tag, String url, String data) {
		int pid = Binder.getCallingPid();
		PluginProcessMain.onActivityDestroyed(pid, level, tag, data, url);
	}

	@Override
	public void logEvent(int level, String tag, String data) {
		int pid = Binder.getCallingPid();
		PluginProcessMain.onServiceCreated(pid, level, tag, data);
	}

	@Override
	public void logNotice(int level, String tag, String data) {
		int pid = Binder.getCallingPid();
		PluginProcessMain.onServiceDestroyed(pid, level, tag, data);
	}

	@Override
	public void registerBinder(PluginBinderInfo client, IBinder binder) {
		// Keyed by the pid carried in the info, not by the calling pid.
		PluginProcessMain.regPluginBinder(client.pid, binder);
	}

	@Override
	public void unregisterBinder(PluginBinderInfo pi, IBinder binder) throws RemoteException {
		PluginProcessMain.unregPluginBinder(pi.pid, binder);
		// After the binder is removed, the client of that pid is asked to disconnect; a missing
		// client is only logged, and a RemoteException from disconnect propagates.
		IPluginClient ppc = PluginProcessMain.probeClientByPid(pi.pid, pi);
		if (ppc == null) {
			Log.d(TAG, "unregPluginBinder ... client is null");
		} else {
			ppc.disconnect();
		}
	}

	@Override
	public int queryState(int processIndex) {
		return PluginProcessMain.getProcessState(processIndex);
	}

	@Override
	public void reportActivity(int level, String tag, String url, String data) {
		// Same recording as logDetail.
		PluginProcessMain.onActivityCreated(Binder.getCallingPid(), level, tag, data, url);
	}

	@Override
	public IBinder fetchServiceBinder(String packetname, String serviceName) {
		// Remote entry that query(String, String, int) uses for index -2; it answers from this
		// process's builtin and loaded plugins.
		return query(packetname, serviceName);
	}

	/**
	 * Matches names of the form package:loader0 or package:loader1; group 1 is the package part
	 * and group 2 the digit.
	 */
	private static final Pattern LOADER_PATTERN = Pattern.compile("^(.*):loader([0-1])$");

	/**
	 * maps a process name to its loader index, -1 for the main package process
	 */
	static int parseProcessIndex(String pname) {
		// With package p: "p" gives -1 and "p:loader1" gives 1, while "q:loader1" and "p:loader2"
		// give Integer.MIN_VALUE, as do parse errors, which are caught.
		try {
			if (TextUtils.equals(sPackageName, pname)) {
				return -1;
			}
			Matcher matcher = LOADER_PATTERN.matcher(pname);
			if (matcher != null && matcher.matches()) {
				MatchResult mr = matcher.toMatchResult();
				if (mr != null && mr.groupCount() == 2) {
					String upid = mr.group(1);
					if (TextUtils.equals(sPackageName, upid)) {
						return Integer.parseInt(mr.group(2));
					}
				}
			}
		} catch (Throwable e) {
		}
		return Integer.MIN_VALUE;
	}

	private IPluginClient startPluginProcess(String pluginName, int processIndex, PluginBinderInfo info) {
		Log.d(TAG, "PM: s.p.p.l: start plugin process: plugin=" + pluginName + " info=" + info);

		// Request types 1 and 4 always go to index -1, whatever index the caller passed.
		if (info.request == 1) {
			processIndex = -1;
		}

		if (info.request == 4) {
			processIndex = -1;
		}

		// An already running client is reused; otherwise a slot is allocated, its process started
		// and the client probed again.
		IPluginClient client = PluginProcessMain.probeClient(pluginName, processIndex, info);
		if (client != null) {
			Log.d(TAG, "PM: s.p.p.l: start plugin process: probe client ok, already running, plugin=" + pluginName + " client=" + client);
		} else {
			int pi = Integer.MIN_VALUE;
			try {
				pi = PluginProcessMain.allocProcess(pluginName, processIndex);
				Log.d(TAG, "PM: s.p.p.l: start plugin process: alloc process ok, plugin=" + pluginName + " index=" + pi);
			} catch (Throwable e) {
				Log.e(TAG, "PM: s.p.p.l: " + e.getMessage(), e);
			}

			// Only -1 or a valid loader index is started; an allocation that throws leaves
			// Integer.MIN_VALUE, so the method returns null.
			if (pi == -1 || isValidProcessIndex(pi)) {
				boolean ok = ProviderStub.startProcess(mContext, pi);
				Log.d(TAG, "PM: s.p.p.l: start plugin process: start process ok, plugin=" + pluginName + " index=" + pi);
				if (ok) {
					// The second probe uses the requested, possibly forced, index rather than the
					// allocated one; a null result is logged and returned.
					client = PluginProcessMain.probeClient(pluginName, processIndex, info);
					if (client == null) {
						Log.e(TAG, "PM: s.p.p.l: ppc null");
					} else {
						Log.d(TAG, "PM: s.p.p.l: start plugin process: probe client ok, plugin=" + pluginName + " index=" + info.index);
					}
				}
			}
		}

		return client;
	}
}
