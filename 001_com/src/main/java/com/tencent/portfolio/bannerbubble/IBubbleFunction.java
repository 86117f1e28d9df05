package com.tencent.portfolio.bannerbubble;

/**
 * A shown bubble, as the bubble manager keeps it: its one action takes it off the screen.
 */
public interface IBubbleFunction {
    void dismiss();
}
