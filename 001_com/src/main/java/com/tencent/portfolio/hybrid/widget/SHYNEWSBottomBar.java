/*
 * A bottom action bar for a hybrid content page, hosted by an SHYActivity. It inflates its layout,
 * finds its child views, wires click handlers and registers a collection-sync broadcast receiver,
 * all during construction. bind stores the page type, counts and share data, then shows or hides
 * buttons for that page type. updateCounts fills in the counts and installs the comment, praise
 * and repost listeners, which pass JSON payloads to the host activity by callback name. Favourite
 * toggling goes through the local news-collection store, and each sync broadcast re-reads it. The
 * host must call onDestroy to unregister the receiver.
 */
package com.tencent.portfolio.hybrid.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks cast the construction context to SHYActivity, and collection toasts cast it to Activity,
 * so the bar only works inside that host.
 */
public class SHYNEWSBottomBar extends RelativeLayout {

    /**
     * The context passed to the constructor, kept for resources, receiver registration and
     * unregistration, and every host-activity callback.
     */
    private Context context;
    private View containerView;
    private View divider;

    private IconfontTextView newsCommentIcon;
    private IconfontTextView silentIcon;
    private TextView newsCommentText;
    private IconfontTextView commentIcon;
    private ImageView commentDotImage;
    private TextView commentTitleText;
    private View commentButton;
    private View newsCommentButton;
    private IconfontTextView commentCountIcon;
    private TextView commentCountText;
    private View commentCountButton;
    private IconfontTextView collectIcon;
    private TextView collectText;
    private View collectButton;
    private IconfontTextView shareIcon;
    private TextView shareText;
    private IconfontTextView transpondIcon;
    private TextView transpondText;
    private TextView shareHotIcon;
    private IconfontTextView praiseIcon;
    private TextView praiseCountText;
    private View praiseButton;
    private View shareButton;
    private View transpondButton;

    private CEachNews2ListItem newsItem;
    private ShareParams shareParams;
    /**
     * Created and registered in initViews and unregistered in onDestroy, so its lifetime runs from
     * construction to onDestroy.
     */
    private NewsColletionSyncReceiver syncReceiver;
    private ArrayList<ShareItemData> shareItems;
    /**
     * Passed to SocialRequestCallCenter for cancellation in onDestroy; starts at -1.
     */
    private int requestId = -1;
    private boolean newsFlag;

    // 主题
    private int theme = 0;
    /**
     * The last value given to setShareCount. setTheme reads it so that a count above 98 keeps its
     * red share text after a theme change.
     */
    private int shareCount = 0;

    /**
     * Every constructor runs initViews, so each instance inflates its layout and registers its own
     * sync receiver.
     */
    public SHYNEWSBottomBar(Context context) {
        super(context);
        initViews(context);
    }

    public SHYNEWSBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SHYNEWSBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 点赞状态
    private String praiseFlag;
    /**
     * Counts are kept as the strings received. updateButtonVisibility replays them through
     * updateCounts after a page-type change.
     */
    private String commentCount, contentType, praiseCount, transpondCount;
    /**
     * Selects the button set and the click routing. Checked values are "comment", "community",
     * "stockPickingNews" and "news"; anything else, null included, gets the default news-style
     * layout.
     */
    private String pageType;

    /**
     * Lighter binding that only swaps the news item and refreshes the favourite icon. Visibility,
     * counts and share data stay as they were. A null item is ignored and the previous one kept.
     */
    public void bindNews(CEachNews2ListItem newsItem, boolean mIsnightMode) {
        if (newsItem == null) {
            return;
        }
        this.newsItem = newsItem;
        newsFlag = mIsnightMode;
        refreshCollectState();
    }

    /**
     * A null newsItem returns before any field is stored, so a failed bind leaves the earlier
     * state in place. The fields are stored first because refreshCollectState reads newsItem, and
     * updateButtonVisibility reads pageType, shareItems, praiseFlag and the counts.
     */
    public void bind(String pageType, String contentType, String commentCount, String praiseFlag, String praiseCount,
                     String transpondCount, CEachNews2ListItem newsItem, ArrayList<ShareItemData> shareItems,
                     ShareParams shareParams) {
        if (newsItem == null) {
            return;
        }
        this.pageType = pageType;
        this.commentCount = commentCount;
        this.contentType = contentType;
        this.praiseFlag = praiseFlag;
        this.praiseCount = praiseCount;
        this.transpondCount = transpondCount;
        this.shareParams = shareParams;
        this.newsItem = newsItem;
        this.shareItems = shareItems;
        refreshCollectState();
        updateButtonVisibility();
    }

    // 更新各个数值
    public void updateCounts(String contentType, String commentCount, String praiseCount, String transpondCount) {
        this.commentCount = commentCount;
        this.contentType = contentType;
        this.praiseCount = praiseCount;
        this.transpondCount = transpondCount;

        if (commentCountText != null && !TextUtils.isEmpty(commentCount)) {
            this.commentCountText.setText(commentCount);
        }
        if (praiseCountText != null && !TextUtils.isEmpty(praiseCount)) {
            this.praiseCountText.setText(praiseCount);
        }
        if (transpondText != null && !TextUtils.isEmpty(transpondCount)) {
            this.transpondText.setText(transpondCount);
        }

        // Matches the plural "comments", unlike the page type "comment". Any other value, null
        // included, shows the article icon.
        if ("comments".equals(contentType)) {
            this.commentCountIcon.setText(R.string.comment);
        } else {
            this.commentCountIcon.setText(R.string.article);
        }

        // The anonymous listener captures this call's contentType parameter, which shadows the
        // field. A later updateCounts installs a new listener carrying the new value.
        commentCountButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", "success");
                    jsonObject.put("type", contentType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Throws ClassCastException at click time if the bar was created outside an
                // SHYActivity.
                SHYActivity activity = (SHYActivity) context;

                activity.onButtonClick("onBottomBarCommentButtonClick", jsonObject.toString());
                // Throttling happens after the callback is sent, so the first tap always goes
                // through and repeats are ignored for one second.
                disableClickTemporarily(commentCountButton);
            }
        });

        praiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike contentType above, praiseFlag here is the field, read at click time, so
                // it reflects the latest bind.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("state", "success");
                    jsonObject.put("praise", praiseFlag); // 点赞状态，1 为已点赞
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SHYActivity activity = (SHYActivity) context;
                activity.onButtonClick("onBottomBarPraiseButtonClick", jsonObject.toString());
                disableClickTemporarily(praiseButton);
            }
        });

        transpondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SHYActivity activity = (SHYActivity) context;

                // The repost callback uses the overload with no JSON payload.
                activity.onButtonClick("onBottomBarTranspondButtonClick");
                disableClickTemporarily(transpondButton);
            }
        });
    }

    /**
     * state must not be null, because equals is called on it. "silent" swaps the write-comment
     * icon for the silent icon; any other state restores it. The text is set in both cases.
     */
    public void setCommentState(String state, String comment) {
        if (state.equals("silent")) {
            newsCommentIcon.setVisibility(View.GONE);
            silentIcon.setVisibility(View.VISIBLE);
        } else {
            newsCommentIcon.setVisibility(View.VISIBLE);
            silentIcon.setVisibility(View.GONE);
        }
        newsCommentText.setText(comment);
    }

    // 更新按钮显示状态
    private void updateButtonVisibility() {
        // Each branch sets visibility for its own buttons only. The "community" branch never
        // touches newsCommentButton, so that button keeps whatever visibility it had from the
        // layout or an earlier bind. The like icon is refreshed there because only that mode shows
        // the praise button.
        if ("comment".equals(this.pageType)) {
            commentButton.setVisibility(VISIBLE);
            collectButton.setVisibility(VISIBLE);
            newsCommentButton.setVisibility(GONE);
            shareButton.setVisibility(VISIBLE);
            commentCountButton.setVisibility(GONE);
            transpondButton.setVisibility(GONE);
            praiseButton.setVisibility(GONE);
        } else if ("community".equals(this.pageType)) {
            commentCountButton.setVisibility(View.VISIBLE);
            updateLikeIcon();
            transpondButton.setVisibility(View.VISIBLE);
            praiseButton.setVisibility(View.VISIBLE);

            commentButton.setVisibility(GONE);
            shareButton.setVisibility(GONE);
            collectButton.setVisibility(GONE);
        } else if ("stockPickingNews".equals(this.pageType)) {
            commentButton.setVisibility(VISIBLE);
            collectButton.setVisibility(GONE);
            newsCommentButton.setVisibility(GONE);
            shareButton.setVisibility(VISIBLE);
            commentCountButton.setVisibility(GONE);
            transpondButton.setVisibility(GONE);
            praiseButton.setVisibility(GONE);
        } else {
            newsCommentButton.setVisibility(VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            collectButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
            commentCountButton.setVisibility(View.VISIBLE);
            transpondButton.setVisibility(View.GONE);
            praiseButton.setVisibility(View.GONE);
        }
        // 如果 ShareItem为空，那么隐藏 shareButton
        if (shareItems == null || shareItems.isEmpty()) {
            shareButton.setVisibility(View.GONE);
        }

        // Replays the stored counts so the texts, the comment-count icon and the three listeners
        // match the newly chosen mode.
        updateCounts(this.contentType, this.commentCount, this.praiseCount, this.transpondCount);
    }

    /**
     * Missing keys fall back to optString's "" and optBoolean's false, so an absent redDot hides
     * the dot and an absent favouriteState shows the uncollected icon. For example
     * {"redDot":true,"commentTitle":"12"} shows the dot, sets the title to "12" and shows
     * uncollected. Malformed JSON is printed and no view changes.
     */
    public void updateFromJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String barId = jsonObject.optString("barId");
            boolean redDot = jsonObject.optBoolean("redDot");
            String commentTitle = jsonObject.optString("commentTitle");
            boolean favouriteState = jsonObject.optBoolean("favouriteState");

            if (redDot) {
                commentDotImage.setVisibility(View.VISIBLE);
            } else {
                commentDotImage.setVisibility(View.GONE);
            }
            commentTitleText.setText(commentTitle);
            setCollectedUi(favouriteState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the constructor path. An override runs before subclass fields are initialised,
     * and the layout it inflates must contain every id looked up in initViews, because several
     * lookups are dereferenced at once.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.shy_news_bottombar, this, true);
    }

    /**
     * Everything here runs once per instance. Listeners installed here read pageType and newsItem
     * at click time, so they follow later bind calls without being replaced.
     */
    private void initViews(final Context context) {
        this.context = context;

        inflateLayout(context);

        containerView = findViewById(R.id.container);
        divider = findViewById(R.id.stockdetail_bottom_bar_divider);

        commentIcon = findViewById(R.id.stockdetail_bottom_bar_comment_img);
        newsCommentIcon = findViewById(R.id.stockdetail_bottom_bar_news_comment_img);
        silentIcon = findViewById(R.id.stockdetail_bottom_bar_news_silent_img);
        newsCommentText = findViewById(R.id.stockdetail_bottom_bar_news_comment_txt);

        commentDotImage = findViewById(R.id.shy_activity_bottom_bar_comment_dot_new_img);
        commentTitleText = findViewById(R.id.stockdetail_bottom_bar_comment_txt);
        commentButton = findViewById(R.id.shy_activity_bottom_bar_comment_button);
        // Passes the tap to the host with no login check and no click throttle.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHYActivity activity = (SHYActivity) context;
                activity.onCommentButtonClick();
            }
        });
        newsCommentButton = findViewById(R.id.shy_activity_bottom_bar_news_comment_button);
        newsCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any news item is bound are ignored.
                if (newsItem == null) {
                    return;
                }
                PortfolioLogin login_ = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (login_ == null) {
                    return;
                }
                // When logged out, the tap only starts the login flow and nothing is sent to the
                // host; the user has to tap again after logging in.
                if (!login_.isLoggedIn()) {
                    login_.doLoginAction(context, 1);
                    return;
                }
                SHYActivity activity = (SHYActivity) context;
                activity.onButtonClick("onBottomBarPostCommentButtonClick");
                disableClickTemporarily(newsCommentButton);
            }
        });

        commentCountButton = findViewById(R.id.shy_activity_bottom_bar_comment_count_button_ll);
        commentCountIcon = findViewById(R.id.shy_activity_bottom_bar_comment_count_img);
        commentCountText = findViewById(R.id.shy_activity_bottom_bar_comment_count_txt);

        collectIcon = findViewById(R.id.shy_activity_bottom_bar_collect_img);
        collectText = findViewById(R.id.shy_activity_bottom_bar_collect_txt);
        collectButton = findViewById(R.id.shy_activity_bottom_bar_collect_button);
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On "comment" pages the host handles favourites. Elsewhere the bar needs a
                // logged-in user and toggles the local collection itself.
                if ("comment".equals(pageType)) {
                    final SHYActivity activity = (SHYActivity) context;
                    activity.onFavouriteButtonClick();
                } else {
                    PortfolioLogin login_ = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (login_ == null) {
                        return;
                    }
                    if (!login_.isLoggedIn()) {
                        login_.doLoginAction(context, 1);
                        return;
                    }
                    toggleCollection();
                }
                // Only reached when the host was called or the collection was toggled. The early
                // login returns skip the throttle.
                disableClickTemporarily(collectButton);
            }
        });

        shareIcon = findViewById(R.id.stockdetail_bottom_bar_share_img);
        shareText = findViewById(R.id.stockdetail_bottom_bar_share_txt);
        shareHotIcon = findViewById(R.id.stockdetail_bottom_bar_share_hot_icon);
        transpondButton = findViewById(R.id.shy_activity_bottom_bar_zhuanfa_button);
        transpondIcon = findViewById(R.id.shy_activity_bottom_bar_zhuanfa_img);
        transpondText = findViewById(R.id.shy_activity_bottom_bar_zhuanfa_txt);
        praiseButton = findViewById(R.id.shy_activity_bottom_bar_dianzan_button);
        praiseIcon = findViewById(R.id.shy_activity_bottom_bar_dianzan_img);
        praiseCountText = findViewById(R.id.shy_activity_bottom_bar_dianzan_txt);

        syncReceiver = new NewsColletionSyncReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION");
        // Registered with a permission string, so only broadcasters holding that permission are
        // delivered. It must be balanced by onDestroy, or the context keeps a reference to this
        // view.
        context.registerReceiver(syncReceiver, intentFilter,
                "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);

        shareButton = findViewById(R.id.shy_activity_bottom_bar_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by page type: "comment" and "stockPickingNews" send onShareButtonClick,
                // "news" sends onBottomBarShareButtonClick, and both return early without
                // throttling. Every other page type reports two analytics events keyed by news id
                // and then throttles the button.
                if ("comment".equals(pageType) || "stockPickingNews".equals(pageType)) {
                    SHYActivity activity = (SHYActivity) context;
                    activity.onButtonClick("onShareButtonClick");
                    return;
                }
                if ("news".equals(pageType)) {
                    SHYActivity activity = (SHYActivity) context;
                    activity.onButtonClick("onBottomBarShareButtonClick");
                    return;
                }

                if (newsItem != null && newsItem.newsID != null) {
                    Properties properties = new Properties();
                    properties.put("newsid", newsItem.newsID);
                    CBossReporter.reportProperties("nd_fenxiang_click", properties);
                    CBossReporter.reportProperties("newspage_share", properties);
                }
                checkHostActivity();
                disableClickTemporarily(shareButton);
            }
        });
    }

    // 获取相关参数 去收藏
    private NewsCollectionItem buildCollectionItem() {
        // Returns null only when no news item is bound. Fields are copied in order inside one try
        // block, so if a copy throws, the item comes back with only the earlier fields set.
        // shareParams is only assigned by bind, not by bindNews.
        if (newsItem == null) {
            return null;
        }
        NewsCollectionItem item = new NewsCollectionItem();
        try {
            item.mTitle = ValueUtils.normalizeText(newsItem.newsTitle);
            item.mNewsId = newsItem.newsID;
            item.mTimeStamp = String.valueOf(newsItem.newsTimestamp);
            item.mNewsDatetime = newsItem.newsDatetime;
            item.mNewSource = newsItem.source;
            // Creation time in whole seconds. For example, 5999 ms since the epoch becomes "5".
            item.mCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
            item.mUrl = shareParams.mUrl;
            // An empty or null news type in shareParams falls back to the item's numeric newsType
            // as a string.
            item.mType = TextUtils.isEmpty(shareParams.mNewsType) ? String.valueOf(newsItem.newsType) : shareParams.mNewsType;
            item.mStockId = shareParams.mStockCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Result codes from getCollectState, used by the switch in toggleCollection. KAlreadyCollected
     * means the item was collected and has just been removed.
     */
    private static final int KRequestSucess = 0;
    private static final int KAlreadyCollected = 1;
    private static final int KReachUpper = 2;
    private static final int KWithoutId = -1;

    // 切换本地收藏状态，返回操作结果
    private int getCollectState() {
        if (newsItem == null || TextUtils.isEmpty(newsItem.newsID)) {
            return KWithoutId;
        }

        final NewsCollectionItem item = buildCollectionItem();
        item.mNewsId = newsItem.newsID;

        PortfolioLogin login_ = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login_ == null) {
            return KWithoutId;
        }
        // Tags the item with the current user's uin before it is stored or deleted.
        item.mUin = login_.getUserUIN();

        int result;
        if (NewsCollectionLocalDataManager.shared().isNewsCollected(item.mNewsId)) {
            NewsCollectionLocalDataManager.shared().deleteNewsCollection(item);
            NewsCollectionLocalDataManager.shared().writeNewsCollectionToFile();
            NewsCollectionDataManager.getInstance().fetchFromServer();
            result = KAlreadyCollected;
        } else if (!NewsCollectionLocalDataManager.shared().isReachMaxMumber()) {
            NewsCollectionLocalDataManager.shared().addNewsCollection(item);
            result = KRequestSucess;
        } else {
            result = KReachUpper;
        }

        return result;
    }

    /**
     * Maps the toggle result to the icon, label and toast. KWithoutId matches no case, so nothing
     * changes and nothing is reported. collectState stays -1 unless an item was added (1) or
     * removed (0), and only those two values are reported.
     */
    protected void toggleCollection() {
        int result = getCollectState();
        // -1 表示不上报
        int collectState = -1;
        switch (result) {
            case KRequestSucess:
                try {
                    collectText.setText(getResources().getString(R.string.newsdetail_collection_has_collected));
                    collectIcon.setText(R.string.star_fill);
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, getResources().getString(R.string.newsdetail_collection_has_collected));
                    // Set after the toast, so if the toast throws, the icon may already have
                    // changed but the event is not reported.
                    collectState = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case KReachUpper:
                try {
                    // The limit case changes neither the icon nor the report state.
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "已达到收藏上限，无法添加！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case KAlreadyCollected:
                try {
                    collectIcon.setText(R.string.star);
                    collectText.setText(getResources().getString(R.string.newsdetail_collection_collect));
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, getResources().getString(R.string.newsdetail_dialog_cancel_collect));
                    collectState = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Reported under the news id together with 1 for added or 0 for removed.
        if(newsItem != null && collectState != -1){
            Properties idProperties = new Properties();
            idProperties.put("newsid", newsItem.newsID);
            idProperties.put("collection_status", collectState);
            CBossReporter.reportProperties("news.newspage.button.shoucang_click", idProperties);
        }
    }

    //改变收藏状态样式
    private void refreshCollectState() {
        // Without a news id, or while the login component is unavailable, the icon keeps its
        // current state.
        if (newsItem == null || TextUtils.isEmpty(newsItem.newsID)) {
            return;
        }
        PortfolioLogin login_ = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login_ == null) {
            return;
        }
        // Reads only the local store; no server request is made here.
        boolean result = NewsCollectionLocalDataManager.shared().isNewsCollected(newsItem.newsID);
        setCollectedUi(result);
    }

    /**
     * Used by both refreshCollectState and updateFromJson, so the local store and the host page
     * set the same icon and label pair.
     */
    private void setCollectedUi(boolean result) {
        if (result) {
            collectText.setText(getResources().getString(R.string.newsdetail_collection_has_collected));
            collectIcon.setText(R.string.star_fill);
        } else {
            collectIcon.setText(R.string.star);
            collectText.setText(getResources().getString(R.string.newsdetail_collection_collect));
        }
    }

    public void checkHostActivity() {
        boolean isPage = context instanceof SHYActivity;
    }

    // 收藏同步完成后刷新收藏状态
    public class NewsColletionSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION")) {
                refreshCollectState();
            }
        }
    }

    /**
     * Call once, when the host is destroyed. Unregistering a receiver that is no longer registered
     * throws IllegalArgumentException. The stored request id is also cancelled.
     */
    public void onDestroy() {
        if (syncReceiver != null) {
            context.unregisterReceiver(syncReceiver);
        }
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
    }

    // 按钮点击防连点
    private void disableClickTemporarily(View tmpView) {
        // Blocks repeat taps for 1000 ms. The re-enable is posted to the view's own message queue.
        tmpView.setClickable(false);
        tmpView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tmpView.setClickable(true);
            }
        }, 1000);
    }

    /**
     * themeId 0 selects the white palette and any other value the dark palette. theme is stored
     * before updateLikeIcon runs, because that method reads it to colour an unliked icon.
     */
    public void setTheme(int themeId) {
        this.theme = themeId;
        // 点赞icon
        updateLikeIcon();
        if (themeId == 0) {
            containerView.setBackgroundResource(R.drawable.bottom_toolsbar_white_bg_color);
            divider.setBackgroundResource(R.color.bottom_bar_white_divider_line);
            newsCommentButton.setBackgroundResource(R.drawable.newsdetails_bottombar_white_comment_bg_rectangle);
            newsCommentIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_write_comment_color_white));
            silentIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));
            newsCommentText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_comment_color));
            commentIcon.setTextColor(context.getResources().getColor(R.color.stare_bar_text_color));
            commentTitleText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
            commentCountIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));
            commentCountText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
            collectIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));
            collectText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
            shareIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));

            // For example, shareCount 120 keeps the red share text set by setShareCount rather
            // than switching to the palette colour.
            if (shareCount <= 98) {
                shareText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
            }else {
                shareText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Red));
            }

            transpondIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));
            transpondText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
            praiseCountText.setTextColor(context.getResources().getColor(R.color.bottom_bar_white_txt_color));
        } else {
            containerView.setBackgroundResource(R.drawable.bottom_toolsbar_bg_color);
            divider.setBackgroundResource(R.color.bottom_bar_divider_line);
            newsCommentButton.setBackgroundResource(R.drawable.newsdetails_bottombar_comment_bg_rectangle);
            newsCommentIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_write_comment_color));
            silentIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_write_comment_color));
            newsCommentText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_comment_color));
            commentIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));
            commentTitleText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
            commentCountIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));
            commentCountText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
            collectIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));
            collectText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
            shareIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));

            if (shareCount <= 98) {
                shareText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
            }else {
                shareText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Red));
            }

            transpondIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));
            transpondText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
            praiseCountText.setTextColor(context.getResources().getColor(R.color.stock_detail_bottom_txt_color));
        }
    }

    private void updateLikeIcon() {
        // A liked state ("1") uses the filled icon in the skin's highlight colour whatever the
        // theme. Any other value, null included, uses the outline icon in the theme's colour.
        if ("1".equals(praiseFlag)) {
            praiseIcon.setText(R.string.like_fill);
            praiseIcon.setTextColor(SkinResourcesUtils.getColor(R.color.community_dianzan_select_icon_color));
        } else {
            praiseIcon.setText(R.string.like);
            if (theme == 0) {
                praiseIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color_white));
            }else {
                praiseIcon.setTextColor(context.getResources().getColor(R.color.news_svg_icon_bottombar_color));
            }
        }
    }

    /**
     * Three ranges: 0 or below shows a plain label and hides the hot icon; 1 to 98 shows the
     * number; 99 and above shows "99+" in red with the hot icon. For example, 99 shows "99+". Text
     * colours here come from the skin resources, so a later setTheme recolours the share text for
     * counts up to 98.
     */
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;

        if (shareText == null) {
            return;
        }

        if (shareCount <= 0 ) {
            shareText.setText("分享");
            shareHotIcon.setVisibility(GONE);
            shareText.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_bottom_txt_color));
        }else if (shareCount <= 98) {
            shareText.setText(String.valueOf(shareCount));
            shareText.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_bottom_txt_color));
            shareHotIcon.setVisibility(GONE);
        }else {
            shareText.setText("99+");
            shareText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Red));
            shareHotIcon.setVisibility(VISIBLE);
        }
    }
}
