/*
 * Binds each live item to a row. Time, nickname, verify text and avatar go to their views. The
 * content is converted from full-width to half-width characters, stripped of newlines and drawn
 * with highlight and link colors. The time is shortened by comparing it with the start of today in
 * GMT+8, and setData passes the list to the base class with an append flag.
 */
package com.tencent.portfolio.news2.ui;

import android.widget.TextView;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class RecommendAllLiveListDemoAdapter extends BaseQuickRecyclerViewAdapter<CEachNews2ListItem.contentLiveItem> {

    public RecommendAllLiveListDemoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseQuickRecyclerViewAdapter<CEachNews2ListItem.contentLiveItem>.BaseViewHolder holder,
            CEachNews2ListItem.contentLiveItem item) {
        // formatTime returns an empty string for bad input, which leaves the time view blank.
        holder.setText(R.id.item_googlenews_pad_time_tv, formatTime(item.date));
        holder.setText(R.id.item_googlenews_pad_user_tv, item.nick);
        holder.setText(R.id.item_googlenews_pad_router_tv, item.verify);
        holder.setImageUrl(R.id.item_googlenews_pad_user_icon_iv, item.head_url, true, true);
        // Content is rewritten in place on the item, so the change stays in the data. It must be
        // non-null, because toHalfWidth calls toCharArray on it.
        item.content = toHalfWidth(item.content);
        // Removing newlines adds no full-width characters, so this second pass changes nothing
        // more than the removal.
        item.content = toHalfWidth(item.content.replaceAll("\n", ""));
        Resources mResources = PConfiguration.sApplicationContext.getResources();
        int highLightColor = mResources.getColor(R.color.hc_red);
        int urlColor = mResources.getColor(R.color.hc_blue);
        // The leading spaces indent the first line of the content.
        SocialSuperTxtHelper.showTextWithColors("　　    " + item.content,
                (TextView) holder.getView(R.id.item_googlenews_pad_content_tv), highLightColor, urlColor);
    }

    public void setData(ArrayList<CEachNews2ListItem.contentLiveItem> data, boolean isLoadMore) {
        super.updateListData(data, isLoadMore);
    }
    /**
     * 全角转半角,将中文符号转换为英文符号，例如"，"=》","
     */
    public static String toHalfWidth(String str) {
        char ch[] = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // 12288 is the ideographic space.
            if (ch[i] == 12288) {
                ch[i] = ' ';
            } else if (ch[i] > 65280 && ch[i] < 65375) {
                ch[i] = (char) (ch[i] - 65248);
            }
        }
        return new String(ch);
    }

    /**
     * 格式化时间
     */
    private String formatTime(String costTimeStr) {
        try {
            // Input must be longer than 16 characters and follow yyyy-MM-dd HH:mm:ss. Shorter,
            // empty or unparsable input returns an empty string.
            if (!TextUtils.isEmpty(costTimeStr) && costTimeStr.length() > 16) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                long costTime = sf.parse(costTimeStr).getTime();
                // Any time before today's start counts here, not only yesterday.
                boolean isYesterDay = (costTime < getTodayStartMillis());
                if (isYesterDay) {
                    // Earlier days show characters 5 to 10, the MM-dd part.
                    return costTimeStr.substring(5, 10);
                } else {
                    // Today's times show characters 10 to 16, a leading space followed by HH:mm.
                    return costTimeStr.substring(10, 16);
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getTodayStartMillis() {
        // The start of today is taken in GMT+8.
        Calendar todayStart = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Hours, minutes, seconds and milliseconds are set to zero while the date stays today's.
        // This matches the zone formatTime parses in, so the comparison uses one clock.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

}
