/*
 * Footer cell under a group's stock list. It shows either an "add stock" or "add fund" entry, or
 * the creator of a followed group, along with one line of extra tips, optional news-expansion
 * controls and a logo. setGroupData and onShown both run refreshTips, which picks the tip text
 * from remote wording or from login state and the group's holdings. It then switches between the
 * add layout and the sharing layout. adjustLayoutHeights and collapseLayouts resize a top and a
 * bottom spacer so the footer fills what is left of its parent cell. Taps on the add image or text
 * are reported and forwarded to the search box listener.
 */
package com.tencent.portfolio.groups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.groups.util.GestureBehavior;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.utils.TPJarEnv;

public class GroupPagerAutoMeasureTipsView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout addTipsLayout;
    private LinearLayout stockAddLayout;
    private RelativeLayout sharingInfoLayout;
    private TextView addText;
    private ImageView addImage;
    private ImageView followOwnerIcon;
    private TextView followOwnerTips;
    private TextView additionTips;
    private View additionTipsDivider;
    private ImageView companyIcon;
    private View newsTitle;
    private ImageView expandButton;
    private PortfolioGroupData groupData;
    private GroupPagerListViewAdapter.ISearchBoxClickListener searchBoxClickListener;
    private View topView;
    private View bottomView;
    private View newsDivider;
    /**
     * Subtracted from the free height in adjustLayoutHeights so the logo still fits below the top
     * spacer.
     */
    private int stareLogoHeight;
    /**
     * Two dp converted to pixels; adjustLayoutHeights ignores height differences within this
     * margin.
     */
    private int heightTolerance = JarEnv.dip2px(TPJarEnv.appContext, 2f);

    public GroupPagerAutoMeasureTipsView(Context context) {
        super(context);
        this.context = context;
        initLogoHeight();
        initViews();
    }

    public GroupPagerAutoMeasureTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLogoHeight();
        initViews();
    }

    public GroupPagerAutoMeasureTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLogoHeight();
        initViews();
    }

    public void setGroupData(PortfolioGroupData groupData){
        this.groupData = groupData;
        refreshTips();
    }

    public void setSearchBoxClickListener(GroupPagerListViewAdapter.ISearchBoxClickListener searchBoxClickListener){
        this.searchBoxClickListener = searchBoxClickListener;
    }

    private void initLogoHeight() {
        // Runs in every constructor before initViews; getDimension returns pixels as a float, and
        // the cast truncates it.
        stareLogoHeight = (int) context.getResources().getDimension(R.dimen.my_groups_stare_logo_height);
    }

    public void adjustLayoutHeights(int pageSelected) {
        // The spacers come from the inflated layout and are looked up lazily here; if either id is
        // missing, nothing is resized.
        if (topView == null || bottomView == null) {
            topView = findViewById(R.id.auto_adjust_top_view);
            bottomView = findViewById(R.id.auto_adjust_bottom_view);
        }
        View parentCell = (View) getParent();
        // 从父list item中减除得到合理的消息空白高度
        if (parentCell != null && topView != null && bottomView != null) {
            // Free height is the parent height minus this view's top, the spacer's top, the drawer
            // offset and the logo height. For example, 1000 − 200 − 50 − 100 − 80 gives 570; a
            // negative result is clamped to 0.
            int compensateHeight = parentCell.getHeight() - getTop() - topView.getTop()
                    - (int)GestureBehavior.getInstance().getDrawerOffset() - stareLogoHeight;
            compensateHeight = compensateHeight < 0 ? 0 : compensateHeight;

            // 更新顶部空白
            LinearLayout.LayoutParams topParams =
                    (LinearLayout.LayoutParams) topView.getLayoutParams();
            // The tolerance of about 2dp stops relayout over rounding noise. Shrinking applies on
            // any position, but growing applies only while the list shows its first row (0).
            if (topParams.height - compensateHeight > heightTolerance ||
                    (topParams.height - compensateHeight < -heightTolerance && pageSelected == 0)) {
                topParams.height = compensateHeight;
                topView.setLayoutParams(topParams);
            }

            // The top value is discarded, so the bottom spacer becomes just the drawer offset
            // truncated to int; for example, 100.7 gives 100.
            compensateHeight = 0;
            compensateHeight = (int) (compensateHeight + GestureBehavior.getInstance().getDrawerOffset());
            // 更新底部空白
            LinearLayout.LayoutParams bottomParams =
                    (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            // Unlike the top spacer, the bottom one is updated in both directions, whatever the
            // selected page.
            if (Math.abs(bottomParams.height - compensateHeight) > heightTolerance) {
                bottomParams.height = compensateHeight;
                bottomView.setLayoutParams(bottomParams);
            }
        }
    }

    /**
     * Sets both spacers to zero height, calling setLayoutParams only when a height actually
     * changes so no needless layout pass is requested.
     */
    public void collapseLayouts() {
        if (topView == null || bottomView == null) {
            topView = findViewById(R.id.auto_adjust_top_view);
            bottomView = findViewById(R.id.auto_adjust_bottom_view);
        }
        View parentCell = (View) getParent();
        if (parentCell != null && topView != null && bottomView != null) {
            // 更新顶部空白
            LinearLayout.LayoutParams topParams =
                    (LinearLayout.LayoutParams) topView.getLayoutParams();
            if (topParams.height != 0) {
                topParams.height = 0;
                topView.setLayoutParams(topParams);
            }

            // 更新底部空白
            LinearLayout.LayoutParams bottomParams =
                    (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            if (bottomParams.height != 0) {
                bottomParams.height = 0;
                bottomView.setLayoutParams(bottomParams);
            }
        }
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the cell to it and returns the root, so
        // addTipsLayout is this view itself.
        addTipsLayout = (LinearLayout) inflater.inflate(R.layout.my_groups_group_item_add_tips_cell, this);
        stockAddLayout = (LinearLayout) addTipsLayout.findViewById(R.id.my_groups_adapter_stock_add_layout);
        ViewGroup linearLayout = (ViewGroup) addTipsLayout.findViewById(R.id.mygroups_stock_add_ll);
        addText = (TextView) linearLayout.findViewById(R.id.mygroups_stock_add_txt);
        addImage = (ImageView) linearLayout.findViewById(R.id.mygroups_stock_add_img);
        sharingInfoLayout = (RelativeLayout) addTipsLayout.findViewById(R.id.my_groups_adapter_sharing_info_layout);
        followOwnerIcon = (ImageView) addTipsLayout.findViewById(R.id.my_groups_adapter_follow_group_owner_icon);
        followOwnerTips = (TextView) addTipsLayout.findViewById(R.id.my_groups_adapter_follow_group_owner_tips);
        additionTips = (TextView) addTipsLayout.findViewById(R.id.my_groups_group_adapter_addition_tips);
        additionTipsDivider = addTipsLayout.findViewById(R.id.my_groups_group_adapter_addition_tips_divider);
        companyIcon = (ImageView) addTipsLayout.findViewById(R.id.my_groups_group_company_icon);
        newsDivider = addTipsLayout.findViewById(R.id.news_divider);
        newsTitle = addTipsLayout.findViewById(R.id.mygroups_news_txt);
        expandButton = (ImageView) addTipsLayout.findViewById(R.id.portfolio_list_expand_btn);
        // Only these two views get this listener; onClick checks their ids before acting.
        addImage.setOnClickListener(this);
        addText.setOnClickListener(this);
    }

    public void refreshTips(){
        if (addTipsLayout == null) {
            initViews();
        }
        String mStockWordings = null;
        if (RemoteControlAgentCenter.getInstance().staticData != null) {
            mStockWordings = RemoteControlAgentCenter.getInstance().staticData.mMyStocksWordings;
        }

        // Non-empty remote wording overrides everything else. It sets the tip text without
        // touching visibility, and it skips the login and holdings checks and the add/sharing
        // layout switch below.
        if (mStockWordings != null && mStockWordings.length() > 0) {
            if (additionTips != null) {
                additionTips.setText(mStockWordings);
            }
        } else {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            boolean isLogin = loginComponent != null && loginComponent.isLoggedIn();
            boolean hasHK = false;
            boolean isShareGroup = false;
            if (groupData != null && groupData.mGroupItems != null) {
                isShareGroup = groupData.mIsFollowGroup;
                for (PortfolioGroupItem item : groupData.mGroupItems) {
                    // The first item of market type 2 whose stock type does not start with "ZS"
                    // sets hasHK and stops the scan.
                    if (item.mStock.mStockCode.getMarketType() == 2) {
                        if (!item.mStock.mStockType.startsWith("ZS")) {
                            hasHK = true;
                            break;
                        }
                    }
                }
            }

            if (additionTips != null) {
                // Logged out: the tip shows only when hasHK is set, using the promote-login text.
                // Logged in with valid HK access: the tip is hidden. Logged in without it, the
                // text depends on the count below.
                if (!isLogin) {
                    if (hasHK) {
                        additionTipsDivider.setVisibility(VISIBLE);
                        additionTips.setVisibility(VISIBLE);
                        String promoterText = GroupPagerPromoteLoginTipsUtil.getPromoteTipWithDelay(hasHK);
                        additionTips.setText(promoterText);
                    } else {
                        additionTips.setVisibility(GONE);
                        additionTipsDivider.setVisibility(GONE);
                    }
                } else {
                    if (HKPayManager.getInstance().isHkValid()) {
                        additionTips.setVisibility(GONE);
                        additionTipsDivider.setVisibility(GONE);
                    } else {
                        if (hasHK) {
                            // The count comes from MyGroupDataUtil, separately from the scan
                            // above. For example, 25 selects the "exceed twenty" text, 20 selects
                            // "less twenty", and 0 hides the tip.
                            int hkStockCount = MyGroupDataUtil.INSTANCE.getHKStockCnt(groupData);
                            if (hkStockCount > 20) {
                                additionTips.setVisibility(VISIBLE);
                                additionTipsDivider.setVisibility(VISIBLE);
                                additionTips.setText(R.string.portfolio_alert_group_by_hk_exceed_twenty);
                            } else if (hkStockCount > 0) {
                                additionTips.setVisibility(VISIBLE);
                                additionTipsDivider.setVisibility(VISIBLE);
                                additionTips.setText(R.string.portfolio_alert_group_by_hk_less_twenty);
                            } else {
                                additionTips.setVisibility(GONE);
                                additionTipsDivider.setVisibility(GONE);
                            }
                        } else {
                            additionTips.setVisibility(GONE);
                            additionTipsDivider.setVisibility(GONE);
                        }
                    }
                }
            }

            // 普通分组显示添加股票，关注分组显示创建者信息
            if (isShareGroup) {
                // For followed groups, the remote news switch decides whether the add layout keeps
                // its space as a blank placeholder or is removed.
                setOpViewForShareGroup(isZixuanNewsEnabled());
                sharingInfoLayout.setVisibility(VISIBLE);
                showFollowGroupOwner();
            } else {
                stockAddLayout.setVisibility(VISIBLE);
                stockAddLayout.findViewById(R.id.mygroups_stock_add_img).setVisibility(VISIBLE);
                addText.setVisibility(VISIBLE);
                // The fund wording is used only when the group type is 2 and the name matches
                // exactly; every other group gets the stock wording.
                if (groupData != null
                        && groupData.mGroupType == 2
                        && groupData.mGroupName.equals("基金")){
                    addText.setText("添加基金");
                } else {
                    addText.setText("添加股票");
                }
                sharingInfoLayout.setVisibility(GONE);
            }
        }
    }

    private void showFollowGroupOwner() {
        if (followOwnerIcon == null || followOwnerTips == null) {
            return;
        }

        // Reached only when isShareGroup is true, which requires a non-null groupData.
        GroupCreatorInfo info = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(groupData.mGroupID);
        // The default image is set first, so a recycled view or a failed load shows it. Glide
        // loads only while the context's activity is still valid.
        followOwnerIcon.setImageResource(R.drawable.common_personal_defaultlogo);
        if (info != null && !TPActivityCheck.isActivityInvalid(context)) {
            Glide.with(context).asBitmap().load(info.mUserImgUrl)
                    .placeholder(R.drawable.common_personal_defaultlogo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(followOwnerIcon);
        }

        if (info != null && followOwnerTips != null) {
            String creatorName = info.mUserName;
            // A blank or missing name leaves whatever text the tips view already had.
            if (creatorName != null && creatorName.trim().length() > 0) {
                followOwnerTips.setText(creatorName + "创建");
            }
        }
    }

    /**
     * The footer is shown again in place of an empty news list: its tips are worked out anew for
     * the current group and login state, with the logo.
     */
    public void onShown() {
        refreshTips();
        setLogoVisible(true);
    }

    public void setLogoVisible(boolean visible) {
        if (companyIcon != null) {
            companyIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setExpandNewsListLayoutClickListener(OnClickListener onClickListener){
        // expandButton is assumed to be present whenever newsTitle is.
        if(newsTitle !=null) {
            newsTitle.setOnClickListener(onClickListener);
            expandButton.setOnClickListener(onClickListener);
        }
    }

    public void setExpandNewsListLayoutVisible(boolean visible){
            // 普通分组显示添加股票，关注分组显示创建者信息
            if (groupData != null && groupData.mGroupItems != null && groupData.mIsFollowGroup) {
                setOpViewForShareGroup(visible);
                sharingInfoLayout.setVisibility(VISIBLE);
            } else {
                stockAddLayout.setVisibility(VISIBLE);
                sharingInfoLayout.setVisibility(GONE);
            }

        if(newsDivider!=null) newsDivider.setVisibility(visible ? VISIBLE : GONE);
        if(newsTitle!=null) newsTitle.setVisibility(visible ? VISIBLE : GONE);
        if(expandButton!=null) expandButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setExpandNewsListBtnStatus(boolean isExpand){
        // Rotates the arrow 180 degrees while the news list is expanded.
        if(expandButton!=null) expandButton.setRotation(isExpand ? 180 : 0);
    }

    /**
     * Hides both layouts; a later refreshTips or setExpandNewsListLayoutVisible makes one of them
     * visible again.
     */
    public void showLogoOnly(){
        if(stockAddLayout!=null) stockAddLayout.setVisibility(GONE);
        if(sharingInfoLayout!=null) sharingInfoLayout.setVisibility(GONE);
        if(companyIcon!=null) companyIcon.setVisibility(VISIBLE);
    }

    private void setOpViewForShareGroup(boolean isShowAddStockOp) {
        if (isShowAddStockOp) {
            stockAddLayout.setVisibility(VISIBLE);
            // The tips line is hidden together with the placeholder, so a followed group showing
            // news never shows it.
            additionTips.setVisibility(GONE);
            additionTipsDivider.setVisibility(View.GONE);
            // INVISIBLE keeps the space of the image and text without showing them or taking taps.
            addImage.setVisibility(INVISIBLE);
            addText.setVisibility(INVISIBLE);
        } else {
            stockAddLayout.setVisibility(GONE);
        }
    }

    private boolean isZixuanNewsEnabled() {
        boolean ret = false;
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (dynamicData != null && dynamicData.mZixuanNews) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Both the add image and the add text lead to the same report and search box callback.
        if (v.getId() == R.id.mygroups_stock_add_img || v.getId() == R.id.mygroups_stock_add_txt) {
            CBossReporter.reportEventName("mystock_stock_add");
            if (searchBoxClickListener != null) {
                searchBoxClickListener.onSearchBoxClick();
            }
        }
    }
}
