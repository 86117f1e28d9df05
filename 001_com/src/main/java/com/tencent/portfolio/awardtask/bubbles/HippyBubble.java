/*
 * Pairs a bubble UI with its name for bubbles passed from Hippy to native code.
 */
package com.tencent.portfolio.awardtask.bubbles;

import com.tencent.portfolio.bannerbubble.AbstractGuideBubble;

/**
 * 描述由Hippy传递到Native的气泡。
 */
public class HippyBubble {
    //气泡ui
    public AbstractGuideBubble guideBubble;

    //气泡名称
    public String name;

    /**
     * Returns null when no UI is given; the name is stored as is, null included.
     */
    public static HippyBubble create(String name,AbstractGuideBubble guideBubble) {
        //气泡必须有ui
        if (guideBubble == null) {
            return null;
        }

        HippyBubble hippyBubble = new HippyBubble();
        hippyBubble.name = name;
        hippyBubble.guideBubble = guideBubble;

        return hippyBubble;
    }
}
