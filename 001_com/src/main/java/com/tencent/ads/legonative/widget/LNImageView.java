/*
 * Displays an image fetched by URL through the shared ResourceLoader, registering itself as the
 * load listener. Either applyProperties or setImageUrl starts a load. When the load ends,
 * onLoadFinish shows the bitmap and posts 31000, while onLoadFailed posts 31001. Detaching from
 * the window aborts the load for the current url.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.loader.ResourceLoader;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.util.List;

@SuppressWarnings("unused")
public class LNImageView extends ImageView implements LNWidget, ResourceLoader.LoadListener {

	private static final String TAG = LNImageView.class.getSimpleName();

    private String url;
	private String widgetId = Utils.makeWidgetId(this);

	private int height;
	private int width;

	public LNImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Center crop is the default until a scale property names another mode.
		setScale("center_crop");
	}

	@Override
	protected void onDetachedFromWindow() {
		// Aborts the load for the current url, with this as listener, before the superclass detach
		// runs.
		ResourceLoader.getInstance().abortLoad(url, this);
		super.onDetachedFromWindow();
	}

	@Override
	public void applyProperties(List<LNProperty> properties) {

		for(LNProperty property : properties){

			if("imgUrl".equals(property.getName())){
				url = property.getValueString();
			}

			else if("scale".equals(property.getName())){
				setScale(property.getValueString());
			}
		}

		// Called even when no imgUrl property was present; the url set earlier, or null, is passed
		// on.
		setImageUrl(url);
	}

    public void setImageUrl(String url) {
        // Stored so that a later detach aborts the matching request.
        this.url = url;
        ResourceLoader.getInstance().loadImage(url, this);
    }

	private void setScale(String scale) {

		// Unknown or null names leave the current scale type unchanged.
		if ("center_crop".equals(scale)) {
			this.setScaleType(ScaleType.CENTER_CROP);
		} else if ("center".equals(scale)) {
			this.setScaleType(ScaleType.CENTER);
		} else if ("center_inside".equals(scale)) {
			this.setScaleType(ScaleType.CENTER_INSIDE);
		} else if ("matrix".equals(scale)) {
			this.setScaleType(ScaleType.MATRIX);
		} else if ("fit_xy".equals(scale)) {
			this.setScaleType(ScaleType.FIT_XY);
		} else if ("fit_start".equals(scale)) {
			this.setScaleType(ScaleType.FIT_START);
		} else if ("fit_end".equals(scale)) {
			this.setScaleType(ScaleType.FIT_END);
		} else if ("fit_center".equals(scale)) {
			this.setScaleType(ScaleType.FIT_CENTER);
		}
	}

	@Override
	public void applyRenderer(LNRenderer renderer) {

	}

	@Override
	public boolean interceptProperty(String name) {
		return false;
	}

	@Override
	public int getWidgetWidth() {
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

		Log.d(TAG,"onLoadStart:" + url);
	}

	@Override
	public void onLoadFinish(String url, Object data) {

		Log.d(TAG,"onLoadFinish:" + url);

		// Non-bitmap data is not shown, yet 31000 is still posted below.
		if(data instanceof Bitmap){
			this.setImageBitmap((Bitmap) data);
		}

		EventController.find(this).postEvent(EventMessage.makeEvent(31000,this));
	}

	@Override
	public void onLoadFailed(String url, String err) {

		Log.w(TAG,"onLoadFailed:" + url);

		// A failed load leaves whatever image was shown before.
		EventController.find(this).postEvent(EventMessage.makeEvent(31001,this));
	}
}
