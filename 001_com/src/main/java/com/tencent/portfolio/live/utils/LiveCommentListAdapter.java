/*
 * Shows the comments on one live message as a RecyclerView list, with row 0 also showing the
 * message's like/comment bar and, if the message has images, a thumbnail. The rows come from
 * commentItems: the constructor sets it, appendComments grows it and replaceComments swaps it
 * together with the message. inflateViewHolder looks up the child views and reads the thumbnail
 * bounds into fields. bindComment then uses those bounds and the current message. Tapping the
 * thumbnail collects the message's image URLs and opens an image detail screen.
 */
package com.tencent.portfolio.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.LiveLikeAndCommentItemView;
import com.tencent.portfolio.live.data.LiveCommentItem;
import com.tencent.portfolio.live.data.LiveCommentList;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;

import java.util.ArrayList;

public class LiveCommentListAdapter extends RecyclerView.Adapter<LiveCommentListAdapter.ViewHolder> {

    /**
     * Used to inflate rows and, cast to Activity, to launch the image detail screen.
     */
    private Context context;
    private LiveMsg liveMsg;
    /**
     * Set only by the constructor; the rows are driven by commentItems, not by this field.
     */
    private LiveCommentList commentList;
    /**
     * The same ArrayList object as the LiveCommentList's commentList, not a copy, so appending
     * here also changes that object. It stays null until a non-null list arrives, and getItemCount
     * returns 0 while it is null.
     */
    private ArrayList<LiveCommentItem> commentItems;
    private int textColor;
    private int highlightColor;
    /**
     * Thumbnail bounds in pixels. They are 0 until inflateViewHolder first runs, and are filled by
     * the time onBindViewHolder runs on a created holder.
     */
    private int imageWidth;
    private int imageHeight;

    public LiveCommentListAdapter(Context mContext, LiveCommentList list, LiveMsg msg) {
        context = mContext;
        liveMsg = msg;
        Resources resources = context.getResources();
        textColor = resources.getColor(R.color.live_stock_name_in_main_text);
        highlightColor = resources.getColor(R.color.live_stock_name_bg_in_main_text);
        if (list != null) {
            this.commentList = list;
            this.commentItems = list.commentList;
        }
    }


    /**
     * Does nothing while the adapter has no list (built with null), so the first page must come
     * through the constructor or replaceComments. Every incoming item is appended, duplicates
     * included, and all rows are redrawn.
     */
    public void appendComments(LiveCommentList list) {
        if (this.commentItems != null && list != null && list.commentList != null) {
            this.commentItems.addAll(list.commentList);
            notifyDataSetChanged();
        }
    }

    /**
     * Guarded on the new list. A null list argument is ignored.
     */
    public void replaceComments(LiveCommentList list, LiveMsg msg) {
        // Swaps the rows and the message together, so row 0 shows the new message. A null
        // commentList inside the new list leaves zero rows.
        if (list != null) {
            if (this.commentItems != null) {
                // Clears the old list object in place before the reference is dropped, which also
                // empties the LiveCommentList that object came from.
                this.commentItems.clear();
            }
            this.commentItems = list.commentList;
            liveMsg = msg;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than comment identity.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return commentItems == null ? 0 : commentItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        bindComment(holder, i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        ImageView userImageType;
        TextView userName;
        SocialMaskTextView contentText;
        ImageView contentImage;
        TextView timeText;
        LiveLikeAndCommentItemView likeCommentView;
        TextView normalDivider;
        TextView highDivider;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Finds each child view once, so binding does not search the view tree again. Each call also
     * rereads the thumbnail bounds from the application resources.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.live_comment_detail_list_item, parent, false);
        ViewHolder holder = new ViewHolder(listItemView);
        holder.userName = (TextView) listItemView.findViewById(R.id.live_comment_detail_item_user_name);
        holder.timeText = (TextView) listItemView.findViewById(R.id.live_comment_detail_item_time);
        holder.contentText = (SocialMaskTextView) listItemView.findViewById(R.id.live_comment_detail_item_content);

        holder.contentImage = (ImageView) listItemView.findViewById(R.id.live_comment_detail_item_img);
        holder.userImage = (ImageView) listItemView.findViewById(R.id.live_comment_detail_item_user_img);
        holder.userImageType = (ImageView) listItemView.findViewById(R.id.live_comment_detail_item_user_img_type);
        holder.normalDivider = (TextView) listItemView.findViewById(R.id.live_comment_detail_item_like_comment_normal_divider);
        holder.highDivider = (TextView) listItemView.findViewById(R.id.live_comment_detail_item_like_comment_high_divider);
        holder.likeCommentView = (LiveLikeAndCommentItemView) listItemView.findViewById(R.id.live_comment_detail_item_like_comment_view);


        Resources resources = PConfiguration.sApplicationContext.getResources();
        imageWidth = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
        imageHeight = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);
        return holder;
    }

    public void bindComment(ViewHolder holder, int i) {
        QLog.de("live_debug", "onBindViewHolder_position:" + i);
        if (commentItems != null) {
            // A null entry skips binding and leaves the holder's views as they were last set.
            LiveCommentItem item = commentItems.get(i);
            if (item != null) {
                // The first row also shows the live message itself
                if (i == 0) {
                    // Each branch sets every visibility flag because holders are reused between
                    // row 0 and other rows. Without this, a reused holder would keep row 0's bar,
                    // divider or image.
                    holder.likeCommentView.setVisibility(View.VISIBLE);
                    holder.likeCommentView.bind(liveMsg, null, false);
                    holder.normalDivider.setVisibility(View.GONE);
                    holder.highDivider.setVisibility(View.VISIBLE);

                    if (liveMsg != null && liveMsg.imageList != null && liveMsg.imageList.size() > 0) {
                        holder.contentImage.setVisibility(View.VISIBLE);
                        holder.contentText.setVisibility(View.VISIBLE);
                        // The thumbnail is sized to at most imageWidth by imageHeight. With images
                        // present, contentText stays visible on this row, and the comment text is
                        // set on it below.
                        LiveDownloadImage.loadThumbnail(holder.contentImage, liveMsg.imageList, imageWidth, imageHeight);
                        // The listener reads liveMsg when tapped, not when bound, so after
                        // replaceComments it opens the current message's images.
                        holder.contentImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageDetail(liveMsg.imageList);
                            }
                        });
                    } else {
                        holder.contentImage.setVisibility(View.GONE);
                        holder.contentText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.contentImage.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.likeCommentView.setVisibility(View.GONE);
                    holder.normalDivider.setVisibility(View.VISIBLE);
                    holder.highDivider.setVisibility(View.GONE);
                }

                // A fromUserType of 0 hides the badge; any other value shows it.
                if (item.fromUserType == 0) {
                    holder.userImageType.setVisibility(View.GONE);
                } else {
                    holder.userImageType.setVisibility(View.VISIBLE);
                }
                holder.userName.setText(item.fromUserName);
                SocialSuperTxtHelper.showTextWithColors(item.content, holder.contentText, textColor, highlightColor);
                // createdAt is turned into a string by concatenation before formatting.
                holder.timeText.setText(LiveTimeParser.formatTime("" + item.createdAt));
                // Goes through the URL-tag check in LiveDownloadImage, so a late avatar download
                // for the comment a recycled row showed before is discarded.
                LiveDownloadImage.loadImage(item.fromUserImage, holder.userImage);
            }

        }
    }

    /**
     * Collects each image's full-size imgURL in order and opens the detail screen at the first
     * image. The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    private void openImageDetail(ArrayList<Image> imageList) {

        Bundle data = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        for (Image i : imageList) {
            list.add(i.imgURL);
        }
        data.putInt("circleImageDetailType", 1);
        data.putInt("circleImageDetailPosition", 0);
        data.putStringArrayList("circleImageDetailUrl", list);
        TPActivityHelper.showActivity((Activity) context, CircleImageDetailActivity.class, data, 0x0066, 0x0065);

    }

}
