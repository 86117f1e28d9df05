/*
 * Wraps an SdSeekBar whose range is 0–100 as a Hippy view. It reports touch begin, move and end to
 * script as events carrying the progress fraction, and it lets script move the thumb. The style
 * setters only store new colors or sizes and raise one of two dirty flags; applyStyle pushes the
 * stored values to the seek bar and clears the flags. The settingValue flag is set by setValue and
 * cleared when a touch starts or stops; while it is set, progress changes are not reported as
 * touch moves.
 */
package com.tencent.portfolio.shdynamic.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.supportui.views.ScrollChecker;
import com.tencent.portfolio.shdynamic.widget.seekbar.SdSeekBar;

public class SdSliderView extends RelativeLayout implements HippyViewBase, ScrollChecker.IScrollCheck {

    private NativeGestureDispatcher gestureDispatcher;
    private SdSeekBar seekBar;

    private int minimumTrackColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
    private int maximumTrackColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
    private int sliderImageColor = Color.WHITE;
    /**
     * Thumb size and track height are values returned by JarEnv.dip2pix; trackHeight has no setter
     * and stays fixed.
     */
    private int sliderImageSize = JarEnv.dip2pix(15.f);
    private final int trackHeight = JarEnv.dip2pix(2.f);

    // set while progress is changed from script, so no move event is sent back
    private boolean settingValue = false;
    /**
     * Dirty flags that applyStyle reads and clears: one covers both track colors, the other covers
     * the thumb color and size.
     */
    private boolean trackColorChanged = false;
    private boolean imageChanged = false;

    public SdSliderView(Context context) {
        super(context);
        initSeekBar(context);
    }

    private void initSeekBar(Context context) {
        seekBar = new SdSeekBar(context);
        // This range of 0–100 matches the factor of 100 in setValue and the division by getMax in
        // sendSliderEvent.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!settingValue) {
                    sendSliderEvent("onSliderTouchMoved");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a touch clears settingValue, so moves during a drag are reported even
                // if script set the value earlier.
                settingValue = false;
                sendSliderEvent("onSliderTouchBegin");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                settingValue = false;
                sendSliderEvent("onSliderTouchEnded");
            }
        });

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(seekBar, params);
    }

    private void sendSliderEvent(String eventName) {
        HippyMap eventData = new HippyMap();
        // The value is progress over max, e.g. progress 37 of 100 gives 0.37; a missing bar or a
        // max of zero or less gives 0.
        double value = seekBar == null || seekBar.getMax() <= 0 ? 0.f : seekBar.getProgress() * 1.f / seekBar.getMax();
        eventData.pushDouble("value", value);
        HippyViewEvent hippyViewEvent = new HippyViewEvent(eventName);
        hippyViewEvent.send(this, eventData);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {
        this.gestureDispatcher = nativeGestureDispatcher;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        if (seekBar != null) {
            seekBar.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        }
    }

    public void setSliderImageSize(int sliderImageSize) {
        // Setting the same size again leaves the flag alone, so applyStyle skips restyling an
        // unchanged thumb.
        if (this.sliderImageSize != sliderImageSize) {
            imageChanged = true;
            this.sliderImageSize = sliderImageSize;
        }
    }

    public void setSliderImageColor(int sliderImageColor) {
        if (this.sliderImageColor != sliderImageColor) {
            imageChanged = true;
            this.sliderImageColor = sliderImageColor;
        }
    }

    public void setMinimumTrackColor(int minimumTrackColor) {
        if (this.minimumTrackColor != minimumTrackColor) {
            trackColorChanged = true;
            this.minimumTrackColor = minimumTrackColor;
        }
    }

    public void setMaximumTrackColor(int maximumTrackColor) {
        if (this.maximumTrackColor != maximumTrackColor) {
            trackColorChanged = true;
            this.maximumTrackColor = maximumTrackColor;
        }
    }

    public void applyStyle() {
        if (seekBar != null) {
            if (trackColorChanged) {
                // Both track colors are reapplied together with the fixed track height whenever
                // either color changed.
                seekBar.setProgressStyle(minimumTrackColor, maximumTrackColor, trackHeight);
                trackColorChanged = false;
            }
            if(imageChanged){
                seekBar.setThumbStyle(sliderImageColor, sliderImageSize);
                imageChanged = false;
            }
        }
    }

    public void setValue(double value) {
        if (seekBar != null) {
            // The flag is raised before setProgress so the onProgressChanged callback it triggers
            // sends no move event, and it stays raised until a touch starts or ends. The cast
            // truncates, e.g. 0.456 gives progress 45, and SeekBar clamps results outside 0–100.
            settingValue = true;
            seekBar.setProgress((int) (value * 100));
        }
    }

    /**
     * Every horizontal dx is reported as scrollable and no vertical dy is.
     */
    @Override
    public boolean horizontalCanScroll(int dx) {
        return true;
    }

    @Override
    public boolean verticalCanScroll(int dy) {
        return false;
    }
}
