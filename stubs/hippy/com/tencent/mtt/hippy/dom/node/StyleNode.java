// Stand-in for the Hippy UI framework's StyleNode: a layout node with paddings and a measure function.
// No layout engine runs in this build; it keeps what its subclasses set.
package com.tencent.mtt.hippy.dom.node;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.flex.FlexNodeAPI;

public class StyleNode implements FlexNodeAPI {
    private final float[] mDefaultPaddings = new float[9];
    private MeasureFunction mMeasureFunction;

    public void setMeasureFunction(MeasureFunction measureFunction) {
        mMeasureFunction = measureFunction;
    }

    public void setDefaultPadding(int spacingType, float padding) {
        mDefaultPaddings[spacingType] = padding;
    }

    /** The padding of this edge: its default, as no style sets one without a layout engine. */
    public float getPadding(int spacingType) {
        return mDefaultPaddings[spacingType];
    }

    /** Asks for a new layout pass; none runs in this build. */
    public void markUpdated() {
    }

    public void updateProps(HippyMap props) {
    }

    public void layoutBefore(HippyEngineContext context) {
    }

    public void layoutAfter(HippyEngineContext context) {
    }
}
