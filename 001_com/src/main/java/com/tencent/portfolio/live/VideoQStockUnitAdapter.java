/*
 * Renders live chat messages from a list of ChatMsg into RecyclerView rows. The constructor reads
 * the current login id and two colours once. Each bind then takes the message at the row's
 * position and fills the avatar, a sender prefix, the text, a "more" flag and send-state widgets
 * chosen by mOpsStatus. Taps on a row go to the item listener, resend a failed message, or open
 * the sender's homepage when sourceType is FROM_FULLSCREEN. The list is held by reference, so
 * whoever changes it must also notify this adapter.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.LinkedList;

public class VideoQStockUnitAdapter extends RecyclerView.Adapter<VideoQStockUnitAdapter.ViewHolder> {
    private Context context;
    private OnClickItemListener listener;
    /**
     * Also passed to SocialSuperTxtHelper as isCanOpenUserPage, so name links in the text follow
     * the same fullscreen-only rule as the avatar tap.
     */
    private int sourceType;//VideoQStockUnitFragment.FROM_FULLSCREEN 全屏里面的问股list 可跳转个人主页
    private String userId; // 当前登录用户id
    private SocialUserData selfUser; // 主播用户
    /**
     * The caller's list is kept, not copied; it may be null, in which case getItemCount reports 0
     * and binding is skipped.
     */
    private LinkedList<ChatMsg> chatMsgs;
    private int usernameTextColor; // 评论列表中用户名颜色
    private int buttonBgColor; // 按钮背景颜色
    private PortfolioLogin portfolioLogin; // 登录组件

    public VideoQStockUnitAdapter(Context context, LinkedList<ChatMsg> messages, SocialUserData selfUser, int sourcetype,OnClickItemListener listener) {
        this.chatMsgs = messages;
        this.context = context;
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        // Read once here, so isSelfId keeps comparing against this id even if the login changes
        // while the adapter lives.
        userId = portfolioLogin.getBusinessOpenId(1);

        Resources res = this.context.getResources();

        this.selfUser = selfUser;

        usernameTextColor = res.getColor(R.color.live_video_username_text_color);
        buttonBgColor = res.getColor(R.color.live_video_btn_bg_color);

        this.listener = listener;
        this.sourceType = sourcetype;
    }

    @Override
    public VideoQStockUnitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_fullscreen_qstockuinit_list_item, parent, false);
        final VideoQStockUnitAdapter.ViewHolder viewHolder = new VideoQStockUnitAdapter.ViewHolder(view);

        // Child views are looked up once per holder so each rebind can reuse them without
        // searching the layout again.
        viewHolder.itemBg = (LinearLayout) view.findViewById(R.id.fullscreen_qstockunit_item_bg);
        viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.fullscreen_qstockunit_item_ll);
        viewHolder.userImage = (ImageView) view.findViewById(R.id.fullscreen_qstockunit_item_user_img);
        viewHolder.contentView = (SocialMaskTextView) view.findViewById(R.id.fullscreen_qstockunit_item_content);
        viewHolder.loadingBar = (ProgressBar) view.findViewById(R.id.fullscreen_qstockunit_item_msg_loading);
        viewHolder.failedImage = (ImageView) view.findViewById(R.id.fullscreen_qstockunit_item_msg_failed);
        viewHolder.sendLayout = (RelativeLayout) view.findViewById(R.id.fullscreen_qstockunit_item_send_rl);
        viewHolder.contentMoreFlag = (TextView) view.findViewById(R.id.fullscreen_qstockunit_item_content_more_flag);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoQStockUnitAdapter.ViewHolder holder, int position) {
        if(chatMsgs!=null) {
            ChatMsg msg = chatMsgs.get(position);

            renderMessage(holder, msg);
        }
    }

    @Override
    public int getItemCount() {
        if(chatMsgs!=null)
            return chatMsgs.size();
        return 0;
    }

    /**
     * Only non-null messages with msgType 0 are drawn; for anything else the holder is left
     * exactly as its last bind set it.
     */
    private void renderMessage(final ViewHolder holder, final ChatMsg message) {


        if (message != null) {
            if (message.msgType == 0 ) {
                final SocialUserData fromUser = message.fromUser;
                if (fromUser != null) {

                    String mUserAlias = "";
                    LiveDownloadImage.loadImage(fromUser.mUserImageLink, holder.userImage);
                    // The own-id check runs first, so a logged-in user who is also the anchor sees
                    // "我 " rather than "播主 ". Any other sender gets the name plus a trailing space
                    // so it stays apart from the content.
                    if (isSelfId(fromUser.mUserID)) {
                        mUserAlias = "我 ";
                    } else if (isSelfUser(fromUser)){
                        mUserAlias = "播主 "; // 发送者为主播时显示“播主”字样
                    } else {
                        mUserAlias = fromUser.mUserName + " ";
                    }


                    // Always true here because the outer branch already requires msgType 0.
                    if (message.msgType == 0 ) {
                        holder.contentView.setVisibility(View.VISIBLE);
                        boolean isCanOpenUserPage = false;
                        if (sourceType== VideoQStockUnitFragment.FROM_FULLSCREEN)
                        {
                            isCanOpenUserPage = true;
                        }
                        SocialSuperTxtHelper.setUserHeaderText(
                                fromUser, mUserAlias, message.content,
                                usernameTextColor, buttonBgColor,
                                holder.contentView, isCanOpenUserPage);
                        // Deferred with post so the TextView has been laid out before getLineCount
                        // is read; before layout the count may not reflect the wrapped text. For
                        // example, content that wraps to 4 lines shows the flag, and 3 lines hides
                        // it.
                        holder.contentMoreFlag.post(new Runnable() {
                            @Override
                            public void run() {
                                if(holder.contentView.getLineCount()>3) {
                                    holder.contentMoreFlag.setVisibility(View.VISIBLE);
                                } else {
                                    holder.contentMoreFlag.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

                // 失败发送按钮处理
                if (message.mOpsStatus == 1) {// 发送失败
                    holder.sendLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.failedImage.setVisibility(View.VISIBLE);
                    holder.userImage.setVisibility(View.GONE);
                    holder.failedImage.setEnabled(true);
                } else if (message.mOpsStatus == 0) {// 发送中

                    holder.sendLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.failedImage.setVisibility(View.GONE);
                    holder.userImage.setVisibility(View.GONE);

                    holder.failedImage.setEnabled(false);
                } else {// 默认
                    holder.userImage.setVisibility(View.VISIBLE);
                    holder.sendLayout.setVisibility(View.GONE);
                    holder.failedImage.setEnabled(true);
                }

                // Listeners are set again on every bind and capture this row's message, so a
                // recycled holder never acts on the message it showed before.
                holder.itemBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick();
                    }
                });

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The status is read at tap time, so a message that has since left the
                        // failed state is not resent.
                        if (message.mOpsStatus == 1) {
                            LiveDataLogicModel.getInstance().resendChatMsg(message);
                        }
                    }
                });
                holder.userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 从全屏到个人主页
                        if (sourceType== VideoQStockUnitFragment.FROM_FULLSCREEN)
                        {
                            openUserHomepage(fromUser);
                        }
                    }
                });
            }
        }
    }

    /**
     * Casts the adapter's context to Activity, so the adapter must be built with an Activity
     * whenever homepage links are enabled. The sender is passed as a Serializable extra under
     * "bundle_key_user_data".
     */
    private void openUserHomepage(SocialUserData socialUserData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_user_data", socialUserData);
        TPActivityHelper.showActivity(
                (Activity) context,
                PersonalHomepageActivity.class,
                bundle,
                102,
                101);
    }

    /**
     * 判断当前userId是否为自己的id
     */
    private boolean isSelfId(String userId) {
        // A null current id never matches, so a logged-out viewer is never labelled "我".
        if (this.userId != null && this.userId.equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * 判断当前userId是否为主播id
     */
    private boolean isSelfUser(SocialUserData userData) {
        // Returns false when either user or the anchor's id is null, so an unknown anchor never
        // gets the "播主" label.
        if (selfUser != null
                && userData != null
                && selfUser.mUserID != null
                && selfUser.mUserID.equals(userData.mUserID)) {
            return true;
        }

        return false;
    }

    /**
     * Fields are package-private and are filled only in onCreateViewHolder, not by this
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBg;
        LinearLayout itemLayout;
        ImageView userImage;
        SocialMaskTextView contentView;
        ProgressBar loadingBar;
        RelativeLayout sendLayout;
        ImageView failedImage;
        TextView contentMoreFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Invoked with no arguments when a row's background is tapped; the host decides what that
     * toggles.
     */
    public interface OnClickItemListener{
        void onItemClick();
    }
}
