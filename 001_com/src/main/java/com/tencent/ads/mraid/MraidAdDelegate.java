/*
 * Holds two optional callback objects that an ad view can consult. One answers which device
 * features (SMS, phone, calendar, picture storage and video) are allowed; the other receives
 * resize, expand, collapse, attach, detach and new-window events. Both start as null, so callers
 * must check for null before using them. setFeatureSupportHandlerAllTrue installs a built-in
 * handler that allows every feature.
 */
package com.tencent.ads.mraid;

public final class MraidAdDelegate {

	public interface FeatureSupportHandler {
		Boolean shouldSupportSMS();

		Boolean shouldSupportPhone();

		Boolean shouldSupportCalendar();

		Boolean shouldSupportStorePicture();

		Boolean shouldShouldPlayVideo();
	}

	public interface AdActivityEventHandler {
		void onAdResized(MraidAdView adView, int width, int height);

		void onAdExpanded(MraidAdView adView, int width1, int height1);

		void onAdCollapsed(MraidAdView adView);

		void onAdAttachedToActivity(MraidAdView adView);

		void onAdDetachedFromActivity(MraidAdView adView);

		boolean onAdOpenNewWindow(MraidAdView adView, String urlString);
	}

	/**
	 * Stays null until one of the setters runs, so the getter returns null, not the allow-all
	 * default, until a handler is installed.
	 */
	private FeatureSupportHandler featureSupportHandler = null;
	private AdActivityEventHandler adActivityEventHandler = null;

	/**
	 * Default FeatureSupportHandler with all feature is supported
	 */
	private FeatureSupportHandler defaultFeatureSupportHandler = new FeatureSupportHandler() {

		@Override
		public Boolean shouldSupportSMS() {
			return true;
		}

		@Override
		public Boolean shouldSupportPhone() {
			return true;
		}

		@Override
		public Boolean shouldSupportCalendar() {
			return true;
		}

		@Override
		public Boolean shouldSupportStorePicture() {
			return true;
		}

		@Override
		public Boolean shouldShouldPlayVideo() {
			return true;
		}
	};

	public FeatureSupportHandler getFeatureSupportHandler() {
		return featureSupportHandler;
	}

	public AdActivityEventHandler getAdActivityEventHandler() {
		return adActivityEventHandler;
	}

	public void setFeatureSupportHandler(FeatureSupportHandler featureSupportHandler) {
		this.featureSupportHandler = featureSupportHandler;
	}

	public void setFeatureSupportHandlerAllTrue() {
		this.featureSupportHandler = defaultFeatureSupportHandler;
	}

	public void setAdActivityEventHandler(AdActivityEventHandler adActivityEventHandler) {
		this.adActivityEventHandler = adActivityEventHandler;
	}

}
