/*
 * A full-width, wrap-height bubble with no arrow, whose background image takes bgColor when one
 * was set and defaultBgColor otherwise. The constructor fixes the anchor and fit position, picks
 * the layout in initLayoutRes and inflates it in initViews. This order is required because
 * inflation reads layoutRes.
 */
package com.tencent.portfolio.bannerbubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.portfolio.operation.R;

public class WrapNoArrowBubbleComponent extends BaseSquareTextBubble {

    protected int layoutRes;
    protected RoundedImageView bgImage;

    public WrapNoArrowBubbleComponent(ViewGroup rootView) {
        super(rootView);
        setAnchor(6);
        setFixedPosition(112);
        // Called from the constructor before any subclass field initializers run, so an override
        // must not depend on subclass fields.
        initLayoutRes();
        initViews(context);
    }

    public void initLayoutRes() {
        layoutRes = R.layout.wrap_content_no_arrow_bubble_layout;
    }

    @Override
    public void initViews(Context context) {
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        // The base lookups search contentView, so it has to be inflated first.
        super.initViews(context);
        bgImage = (RoundedImageView) contentView.findViewById(R.id.banner_bg);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        super.getView(layoutInflater);
        if (hasBgColor) {
            bgImage.setBackgroundColor(bgColor);
        } else {
            bgImage.setBackgroundColor(defaultBgColor);
        }
        return contentView;
    }
}
