package com.tencent.portfolio.skin.attr.base;

import java.util.List;

/**
 * A view that paints with a list of colours, skinned through the "setPaintColor" attribute.
 */
public interface ColorPaintView {
    void setPaintColor(List<Integer> colors);
}
