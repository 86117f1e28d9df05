/*
 * Holds a TPFunctionGuide together with a boolean flag; it has no behavior of its own.
 */
package com.tencent.portfolio.widget.guideview;

public class GuideComposite {
    public boolean mAutoDismissOnClose;
    public TPFunctionGuide mGuide;
}
