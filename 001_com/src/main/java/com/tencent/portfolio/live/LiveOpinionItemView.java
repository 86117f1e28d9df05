/*
 * Renders one live-room message row whose layout holds three alternative blocks: text, image and
 * video. For msgType 0, 1 or 2, bindData shows the matching block and fills it with a day header,
 * send status, quoted reply and like/comment bar. Taps on text or image rows either resend a
 * failed message or open a comment detail dialog that the view creates once and reuses. In mode 1,
 * long presses highlight the row and open a popup menu from showPopupMenu, and the menu's cancel
 * and dismiss paths restore the background. Video taps choose direct playback, a mobile-data
 * confirmation dialog or a disconnection message, based on the network state.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.utils.LiveCommentDetailDialog;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.live.utils.PlaySmallVideoActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Both constructors take an AttributeSet, so the view is built from XML. Its context must be an
 * Activity, because the image viewer and video player are opened by casting getContext to
 * Activity.
 */
public class LiveOpinionItemView extends RelativeLayout {
    /**
     * Context given to the constructor, used for the inflater and as the owner of the comment
     * detail dialog.
     */
    private Context context;
    private TextView dateText;
    private TextView imgDateText;
    private ProgressBar imgLoading;
    private LiveLikeAndCommentItemView imgLikeCommentView;
    private LinearLayout imgItemLayout;
    private ImageView imgView;
    private LinearLayout imgReferredLayout;
    private SocialMaskTextView imgReferredText;
    /**
     * Confirmation dialog for playing video on mobile data. A new one is built on each
     * showNotWifiDialog call, and this field lets the dialog's button handlers dismiss it.
     */
    private AlertDialog notWifiDialog;

    /**
     * Listener from the latest bindData call. The popup menu uses it for resend and copy, and the
     * video tap uses it to report a lost connection.
     */
    private QStockUnitAdapter.IQStockUnitOpera operaListener;

    private LinearLayout txtReferredLayout;
    private SocialMaskTextView txtReferredText;
    private ImageView imgFailedImg;
    private ImageView txtFailedImg;
    /**
     * Target pixel size for image thumbnails and video covers, read once in initViews.
     */
    private int imageWidth;
    private int imageHeight;
    private ProgressBar txtLoading;
    private ProgressBar videoLoading;
    private TextView txtDateText;
    private LinearLayout txtItemLayout;
    private LayoutInflater inflater;
    private SocialMaskTextView txtContent;

    private LiveLikeAndCommentItemView txtLikeCommentView;
    private LiveLikeAndCommentItemView videoLikeCommentView;

    private RelativeLayout videoBgLayout;
    private LinearLayout videoItemLayout;
    private ImageView videoFailedImg;
    private TextView videoDateText;
    private LinearLayout videoReferredLayout;
    private SocialMaskTextView videoReferredText;
    private ImageView videoImg;
    private ImageView videoPlayBtn;
    /**
     * Created on the first tap of a text or image row and reused afterwards. Each tap swaps in the
     * tapped message before showing it.
     */
    private LiveCommentDetailDialog commentDetailDialog;
    /**
     * User data from the latest bindData call. It decides whether the popup menu offers
     * own-message actions, and it is passed to the comment detail dialog.
     */
    private SocialUserData userData;

    public LiveOpinionItemView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // initViews inflates through the inflater, so the inflater must be assigned first.
        this.initViews();
    }

    public LiveOpinionItemView(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.initViews();
    }

    private void initViews(){
        // Sizes come from the application-wide resources, not from this view's own context.
        Resources res = PConfiguration.sApplicationContext.getResources();
        imageWidth = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
        imageHeight = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them directly.
        this.inflater.inflate(R.layout.live_opinion_item,this,true);
        txtItemLayout = (LinearLayout)this.findViewById(R.id.live_studio_txt_item_ll);
        dateText = (TextView)this.findViewById(R.id.live_studio_item_date);
        txtLoading = (ProgressBar)this.findViewById(R.id.live_studio_txt_item_loading);
        txtFailedImg = (ImageView)this.findViewById(R.id.live_studio_txt_item_failed_img);
        txtDateText = (TextView)this.findViewById(R.id.live_studio_txt_item_date);
        txtContent = (SocialMaskTextView)this.findViewById(R.id.live_studio_txt_item_text);
        txtReferredLayout = (LinearLayout)this.findViewById(R.id.live_studio_txt_item_referred_ll);
        txtReferredText = (SocialMaskTextView)this.findViewById(R.id.live_studio_txt_item_referred_text);

        imgItemLayout = (LinearLayout)this.findViewById(R.id.live_studio_img_item_ll);
        imgLoading = (ProgressBar)this.findViewById(R.id.live_studio_img_item_loading);
        imgFailedImg = (ImageView)this.findViewById(R.id.live_studio_img_item_failed_img);
        imgDateText = (TextView)this.findViewById(R.id.live_studio_img_item_date);
        imgView = (ImageView)this.findViewById(R.id.live_studio_img_item_img);
        imgReferredLayout = (LinearLayout)this.findViewById(R.id.live_studio_img_item_referred_ll);
        imgReferredText = (SocialMaskTextView)this.findViewById(R.id.live_studio_img_item_referred_text);

        // Each of the three blocks has its own like/comment bar, and bindData binds only the one
        // for the message type.
        txtLikeCommentView = (LiveLikeAndCommentItemView)this.findViewById(R.id.live_studio_txt_item_like_comment_view);
        imgLikeCommentView = (LiveLikeAndCommentItemView)this.findViewById(R.id.live_studio_txt_item_image_like_comment_view);
        videoLikeCommentView = (LiveLikeAndCommentItemView)this.findViewById(R.id.live_studio_txt_item_video_like_comment_view);

        videoItemLayout = (LinearLayout)this.findViewById(R.id.live_studio_video_item_ll);
        videoLoading = (ProgressBar)this.findViewById(R.id.live_studio_video_item_loading);
        videoFailedImg = (ImageView)this.findViewById(R.id.live_studio_video_item_failed_img);
        videoDateText = (TextView)this.findViewById(R.id.live_studio_video_item_date);
        videoBgLayout = (RelativeLayout)this.findViewById(R.id.live_studio_video_item_bg_rl);
        videoImg = (ImageView)this.findViewById(R.id.live_studio_video_item_img);
        videoReferredLayout = (LinearLayout)this.findViewById(R.id.live_studio_video_item_referred_ll);
        videoReferredText = (SocialMaskTextView)this.findViewById(R.id.live_studio_video_item_referred_text);
        videoPlayBtn = (ImageView)this.findViewById(R.id.live_studio_video_play_btn);
    }

    //绑定消息数据:文字、图片、视频条目及弹出菜单处理
    public void bindData(final QStockUnitAdapter.IQStockUnitOpera operaListener,SocialUserData userData,final LiveMsg lastMsg,final LiveMsg item,final int longPressMode) {
        // Stored before any listener is created, because the click, long-press and popup handlers
        // read these fields when they fire.
        this.operaListener = operaListener;
        this.userData = userData;
        // Both calendars start at the current time, and that value remains if parsing below fails.
        // createTime is in seconds, hence the multiplication by 1000: for example, "60" becomes
        // 60000 ms.
        Calendar lastTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        // Both parses share one try block. If lastMsg.createTime is not numeric, currentTime is
        // never set and stays at now, so the header is hidden. A null string also throws
        // NumberFormatException here.
        try {
            // With no previous message the item is compared against today, so a header appears for
            // any item not sent today.
            if (lastMsg == null){
                lastTime.setTime(new Date());
            }else {
                lastTime.setTimeInMillis(Long.valueOf(lastMsg.createTime) * 1000);
            }
            currentTime.setTimeInMillis(Long.valueOf(item.createTime) * 1000);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // The header separates messages from different days. For example, an item with
        // Calendar.MONTH 2 and DAY_OF_MONTH 5 that follows a message from another day shows 3月5日,
        // or 昨天 if that day was yesterday.
        if (!isSameDay(currentTime,lastTime)) {
            dateText.setVisibility(View.VISIBLE);
            if (isYesterday(currentTime) == true) {
                dateText.setText("昨天");
            }else {
                // With isSameYear as written, the month-and-day form is chosen and the year form
                // below is not reached.
                if (isSameYear(currentTime) == true) {
                    dateText.setText((currentTime.get(Calendar.MONTH)+1)+"月"+currentTime.get(Calendar.DAY_OF_MONTH)+"日");
                }else {
                    dateText.setText(currentTime.get(Calendar.YEAR)+"年"+(currentTime.get(Calendar.MONTH)+1)+"月"+currentTime.get(Calendar.DAY_OF_MONTH)+"日");
                }
            }
        }else {
            dateText.setVisibility(View.GONE);
        }
        // msgType 0 shows only the text block, 1 only the image block and 2 only the video block.
        // Any other value changes none of the three blocks.
        if (item.msgType == 0) {
            txtItemLayout.setVisibility(VISIBLE);
            imgItemLayout.setVisibility(GONE);
            videoItemLayout.setVisibility(GONE);
            // mOpsStatus drives the status area: 0 shows the spinner, 1 the failed icon and 2 the
            // send time. Any other value leaves the visibility set by an earlier bind.
            if (item.mOpsStatus == 0) {
                txtLoading.setVisibility(View.VISIBLE);
                txtFailedImg.setVisibility(View.GONE);
                txtDateText.setVisibility(View.GONE);
            }else if (item.mOpsStatus == 1) {
                txtLoading.setVisibility(View.GONE);
                txtFailedImg.setVisibility(View.VISIBLE);
                txtDateText.setVisibility(View.GONE);
            }else if (item.mOpsStatus == 2) {
                txtLoading.setVisibility(View.GONE);
                txtFailedImg.setVisibility(View.GONE);
                txtDateText.setVisibility(View.VISIBLE);
                // formatTime returns only hour and minute in HH:mm, or an empty string when the
                // timestamp is empty or not a number.
                txtDateText.setText(" "+formatTime(item.createTime));
            }
            Resources res = PConfiguration.sApplicationContext.getResources();
            int stockNameMainTextColor = res.getColor(R.color.live_stock_name_in_main_text);
            int stockNameBgMainTextColor = res.getColor(R.color.live_stock_name_bg_in_main_text);

           // Messages marked red get the red skin color for the whole text. Stock names inside the
           // text get their own text and background colors from showTextWithColors.
           int textColor = item.isRed ? SkinResourcesUtils.getColor(R.color.live_stock_text_color_red) : SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_text_color);
            txtContent.setTextColor(textColor);
            SocialSuperTxtHelper.showTextWithColors(item.content,txtContent,stockNameMainTextColor,stockNameBgMainTextColor);
            // A quoted reply shows the original author's name and text, or a fixed notice when
            // that message was deleted. When not deleted, fromUser must be non-null.
            if (item.replyInfo != null) {
                txtReferredLayout.setVisibility(VISIBLE);
                if (item.replyInfo.hasDeleted) {
                    SocialSuperTxtHelper.showTextLinksOnly(getResources().getString(R.string.live_all_reply_msg_deleted),txtReferredText);
                }else {
                    SocialSuperTxtHelper.showTextLinksOnly(item.replyInfo.fromUser.mUserName+": "+item.replyInfo.content,txtReferredText);
                }
            }else {
                txtReferredLayout.setVisibility(GONE);
            }
            // Listeners are set again on every bind so they capture the current item. A failed
            // message (status 1) is resent on tap instead of opening the details.
            txtItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.mOpsStatus == 1) {
                        LiveDataLogicModel.getInstance().resendLiveMsg(item);
                    }else {
                        CBossReporter.reportEventName("zhibojian_xiangxi_click");
                        // The dialog is built once with the first tapped item. updateLiveMsg and
                        // initData then load the current item before each show.
                        if (commentDetailDialog == null) {
                            commentDetailDialog = new LiveCommentDetailDialog(context,item,LiveOpinionItemView.this.userData);
                        }
                        commentDetailDialog.updateLiveMsg(item);
                        commentDetailDialog.initData();
                        commentDetailDialog.show();
                    }
                }
            });
            txtItemLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press only acts in mode 1, where it consumes the event; otherwise
                    // returning false lets the click handling continue as well.
                    if (longPressMode == 1){
                        // The highlight stays until the popup is cancelled or dismissed, or until
                        // showPopupMenu decides not to show a menu; each of these paths resets the
                        // background.
                        txtItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_yanguang_item_bg_select));
                        boolean isMyself = isMyself();
                        showPopupMenu(isMyself,true,item);
                    }
                    return longPressMode == 1;
                }
            });

            txtLikeCommentView.bind(item, userData, true);

        }else if (item.msgType == 1) {
            txtItemLayout.setVisibility(GONE);
            videoItemLayout.setVisibility(GONE);
            imgItemLayout.setVisibility(VISIBLE);
            if (item.mOpsStatus == 0) {
                imgLoading.setVisibility(View.VISIBLE);
                imgFailedImg.setVisibility(View.GONE);
                imgDateText.setVisibility(View.GONE);
            }else if (item.mOpsStatus == 1) {
                imgLoading.setVisibility(View.GONE);
                imgFailedImg.setVisibility(View.VISIBLE);
                imgDateText.setVisibility(View.GONE);
            }else if (item.mOpsStatus == 2) {
                imgLoading.setVisibility(View.GONE);
                imgFailedImg.setVisibility(View.GONE);
                imgDateText.setVisibility(View.VISIBLE);
                imgDateText.setText(" "+formatTime(item.createTime));
            }
            // The thumbnail is loaded only when the message has images. Otherwise imgView keeps
            // whatever it showed before.
            if (item.imageList != null && item.imageList.size() > 0) {
                LiveDownloadImage.loadThumbnail(imgView, item.imageList,imageWidth, imageHeight);
            }
            if (item.replyInfo != null) {
                imgReferredLayout.setVisibility(VISIBLE);
                if (item.replyInfo.hasDeleted) {
                    SocialSuperTxtHelper.showTextLinksOnly(getResources().getString(R.string.live_all_reply_msg_deleted),imgReferredText);
                }else {
                    SocialSuperTxtHelper.showTextLinksOnly(item.replyInfo.fromUser.mUserName+": "+item.replyInfo.content,imgReferredText);
                }
            }else {
                imgReferredLayout.setVisibility(GONE);
            }
            imgItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.mOpsStatus == 1) {
                        LiveDataLogicModel.getInstance().resendLiveMsg(item);
                    }else {
                        if (commentDetailDialog == null) {
                            commentDetailDialog = new LiveCommentDetailDialog(context,item,LiveOpinionItemView.this.userData);
                        }
                        commentDetailDialog.updateLiveMsg(item);
                        commentDetailDialog.initData();
                        commentDetailDialog.show();
                    }
                }
            });
            // A tap on the picture itself opens the full-screen viewer at the first image,
            // separately from the row's tap handling.
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.imageList != null && item.imageList.size() > 0) {
                        showImages(item.imageList);
                    }
                }
            });
            imgItemLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressMode == 1) {
                        imgItemLayout.setBackgroundResource(R.color.live_item_bg_selected_color);
                        boolean isMyself = isMyself();
                        // false marks non-text content, so for another user's image showPopupMenu
                        // only resets the background and shows no menu.
                        showPopupMenu(isMyself,false,item);
                    }
                    return longPressMode == 1;
                }
            });

            imgLikeCommentView.bind(item, userData, true);
        }else if (item.msgType == 2) {
            txtItemLayout.setVisibility(GONE);
            imgItemLayout.setVisibility(GONE);
            videoItemLayout.setVisibility(VISIBLE);
            // Video rows always show the time and never touch their loading or failed indicators,
            // whatever mOpsStatus is.
            videoDateText.setText(" "+formatTime(item.createTime));

            if (item.imageList != null && item.imageList.size() > 0) {
                // The cover is loaded into videoImg within videoBgLayout, at the same thumbnail
                // size used for image rows.
                LiveDownloadImage.loadImageInGroup(videoBgLayout,videoImg, item.imageList,imageWidth, imageHeight);
            }
            if (item.replyInfo != null) {
                videoReferredLayout.setVisibility(VISIBLE);
                if (item.replyInfo.hasDeleted) {
                    SocialSuperTxtHelper.showTextLinksOnly(getResources().getString(R.string.live_all_reply_msg_deleted),videoReferredText);
                }else {
                    SocialSuperTxtHelper.showTextLinksOnly(item.replyInfo.fromUser.mUserName+": "+item.replyInfo.content,videoReferredText);
                }
            }else {
                videoReferredLayout.setVisibility(GONE);
            }
            videoImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On Wi-Fi the video plays at once. On mobile data a confirmation comes first.
                    // With neither network, the listener receives a disconnection message.
                    if (TPNetworkMonitor.isWifiNetworkAvailable() == true) {
                        playVideo(item,true);
                    }else if (TPNetworkMonitor.isMobileNetworkAvailable() == true) {
                        showNotWifiDialog(item);
                    }else {
                        LiveOpinionItemView.this.operaListener.onMessageAction("网络连接断开");
                    }
                }
            });

            videoLikeCommentView.bind(item, userData, true);
        }
    }
    //判断是否是同一天
    private boolean isSameDay(Calendar cd1,Calendar cd2) {
        // A null calendar counts as a different day.
        if (cd1 == null || cd2 == null) {
            return false;
        }else {
            // Year, month and day are compared field by field, each in its own calendar's time
            // zone; both calendars come from getInstance here.
            if (cd1.get(Calendar.YEAR) == cd2.get(Calendar.YEAR) && cd1.get(Calendar.MONTH) == cd2.get(Calendar.MONTH) && cd1.get(Calendar.DAY_OF_MONTH) == cd2.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }else {
                return false;
            }
        }
    }
    //判断是否是昨天
    private boolean isYesterday(Calendar cd1) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        // add rolls over month and year boundaries, so on the first day of a month this lands on
        // the last day of the previous month.
        yesterday.add(Calendar.DATE,-1);
        if (isSameDay(cd1,yesterday) == true) {
            return true;
        }
        return false;
    }
    //判断是否是同一年(目前总是返回true)
    private boolean isSameYear(Calendar cd1) {
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date());
        if (nowTime != null && cd1 != null && nowTime.get(Calendar.YEAR) == cd1.get(Calendar.YEAR)) {

        }
        return true;
    }

    //显示图片
    private void showImages(ArrayList<Image> imgList) {
        Bundle mbund = new Bundle();
        ArrayList<String> imgUrlList = new ArrayList<String>();
        // The order of imgList is kept, so image i maps to URL i in the viewer.
        for (Image image : imgList) {
            imgUrlList.add(image.imgURL);
        }
        mbund.putInt("circleImageDetailType", 1);
        // Position 0 opens the viewer at the first URL. getContext must be an Activity, or the
        // cast below fails.
        mbund.putInt("circleImageDetailPosition", 0);
        mbund.putStringArrayList("circleImageDetailUrl", imgUrlList);
        TPActivityHelper.showActivity((Activity)getContext(), CircleImageDetailActivity.class,mbund,102,101);
    }

    //修改日期格式
    private String formatTime(String timestamp)
    {
        // A null or empty timestamp yields an empty string instead of throwing.
        if (TextUtils.isEmpty(timestamp))
        {
            return "";
        }
        String dateStr = "";
        try
        {
            // Seconds are converted to milliseconds. A non-numeric string is caught below and
            // leaves dateStr empty.
            Long uploadTime = Long.parseLong(timestamp) * 1000;
            Date date = new Date(uploadTime);
            // A new 24-hour HH:mm formatter is built on each call, so the output follows the
            // device's default time zone.
            SimpleDateFormat uploadFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            String uploadString = uploadFormat.format(date);

            dateStr = uploadString;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateStr;
    }

    //显示弹出菜单
    public void showPopupMenu(boolean isMyself,boolean isTextCotent,final LiveMsg liveMsg) {
        // The menu appears only for a sent message (status 2) that is text or the user's own.
        // Every other case resets both row backgrounds and returns, so the long-press highlight
        // does not stick. For example, someone else's image message, or a message still sending,
        // never gets a menu.
        if ((isMyself || isTextCotent) && liveMsg.mOpsStatus == 2) {
        }else {
            txtItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            imgItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            return;
        }
        // A fresh dialog is built per long press. Its content view is set before it is shown, so
        // the findViewById calls below find the menu items.
        final Dialog dialog = new Dialog(this.getContext(), R.style.popDelCommentDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());

        View v = inflater.inflate(R.layout.live_qstockunit_popup_menu, null);
        dialog.getWindow().setContentView(v);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        // Cancel and dismiss both restore the backgrounds of the text and image blocks, because
        // either block may be the highlighted one.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                txtItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
                imgItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                txtItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
                imgItemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            }
        });
        TPShowDialogHelper.show(dialog);
        // Every item starts hidden and is revealed case by case below. resendView holds the
        // divider line picked for the case, or stays null.
        View resendView = null;
        RelativeLayout replyLayout = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_reply);
        replyLayout.setVisibility(View.GONE);
        RelativeLayout redLayout = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_red);
        redLayout.setVisibility(View.GONE);
        RelativeLayout resendLayout = (RelativeLayout)dialog.findViewById(R.id.popup_menu_item_top);
        resendLayout.setVisibility(View.GONE);
        RelativeLayout copyLayout=(RelativeLayout)dialog.findViewById(R.id.popup_menu_item_copy);
        copyLayout.setVisibility(View.GONE);
        RelativeLayout withDrawLayout = (RelativeLayout)dialog.findViewById(R.id.popup_menu_item_withdraw);
        withDrawLayout.setVisibility(View.GONE);
        RelativeLayout delLayout = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_del);
        delLayout.setVisibility(View.GONE);
        RelativeLayout unsayLayout = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_unsay);
        unsayLayout.setVisibility(View.GONE);
        TextView redText = (TextView)dialog.findViewById(R.id.popup_menu_item_red_tv);

        // Own messages always get withdraw; own text messages add the red-mark toggle, the top
        // item and copy. Other users' text messages get copy only.
        if (isMyself) {
            withDrawLayout.setVisibility(View.VISIBLE);
            resendView = dialog.findViewById(R.id.popup_menu_item_withdraw_line);

            if (isTextCotent) {
                redLayout.setVisibility(View.VISIBLE);
                resendLayout.setVisibility(View.VISIBLE);
                copyLayout.setVisibility(View.VISIBLE);

                resendView = dialog.findViewById(R.id.popup_menu_item_copy_line);
                // The label names the action the tap will take: 取消标红 when the message is already
                // red, 标红 otherwise.
                if (liveMsg.isRed) {
                    redText.setText("取消标红");
                }else {
                    redText.setText("标红");
                }
            }
        }else if (isTextCotent) {
            copyLayout.setVisibility(View.VISIBLE);
            resendView = dialog.findViewById(R.id.popup_menu_item_copy_line);
        }

        // The unsay item is never made visible in this method, so the chosen divider is hidden
        // whenever one was picked.
        if (unsayLayout.getVisibility() != View.VISIBLE && resendView != null) {
            resendView.setVisibility(View.GONE);
        }
        // setMsgRead receives the inverse of isRed, which toggles the red mark for this msgId.
        redLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LiveDataLogicModel.getInstance().setMsgRead(liveMsg.msgId,!liveMsg.isRed);
            }
        });
        // The item with id popup_menu_item_top calls resendMessage with true for this message, if
        // a listener is set.
        resendLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (operaListener != null) {
                    operaListener.resendMessage(liveMsg,true);
                }
            }
        });
        copyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard gets the display form of the content, while the listener receives
                // the raw content.
                SocialSuperEditText.copyToClipboard(getContext(),SocialSuperTxtHelper.toDisplayString(liveMsg.content));
                dialog.dismiss();
                if (operaListener != null) {
                    operaListener.copyContent(liveMsg.content);
                }
            }
        });
        withDrawLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Withdraw deletes the message through the shared data model, identified by msgId.
                LiveDataLogicModel.getInstance().deleteLiveMsg(liveMsg.msgId);
            }
        });
    }
    /**
     * Without user data the viewer is treated as not the author, so own-message actions stay
     * hidden.
     */
    private boolean isMyself() {
        if (userData != null) {
            return userData.isMyself();
        }
        return false;
    }
    private void showNotWifiDialog(final LiveMsg msg) {
        if (notWifiDialog != null) {
            notWifiDialog = null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.live_not_wifi_dialog,null);
        // ContextThemeWrapper applies the common alert style. The custom layout then replaces the
        // window content once the dialog has been shown.
        notWifiDialog = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(notWifiDialog);
        notWifiDialog.getWindow().setContentView(view);
        notWifiDialog.setCanceledOnTouchOutside(false);

        // The buttons belong to the custom layout set just above, so they can only be looked up
        // after setContentView.
        final Button okBtn = (Button) notWifiDialog.findViewById(R.id.alert_dialog_button_ok);
        final Button cancel = (Button) notWifiDialog.findViewById(R.id.alert_dialog_button_cancel);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // false is passed as the flag, the value used when the video is not played over
                // Wi-Fi.
                playVideo(msg,false);
                notWifiDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notWifiDialog.dismiss();
            }
        });
        TPShowDialogHelper.show(notWifiDialog);
    }
    /**
     * Opens the small-video player for the message's videoId with a fixed type of 100. wifiFlag is
     * true from the Wi-Fi path and false after the mobile-data confirmation.
     */
    private void playVideo(LiveMsg mAction,boolean wifiFlag) {
        Bundle args = new Bundle();
        args.putInt("bundle_parameter_video_type", 100);
        args.putString("bundle_parameter_video_id", mAction.videoId);
        args.putBoolean("bundle_parameter_no_wife_dialogue", wifiFlag);
        TPActivityHelper.showActivity((Activity) getContext(), PlaySmallVideoActivity.class, args, 102, 101);

        // Reports the video click with the message's room id once the player has been started.
        CBossReporter.reportSingleProperty("zbj_video_click","zbjid",mAction.roomId);
    }
}
