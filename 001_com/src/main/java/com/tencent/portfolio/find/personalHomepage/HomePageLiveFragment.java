/*
 * Personal homepage tab listing one user's live messages. onCreateView pulls header data from the
 * host activity and builds views only when that data is present. Each onResume issues a fresh list
 * request and shows a waiting tip, which both callbacks dismiss. A non-empty result replaces the
 * contents of liveMsgs, the list the adapter also holds. setBlacklistState switches between the
 * content and a blocked view and remembers the state, so initViews can apply it once the views
 * exist. The tracked request id lets a pending request be cancelled before a new one starts and on
 * destroy.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.LiveStudioAdapter;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomePageLiveFragment extends HomePageBaseFragment {
    private static String LOG_TAG = "PersonalHomepageActivity";
    private RelativeLayout contentLayout;
    private RelativeLayout enterView;
    private TextView enterTextView;
    protected RecyclerView.LayoutManager layoutManager;
    private RelativeLayout failedLayout;
    private TextView failedText;
    private ImageView failedImage;
    private TextView errorText;
    private LiveStudioAdapter liveAdapter;
    /**
     * Passed to the adapter by reference and refilled in place by the callbacks; reassigning it
     * would detach the adapter.
     */
    private List<LiveMsg> liveMsgs = new ArrayList<>();
    private WrapRecyclerView recyclerView;
    private View rootView;
    private TPTips tips = null;
    /**
     * -1 means nothing pending; otherwise it holds the id from the last getLiveList call.
     */
    private int requestId = -1;
    /**
     * Last value given to setBlacklistState; defaults to 0, which shows the content.
     */
    private int blacklistState;
    /**
     * Looked up lazily the first time a non-zero state is applied, then reused.
     */
    private View blockedView;

    public HomePageLiveFragment() {
        setFragmentName("HomePageLiveFragment");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        QLog.dd(LOG_TAG, "HomePageLiveFragment-->onCreateView");
        // Must run before initViews, which returns early when careStockData is null and leaves
        // every view field null.
        loadHeaderData();
        this.rootView = layoutInflater.inflate(R.layout.homepage_live_fragment, viewGroup, false);
        initViews();
        return this.rootView;
    }

    @Override
    public void onResume() {
        QLog.dd(LOG_TAG, "HomePageLiveFragment-->onResume()");
        super.onResume();
        // When careStockData is null, the request returns at once and tips is null, so neither
        // call here does anything.
        requestLiveList();
        showTips();
    }

    private void initViews() {
        // Everything below needs header data; without it the fragment shows the bare inflated
        // layout.
        if (this.careStockData == null) {
            return;
        }
        this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.hp_live_content);
        this.enterView = (RelativeLayout) this.rootView.findViewById(R.id.hp_live_enter_view);
        this.enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time, because loadHeaderData can replace the field after
                // the listener is set.
                if (HomePageLiveFragment.this.careStockData != null) {
                    HomePageLiveFragment homePageLiveFragment = HomePageLiveFragment.this;
                    homePageLiveFragment.openLiveRoom(homePageLiveFragment.careStockData.mLiveRoomId);
                }
            }
        });
        this.enterTextView = (TextView) this.rootView.findViewById(R.id.hp_live_enter_tv);
        // The formatted prompt is only set when a user name exists; otherwise the layout's own
        // text stays.
        if (this.careStockData.mUserData != null && !TextUtils.isEmpty(this.careStockData.mUserData.mUserName)) {
            this.enterTextView.setText(String.format(getContext().getResources().getString(R.string.personal_live_enter_tips), this.careStockData.mUserData.mUserName));
        }
        this.recyclerView = (WrapRecyclerView) this.rootView.findViewById(R.id.hp_live_rv);
        // The adapter gets the same liveMsgs instance, so later clear and addAll calls show up
        // after notifyDataSetChanged.
        this.liveAdapter = new LiveStudioAdapter(getContext(), this.liveMsgs, null, this.careStockData.mUserData, 2);
        this.recyclerView.setAdapter(this.liveAdapter);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll effect.
        this.recyclerView.setOverScrollMode(2);
        this.failedLayout = (RelativeLayout) this.rootView.findViewById(R.id.hp_live_failed_layout);
        this.failedImage = (ImageView) this.rootView.findViewById(R.id.hp_live_failed_img);
        this.failedText = (TextView) this.rootView.findViewById(R.id.hp_live_failed_txt);
        // Created only here, so showTips and dismissTips do nothing until initViews has completed.
        this.tips = new TPTips(getActivity(), R.layout.social_simple_waiting_tips);
        // Applies a state recorded before the views existed. A setBlacklistState(1) call before
        // onCreateView only stores 1; this call then shows the blocked view.
        setBlacklistState(this.blacklistState);
    }

    private void openLiveRoom(String str) {
        Bundle bundle = new Bundle();
        // The room id goes under the "RoomId" key of the activity's extras.
        bundle.putString("RoomId", str);
        TPActivityHelper.showActivity(getActivity(), LiveActivity.class, bundle, 102, 110);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int i = this.requestId;
        // Cancels the request still tracked from the last onResume, if any.
        if (i >= 0) {
            LiveCallCenter.getInstance().cancelRequest(i);
        }
    }

    private void requestLiveList() {
        if (this.careStockData == null) {
            return;
        }
        int i = this.requestId;
        // Cancelling first keeps at most one list request tracked, even across repeated onResume
        // calls.
        if (i >= 0) {
            LiveCallCenter.getInstance().cancelRequest(i);
            this.requestId = -1;
        }
        // The returned id is stored so onDestroy or the next onResume can cancel this request.
        this.requestId = LiveCallCenter.getInstance().getLiveList(this.careStockData.mLiveRoomId, "-1", 4, null, new LiveCallCenter.GetLiveListDelegate() {
            @Override
            public void onComplete(List<LiveMsg> list, boolean firstFlag, int firstNumber, int secondNumber, boolean secondFlag, long longValue) {
                HomePageLiveFragment.this.dismissTips();
                // An empty result shows the no-data image and text but leaves the previous
                // liveMsgs and the adapter untouched.
                if (list.size() == 0) {
                    HomePageLiveFragment.this.failedLayout.setVisibility(View.VISIBLE);
                    HomePageLiveFragment.this.failedImage.setImageResource(R.drawable.live_no_data_img);
                    HomePageLiveFragment.this.failedText.setText("暂无数据");
                    return;
                }
                // Hides any earlier failure view, then replaces the shared list's contents and
                // refreshes the adapter.
                HomePageLiveFragment.this.failedLayout.setVisibility(View.GONE);
                HomePageLiveFragment.this.liveMsgs.clear();
                HomePageLiveFragment.this.liveMsgs.addAll(list);
                HomePageLiveFragment.this.liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int firstCode, int secondCode, int thirdCode, String message) {
                HomePageLiveFragment.this.dismissTips();
                HomePageLiveFragment.this.failedLayout.setVisibility(View.VISIBLE);
                HomePageLiveFragment.this.failedImage.setImageResource(R.drawable.group_no_net_img);
                HomePageLiveFragment.this.failedText.setText("当前网络不可用，请稍后重试");
            }
        });
    }

    private void showTips() {
        TPTips tips = this.tips;
        if (tips != null) {
            // The waiting tip is anchored to the content layout.
            tips.show(this.contentLayout);
        }
    }

    private void dismissTips() {
        TPTips tips = this.tips;
        if (tips != null) {
            tips.dismiss();
        }
    }

    // 0 shows the live content; any other state shows the blocked view with a state-specific message
    public void setBlacklistState(int i) {
        if (i == 0) {
            View view = this.blockedView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            RelativeLayout relativeLayout = this.contentLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.rootView != null && this.contentLayout != null) {
            // Both lookups are cached, so repeated calls reuse the same views.
            if (this.blockedView == null) {
                this.blockedView = this.rootView.findViewById(R.id.hp_live_blacklist_blocked);
            }
            if (this.errorText == null) {
                this.errorText = (TextView) this.rootView.findViewById(R.id.hp_error_txt);
            }
            this.contentLayout.setVisibility(View.GONE);
            this.blockedView.setVisibility(View.VISIBLE);
            // 1 picks the first blocked message; any other non-zero value, such as 2 or -1, picks
            // the second.
            if (i == 1) {
                this.errorText.setText(R.string.social_homepage_blacklist_blocked);
            } else {
                this.errorText.setText(R.string.social_homepage_blacklist_blocked_2);
            }
        }
        // Always recorded, even when no view changed, so initViews can apply it later.
        this.blacklistState = i;
    }
}
