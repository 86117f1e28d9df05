package com.tencent.portfolio.bannerbubble;

/**
 * A single-action callback.
 */
public interface IBubbleFunction {
    void invoke();
}
