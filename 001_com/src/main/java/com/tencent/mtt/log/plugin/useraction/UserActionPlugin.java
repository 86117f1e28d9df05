/*
 * Records user actions and navigation events to the SDK's user-action log and passes user actions
 * to registered result handlers. start installs the hooks through UserActionInstaller only on API
 * 14 or later, when not already running, when given a non-null context and when the
 * "UserActionPluginStart" preference (default true) is on. It then registers the plugin as number
 * 1. onAction routes raw events to string, key or view trackers according to the shape of its
 * arguments. recEvent turns navigation events into NavigationEvent lines. Other plugins can add
 * TextWatchers through requestWatchTextChange, and getChildTextWatchers returns that list.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.internal.logging.InternalLogger;
import com.tencent.mtt.log.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public enum UserActionPlugin implements LogInterfaces.ITeslyPlugin
{
	INSTANCE;
	
    public static final int BASIC_MODE = 1;
    public static final int DETAILED_MODE = 1 << 1;
    
	private static final String TAG = "LOGSDK_UserActionPlugin";
	
	private static final String[] jsonTokens = {
            "[", "]", "\"", "{", "}", ":",
            "action_params", "action", "view_class", "view_location", "view_resource_id", "view_text",
            "xpath"
        };
	
    private final int basicMode = BASIC_MODE;
	
	/**
	 * Created on the first addResultHandler call; stop clears it and sets it to null, so null
	 * means no handler is registered.
	 */
	private List handlers;
	
	/**
	 * getRecentUserActions reads it while holding its own monitor.
	 */
	private final List recentActions = new LinkedList();
	
	private final List childWatchers = new ArrayList();
	
	private final TextExtractor textExtractor = new ViewEventTracker();
	
	/**
	 * DETAILED_MODE by default; start(context, mode) overwrites it, and getDetailLevel reads it.
	 */
	private volatile int detailLevel = DETAILED_MODE;
	
	private volatile boolean running = false;
	
	/**
	 * Offers result code 1 and the params to each handler and returns true if any handler accepts.
	 * An exception from one handler is logged and does not stop the rest.
	 */
	private boolean dispatchResult(Object... params)
	{
		boolean dispatched = false;
		if (handlers != null) {
			for (int i = 0; i < handlers.size(); i++) {
				try {
					if (((LogInterfaces.IPluginResultHandler) handlers.get(i)).onPluginResult(1, params)) {
						dispatched = true;
					}
				} catch (Exception ex) {
					InternalLogger.error(TAG, "on result error: ", ex);
				}
			}
		}
		return dispatched;
	}
	
	public static void init(Context context)
	{
		INSTANCE.start(context);
	}
	
	/**
	 * Example: type 2019 with to "page?x=1" finds '?' at index 4, so sourceText is "page". If to
	 * lacks '?' or starts with one, all of to is used. Types 2021 and 2022 with an empty to and a
	 * view take the view's on-screen text. A null to becomes "".
	 */
	public static void recEvent(int type, String from, String to, View sourceView)
    {
        String sourceText = null;
        switch (type) {
        case 2019:
        case 2023:
        case 2024:
            if (!TextUtils.isEmpty(to)) {
                int start = to.indexOf("?");
                int end = to.length();
                if (start > 0 && start < end) {
                    sourceText = to.substring(0, start);
                }
            }
            
            break;
        case 2021:
        case 2022:
            if (TextUtils.isEmpty(to) && sourceView != null) {
                sourceText = INSTANCE.extractText(sourceView);
            }
            
            break;
        default:
            break;
        }
        if (sourceText == null) {
            sourceText = to == null ? "" : to;
        }
        
        LogSdkExt.printUserAction("NavigationEvent", new NavigationEventBuilder(type, from, sourceText).build());
    }

    int getDetailLevel()
    {
        return detailLevel;
    }
    
	/**
	 * Logged as navigation type 2023; a class name has no '?', so the whole name is kept.
	 */
	void reportActivity(Activity activity)
	{
		recEvent(2023, null, activity.getClass().getName(), null);
	}
	
	/**
	 * Logs the params ("" when null), then offers the timestamp, event and view to the handlers;
	 * the dispatch result is ignored.
	 */
	void reportUserAction(UserActionEvent event, View view)
	{
        String act_params = event.getActionParams();
        
        String timeStr = DateUtils.formatTime(Long.valueOf(System.currentTimeMillis()));
        LogSdkExt.printUserAction("UserAction1", act_params == null ? "" : act_params);
        
        dispatchResult(timeStr, event, view);
	}

	/**
	 * Null and duplicate handlers are ignored.
	 */
	@Override
	public void addResultHandler(LogInterfaces.IPluginResultHandler handler)
	{
		if (handler != null) {
			if (handlers == null) {
				handlers = new ArrayList();
			}
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
	}

    /**
     * The view's on-screen x and y are passed to the extractor together with the view.
     */
    public String extractText(View view)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        String text = textExtractor.extract(view, null, location[0], location[1]);
        return text;
    }

	public List getChildTextWatchers()
	{
		return childWatchers;
	}

	/**
	 * Returns a new array of at most the first 100 entries. Holding the lock keeps the copy
	 * consistent with concurrent changes.
	 */
	public String[] getRecentUserActions()
	{
		synchronized (recentActions) {
			String[] result = new String[Math.min(recentActions.size(), 100)];
			for (int i = 0; i < result.length; i++) {
				result[i] = (String) recentActions.get(i);
			}
			return result;
		}
	}
	
	@Override
	public boolean isInUse()
	{
		return LogSdkExt.getSharedPreference().getSettingBoolean("UserActionPluginStart", true);
	}

	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Accepted shapes are one String; View, Integer, KeyEvent, where the view is not passed on; or
	 * String, String, View, which records a click using the second string. Every other shape is
	 * ignored, and each event gets a fresh tracker.
	 */
	@Override
	public void onAction(Object... params)
	{
		if (params == null) {
			return;
		}
		
        if (params.length == 1) {
            if (params[0] instanceof String) {
                new StringEventTracker().record((String) params[0]);
            }
        } else if (params.length == 3) {
            if (params[0] instanceof View && params[1] instanceof Integer && params[2] instanceof KeyEvent) {
                new KeyEventTracker().record(null, ((Integer) params[1]).intValue(), (KeyEvent) params[2]);
            }
            if (params[0] instanceof String && params[1] instanceof String && params[2] instanceof View) {
                new ViewEventTracker().record("click", (String) params[1], (View) params[2]);
            }
        }
	}

	/**
	 * Only watchers that also implement ITeslyPlugin are accepted, each at most once.
	 */
	public void requestWatchTextChange(TextWatcher watcher)
	{
		if ((watcher instanceof LogInterfaces.ITeslyPlugin) && !childWatchers.contains(watcher)) {
			childWatchers.add(watcher);
		}
	}

	@Override
	public void setInUse(boolean inUse)
	{
		LogSdkExt.getSharedPreference().setSettingBoolean("UserActionPluginStart", inUse);
	}
	
	@Override
	public void setParams(List params)
	{
	}
	
    /**
     * A failure while reading the preference falls through and starts anyway. If install throws,
     * stop resets running and the handlers.
     */
    @Override
	public void start(Context context)
	{
		InternalLogger.info(TAG,  "start: " + context);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		if (running || context == null) {
			InternalLogger.info(TAG,  "mRunning="+running+";context="+context);
			return;
		}
		try {
			if (!isInUse()) {
				InternalLogger.info(TAG, "sharepreference status is stop!");
				return;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		
		running = true;
		
		try {
		    UserActionInstaller.install(context);
		} catch (Exception e) {
		    stop();
		    InternalLogger.error(TAG, "start useraction failed:", e);
		}
		
		LogSdkExt.addPlugin(1, this);
	}
	
	/**
	 * The mode is stored before start, so it persists even when start returns early.
	 */
	public void start(Context context, int mode)
	{
		detailLevel = mode;
		start(context);
	}

	/**
	 * Clearing running lets a later start run again; all result handlers are dropped.
	 */
	@Override
	public void stop()
	{
		running = false;
		if (handlers != null) {
			handlers.clear();
			handlers = null;
		}
	}
}
