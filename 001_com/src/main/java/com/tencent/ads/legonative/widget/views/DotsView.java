/*
 * Shows a centered row of page indicator dots, one ImageView per page, with the first dot lit at
 * start. The constructor creates the list before building the row; setPageSelect later re-lights
 * the dot at the given index, loading each bitmap from assets again on every call.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.ads.legonative.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义轮播点控件
 */
public class DotsView extends LinearLayout {

    /**
     * Kept in the same order as the child views, so index i is the dot for page i.
     */
    private List<ImageView> dots;

    public DotsView(Context context, int pageNum) {
        super(context);
        dots = new ArrayList<>();
        initView(pageNum);
    }

    private void initView(int pageNum) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clearing both the children and the list keeps them matched; a pageNum of zero or less
        // leaves the row empty.
        removeAllViews();
        dots.clear();
        for (int i = 0; i < pageNum; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(10, 0, 0, 0);
            if (i == 0) {
                iv.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_dot_light.png"));
            } else {
                iv.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_dot_normal.png"));
            }
            addView(iv);
            dots.add(iv);
        }
    }


    /**
     * A page outside 0 to size-1 lights no dot; for example, page 5 with 3 dots sets all three to
     * the normal image.
     */
    public void setPageSelect(int page) {
        for (int i = 0; i < dots.size(); i++) {
            ImageView iv = dots.get(i);
            if (i == page) {
                iv.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_dot_light.png"));
            } else {
                iv.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_dot_normal.png"));
            }
        }
    }
}
