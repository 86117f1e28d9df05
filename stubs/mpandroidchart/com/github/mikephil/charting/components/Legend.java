// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Legend): the row of colour keys with the
// data sets' labels, drawn under the content.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {
    private float mFormSize = Utils.a(8f);
    private float mXEntrySpace = Utils.a(6f);
    private float mFormToTextSpace = Utils.a(5f);

    public Legend() {
        mXOffset = Utils.a(5f);
        mYOffset = Utils.a(3f);
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormSize(float size) {
        mFormSize = Utils.a(size);
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = Utils.a(space);
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = Utils.a(space);
    }
}
