/*
 * Shows a ranking of users' views that is fetched once when the screen is created. A waiting tip
 * covers the content until the reply arrives. A non-empty result fills and shows the list; an
 * empty result or a failure before any result shows the no-data layout. Tapping a row opens that
 * user's personal homepage with a copy of their user data. The back button, the back key and
 * onDestroy all cancel the pending request.
 */
package com.tencent.portfolio.social.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserSightRanking;
import com.tencent.portfolio.social.listener.IGetFriendSightRank;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

import java.util.ArrayList;

public class SightRankingActivity extends TPBaseActivity implements IGetFriendSightRank {

    private SightRankingAdapter adapter;    //适配器
    private ListView rankingListView;       //排行榜
    private TextView descriptionView;       //描述的文字
    private RelativeLayout noDataLayout;      //没有数据

    /**
     * The adapter and the row click listener are bound on the first non-empty result only. Later
     * results just update the rows and call notifyDataSetChanged.
     */
    private boolean hasAdapterBound = false;    //是否已经绑定适配器
    /**
     * Set by the first completed reply. After that, requestSightRankFailed leaves the screen as it
     * is instead of switching to the error state.
     */
    private boolean hasResult = false;          //是否有结果

    private TPTips loadingTips = null;
    private RelativeLayout contentLayout = null;

    /**
     * Starts at -1 so a cancel call before any request has an id to pass. Each new request
     * replaces it.
     */
    private int requestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_sight_ranking);

        initViews();
        bindBackButton();
        requestSightRank();
    }

    @Override
    protected void onDestroy() {
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        super.onDestroy();
    }

    private void initViews() {
        adapter = new SightRankingAdapter(this);
        rankingListView = (ListView)findViewById(R.id.sight_ranking_listview);
        descriptionView = (TextView)findViewById(R.id.sight_ranking_description);
        noDataLayout = (RelativeLayout)findViewById(R.id.social_sight_ranking_layout_nodata);
        contentLayout = (RelativeLayout)findViewById(R.id.sight_ranking_layout);
        loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    private void openUserHomepage(UserSightRanking rankingData) {
        // A new SocialUserData is filled through clone from the ranking's user data, and that copy
        // is what goes into the bundle under "bundle_key_user_data".
        if (rankingData == null) return;
        // 点进别人的首页
        Bundle userHomeBundle = new Bundle();
        SocialUserData userData = new SocialUserData();
        userData.clone(rankingData.mUserData);

        userHomeBundle.putSerializable("bundle_key_user_data",userData);
        TPActivityHelper.showActivity(this, PersonalHomepageActivity.class,userHomeBundle, 102, 101);
    }

    private void requestSightRank() {
        if (loadingTips != null && contentLayout != null) {
            loadingTips.show(contentLayout);
        }
        // The previous request is cancelled first. A negative id means nothing was sent, so the
        // waiting tip is closed at once because no callback will arrive.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        requestId = SocialRequestCallCenter.Shared.reqGetFriendSightRank(this);
        if (requestId < 0) {
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
        }
    }

    private void bindBackButton() {
        ImageView backButton = (ImageView)findViewById(R.id.sight_ranking_navi_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndClose();
            }
        });
    }

    private void cancelAndClose() {
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        TPActivityHelper.closeActivity(SightRankingActivity.this);
    }

    @Override
    public int requestSightRankComplete(ArrayList<UserSightRanking> arrayList, boolean isStatic) {
        if (adapter != null) {
            hasResult = true;
            if (loadingTips != null) {
                loadingTips.dismiss();
            }

            if (rankingListView != null && arrayList != null && arrayList.size() > 0) {
                rankingListView.setVisibility(View.VISIBLE);
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }
                adapter.setRankings(arrayList);
                adapter.notifyDataSetChanged();
                if (!hasAdapterBound) {
                    hasAdapterBound = true;
                    rankingListView.setAdapter(adapter);
                    rankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UserSightRanking rankingData = adapter.getRankingAt(position);
                            openUserHomepage(rankingData);
                        }
                    });
                }
            } else {
                if (rankingListView != null) {
                    rankingListView.setVisibility(View.GONE);
                }
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return 0;
    }

    @Override
    public int requestSightRankFailed(int errorType, int errorCode, boolean hasLocalData) {
        if (!hasResult) {
            if (loadingTips != null) {
                loadingTips.dismiss();
            }
            if (rankingListView != null) {
                rankingListView.setVisibility(View.GONE);
            }

            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            if (descriptionView != null) {
                descriptionView.setText(R.string.sight_ranking_default_netError);
            }
        }
        return 0;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled only when isValidKeyUp accepts it. The request is then cancelled
        // and the activity closed the same way as the on-screen back button, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            cancelAndClose();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
