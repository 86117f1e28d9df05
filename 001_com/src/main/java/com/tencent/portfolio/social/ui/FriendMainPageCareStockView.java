/*
 * A LinearLayout that lists a friend's cared stocks as one child row per entry, or swaps to an
 * empty tip when there are none. init must run after the layout is inflated, because setData and
 * showNoContent dereference contentView. setData casts it to LinearLayout. Each call to setData
 * rebuilds all rows from scratch.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.CareStockData;
import com.tencent.portfolio.social.data.UserCareStockData;

/**
 * 好友主页关注个股视图
 *
 */
public class FriendMainPageCareStockView extends LinearLayout {
    /**
     * constants
     */
    private final int MAX_STATE = 3;
    /**
     * STATE_EMPTY shares the value 3 with MAX_STATE; currentState is only written in this class,
     * never read.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_STOCK = 1;
    private final int STATE_FUND = 2;
    private final int STATE_EMPTY = 3;
    /**
     * content view
     */
    private View contentView = null;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 当前状态
     */
    private int currentState = STATE_IDLE;

    /**
     * 主构造函数
     *
     * @param context 上下文
     */
    public FriendMainPageCareStockView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
    }

    public FriendMainPageCareStockView(Context context) {
        this(context, null);
    }

    /**
     * Finds the stock rows' container (contentView) and the empty tip; call once after inflating.
     */
    public void init() {
        // Only contentView is cached here; the empty tip is looked up by id each time its
        // visibility changes.
        contentView = findViewById(R.id.friend_mainpage_care_stock_content);
    }

    /**
     * One FriendMainPageCareStockItemView per cared stock; null data or no stocks shows the empty
     * tip.
     */
    public void setData(UserCareStockData data) {
        LinearLayout container = (LinearLayout) contentView;
        // Old rows are cleared before the empty check, so stale stocks never stay visible behind
        // the empty tip.
        container.removeAllViews();
        if (data == null || data.mCareStockDataList == null || data.mCareStockDataList.size() == 0) {
            showNoContent();
            return;
        }
        for (CareStockData careStockData : data.mCareStockDataList) {
            FriendMainPageCareStockItemView itemView = new FriendMainPageCareStockItemView(context);
            itemView.setCareStockData(careStockData);
            // Every row receives the same owner data from the response alongside its own stock
            // entry.
            itemView.setUserData(data.mUserData);
            container.addView(itemView);
        }
        currentState = STATE_STOCK;
        contentView.setVisibility(View.VISIBLE);
        findViewById(R.id.friend_mainpage_care_stock_empty).setVisibility(View.GONE);
    }

    public void showNoContent() {
        currentState = STATE_EMPTY;
        contentView.setVisibility(View.GONE);
        findViewById(R.id.friend_mainpage_care_stock_empty).setVisibility(View.VISIBLE);
    }
}
