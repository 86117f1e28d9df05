/*
 * Base type; dismissBubble ends a bubble and returns its guide or null.
 */
package com.tencent.foundation.framework.task;

import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

public abstract class TaskBubble {
    public abstract TPFunctionGuide dismissBubble();
}
