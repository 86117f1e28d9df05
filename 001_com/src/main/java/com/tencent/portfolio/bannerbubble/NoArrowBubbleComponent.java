/*
 * Shows a full-width bubble with no arrow: a background with text and a close button. The setters
 * store text, colors and a listener. getView inflates the layout, applies the background in the
 * order color, bitmap, default resource, wires the close button to CloseListener with true, and
 * applies the text color. The vertical offset reported to the host is yOffset plus yGap.
 */
package com.tencent.portfolio.bannerbubble;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

/**
 * 无气泡，简单背景的bubble
 */

public class NoArrowBubbleComponent implements GuideComponent {

    protected boolean hasBgColor;//是否设置了背景色
    protected int bgColor;//背景色

    protected boolean hasTextColor;//是否设置了文字色
    protected int textColor;//文字色

    protected ViewGroup rootView;//root View
    protected int anchor = 6;
    /**
     * These defaults are returned by getAnchor and getFitPosition. No setter in this class changes
     * them.
     */
    protected int fitPosition = 112;
    protected String text;//文字

    protected int yOffset;
    protected int xOffset;

    protected TextView textView;
    protected CloseListener closeListener;

    protected View closeButton;

    protected RoundedImageView bgImage;

    protected Bitmap bgBitmap;

    protected TextView closeIconText;

    /**
     * Both getYOffset and updateYOffset add this to yOffset. For example, yOffset 12 with yGap 8
     * gives 20.
     */
    protected int yGap;

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated without a parent, so its root params are dropped and plain
        // MATCH_PARENT/WRAP_CONTENT params are set instead.
        rootView = (ViewGroup) inflater.inflate(R.layout.no_arrow_bubble_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        bgImage = (RoundedImageView)rootView.findViewById(R.id.banner_bg);
        closeIconText = (TextView)rootView.findViewById(R.id.close_icon_txt);
        closeButton = rootView.findViewById(R.id.banner_close_btn);
        // The parsed color wins over bgBitmap, and the default banner color resource is used when
        // neither is set.
        if (hasBgColor){
            bgImage.setBackgroundColor(bgColor);
        }else if (bgBitmap != null){
            bgImage.setImageBitmap(bgBitmap);
        }else {
            bgImage.setBackgroundColor(bgImage.getResources().getColor(R.color.func_utils_Banner_bg_Color));
        }
        // The close button is always wired. It reports true, meaning a button click, and does
        // nothing when no listener is set.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose(true);
                }
            }
        });
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = (TextView)rootView.findViewById(R.id.banner_text);
        textView.setText(text);
        // When a text color is set, it also colors the close icon's text so the two match.
        if (hasTextColor){
            textView.setTextColor(textColor);
            closeIconText.setTextColor(textColor);
        }
        // Writes only when the root's params are UserGuideMaskView params, as they are once the
        // host has attached the view. Just after the plain params above, it changes nothing.
        updateYOffset();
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

    public void setTextColor(String textColorStr) {
        try {
            textColor = Color.parseColor(textColorStr);
            hasTextColor = true;
        } catch (Exception e) {
            //非法的颜色,取消
        }
    }

    public void setYGap(int yGap) {
        this.yGap = yGap;
    }

    /**
     * Public, because setYOffset and setYGap only store their values. Calling this again after
     * either one is what moves an attached view.
     */
    public void updateYOffset(){

        int yOffsetNew = yOffset;

        yOffsetNew = yOffsetNew+yGap;

        if (this.rootView != null && this.rootView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) this.rootView.getLayoutParams()).offsetY = yOffsetNew;
        }
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        int yOffsetNew = yOffset;
        yOffsetNew = yOffsetNew+yGap;
        return yOffsetNew;
    }

    public void setYOffset(int yOffset) {
        // Only stored: getYOffset reflects it at once, but the mask params change only through
        // updateYOffset.
        this.yOffset = yOffset;
    }




    public void setText(String text) {
        this.text = text;
    }

    /**
     * An unparseable color string is ignored, and the previous color and flag are kept.
     */
    public void setBgColor(String bgColorStr) {
        try {
            bgColor = Color.parseColor(bgColorStr);
            hasBgColor = true;
        } catch (Exception e) {
            //非法的颜色,取消
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener{
        void onClose(boolean isBtnClick);
    }
}
