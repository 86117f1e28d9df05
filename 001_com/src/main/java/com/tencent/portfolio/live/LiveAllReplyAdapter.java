/*
 * Binds a list of ChatMsg, held by reference, to rows showing the sender's avatar and name, a
 * formatted time, the reply as text or as a thumbnail, and the quoted original message. Row
 * holders are reused, so each bind writes or clears every view it touches; a null entry or a
 * missing sender clears the row. A tap on the avatar opens PersonalHomepageActivity with the
 * sender's data, and a tap on the image opens CircleImageDetailActivity with every image URL. Both
 * taps start screens through the constructor's context cast to Activity.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveAllReplyAdapter extends RecyclerView.Adapter {

    /**
     * Cast to Activity when opening screens, so it must be an Activity.
     */
    private Context context;
    /**
     * Not copied; the owner's in-place changes show after it calls notifyDataSetChanged.
     */
    private List<ChatMsg> replies;

    private int itemImageWidth; //显示图片宽度
    private int itemImageHeight; //显示图片高度

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders.
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_all_reply_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        final ChatMsg msg = replies.get(position);
        // A null entry clears the reused holder and returns early, so it shows an empty row.
        if (msg == null) {
            clearSender(holder);
            holder.dateText.setText("");
            holder.answerText.setText("");
            holder.answerImage.setTag(null);
            holder.answerImage.setImageDrawable(null);
            holder.answerImage.setOnClickListener(null);
            holder.questionText.setText("");
            return;
        }

        if (msg.fromUser != null) {
            if (holder.headImage != null) {
                LiveDownloadImage.loadImage(msg.fromUser.mUserImageLink, holder.headImage);
                // The listener captures this row's final msg, and is replaced on each rebind, so a
                // tap opens the sender bound last.
                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserHomepage(msg.fromUser);
                    }
                });
            }

            holder.nameText.setText(msg.fromUser.mUserName);
        } else {
            clearSender(holder);
        }

        // Rows with an empty or unparsable time show an empty date.
        holder.dateText.setText(formatTime(msg.createTime));

        Resources resources = PConfiguration.sApplicationContext.getResources();
        // msgType 0 is shown as text; any other value is shown as an image.
        if (msg.msgType == 0) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerImage .setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg.content)) {
                int textColor = resources.getColor(R.color.live_stock_name_in_main_text);
                int bgTextColor = resources.getColor(R.color.live_stock_name_bg_in_main_text);
                // Colored text is drawn only for non-empty content; the else branch clears
                // leftover text from a reused row.
                SocialSuperTxtHelper.showTextWithColors(msg.content, holder.answerText, textColor, bgTextColor);
            } else {
                holder.answerText.setText("");
            }
        } else {
            holder.answerText.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.VISIBLE);
            // With no images, the image view is cleared. Its tag is cleared too, so a late load
            // for the previous reply's picture fails LiveDownloadImage's tag check.
            if (msg.imageList != null && msg.imageList.size() > 0) {
                LiveDownloadImage.loadThumbnail(holder.answerImage, msg.imageList, itemImageWidth, itemImageHeight);
            } else {
                holder.answerImage.setTag(null);
                holder.answerImage.setImageDrawable(null);
            }
        }

        // The quoted message shows the deleted-message string, its own content, or the placeholder
        // string when the content is empty or replyInfo is null.
        if (msg.replyInfo != null) {
            if (msg.replyInfo.hasDeleted) {
                holder.questionText.setText(resources.getString(R.string.live_all_reply_msg_deleted));
            } else {
                if (!TextUtils.isEmpty(msg.replyInfo.content)) {
                    holder.questionText.setText(msg.replyInfo.content);
                    SocialSuperTxtHelper.showTextLinksOnly(msg.replyInfo.content, holder.questionText);
                } else {
                    holder.questionText.setText(resources.getString(R.string.live_all_reply_msg_null));
                }
            }
        } else {
            holder.questionText.setText(resources.getString(R.string.live_all_reply_msg_null));
        }

        // Set on every bind; the image check happens at tap time, so a row without images ignores
        // taps.
        holder.answerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.imageList != null && msg.imageList.size() > 0) {
                    openImageDetail(msg.imageList);
                }
            }
        });
    }

    // Clears the avatar (with its tag, so a late load fails LiveDownloadImage's tag check), its
    // click handler and the name.
    private void clearSender(ViewHolder holder) {
        if (holder.headImage != null) {
            holder.headImage.setTag(null);
            holder.headImage.setImageDrawable(null);
            holder.headImage.setOnClickListener(null);
        }
        holder.nameText.setText("");
    }

    //时间格式化
    private String formatTime(String createTime) {
        // createTime is in seconds, so it is scaled to milliseconds. Example: "90" gives 90,000
        // ms. An empty string returns "" before parsing.
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        String formatedTime = "";
        try {
            // A non-numeric string throws here; the catch then leaves formatedTime as "".
            Long time = Long.parseLong(createTime);
            Date dateF = new Date(time * 1000);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time * 1000);
            boolean isSameYear = isSameYear(calendar);
            // Times in the current year drop the year ("MM-dd HH:mm"); others keep it ("yyyy-MM-dd
            // HH:mm"), both in the default time zone.
            if (isSameYear) {
                formatedTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(dateF);
            } else {
                formatedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(dateF);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    private boolean isSameYear(Calendar cal) {
        // Compares the year of the given calendar with the current year, both in the default time
        // zone.
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(new Date());
        return targetCal != null && cal != null
                && targetCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    //跳转到用户详情页面
    private void openUserHomepage(SocialUserData userData) {
        Bundle bundle = new Bundle();
        // The sender is passed whole as a Serializable under the key the homepage screen reads.
        bundle.putSerializable("bundle_key_user_data", userData);
        TPActivityHelper.showActivity((Activity)context, PersonalHomepageActivity.class, bundle, 102, 101);
    }

    //打开图片详情
    private void openImageDetail(ArrayList<Image> imageList) {
        Bundle bundle = new Bundle();
        ArrayList<String> imageURLList = new ArrayList<>();
        // URLs keep the order of imageList, and position 0 opens the first one.
        for (Image image : imageList) {
            imageURLList.add(image.imgURL);
        }
        bundle.putInt("circleImageDetailType", 1);
        bundle.putInt("circleImageDetailPosition", 0);
        bundle.putStringArrayList("circleImageDetailUrl", imageURLList);
        TPActivityHelper.showActivity((Activity)context, CircleImageDetailActivity.class, bundle, 102, 101);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return replies == null ? 0 : replies.size();
    }

    public LiveAllReplyAdapter(Context context, List<ChatMsg> replies) {
        this.context = context;
        this.replies = replies;

        Resources resources = PConfiguration.sApplicationContext.getResources();
        // Thumbnail sizes are read once here and passed to every loadThumbnail call.
        itemImageWidth = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_width);
        itemImageHeight = resources.getDimensionPixelOffset(R.dimen.circle_timeline_oneimage_height);
    }

    /**
     * Each view is looked up once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage; //头像
        ImageView headTypeImage; //头像类型
        TextView nameText; //姓名
        TextView dateText; //时间
        SocialMaskTextView answerText; //回复某人的消息文字
        ImageView answerImage; //回复某人的消息图片
        SocialMaskTextView questionText; //提问内容

        public ViewHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) itemView.findViewById(R.id.live_all_reply_item_head_img);
            headTypeImage = (ImageView) itemView.findViewById(R.id.live_all_reply_item_head_img_type);
            nameText = (TextView) itemView.findViewById(R.id.live_all_reply_item_name);
            dateText = (TextView) itemView.findViewById(R.id.live_all_reply_item_date);
            answerText = (SocialMaskTextView) itemView.findViewById(R.id.live_all_reply_item_answer_txt);
            answerImage = (ImageView) itemView.findViewById(R.id.live_all_reply_item_answer_img);
            questionText = (SocialMaskTextView) itemView.findViewById(R.id.live_all_reply_item_question);
        }
    }
}
