// Stand-in for the Hippy UI framework's HippyViewGroup: the plain container view of a page, with its
// overflow rule and the offset of its background image.
package com.tencent.mtt.hippy.views.view;

import android.content.Context;

import com.tencent.mtt.hippy.views.image.HippyImageView;

public class HippyViewGroup extends HippyImageView {
    private int mImagePositionX;
    private int mImagePositionY;

    public HippyViewGroup(Context context) {
        super(context);
    }

    /** "visible" lets children draw outside this view; anything else clips them. */
    public void setOverflow(String overflow) {
        setClipChildren(!"visible".equals(overflow));
        invalidate();
    }

    public void setImagePositionX(int position) {
        mImagePositionX = position;
        invalidate();
    }

    public void setImagePositionY(int position) {
        mImagePositionY = position;
        invalidate();
    }
}
