/*
 * Inflates layouts stored in a plugin's Resources through the host activity's LayoutInflater,
 * installing a factory that builds custom views either from the host's own classes or from the
 * plugin's DexClassLoader. The constructor also prepares a plugin theme and reflective handles to
 * ContextThemeWrapper's theme and resources fields. The begin and end methods use those handles to
 * swap the two values on the activity and put them back, guarded by this object's lock.
 */
package com.tencent.foundation.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalvik.system.DexClassLoader;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class TPPluginLayoutInflater
{
	Context mContext;
	private Resources mResources;
	private Resources.Theme mPluginTheme;
	private Field mThemeField;
	private Resources.Theme mOldTheme;
	private Field mResourcesField;
	private Resources mOldResources;
	DexClassLoader mDexClassLoader = null;

	public TPPluginLayoutInflater(Activity context, Resources resources, DexClassLoader dexClassLoader)
	{
		this.mContext = context;
		this.mResources = resources;
		this.mDexClassLoader = dexClassLoader;

		this.mPluginTheme = this.mResources.newTheme();
		this.mPluginTheme.applyStyle(android.R.style.Theme_Black_NoTitleBar, true);
		try
		{
			// If either field is absent on this platform, its handle stays null, and begin and end
			// skip that field.
			this.mThemeField = ContextThemeWrapper.class.getDeclaredField("mTheme");
			this.mThemeField.setAccessible(true);
			this.mResourcesField = ContextThemeWrapper.class.getDeclaredField("mResources");
			this.mResourcesField.setAccessible(true);
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 加载布局文件
	 * @param resId 布局资源ID
	 * @param parent 父view
	 * @param attachToRoot 是否添加到父view
	 * @return View对象
	 */
	public View inflate(int resId, ViewGroup parent, boolean attachToRoot)
	{
		if (mContext == null)
			return null;
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// An inflater lets its factory be set only once and throws on a second attempt, so an
		// existing factory is left in place and this one then goes unused.
		if(layoutInflater.getFactory() == null)
			layoutInflater.setFactory(mActivityInflaterFactory);
		// The ID is looked up in the plugin's resources rather than the activity's, so it must
		// come from the plugin package.
		XmlPullParser xmlPullParser = this.mResources.getXml(resId);
		return layoutInflater.inflate(xmlPullParser, parent, attachToRoot);
	}

	/**
	 * 加载布局文件
	 * @param resId 布局资源ID
	 * @param parent 父view
	 * @return View对象
	 */
	public View inflate(int resId, ViewGroup parent)
	{
		if (mContext == null)
			return null;
		
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		if(layoutInflater.getFactory() == null)
			layoutInflater.setFactory(mActivityInflaterFactory);
		XmlPullParser xmlPullParser = this.mResources.getXml(resId);
		
		return layoutInflater.inflate(xmlPullParser, parent);
	}
		
	@SuppressLint("NewApi")
	private LayoutInflater.Factory mActivityInflaterFactory = new LayoutInflater.Factory() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public View onCreateView(String name, Context context, AttributeSet attrs) {
		
			View view = null;
			// Views under this package prefix come from the class loader that loaded this class
			// and are built with their (Context, AttributeSet) constructor, with the activity
			// always passed as the context.
			if (name.startsWith("com.tencent.portfolio")) {
				try {
					Class clazz = Class.forName(name);
					Class<?>[] params = new Class[] { Context.class, AttributeSet.class };
					Constructor<?> constructor = clazz.getConstructor(params);
					Object[] paramsObjects = new Object[] { mContext, attrs };
					view = (View)constructor.newInstance(paramsObjects);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (name.indexOf(".") != -1) {
				try {
					Class clazz = mDexClassLoader.loadClass(name);
					Class<?>[] params = new Class[] { Context.class, AttributeSet.class };
					Constructor<?> constructor = clazz.getConstructor(params);
					constructor.setAccessible(true);
					Object[] paramsObjects = new Object[] { mContext, attrs };
					view = (View)constructor.newInstance(paramsObjects);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			return view;
		}
		};
	
	
	/**
	 * 加载布局开始前，指定布局加载上下文
	 * @param theme 主题
	 * @param resources 资源文件
	 */
	private void begin(Resources.Theme theme, Resources resources)
	{
		synchronized(this)
		{
			if(mThemeField != null){
				try {
					// The activity's current theme is saved before the given one is swapped in, so
					// end can put it back.
					mOldTheme = (Resources.Theme)mThemeField.get(mContext);
					mThemeField.set(mContext, theme);
				} catch(Exception e) {
					
				}
			}
			
			if (mResourcesField != null) {
				try {
					mOldResources = (Resources)mResourcesField.get(mContext);
					mResourcesField.set(mContext, resources);
				} catch(Exception e) {
					
				}
			}
		}
	}
	/**
	 * 加载完成后，在指定原有的上下文信息
	 */
	private void end()
	{
		synchronized(this)
		{
			// Only what begin saved is restored, and the saved values are then cleared, so a later
			// end with no begin before it changes nothing.
			if (mThemeField != null && mOldTheme != null) {
				try {
					mThemeField.set(mContext, mOldTheme);
				} catch(Exception e) {
					
				}
			}
			mOldTheme = null;
			if (mResourcesField != null && mOldResources != null) {
				try {
					mResourcesField.set(mContext, mOldResources);
				} catch(Exception e) {
					
				}
			}
			mOldResources = null;
		}
	}
}
