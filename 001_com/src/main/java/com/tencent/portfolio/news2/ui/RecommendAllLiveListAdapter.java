/*
 * Binds live items to rows of a RecyclerView through a single view type, with child views held in
 * ViewLiveNewsHodler. The activity supplies data through setData, either replacing the list for a
 * first page or appending later pages, each followed by a full notifyDataSetChanged. Binding
 * formats the item's date against the start of today in GMT+8 and turns full-width characters in
 * the content into half-width ones. It also loads the avatar asynchronously and makes a row tap
 * open LiveActivity with the item's zbid as "RoomId".
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class RecommendAllLiveListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater inflater;
    Context context;
    private ArrayList<CEachNews2ListItem.contentLiveItem> items = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener = null;

    public RecommendAllLiveListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * In replace mode the adapter adopts the caller's list object itself, so later appends add
     * into that same list.
     */
    public void setData(ArrayList<CEachNews2ListItem.contentLiveItem> arrayList, boolean append) {
        if (append) {
            this.items.addAll(arrayList);
        } else {
            this.items.clear();
            this.items = arrayList;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.hot_streak_live_list_item, parent, false);
        inflate.setOnClickListener(this);
        return new ViewLiveNewsHodler(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CEachNews2ListItem.contentLiveItem contentliveitem = this.items.get(position);
        // The item is stored as the row's tag so onClick can hand the bound item to
        // itemClickListener.
        viewHolder.itemView.setTag(contentliveitem);
        if (viewHolder instanceof ViewLiveNewsHodler) {
            bindLiveItem(contentliveitem, (ViewLiveNewsHodler) viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onClick(View view) {
        // Does nothing while itemClickListener is null, which is its initial value.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, view.getTag());
        }
    }

    private void bindLiveItem(final CEachNews2ListItem.contentLiveItem contentliveitem, ViewLiveNewsHodler viewLiveNewsHodler) {
        String str = contentliveitem.date;
        // Dates of 16 characters or fewer clear the time text, so a recycled row does not keep the
        // previous item's time text.
        if (!TextUtils.isEmpty(str) && str.length() > 16) {
            viewLiveNewsHodler.timeText.setText(formatDate(str));
        } else {
            viewLiveNewsHodler.timeText.setText("");
        }
        // The converted text is written back into the item, so later rebinds start from already
        // converted content; the conversion gives the same result when repeated. Content must be
        // non-null, since toHalfWidth reads its characters directly.
        contentliveitem.content = toHalfWidth(contentliveitem.content);
        contentliveitem.content = toHalfWidth(contentliveitem.content.replaceAll("\n", ""));
        Resources resources = PConfiguration.sApplicationContext.getResources();
        int color = resources.getColor(R.color.cs_a_content_color);
        // The text shown is prefixed with two U+3000 ideographic spaces and four ASCII spaces,
        // then drawn by SocialSuperTxtHelper using the content colour and a second colour.
        SocialSuperTxtHelper.showTextWithColors("\u3000\u3000    " + contentliveitem.content, viewLiveNewsHodler.contentText, color, resources.getColor(R.color.topic_holo_blue_dark));
        viewLiveNewsHodler.nickText.setText(contentliveitem.nick);
        viewLiveNewsHodler.verifyText.setText(contentliveitem.verify);
        loadHeadImage(viewLiveNewsHodler.headImage, contentliveitem.head_url, true);
        viewLiveNewsHodler.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = RecommendAllLiveListAdapter.this.context;
                Bundle bundle = new Bundle();
                bundle.putString("RoomId", contentliveitem.zbid);
                // The stored context is cast to Activity, so the adapter must be built with an
                // Activity context, as RecommendAllLiveListActivity does.
                TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle, 1, 102, 110);
            }
        });
    }

    private void loadHeadImage(ImageView imageView, String url, boolean option) {
        imageView.setVisibility(View.VISIBLE);
        // The URL tag lets the async callback check whether the view still shows the same item; a
        // recycled row rebound to another URL ignores the late image.
        imageView.setTag(url);
        int defaultHead = R.drawable.holo_default_head;
        Bitmap bitmap = ImageLoader.loadImage(url, imageView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap loadedBitmap, ImageView targetView, String imageUrl) {
                if (loadedBitmap == null || targetView == null || !imageUrl.equals((String) targetView.getTag())) {
                    return;
                }
                targetView.setImageBitmap(loadedBitmap);
            }
        }, true, true, option);
        // A bitmap returned at once is shown directly; otherwise the default head image stays
        // until completeGetImage supplies one.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultHead);
        }
    }

    /**
     * Maps U+3000 (12288) to an ASCII space and shifts 65281–65374 (U+FF01–U+FF5E) down by 65248
     * into ASCII 33–126; for example 65313 becomes 65, 'A'. All other characters are kept as they
     * are.
     */
    public static String toHalfWidth(String text) {
        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 12288) {
                charArray[i] = ' ';
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);
    }

    // Dates before today show as "MM-dd", today's as the time part.
    private String formatDate(String dateTime) {
        String result;
        try {
            // Parsing in GMT+8 keeps the result comparable with getTodayStartTime, which takes
            // midnight in the same zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            // For a value in yyyy-MM-dd HH:mm:ss form, characters 5–9 hold MM-dd, and 10–15 hold a
            // space followed by HH:mm, so today's times keep a leading space. A parse failure
            // prints the stack trace and yields an empty string.
            result = simpleDateFormat.parse(dateTime).getTime() < getTodayStartTime() ? dateTime.substring(5, 10) : dateTime.substring(10, 16);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Returns the epoch milliseconds of today's midnight in GMT+8, the threshold that formatDate
     * compares each parsed date against.
     */
    public static long getTodayStartTime() {
        // The start of today is taken in GMT+8.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Sets the time to today's midnight.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime().getTime();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    /**
     * Looks up a row's child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewLiveNewsHodler extends RecyclerView.ViewHolder {

        public ImageView headImage;

        public RelativeLayout itemLayout;

        public TextView timeText;
        public SocialMaskTextView contentText;

        public TextView nickText;
        public TextView verifyText;

        public ViewLiveNewsHodler(View view) {
            super(view);
            this.contentText = (SocialMaskTextView) view.findViewById(R.id.content);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.headImage = (ImageView) view.findViewById(R.id.nickimg);
            this.nickText = (TextView) view.findViewById(R.id.nick);
            this.verifyText = (TextView) view.findViewById(R.id.live_nick_verify_text);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.live_list_item);
        }
    }
}
