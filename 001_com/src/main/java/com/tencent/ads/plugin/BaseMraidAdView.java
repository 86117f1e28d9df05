/*
 * Provides a FrameLayout-based ad view with an optional RichMediaAdView whose hooks all do nothing
 * here. MraidAdViewFactory builds an instance of a class named by reflection and casts it to this
 * type, so callers work only through these methods.
 */
package com.tencent.ads.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BaseMraidAdView extends FrameLayout {
    public RichMediaAdView mRichMediaAdView = null;
    
    public BaseMraidAdView(Context context) {
        this(context, null);
    }
    
    public BaseMraidAdView(Context context, RichMediaAdView richMediaAdView) {
        super(context);
        mRichMediaAdView = richMediaAdView;
    }
    
    public void setRichMediaAdView(RichMediaAdView richMediaAdView) {
        mRichMediaAdView = richMediaAdView;
    }
    
    public void loadRichAdUrl(String url) {
        
    }
    
    public void injectJavaScript(String js) {
        
    }

    /**
     * Draws the ad from its HTML (the ivb ad's code).
     */
    public void loadData(String data, String mimeType, String encoding) {

    }

    public void setLandingPageId(String landingPageId) {

    }

    /**
     * Answers a page's request: calls its JS callback with the JSON.
     */
    public void getJson(String json, String callback) {
        // Wraps the JSON in a call to the named callback: callback "cb" with json "{}" injects
        // "cb({})". injectJavaScript does nothing in this class, so the call only takes effect in
        // a subclass that overrides it.
        injectJavaScript(callback + "(" + json + ")");
    }
    
    public void destroy(){
        
    }
    
    public void onVideoDurationChanged(int duration) {
        
    }
    
    public void onVideoClosed() {
        
    }
    
    public void onLandingPageClosed() {
        
    }
    
    public void onApplicationResignActive(Enum<BaseMraidAdView$ActiveType> activeType) {
        
    }
    
    public void onApplicationBecomeActive(Enum<BaseMraidAdView$ActiveType> activeType) {
        
    }
    
    /**
     * An overload taking a View, not an override of View.onTouchEvent(MotionEvent). Returning
     * false reports the event as not handled.
     */
    public boolean onTouchEvent(View convertView, MotionEvent event) {
        return false;
    }
}
