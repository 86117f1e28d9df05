/*
 * An AppCompatImageView that Hippy can drive. It loads remote images through Glide, reports load
 * failures back to the script side as an "onError" view event, and forwards touches to the gesture
 * dispatcher that Hippy installs on it. The controller creates the view and calls setUrl with the
 * image address.
 */
package com.tencent.sd.views.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.sd.core.helper.SdLog;

public class SdImageView extends AppCompatImageView implements HippyViewBase {
    private Context context;

    private NativeGestureDispatcher mGestureDispatcher;

    public SdImageView(Context context) {
        super(context);
        if (context instanceof HippyInstanceContext) {
            this.context = ((HippyInstanceContext)context).getBaseContext();
        }
        this.context = context;
    }

    public SdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Starts an asynchronous Glide load into this view; the image or the failure arrives later
     * through the listener, after this method has returned.
     */
    public void setUrl(String url) {
        // the view tag is cleared while the image request is set up and restored afterwards
        final Object tag = getTag();
        setTag(null);

        Glide.with(this.context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        SdLog.debug("SdImageView", e);
                        sendErrorEvent();
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target after the error event has been sent.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable on this view itself.
                        return false;
                    }
                })
                .into(this);

        setTag(tag);
    }

    /**
     * Fires "onError" with no payload to the script side for this view.
     */
    private void sendErrorEvent() {
        HippyViewEvent hippyEvent = new HippyViewEvent("onError");
        hippyEvent.send(this, null);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        if (mGestureDispatcher != null) {
            // The non-short-circuit |= makes the dispatcher see every event, even one the image
            // view already handled; the result is true if either side handled it.
            handled |= mGestureDispatcher.handleTouchEvent(event);
        }

        return handled;
    }
}
