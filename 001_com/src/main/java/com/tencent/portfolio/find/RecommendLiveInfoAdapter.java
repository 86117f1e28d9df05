/*
 * Fills one page of a paged live-room recommendation list: the same adapter is reused for each
 * page through pageIndex, and position p on page k reads recommendItems[k * 3 + p]. Each
 * recommended item is joined by liveId with its room details in liveInfoMap to fill the cover and
 * title, while its own fields give the description and time. A tap opens LiveActivity for that
 * room. While the first-click preference is still true, a notice dialog comes first, and its
 * confirm button clears the flag and then opens the room.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.utils.LiveTimeParser;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.request2.image.ImageLoader;

/**
 * Shows one page of at most three recommended live rooms; pageIndex chooses which group of three
 * from recommendItems.
 */
public class RecommendLiveInfoAdapter extends RecyclerView.Adapter<RecommendLiveInfoAdapter.ViewHolder> {

    /**
     * Stays null until setLiveList accepts a list; until then getItemCount reports 0, so nothing
     * is bound.
     */
    private RecommendLiveInfoList liveList;

    private Context context;

    /**
     * Zero-based page number; the default 0 selects the first three items.
     */
    private int pageIndex;

    /**
     * Created on the first showTipDialog call and reused for later taps.
     */
    AlertDialog dialog;

    public RecommendLiveInfoAdapter(Context context) {
        this.context = context;
    }


    /**
     * Ignores a null list or a list with no recommendItems, keeping the previous data.
     */
    public void setLiveList(RecommendLiveInfoList liveList) {
        if (liveList != null && liveList.recommendItems != null) {
            this.liveList = liveList;
        }
    }

    /**
     * Does not notify observers; the count and bound items change only when the RecyclerView
     * rebinds.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    @Override
    public RecommendLiveInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_recommend_live_recycler_item, parent, false);
        ViewHolder dateHolder = new ViewHolder(view);

        // The holder's fields are assigned here, not in the ViewHolder constructor.
        dateHolder.container = view.findViewById(R.id.live_recommend_item_container);

        dateHolder.cover = (ImageView) view.findViewById(R.id.live_recommend_cover);
        dateHolder.title = (TextView) view.findViewById(R.id.live_recommend_title);
        dateHolder.timeText = (TextView) view.findViewById(R.id.live_recommend_time);
        dateHolder.descText = (SocialMaskTextView) view.findViewById(R.id.live_recommend_guest_intro);

        return dateHolder;
    }

    @Override
    public void onBindViewHolder(RecommendLiveInfoAdapter.ViewHolder holder, int position) {

        if (holder != null) {
            // Checks both the per-page limit of three and the index into the whole list: with 7
            // items on page 2, only position 0 (index 6) passes.
            if (position >= 0 && position < 3 && pageIndex * 3 + position < liveList.recommendItems.size()) {
                final RecommendLiveInfoList.RecommendListItem item = liveList.recommendItems.get(pageIndex * 3 + position);
                if (item != null) {
                    // Room details come from liveInfoMap by liveId. Without an entry the cover is
                    // reset to the default and the title is cleared.
                    RecommendLiveInfoList.LiveInfoListItem liveItem = liveList.liveInfoMap.get(item.liveId);
                    if (liveItem != null) {
                        String imageUrl = null;
                        // Picks the first non-empty image source: rawImage, then headImage, then
                        // userImage.
                        if (!TextUtils.isEmpty(liveItem.rawImage)) {
                            imageUrl = liveItem.rawImage;
                        } else if (!TextUtils.isEmpty(liveItem.headImage)) {
                            imageUrl = liveItem.headImage;
                        } else if (!TextUtils.isEmpty(liveItem.userImage)) {
                            imageUrl = liveItem.userImage;
                        }

                        if (!TextUtils.isEmpty(imageUrl)) {
                            // A non-null return value is applied at once below, and a bitmap
                            // delivered later to the callback is applied to the ImageView it hands
                            // back.
                            Bitmap cachedBitmap = ImageLoader.loadImage(imageUrl, holder.cover, new ImageLoader.ImageLoaderCallback() {
                                @Override
                                public void completeGetImage(Bitmap bitmap, ImageView imageView, String imageUrl) {
                                    if (imageView != null && bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            }, true);

                            if (cachedBitmap != null && holder.cover != null) {
                                holder.cover.setImageBitmap(cachedBitmap);
                            }
                        } else {
                            // No usable image source, so the default cover replaces any picture
                            // left on a recycled holder.
                            holder.cover.setImageResource(R.drawable.live_default_cover);
                        }

                        if (liveItem.title != null) {
                            holder.title.setText(liveItem.title);
                        }
                    } else {
                        holder.cover.setImageResource(R.drawable.live_default_cover);
                        holder.title.setText("");
                    }

                    // Description and time come from the recommendation item itself, so they are
                    // set even when liveInfoMap has no entry for it.
                    SocialSuperTxtHelper.showText(item.content, holder.descText);

                    // createdAt is passed to the parser as a string; a null result leaves the time
                    // text unchanged.
                    String time = LiveTimeParser.formatTime(String.valueOf(item.createdAt));
                    if (time != null) {
                        holder.timeText.setText(time);
                    }

                    // The listener captures this bind's item and is replaced on every bind.
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The first entry into a live room shows a notice dialog first
                            if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio",true)){
                                showTipDialog(item);
                            }else {
                                openLiveRoom(item);
                            }


                        }
                    });
                }
            }


        }

    }


    /**
     * Inflates a fresh layout on each call but reuses one dialog; if the dialog is already showing
     * nothing happens, so repeated taps do not stack dialogs. Any exception is caught and dropped,
     * and then no room opens.
     */
    public void showTipDialog(final RecommendLiveInfoList.RecommendListItem item) {
        try {

            View layout = LayoutInflater.from(context).inflate(R.layout.live_info_tip_dialog_layout, null);
            if (dialog == null) {
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Dialog_Fullscreen))
                        .create();
            }
            if (!dialog.isShowing()) {
                dialog.show();
                // Set after show() so this layout replaces the content the AlertDialog installs
                // when shown; the button lookups below rely on it.
                dialog.getWindow().setContentView(layout);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Fixed width from resources, centred, with height wrapping the content; the
                // transparent window background lets the layout's own drawing show.
                int w = context.getResources().getDimensionPixelOffset(R.dimen.live_studio_tip_dialog_width);
                lp.width = w;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.onWindowAttributesChanged(lp);
                dialog.setCanceledOnTouchOutside(false);

                TextView ok = (TextView) dialog.findViewById(R.id.live_info_dialog_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // commit writes synchronously, so the flag is stored before the room opens
                        // and later taps skip the dialog.
                        PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio",false).commit();
                        openLiveRoom(item);
                    }
                });

                TextView cancel = (TextView) dialog.findViewById(R.id.live_info_dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the flag true, so the next tap shows the dialog again.
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Passes liveId under the key RoomId and reports the click with the same id; the context must
     * be an Activity for the cast.
     */
    private void openLiveRoom(RecommendLiveInfoList.RecommendListItem item) {
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("RoomId", item.liveId);
            TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle, 102, 101);
            CBossReporter.reportTickProperty("faxian_zbtj_zbj_click", "zbjid", item.liveId);
        }
    }

    @Override
    public int getItemCount() {
        // Three per page, or the remainder on the last page: with 7 items, pages 0 and 1 give 3
        // and page 2 gives 7 - 6 = 1.
        int count = 0;
        if (liveList != null && liveList.recommendItems != null) {
            count = 3;
            if (liveList.recommendItems.size() - pageIndex * 3 < 3) {
                count = liveList.recommendItems.size() - pageIndex * 3;
            }
        }
        return count;
    }


    /**
     * Holds the views only; onCreateViewHolder assigns them after construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View container;

        ImageView cover;

        TextView title;

        TextView timeText;

        TextView descText;

        public ViewHolder(View view) {
            super(view);

        }
    }

}
