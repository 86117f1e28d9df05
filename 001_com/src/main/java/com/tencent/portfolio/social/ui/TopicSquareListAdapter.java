/*
 * Shows each topic as a row with its name, participant count and a background image whose height
 * is scaled to keep the image's aspect ratio at the view's width. Tapping the image opens the
 * topic page in SHYActivity and reports a click event. The list comes from setTopics, which keeps
 * the caller's list by reference and ignores null or empty input. The activity's later edits to
 * that same list therefore appear after notifyDataSetChanged.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.social.data.TopicCircleItem;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class TopicSquareListAdapter extends BaseAdapter {

    private ArrayList<TopicCircleItem> topics;
    private Context context;

    public TopicSquareListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据源
     */
    public void setTopics(ArrayList<TopicCircleItem> topics) {
        // A null or empty argument keeps the previous list, so this method can never empty the
        // adapter. Only clearing the shared list itself does that.
        if (topics != null && topics.size() > 0) {
            this.topics = topics;
        }
    }

    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Apart from the null check there is no bounds check, so position must be below getCount.
        return topics != null ? topics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_square_list_item, parent, false);
            holder = new ViewHolder();
            holder.topicText = (TextView) convertView.findViewById(R.id.topic_square_list_item_topic_tv);
            holder.descText = (TextView) convertView.findViewById(R.id.topic_square_list_item_desp_tv);
            holder.publishText = (TextView) convertView.findViewById(R.id.topic_square_list_item_publish_tv);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.topic_square_list_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TopicCircleItem item = (TopicCircleItem) getItem(position);
        if (item != null) {
            holder.topicText.setText(item.topicName);
            holder.descText.setText(item.count + "人已参与了该话题");
            final ViewHolder itemHolder = holder;
            // A bitmap available immediately is returned directly. Otherwise the callback runs
            // once the image has loaded.
            Bitmap bgBitmap = ImageLoader.load(item.listImgUrl, holder.bgImage, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap imgBitmap, ImageView view, String url) {
                    if (imgBitmap != null && view != null) {
                        view.setImageBitmap(imgBitmap);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.bgImage.getLayoutParams();
                        // Height is bitmap height times view width divided by bitmap width, using
                        // integer division. For example, a 750x300 bitmap in a view 1080 wide
                        // gives 300*1080/750 = 432.
                        layoutParams.height = imgBitmap.getHeight() * itemHolder.bgImage.getWidth() / imgBitmap.getWidth();
                        itemHolder.bgImage.setLayoutParams(layoutParams);
                    }
                }
            }, false);
            if (bgBitmap != null) {
                holder.bgImage.setImageBitmap(bgBitmap);
                final Bitmap bitmap = bgBitmap;
                // The resize is posted, so the view's width is read later and not while getView is
                // still binding the row.
                holder.bgImage.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.bgImage.getLayoutParams();
                        layoutParams.height = bitmap.getHeight() * itemHolder.bgImage.getWidth() / bitmap.getWidth();
                        itemHolder.bgImage.setLayoutParams(layoutParams);
                    }
                });
            }

            // The listener is set again on every bind so it captures this row's item.
            holder.bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bdl = new Bundle();
                    // The bundle carries the comment-system package's local frame path, a router
                    // URL built from the topic's id and name, and the app id.
                    bdl.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
                    bdl.putString("shyRouterUrl", SHYUrlConstant.topicUrl(item.topicId, item.topicName));
                    bdl.putString("shyAppID", "com.tencent.shy.commentSystem");
                    TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bdl, 102, 110);
                    CBossReporter.reportEventName("hottopic_click");
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        TextView topicText;
        TextView descText;
        TextView publishText;
        ImageView bgImage;
    }

}
