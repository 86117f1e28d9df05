// Stand-in for the Hippy UI framework's TextNode: the layout node of a text view.
package com.tencent.mtt.hippy.dom.node;

public class TextNode extends StyleNode {
    protected final boolean mIsVirtual;
    protected int mFontSize = -1;
    protected int mNumberOfLines = Integer.MAX_VALUE;

    public TextNode(boolean isVirtual) {
        mIsVirtual = isVirtual;
    }
}
