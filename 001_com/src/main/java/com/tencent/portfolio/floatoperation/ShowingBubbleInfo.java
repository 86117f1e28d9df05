/*
 * Pairs a shown bubble with its ad data, but holds the bubble only weakly, so bubbleRef.get() can
 * return null once the bubble is collected.
 */
package com.tencent.portfolio.floatoperation;

import com.tencent.portfolio.bannerbubble.IBubbleFunction;
import com.tencent.portfolio.bannerbubble.data.AdBean;

import java.lang.ref.WeakReference;

public class ShowingBubbleInfo {
    public WeakReference<IBubbleFunction> bubbleRef;
    public AdBean adBean;

    public ShowingBubbleInfo(IBubbleFunction bubble, AdBean adBean) {
        this.bubbleRef = new WeakReference<>(bubble);
        this.adBean = adBean;
    }
}
