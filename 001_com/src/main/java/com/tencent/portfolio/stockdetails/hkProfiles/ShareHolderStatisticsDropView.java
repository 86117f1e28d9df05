/*
 * Shows a drop-down filter panel over a given container: a grid of type items slides in from
 * above, and a mask behind it fades in. show attaches a full-size touch view and then this view to
 * the container. dismiss runs on a mask click, on any touch that reaches the touch view, or after
 * a grid pick; it animates the grid out and detaches both views when that animation ends. A pick
 * updates the adapter's highlight and reports the position through DrapViewCallBack before
 * dismissing, and onDismissed fires once the panel has been removed.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderStatistisTypeItem;

import java.util.ArrayList;
import java.util.List;

public class ShareHolderStatisticsDropView extends FrameLayout {
    private ShareHolderStatisticsDropAdapter adapter;
    /**
     * Only the first constructor sets these; the XML constructors build the grid from an empty
     * list and index 0.
     */
    private List<ShareHolderStatistisTypeItem> items = new ArrayList<>();
    private int selectedIndex = 0;

    private DrapViewCallBack callBack;


    private View maskView;
    private GridView gridView;
    private View touchView;

    public ShareHolderStatisticsDropView(Context context, List<ShareHolderStatistisTypeItem> items, int selectedIndex) {
        super(context);
        this.items = items;
        this.selectedIndex = selectedIndex;
        init(context);
    }

    public ShareHolderStatisticsDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShareHolderStatisticsDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must run after items and selectedIndex are assigned, because the adapter is built from them
     * here.
     */
    private void init(Context context) {
        inflate(context, R.layout.stockdetail_shareholder_staticstics_filter_layout, this);
        maskView = findViewById(R.id.group_mask_view);
        gridView = (GridView) findViewById(R.id.my_gridview);
        adapter = new ShareHolderStatisticsDropAdapter(getContext(), items, selectedIndex);
        gridView.setAdapter(adapter);

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        touchView = new View(context);
        // Returning false lets the touch continue to other views after dismiss has started.
        touchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        maskView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Order: highlight the cell, notify the callback, then start the dismiss animation.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    adapter.setSelectedIndex(position);
                }
                if (callBack != null) {
                    callBack.onItemSelected(position);
                }
                dismiss();
            }
        });
    }

    /**
     * Does nothing when either argument is null. Detaching both views from any earlier parent
     * first lets show run again without adding them twice.
     */
    public void show(ViewGroup container, final View targetView) {
        if (container == null || targetView == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (touchView.getParent() instanceof ViewGroup) {
            ((ViewGroup) touchView.getParent()).removeView(touchView);
        }

        // The touch view is added before this view, so it sits beneath the panel in the
        // container's drawing and touch order.
        MarginLayoutParams touchParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(touchView, touchParams);

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(this, params);


        // The grid stays hidden for 15 ms. The delayed task reads targetView's visible rect, which
        // only goes to the log, resets this view's top margin to 0, then reveals the grid and
        // plays a 250 ms slide-in with deceleration.
        gridView.setVisibility(INVISIBLE);
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect targRect = new Rect();
                targetView.getGlobalVisibleRect(targRect);
                QLog.d("drop_hk", "targetView rec:" + targRect.bottom);
                MarginLayoutParams dropViewMargin = (MarginLayoutParams) ShareHolderStatisticsDropView.this.getLayoutParams();
                dropViewMargin.topMargin = 0;
                ShareHolderStatisticsDropView.this.setLayoutParams(dropViewMargin);

                Animation anim = AnimationUtils.loadAnimation(ShareHolderStatisticsDropView.this.getContext(), R.anim.foundation_move_in_from_up);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(250);
                gridView.setVisibility(VISIBLE);
                gridView.startAnimation(anim);
            }
        }, 15);
        // The mask starts 50 ms after show and fades in over 200 ms, so its fade begins about 35
        // ms after the grid's slide.
        maskView.setVisibility(INVISIBLE);
        maskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_show);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(200);
                maskView.setVisibility(VISIBLE);
                maskView.startAnimation(anim);
            }
        }, 50);

    }

    /**
     * Does nothing when the panel is detached, or while the grid still has an animation attached,
     * such as a dismiss already under way. Repeated taps therefore start only one exit.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            if (gridView.getAnimation() != null) {
                return;
            } else {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.foundation_move_out_of_up);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(250);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both views are detached only after the slide-out ends. Clearing the grid
                        // animation afterward lets a later dismiss pass the guard above.
                        if (ShareHolderStatisticsDropView.this.getParent() instanceof ViewGroup) {
                            ((ViewGroup) ShareHolderStatisticsDropView.this.getParent()).removeView(ShareHolderStatisticsDropView.this);
                        }
                        if (touchView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) touchView.getParent()).removeView(touchView);
                        }

                        gridView.clearAnimation();
                        if (callBack != null) {
                            callBack.onDismissed(true);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                gridView.startAnimation(anim);
                Animation anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                anim1.setInterpolator(new LinearInterpolator());
                anim1.setDuration(250);
                // The mask is made visible before fading out, because dismiss can run before the
                // delayed fade-in has shown it.
                maskView.setVisibility(VISIBLE);
                maskView.startAnimation(anim1);
            }
        }
    }

    public void setDrapViewCallBack(DrapViewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Lets the panel's owner react: onItemSelected gets the tapped grid position, and onDismissed
     * is called with true after the panel leaves its container.
     */
    public interface DrapViewCallBack {
        void onDismissed(boolean isAll);

        void onItemSelected(int selectedIndex);
    }
}
