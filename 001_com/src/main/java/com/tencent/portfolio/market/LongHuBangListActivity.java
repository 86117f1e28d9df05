/*
 * Screen that shows an expandable list of ranking groups. onCreate binds views with ButterKnife,
 * installs the child-click listener and calls loadData. loadData cancels any pending request and
 * starts a new one; its callback ($3) fills groups and listData, sets the adapter and adds the
 * header built by createHeaderView. showData and showNoData switch between the list and the empty
 * view, and onDestroy cancels the request again.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.market.data.CLongHuBangListData;
import com.tencent.portfolio.market.request.CMarketCallCenter;

import java.util.ArrayList;

public class LongHuBangListActivity extends TPBaseActivity {
    @BindView(R.id.expand_list)
    ExpandableListView mExpandListView;
    @BindView(R.id.mainview)
    RelativeLayout mMainView;
    @BindView(R.id.mNoDataView)
    LinearLayout mNoDataView;
    /**
     * Set to true only when a result arrives while offline; it decides whether a failed request
     * shows the empty view.
     */
    boolean hasData = false;
    /**
     * Each entry is an ArrayList of items whose first element supplies the group title; this list
     * is shared with the adapter and the click handlers.
     */
    ArrayList<ArrayList> groups;
    CLongHuBangListData listData;

    /**
     * Tied to R.id.back through the ViewBinding class.
     */
    @OnClick
    public void onBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.longhubang_list_activity);

        // Must run after setContentView so the ids can be found, and before initList, which uses
        // mExpandListView.
        ButterKnife.bind(this);

        initList();
        loadData();
    }

    private void initList() {
        // Passing null removes the list's default group indicator.
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setOnChildClickListener(new LongHuBangListActivity$1(this));
    }

    /**
     * Builds the header from listData: the date, a count that adds szCount and shCount (12 + 8
     * shows 上榜20只), and content cut to about three lines. Without listData the views keep their
     * inflated state, but the container still gets the news click listener.
     */
    final View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.longhubang_list_header, null);
        if (view != null) {
            TextView dateView = view.findViewById(R.id.date);
            TextView countView = view.findViewById(R.id.count);
            TextView contentView = view.findViewById(R.id.content);
            RelativeLayout relativeLayout = view.findViewById(R.id.container);
            if (listData != null) {
                dateView.setText(listData.date);
                countView.setText("上榜" + (listData.szCount + listData.shCount) + "只");
                TextPaint paint = contentView.getPaint();
                // Usable width is the display width minus 40dp. For example, a 1080 px display
                // where 40dp is 120 px gives 960; if 正 measures 48 px, maxCharNum is 960 * 3 / 48
                // - 6 = 54.
                int containerW =
                        (((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth()) - JarEnv.dip2pix(40.0F);
                // three lines' worth of characters, minus room for the trailing link text
                int maxCharNum = containerW * 3 / (int) paint.measureText("正") - 6;
                if (!TextUtils.isEmpty(listData.content)) {
                    // Truncation overwrites listData.content itself, so the field keeps the
                    // shortened text afterwards.
                    if (listData.content.length() > maxCharNum) {
                        listData.content = listData.content.substring(0, maxCharNum);
                    }
                }
                if (!TextUtils.isEmpty(listData.content)) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    contentView.setText(listData.content + "..." + "   " + "[查看全文]");
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }

            relativeLayout.setOnClickListener(new LongHuBangListActivity$2(this));
        }
        return view;
    }

    final void loadData() {
        // Any earlier list request is cancelled before a new one starts, including when the retry
        // handler calls this again.
        showCommonLoading("");
        CMarketCallCenter.getInstance().cancelLongHuBangListRequest();
        CMarketCallCenter.getInstance().requestLongHuBangList(new LongHuBangListActivity$3(this));

    }

    final void showNoData() {
        // The null checks let these methods return quietly if views are not bound; the empty
        // view's listener ($4) retries the load.
        if (mNoDataView == null || mExpandListView == null) {
            return;
        }
        mExpandListView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        mNoDataView.setOnClickListener(new LongHuBangListActivity$4(this));
    }

    final void showData() {
        if (mNoDataView == null || mExpandListView == null) {
            return;
        }
        mExpandListView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        // The back key closes the screen through TPActivityHelper only when isValidKeyUp accepts
        // it; otherwise false is returned and the event goes on to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            consume = true;
        }
        return consume;
    }

    @Override
    protected void onDestroy() {
        // Cancels the outstanding list request before the base class tears down.
        CMarketCallCenter.getInstance().cancelLongHuBangListRequest();
        super.onDestroy();
    }
}
