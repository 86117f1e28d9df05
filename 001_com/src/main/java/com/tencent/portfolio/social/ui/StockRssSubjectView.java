/*
 * Renders one post (a Subject) or one comment (a Comment) as a row of a stock discussion feed, and
 * handles every click inside that row. A caller first picks a display mode with one of the
 * set...Mode methods, which store viewType. It then calls a bind method. bindCommon stores the
 * data and, based on viewType and on whether a subject or a comment was given, decides which rows
 * are shown: text, news card, image grid, quoted original post, stock name, likes, comment
 * previews and follow buttons. Optional sections are inflated from ViewStubs on first use. Like,
 * follow and expand state is written back onto the bound Subject or Comment, so it survives
 * rebinding.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.ui.News2DetailsActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.SubjectCommentEntry;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;
import com.tencent.portfolio.social.ui.newscomment.LongArticleCommentActivity;
import com.tencent.portfolio.social.ui.newscomment.NewsCommentActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 股吧stock rss 帖子列表样式
 */
public class StockRssSubjectView extends LinearLayout {

    /**
     * Callbacks the host list implements. deleteSubject and deleteComment run only after the user
     * confirms the delete dialog. addComment is called from the like icon when the network type
     * reads 0.
     */
    public static interface IStockRssSubject {
        public void deleteSubject(Subject subject);
        public void deleteComment(Comment comment);
        public void addComment(Comment parentComment, String topicId);
    }

    /**
     * Optional extension of the listener. toggleLikeState calls toggleLike with the new like state
     * after the local count and like id have already been flipped.
     */
    public static interface IStockRssSubjectEx extends IStockRssSubject {
        public void toggleLike(boolean like);
    }

    /**
     * Display modes kept in viewType. Each set...Mode method picks one of these values, and
     * bindCommon, getContentRowView, openPublishSubject and onInterceptTouchEvent branch on the
     * value. A mode must therefore be set before binding for the row to be laid out in that mode.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL_BLACK_FONT = 1;
    private static final int ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT = 2;
    private static final int ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL = 3;
    private static final int ITEM_VIEW_TYPE_MULTI_IMAGE = 4;
    private static final int ITEM_VIEW_TYPE_DISABLED = 5;
    private static final int ITEM_VIEW_TYPE_TEXT_PLAIN = 6;
    private static final int ITEM_VIEW_TYPE_DELETED_BLACK_FONT = 7;
    private static final int ITEM_VIEW_TYPE_COMMENT_LIST = 8;

    private Context context;
    /**
     * Current display mode. It defaults to normal until a set...Mode or bindComment call replaces
     * it. It is read again each time a row is bound, and when a ViewStub is first inflated.
     */
    private int viewType = ITEM_VIEW_TYPE_NORMAL_BLACK_FONT;

    /**
     * Receives delete, comment and like callbacks. storeSubjectData replaces it on every bind.
     */
    public IStockRssSubject subjectListener;
    private PortfolioLogin loginService;
    /**
     * User id read from the login service at bind time, or null when logged out. The owner checks
     * compare against this value, so ownership reflects the login state at the last bind.
     */
    public String currentUserId;

    /**
     * The bound post. For a comment row, bindCommon replaces it with the comment's root subject.
     * The comment count, the publish screen and the detail screens then use that root post.
     */
    public Subject subject;
    /**
     * The bound comment, or null for a post row. When it is set it takes priority over subject for
     * the like state, the like count and the id sent with a like.
     */
    public Comment comment;
    /**
     * Id of the follow request in flight, or -1. A new follow click cancels the earlier request
     * before issuing its own.
     */
    private int followRequestId = -1;

    public LinearLayout mainContainer;
    public StockRssUserInfoView userInfoView;
    public ImageView hotTagImage;
    public ImageView topTagImage;
    public RelativeLayout fromNetworkArea;
    public RelativeLayout toFollowArea;
    public RelativeLayout followedArea;
    public TextView longTextTitle;
    public SocialMaskTextView contentText;
    public RelativeLayout expandLayout;
    public TextView expandText;
    public ImageView expandIcon;
    public RelativeLayout menuContainer;
    public TextView timeText;
    public Button deleteButton;
    public ImageView commentMenuIcon;
    public TextView commentNumText;
    private TextView openUrlText;
    public ImageView upMenuIcon;
    public TextView upNumText;
    private ImageView stockImage;
    private TextView stockNameText;

    private ViewGroup likeUserContainer; // 点赞列表容器
    private TextView likeUserText;

    public View newsContainer;
    public ImageView newsLogo;
    public TextView newsTitle;

    public View multiImageContainer;
    /**
     * Nine image slots, created only when the multi-image stub is inflated. Until then this is
     * null, so code that indexes it must first make the container visible through
     * setMultiImageContainerVisible(true) or setViewAttribute(4/5).
     */
    public ImageView[] multiImageViews;
    private CustomProgressDialog progressDialog;

    /**
     * Three preview slots for comments, plus a separate fourth row for the "show all" link.
     * setCommentList fills slot i with entry i.
     */
    private ViewGroup[] commentItemContainers; //评论list
    private ViewGroup commentListContainer; //评论list容器
    private TextView[] commentItemTexts; //评论文本
    private ViewGroup commentItem4Container;
    private TextView commentItem4Text; // 更多评论


    /**
     * Quoted original post shown under a comment. It is inflated lazily by inflateOriginalView, so
     * it stays null until setOriginalViewVisible(true) runs.
     */
    public StockRssSubjectOriginallView originalView;

    /**
     * Pixel margins read once from dimension resources. They are used when the original view is
     * styled and when the news or image block is pushed below the text.
     */
    private int marginLeft;
    private int listMarginTop;
    private int contentMarginTop;
    private int originalMarginTop;

    /**
     * Cell size used for each image when a post has two or more images. It is also the decode size
     * passed to the image loader.
     */
    private int multiImageWidth;
    private int multiImageHeight;

    /**
     * Bounding box for a lone image. The single-image rule in getContentRowView fits the picture
     * inside it, and the loader decodes at this size.
     */
    private int oneImageWidth;
    private int oneImageHeight;

    /**
     * Colour applied to the stock name text in the secondary and multi-image modes.
     */
    private int deleteTextColor;

    /**
     * Inflates the row layout into this LinearLayout with attachToRoot set to true. The inflate
     * must happen before initViews, because initViews looks up every child with findViewById.
     */
    public StockRssSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.stockrss_list_view_item, this, true);
        initViews();
    }

    /**
     * Delegates to the two-argument constructor with no attributes, so the layout is inflated and
     * the views are looked up the same way.
     */
    public StockRssSubjectView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Caches child views, colours and dimensions, and builds the progress dialog once. It also
     * wires the two clicks that do not depend on the bound data. The optional sections (news,
     * images, original) are not touched here, because they live in ViewStubs.
     */
    private void initViews() {
        Resources res = getContext().getResources();

        deleteTextColor = res.getColor(R.color.stock_rssview_content_delete_color);

        userInfoView = (StockRssUserInfoView) findViewById(R.id.description_container);
        hotTagImage = (ImageView) findViewById(R.id.hot_tag_imv);
        mainContainer = (LinearLayout) findViewById(R.id.stockrsse_subject_content_main_container);
        fromNetworkArea = (RelativeLayout) findViewById(R.id.from_whole_network);
        toFollowArea = (RelativeLayout) findViewById(R.id.to_follow_area);
        followedArea = (RelativeLayout) findViewById(R.id.followed_area);
        longTextTitle = (TextView) findViewById(R.id.stockrss_subject_longtext_title);
        contentText = (SocialMaskTextView) findViewById(R.id.stockrsse_subject_content);
        expandLayout = (RelativeLayout) this.findViewById(R.id.stockrss_subject_expand_layout);
        expandText = (TextView) this.findViewById(R.id.stockrss_subject_expand_text);
        expandIcon = (ImageView) this.findViewById(R.id.stockrss_subject_expand);
        expandLayout.setTag(Boolean.valueOf(false));

        menuContainer = (RelativeLayout) findViewById(R.id.stockrss_menu_container);
        topTagImage = (ImageView) findViewById(R.id.stockrss_subject_top_tag);
        timeText = (TextView) findViewById(R.id.stockrsse_subject_time);
        deleteButton = (Button) findViewById(R.id.stockrss_subject_delete);
        commentMenuIcon = (ImageView) findViewById(R.id.stockrss_subject_menu_comment);
        commentNumText = (TextView) findViewById(R.id.stockrss_subject_menu_comment_num);
        upMenuIcon = (ImageView) findViewById(R.id.stockrss_subject_menu_up);
        upNumText = (TextView) findViewById(R.id.stockrss_subject_menu_up_num);
        stockImage = (ImageView) findViewById(R.id.stockrss_subject_stock_iamge);
        stockNameText = (TextView) findViewById(R.id.stockrss_subject_stock_name);

        likeUserContainer = (ViewGroup) findViewById(R.id.stockrss_subject_like_user_ll);
        likeUserText = (TextView) findViewById(R.id.stockrss_subject_like_user_tv);

        // Fixed length 3 matches the three preview rows in the layout. setCommentList writes entry
        // i into slot i.
        commentItemContainers = new ViewGroup[3];
        commentItemTexts = new TextView[3];
        commentListContainer = (ViewGroup) findViewById(R.id.stockrss_subject_comment_ll);
        commentItemContainers[0] = (ViewGroup) findViewById(R.id.stockrss_subject_comment_list_item1_ll);
        commentItemContainers[1] = (ViewGroup) findViewById(R.id.stockrss_subject_comment_list_item2_ll);
        commentItemContainers[2] = (ViewGroup) findViewById(R.id.stockrss_subject_comment_list_item3_ll);
        commentItemTexts[0] = (TextView) findViewById(R.id.stockrss_subject_comment_list_item1_comment);
        commentItemTexts[1] = (TextView) findViewById(R.id.stockrss_subject_comment_list_item2_comment);
        commentItemTexts[2] = (TextView) findViewById(R.id.stockrss_subject_comment_list_item3_comment);
        commentItem4Container = (ViewGroup) findViewById(R.id.stockrss_subject_comment_list_item4_ll);
        commentItem4Text = (TextView) findViewById(R.id.stockrss_subject_comment_list_item4_comment);

        // Built once per view and reused by every follow click, which shows the dialog while the
        // request runs and dismisses it when the request ends.
        progressDialog = CustomProgressDialog.createDialog(getContext(), "数据处理中...");
        progressDialog.setResponseKey(false);

        marginLeft = res.getDimensionPixelOffset(R.dimen.friend_mainpage_item_marginLeft);
        listMarginTop = res.getDimensionPixelOffset(R.dimen.stock_rssview_mainpage_lv_marginTop);
        contentMarginTop = res.getDimensionPixelOffset(R.dimen.stock_rssview_content_marginTop);
        originalMarginTop = res.getDimensionPixelOffset(R.dimen.stock_friendmain_original_subject_marginTop);

        openUrlText = (TextView) findViewById(R.id.open_url_tv);
        openUrlText.setVisibility(View.GONE);
        // Reads subject when clicked rather than when bound, so the link always follows the most
        // recent bind. It does nothing when no URL is set.
        openUrlText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subject != null) {
                    if (!TextUtils.isEmpty(subject.mUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", subject.mUrl);
                        bundle.putString("title", subject.mUrlTitle);
                        bundle.putBoolean("refresh_shown", false);
                        // The cast requires the view's context to be an Activity. The same cast
                        // appears in every navigation call in this view.
                        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class,
                                bundle, 102, 101);
                    }
                }
            }
        });

        // Header strip that logs an event and opens the stock circle screen. It does not depend on
        // the bound post.
        fromNetworkArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("stockcycle_hotpost_click");

                TPActivityHelper.showActivity((Activity)context, StockCircleActivity.class, null,
                        102, 101);
            }});
    }

    /**
     * Guarded by the null check because a ViewStub can be inflated only once. After inflating, the
     * stub is replaced in the hierarchy, so a second findViewById on the stub id would return
     * null.
     */
    private void inflateNewsView() {
        if (newsContainer == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stockrss_news_viewSub);
            // Inflation replaces the stub with the real layout; the lookups below then find the
            // inflated children.
            stub.inflate();
            newsContainer = findViewById(R.id.stockrss_news_container);
            newsLogo = (ImageView)findViewById(R.id.stockrss_news_logo);
            newsTitle = (TextView)findViewById(R.id.stockrss_news_title);
        }
    }

    /**
     * Lazily builds the nine-slot image grid on first use, with the same one-shot ViewStub guard
     * as the news view.
     */
    private void inflateMultiImageView() {
        if (multiImageContainer == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stockrss_multiImage_viewSub);
            stub.inflate();
            multiImageContainer = findViewById(R.id.stockrss_multiImage_container);
            multiImageViews = new ImageView[9];
            multiImageViews[0] = (ImageView) findViewById(R.id.multiImage_0);
            multiImageViews[1] = (ImageView) findViewById(R.id.multiImage_1);
            multiImageViews[2] = (ImageView) findViewById(R.id.multiImage_2);
            multiImageViews[3] = (ImageView) findViewById(R.id.multiImage_3);
            multiImageViews[4] = (ImageView) findViewById(R.id.multiImage_4);
            multiImageViews[5] = (ImageView) findViewById(R.id.multiImage_5);
            multiImageViews[6] = (ImageView) findViewById(R.id.multiImage_6);
            multiImageViews[7] = (ImageView) findViewById(R.id.multiImage_7);
            multiImageViews[8] = (ImageView) findViewById(R.id.multiImage_8);

            // The image size dimensions are read only here. They stay 0 until the grid is first
            // inflated, which always happens before getContentRowView sizes any image.
            Resources res = getContext().getResources();
            multiImageWidth = res.getDimensionPixelOffset(R.dimen.stock_rssview_multiimage_width);
            multiImageHeight = res.getDimensionPixelOffset(R.dimen.stock_rssview_multiimage_height);
            oneImageWidth = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
            oneImageHeight = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);
        }
    }

    /**
     * Inflates the quoted-original view on first use and styles it from the viewType at that
     * moment. Changing the mode later does not restyle a view that has already been inflated.
     */
    private void inflateOriginalView() {
        if (originalView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stockrss_original_viewSub);
            stub.inflate();
            originalView = (StockRssSubjectOriginallView)findViewById(R.id.stockrss_original_post_container);
            originalView.initViews();

            // In this mode the original gets its own background and side margins, and its
            // container click is turned off. onInterceptTouchEvent also takes every touch in this
            // mode.
            if (viewType == ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL) {
                originalView.setOriginalContainerClick(false);
                originalView.setBackgroundResource(R.drawable.stockrss_original_subject_bg);
                LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                params.setMargins(marginLeft, originalMarginTop, marginLeft, 0);
                originalView.setLayoutParams(params);
            } else if (viewType == StockRssSubjectView.ITEM_VIEW_TYPE_DELETED_BLACK_FONT) {
                originalView.setBackgroundResource(R.drawable.stockrss_lv_original_subject_bg_dark_selector);
            }
        }
    }

    /**
     * Normal mode hides the stock row and makes the stock name neither enabled nor clickable.
     */
    public void setNormalMode() {
        this.viewType = ITEM_VIEW_TYPE_NORMAL_BLACK_FONT;

        if (stockNameText != null) {
            stockNameText.setEnabled(false);
            stockNameText.setClickable(false);
        }

        setStockImageAndNameVisible(false);
    }

    public void showFromNetworkArea() {
        fromNetworkArea.setVisibility(View.VISIBLE);
    }

    public void hideFromNetworkArea() {
        fromNetworkArea.setVisibility(View.GONE);
    }

    public void showFollowedArea() {
        followedArea.setVisibility(VISIBLE);
    }

    public void hideFollowedArea() {
        followedArea.setVisibility(GONE);
    }

    public void showToFollowArea() {
        toFollowArea.setVisibility(VISIBLE);
    }

    public void hideToFollowArea() {
        toFollowArea.setVisibility(GONE);
    }

    /**
     * Deleted mode hides the stock row, the image grid and the news card. bindCommon later
     * restores the stock row with its own styling when the post status is 0.
     */
    public void setDeletedMode() {
        this.viewType = ITEM_VIEW_TYPE_DELETED_BLACK_FONT;

        setStockImageAndNameVisible(false);
        setMultiImageContainerVisible(false);
        setNewsContainerVisible(false);
    }

    /**
     * Plain bind: only the shared logic runs. The likes and comment previews stay hidden, because
     * bindCommon hides them.
     */
    public void bindSubject(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener) {
        bindCommon(subject, comment, subjectListener);
    }

    /**
     * Secondary mode tints the stock name. bindCommon then shows the stock name row for posts in
     * this mode.
     */
    public void setSecondaryMode() {
        this.viewType = ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT;

        if (stockNameText != null) {
            stockNameText.setTextColor(deleteTextColor);
        }
    }

    /**
     * Comment-list mode always shows the time. It also makes updateLikeUsers skip its refresh.
     */
    public void setTimeOnlyMode() {
        viewType = ITEM_VIEW_TYPE_COMMENT_LIST;
        setSubjectTimeVisible(true);
        setStockImageAndNameVisible(false);
    }

    /**
     * Full bind used where likes, comment previews and follow buttons appear. It runs bindCommon
     * first, which hides the like and comment sections, so that the calls below can show them
     * again only when there is data.
     */
    public void bindSubjectFull(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener, final boolean showFollowBtn) {
        bindCommon(subject, comment, subjectListener);
        setLikeUsers(subject, comment);
        setCommentList(subject);
        // Clears both follow areas first, so a reused row never keeps a follow button from the
        // previous post when showFollowBtn is false.
        hideFollowAreas();
        if (showFollowBtn) {
            setFollowArea(subject);
        }
    }

    /**
     * 绑定帖子并显示关注区域
     */
    public void bindFollowSubject(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener) {
        // Unlike bindSubjectFull, the follow areas are not cleared first. If the subject has no
        // user data, setFollowArea returns early and the previous visibility stays.
        bindCommon(subject, comment, subjectListener);
        setFollowArea(subject);
    }

    private void hideFollowAreas() {
        hideToFollowArea();
        hideFollowedArea();
    }

    /**
     * Fills the inline comment previews and the "show all N comments" link. A null or empty entry
     * list hides the whole block. Each entry shows the author name as a link to that user's
     * homepage, followed by the parsed rich text of the comment.
     */
    private void setCommentList(final Subject subject) {
        if (subject == null) return;

        if (subject.mCommentEntry == null || subject.mCommentEntry.size() == 0) {
            setCommentListContainerVisibile(false);
        } else {
            setCommentListContainerVisibile(true);

            for(int i = 0; i < subject.mCommentEntry.size(); i++) {
                final SubjectCommentEntry entry = subject.mCommentEntry.get(i);
                final SpannableStringBuilder strBuilder = new SpannableStringBuilder();
                // The name is followed by ": ". The span below covers only the name characters, so
                // the colon is not clickable.
                final SpannableString sp = new SpannableString(entry.mUserName + ": ");

                // The clickable span recolours the name and drops the underline. A click opens
                // PersonalHomepageActivity with a SocialUserData holding only the entry's user id
                // and name.
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_like_user_name_textColor));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        SocialUserData userData = new SocialUserData();
                        userData.mUserID = entry.mUserId;
                        userData.mUserName = entry.mUserName;

                        Bundle pBundle = new Bundle();
                        pBundle.putSerializable("bundle_key_user_data", userData);
                        TPActivityHelper.showActivity((Activity)getContext(), PersonalHomepageActivity.class,
                                pBundle, 102, 101);
                    }
                }, 0, entry.mUserName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                strBuilder.append(sp);
                // The comment body is parsed and rendered by SocialSuperTxtHelper and appended
                // after the name.
                strBuilder.append(SocialSuperTxtHelper.buildSpannableText(SocialSuperTxtHelper.parseSuperText(entry.mContent, true, true, true), true, true, null));

                commentItemTexts[i].setText(strBuilder);
                // LinkMovementMethod is required for ClickableSpan clicks to reach the spans.
                // Without it the name link would not respond.
                commentItemTexts[i].setMovementMethod(LinkMovementMethod.getInstance());
                commentItemContainers[i].setVisibility(View.VISIBLE);
            }

            // Hides the preview slots that are not used. For example, with 2 entries, slot index 2
            // is hidden and slots 0 and 1 stay visible.
            for(int i = subject.mCommentEntry.size(); i < commentItemContainers.length; i++) {
                commentItemContainers[i].setVisibility(View.GONE);
            }

            // The count comes from subject.mCommentNum, not from the number of entries shown. A
            // post with 3 previews may read "查看全部42条评论>".
            commentItem4Text.setText("查看全部" + subject.mCommentNum + "条评论>");
            // The "show all" row needs a login. When logged in, subject type "11" opens
            // LongArticleCommentActivity with the id in a bundle, and any other type opens
            // SubjectDetailActivity with the subject id.
            commentItem4Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subject == null) return;

                    loginService = (PortfolioLogin)ModelService.INSTANCE
                            .getModel("COMPONENT_LOGIN");

                    if (!loginService.isLoggedIn()) {
                        goToLogin();
                    } else {
                        Bundle params = new Bundle();
                        if ("11".equals(subject.mSubjectType)) {
                            params.putString("bundle_param_long_article_id", StockRssSubjectView.this.subject.mSubjectID);
                            TPActivityHelper.showActivity((Activity)getContext(),
                                    LongArticleCommentActivity.class, null, params,
                                    102, 110);
                        } else {
                            params.putString("subjectId", StockRssSubjectView.this.subject.mSubjectID);
                            TPActivityHelper.showActivity((Activity)getContext(),
                                    SubjectDetailActivity.class, params,
                                    102, 101);
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据帖子作者的关注状态显示关注区域
     * @param subject 帖子
     */
    private void setFollowArea(final Subject subject) {
        // Chooses the follow button state from the author's data: the user's own posts show
        // neither area, followed authors show the "followed" area, and all others show the
        // "follow" button. It returns early with no user data, leaving the areas as they were.
        if (subject == null || subject.mUserData == null) return;

        if (subject.mUserData.isMyself()) {
            hideToFollowArea();
            hideFollowedArea();
        } else {
            if (subject.mUserData.isFollowed()) {
                hideToFollowArea();
                showFollowedArea();
            } else {
                showToFollowArea();
                hideFollowedArea();
            }
        }

        // The click listener is attached whatever the state. Only the "follow" area is wired, and
        // the click checks isFollowed again before sending anything.
        toFollowArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StockRssSubjectView.this.loginService = (PortfolioLogin)ModelService.INSTANCE
                        .getModel("COMPONENT_LOGIN");
                if (StockRssSubjectView.this.loginService.isLoggedIn()) {
                    // 已登录
                    CBossReporter.reportEventName("ps_tuijian_follow");
                    // Only an unfollowed author triggers a request. A click after following has
                    // succeeded (isFollowed true) does nothing while logged in.
                    if (!subject.mUserData.isFollowed()) {
                        if (progressDialog != null) progressDialog.show();

                        // Cancels any earlier follow request from this row, so at most one is in
                        // flight and a stale callback cannot follow the new one.
                        if (followRequestId >= 0) {
                            SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
                            followRequestId = -1;
                        }

                        // The returned id is kept for cancellation. The third argument passed here
                        // is false.
                        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(subject.mUserData.mUserID, new IFollowUser() {
                            @Override
                            public int requestFollowComplete(String rid,
                                    String recommendedids) {
                                if (progressDialog != null) progressDialog.dismiss();
                                // On success, the row only dismisses the dialog and broadcasts
                                // "follow_state_update" with the user id and followed=true. It
                                // does not switch its own follow areas; that is left to whoever
                                // handles the broadcast.
                                Intent intent = new Intent("follow_state_update");
                                intent.putExtra("user_id", subject.mUserData.mUserID);
                                intent.putExtra("followed", true);
                                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);

                                return 0;
                            }

                            @Override
                            public int requestFollowFailed(String rid, int er,
                                    int reason, int followLimit) {
                                if (progressDialog != null) progressDialog.dismiss();
                                if (er != 0) {
                                    TPToast.shortTimeShow(context, getResources().getString(R.string.social_error_network));
                                } else if (reason == -256) {
                                    if (followLimit > 0) {
                                        TPToast.shortTimeShow(context, String.format("您已达到关注上限%d人", followLimit));
                                    } else {
                                        TPToast.shortTimeShow(context, "您已达到关注上限");
                                    }
                                } else {
                                    TPToast.shortTimeShow(context, "关注失败");
                                }
                                return 0;
                            }
                        }, false);

                        // A negative id means no request was started. No callback will come, so
                        // the dialog is dismissed here instead of being left open.
                        if (followRequestId < 0) {
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    }
                } else {
                    goToLogin();
                }
            }
        });
    }

    /**
     * 绑定点赞用户
     * @param subject
     * @param comment
     */
    private void setLikeUsers(Subject subject, Comment comment) {
        // Renders "name、name、name等N赞" with each name clickable. It runs only when the context is
        // StockCircleActivity and a subject or comment is given. When both are given, the
        // subject's like list and count are used; otherwise the comment's are.
        if ((subject == null && comment == null) || getContext() == null
                || !(getContext() instanceof StockCircleActivity)) {
            return;
        }

        final ArrayList<SocialUserData> likeUsers;
        if (subject != null) {
            likeUsers = subject.mLikeUser;
        } else {
            likeUsers = comment.mLikeUser;
        }

        // A null or empty like list hides the whole like row.
        if (likeUsers == null || likeUsers.size() == 0) {
            setLikeUserContainerVisibile(false);
        } else {
            setLikeUserContainerVisibile(true);

            StringBuilder strBuilder = new StringBuilder();
            // At most the first three likers are named. Any further likers are covered only by the
            // count suffix.
            int diaplayLikeUserNum = likeUsers.size() > 3 ? 3 : likeUsers.size();

            StringBuilder[] userNameArray = new StringBuilder[diaplayLikeUserNum];
            int[] nameStarts = new int[diaplayLikeUserNum];

            // Builds each name with a "、" separator after every name except the last.
            // nameStarts[i] records where name i, including its separator, ends. For example,
            // names "Ann", "Bo", "Cy" give "Ann、" (4), "Bo、" (3), "Cy" (2), so nameStarts is {4,
            // 7, 9}.
            for(int i = 0; i < diaplayLikeUserNum; i++) {
                SocialUserData user = likeUsers.get(i);
                userNameArray[i] = new StringBuilder(user.mUserName);
                if (i < diaplayLikeUserNum - 1) {
                    userNameArray[i].append("、");
                }
                strBuilder.append(userNameArray[i]);
                if (i == 0) {
                    nameStarts[0] = userNameArray[0].length();
                } else {
                    nameStarts[i] = nameStarts[i-1] + userNameArray[i].length();
                }
            }

            long likeNum = 0;
            if (subject != null) {
                likeNum = subject.mLikeNum;
            } else {
                likeNum = comment.mLikeNum;
            }

            // The suffix appears only when the total likes exceed the names shown. With the three
            // names above and likeNum 5, the text becomes "Ann、Bo、Cy等5赞"; with likeNum 3 it stays
            // "Ann、Bo、Cy".
            if (likeNum > diaplayLikeUserNum) {
                strBuilder.append("等" + likeNum + "赞");
            }

            final SpannableString ss = new SpannableString(strBuilder.toString());
            for(int i = 0; i < diaplayLikeUserNum; i++) {
                final int index = i;

                // Span i runs from nameStarts[i-1] (0 for the first name) to nameStarts[i]. In the
                // example the spans are 0–4, 4–7 and 7–9, so each separator is clickable with the
                // name before it. A click opens that liker's homepage.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_like_user_name_textColor));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        SocialUserData userData = new SocialUserData();
                        userData.mUserID = likeUsers.get(index).mUserID;
                        userData.mUserName = likeUsers.get(index).mUserName;

                        Bundle pBundle = new Bundle();
                        pBundle.putSerializable("bundle_key_user_data", userData);
                        TPActivityHelper.showActivity((Activity)getContext(), PersonalHomepageActivity.class,
                                pBundle, 102, 101);
                    }
                }, i == 0 ? 0 : nameStarts[i-1], nameStarts[i], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            likeUserText.setText(ss);
            // The movement method makes the name spans receive clicks.
            likeUserText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setLikeUserContainerVisibile(boolean visibility) {
        if (likeUserContainer != null) {
            likeUserContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void setCommentListContainerVisibile(boolean visibility) {
        if (commentListContainer != null) {
            commentListContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Multi-image mode tints the stock name and hides the news, grid and original sections.
     * getContentRowView then shows the grid again for image posts.
     */
    public void setMultiImageMode() {
        if (stockNameText != null) {
            stockNameText.setTextColor(deleteTextColor);
        }
        setNewsContainerVisible(false);
        setMultiImageContainerVisible(false);
        setOriginalViewVisible(false);

        viewType = ITEM_VIEW_TYPE_MULTI_IMAGE;
    }

    /**
     * Binds through bindCommon only; no other setup is done here.
     */
    public void bindSubjectPopup(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener, final PopupWindow popup) {
        bindCommon(subject, comment, subjectListener);
    }

    /**
     * Comment rows are forced into the deleted-black-font type before binding, so bindCommon's
     * comment branch applies that styling. The text is made visible and the image grid hidden
     * beforehand.
     */
    public void bindComment(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener) {
        viewType = ITEM_VIEW_TYPE_DELETED_BLACK_FONT;
        setTextContentVisible(true);
        setMultiImageContainerVisible(false);
        bindCommon(subject, comment, subjectListener);
    }

    /**
     * Shared binding logic. It stores the data, resets the expand, like and comment-preview rows,
     * and then lays the row out. A non-null subject takes priority and is drawn as a post;
     * otherwise a non-null comment is drawn with its quoted original; when both are null only the
     * reset runs.
     */
    private void bindCommon(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener) {
        storeSubjectData(subject, comment, subjectListener);
        // Resets the expand row first. setupContentExpand may show it again after layout if the
        // text is long.
        setTextExpandVisible(false);
        setLikeUserContainerVisibile(false);
        setCommentListContainerVisibile(false);

        if (subject != null) {
            // Subject type "11" gets the long-text look: the title is visible, and the summary
            // uses its own colour and size. Other types get the regular content colour and size,
            // with the title hidden.
            if ("11".equals(subject.mSubjectType)) {
                longTextTitle.setVisibility(View.VISIBLE);
                longTextTitle.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stockrss_lv_longtext_title_color));
                if (contentText != null) {
                    contentText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stockrss_lv_longtext_subcontent_color));
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stock_rssview_longtext_summary_txtSize));
                }
            } else {
                longTextTitle.setVisibility(View.GONE);
                if (contentText != null) {
                    contentText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_content_txtColor));
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stock_rssview_content_txtSize));
                }
            }

            if (contentText != null) {
                // Sets 3 lines for type "11" and 2 lines otherwise, ending in an ellipsis. In
                // modes that later call setupContentExpand, the collapsed limit of 5 lines
                // replaces this value.
                contentText.setMaxLines("11".equals(subject.mSubjectType) ? 3 : 2);
                contentText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }

            if (userInfoView != null) {
                userInfoView.setSubject(subject);
                userInfoView.getUserInfoRowView();
                // In comment-list mode the time is always shown. In normal mode a hot post swaps
                // the time for the hot tag. In every other case the time is shown and the hot tag
                // hidden.
                if (viewType == ITEM_VIEW_TYPE_COMMENT_LIST) {
                    setSubjectTimeVisible(true);
                } else if (viewType == ITEM_VIEW_TYPE_NORMAL_BLACK_FONT
                        && subject.mIsHot) {
                    setSubjectTimeVisible(false);
                    setViewVisible(hotTagImage, true);
                } else {
                    setSubjectTimeVisible(true);
                    setViewVisible(hotTagImage, false);
                }
            }

            // Only status 0 lays out the full content. Any other status takes setViewAttribute(7),
            // which hides the author, news, stock, images and original, leaving the rest of the
            // row.
            if (subject.mStatus == 0) {
                setOriginalViewVisible(false);
                getContentRowView();
                getDeleteAndMenuRowView();

                // The stock name row appears for posts only in the secondary, multi-image and
                // deleted modes. The deleted mode also gets the blue stock icon and the delete
                // text size.
                if (viewType == ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT
                        || viewType == ITEM_VIEW_TYPE_MULTI_IMAGE) {
                    getStockNameView();
                } else if(viewType == ITEM_VIEW_TYPE_DELETED_BLACK_FONT) {
                    getStockNameView();
                    stockImage.setImageResource(R.drawable.stockrss_stock_img_blue);
                    stockNameText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_content_delete_color));
                    stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stock_rssview_delete_txtSize));
                }
            } else {
                setViewAttribute(7);
            }

        } else if (comment != null) {
            // For a comment, the root subject becomes the bound subject. The comment count,
            // publish screen and detail navigation below therefore refer to the post the comment
            // belongs to.
            this.subject = comment.mRootSubject;
            if (longTextTitle != null) {
                longTextTitle.setVisibility(View.GONE);
            }

            // The comment and like icons are forced visible, because a previous bind of this
            // reused row may have hidden them.
            commentMenuIcon.setVisibility(View.VISIBLE);
            upNumText.setVisibility(View.VISIBLE);
            upMenuIcon.setVisibility(View.VISIBLE);
            setViewVisible(hotTagImage, false);
            // Order matters: the content is drawn first, then the original view is inflated and
            // filled, and then the delete and menu row is built. The deleted-mode styling below
            // uses originalView after it exists.
            getCommentContentRowView();
            getOriginalRowView();
            getCommentDeleteAndMenuRowView();
            if (viewType == ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT
                    || viewType == ITEM_VIEW_TYPE_MULTI_IMAGE
                    || viewType == ITEM_VIEW_TYPE_DELETED_BLACK_FONT) {
                getCommentStockNameView();
            }

            // The deleted-mode comment styling recolours the original's divider and uses the black
            // stock icon. This differs from the blue icon used for posts.
            if (viewType == ITEM_VIEW_TYPE_DELETED_BLACK_FONT) {
                if (originalView != null) {
                    originalView.divider.setBackgroundResource(R.color.topicrss_lv_divider_color);
                }

                stockImage.setImageResource(R.drawable.stockrss_stock_img_black);
                stockNameText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_content_delete_color));
                stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stock_rssview_delete_txtSize));
            }
        }
    }

    /**
     * Saves the bind inputs and takes a fresh snapshot of the logged-in user id, which
     * isSubjectOwner and isCommentOwner compare against.
     */
    private void storeSubjectData(final Subject subject, final Comment comment,
                                  final IStockRssSubject subjectListener) {
        this.subject = subject;
        this.comment = comment;
        this.subjectListener = subjectListener;

        loginService = (PortfolioLogin)ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (loginService.isLoggedIn()) {
            currentUserId = loginService.getUserUIN();
        } else {
            currentUserId = null;
        }
    }

    /**
     * Disabled mode hides the original, news and stock name.
     */
    public void setDisabledMode() {
        this.viewType = ITEM_VIEW_TYPE_DISABLED;
        setOriginalViewVisible(false);
        setNewsContainerVisible(false);
        if (stockNameText != null) {
            stockNameText.setVisibility(GONE);
        }
    }

    /**
     * Text-only comment bind that skips bindCommon. The comment must be non-null, because the user
     * info, content and delete rows all read from it directly.
     */
    public void bindTextSubject(final Subject subject, final Comment comment,
            final IStockRssSubject subjectListener) {
        storeSubjectData(subject, comment, subjectListener);

        setTextExpandVisible(false);

        if (userInfoView != null) {
            userInfoView.setComment(comment);
            userInfoView.getCommentUserInfoRowView();
        }
        getCommentContentRowView();
        getCommentDeleteAndMenuRowView();
    }

    /**
     * Uses the same viewType value as setSecondaryMode, but also hides the original, news and
     * stock name.
     */
    public void setCommentMode() {
        this.viewType = ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT;
        setOriginalViewVisible(false);
        setNewsContainerVisible(false);
        if (stockNameText != null) {
            stockNameText.setVisibility(GONE);
        }
    }

    /**
     * Fills the post content and then shows the attachment block that matches the subject type.
     * hasContentText records whether any text was drawn, because types "3", "12" and "4" pick a
     * layout with or without the top margin from it. For type "11", the abstract is used instead
     * of the body.
     */
    private void getContentRowView() {
        boolean hasContentText=false;

        if (contentText != null) {
            // Text counts as present when a type "11" post has an abstract or any post has body
            // content. A type "11" post with an empty abstract but a body still counts.
            if (("11".equals(subject.mSubjectType) && !TextUtils.isEmpty(subject.mSubjectNewsAbstract))
                    || !TextUtils.isEmpty(subject.mSubjectContent)) {
                hasContentText=true;
                // Chooses between three helper renderers: the original-child mode shows the text
                // as is, the text-plain mode uses the plain variant, and all other modes use the
                // full variant. The long-text title is set only when it is non-empty.
                if (viewType == ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL) {
                    if ("11".equals(subject.mSubjectType)) {
                        SocialSuperTxtHelper.showText(subject.mSubjectNewsAbstract, contentText);
                        if(!TextUtils.isEmpty(subject.mSubjectTitle)){
                            longTextTitle.setText(subject.mSubjectTitle);
                        }
                    } else {
                        SocialSuperTxtHelper.showText(subject.mSubjectContent, contentText);
                    }
                } else if (viewType == ITEM_VIEW_TYPE_TEXT_PLAIN) {
                    if ("11".equals(subject.mSubjectType)) {
                        SocialSuperTxtHelper.showTextWithSubjectPlain(subject.mSubjectID, subject.mSubjectNewsAbstract, contentText);
                        if(!TextUtils.isEmpty(subject.mSubjectTitle)){
                            longTextTitle.setText(subject.mSubjectTitle);
                        }
                    } else {
                        SocialSuperTxtHelper.showTextWithSubjectPlain(subject.mSubjectID, subject.mSubjectContent, contentText);
                    }
                } else {
                    if ("11".equals(subject.mSubjectType)) {
                        SocialSuperTxtHelper.showTextWithSubject(subject.mSubjectID, subject.mSubjectNewsAbstract, contentText);
                        if(!TextUtils.isEmpty(subject.mSubjectTitle)){
                            longTextTitle.setText(subject.mSubjectTitle);
                        }
                    } else {
                        SocialSuperTxtHelper.showTextWithSubject(subject.mSubjectID, subject.mSubjectContent, contentText);
                    }
                }

                // Only the modes other than original-child and text-plain get the collapsible
                // "show full text" control.
                if (viewType == ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL
                        || viewType == ITEM_VIEW_TYPE_TEXT_PLAIN) {
                    // nothing
                } else {
                    setupContentExpand();
                }
            } else {
                // With no text, case 6 hides both the title and the content.
                setViewAttribute(6);
            }
        }

        // Sets visibility per type. "1" shows text only, "11" shows the title and text, "3" a news
        // card, "12" an article card, and "4" an image grid. The card and grid types pick their
        // case from hasContentText. Other type values leave the visibility as the earlier steps
        // set it.
        if (subject.mSubjectType.equalsIgnoreCase("1")) {
            setViewAttribute(1);

        } else if(subject.mSubjectType.equalsIgnoreCase("11")) {
            setViewAttribute(10);
        }else if (subject.mSubjectType.equalsIgnoreCase("3")) {
            if(hasContentText){
                setViewAttribute(3);
            }else {
                setViewAttribute(2);
            }
            /**
             * 填充新闻部分
             */
            if(this.newsLogo != null){
                // The default news icon is set first as a placeholder, so a reused row does not
                // show the previous logo while the new one loads.
                newsLogo.setImageResource(R.drawable.stockcircle_news_icon);
                String picUrl = subject.mSubjectImage;
                if(picUrl != null && !picUrl.equals("")){
                    newsLogo.setTag(picUrl);
                    // The URL is stored as the tag before loading. The callback below applies a
                    // late bitmap only if the view still carries that same URL. A bitmap returned
                    // right away is applied at once.
                    Bitmap bitmap = ImageLoader.loadWithFlags(picUrl, newsLogo, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                            if(bitmap!=null && url.equals((String) imageView.getTag())){
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }, true,true,false);
                    if(bitmap != null){
                        newsLogo.setImageBitmap(bitmap);
                    }
                }else{
                    // With no image URL, the icon follows mSubjectNewsOrigin: 6 and 9 use the
                    // bulletin icon, 7 and 10 the report icon, and any other value the news icon.
                    switch(subject.mSubjectNewsOrigin){
                        case 6:
                        case 9:
                            newsLogo.setImageResource(R.drawable.stockcircle_bulletin_icon);
                            break;
                        case 7:
                        case 10:
                            newsLogo.setImageResource(R.drawable.stockcircle_report_icon);
                            break;
                        default:
                            newsLogo.setImageResource(R.drawable.stockcircle_news_icon);
                            break;
                    }
                }

            }

            // An empty or null title leaves the text view untouched, so it keeps whatever text it
            // had before.
            if (newsTitle != null) {
                String title = subject.mSubjectTitle;
                if(title != null && !title.equals("")){
                    newsTitle.setText(title);
                }
            }

            if(newsContainer != null){
                // The click reads the news fields from the subject captured at bind time and
                // passes them to openNewsDetail.
                newsContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(subject != null){
                            openNewsDetail(subject.mSubjectNewsID, subject.mSubjectNewsOrigin, subject.mSubjectTitle, subject.mSubjectLink,
                                    subject.mSubjectStockCode, subject.mSubjectStockName, subject.mSubjectNewsType);
                        }
                    }
                });
            }
        } else if(subject.mSubjectType.equalsIgnoreCase("12")) {
            // Article posts reuse the news card views, with the long-text icon as placeholder and
            // the subject image loaded the same tag-checked way. A click opens the long-text
            // detail screen instead of the news screen.
            if(hasContentText){
                setViewAttribute(8);
            }else {
                setViewAttribute(9);
            }
            /**
             * 填充文章部分
             */
            if(this.newsLogo != null){
                newsLogo.setImageResource(R.drawable.stockcircle_longtext_icon);
                String picUrl = subject.mSubjectImage;
                if(picUrl != null && !picUrl.equals("")){
                    newsLogo.setTag(picUrl);
                    Bitmap bitmap = ImageLoader.loadWithFlags(picUrl, newsLogo, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                            if(bitmap!=null && url.equals((String) imageView.getTag())){
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }, true,true,false);
                    if(bitmap != null){
                        newsLogo.setImageBitmap(bitmap);
                    }
                }
            }

            if (newsTitle != null) {
                String title = subject.mSubjectTitle;
                if(title != null && !title.equals("")){
                    newsTitle.setText(title);
                }
            }

            if(newsContainer != null){
                newsContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(subject != null){
                            openLongTextDetail(subject);
                        }
                    }
                });
            }
        }else if (subject.mSubjectType.equalsIgnoreCase("4")) {
            if(hasContentText){
                setViewAttribute(5);
            }else {
                setViewAttribute(4);
            }

            // A null image list leaves the grid as setViewAttribute left it, with no slots filled.
            final ArrayList<Image> images = subject.mImageList;
            if (images != null) {
                int imageNum = images.size();
                // One LayoutParams object is shared. Only slot 0's params are changed here, and
                // the values are written into that object for the sizing that follows.
                ViewGroup.LayoutParams params = multiImageViews[0].getLayoutParams();
                if (imageNum == 1) {
                    Image image = images.get(0);

                     /*
                        convention:
                        1. small image: keep original size
                        2. taller than wide, up to 2x: configured height, keep aspect ratio
                        3. wider than tall, up to 2x: configured width, keep aspect ratio
                        4. otherwise: use configured size
                    */
                    if (image.imgHeight <= oneImageHeight
                            && image.imgWidth <= oneImageWidth) {
                        params.width = image.imgWidth;
                        params.height = image.imgHeight;
                    } else if (image.imgHeight > image.imgWidth
                            && image.imgHeight <= image.imgWidth * 2) {
                        params.height = oneImageHeight;
                        // Example of the second rule, with a 400×400 box and a 600×900 image: the
                        // height is capped to 400 and the width becomes 400 × 600/900 = 266.
                        params.width = (int) (params.height * ((float) image.imgWidth / (float) image.imgHeight));
                    } else if (image.imgHeight < image.imgWidth
                            && image.imgWidth <= image.imgHeight * 2) {
                        params.width = oneImageWidth;
                        // Example of the third rule, with a 400×400 box and a 900×600 image: the
                        // width becomes 400 and the height 400 × 600/900 = 266.
                        params.height = (int) (params.width * ((float) image.imgHeight / (float) image.imgWidth));
                    } else {
                        params.width = oneImageWidth;
                        params.height = oneImageHeight;
                    }
                } else {
                    // Two or more images use the fixed multi-image cell size.
                    params.width = multiImageWidth;
                    params.height = multiImageHeight;
                }

                // Walks all nine slots. Image i normally goes into slot i; slots past the image
                // count are cleared and hidden.
                for(int i = 0; i < multiImageViews.length; i++) {
                    if (i >= imageNum) {
                        // With exactly 4 images, slot 4 already holds an image (see the remapping
                        // below), so it must not be hidden here.
                        if (!(imageNum == 4 && i == 4)) {
                            multiImageViews[i].setImageBitmap(null);
                            multiImageViews[i].setVisibility(View.GONE);
                        }

                        continue;
                    }

                    int imageIndex = i;
                    // Four images are remapped so that images 0 and 1 fill slots 0 and 1, and
                    // images 2 and 3 fill slots 3 and 4. Slot 2 is hidden after the loop, which
                    // leaves two pairs of images.
                    if (imageNum == 4 && i >= 2) {
                        imageIndex = i + 1;
                    }

                    multiImageViews[imageIndex].setVisibility(View.VISIBLE);
                    // The click passes the image's list position, not the slot index, so with 4
                    // images slot 3 opens image 2.
                    final int position = i;
                    multiImageViews[imageIndex].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageDetail(position, images);
                        }
                    });
                    // 填充图片
                    String url = null;
                    int imageWidth = 0;
                    int imageHeight = 0;

                    // A single image loads the 300 URL at the one-image size; multiple images load
                    // the 148 URL at the cell size.
                    if (imageNum == 1){
                        url = images.get(i).imgURL300;
                        imageWidth = oneImageWidth;
                        imageHeight = oneImageHeight;
                    } else {
                        url = images.get(i).imgURL148;
                        imageWidth = multiImageWidth;
                        imageHeight = multiImageHeight;
                    }

                    multiImageViews[imageIndex].setImageResource(R.drawable.stockcircle_timeline_multiimage_default);
                    // The placeholder and the URL tag are set before loading. The callback then
                    // ignores a result if the slot has since been rebound to another URL.
                    multiImageViews[imageIndex].setTag(url);
                    Bitmap bitmap = ImageLoader.loadSized(url, multiImageViews[imageIndex], new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView,
                                String url) {
                            if (bitmap != null && url.equals((String) imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }, true, true, false, imageWidth, imageHeight);

                    if (bitmap != null) {
                        multiImageViews[imageIndex].setImageBitmap(bitmap);
                    }
                }

                // Slot 2 is cleared and hidden for the 4-image layout. The loop above never
                // touched it, because i = 2 writes into slot 3.
                if (imageNum == 4) {
                    multiImageViews[2].setImageBitmap(null);
                    multiImageViews[2].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Relative time text comes from ISO8601Parser.
     */
    private String formatTime(Date date) {
        return ISO8601Parser.formatRelative(date);
    }

    private void setSubjectTime(Date date) {
        if (timeText != null) {
            timeText.setText(formatTime(date));
        }
    }

    /**
     * The delete button is shown only to the post's author, and only when the post is not local.
     * Its click checks the login again before confirming. The like and comment menu and the
     * creation time are then refreshed.
     */
    private void getDeleteAndMenuRowView() {
        if (deleteButton != null) {
            if (isSubjectOwner() && !isSubjectLocal()) {
                deleteButton.setVisibility(VISIBLE);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginService = (PortfolioLogin)ModelService.INSTANCE
                                .getModel("COMPONENT_LOGIN");

                        if (loginService.isLoggedIn()) {
                            confirmDeleteSubject(subject);
                        } else {
                            goToLogin();
                        }
                    }});
            } else {
                deleteButton.setVisibility(GONE);
            }
        }

        // Must run after the delete setup on every bind, because it rewires the like and comment
        // listeners and refreshes their counts for the new data.
        getElementMenu();

        if (subject != null) {
            updateSubjectTime(subject.mSubjectCreateTime);
        }
    }

    private void updateSubjectTime(Date time) {
        setSubjectTime(time);
    }

    /**
     * Shows the post's stock icon and name. When a usable code exists, the name opens that stock's
     * detail page. An empty or null name hides the stock row.
     */
    private void getStockNameView() {
        String code = subject.mSubjectStockCode;
        String name = subject.mSubjectStockName;
        if(name != null && name.length() > 0){
            if(stockImage != null){
                stockImage.setVisibility(View.VISIBLE);
            }
            if(stockNameText != null){
                stockNameText.setVisibility(View.VISIBLE);
                stockNameText.setText(name);
            }
            if(code != null){
                final BaseStockData stockData = new BaseStockData();
                // Only the first comma-separated code is used, lower-cased with Locale.US. For
                // example, "AB123,CD456" becomes "ab123". An empty code or the literal text "null"
                // leaves the name without a click listener.
                String[] t = code.split(",");
                if(t.length >= 0){
                    String singleCode = t[0];
                    if(singleCode != null && singleCode.length() != 0
                            && !singleCode.equals("null")){
                        stockData.mStockCode = new StockCode(singleCode.toLowerCase(Locale.US));
                        stockData.mStockName = name;
                        if(stockNameText != null){
                            stockNameText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openStockDetail(stockData);
                                }});
                        }
                    }
                }
            }
        }else{
            setStockImageAndNameVisible(false);
        }
    }

    /**
     * Renders a comment's text, resetting the size and colour to the regular content style first,
     * so that long-text styling left on a reused row is undone. Empty content hides the text
     * through case 6; otherwise the text is shown with subject links through case 1.
     */
    private void getCommentContentRowView() {
        if (contentText != null) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stock_rssview_content_txtSize));
            contentText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.stock_rssview_content_txtColor));
            if (comment.mCommentContent == null || comment.mCommentContent.equals("")) {
                setViewAttribute(6);
            } else {
                SocialSuperTxtHelper.showTextWithSubjectLinks(comment.mCommentID, comment.mCommentContent, contentText);

                setViewAttribute(1);

                // The original-child mode shows the whole comment without the expand control.
                if (viewType == ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL) {
                    // nothing
                } else {
                    setupContentExpand();
                }
            }
        }
    }

    /**
     * Same as the post version, but ownership and locality come from the comment, and the time
     * shown is the comment's creation time.
     */
    private void getCommentDeleteAndMenuRowView() {
        if (deleteButton != null) {
            if (isCommentOwner() && !isCommentLocal()) {
                deleteButton.setVisibility(VISIBLE);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginService = (PortfolioLogin)ModelService.INSTANCE
                                .getModel("COMPONENT_LOGIN");

                        if (loginService.isLoggedIn()) {
                            confirmDeleteComment(comment);
                        } else {
                            goToLogin();
                        }
                    }});
            } else {
                deleteButton.setVisibility(GONE);
            }
        }

        getElementMenu();

        if (comment != null) {
            updateSubjectTime(comment.mCreateTime);
        }
    }

    /**
     * Comment version of getStockNameView. It reads the reply stock code and name, and applies the
     * same rule of taking the first code, lower-cased.
     */
    private void getCommentStockNameView() {
        String code = comment.mReplyStockCode;
        String name = comment.mReplyStockName;

        if(name != null && name.length() > 0){
            if(stockImage != null){
                stockImage.setVisibility(View.VISIBLE);
            }
            if(stockNameText != null){
                stockNameText.setVisibility(View.VISIBLE);
                stockNameText.setText(name);
            }
            final BaseStockData stockData = new BaseStockData();
            if(code != null){
                String[] t = code.split(",");
                if(t.length >= 0){
                    String singleCode = t[0];
                    if(singleCode != null && singleCode.length() != 0
                            && !singleCode.equals("null")){
                        stockData.mStockCode = new StockCode(singleCode.toLowerCase(Locale.US));
                        stockData.mStockName = name;
                        if(stockNameText != null){
                            stockNameText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openStockDetail(stockData);
                                }});
                        }
                    }
                }
            }
        }else{
            setStockImageAndNameVisible(false);
        }
    }

    /**
     * Shows the quoted original and fills it from the comment. It also switches the author row to
     * the comment's author and forces the time visible.
     */
    private void getOriginalRowView() {
        if (comment != null) {
            setOriginalViewVisible(true);
        } else {
            setOriginalViewVisible(false);
        }

        // originalView is non-null here only because the comment was non-null above.
        // setOriginalViewVisible(false) does not inflate it.
        originalView.setComment(comment);

        if (userInfoView != null) {
            userInfoView.setComment(comment);
            userInfoView.getCommentUserInfoRowView();
            setSubjectTimeVisible(true);
        }
        originalView.getCommentOriginalSubjectRowView();
    }

    private void setUserContainerVisible(boolean show){
        if(userInfoView != null){
            if(show){
                userInfoView.setVisibility(View.VISIBLE);
            }else{
                userInfoView.setVisibility(View.GONE);
            }
        }
    }

    private void setMenuContainerVisible(boolean show){
        if(menuContainer != null){
            if(show){
                menuContainer.setVisibility(View.VISIBLE);
            }else{
                menuContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setTextContentVisible(boolean show){
        if(contentText != null){
            if(show){
                contentText.setVisibility(View.VISIBLE);
            }else{
                contentText.setVisibility(View.GONE);
            }
        }
    }

    private void setTextExpandVisible(boolean show){
        if(expandLayout != null){
            if(show){
                expandLayout.setVisibility(View.VISIBLE);
            }else{
                expandLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing inflates the stub on first use. Hiding clears the logo bitmap only if the card was
     * visible, so a reused row does not keep the previous post's picture.
     */
    private void setNewsContainerVisible(boolean show){
        if(show){
            inflateNewsView();
            newsContainer.setVisibility(View.VISIBLE);
        }else{
            if(newsContainer != null){
                if (newsContainer.getVisibility() == View.VISIBLE){
                    newsLogo.setImageBitmap(null);
                }
                newsContainer.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 日报长文标题
     * @param show
     */
    private void setLongTextTitleVisible(boolean show){
        if(longTextTitle != null){
            if(show){
                longTextTitle.setVisibility(View.VISIBLE);
            }else{
                longTextTitle.setVisibility(View.GONE);
            }
        }
    }

    private void setStockImageAndNameVisible(boolean show){
        if(stockImage != null){
            if(show){
                stockImage.setVisibility(View.VISIBLE);
            }else{
                stockImage.setVisibility(View.GONE);
            }
        }
        if(stockNameText != null){
            if(show){
                stockNameText.setVisibility(View.VISIBLE);
            }else{
                stockNameText.setVisibility(View.GONE);
            }
        }
    }

    private void setViewVisible(View view, boolean visible){
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSubjectTopTagVisible(boolean visible) {
        if (topTagImage != null) {
            topTagImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the link row and replaces its text with the URL title when one exists; otherwise the
     * previous text stays.
     */
    public void setOpenUrlTvVisible(boolean visible){
        if(openUrlText!=null){
            if (visible) {
                openUrlText.setVisibility(View.VISIBLE);
                if (subject != null && !TextUtils.isEmpty(subject.mUrlTitle)) {
                    openUrlText.setText(subject.mUrlTitle);
                }
            } else {
                openUrlText.setVisibility(View.GONE);
            }
        }
    }

    public void setSubjectTimeVisible(boolean visible) {
        if (timeText != null) {
            timeText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Hiding releases all nine slot bitmaps, but only when the grid exists and is currently
     * visible.
     */
    private void setMultiImageContainerVisible(boolean show){
        if(show){
            inflateMultiImageView();
            multiImageContainer.setVisibility(View.VISIBLE);
        }else{
            if(multiImageContainer != null && multiImageContainer.getVisibility() == View.VISIBLE){
                for(int i = 0; i < multiImageViews.length; i++) {
                    multiImageViews[i].setImageBitmap(null);
                }
                multiImageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing inflates the original view on first use. Hiding does nothing if it was never
     * inflated.
     */
    private void setOriginalViewVisible(boolean show){
        if(show){
            inflateOriginalView();
            originalView.setVisibility(View.VISIBLE);
        }else{
            if(originalView != null){
                originalView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the like and comment icons for the bound item and refreshes their counts and the like
     * icon. A local subject or comment disables both. A disabled view does not dispatch clicks, so
     * the listeners set here fire only for non-local items.
     */
    private void getElementMenu() {
        if (upMenuIcon != null) {
            if (!isCommentLocal() && !isSubjectLocal()) {
                upMenuIcon.setEnabled(true);
            } else {
                // The unliked image set here is overwritten by refreshCounts at the end of this
                // method, which sets the icon from isLiked.
                upMenuIcon.setEnabled(false);
                upMenuIcon.setImageResource(R.drawable.social_subject_menu_up);
            }
            upMenuIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the network type reads 0, the like click is passed to the listener's
                    // addComment with a null comment and the topic id "-1". No local like state
                    // changes.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        if (subjectListener != null) {
                            subjectListener.addComment(null, "-1");
                        }
                    } else {
                        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        if (loginService.isLoggedIn()) {
                            // The order matters: the state is flipped first, then the counts and
                            // the like list are redrawn from it, and then sendLike is called with
                            // the new isLiked value. Calling sendLike before the toggle would send
                            // the old state.
                            toggleLikeState();
                            refreshCounts();
                            // 更新点赞列表
                            updateLikeUsers();
                            // 点赞
                            //会有动画效果（点赞）
                            float toScale = (float) menuContainer.getHeight() / v.getHeight();
                            // The pulse grows up to the height of the menu row, capped at 1.25×.
                            // For example, a 60 px row and a 40 px icon give 1.5, which is cut to
                            // 1.25.
                            if (toScale > 1.25f) {
                                toScale = 1.25f;
                            }
                            // Two 50 ms linear scales around the icon centre. The first grows to
                            // toScale; the second starts at 50 ms and shrinks back to 1.0, so the
                            // whole pulse lasts about 100 ms.
                            Animation anim = new ScaleAnimation(1.0f, toScale, 1.0f, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            anim.setDuration(50);
                            anim.setInterpolator(new LinearInterpolator());
                            Animation anim2 = new ScaleAnimation(toScale, 1.0f, toScale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            anim2.setStartOffset(50);
                            anim2.setDuration(50);
                            anim2.setInterpolator(new LinearInterpolator());
                            AnimationSet anims = new AnimationSet(false);
                            anims.addAnimation(anim);
                            anims.addAnimation(anim2);
                            v.startAnimation(anims);
                            // The like is sent for the comment id when a comment is bound, and for
                            // the subject id otherwise, with the new liked state.
                            PublishDataManager.getInstance().sendLike(getSubjectOrCommentId(), isLiked());

                            //点赞后
                            if (isLiked() && subject != null && subject.mSubjectStockCode != null) {
                                CBossReporter.reportSingleProperty("sd_comment_like_click", "stockid", subject.mSubjectStockCode);
                            }
                        } else {
                            goToLogin();
                        }
                    }
                }
            });
        }

        // Both the comment icon and its count are enabled or disabled together. Either one opens
        // the comment page.
        if (commentMenuIcon != null && commentNumText != null) {
            if (!isCommentLocal() && !isSubjectLocal()) {
                commentMenuIcon.setEnabled(true);
                commentNumText.setEnabled(true);
            } else {
                commentMenuIcon.setEnabled(false);
                commentNumText.setEnabled(false);
            }
            commentMenuIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentPage();
                }
            });
            commentNumText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentPage();
                }
            });
        }

        // Runs on every bind, so the counts and the like icon always match the newly bound data
        // even before any click.
        refreshCounts();
    }

    /***
     * 登陆并打开评论页面
     */
    private void openCommentPage() {
        // Decides where a comment click goes once the user is logged in. A type "11" post row
        // opens the long-article comment list. Inside a detail or comment screen the click opens
        // the reply composer. Everywhere else it opens the post detail. When logged out, it starts
        // the login instead.
        if(getContext() == null)return ;
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService.isLoggedIn()) {
            if (comment == null && subject != null && "11".equals(subject.mSubjectType)) {
                Bundle params = new Bundle();
                params.putString("bundle_param_long_article_id", subject.mSubjectID);
                TPActivityHelper.showActivity((Activity) getContext(), LongArticleCommentActivity.class, null, params,
                        102, 110);
            } else if (getContext() instanceof SubjectDetailActivity || getContext() instanceof NewsCommentActivity
                    || getContext() instanceof  LongArticleCommentActivity) {
                openPublishSubject();
            } else {
                openSubjectDetail();
            }
        } else {
            goToLogin();
        }
    }

    /**
     * The id sent with a like: the comment id when a comment is bound, else the subject id, else
     * "".
     */
    private String getSubjectOrCommentId() {
        String id = "";
        if (comment != null) {
            id = comment.mCommentID;
        } else if (subject != null) {
            id = subject.mSubjectID;
        }

        return id;
    }

    /**
     * Updates the cached like list after a like toggle and redraws it. This happens only in
     * StockCircleActivity and not in comment-list mode. A new like puts the current user first; an
     * unlike removes the first entry whose id matches the current user.
     */
    private void updateLikeUsers() {
        if (getContext() == null || !(getContext() instanceof StockCircleActivity)
                || viewType == ITEM_VIEW_TYPE_COMMENT_LIST) {
            return;
        }

        if (loginService == null) {
            loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        }

        // isLiked already reflects the new state, because toggleLikeState ran first. Only the
        // name, id and portrait URL of the current user are filled.
        if (isLiked()) {
            SocialUserData userData = new SocialUserData();
            userData.mUserName = loginService.getUserName();
            userData.mUserID =  loginService.getUserUIN();
            userData.mUserImageLink =  loginService.getPortraitUrl(1539);

            if (comment != null) {
                if (comment.mLikeUser != null) {
                    comment.mLikeUser.add(0, userData);
                }

                setLikeUsers(null, comment);
            } else if (subject != null) {
                if (subject.mLikeUser != null) {
                    subject.mLikeUser.add(0, userData);
                }

                setLikeUsers(subject, null);
            }
        } else {
            // The removal loop stops after the first match, so a duplicate entry for the same user
            // would stay. With a null user id nothing is removed.
            String userId = loginService.getUserUIN();

            if (comment != null) {
                if (comment.mLikeUser == null) {
                    return;
                }

                for(int i = 0; i < comment.mLikeUser.size(); i++) {
                    if (userId != null && userId.equals(comment.mLikeUser.get(i).mUserID)) {
                        comment.mLikeUser.remove(i);
                        setLikeUsers(null, comment);
                        return;
                    }
                }
            } else if (subject != null) {
                if (subject.mLikeUser == null) {
                    return;
                }

                for(int i = 0; i < subject.mLikeUser.size(); i++) {
                    if (userId != null && userId.equals(subject.mLikeUser.get(i).mUserID)) {
                        subject.mLikeUser.remove(i);
                        setLikeUsers(subject, null);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Flips the like state in place on the bound data. A non-empty mLikeId means liked, so "ok"
     * marks a like and "" an unlike. The count then moves by one in the new direction. For
     * example, 7 likes not yet liked become "ok" and 8.
     */
    private void toggleLikeState() {
        String likeId = "";
        if (!isLiked()) {
            likeId = "ok";
        }

        // The comment wins over the subject, as it does in isLiked, so the id, the count and the
        // value read back all come from the same object.
        if (comment != null) {
            comment.mLikeId = likeId;
            if (isLiked()) {
                comment.mLikeNum += 1;
            } else{
                comment.mLikeNum -= 1;
            }

            // The Ex listener is told the new state after the data has already changed.
            if (subjectListener != null && subjectListener instanceof IStockRssSubjectEx) {
                ((IStockRssSubjectEx) subjectListener).toggleLike(isLiked() ? true : false);
            }
        } else if (subject != null) {
            subject.mLikeId = likeId;
            if (isLiked()) {
                subject.mLikeNum += 1;
            } else{
                subject.mLikeNum -= 1;
            }

            if (subjectListener != null && subjectListener instanceof IStockRssSubjectEx) {
                ((IStockRssSubjectEx) subjectListener).toggleLike(isLiked() ? true : false);
            }
        }
    }

    /**
     * Redraws the like count, the comment count and the like icon from the bound data. Counts of 0
     * or below show a single space instead of a number.
     */
    private void refreshCounts() {
        if (upNumText != null) {
            long likeNum = 0;
            if (comment != null) {
                likeNum = comment.mLikeNum;
            } else if (subject != null) {
                likeNum = subject.mLikeNum;
            }

            if (likeNum > 0) {
                upNumText.setText("" + likeNum);
            } else {
                upNumText.setText(" ");
            }
        }

        // The comment count always comes from subject. For a comment row this is the root
        // subject's count.
        if (commentNumText != null) {
            String commentNum = null;
            if (subject != null) {
                commentNum = subject.mCommentNum;
            }

            if(commentNum != null){
                Long tempNum = Long.parseLong(commentNum);

                // Counts are capped for display. For example, "1500" shows "999", "0" shows a
                // space, and "42" is shown as given.
                if(tempNum >= 999){
                    commentNumText.setText("999");
                }else if(tempNum == 0){
                    commentNumText.setText(" ");
                }else{
                    commentNumText.setText(commentNum);
                }
            }else{
                commentNumText.setText(" ");
            }
        }

        if (upMenuIcon != null) {
            if (isLiked()) {
                upMenuIcon.setImageResource(R.drawable.social_subject_menu_up_d);
            } else {
                upMenuIcon.setImageResource(R.drawable.social_subject_menu_up);
            }
        }
    }

    /**
     * Sets up "show full text" for long content. The line count is only known after layout, so the
     * check is posted to run later. When the text has more than 5 lines, the expand row appears in
     * the state saved on the subject.
     */
    private void setupContentExpand(){
        if(contentText == null || contentText == null) return;

        // Resets to collapsed at 5 lines with the expand row hidden. This keeps a reused row from
        // staying expanded for a new post before the posted check runs.
        resetExpandState();

        // Runs after the synchronous setViewAttribute call that follows in getContentRowView, so
        // it can show the expand row again even though that call hid it.
        contentText.post(new Runnable() {
            public void run() {
                if (contentText.getLineCount() > 5) {
                    setTextExpandVisible(true);
                    if (subject != null) {
                        setExpandOrCollapseShow(subject.mSubjectContentIsExpand);
                    }
                }
            }
        });

        expandLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                expandLayout.setClickable(false);
                if (contentText != null) {
                    if (subject != null) {
                        // The expand flag lives on the Subject, so the choice persists when the
                        // row is rebound or scrolled back into view.
                        subject.mSubjectContentIsExpand = !subject.mSubjectContentIsExpand;
                        setExpandOrCollapseShow(subject.mSubjectContentIsExpand);
                    }
                }
                expandLayout.setClickable(true);
            }

        });
    }

    /**
     * Leaves subject.mSubjectContentIsExpand unchanged. The posted check in setupContentExpand
     * restores the saved state.
     */
    private void resetExpandState(){
        setTextExpandVisible(false);
        setExpandOrCollapseShow(false);
    }

    /**
     * Expanded removes the line limit and shows "收起全文" with the collapse icon; collapsed limits
     * the text to 5 lines and shows "查看全文". The expanded branch reads subject, so it needs a bound
     * subject.
     */
    private void setExpandOrCollapseShow(boolean isExpand){
        if(isExpand){
            contentText.setMaxLines(Integer.MAX_VALUE);
            expandIcon.setImageResource(R.drawable.stockrss_collapse_img);
            expandText.setText("收起全文");
            subject.mSubjectContentIsExpand = true;
        }else{
            contentText.setMaxLines(5);
            expandText.setText("查看全文");
            expandIcon.setImageResource(R.drawable.stockrss_expand_img);
        }
    }

    /**
     * Checks ownership of the bound subject against the stored user id before showing the dialog.
     * Non-owners get no dialog at all.
     */
    public void confirmDeleteSubject(final Subject subject) {
        if (subject == null) return;

        if (isSubjectOwner()) {
            showDeleteSubjectDialog(subject);
        }
    }

    private void showDeleteSubjectDialog(final Subject subject) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(getContext(),
                "", "确定删除?", "确认", "取消");
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // Only the left button ("确认") deletes, and only through the listener. The right
                // button and an outside tap just close the dialog.
                if (subjectListener != null) {
                    subjectListener.deleteSubject(subject);
                }
            }

            @Override
            public void dialogRightListener() {
            }
        });
        alertDialog.showDialog();
    }

    public void confirmDeleteComment(final Comment comment) {
        if (comment == null) return;

        if (isCommentOwner()) {
            showDeleteCommentDialog(comment);
        }
    }

    private void showDeleteCommentDialog(final Comment comment) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(getContext(),
                "", "确定删除?", "确认", "取消");
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                if (subjectListener != null) {
                    subjectListener.deleteComment(comment);
                }
            }

            @Override
            public void dialogRightListener() {
            }
        });
        alertDialog.showDialog();
    }

    /**
     * True only when the author id matches the id cached at bind time. A null currentUserId
     * (logged out) never matches, because equals(null) is false.
     */
    private boolean isSubjectOwner() {
        if (subject != null && subject.mUserData.mUserID != null) {
            return subject.mUserData.mUserID.equals(currentUserId);
        } else {
            return false;
        }
    }

    private boolean isCommentOwner() {
        if (comment != null && comment.mFromUserData.mUserID != null) {
            return comment.mFromUserData.mUserID.equals(currentUserId);
        } else {
            return false;
        }
    }

    /**
     * Reads the subject's like id, then lets a bound comment override it. A null or empty id means
     * not liked.
     */
    private boolean isLiked() {
        String likeId = "";
        if (subject != null) {
            likeId = subject.mLikeId;
        }

        if (comment != null) {
            likeId = comment.mLikeId;
        }

        return likeId != null && likeId.length() > 0;
    }

    /**
     * Local items are the ones isLocalSubject or isLocalComment reports. getElementMenu disables
     * their like and comment icons, and the delete button is hidden for them.
     */
    private boolean isSubjectLocal() {
        if (subject != null) {
            return subject.isLocalSubject();
        } else {
            return false;
        }
    }

    private boolean isCommentLocal() {
        if (comment != null) {
            return comment.isLocalComment();
        } else {
            return false;
        }
    }

    /**
     * Applies one of ten fixed visibility layouts for the content area. Every case first hides the
     * expand row. Cases 3, 5 and 8 also push the news card or the image grid down by
     * contentMarginTop, because text sits above them. Values outside 1–10 change nothing else.
     */
    private void setViewAttribute(int type){
        setTextExpandVisible(false);
        switch(type){
            case 1:
                setLongTextTitleVisible(false);
                setTextContentVisible(true);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(false);
                break;
            case 2:
                setLongTextTitleVisible(false);
                setTextContentVisible(false);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(true);
                break;
            case 3:
                setLongTextTitleVisible(false);
                setTextContentVisible(true);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(true);
                // newsContainer is non-null here, because setNewsContainerVisible(true) just
                // inflated it.
                LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, contentMarginTop, 0, 0);
                newsContainer.setLayoutParams(params);
                break;
            case 4:
                setLongTextTitleVisible(false);
                setTextContentVisible(false);
                setMultiImageContainerVisible(true);
                setNewsContainerVisible(false);
                break;
            case 5:
                setLongTextTitleVisible(false);
                setTextContentVisible(true);
                setMultiImageContainerVisible(true);
                LayoutParams paramss = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                paramss.setMargins(0, contentMarginTop, 0, 0);
                multiImageContainer.setLayoutParams(paramss);
                setNewsContainerVisible(false);
                break;
            case 6:
                setLongTextTitleVisible(false);
                setTextContentVisible(false);
                break;
            // Used for a post whose status is not 0. It also hides the author row and the
            // original, while the time and the menu row stay as they are.
            case 7:
                setUserContainerVisible(false);
                setNewsContainerVisible(false);
                setStockImageAndNameVisible(false);
                setMultiImageContainerVisible(false);
                setOriginalViewVisible(false);
                break;
            case 8:
                setLongTextTitleVisible(false);
                setTextContentVisible(true);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(true);
                LayoutParams paramsss = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                paramsss.setMargins(0, contentMarginTop, 0, 0);
                newsContainer.setLayoutParams(paramsss);
                break;
            case 9:
                setLongTextTitleVisible(false);
                setTextContentVisible(false);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(true);
                break;
            // Shows the long-text title together with the content and hides the grid and the news
            // card.
            case 10:
                setLongTextTitleVisible(true);
                setTextContentVisible(true);
                setMultiImageContainerVisible(false);
                setNewsContainerVisible(false);
            default:
                break;
        }
    }

    /**
     * Opens the post detail. For a comment row it passes the root subject's id, or nothing if
     * there is no root. A type "11" post opens LongTextDetailActivity with the whole serialized
     * subject and returns early. Other posts pass their id, and hot posts are logged first.
     */
    private void openSubjectDetail() {
        Bundle bundle = new Bundle();
        if (comment != null) {
            if (comment.mRootSubject != null) {
                bundle.putString("subjectId",
                        comment.mRootSubject.mSubjectID);
            }
        } else if (subject != null) {
            if ("11".equals(subject.mSubjectType)) {
                bundle.putSerializable("subject", subject);
                TPActivityHelper.showActivity((Activity) getContext(),
                        LongTextDetailActivity.class, bundle, 102, 101);
                return;
            } else {
                bundle.putString("subjectId",
                        subject.mSubjectID);
                if (subject.mIsHot) {
                    CBossReporter.reportSingleProperty("sd_hotpost_click", "stockid", subject.mSubjectStockCode);
                }
            }

        }
        // The "sd_comment_post_click" event is logged after the screen opens, for any non-null
        // subject. Type "11" posts returned earlier and are not logged.
        TPActivityHelper.showActivity((Activity) getContext(),
                SubjectDetailActivity.class, bundle, 102, 101);
        if (subject != null) {
            CBossReporter.reportSingleProperty("sd_comment_post_click", "stockid", subject.mSubjectStockCode);
        }
    }

    /**
     * Opens the reply composer with a source code that depends on viewType: normal 2, secondary or
     * comment-list 1, multi-image 3, disabled 6 and deleted 5. Other modes add no source.
     */
    public void openPublishSubject() {
        Bundle params = new Bundle();

        if (viewType == ITEM_VIEW_TYPE_NORMAL_BLACK_FONT) {
            params.putInt("bundle_prama_from", 2);
        } else if (viewType == ITEM_VIEW_TYPE_SECONDARY_BLUE_FONT || viewType == ITEM_VIEW_TYPE_COMMENT_LIST) {
            params.putInt("bundle_prama_from", 1);
        } else if (viewType == ITEM_VIEW_TYPE_MULTI_IMAGE) {
            params.putInt("bundle_prama_from", 3);
        } else if (viewType == ITEM_VIEW_TYPE_DISABLED) {
            params.putInt("bundle_prama_from", 6);
        } else if (viewType == ITEM_VIEW_TYPE_DELETED_BLACK_FONT) {
            params.putInt("bundle_prama_from", 5);
        }

        // The root subject is always passed. The parent comment is added except when a subject is
        // bound without a comment. On a comment row, subject is the root post and comment is the
        // one being replied to.
        if (subject != null && comment == null) {
            params.putSerializable("bundle_prama_rootSubject", subject);
        } else {
            params.putSerializable("bundle_prama_rootSubject", subject);
            params.putSerializable("bundle_prama_parentComment", comment);
        }

        TPActivityHelper.showActivity((Activity) getContext(),
                PublishSubjectActivity.class, params, 1,
                104, 110);

        if (subject != null && subject.mSubjectStockCode != null) {
            CBossReporter.reportSingleProperty("post_comment_click", "stockid", subject.mSubjectStockCode);
        }
    }

    /**
     * Builds a news item and opens either the native news screen or a hybrid page. The source
     * number is mapped to the item's newsType, and the article type starts as newstype converted
     * to text.
     */
    private void openNewsDetail(String newsID,int source,String title,String url,String stockCode, String stockName, int newstype) {
        Bundle params = new Bundle();

        CEachNews2ListItem newsListItem = new CEachNews2ListItem();
        newsListItem.newsID = newsID;
        newsListItem.newsTitle = title;
        newsListItem.contentUrl = url;
        // Sources 6 and 9 map to type 0, 7 and 10 to type 1, 4 and 8 to type 2, and anything else
        // to 4.
        switch (source) {
            case 6:
            case 9:
                newsListItem.newsType = 0;
                break;
            case 7:
            case 10:
                newsListItem.newsType = 1;
                break;
            case 4:
            case 8:
                newsListItem.newsType = 2;
                break;
            default:
                newsListItem.newsType = 4;
                break;
        }


        newsListItem.articletype = String.valueOf(newstype);

        newsListItem.stockCode = new StockCode(stockCode);
        newsListItem.stockName = stockName;

        // A content URL longer than 10 characters that lacks the host fragment checked here is
        // forced to article type "6", which is sent to the native News2DetailsActivity below.
        if (!newsListItem.contentUrl.contains("qq.com/") && newsListItem.contentUrl.length() > 10) {
            newsListItem.articletype = "6";
        }

        params.putSerializable("NewsItem", newsListItem);
        params.putInt("origin", source);

        // Type "6" opens the native news screen. Otherwise newstype 100 loads the hybrid subject
        // package with an index route built from "id=" plus the news id, and any other value loads
        // the regular news package with an id route.
        if("6".equals(newsListItem.articletype)){
            TPActivityHelper.showActivity((Activity) getContext(), News2DetailsActivity.class, params,
                    102, 101);
        } else if(100 == newstype){
            params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
            params.putString("shyRouterUrl", SHYUrlConstant.indexRawUrl("id=" + newsListItem.newsID) + SHYUrlConstant.pathnameSuffix());
            params.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, params, 102,
                    110);
        } else {
            params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            params.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(newsListItem.newsID) + SHYUrlConstant.pathnameSuffix());
            params.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, params, 102,
                    110);
        }


    }

    /**
     * Sends the whole serialized subject to the long-text detail screen.
     */
    private void openLongTextDetail(Subject subject) {
        Bundle params = new Bundle();
        params.putSerializable("subject", subject);
        TPActivityHelper.showActivity((Activity) getContext(),
                LongTextDetailActivity.class, params, 102, 101);
    }


    /**
     * Opens the full-size image viewer at the tapped position. It uses the full imgURL of every
     * image, not the thumbnail URLs shown in the grid.
     */
    private void openImageDetail(int position, ArrayList<Image> images) {
        Bundle params = new Bundle();
        ArrayList<String> urls = new ArrayList<String>();
        for(Image image : images) {
            urls.add(image.imgURL);
        }

        // Viewer mode 1, the start position and the URL list are passed as bundle extras.
        params.putInt("circleImageDetailType", 1);
        params.putInt("circleImageDetailPosition", position);
        params.putStringArrayList("circleImageDetailUrl", urls);
        TPActivityHelper.showActivity((Activity) getContext(), CircleImageDetailActivity.class,
                params, 102, 101);
    }

    /**
     * Resolves the stock through SmartDB asynchronously before opening its detail page. The view
     * may have been rebound by the time the result arrives, but the stock data used is the one
     * captured on click.
     */
    private void openStockDetail(BaseStockData baseStockData) {
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int reason, BaseStockData dataStock) {
                // Reason 0 opens StockDetailsActivity with a one-item list at index 0. Any other
                // reason shows a "股票类型未知" toast instead.
                if (reason == 0) {
                    CBossReporter.reportSingleProperty("circle_click_to_stockDetailPage", "stockid", dataStock.mStockCode.toString(12));
                    Bundle parms = new Bundle();
                    ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
                    dataList.add(dataStock);
                    parms.putSerializable("simpledatalist", dataList);
                    parms.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) getContext(), StockDetailsActivity.class,
                            parms, 102, 101);
                } else {
                    TPToast.shortTimeShow(context, "股票类型未知");
                }
            }
        });
    }

    /**
     * Uses the loginService fetched by the caller. Every caller here assigns it first, from
     * ModelService or in storeSubjectData.
     */
    private void goToLogin() {
        loginService.doLoginAction((Activity)getContext(), 1);
    }

    /**
     * In the original-child mode the row takes every touch away from its children, so links,
     * images and buttons inside it do not get their own clicks; the row handles the touch as a
     * whole.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewType == ITEM_VIEW_TYPE_ORIGIN_CHILD_IN_COMMENTALL) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
