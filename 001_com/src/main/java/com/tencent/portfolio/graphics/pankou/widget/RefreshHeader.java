/*
 * A pull-to-refresh header that inflates its layout inside itself at zero height. Callers grow or
 * shrink it through setHeaderHeight and pick a status text through setHeaderState. It also builds
 * two 180 ms half-turn rotation animations.
 */
package com.tencent.portfolio.graphics.pankou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;

public class RefreshHeader extends LinearLayout {

    // 说明文字textview
    private TextView stateText;
    // 真正的头部view
    private View headerView;
    // 头部view
    private RelativeLayout headerContent;

    // 旋转向上动画
    private RotateAnimation rotateUpAnimation;
    // 旋转向下动画
    private RotateAnimation rotateDownAnimation;

    /**
     * Last applied state, starting at 0. initialState lets the first setHeaderState call take
     * effect even when it passes that 0.
     */
    int headerState;
    boolean initialState = true;

    public RefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The header is inflated without a root, so the params given to addView are the ones used.
        // setHeaderHeight later casts them to LinearLayout.LayoutParams.
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        addView(headerView, lp);

        headerContent = (RelativeLayout) this.findViewById(R.id.header_content);
        stateText = (TextView) this.findViewById(R.id.tv_pull_state);

        // 创建动画
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Each animation turns half a turn about the view's center in 180 ms: up goes from 0 to
        // -180 degrees and down goes back. fillAfter keeps the final angle.
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
    }

    // 0: 下拉刷新, 1: 松开刷新, 2: 正在刷新
    public void setHeaderState(int state) {

        if (state == headerState && !initialState) {
            return;
        }
        initialState = false;

        // State 2 sets its text here, so its switch case is empty. Any other value besides 0 or 1
        // leaves the text unchanged but is still stored.
        if (state == 2) {
            stateText.setText("正在刷新");
        }
        switch (state) {
            case 0:
                stateText.setText("下拉刷新");
                break;
            case 1:
                stateText.setText("松开刷新");
                break;
            case 2:
                break;
        }
        headerState = state;
    }

    /**
     * Reports the laid-out height, which can lag a setHeaderHeight call until the next layout
     * pass.
     */
    public int getHeaderHeight() {
        return headerView.getHeight();
    }

    public void setHeaderHeight(int height) {
        // Negative heights clamp to 0, leaving the header fully collapsed.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

}
