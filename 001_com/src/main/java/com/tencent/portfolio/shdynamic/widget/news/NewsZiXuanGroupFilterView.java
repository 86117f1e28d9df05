/*
 * Shows a drop-down panel of group names in a four-column grid over a container, together with a
 * mask and a plain full-screen touch catcher. show() attaches the catcher and this view. After
 * short delays it positions the grid just below a target view, slides the grid in and fades the
 * mask in. Tapping a cell resolves the callback with its position, while tapping the mask or
 * touching the catcher hides the panel and rejects the callback with null. hide() slides the grid
 * out, fades the mask, and detaches both views when the slide ends.
 */
package com.tencent.portfolio.shdynamic.widget.news;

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

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.sd.SdCallback;

import java.util.List;

/**
 * Purpose:news资讯流自选股板块筛选控件
 */
public class NewsZiXuanGroupFilterView extends FrameLayout {
    private View maskView;
    private GridView gridView;
    private NewsZixuanGroupFilterAdapter adapter;
    /**
     * Receives resolve(position) on a pick or reject(null) on dismissal. It may be null; the panel
     * still hides on dismissal, but an item tap never hides it.
     */
    private SdCallback callback;
    /**
     * A plain View that fills the container underneath this panel; it is created here but attached
     * only in show().
     */
    private View touchView;


    public NewsZiXuanGroupFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public NewsZiXuanGroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewsZiXuanGroupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.news_zixuan_group_filter_layout, this);
        maskView = findViewById(R.id.group_mask_view);
        gridView = (GridView) findViewById(R.id.group_grid);
        gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(4);
        adapter = new NewsZixuanGroupFilterAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    // The panel stays shown; only the position is reported.
                    callback.resolve(position);
                }
            }
        });

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (callback != null) {
                    callback.reject(null);
                }
            }
        });
        touchView = new View(context);
        touchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                if (callback != null) {
                    callback.reject(null);
                }
                // Returning false leaves the touch unconsumed, so it can still reach views below
                // the catcher. The catcher then receives no further events of that gesture, so
                // hide runs once per gesture.
                return false;
            }
        });
    }

    /**
     * index marks the highlighted cell and is passed to the adapter unchanged.
     */
    public void setGroups(List<String> groups, int index) {
        adapter.setData(groups, index);
    }

    public void show(ViewGroup container, final View targetView) {
        // Detaching from any earlier parent lets show() be called again without addView throwing
        // for a view that already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (touchView.getParent() instanceof ViewGroup) {
            ((ViewGroup) touchView.getParent()).removeView(touchView);
        }
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before this view, so it sits underneath this view and receives only the touches
        // the panel lets through.
        container.addView(touchView, params);
        container.addView(this, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept invisible until it is positioned, so it does not first appear at the top of the
        // container.
        gridView.setVisibility(View.INVISIBLE);
        // The target's on-screen position is read 15 ms after this view is added, not during
        // show() itself.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                targetView.getGlobalVisibleRect(rect);
                // The cast holds because show() attached this view with MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                // The margin is the target's screen bottom minus the status bar height; a target
                // ending at 400 px with a 60 px status bar gives a top margin of 340.
                layoutParams.topMargin = rect.bottom - StatusBarCompat.getStatusBarHeight(getContext());
                setLayoutParams(layoutParams);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.foundation_move_in_from_up);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(250);
                gridView.setVisibility(View.VISIBLE);
                gridView.startAnimation(animation);
            }
        }, 15);
        maskView.setVisibility(View.INVISIBLE);
        // The mask fades in 50 ms after show(), after the grid has begun its slide at 15 ms.
        maskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_show);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(200);
                maskView.setVisibility(View.VISIBLE);
                maskView.startAnimation(animation);
            }
        }, 50);
    }

    /**
     * Does nothing when this view is not attached, or while the grid still holds an animation, so
     * repeated taps during the slide-out do not restart it.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            if (gridView.getAnimation() != null) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.foundation_move_out_of_up);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both views are detached only when the slide-out ends, so the animation stays
                    // visible until then.
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(NewsZiXuanGroupFilterView.this);
                    }
                    if (touchView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) touchView.getParent()).removeView(touchView);
                    }
                    // Clearing the grid's animation lets the next hide() pass the check above.
                    gridView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            gridView.startAnimation(animation);
            Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            animation1.setInterpolator(new LinearInterpolator());
            animation1.setDuration(250);
            // Forces the mask visible, because show() keeps it invisible for its first 50 ms.
            maskView.setVisibility(View.VISIBLE);
            maskView.startAnimation(animation1);
        }
    }

    /**
     * Replaces any earlier callback; the new one receives every later pick or dismissal.
     */
    public void setCallBack(SdCallback callBack) {
        this.callback = callBack;
    }
}
