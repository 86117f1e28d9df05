/*
 * Binds a caller-owned list of live chat messages to RecyclerView rows and handles the taps and
 * long-presses on those rows. The constructor reads the login UIN and the sizes and colours once,
 * and bindMessage then fills each row with its time, its text or image, any quoted reply, the
 * sender label, the send status and the badge. A long-press highlights the row, and showPopupMenu
 * picks which menu items to show from three flags: whether the sender is the login user, the
 * isMyself() result of currentUser, and whether the message is text. Copy, reply, delete and unsay
 * go to the IQStockUnitOpera callback, with delete and unsay asking for confirmation first.
 * Withdraw and resend go straight to LiveDataLogicModel.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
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

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.live.utils.LiveTimeParser;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Two of the click paths cast context to Activity, so the adapter must be built with an Activity
 * context or those taps throw ClassCastException.
 */
public class QStockUnitAdapter extends RecyclerView.Adapter<QStockUnitAdapter.ViewHolder> {
    private Context context;
    /**
     * Width in pixels that the time text must fit into when setAndShrinkTextSize is called; it is
     * computed once in the constructor from the screen width.
     */
    private int contentWidth;
    /**
     * Width and height bounds, read from circle timeline dimensions, that are handed to
     * loadThumbnail for image messages.
     */
    private int imageHeight;
    private int imageWidth;
    private PortfolioLogin loginService;
    /**
     * The caller's list is kept by reference and never copied, so the caller changes it and
     * notifies the adapter. A null list is treated as empty by getItemCount and bindItem.
     */
    private LinkedList<ChatMsg> msgList;
    /**
     * Each menu callback reads this field when the click happens, so a replacement set after
     * binding is still the one that gets used.
     */
    public IQStockUnitOpera opera;
    /**
     * Starting text size for the time label, passed together with contentWidth to
     * setAndShrinkTextSize.
     */
    private int timeTextSize = 13;
    /**
     * Login UIN that isCurrentUserId compares against. It decides the "我" label and the isMine
     * menu flag, and only the constructor and reloadLoginInfo refresh it.
     */
    private String currentUserId;
    /**
     * A sender whose ID equals this user's ID is labelled "播主" and gets the host badge, and this
     * user's isMyself() result becomes the isMePage flag for the menu.
     */
    private SocialUserData currentUser;
    private int stockNameColor;
    private int stockNameBgColor;

    /**
     * Child views are filled in by inflateViewHolder rather than by the constructor, so a holder
     * built any other way has null fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;
        SocialMaskTextView contentText;
        ImageView failedIcon;
        RelativeLayout sendLayout;
        ProgressBar sendingProgress;
        ImageView userAvatar;
        ImageView userBadge;
        LinearLayout itemLayout;
        TextView userName;
        ImageView replyDivider;
        SocialMaskTextView replyContent;
        TextView timeText;

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Implemented by the host screen; the menu and the confirmation dialogs call into it once the
     * user has chosen an action.
     */
    public interface IQStockUnitOpera {
        void copyContent(String content);

        void deleteMessage(String msgId);

        void onMessageAction(String action);

        void resendMessage(LiveMsg liveMsg, boolean flag);

        void startReply(String hint, ChatMsg chatMsg);

        void unsayMessage(String userId);
    }

    /**
     * Rows that are already bound keep their labels and badges until they are rebound, because
     * nothing here triggers a notify.
     */
    public void setCurrentUser(SocialUserData userData) {
        this.currentUser = userData;
    }

    /**
     * Call after a login change. Rows already bound keep the old "我" labels until the caller
     * notifies the adapter.
     */
    public void reloadLoginInfo() {
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        this.currentUserId = this.loginService.getUserUIN();
    }

    public QStockUnitAdapter(Context context, LinkedList<ChatMsg> msgList, IQStockUnitOpera opera, SocialUserData currentUser) {
        this.msgList = msgList;
        this.context = context;
        this.opera = opera;
        // The login component is looked up by key, and its UIN is captured once here.
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        this.currentUserId = this.loginService.getUserUIN();
        Resources res = this.context.getResources();
        this.imageWidth = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
        this.imageHeight = res.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);
        this.currentUser = currentUser;
        this.stockNameColor = res.getColor(R.color.live_stock_name_in_main_text);
        this.stockNameBgColor = res.getColor(R.color.live_stock_name_bg_in_main_text);
        int marginTop = res.getDimensionPixelOffset(R.dimen.live_qstock_item_margintop);
        int userImageWidth = res.getDimensionPixelOffset(R.dimen.live_qstock_item_userImage_width);
        // Example: screen width 1080, marginTop 10 and avatar width 100 give (1080 - 50 - 100) / 2
        // = 465, and subtracting one more marginTop leaves 455.
        this.contentWidth = ((int) (JarEnv.sScreenWidth - (marginTop * 5) - userImageWidth)) / 2;
        this.contentWidth -= marginTop;
    }

    /**
     * Looks up each child view once per holder so that bindMessage never has to search the tree.
     * The final argument is false because RecyclerView attaches the row itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_qstockuinit_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.qstockunit_item_ll);
        holder.userAvatar = (ImageView) view.findViewById(R.id.qstockunit_item_user_img);
        holder.userBadge = (ImageView) view.findViewById(R.id.qstockunit_item_user_img_type);
        holder.userName = (TextView) view.findViewById(R.id.qstockunit_item_user_name);
        holder.timeText = (TextView) view.findViewById(R.id.qstockunit_item_time);
        holder.contentText = (SocialMaskTextView) view.findViewById(R.id.qstockunit_item_content);
        holder.replyDivider = (ImageView) view.findViewById(R.id.qstockunit_item_reply_devider);
        holder.replyContent = (SocialMaskTextView) view.findViewById(R.id.qstockunit_item_reply_content);
        holder.contentImage = (ImageView) view.findViewById(R.id.qstockunit_item_content_img);
        holder.sendingProgress = (ProgressBar) view.findViewById(R.id.qstockunit_item_msg_loading);
        holder.failedIcon = (ImageView) view.findViewById(R.id.qstockunit_item_msg_failed);
        holder.sendLayout = (RelativeLayout) view.findViewById(R.id.qstockunit_item_send_rl);
        return holder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * With a null list nothing is bound, which matches getItemCount reporting 0.
     */
    public void bindItem(ViewHolder holder, int position) {
        if (this.msgList != null) {
            bindMessage(holder, this.msgList.get(position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.msgList != null) {
            return this.msgList.size();
        }
        return 0;
    }

    private void bindMessage(ViewHolder holder, ChatMsg msg) {
        // A time counts as missing when it is null, empty, or the literal text "null", and in that
        // case the label is hidden.
        boolean isEmpty = msg.createTime == null || msg.createTime.length() == 0 || "null".equals(msg.createTime);
        if (isEmpty) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            String time = LiveTimeParser.parseTime(msg.createTime);
            TextViewUtil.setAndShrinkTextSize(holder.timeText, this.contentWidth, time, this.timeTextSize, 1);
        }
        // Type 0 shows text with stock names coloured, and type 1 shows a thumbnail. Any other
        // type leaves both views as the holder last had them.
        if (msg.msgType == 0) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentImage.setVisibility(View.GONE);
            SocialSuperTxtHelper.showTextWithColors(msg.content, holder.contentText, this.stockNameColor, this.stockNameBgColor);
        } else if (msg.msgType == 1) {
            holder.contentText.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.VISIBLE);
            LiveDownloadImage.loadThumbnail(holder.contentImage, msg.imageList, this.imageWidth, this.imageHeight);
        }
        // The reply divider and content appear only when replyInfo exists. A deleted original
        // shows a fixed string, and otherwise the text is "name: content".
        if (msg.replyInfo != null) {
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.replyDivider.setVisibility(View.VISIBLE);
            if (msg.replyInfo.hasDeleted) {
                SocialSuperTxtHelper.showTextLinksOnly(this.context.getResources().getString(R.string.live_all_reply_msg_deleted), holder.replyContent);
            } else {
                // fromUser on replyInfo must be non-null whenever the original has not been
                // deleted.
                String replayText = msg.replyInfo.fromUser.mUserName + ": " + msg.replyInfo.content;
                SocialSuperTxtHelper.showTextLinksOnly(replayText, holder.replyContent);
            }
        } else {
            holder.replyContent.setVisibility(View.GONE);
            holder.replyDivider.setVisibility(View.GONE);
        }
        // Captured as final so that the listeners below act on this row's sender.
        final SocialUserData user = msg.fromUser;
        if (user != null) {
            LiveDownloadImage.loadImage(user.mUserImageLink, holder.userAvatar);
            // Label order: the login user comes first, then the host, then the sender's own name.
            // So if the login user is also the host, the row reads "我".
            if (isCurrentUserId(user.mUserID)) {
                holder.userName.setText("我");
            } else if (isHost(user)) {
                holder.userName.setText("播主");
            } else {
                holder.userName.setText(user.mUserName);
            }
            // The listener is attached only when fromUser is non-null. Without a sender, the
            // listener, name and avatar are cleared so a recycled holder keeps none of them.
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    boolean isMine = QStockUnitAdapter.this.isCurrentUserId(user.mUserID);
                    boolean isMePage = QStockUnitAdapter.this.isCurrentUserSelf();
                    boolean isTextMsg = msg.msgType == 0;
                    // The row is highlighted before the menu opens. showPopupMenu resets the
                    // colour on its early return, and the dialog resets it on cancel or dismiss.
                    holder.itemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_yanguang_item_bg_select));
                    QStockUnitAdapter.this.showPopupMenu(isMine, isMePage, isTextMsg, msg, holder);
                    return false;
                }
            });
        } else {
            holder.itemLayout.setOnLongClickListener(null);
            holder.userName.setText("");
            holder.userAvatar.setImageDrawable(null);
        }
        // Status 1 (failed) shows the failed icon and status 0 (sending) shows the progress bar,
        // and both hide the avatar and badge. Any other status hides the send area and shows the
        // avatar and badge.
        if (msg.mOpsStatus == 1) {
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.sendingProgress.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.VISIBLE);
            holder.userAvatar.setVisibility(View.GONE);
            holder.userBadge.setVisibility(View.GONE);
            holder.failedIcon.setEnabled(true);
        } else if (msg.mOpsStatus == 0) {
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.sendingProgress.setVisibility(View.VISIBLE);
            holder.failedIcon.setVisibility(View.GONE);
            holder.userAvatar.setVisibility(View.GONE);
            holder.userBadge.setVisibility(View.GONE);
            holder.failedIcon.setEnabled(false);
        } else {
            holder.userAvatar.setVisibility(View.VISIBLE);
            holder.sendLayout.setVisibility(View.GONE);
            holder.failedIcon.setEnabled(true);
            // The host badge takes priority over the mUserType 2 badge, and a null sender gets no
            // badge.
            if (isHost(user)) {
                holder.userBadge.setVisibility(View.VISIBLE);
                holder.userBadge.setImageResource(R.drawable.live_user_type_host);
            } else if (user != null && user.mUserType == 2) {
                holder.userBadge.setVisibility(View.VISIBLE);
                holder.userBadge.setImageResource(R.drawable.social_user_info_vip);
            } else {
                holder.userBadge.setVisibility(View.GONE);
            }
        }
        // Listeners are set on every bind and replace the previous message's listeners on a
        // recycled holder. A tap resends only while the status is still 1 at the moment of the
        // tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (msg.mOpsStatus == 1) {
                    LiveDataLogicModel.getInstance().resendChatMsg(msg);
                }
            }
        });
        // Opens the homepage of the sender captured for this row.
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                QStockUnitAdapter.this.openUserHomepage(user);
            }
        });
        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                QStockUnitAdapter.this.showImageDetail(msg.imageList);
            }
        });
    }

    /**
     * Sends the sender serialized under "bundle_key_user_data"; the Activity cast needs an
     * Activity context.
     */
    private void openUserHomepage(SocialUserData user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_user_data", user);
        TPActivityHelper.showActivity((Activity) this.context, PersonalHomepageActivity.class, bundle, 102, 101);
    }

    /**
     * Collects imgURL from each image in list order and opens the viewer at position 0. An empty
     * list gives an empty URL list.
     */
    private void showImageDetail(ArrayList<Image> images) {
        Bundle urlBundle = new Bundle();
        ArrayList<String> imageListResult = new ArrayList<>();
        Iterator<Image> it = images.iterator();
        while (it.hasNext()) {
            Image image = it.next();
            imageListResult.add(image.imgURL);
        }
        urlBundle.putInt("circleImageDetailType", 1);
        urlBundle.putInt("circleImageDetailPosition", 0);
        urlBundle.putStringArrayList("circleImageDetailUrl", imageListResult);
        TPActivityHelper.showActivity((Activity) this.context, CircleImageDetailActivity.class, urlBundle, 102, 101);
    }

    /**
     * Shows a centered, full-width popup of message actions, or only restores the row background
     * when no menu applies.
     */
    public void showPopupMenu(boolean isMine, boolean isMePage, boolean isTextMsg, final ChatMsg msg, final ViewHolder holder) {
        // No menu for any message whose status is not 2, nor for another user's non-text message
        // on a page where isMePage is false. Example: someone else's picture on another page
        // returns here.
        if ((!isMePage && !isMine && !isTextMsg) || msg.mOpsStatus != 2) {
            holder.itemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            return;
        }
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. Cancel and dismiss both
        // restore the normal row background.
        final Dialog dialog = new Dialog(this.context, R.style.popDelCommentDialogTheme);
        LayoutInflater li = LayoutInflater.from(this.context);
        View v = li.inflate(R.layout.live_qstockunit_popup_menu, (ViewGroup) null);
        dialog.getWindow().setContentView(v);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = -1;
        wl.height = -2;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog2) {
                holder.itemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog2) {
                holder.itemLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.personal_homepage_live_item_bg));
            }
        });
        TPShowDialogHelper.show(dialog);
        // Holds the divider line of the last item turned on among copy and withdraw, so it can be
        // hidden below.
        View view = null;
        // Every item starts hidden and is then turned on by the rules that follow. Red and top are
        // never turned on here, and reply appears only when isMePage is set.
        RelativeLayout reply = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_reply);
        reply.setVisibility(View.GONE);
        RelativeLayout redThrow = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_red);
        redThrow.setVisibility(View.GONE);
        RelativeLayout topRank = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_top);
        topRank.setVisibility(View.GONE);
        RelativeLayout copy = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_copy);
        copy.setVisibility(View.GONE);
        RelativeLayout withdraw = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_withdraw);
        withdraw.setVisibility(View.GONE);
        RelativeLayout delete = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_del);
        delete.setVisibility(View.GONE);
        RelativeLayout unsay = (RelativeLayout) dialog.findViewById(R.id.popup_menu_item_unsay);
        unsay.setVisibility(View.GONE);
        // When isMePage is set: text messages add copy; the sender's own messages add withdraw;
        // other senders' messages add delete and unsay, plus reply for text.
        if (isMePage) {
            if (isTextMsg) {
                copy.setVisibility(View.VISIBLE);
                View copyLine = dialog.findViewById(R.id.popup_menu_item_copy_line);
                view = copyLine;
            }
            if (isMine) {
                withdraw.setVisibility(View.VISIBLE);
                view = dialog.findViewById(R.id.popup_menu_item_withdraw_line);
            } else {
                delete.setVisibility(View.VISIBLE);
                unsay.setVisibility(View.VISIBLE);
                if (isTextMsg) {
                    reply.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When isMePage is not set, only copy (for text) and withdraw (for the sender's own
            // messages) can appear.
            if (isTextMsg) {
                copy.setVisibility(View.VISIBLE);
                view = dialog.findViewById(R.id.popup_menu_item_copy_line);
            }
            if (isMine) {
                withdraw.setVisibility(View.VISIBLE);
                view = dialog.findViewById(R.id.popup_menu_item_withdraw_line);
            }
        }
        // Example: on another page, the user's own text message shows copy and withdraw, so view
        // is the withdraw line. Unsay is hidden, so that line is hidden.
        if (unsay.getVisibility() != View.VISIBLE && view != null) {
            view.setVisibility(View.GONE);
        }
        // Delete and unsay both close this menu and open a confirmation dialog, while withdraw
        // acts at once.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                dialog.dismiss();
                QStockUnitAdapter.this.showDeleteDialog(msg.msgId);
            }
        });
        unsay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                dialog.dismiss();
                QStockUnitAdapter.this.showUnsayDialog(msg.fromUser.mUserID);
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                // The clipboard receives the display form of the text, while the callback receives
                // the raw content.
                SocialSuperEditText.copyToClipboard(QStockUnitAdapter.this.context, SocialSuperTxtHelper.toDisplayString(msg.content));
                dialog.dismiss();
                QStockUnitAdapter.this.opera.copyContent(msg.content);
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                dialog.dismiss();
                // The reply hint is "回复" followed by the sender's name and ": ", and the message
                // itself is passed along with it.
                QStockUnitAdapter.this.opera.startReply("回复" + msg.fromUser.mUserName + ": ", msg);
            }
        });
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                dialog.dismiss();
                // Withdraw removes the message through the data model directly, with no
                // confirmation and no callback to opera.
                LiveDataLogicModel.getInstance().deleteChatMsg(msg.msgId);
            }
        });
    }

    /**
     * Two-button confirmation dialog; only the OK button passes msgId on to opera.deleteMessage.
     */
    private void showDeleteDialog(final String msgId) {
        LayoutInflater li = LayoutInflater.from(this.context);
        View view = li.inflate(R.layout.live_custom_dialog, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.commonAlertDialogStyle));
        final AlertDialog recommendDialog = builder.create();
        TPShowDialogHelper.show(recommendDialog);
        // The custom layout is set after show because AlertDialog builds its own content when it
        // is first shown, so the view lookups below search this layout.
        recommendDialog.getWindow().setContentView(view);
        recommendDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) recommendDialog.findViewById(R.id.dialog_title);
        LinearLayout oneBtnView = (LinearLayout) recommendDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout twoBtnView = (LinearLayout) recommendDialog.findViewById(R.id.alert_dialog_two_buttons_view);
        title.setText(R.string.live_delete_content);
        oneBtnView.setVisibility(View.GONE);
        twoBtnView.setVisibility(View.VISIBLE);
        Button recommendBtnOk = (Button) recommendDialog.findViewById(R.id.alert_dialog_button_ok);
        // Each button is wired only if the layout contains it.
        if (recommendBtnOk != null) {
            recommendBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    recommendDialog.dismiss();
                    QStockUnitAdapter.this.opera.deleteMessage(msgId);
                }
            });
        }
        Button recommendBtnCancel = (Button) recommendDialog.findViewById(R.id.alert_dialog_button_cancel);
        if (recommendBtnCancel != null) {
            recommendBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    recommendDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(recommendDialog);
    }

    /**
     * Same confirmation flow as showDeleteDialog, but OK passes the sender's ID to
     * opera.unsayMessage.
     */
    private void showUnsayDialog(final String userID) {
        LayoutInflater li = LayoutInflater.from(this.context);
        View view = li.inflate(R.layout.live_custom_dialog, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.commonAlertDialogStyle));
        final AlertDialog recommendDialog = builder.create();
        TPShowDialogHelper.show(recommendDialog);
        recommendDialog.getWindow().setContentView(view);
        recommendDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) recommendDialog.findViewById(R.id.dialog_title);
        LinearLayout oneBtnView = (LinearLayout) recommendDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout twoBtnView = (LinearLayout) recommendDialog.findViewById(R.id.alert_dialog_two_buttons_view);
        title.setText(R.string.live_unsay_content);
        oneBtnView.setVisibility(View.GONE);
        twoBtnView.setVisibility(View.VISIBLE);
        Button recommendBtnOk = (Button) recommendDialog.findViewById(R.id.alert_dialog_button_ok);
        if (recommendBtnOk != null) {
            recommendBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    recommendDialog.dismiss();
                    QStockUnitAdapter.this.opera.unsayMessage(userID);
                }
            });
        }
        Button recommendBtnCancel = (Button) recommendDialog.findViewById(R.id.alert_dialog_button_cancel);
        if (recommendBtnCancel != null) {
            recommendBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    recommendDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(recommendDialog);
    }

    /**
     * With a null UIN nothing ever matches, so no row is labelled "我" and none counts as the
     * user's own.
     */
    private boolean isCurrentUserId(String userId) {
        return this.currentUserId != null && this.currentUserId.equals(userId);
    }

    /**
     * True only when both users and currentUser's ID are non-null and the two IDs are equal.
     */
    private boolean isHost(SocialUserData user) {
        return (this.currentUser == null || user == null || this.currentUser.mUserID == null || !this.currentUser.mUserID.equals(user.mUserID)) ? false : true;
    }

    /**
     * With no currentUser set, isMePage is false and only copy or withdraw can appear.
     */
    private boolean isCurrentUserSelf() {
        if (this.currentUser != null) {
            return this.currentUser.isMyself();
        }
        return false;
    }
}
