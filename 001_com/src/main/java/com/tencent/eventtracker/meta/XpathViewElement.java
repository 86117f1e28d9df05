package com.tencent.eventtracker.meta;

import android.view.View;

/**
 * One view of a touch chain and the id it stands under in the path.
 */
public class XpathViewElement {
    public View target;
    public int index;
    public String xPathId;

    public XpathViewElement(View target, int index) {
        this.target = target;
        this.index = index;
    }
}
