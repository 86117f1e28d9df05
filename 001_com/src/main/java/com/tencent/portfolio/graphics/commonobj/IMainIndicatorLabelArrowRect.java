/*
 * Declares one setter through which an implementer receives a Rect.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Rect;

/**
 * 左箭头,指标文字的rect
 **/
public interface IMainIndicatorLabelArrowRect {
    public void setMainIndicatorLabelArrowRect(Rect rect);
}
