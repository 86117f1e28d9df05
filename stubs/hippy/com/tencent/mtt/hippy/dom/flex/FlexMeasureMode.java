// Stand-in for the Hippy UI framework's FlexMeasureMode: how a layout node's size is bounded.
package com.tencent.mtt.hippy.dom.flex;

public enum FlexMeasureMode {
    UNDEFINED,
    EXACTLY,
    AT_MOST
}
