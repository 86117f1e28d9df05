/*
 * Holds the handlers that an MRAID ad view consults: one answers whether features such as SMS,
 * phone, calendar, picture storing and video are allowed, the other receives attach, detach,
 * expand, collapse, resize and new-window events. Both start as null and are filled only through
 * the setters, so the getters return null until a setter runs. The constructor also builds a
 * built-in feature handler that approves every feature, which setFeatureSupportHandlerAllTrue
 * installs in place of a caller-supplied one.
 */
package com.tencent.adcore.mraid;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 该类用于AdCoreMraidAdView代表的广告内外进行交互，特别是AdActivityEventHandler类中描述的事件，广告中一般需要外部进行一定的响应，
 *
 */

public final class AdCoreMraidAdDelegate {

    /**
     * Whatever handler was last set, possibly null; getFeatureSupportHandler returns it unchanged.
     */
    private FeatureSupportHandler featureSupportHandler;
    private AdActivityEventHandler adActivityEventHandler;
    /**
     * Created once per delegate in the constructor and never reassigned, so every
     * setFeatureSupportHandlerAllTrue call installs this same instance.
     */
    private FeatureSupportHandler defaultFeatureSupportHandler;

    public FeatureSupportHandler getFeatureSupportHandler() {
        return this.featureSupportHandler;
    }

    public AdActivityEventHandler getAdActivityEventHandler() {
        return this.adActivityEventHandler;
    }

    public AdCoreMraidAdDelegate() {
        // Each AppMethodBeat.i here and in the handler methods is paired with an AppMethodBeat.o
        // carrying the same id just before the method returns.
        AppMethodBeat.i(65940);
        this.featureSupportHandler = null;
        this.adActivityEventHandler = null;
        // Each of its five queries answers true, whatever the feature.
        this.defaultFeatureSupportHandler = new FeatureSupportHandler() {

            @Override
            public Boolean shouldSupportSMS() {
                AppMethodBeat.i(65924);
                // Autoboxed to Boolean.TRUE because the interface returns the boxed type.
                Boolean supported = true;
                AppMethodBeat.o(65924);
                return supported;
            }

            @Override
            public Boolean shouldSupportPhone() {
                AppMethodBeat.i(65925);
                Boolean supported = true;
                AppMethodBeat.o(65925);
                return supported;
            }

            @Override
            public Boolean shouldSupportCalendar() {
                AppMethodBeat.i(65926);
                Boolean supported = true;
                AppMethodBeat.o(65926);
                return supported;
            }

            @Override
            public Boolean shouldSupportStorePicture() {
                AppMethodBeat.i(65927);
                Boolean supported = true;
                AppMethodBeat.o(65927);
                return supported;
            }

            @Override
            public Boolean shouldShouldPlayVideo() {
                AppMethodBeat.i(65928);
                Boolean supported = true;
                AppMethodBeat.o(65928);
                return supported;
            }
        };
        AppMethodBeat.o(65940);
    }

    /**
     * 用于外部控制广告内部组件的功能需求，如SMS、日历、电话、视频等
     */

    public interface FeatureSupportHandler {

        /**
         * The queries return boxed Boolean, so an implementation may return null as well as true
         * or false.
         */
        public Boolean shouldSupportSMS();
        public Boolean shouldSupportPhone();
        public Boolean shouldSupportCalendar();
        public Boolean shouldSupportStorePicture();
        public Boolean shouldShouldPlayVideo();
    };


    /**
     *
     * 描述了广告的事件，如展开、折叠、resize等事件
     */

    public interface AdActivityEventHandler {
        // called after the ad has been attached to an activity
        void onAdAttachedToActivity(AdCoreMraidAdView ad);

        // called when the ad is detached from its activity
        void onAdDetachedFromActivity(AdCoreMraidAdView ad);

        // called after ad was expanded
        void onAdExpanded(AdCoreMraidAdView ad, int width, int height);

        // called after ad was collapsed
        void onAdCollapsed(AdCoreMraidAdView ad);

        // called after ad was resized
        void onAdResized(AdCoreMraidAdView ad, int width, int height);

        // called when the ad asks to open a new window
        // return true indicates that client has handled the request
        boolean onAdOpenNewWindow(AdCoreMraidAdView ad, String url);

    };



    /**
     * Replaces the current handler; passing null clears it, and the getter then returns null.
     */
    public void setFeatureSupportHandler(FeatureSupportHandler _f) {
        this.featureSupportHandler = _f;
    }

    /**
     * A later setFeatureSupportHandler call overrides this, since the last setter called wins.
     */
    public void setFeatureSupportHandlerAllTrue() {
        this.featureSupportHandler = defaultFeatureSupportHandler;
    }

    /**
     * Only one event handler is kept; setting a new one drops the previous one, and null clears
     * it.
     */
    public void setAdActivityEventHandler(AdActivityEventHandler _f) {
        this.adActivityEventHandler = _f;
    }
}
