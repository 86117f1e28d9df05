// Stand-in for the Hippy UI framework's FlexNodeAPI: a node of the flex layout tree.
package com.tencent.mtt.hippy.dom.flex;

public interface FlexNodeAPI {
    interface MeasureFunction {
        long measure(FlexNodeAPI node, float width, FlexMeasureMode widthMode, float height, FlexMeasureMode heightMode);
    }
}
