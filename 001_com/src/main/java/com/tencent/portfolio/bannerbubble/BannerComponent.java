/*
 * Builds a full-width banner view for a guide overlay. The setters only store the text, the
 * background (a color string, a bitmap or the default resource color), the close and goto bitmaps
 * and the click listener. getView reads all of them once, when it inflates the layout, so setters
 * called after getView do not reach a view that already exists. The anchor, fit position and
 * offsets are handed to the guide host through the getters, and dismiss forwards to the guide that
 * setGuide supplied.
 */
package com.tencent.portfolio.bannerbubble;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/*
* 通用Banner,集成了GuideView
*
*/
public class BannerComponent implements GuideComponent, IBubbleFunction {

    protected String text;
    protected Bitmap bgBitmap;
    protected int bgColor;
    /**
     * Set only when setBgColor parses its string. In getView it takes priority over bgBitmap.
     */
    protected boolean hasBgColor;
    protected Bitmap closeBitmap;
    protected Bitmap gotoBitmap;
    protected ImageView gotoImage;

    /**
     * These defaults are what getAnchor and getFitPosition return, because no setter in this class
     * changes them.
     */
    protected int anchor = 7;
    protected int fitPosition = 80;
    /**
     * Nothing in this class assigns xOffset, so it stays 0. yOffset is set through setOffset.
     */
    protected int xOffset;
    protected int yOffset;

    protected ViewGroup rootView;
    protected RoundedImageView bgImage;
    protected TextView textView;
    protected ImageView closeImage;

    protected BannerActionListener actionListener;
    protected TPFunctionGuide guide;

    public interface BannerActionListener {
        void onBannerClick();
        void onCloseClick();
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's own layout params are dropped. The
        // explicit MATCH_PARENT/WRAP_CONTENT params are set further down for that reason.
        rootView = (ViewGroup)inflater.inflate(R.layout.banner_layout, null);
        bgImage = (RoundedImageView)rootView.findViewById(R.id.banner_bg);
        closeImage = (ImageView)rootView.findViewById(R.id.banner_close_iv);
        gotoImage = (ImageView)rootView.findViewById(R.id.banner_goto_image);

        // The background is chosen in this order: a parsed color, then a bitmap, then the default
        // banner color resource. Every branch sets the same 0.95 alpha.
        if (hasBgColor){
            bgImage.setAlpha(0.95f);
            bgImage.setBackgroundColor(bgColor);
        }else if (bgBitmap != null){
            bgImage.setAlpha(0.95f);
            bgImage.setImageBitmap(bgBitmap);
        }else {
            bgImage.setAlpha(0.95f);
            bgImage.setBackgroundColor(bgImage.getResources().getColor(R.color.func_utils_Banner_bg_Color));
        }
        // The close button is made visible and clickable only when a close bitmap was given.
        // Otherwise it keeps the visibility the layout gives it.
        if (closeBitmap != null) {
            rootView.findViewById(R.id.banner_close_btn).setVisibility(View.VISIBLE);
            closeImage.setImageBitmap(closeBitmap);
            rootView.findViewById(R.id.banner_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onCloseClick();
                    }
                }
            });
        }
        // The goto button is shown only when the layout has that view and a goto bitmap was
        // given, like the close button.
        if (gotoImage != null && gotoBitmap != null){
            rootView.findViewById(R.id.banner_goto_btn).setVisibility(View.VISIBLE);
            // The goto divider is hidden only when a close button is also shown.
            if (closeBitmap != null) {
                rootView.findViewById(R.id.banner_goto_divide).setVisibility(View.GONE);
            }
            gotoImage.setImageBitmap(gotoBitmap);

        }
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = (TextView) rootView.findViewById(R.id.banner_text);
        // A tap anywhere on the banner that the close button does not consume reports
        // onBannerClick. With no listener set, the tap does nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null){
                    actionListener.onBannerClick();
                }
            }
        });
        textView.setText(text);
        return rootView;
    }


    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }


    public void setText(String text) {
        this.text = text;
    }


    /**
     * Color.parseColor throws on a string it does not recognize. In that case the exception is
     * swallowed, and both bgColor and hasBgColor keep their previous values. A string such as
     * "#FF0000" sets both.
     */
    public void setBgColor(String bgColorStr) {
        try {
            bgColor = Color.parseColor(bgColorStr);
            hasBgColor = true;
        } catch (Exception e) {
            //非法的颜色,取消
        }
    }


    public void setCloseBitmap(Bitmap closeBitmap) {
        this.closeBitmap = closeBitmap;
    }

    public void setGotoBitmap(Bitmap gotoBitmap) {
        this.gotoBitmap = gotoBitmap;
    }


    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void setActionListener(BannerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only the vertical offset can be set here.
     */
    public void setOffset(int offset) {
        this.yOffset = offset;
    }

    public void setGuide(TPFunctionGuide guide) {
        this.guide = guide;
    }

    /**
     * Does nothing until setGuide has supplied a guide.
     */
    @Override
    public void dismiss() {
        if (guide != null) {
            guide.dismiss();
        }
    }
}
