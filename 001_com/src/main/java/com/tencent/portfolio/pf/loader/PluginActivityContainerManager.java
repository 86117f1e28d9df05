package com.tencent.portfolio.pf.loader;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Hands plugin activities the container activities (declared in the host's manifest) they run
 * in, one plugin activity per container at a time, and keeps which activity runs where.
 */
public class PluginActivityContainerManager {

    /** one container: the plugin activity allocated to it and the running activity object */
    public static class ActivityState {
        public final String mContainer;
        /** package: the plugin's name; class: the plugin activity */
        public ComponentName mPlugin;
        WeakReference<Activity> mActivity;

        ActivityState(String container) {
            mContainer = container;
        }

        boolean isFree() {
            return mPlugin == null;
        }
    }

    private final LinkedHashMap<String, ActivityState> mStates = new LinkedHashMap<>();

    public PluginActivityContainerManager(List<String> containers) {
        for (String container : containers) {
            mStates.put(container, new ActivityState(container));
        }
    }

    /**
     * The container for the plugin activity: the one it already has, else a free one, else the
     * one whose activity is gone; null when every container is busy.
     */
    public synchronized String alloc(String plugin, String activity) {
        ActivityState target = null;
        for (ActivityState state : mStates.values()) {
            if (!state.isFree() && TextUtils.equals(state.mPlugin.getPackageName(), plugin)
                    && TextUtils.equals(state.mPlugin.getClassName(), activity)) {
                return state.mContainer;
            }
            if (target == null && (state.isFree() || state.mActivity != null && state.mActivity.get() == null)) {
                target = state;
            }
        }
        if (target == null) {
            return null;
        }
        target.mPlugin = new ComponentName(plugin, activity);
        target.mActivity = null;
        return target.mContainer;
    }

    public synchronized ActivityState lookupByContainer(String container) {
        ActivityState state = mStates.get(container);
        return state == null || state.isFree() ? null : state;
    }

    public synchronized ActivityState lookupByActivity(Activity activity) {
        for (ActivityState state : mStates.values()) {
            if (state.mActivity != null && state.mActivity.get() == activity) {
                return state;
            }
        }
        return lookupByContainer(activity.getClass().getName());
    }

    public synchronized void handleCreate(String plugin, Activity activity, String container) {
        ActivityState state = mStates.get(container);
        if (state != null && !state.isFree() && TextUtils.equals(state.mPlugin.getPackageName(), plugin)) {
            state.mActivity = new WeakReference<>(activity);
        }
    }

    /** the activity is gone: its container may be handed out again; it still names the plugin activity */
    public synchronized void handleDestroy(Activity activity) {
        for (ActivityState state : mStates.values()) {
            if (state.mActivity != null && state.mActivity.get() == activity) {
                state.mActivity = new WeakReference<>(null);
            }
        }
    }
}
