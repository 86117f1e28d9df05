/*
 * Shows celebrities grouped by category, with one tab per category and a list of the selected
 * category's members. onCreate requests category "0" page "1"; a users result for "0" replaces
 * celebrities with the returned categories, selects the first, and builds the tabs. Tapping a tab
 * highlights it and requests that category. celebraryInfo is shared with the adapter, which reads
 * its celebrities list, so assigning celebraryInfo and calling refreshAdapter is how the list
 * switches. Follow and unfollow send requests by row position, then update the cache and the row's
 * mIsFollowed flag on success. At most one load request is pending, since each load cancels the
 * one in requestId first.
 */
package com.tencent.portfolio.social.ui.community;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UserCelebraryInfo;
import com.tencent.portfolio.social.data.UserCelebrity;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetCelebrityCallback;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.FriendMainPageUnFollowDialog;
import com.tencent.portfolio.social.ui.FriendMainPageUnFollowDialog.DeleteCheckListener;

import java.util.ArrayList;

public class CelebrityActivity extends TPBaseActivity {
    /**
     * Tab text colors and the unselected tab background are read from resources once in
     * initColors, before any tabs are built.
     */
    private int normalTextColor;
    private int selectedTextColor;
    private int unselectedBackgroundColor;
    protected TPTips tips = null;
    private LinearLayout tabContainer;
    private PullToRefreshListView pullToRefreshListView = null;
    private View emptyView;
    private ImageView backButton;
    private CelebrityActivity$CelebrityAdapter adapter;
    private ListView listView;
    private FriendMainPageUnFollowDialog unFollowDialog = null;
    RelativeLayout parentLayout;
    CustomProgressDialog progressDialog;
    /**
     * The category entries (UserCelebraryInfo) from the latest users result; tab order and tab
     * positions follow this list.
     */
    ArrayList celebrities = new ArrayList();
    /**
     * The category whose celebrities the adapter shows; it starts as a fresh empty instance so the
     * adapter has something to read before any result arrives.
     */
    UserCelebraryInfo celebraryInfo = new UserCelebraryInfo();
    PortfolioLogin loginService;
    /**
     * Id of the pending load request; -1 before the first load, and cancelled before each new load
     * and in onDestroy.
     */
    private int requestId = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celebrity);
        initColors();
        // The login component is fetched before the views are set up, because the adapter's follow
        // button checks it on every tap.
        loginService = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        initViews();
        // Category "0" asks for the category overview; its users result builds the tabs and
        // selects the first category.
        loadCelebrities("0", "1");
        progressDialog = CustomProgressDialog.createDialog(CelebrityActivity.this, "数据处理中...");
        // The progress dialog is built after the load is sent, so follow and unfollow null-check
        // it before use.
        progressDialog.setResponseKey(false);
    }

    private void initColors() {
        Resources resources = getResources();
        selectedTextColor = resources.getColor(R.color.custom_progressbar_red);
        normalTextColor = resources.getColor(R.color.text_black);
        unselectedBackgroundColor = resources.getColor(R.color.background_white);
    }

    private void initViews() {
        parentLayout = (RelativeLayout)findViewById(R.id.main_layout);
        backButton = (ImageView)findViewById(R.id.back_btn);
        initBackButton();

        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.refresh_listview);
        initListView();

        tabContainer = (LinearLayout)findViewById(R.id.celebrity_tabs_container);

        emptyView = findViewById(R.id.no_data_layout);
        // Passing false always hides the empty view, so it stays hidden until a result has been
        // handled.
        updateEmptyView(false);
    }

    private void initBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(CelebrityActivity.this);
            }
        });
    }

    private void initListView() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setCrashTag((ListView)pullToRefreshListView.getRefreshableView(), "CelebrityActivity");
            // Pull-to-refresh is turned off, so the widget here only hosts the ListView; loading
            // is driven by tabs instead.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView = (ListView)pullToRefreshListView.getRefreshableView();
            listView.setDivider(null);
            adapter = new CelebrityActivity$CelebrityAdapter(this, CelebrityActivity.this);
            pullToRefreshListView.setAdapter(adapter);
        }
    }

    private void updateEmptyView(boolean z) {
        // The empty view appears only when no categories are loaded and the caller says a result
        // has arrived. For example, an empty list with true shows it, while the same list with
        // false hides it.
        if (celebrities.size() == 0 && z) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            return;
        }
    }

    private void showTips() {
        // A new TPTips is made on each load, so the previous one is dismissed first.
        dismissTips();
        tips = new TPTips(CelebrityActivity.this, R.layout.loading_state_view);
        // The tips view is shown only when the root layout was found.
        if (tips != null && parentLayout != null) {
            tips.show(parentLayout);
        }
    }

    final void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    private void loadCelebrities(final String cat_id, String page_no) {
        // Cancelling the previous request keeps a slow response for an older tab from overwriting
        // the category chosen later.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        showTips();
        // The call returns a request id; its callbacks dismiss the loading tips and then handle
        // either a category summary or a list of category entries.
        requestId = SocialRequestCallCenter.Shared.reqGetMoreCelebrity(cat_id, page_no, new IGetCelebrityCallback() {
            @Override
            public int onCelebrityFetched(String category_id, int total, int page_no, boolean has_more) {
                dismissTips();
                // For the overview category "0", this shows the empty view if no categories have
                // been loaded yet.
                if (category_id != null && category_id.equals("0")) {
                    updateEmptyView(true);
                }
                // For a specific category, this switches to the stored entry whose catId matches.
                // If none matches, celebraryInfo keeps its previous value, and the list is
                // refreshed anyway.
                if (category_id != null && !category_id.equals("0")) {
                    int count = celebrities.size();
                    for (int i = 0; i < count; i++) {
                        if (category_id.equals(((UserCelebraryInfo)celebrities.get(i)).catId)) {
                            celebraryInfo = (UserCelebraryInfo) celebrities.get(i);
                            if (celebraryInfo == null) {
                                celebraryInfo = new UserCelebraryInfo();
                            }
                            break;
                        }
                    }
                    refreshAdapter();
                }
                return 0;
            }

            @Override
            public int onCelebrityUsersFetched(String category_id, ArrayList celebrities, boolean has_more) {
                dismissTips();
                // A users result hides the empty view before the list is rebuilt from the new
                // entries.
                updateEmptyView(false);
                handleCelebrityResult(category_id, celebrities);
                return 0;
            }
        });
        // A negative id means no request was sent, so no callback will dismiss the tips; they are
        // dismissed here instead.
        if (requestId < 0) {
            dismissTips();
        }
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private void handleCelebrityResult(String category_id, ArrayList catCelebrities) {
        if (category_id != null && catCelebrities != null) {
            // The stored categories are replaced wholesale, so entries from an earlier result do
            // not remain.
            celebrities.clear();
            celebrities.addAll(catCelebrities);
            int count = catCelebrities.size();
            if (count > 0 && category_id != null) {
                // For a specific category the matching entry becomes the selection; for "0" the
                // first entry is chosen, which matches the tab that createTabView styles as
                // selected at position 0.
                if (!category_id.equals("0")) {
                    for (int i = 0; i < count; i++) {
                        if (category_id.equals(((UserCelebraryInfo)celebrities.get(i)).catId)) {
                            celebraryInfo = (UserCelebraryInfo) celebrities.get(i);
                            if (celebraryInfo == null) {
                                celebraryInfo = new UserCelebraryInfo();
                            }
                            break;
                        }
                    }
                } else {
                    celebraryInfo = (UserCelebraryInfo) celebrities.get(0);
                    if (celebraryInfo == null) {
                        celebraryInfo = new UserCelebraryInfo();
                    }
                }
                // The adapter is refreshed only when at least one entry arrived; an empty result
                // leaves the list as it was.
                refreshAdapter();
            }
            // Tabs are rebuilt only for the overview category, so loading a single category does
            // not reset the tab bar.
            if (category_id != null && category_id.equals("0")) {
                buildTabs();
            }
        }
    }

    private void buildTabs() {
        // Old tabs are cleared first, so rebuilding does not stack a second row of tabs.
        tabContainer.removeAllViewsInLayout();
        int count = celebrities.size();
        for (int i = 0; i < count; i++) {
            TextView tabView = createTabView(this, ((UserCelebraryInfo)celebrities.get(i)).catName, i);
            tabContainer.addView(tabView);
            // Each listener captures its own catId, so a tab keeps loading its category whatever
            // the loop index later becomes.
            final String catId = ((UserCelebraryInfo)celebrities.get(i)).catId;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is highlighted before the request is sent, so the selection shows
                    // while the data loads.
                    highlightTab(catId);
                    loadCelebrities(catId, "1");
                }
            });
        }
    }

    private void highlightTab(String categoryId) {
        if (categoryId != null) {
            // When no category matches, selectedPosition stays 0 and the first tab is highlighted.
            // For example, with catIds "1","2","3", choosing "3" gives position 2; only tab 2 gets
            // the selected drawable and color, and the others get the white background.
            int selectedPosition = 0;
            for (int i = 0, count = celebrities.size(); i < count; i++) {
                if (categoryId.equals(((UserCelebraryInfo)celebrities.get(i)).catId)) {
                    selectedPosition = i;
                    break;
                }
            }
            // Tab views are matched to categories by index, which holds because buildTabs adds one
            // tab per entry in list order.
            int count = tabContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView tabView = (TextView)tabContainer.getChildAt(i);
                if (i == selectedPosition) {
                    tabView.setBackgroundResource(R.drawable.celebrity_tab_selected_drawable);
                    tabView.setTextColor(selectedTextColor);
                } else {
                    tabView.setBackgroundColor(unselectedBackgroundColor);
                    tabView.setTextColor(normalTextColor);
                }
            }
        }
    }

    private TextView createTabView(Context context, String content, int position) {
        // Each tab is a fixed 86 by 70 dp cell centered in the horizontal container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(context, 86), dpToPx(context, 70));
        lp.gravity = Gravity.CENTER;

        TextView view = new TextView(context);
        view.setText(content);
        view.setTextSize(15.0f);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setWidth(dpToPx(context, 86));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);

        // Only the first tab starts out styled as selected; the others keep the default background
        // with normal text.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.celebrity_tab_selected_drawable);
            view.setTextColor(selectedTextColor);
        } else {
            view.setTextColor(normalTextColor);
        }
        return view;
    }

    private int dpToPx(Context context, float dipValue) {
        // Density times dp is rounded to the nearest pixel by adding 0.5 before truncating. For
        // example, density 2.0 and 86 dp give 172.5, which becomes 172.
        return (int)((context.getResources().getDisplayMetrics().density * dipValue) + 0.5f);
    }

    void followCelebrity(final int position) {
        // The request is sent only when isValidPosition accepts the position against the current
        // category's list.
        if (isValidPosition(position)) {
            if (progressDialog != null) {
                progressDialog.show();
            }

            // The user data is captured before the request, so the success callback caches the
            // same user that was tapped.
            final SocialUserData userData = ((UserCelebrity)celebraryInfo.celebrities.get(position)).mUserData;
            String userID = userData.mUserID;
            // The callbacks dismiss the progress dialog. Success records the follow in the shared
            // cache and flips the row's icon; failure shows a toast chosen by cause, retcode and
            // errorcode.
            if (SocialRequestCallCenter.Shared.reqFollowUser(userID, new IFollowUser() {
                @Override
                public int requestFollowComplete(String ssoid, String cookie) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    SocialDataCacheManager.getInstance().followSocialUser(userData);
                    updateFollowState(position, true);
                    return 0;
                }

                @Override
                public int requestFollowFailed(String ssoid, int cause, int retcode, int errorcode) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A non-zero cause shows the network error. Otherwise retcode -256 shows the
                    // follow-limit message, including errorcode as the limit when it is positive,
                    // and any other retcode shows a generic follow-failed toast.
                    if (cause != 0) {
                        TPToast.showToast(parentLayout, getResources().getString(R.string.network_error));
                    } else if (retcode == -256) {
                        if (errorcode > 0) {
                            TPToast.showToast(parentLayout, String.format("您已达到关注上限%d人", errorcode));
                        } else {
                            TPToast.showToast(parentLayout, "您已达到关注上限");
                        }
                    } else {
                        TPToast.showToast(parentLayout, "关注失败");
                    }
                    return 0;
                }
            }) < 0 && progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    final void showUnFollowDialog(final int position) {
        // The dialog is created once and reused across taps.
        if (unFollowDialog == null) {
            unFollowDialog = new FriendMainPageUnFollowDialog(this);
            unFollowDialog.setCanceledOnTouchOutside(true);
        }
        // The dialog is reused, so the listener must target the position tapped this time
        unFollowDialog.setDeleteCheckListener(new FriendMainPageUnFollowDialog.DeleteCheckListener() {
            @Override
            public void onDeleteConfirmed() {
                unfollowCelebrity(position);
            }
        });
        unFollowDialog.show();
    }

    final void unfollowCelebrity(final int position) {
        if (progressDialog != null) {
            progressDialog.show();
        }

        // The user is looked up by position in the current category at confirm time, with no range
        // check here.
        String userID = ((UserCelebrity)celebraryInfo.celebrities.get(position)).mUserData.mUserID;
        if (SocialRequestCallCenter.Shared.reqUNFollowUser(userID, new IUNFollowUser() {
            @Override
            public int requestUnfollowComplete(String ssoid, String cookie) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The cache is updated using the ssoid passed to the callback, not the user id
                // captured before the request.
                SocialDataCacheManager.getInstance().unfollowSocialUser(ssoid);
                updateFollowState(position, false);
                return 0;
            }

            @Override
            public int requestUnfollowFailed(String ssoid, int cause, int retcode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Every unfollow failure shows the network error toast, whatever the cause or
                // retcode.
                TPToast.showToast(parentLayout, getResources().getString(R.string.network_error));
                return 0;
            }
        }) < 0 && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private boolean isValidPosition(int position) {
        // A position is accepted when the category and its list exist, the position is at most the
        // list size, and the entry at that index is non-null.
        return celebraryInfo != null && celebraryInfo.celebrities != null && position <= celebraryInfo.celebrities.size() && celebraryInfo.celebrities.get(position) != null;
    }

    private void updateFollowState(int position, boolean following) {
        QLog.d("CelebrityActivity", "updateData-" + position + "--" + following);
        ((UserCelebrity)celebraryInfo.celebrities.get(position)).mIsFollowed = following;
        // Refreshing the adapter rebinds the rows, so setFollowIcon redraws the button from the
        // new flag.
        refreshAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending load and dismissing both overlays keeps late callbacks and open
        // windows from outliving the screen.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        dismissTips();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the activity through the helper only when isValidKeyUp accepts the
        // event; any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
