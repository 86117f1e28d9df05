/*
 * Picks an EGL configuration for a GLSurfaceView, relaxing the antialiasing requirement step by
 * step. The constructor turns a PixelFormat constant into red, green, blue and alpha bit sizes.
 * chooseConfig then asks EGL for configs with those sizes, 16-bit depth and GLES2 rendering,
 * trying 2-sample multisampling first, then coverage sampling, then no antialiasing. From the
 * matching list it returns the first config whose red size equals the requested one. The count
 * queries and the attribute reads share one int buffer.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/**
	 * One-element output buffer used both for config counts and for attribute values. It is
	 * allocated in chooseConfig, so getConfigAttrib only works after chooseConfig has started.
	 */
	private int[] configCountBuffer;

	/**
	 * 红色分量 bit位数
	 */
	private int redSize;
	/**
	 * 绿色分量 bit位数
	 */
	private int greenSize;
	/**
	 * 蓝色分量 bit位数
	 */
	private int blueSize;
	/**
	 * 透明通道 bit位数
	 */
	private int alphaSize;

	/**
	 * 是否使用了 coverage 抗锯齿配置
	 */
	private boolean fallbackConfigUsed;

	/**
	 * 配置选择器
	 */
	public MultisampleConfigChooser(int excludePixelFormatType) {
		super();
		applyPixelFormat(excludePixelFormatType);
	}

	/**
	 * Each attribute list is first queried with a null array, which only returns the number of
	 * matches. The first list with a nonzero count is reused below to fetch the configs. Any EGL
	 * failure, or an empty result after the last list, throws IllegalArgumentException instead of
	 * returning null.
	 */
	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		//初始化基础参数
		configCountBuffer = new int[1];
		// 1st eglChooseConfig, 查询多重采样配置
		int[] configSpec = new int[]{
				EGL10.EGL_RED_SIZE, redSize,
				EGL10.EGL_GREEN_SIZE, greenSize,
				EGL10.EGL_BLUE_SIZE, blueSize,
				EGL10.EGL_ALPHA_SIZE, alphaSize,
				EGL10.EGL_DEPTH_SIZE, 16,

				EGL10.EGL_RENDERABLE_TYPE, 4, // SUPPORT GLES2.0

				EGL10.EGL_SAMPLE_BUFFERS, 1,
				EGL10.EGL_SAMPLES, 2,

				EGL10.EGL_NONE};
		// 查询配置
		if (!egl.eglChooseConfig(display, configSpec, null, 0, configCountBuffer)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		// 配置数量
		int numFirstConfig = configCountBuffer[0];
		// A count of zero means no multisampled config with these sizes exists, so coverage
		// sampling is tried next.
		if (numFirstConfig <= 0) {
			// 2nd eglChooseConfig, 改用 coverage 抗锯齿配置
			configSpec = new int[]{
					EGL10.EGL_RED_SIZE, redSize,
					EGL10.EGL_GREEN_SIZE, greenSize,
					EGL10.EGL_BLUE_SIZE, blueSize,
					EGL10.EGL_ALPHA_SIZE, alphaSize,
					EGL10.EGL_DEPTH_SIZE, 16,

					EGL10.EGL_RENDERABLE_TYPE, 4, // SUPPORT GLES2.0

					0x30E0, 1, // EGL_COVERAGE_BUFFERS_NV
					0x30E1, 2, // EGL_COVERAGE_SAMPLES_NV

					EGL10.EGL_NONE};
			if (!egl.eglChooseConfig(display, configSpec, null, 0, configCountBuffer)) {
				throw new IllegalArgumentException("2nd eglChooseConfig failed");
			}
			// 获取配置数量
			numFirstConfig = configCountBuffer[0];
			if (numFirstConfig <= 0) {
				// 3rd eglChooseConfig, 不使用抗锯齿
				configSpec = new int[]{
						EGL10.EGL_RED_SIZE, redSize,
						EGL10.EGL_GREEN_SIZE, greenSize,
						EGL10.EGL_BLUE_SIZE, blueSize,
						EGL10.EGL_ALPHA_SIZE, alphaSize,
						EGL10.EGL_DEPTH_SIZE, 16,
						EGL10.EGL_RENDERABLE_TYPE, 4, // SUPPORT GLES2.0
						EGL10.EGL_NONE};
				// 查询配置
				if (!egl.eglChooseConfig(display, configSpec, null, 0, configCountBuffer)) {
					throw new IllegalArgumentException("3rd eglChooseConfig failed");
				}
				// 获取配置数量
				numFirstConfig = configCountBuffer[0];
				if (numFirstConfig <= 0) {
					throw new IllegalArgumentException("No configs match configSpec");
				}
			} else {
				// 使用降级选项
				fallbackConfigUsed = true;
			}
		}

		//读取配置
		EGLConfig[] configs = new EGLConfig[numFirstConfig];
		// configSpec still holds whichever list matched, and the array is sized from that list's
		// count.
		if (!egl.eglChooseConfig(display, configSpec, configs, configs.length, configCountBuffer)) {
			throw new IllegalArgumentException("data eglChooseConfig failed");
		}
		// 选择红色分量位数相符的第一个配置
		int index = -1;
		// Example: with redSize 5 and configs reporting red sizes 8 then 5, index becomes 1. A
		// failed attribute read yields 0, which never matches because redSize is always at least
		// 4.
		for (int i = 0; i < configs.length; ++i) {
			int red = getConfigAttrib(egl, display, configs[i], EGL10.EGL_RED_SIZE, 0);
			if (red == redSize) {
				index = i;
				break;
			}
		}

		EGLConfig eglConfig = null;
		// If no config has exactly redSize bits, the first config is used.
		if (configs.length > 0) {
			eglConfig = configs[index >= 0 ? index : 0];
		}

		if (eglConfig != null) {
			return eglConfig;
		} else {
			throw new IllegalArgumentException("No config chosen");
		}
	}

	/**
	 * 获取配置属性，读取失败时返回默认值
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
		// The value is written into configCountBuffer over the earlier count. chooseConfig has
		// already copied that count, so its loop bounds are unaffected.
		if (egl.eglGetConfigAttrib(display, config, attribute, configCountBuffer)) {
			return configCountBuffer[0];
		}
		return defaultValue;
	}

	/**
	 * 根据 PixelFormat 配置 Red、Green、Blue、Alpha 分量的 bit size
	 */
	private void applyPixelFormat(int pixelFormat) {
		// A value of zero or below selects 8 bits per color and leaves alphaSize at its default of
		// 0. Example: a format reporting 32 bits per pixel with alpha gives 8/8/8/8; one reporting
		// 16 bits without alpha gives 5/6/5/0.
		if (pixelFormat > 0) {
			// 获取像素格式信息
			PixelFormat pixelFormatInfo = new PixelFormat();
			PixelFormat.getPixelFormatInfo(pixelFormat, pixelFormatInfo);
			// 透明通道bit位数
			boolean formatAlpha = PixelFormat.formatHasAlpha(pixelFormat);
			if (formatAlpha) {
				if (pixelFormatInfo.bitsPerPixel >= 24) {
					this.alphaSize = 8;
				} else {
					this.alphaSize = 6;
				}
			} else {
				this.alphaSize = 0;
			}
			// rgb 分量bit位数
			if (pixelFormatInfo.bitsPerPixel >= 24) {
				this.redSize = 8;
				this.greenSize = 8;
				this.blueSize = 8;
			} else if (pixelFormatInfo.bitsPerPixel >= 16) {
				this.redSize = 5;
				this.greenSize = 6;
				this.blueSize = 5;
			} else {
				this.redSize = 4;
				this.greenSize = 4;
				this.blueSize = 4;
			}
		} else {
			this.redSize = 8;
			this.greenSize = 8;
			this.blueSize = 8;
		}
	}
}
