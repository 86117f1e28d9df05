/*
 * Builds a collapsible section: a header FrameLayout stacked above a content FrameLayout, each
 * filled by inflating a layout resource through X2C. Tapping the header, or calling show or hide,
 * animates the content's height between zero and its measured height. A fresh Handler then clears
 * the isAnimationRunning flag after the same duration, and that flag blocks new toggles until
 * then. isOpened and the IExpandableListener callbacks change only when an animation reaches its
 * end. IEventBeginListener callbacks fire only from header taps, before the animation starts.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.x2c.X2C;
import com.tencent.tpwidget.R;

public class ExpandableLayout extends RelativeLayout {

    public static final int BLOCK_PAGE_HS_HOT_AREA = 54;
    public static final int BLOCK_PAGE_HS_HOT_CONCEPT = 53;
    public static final int BLOCK_PAGE_HS_HOT_INDUSTRY = 52;
    public static final int HK_HOT_INDUSTRY = 20;
    public static final int HS_HOT_BLOCK = 10;
    public static final int HS_HOT_CONCEPT_BLOCK = 51;
    public static final int HS_HOT_INDUSTRY_BLOCK = 50;
    public static final int UK_HOT_INDUSTRY = 55;
    public static final int US_HOT_INDUSTRY = 40;
    /**
     * Fixed at 200 by each constructor; the el_duration default and the duration field are set
     * separately and do not read this.
     */
    private final int defaultDuration;
    private FrameLayout headerLayout;
    private FrameLayout contentLayout;
    private Boolean isAnimationRunning;
    private Boolean isOpened;
    private Animation animation;
    /**
     * Boxed value read by every expand, collapse and lock timer. Only init (from XML) or
     * setDuration assigns it, so a view built with the one-argument constructor needs setDuration
     * before the first toggle.
     */
    private Integer duration;
    private IExpandableListener mExpandableListener;
    private IEventBeginListener mEventBeginListener;
    /**
     * Starts false, so setContentLayout hides the content unless setExpandFirst ran before it.
     */
    private boolean expandFirst;
    /**
     * When false, expand and collapse do nothing, but show, hide and header taps still hold the
     * isAnimationRunning lock for one duration.
     */
    private boolean expandable;
    /**
     * Holds el_from_where from XML (-1 when absent) or the value passed to setFromWhere.
     */
    public int where;

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultDuration = 200;
        this.isAnimationRunning = false;
        this.isOpened = false;
        this.expandable = true;
        initView(context);
        init(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultDuration = 200;
        this.isAnimationRunning = false;
        this.isOpened = false;
        this.expandable = true;
        initView(context);
        init(context, attrs);
    }

    public ExpandableLayout(Context context) {
        super(context);
        this.defaultDuration = 200;
        this.isAnimationRunning = false;
        this.isOpened = false;
        this.expandable = true;
        // Skips init, so this view has empty header and content until setHeaderLayout and
        // setContentLayout are called in code.
        initView(context);
    }

    public void setExpandableListener(IExpandableListener listener) {
        this.mExpandableListener = listener;
    }

    public void setEventBeginListener(IEventBeginListener eventBeginListener) {
        this.mEventBeginListener = eventBeginListener;
    }

    public void setExpandable(boolean bool) {
        this.expandable = bool;
    }

    private void initView(Context context) {
        this.headerLayout = new FrameLayout(context);
        this.headerLayout.setId(R.id.view_expandable_header_layout);
        addView(this.headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.contentLayout = new FrameLayout(context);
        this.contentLayout.setId(R.id.view_expandable_content_layout);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rule 3 is RelativeLayout.BELOW, which keeps the content directly under the header
        // whatever height the header takes.
        layoutParams.addRule(3, R.id.view_expandable_header_layout);
        addView(this.contentLayout, layoutParams);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both layout ids are required. A missing one throws even in the layout editor, while
        // inflation and the remaining attributes are skipped in edit mode.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        try {
            int resourceId = array.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
            int resourceId2 = array.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);
            if (resourceId == -1 || resourceId2 == -1) {
                throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
            } else if (!isInEditMode()) {
                setHeaderLayout(resourceId);
                // setContentLayout runs before setExpandFirst, so the content's starting
                // visibility is the one el_expand_first gives.
                setContentLayout(resourceId2);
                setDuration(array.getInt(R.styleable.ExpandableLayout_el_duration, 200));
                setExpandFirst(array.getBoolean(R.styleable.ExpandableLayout_el_expand_first, false));
                setFromWhere(array.getInt(R.styleable.ExpandableLayout_el_from_where, -1));
            }
        } finally {
            array.recycle();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpandFirst(boolean bool) {
        this.expandFirst = bool;
        if (this.contentLayout == null) {
            return;
        }
        // Keeps expandFirst and the content's visibility in step, so a later call can open or
        // close the section at once with no animation.
        if (!this.expandFirst) {
            this.contentLayout.setVisibility(GONE);
        } else {
            this.contentLayout.setVisibility(VISIBLE);
        }
    }

    public void setFromWhere(int where) {
        this.where = where;
    }

    public void setHeaderLayout(int resource) {
        if (resource == -1) {
            throw new IllegalArgumentException("HeaderLayout cannot be null!");
        }
        // Every call adds another inflated view to the header and replaces the click listener. The
        // section is built to be set up once.
        View inflate = X2C.inflate(getContext(), resource, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerLayout.addView(inflate);
        this.headerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!ExpandableLayout.this.isAnimationRunning.booleanValue()) {
                    // The toggle direction comes from the content's visibility, not isOpened,
                    // because isOpened lags until an animation finishes.
                    if (ExpandableLayout.this.contentLayout.getVisibility() == VISIBLE) {
                        if (ExpandableLayout.this.mEventBeginListener != null) {
                            ExpandableLayout.this.mEventBeginListener.onFoldBegin();
                        }
                        ExpandableLayout.this.collapse(ExpandableLayout.this.contentLayout);
                    } else {
                        if (ExpandableLayout.this.mEventBeginListener != null) {
                            ExpandableLayout.this.mEventBeginListener.onExpendBegin();
                        }
                        ExpandableLayout.this.expand(ExpandableLayout.this.contentLayout);
                    }
                    // The lock is set after the animation starts and is cleared by a timer instead
                    // of an animation callback. Taps within one duration of the last toggle are
                    // ignored.
                    ExpandableLayout.this.isAnimationRunning = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ExpandableLayout.this.isAnimationRunning = false;
                        }
                    }, (long) ExpandableLayout.this.duration.intValue());
                }
            }
        });
    }

    public void setContentLayout(int resource) {
        if (resource == -1) {
            throw new IllegalArgumentException("contentLayout cannot be null!");
        }
        View inflate = X2C.inflate(getContext(), resource, null);
        // The content is WRAP_CONTENT in both directions, unlike the header, which fills the
        // width.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentLayout.addView(inflate);
        if (!this.expandFirst) {
            this.contentLayout.setVisibility(GONE);
        } else {
            this.contentLayout.setVisibility(VISIBLE);
        }
    }

    private void expand(final View view) {
        if (this.expandable) {
            // Measure against the largest AT_MOST size to find the content's full height
            view.measure(MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE),
                    MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE));
            final int measuredHeight = view.getMeasuredHeight();
            // Height is forced to zero before the view becomes VISIBLE, so the first frame shows
            // nothing instead of the full content.
            view.getLayoutParams().height = 0;
            view.setVisibility(VISIBLE);
            this.animation = new Animation() {
                protected void applyTransformation(float f, Transformation transformation) {
                    if (f == 1.0f) {
                        ExpandableLayout.this.isOpened = true;
                        if (ExpandableLayout.this.mExpandableListener != null) {
                            ExpandableLayout.this.mExpandableListener.onExpend();
                        }
                    }
                    // The height grows linearly from zero: with measuredHeight 300 and f = 0.5 it
                    // is 150. At f = 1 it goes back to WRAP_CONTENT so later content changes can
                    // resize the view.
                    view.getLayoutParams().height = f == 1.0f ? LayoutParams.WRAP_CONTENT
                            : (int) (((float) measuredHeight) * f);
                    view.requestLayout();
                }

                // Returning true tells the animation system that the view's bounds change, so the
                // parent lays out again each frame.
                public boolean willChangeBounds() {
                    return true;
                }
            };
            this.animation.setDuration((long) this.duration.intValue());
            view.startAnimation(this.animation);
        }
    }

    private void collapse(final View view) {
        if (this.expandable) {
            // Uses the height from the last layout pass, so the collapse starts from the size the
            // content has on screen.
            final int measuredHeight = view.getMeasuredHeight();
            this.animation = new Animation() {
                protected void applyTransformation(float f, Transformation transformation) {
                    // At the end the view becomes GONE and the method returns without touching the
                    // height. The next expand resets the height to zero anyway.
                    if (f == 1.0f) {
                        view.setVisibility(GONE);
                        ExpandableLayout.this.isOpened = false;
                        if (ExpandableLayout.this.mExpandableListener != null) {
                            ExpandableLayout.this.mExpandableListener.onFold();
                        }
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Shrinks linearly: with measuredHeight 300 and f = 0.25 the height becomes
                    // 300 − 75 = 225.
                    layoutParams.height = measuredHeight
                            - ((int) ((((float) measuredHeight) * 1.0f) * f));
                    view.requestLayout();
                }

                public boolean willChangeBounds() {
                    return true;
                }
            };
            this.animation.setDuration((long) this.duration.intValue());
            view.startAnimation(this.animation);
        }
    }

    public Boolean isOpened() {
        // Reports the state after the last completed animation. It is still the old value while an
        // expand or collapse is running.
        return this.isOpened;
    }

    /**
     * Unlike a header tap, this does not check whether the content is already shown and does not
     * call IEventBeginListener.
     */
    public void show() {
        if (!this.isAnimationRunning.booleanValue()) {
            expand(this.contentLayout);
            this.isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ExpandableLayout.this.isAnimationRunning = false;
                }
            }, (long) this.duration.intValue());
        }
    }

    public void hide() {
        if (!this.isAnimationRunning.booleanValue()) {
            collapse(this.contentLayout);
            this.isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ExpandableLayout.this.isAnimationRunning = false;
                }
            }, (long) this.duration.intValue());
        }
    }

    public FrameLayout getHeaderLayout() {
        return this.headerLayout;
    }

    public FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        // Attaches the listener to the most recent expand or collapse animation, so call it only
        // after one has started. A later toggle creates a new Animation without this listener.
        this.animation.setAnimationListener(listener);
    }

    public interface IEventBeginListener {
        void onExpendBegin();

        void onFoldBegin();
    }

    public interface IExpandableListener {
        void onExpend();

        void onFold();
    }
}
