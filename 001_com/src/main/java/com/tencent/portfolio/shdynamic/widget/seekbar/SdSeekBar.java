/*
 * A SeekBar styled from XML attributes, with a round solid thumb and a progress track whose layers
 * are recoloured and resized. The two attribute-taking constructors read colours and sizes,
 * falling back to design-spec colours and fixed dp sizes, then pass them to setProgressStyle and
 * setThumbStyle. Both methods are public, so callers can restyle the bar after it is built. The
 * context-only constructor applies no styling.
 */
package com.tencent.portfolio.shdynamic.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.utils.ResourceUtil;

/**
 * Description: SeekBar
 */
public class SdSeekBar extends SeekBar {

    public SdSeekBar(Context context) {
        super(context);
    }

    public SdSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyleAttributes(context, attrs);

    }

    public SdSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyStyleAttributes(context, attrs);

    }

    private void applyStyleAttributes(Context context, AttributeSet attrs){
        // When attrs is null nothing is read or set, so the bar keeps the theme's default thumb
        // and progress drawables.
        if (attrs!=null){

            TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.SdSeekBar);
            int progressColor = attrsArray.getColor(R.styleable.SdSeekBar_seekbarProgressColor, DesignSpecificationColorUtil.getColor(TPColor.Primary));
            int backgroundColor = attrsArray.getColor(R.styleable.SdSeekBar_seekbarBackgroundColor, DesignSpecificationColorUtil.getColor(TPColor.MidGray));
            // Defaults are 2dp for the track height and 15dp for the thumb, both converted to
            // pixels by JarEnv.dip2pix.
            int progressHeight = attrsArray.getDimensionPixelSize(R.styleable.SdSeekBar_seekbarProgressHeight, JarEnv.dip2pix(2.0F));
            int thumbColor = attrsArray.getColor(R.styleable.SdSeekBar_thumbColor, 0xFFFFFFFF);
            int thumSize = attrsArray.getDimensionPixelSize(R.styleable.SdSeekBar_thumbSize, JarEnv.dip2pix(15.0F));

            setProgressStyle(progressColor, backgroundColor, progressHeight);
            setThumbStyle( thumbColor, thumSize);

            // The TypedArray is released only after every value has been read.
            attrsArray.recycle();
        }
    }


    public void setThumbStyle(int thumbColor, int thumbSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(thumbColor);
        drawable.setSize(thumbSize, thumbSize);
        // A corner radius equal to the full side is at least half the side, so the square is drawn
        // as a circle; for example, a 45px thumb becomes a 45px-wide disc.
        drawable.setCornerRadius(thumbSize);
        setThumb(drawable);
    }

    public void setProgressStyle(int progressAndSecondColor, int backgroundColor, int height) {
        Drawable drawable = getProgressDrawable();
        // Only a LayerDrawable is restyled; any other progress drawable is left unchanged, and
        // layers whose id is not one of the three matched below keep their look.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            int count = layerDrawable.getNumberOfLayers();

            Drawable[] layers =new Drawable[count];

            for (int i = 0; i < count; i++) {
                Drawable layer = layerDrawable.getDrawable(i);
                int drawableId = layerDrawable.getId(i);


                if (drawableId == android.R.id.background){
                    layer = ResourceUtil.tintDrawable(layer,backgroundColor);
                }else if (drawableId == android.R.id.progress || drawableId == android.R.id.secondaryProgress){
                    layer = ResourceUtil.tintDrawable(layer,progressAndSecondColor);
                }

                layers[i] = layer;
            }
            // The new LayerDrawable starts without layer ids, so the loop below copies them back;
            // SeekBar locates its fill layers by android.R.id.progress and secondaryProgress.
            LayerDrawable newLayerDrawable = new LayerDrawable(layers);

            for (int i = 0; i< count; i++) {
                newLayerDrawable.setId(i,layerDrawable.getId(i));
                // Height and centring are applied only above API 23 (M); on 23 and below each
                // layer keeps its own height.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                    newLayerDrawable.setLayerHeight(i, height);
                    newLayerDrawable.setLayerGravity(i,Gravity.CENTER_VERTICAL);
                }
            }
            setProgressDrawable(newLayerDrawable);
        }

    }

}
