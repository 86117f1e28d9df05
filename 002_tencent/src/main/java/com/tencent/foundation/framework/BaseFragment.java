/*
 * Base fragment that tracks its lifecycle flags and logs each stage under the concrete subclass's
 * simple name. For most stages it also builds an event path from that name and the stage. onAttach
 * keeps the host activity when it implements SkinHost. onResume forces the font scale to 1.0
 * before the fragment resumes. onAppear and onDisappear fire from onResume and onPause only while
 * the visible flag is true.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.utility.Logger;
import com.tencent.portfolio.skin.SkinHost;

public class BaseFragment extends Fragment implements SkinHost {

	/**
	 * Holds the attached activity when it is a SkinHost, and stays null otherwise.
	 */
	private SkinHost host;
	private String pageName = "";
	private View contentView;

	/**
	 * Name of the concrete subclass, computed once per instance and used in each log line and
	 * event path.
	 */
	private String className = getClass().getSimpleName();
	private boolean visible = false;
	private boolean created = false;
	private boolean attached = false;

	public void setPageName(String name) {
		pageName = name;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attached = true;

		try {
			// The instanceof test guards the cast, so an activity that is not a SkinHost leaves
			// host unchanged and throws nothing.
			if (activity instanceof SkinHost) {
				host = (SkinHost) activity;
			}
		} catch (ClassCastException e) {
			host = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置为true，那么该Fragment可以有自己的options Menu与父Activity的Menu合并。
		// 如果不调用setHasOptionsMenu(true)方法，则不会调用到onCreateOptionsMenu方法，因而创建不了Menu。
		setHasOptionsMenu(true);
		created = true;
	}

	/**
	 * Inflates layoutId without attaching it to container, which only supplies layout params, and
	 * keeps the view in contentView. The assert runs only when Java assertions are enabled.
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, int layoutId, Bundle savedInstanceState) {
		assert (inflater != null && container != null && layoutId > 0);
		contentView = inflater.inflate(layoutId, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (className != null) {
			Logger.info(className + " onStart");
		}
	}

	@Override
	public void onResume() {
		try {
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			// 防止使用场景变大
			configuration.fontScale = 1.0F;
			// Writing the scale back into the Resources makes sp-sized text inflated afterwards
			// ignore the system font size. Any failure is only printed.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
		if (className != null) {
			Logger.info(className + " onResume");
		}
		// onAppear runs after super.onResume, so the fragment is already resumed when it fires.
		if (visible) {
			onAppear();
		}
	}

	public void onAppear() {
		Logger.debug("Jordan: onAppear");

		if (!TextUtils.isEmpty(className)) {
			// For a subclass named QuoteFragment, the path ends in /QuoteFragment/onAppear.
			reportEvent("/QQStock/" + className + "/onAppear");
		}

	}

	public void onDisappear() {
		Logger.debug("Jordan: onDisappear");

		if (!TextUtils.isEmpty(className)) {
			reportEvent("/QQStock/" + className + "/onDisappear");
		}
	}

	@Override
	public void onPause() {
		// onDisappear runs before super.onPause, while the fragment is still resumed.
		if (visible) {
			onDisappear();
		}

		super.onPause();

		if (className != null) {
			Logger.info(className + " onPause");
		}

		if (!TextUtils.isEmpty(className)) {
			reportEvent("/QQStock/" + className + "/onPause");
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (className != null) {
			Logger.info(className + " onStop");
		}

		if (!TextUtils.isEmpty(className)) {
			reportEvent("/QQStock/" + className + "/onStop");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (!TextUtils.isEmpty(className)) {
			reportEvent("/QQStock/" + className + "/onDestroyView");
		}
	}

	@Override
	public void onDestroy() {
		if (className != null) {
			Logger.info(className + " onDestroy");
		}

		if (!TextUtils.isEmpty(className)) {
			reportEvent("/QQStock/" + className + "/onDestroy");
		}

		// The event is built before super.onDestroy, and created is cleared only afterwards.
		super.onDestroy();

		created = false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void reportEvent(String event) {
	}

}
