/*
 * Shows a paged list of ranked users and lets a logged-in user follow them. loadGeniusList fetches
 * pages through FindCallCenter and appends them to geniusList, which the adapter shares.
 * Afterwards updateFooter and updateFailedView redraw the footer and the failure panel from
 * hasLoaded, nextPage and the list size. Scrolling to the end loads the next page, and a login
 * change reloads everything loaded so far from offset 0. Follow taps reach tryFollow through
 * followListener, which checks login and network before doFollow sends the request and patches the
 * item in place.
 */
package com.tencent.portfolio.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.Request.callback.IGetGeniusListDelegate;
import com.tencent.portfolio.find.data.GeniusData;
import com.tencent.portfolio.find.data.GeniusInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCareStockData;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

public class GeniusListActivity extends TPBaseActivity implements PortfolioLoginStateListener {
    /**
     * onActivityResult acts only when the result code equals this value; the returned intent may
     * carry a UserCareStockData under BUNDLE_DATA_PERSONPAGE.
     */
    public static final int REQCODE_CODE = 16;

    public static final String BUNDLE_DATA_CHATROOM = "bundle_data_chatroom";
    public static final String BUNDLE_DATA_PERSONPAGE = "bundle_data_personpage";

    private PortfolioLogin loginModel;

    private RelativeLayout mainView;
    protected RecyclerView.LayoutManager layoutManager;

    private WrapRecyclerView recyclerView;
    private GeniusAdapter adapter;

    /**
     * The same instance is handed to the adapter, so rows change by editing this list and then
     * notifying. It stays null until the first successful response.
     */
    private ArrayList<GeniusInfo> geniusList;// 牛人List

    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;
    /**
     * Page size: a normal load asks for mPageCount items starting at offset pageIndex *
     * mPageCount.
     */
    public int mPageCount = 20;
    /**
     * Set true after a successful response and false after an error or an unsent request.
     * updateFailedView uses it to choose between the empty-data message and the no-network
     * message.
     */
    private boolean hasLoaded = false;
    /**
     * Counts the loaded pages that were followed by more data; it sets the offset of the next
     * load.
     */
    private int pageIndex = 0;
    /**
     * Id of the pending list request, or -1 when there is none; each new load cancels the old
     * request first.
     */
    private int requestId = -1;
    /**
     * Copied from the response's totalCount. Only the value 1 lets pageIndex advance and makes the
     * footer offer more items; any other value is treated as the end of the list.
     */
    private int nextPage = 1;
    /**
     * True while a list request is out. loadGeniusList returns at once while it is set, so
     * repeated scroll events cannot stack requests.
     */
    private boolean requesting = false;

    private CustomProgressDialog progressDialog;
    private int followRequestId = -1;// 关注请求ID
    private SocialListViewFooterView footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setRetryListener and loadGeniusList, because both use the
        // views and adapter it creates. The login listener added here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genius_activity);
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginModel.addLoginStateListener(this);
        initViews();
        setRetryListener();
        showLoading();
        loadGeniusList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        mainView = (RelativeLayout) findViewById(R.id.genius_more_main_view);
        CommonNavigationView navigationView = (CommonNavigationView) findViewById(R.id.genius_more_nav);
        navigationView.setTitle("牛人榜", 2);
        navigationView.setRefreshBtnShow(false);

        failedLayout = (RelativeLayout) findViewById(R.id.genius_failed_layout);
        failedImage = (ImageView) findViewById(R.id.genius_more_failed_img);
        failedText = (TextView) findViewById(R.id.genius_failed_txt);
        failedLayout.setVisibility(View.GONE);

        recyclerView = (WrapRecyclerView) findViewById(R.id.genius_recyclerview);
        // The adapter receives followListener, so every row's follow action ends in tryFollow.
        adapter = new GeniusAdapter(followListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Created once and reused; showFooter attaches its view to the list at most once.
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);
        // onScrolled keeps the footer informed of the visible range. onScrollStateChanged then
        // asks the footer whether the last item is on screen and more items remain; if so, it
        // shows the footer spinner and loads the next page.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                QLog.dd("GeniusListActivity", "onScrollStateChanged getIsVisiableItemEnd--"
                        + footerView.getIsVisiableItemEnd() + "--isall--" + footerView.getIsAllItemsEnd());
                if ((null != adapter) && (adapter.getItemCount() != 0)
                        && footerView.getIsVisiableItemEnd()
                        && !footerView.getIsAllItemsEnd()) {
                    QLog.dd("GeniusListActivity", "onScrollStateChanged 加载更多--" + footerView.getIsAllItemsEnd());
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                    loadGeniusList(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initViews installed a LinearLayoutManager.
                int firstVisibleItem = ((LinearLayoutManager) GeniusListActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int visibleItemCount = GeniusListActivity.this.recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = GeniusListActivity.this.recyclerView.getLayoutManager().getItemCount();
                QLog.dd("GeniusListActivity", "onScrolled firstVisibleItem--" + firstVisibleItem
                        + "--visibleItemCount--" + visibleItemCount + "--totalItemCount--" + totalItemCount);
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        progressDialog.setResponseKey(false);
    }

    private void setRetryListener() {
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before retrying, and updateFailedView shows it again if the
                // retry still leaves the list empty.
                failedLayout.setVisibility(View.GONE);
                loadGeniusList(false);
            }
        });
    }

    private void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg);
    }

    /**
     * Without refresh, it asks for the next page: pageIndex 2 with page size 20 gives offset 40
     * and count 20. With refresh, it reloads everything counted so far in one request from offset
     * 0: pageIndex 3 gives count 60, and pageIndex 0 falls back to one page of 20.
     */
    private void loadGeniusList(final boolean isRefresh) {
        if (requesting) {
            return;
        }
        requesting = true;

        // Cancels any earlier request so that only the latest response reaches the callback below.
        if (requestId >= 0) {
            FindCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
        int offsetInt = pageIndex * mPageCount;
        int pageCount = mPageCount;

        if (isRefresh) {
            offsetInt = 0;
            pageCount = pageIndex * mPageCount;
            if (pageIndex == 0) {
                pageCount = mPageCount;
            }
        }
        // A refresh empties the list before sending, so the response replaces the old rows instead
        // of extending them.
        if (isRefresh && null != geniusList) {
            geniusList.clear();
        }
        requestId = FindCallCenter.getInstance().getGeniusList(offsetInt, pageCount, new IGetGeniusListDelegate() {
            @Override
            public void onGeniusListLoaded(GeniusData data) {
                requesting = false;
                dismissLoading();
                if (geniusList == null) {
                    geniusList = new ArrayList<>();
                }
                int moreCount = 0;
                // The size before appending lets a pure append be reported as an inserted range
                // starting at this index.
                int size = geniusList.size();

                if (null != data) {
                    if (null != data.geniusInfos) {
                        moreCount = data.geniusInfos.size();
                        if (moreCount > 0) {
                            geniusList.addAll(data.geniusInfos);
                        }
                    }
                    nextPage = data.totalCount;
                }
                // pageIndex moves on only while more pages remain, so a final page is not counted.
                // A refresh reloads pages already counted, so it moves on only from the first page.
                if (nextPage == 1 && (!isRefresh || pageIndex == 0)) {
                    pageIndex++;
                }

                adapter.setGeniuses(geniusList);
                // An append to a non-empty list is reported as an insert: 20 existing rows plus 20
                // new ones give an insert of 20 at position 20. A first load, an empty page or a
                // refreshed list gets a full data change instead.
                if (size > 0 && moreCount > 0) {
                    adapter.notifyItemRangeInserted(size, moreCount);
                } else {
                    adapter.notifyDataSetChanged();
                }
                hasLoaded = true;
                updateFooter();
                updateFailedView();
            }

            @Override
            public void onGeniusListError(int errCode, int operCode, int extCode, String errMsg) {
                requesting = false;
                // Items already shown stay on screen; with an empty list, the panel shows the
                // no-network state.
                hasLoaded = false;
                dismissLoading();
                updateFooter();
                updateFailedView();
                // The toast is chosen in this order: errCode first, then operCode, then the
                // server's own message.
                if (errCode != 0) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                } else if (operCode != 0) {
                    showToast("获取数据失败");
                } else {
                    showToast(errMsg);
                }
            }
        });

        // A negative id means no request was issued, so the spinner is closed here and requesting
        // is cleared.
        if (requestId < 0) {
            requesting = false;
            hasLoaded = false;
            dismissLoading();
            updateFooter();
            updateFailedView();
        }
    }

    /**
     * Any items hide the panel. With no items, hasLoaded chooses between the empty-data image and
     * text and the no-network image and text.
     */
    private void updateFailedView() {
        int count = 0;
        if (null != geniusList) {
            count = geniusList.size();
        }
        if (hasLoaded) {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_error_layout_empty_data_image));
                failedText.setText("暂无数据");
            }
        } else {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_error_layout_no_network_image));
                failedText.setText(PConfiguration.sApplicationContext.getResources().getString(R.string.find_genius_default_error));
            }
        }
    }

    private void showLoading() {
        showCommonLoading("");
    }

    private void dismissLoading() {
        dissmissCommonLoading();
    }

    private void updateFooter() {
        // The footer is removed while the adapter has no rows and shown otherwise.
        if (adapter != null && adapter.getItemCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // showFooter runs after every load, so this check stops the footer view from being added
        // twice.
        if ((recyclerView != null) && (recyclerView.getFootersCount() < 1)) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }

        // The footer shows its loading-more state only when nextPage is 1. Otherwise it shows the
        // end wording, and its all-items-end flag stops further scroll loads.
        boolean isAllItemsEnd = true;
        if (nextPage == 1) {
            isAllItemsEnd = false;
        }
        footerView.setIsAllItemsEnd(isAllItemsEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isAllItemsEnd);
    }

    private void hideFooter() {
        if (recyclerView != null) {
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }


    private GeniusFollowOperate followListener = new GeniusFollowOperate() {
        @Override
        public void followGenius(GeniusInfo info) {
            GeniusListActivity.this.tryFollow(info);
        }
    };


    /**
     * A user who is not logged in is sent to login and nothing is followed; the later login change
     * triggers a refresh through onPortfolioLoginStateChanged. Without a network it only shows a
     * toast.
     */
    private void tryFollow(GeniusInfo info) {
        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!model.isLoggedIn()) {
            model.doLoginAction(this, 1);
            return;
        }
        if (!TPNetworkMonitor.isNetworkAvailable()) {
            showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
            return;
        }

        doFollow(info);
    }

    /**
     * Returns quietly when the item or its user is missing. Otherwise it shows the dialog, cancels
     * any earlier follow request, reports the click event and sends the follow for the user's id.
     */
    private void doFollow(final GeniusInfo info) {
        if (null == info || null == info.fromUser) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        if (followRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
            followRequestId = -1;
        }
        CBossReporter.reportEventName("nrb_guanzhu_click");
        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(info.fromUser.mUserID, new IFollowUser() {
            @Override
            public int requestFollowFailed(String userId, int errcode, int variedcode, int maxFollow) {
                // Each failure closes the dialog. The toast tells apart a network error, the
                // follow limit (including the limit when it is positive) and any other failure.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (errcode != 0) {
                    TPToast.showToast(mainView, getResources().getString(R.string.social_error_network));
                } else if (variedcode == -256) // 超过关注上限数量
                {
                    if (maxFollow > 0) {
                        String message = String.format("您已达到关注上限%d人", maxFollow);
                        TPToast.showToast(mainView, message);
                    } else {
                        TPToast.showToast(mainView, "您已达到关注上限");
                    }
                } else {
                    TPToast.showToast(mainView, "关注失败");
                }
                return 0;
            }

            @Override
            public int requestFollowComplete(String fanId, String followId) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Marks the item as followed and raises its fan count string by one, so "12"
                // becomes "13". A non-numeric count is logged and kept unchanged, then the whole
                // list is redrawn.
                info.mIsFollow = true;
                String fanCount = info.mFansCnt;
                try {
                    int num = Integer.valueOf(fanCount);
                    num++;
                    fanCount = String.valueOf(num);
                } catch (Exception e) {
                    QLog.de("PortfolioException", e.toString());
                }
                info.mFansCnt = fanCount;
                if (null != adapter) {
                    adapter.setGeniuses(geniusList);
                    adapter.notifyDataSetChanged();
                }

                SocialUserData followUser = info.fromUser;
                if (followUser != null) {
                    // Also records the followed user in the shared social cache, outside this
                    // list.
                    SocialDataCacheManager.getInstance().followSocialUser(followUser);
                }
                return 0;
            }
        });

        // A negative id means nothing was sent, so the dialog opened above is closed here.
        if (followRequestId < 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The list request and any pending follow request are cancelled here.
        super.onDestroy();
        if (requestId >= 0) {
            FindCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
        if (followRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
            followRequestId = -1;
        }
        if (null != loginModel) {
            loginModel.removeLoginStateListener(this);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        loadGeniusList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the first list item whose user id matches the returned user and copies the
        // returned follow flag onto it, then redraws only that row. If any piece along the way is
        // missing, the method returns without changing anything.
        if (resultCode == REQCODE_CODE) {
            if (null != data && data.hasExtra(BUNDLE_DATA_PERSONPAGE)) {
                UserCareStockData stockData = (UserCareStockData) data.getSerializableExtra(BUNDLE_DATA_PERSONPAGE);
                if (null == stockData) {
                    return;
                }
                if (null == stockData.mUserData) {
                    return;
                }
                if (null == geniusList) {
                    return;
                }
                String userId = stockData.mUserData.mUserID;
                if (null == userId) {
                    return;
                }
                int index = 0;
                boolean find = false;
                for (int i = 0; i < geniusList.size(); i++) {
                    GeniusInfo item = geniusList.get(i);
                    if (null != item && null != item.fromUser && userId.equals(item.fromUser.mUserID)) {
                        index = i;
                        item.mIsFollow = stockData.mIsFollowed;
                        find = true;
                        break;
                    }
                }
                if (find) {
                    if (null != adapter) {
                        adapter.setGeniuses(geniusList);
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

}
