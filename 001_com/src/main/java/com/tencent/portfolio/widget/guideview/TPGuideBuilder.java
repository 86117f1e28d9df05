/*
 * Each setter writes straight into one shared GuideConfiguration or component list and returns the
 * builder, so calls can be chained. Any call made after a create method throws. create hands the
 * guide the component array, the same configuration object and the listener. Because the builder
 * refuses further changes once built, the configuration the guide holds cannot be changed through
 * the builder afterwards.
 */
package com.tencent.portfolio.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's target, mask settings and components, then makes the TPFunctionGuide. A
 * builder makes one guide: a second create call throws GuideBuildException.
 */
public class TPGuideBuilder {
    public interface OnVisibilityChangedListener {
        void onGuideShown();

        void onGuideDismiss();
    }

    private final GuideConfiguration mConfiguration = new GuideConfiguration();
    private final List<GuideComponent> mComponents = new ArrayList<>();
    private OnVisibilityChangedListener mOnVisibilityChangedListener;
    /**
     * Set by create; checkNotBuilt reads it at the start of every setter and of create itself.
     */
    private boolean mBuilt = false;

    public TPGuideBuilder setTargetView(View targetView) {
        checkNotBuilt();
        mConfiguration.mTargetView = targetView;
        return this;
    }

    /** The mask's alpha, 0 to 255; out of that range it is ignored. */
    public TPGuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha >= 0 && alpha <= 255) {
            mConfiguration.mAlpha = alpha;
        }
        return this;
    }

    public TPGuideBuilder setAutoDismiss(boolean autoDismiss) {
        checkNotBuilt();
        mConfiguration.mAutoDismiss = autoDismiss;
        return this;
    }

    public TPGuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        checkNotBuilt();
        mConfiguration.mOutsideTouchable = outsideTouchable;
        return this;
    }

    /** True: the mask also covers the target instead of leaving it clear. */
    public TPGuideBuilder setOverlayTarget(boolean overlayTarget) {
        checkNotBuilt();
        mConfiguration.mOverlayTarget = overlayTarget;
        return this;
    }

    /**
     * A negative corner radius becomes 0, which gives a square-cornered clear area.
     */
    public TPGuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        mConfiguration.mCorner = Math.max(corner, 0);
        return this;
    }

    /**
     * Negative values become 0.
     */
    public TPGuideBuilder setHighTargetPaddingTop(int padding) {
        checkNotBuilt();
        mConfiguration.mPaddingTop = Math.max(padding, 0);
        return this;
    }

    /**
     * May stay null; it is passed to the guide as it is.
     */
    public TPGuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        mOnVisibilityChangedListener = listener;
        return this;
    }

    /**
     * Components keep the order in which they were added when they are copied into the guide's
     * array.
     */
    public TPGuideBuilder addComponent(GuideComponent component) {
        checkNotBuilt();
        mComponents.add(component);
        return this;
    }

    public TPFunctionGuide createGuide() {
        return create(new TPFunctionGuide());
    }

    /**
     * Same set-up as createGuide, only with a MinimumOneSecondFunctionGuide instance.
     */
    public TPFunctionGuide createMinimumOneSecondGuide() {
        return create(new MinimumOneSecondFunctionGuide());
    }

    /**
     * The flag is set before the guide is filled in, so even a failure below leaves the builder
     * unusable. The list is copied to a fresh array.
     */
    private TPFunctionGuide create(TPFunctionGuide guide) {
        checkNotBuilt();
        mBuilt = true;
        guide.setComponents(mComponents.toArray(new GuideComponent[0]));
        guide.setConfiguration(mConfiguration);
        guide.setCallback(mOnVisibilityChangedListener);
        return guide;
    }

    private void checkNotBuilt() {
        if (mBuilt) {
            throw new GuideBuildException("Already created. rebuild a new one.");
        }
    }
}
