/*
 * Drop-down filter panel that slides in under a target view and lets the user pick one group in
 * each titled section. setListData builds a title and a four-column grid for each SdDropMenuItem,
 * showIn attaches the panel and a full-size touch layer to a container, and dismiss animates out
 * and then detaches both. Results go through the one SdCallback set by setCallBack: 0 after a grid
 * pick, -2 after a tap on the mask, -1 after a touch on the layer behind the panel. The callback
 * is kept after use, so it can be resolved several times while one panel is in use.
 */
package com.tencent.portfolio.shdynamic.adapter.dropmenu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.adapter.dropmenu.SdDropDownMenuModule;
import com.tencent.sd.SdCallback;

import java.util.List;

public class NewsZiXuanGroupFilterView extends FrameLayout {
    private View maskView;
    private LinearLayout menuContent;
    private View touchInterceptView;   // 点击关闭筛选菜单的layer
    /**
     * Receives every result code; while it is null, taps still dismiss or select but report
     * nothing.
     */
    private SdCallback callback;

    public NewsZiXuanGroupFilterView(Context context) {
        super(context);
        initView(context);
    }

    public NewsZiXuanGroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsZiXuanGroupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.sd_news_zixuan_group_filter_layout, this);
        maskView = findViewById(R.id.group_mask_view);
        menuContent = (LinearLayout) findViewById(R.id.group_menu_content);

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.resolve(-2);
                }
            }
        });

        // Not part of the inflated layout; showIn adds it to the container first, beneath the
        // panel, where it gets the touches above the panel's top margin.
        touchInterceptView = new View(context);
        touchInterceptView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                if (callback != null) {
                    callback.resolve(-1);
                }
                // Returning false leaves the touch unconsumed, so it goes on to views below, and
                // this layer gets no later events of that gesture; dismiss and -1 therefore run
                // once per gesture.
                return false;
            }
        });
    }

    /**
     * 设置筛选菜单数据
     *
     * @param titleAndItemList 某一标签下面包含的子项列表
     */
    public void setListData(List<SdDropDownMenuModule.SdDropMenuItem> titleAndItemList) {
        if (menuContent == null || titleAndItemList == null)
            return;

        // Clearing first keeps child indexes in step with list positions: each item layout must
        // add exactly two children, a title at i*2 and its grid at i*2+1, so the third item (i =
        // 2) uses children 4 and 5.
        menuContent.removeAllViews();
        for (int i = 0; i < titleAndItemList.size(); i++) {
            final SdDropDownMenuModule.SdDropMenuItem menuItem = titleAndItemList.get(i);
            LayoutInflater.from(getContext()).inflate(R.layout.sd_news_zixuan_group_filter_item, menuContent, true);
            ((DesignSpecificationTextView) menuContent.getChildAt(i * 2)).setText(menuItem.title);

            GridView menuGrid = (GridView) menuContent.getChildAt(i * 2 + 1);
            menuGrid.setNumColumns(4);

            // Each section gets its own adapter, bound to its own menu item.
            final NewsZixuanGroupFilterAdapter adapter = new NewsZixuanGroupFilterAdapter(getContext());
            menuGrid.setAdapter(adapter);
            menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pick is written back into the caller's SdDropMenuItem, then the adapter
                    // is re-bound so the highlight moves; the panel stays open.
                    menuItem.selectedIndex = position;
                    adapter.setMenuItem(menuItem);
                    if (callback != null) {
                        callback.resolve(0);
                    }
                }
            });
            // Shows the names with the selection the item already carries.
            adapter.setMenuItem(menuItem);
        }
    }

    /**
     * menu 弹出
     */
    public void showIn(ViewGroup container, final View targetView) {
        // Both views are detached from any earlier parent first, because addView throws for a view
        // that already has one; this lets showIn be called again while the panel is shown.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) (getParent())).removeView(this);
        }
        if (touchInterceptView.getParent() instanceof ViewGroup) {
            ((ViewGroup) (touchInterceptView.getParent())).removeView(touchInterceptView);
        }

        MarginLayoutParams full = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT);
        // Added before the panel, so the layer lies under it and only sees touches the panel does
        // not take.
        container.addView(touchInterceptView, full);
        container.addView(this, new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT));

        // Kept invisible until the delayed task has moved the panel down, so it never shows at the
        // container's top.
        menuContent.setVisibility(INVISIBLE);
        menuContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                targetView.getGlobalVisibleRect(rect);

                MarginLayoutParams params = (MarginLayoutParams) (getLayoutParams());
                // The global bottom edge of targetView becomes a margin inside the container: a
                // target whose visible bottom is at 300 px pushes the panel 300 px down, which
                // lines up when the container's top sits at screen y 0.
                params.topMargin = rect.bottom;     // 菜单顶部对齐targetView底部
                setLayoutParams(params);

                Animation menuAnim = AnimationUtils.loadAnimation(getContext(), R.anim.foundation_move_in_from_up);
                menuAnim.setInterpolator(new DecelerateInterpolator());
                menuAnim.setDuration(250);
                menuContent.setVisibility(VISIBLE);
                menuContent.startAnimation(menuAnim);
            }
        }, 15);

        // The mask fades in on its own 50 ms delay, after the menu's 15 ms slide task.
        maskView.setVisibility(INVISIBLE);
        maskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation maskAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_show);
                maskAnim.setInterpolator(new LinearInterpolator());
                maskAnim.setDuration(200);
                maskView.setVisibility(VISIBLE);
                maskView.startAnimation(maskAnim);
            }
        }, 50);
    }

    /**
     * menu 退出
     */
    public void dismiss() {
        // Does nothing while the panel is detached; while menuContent still has an animation set,
        // such as the exit animation of an earlier call, it returns at once, so repeated calls do
        // not restart the slide-out.
        if (getParent() instanceof ViewGroup) {
            if (menuContent.getAnimation() != null) {
                return;
            }
            Animation menuAnim = AnimationUtils.loadAnimation(getContext(), R.anim.foundation_move_out_of_up);
            menuAnim.setInterpolator(new LinearInterpolator());
            menuAnim.setDuration(250);
            menuAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both views are detached only when the slide-out ends, and clearAnimation
                    // then lets a later dismiss run again.
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) (getParent())).removeView(NewsZiXuanGroupFilterView.this);
                    }
                    if (touchInterceptView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) (touchInterceptView.getParent())).removeView(touchInterceptView);
                    }
                    menuContent.clearAnimation();
                }
            });
            menuContent.startAnimation(menuAnim);

            Animation maskAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            maskAnim.setInterpolator(new LinearInterpolator());
            maskAnim.setDuration(250);
            // Visibility is forced on so the fade-out shows even when dismiss runs before showIn's
            // delayed task has revealed the mask.
            maskView.setVisibility(VISIBLE);
            maskView.startAnimation(maskAnim);
        }
    }

    /**
     * Replaces any earlier callback; later results go only to the new one.
     */
    public void setCallBack(SdCallback callback) {
        this.callback = callback;
    }
}
