/*
 * Fills a RecyclerView with small cards, one per SuperMan entry, each leading to a live room.
 * setMans stores a non-empty list. onBindViewHolder fills a card from the entry's liveRoomInfo
 * when its status is 1 and sets side margins by position. A card click opens the room directly, or
 * first shows a confirmation dialog while the shared preference is_first_click_live_studio is
 * still true. Confirming clears that flag and opens the room, so later clicks skip the dialog; the
 * one dialog instance lives in a field and is reused.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.find.data.SuperMan;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

import java.util.ArrayList;

public class SuperManAdapter extends RecyclerView.Adapter<SuperManAdapter.ViewHolder> {
    /**
     * Created on the first showDialog call and reused afterwards. Its buttons are rebound to the
     * latest entry each time it is shown.
     */
    AlertDialog dialog;
    /**
     * Null until setMans receives a non-empty list. While it is null, getItemCount reports zero.
     */
    private ArrayList<SuperMan> mans;
    private Context context;

    public SuperManAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored, which keeps the current cards.
     */
    public void setMans(ArrayList<SuperMan> mans) {
        if (mans != null && mans.size() != 0) {
            this.mans = mans;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_list_card_small_with_icon, parent, false);
        ViewHolder vh = new ViewHolder(root);
        vh.container = root.findViewById(R.id.find_card_small_container);
        vh.avatar = (ImageView) root.findViewById(R.id.super_man_icon);
        vh.subscribeText = (TextView) root.findViewById(R.id.subscribe_text);
        vh.titleText = (TextView) root.findViewById(R.id.title_text);
        vh.descText = (TextView) root.findViewById(R.id.describe_text);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null && position >= 0 && position < this.mans.size()) {
            final SuperMan man = (SuperMan) this.mans.get(position);
            if (man != null) {
                // Only status 1 binds the room details; any other status clears the recycled
                // holder's old content.
                if (man.status == 1) {
                    bindLiveInfo(holder, man);
                } else {
                    holder.avatar.setImageDrawable(null);
                    holder.subscribeText.setText("");
                    holder.titleText.setVisibility(View.GONE);
                    holder.descText.setVisibility(View.GONE);
                }
                // The flag is read when the click happens, not at bind time. So once any card's
                // dialog clears it, every card opens its room directly.
                holder.container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first visit to a live room asks for confirmation
                        if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true)) {
                            SuperManAdapter.this.showDialog(man);
                        } else {
                            SuperManAdapter.this.openLiveRoom(man);
                        }
                    }
                });
                RecyclerView.LayoutParams params;
                // The first card gets the dp_12 dimension on its left and dp_4 on its right, and
                // the last card gets the reverse. Middle cards get dp_4 on both sides. With a
                // single entry, position 0 is also the last one but takes the first branch, so its
                // right margin is dp_4.
                if (position == 0) {
                    params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                    params.leftMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    params.rightMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
                    holder.container.setLayoutParams(params);
                } else if (position == this.mans.size() - 1) {
                    params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                    params.leftMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
                    params.rightMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    holder.container.setLayoutParams(params);
                } else {
                    params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                    params.leftMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
                    params.rightMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
                    holder.container.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Leaves the holder's text and image unchanged when liveRoomInfo or its fromUser is null. When
     * the room title is invalid, the title falls back to the user's name, and it is hidden if both
     * are invalid. The subscriber count is followed by a fixed suffix. The description is the
     * user's description passed through TextViewUtil.getCutOffString with 8.
     */
    private void bindLiveInfo(ViewHolder holder, SuperMan man) {
        if (holder != null && man != null && man.liveRoomInfo != null) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            LiveChatRoomInfo roomInfo = man.liveRoomInfo;
            if (roomInfo != null && roomInfo.fromUser != null) {
                LiveDownloadImage.loadImage(roomInfo.fromUser.mUserImageLink, holder.avatar);
                holder.subscribeText.setText(roomInfo.subNum + "订阅");
                if (!isInvalidText(roomInfo.title)) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(roomInfo.title);
                } else if (isInvalidText(roomInfo.fromUser.mUserName)) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(roomInfo.fromUser.mUserName);
                }
                holder.descText.setText(TextViewUtil.getCutOffString(roomInfo.fromUser.mUserDesc, 8));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mans == null ? 0 : this.mans.size();
    }

    /**
     * Treats null, the empty string and the literal text null as missing. For example, a room
     * title of "null" falls back to the user name.
     */
    private boolean isInvalidText(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    /**
     * Any exception while building or showing the dialog is swallowed, so a failure just means no
     * dialog appears. If the dialog is already showing, the call changes nothing, and the earlier
     * entry's buttons stay bound.
     */
    public void showDialog(final SuperMan man) {
        try {
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.alert_dialog_confirm, null);
            if (this.dialog == null) {
                this.dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.Theme_Transparent_Dialog)).create();
            }
            if (!this.dialog.isShowing()) {
                this.dialog.show();
                this.dialog.getWindow().setContentView(contentView);
                Window window = this.dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // The window is centered, with the dp_270 width and a height of -2, which is
                // WRAP_CONTENT in Android layout params.
                params.width = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_270);
                params.height = -2;
                window.setBackgroundDrawableResource(17170445);
                this.dialog.onWindowAttributesChanged(params);
                // Touching outside the dialog does not dismiss it.
                this.dialog.setCanceledOnTouchOutside(false);
                ((TextView) this.dialog.findViewById(R.id.dialog_bt_right)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Right button: dismiss the dialog, commit the flag as false, then open
                        // the room. The next click then goes straight in.
                        SuperManAdapter.this.dialog.dismiss();
                        PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                        SuperManAdapter.this.openLiveRoom(man);
                    }
                });
                ((TextView) this.dialog.findViewById(R.id.dialog_bt_left)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Left button only dismisses the dialog. The flag stays true, so the next
                        // click asks again.
                        SuperManAdapter.this.dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing without liveRoomInfo. Otherwise it starts LiveActivity with the room id under
     * the key RoomId and reports the visit with the same id.
     */
    private void openLiveRoom(SuperMan man) {
        if (man != null && man.liveRoomInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("RoomId", man.liveRoomInfo.roomId);
            TPActivityHelper.showActivity((Activity) this.context, LiveActivity.class, bundle, 102, 110);
            CBossReporter.reportTickProperty("zbj_from_faxian", "zbjid", man.liveRoomInfo.roomId);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView subscribeText;
        View container;
        TextView titleText;
        TextView descText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
