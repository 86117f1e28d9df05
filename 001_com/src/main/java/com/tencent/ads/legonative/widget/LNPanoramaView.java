/*
 * Shows a panorama image that is moved by a gyroscope observer, with the image URL supplied as the
 * "imgUrl" property. Setting the URL asks the ResourceLoader singleton for the image, with this
 * view as the listener, and shows a centered spinner. The spinner stays until the loader calls
 * back. The sensor observer is registered only while the view is attached to a window. Detaching
 * also ends the load for the last requested URL. A width or height of 0 means unset and falls back
 * to the device size.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.loader.ResourceLoader;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.views.GyroscopeObserver;
import com.tencent.ads.legonative.widget.views.PanoramaImageView;

import java.util.List;

public class LNPanoramaView extends FrameLayout implements LNWidget, ResourceLoader.LoadListener {
    private static final String TAG = LNPanoramaView.class.getSimpleName();
    /**
     * Computed once when the object is built, so the id stays the same for the life of the view.
     */
    private String widgetId = Utils.makeWidgetId(this);
    private PanoramaImageView panoramaImageView;
    private GyroscopeObserver gyroscopeObserver;
    private ProgressBar centerProgressBar;
    private String url;
    private int width;
    private int height;

    public LNPanoramaView(Context context) {
        super(context);
        panoramaImageView = new PanoramaImageView(getContext());
        addView(panoramaImageView);
        gyroscopeObserver = new GyroscopeObserver();
        // The observer is only linked to the image view here; it starts receiving sensor data in
        // onAttachedToWindow.
        panoramaImageView.setGyroscopeObserver(gyroscopeObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so repeated attach and detach cycles
        // register and unregister in turn.
        gyroscopeObserver.register(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        gyroscopeObserver.unregister();
        // Passes the URL last stored by setImageUrl together with this listener, matching the
        // loadImage call made there.
        ResourceLoader.getInstance().abortLoad(url, this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean interceptProperty(String propertyName) {
        return false;
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        // Every "imgUrl" entry starts its own load; with duplicates, the last one is the URL kept
        // for abortLoad.
        for (LNProperty property : properties) {
            if ("imgUrl".equals(property.getName())) {
                String url = property.getValueString();
                setImageUrl(url);
            }
        }
    }

    public void setImageUrl(String url) {
        this.url = url;
        ResourceLoader.getInstance().loadImage(url, this);
        showCenterProgressBar();
    }

    /**
     * Shows a large spinner in the center while the image is loading.
     */
    private void showCenterProgressBar() {
        // The spinner is created lazily on the first load and reused by later loads, which only
        // make it visible again.
        if (centerProgressBar == null) {
            centerProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
            // A 60dp square converted to pixels for the layout params.
            int length = (int) Utils.dpToPx(60.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(length, length);
            params.gravity = Gravity.CENTER;
            centerProgressBar.setLayoutParams(params);
            addView(centerProgressBar);
        }
        centerProgressBar.setVisibility(VISIBLE);
    }

    private void hideCenterProgressBar() {
        if (centerProgressBar != null) {
            centerProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {

    }

    @Override
    public int getWidgetWidth() {
        // For example, a stored width of 0 returns Utils.deviceWidth(), while 720 returns 720.
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
    }

    @Override
    public void setWidgetWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidgetHeight(int height) {
        this.height = height;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public boolean onEvent(EventMessage event) {
        return false;
    }

    @Override
    public void onLoadStart(String url) {
        Log.d(TAG, "onLoadStart:" + url);
    }

    @Override
    public void onLoadFinish(String url, Object result) {
        Log.d(TAG, "onLoadFinish:" + url);
        hideCenterProgressBar();
        // A result that is not a Bitmap leaves the current image unchanged, but the event below is
        // still posted.
        if (result instanceof Bitmap) {
            panoramaImageView.setImageBitmap((Bitmap) result);
        }
        // Event 31000 is posted after every finished load, whatever the result type; onLoadFailed
        // posts 31001 instead.
        EventController.find(this).postEvent(EventMessage.makeEvent(31000, this));
    }

    @Override
    public void onLoadFailed(String url, String errorMsg) {
        Log.w(TAG, "onLoadFailed:" + url);
        hideCenterProgressBar();
        EventController.find(this).postEvent(EventMessage.makeEvent(31001, this));
    }
}
