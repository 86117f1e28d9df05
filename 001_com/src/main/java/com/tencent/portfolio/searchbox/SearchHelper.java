/*
 * Static helpers for the search screen. They open a plate market list or a stock detail page from
 * a tapped result, build the fund group header row, colour keyword hits in a text view and turn an
 * epoch-seconds string into a short relative or absolute time label. The two static fields hold
 * search history state for the whole process, so every caller shares them rather than each screen
 * keeping its own.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.settings.CUpdateStaticUpdateActivity;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchHelper {
    // 本次展示的搜索历史是否已上报曝光
    private static boolean historyShowReported = false;
    // 最近一次点击的搜索历史位置
    private static int historyClickPosition = -1;

    public static boolean isHistoryShowReported() {
        return historyShowReported;
    }

    public static void setHistoryShowReported(boolean reported) {
        historyShowReported = reported;
    }

    public static void setHistoryClickPosition(int position) {
        historyClickPosition = position;
    }

    /**
     * Fills the bundle by which plate kind the data reports, checked in the order HK, US, UK. Data
     * that matches none of them still opens the list, with an empty bundle.
     */
    public static void openPlateMarketList(Activity activity, BaseStockData baseStockData) {
        Bundle bundle = new Bundle();
        if (baseStockData.isHKPT()) {
            bundle.putString("name", baseStockData.mStockName);
            bundle.putString("dna", "hk_data_desc#" + baseStockData.mStockCode.getStockCodeSymbol());
            bundle.putInt("market", 2);
        } else if (baseStockData.isUSPT()) {
            bundle.putString("name", baseStockData.mStockName);
            bundle.putString("dna", "us_plate_weight/0#" + baseStockData.mStockCode.getStockCodeSymbol());
            bundle.putInt("market", 5);
        } else if (baseStockData.isUKPT()) {
            bundle.putString("name", baseStockData.mStockName);
            bundle.putString("dna", "uk_hy_item_list/0#" + baseStockData.mStockCode.getStockCodeSymbol());
            bundle.putInt("market", 7);
        }
        TPActivityHelper.showActivity(activity, CMarketListActivity.class, bundle, 102, 101);
    }

    /**
     * z picks the report event: true counts the open as coming from search history, false as
     * coming from a plain search result. A null argument returns at once, since instanceof is
     * false for null.
     */
    public static void openStockDetail(Activity activity, BaseStockData baseStockData, boolean z) {
        if (!(baseStockData instanceof BaseStockData)) {
            return;
        }
        if (baseStockData.mStockCode != null) {
            CBossReporter.reportSingleProperty(z ? "stock_detail_from_search_history" : "stock_detail_from_search", "stockid", baseStockData.mStockCode.toString(4));
        }
        // When the details template check is false, the detail page is not opened. Channel "16"
        // only gets a long toast, and every other channel is sent to the update activity.
        if (!VersionAPKManager.isDetailsTemplateOff(baseStockData)) {
            if ("16".equals(PConfigurationCore.sChannelID)) {
                Toast.makeText(activity, "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
                return;
            } else {
                TPActivityHelper.showActivity(activity, CUpdateStaticUpdateActivity.class, null, 108, 110);
                return;
            }
        }
        // The detail page gets a one-element list with index 0 as current, so it shows just this
        // stock.
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        arrayList.add(baseStockData);
        bundle.putSerializable("simpledatalist", arrayList);
        bundle.putInt("current", 0);
        bundle.putString("offsite_fund_pre_page", "search_result_page");
        bundle.putString("select_group_id", SearchBoxData.getInstance().getType());
        AwardTaskManager.getInstance().fillCompleteBundle(activity, "2", "1", bundle);
        AwardTaskManager.getInstance().fillCompleteBundle(activity, "22", "0", bundle);
        AwardTaskManager.getInstance().fillCompleteBundle(activity, "33", "1", bundle);
        AwardTaskManager.getInstance().fillCompleteBundle(activity, "34", "1", bundle);
        TPActivityHelper.showActivityClearTop(activity, StockDetailsActivity.class, bundle, 102, 110);
    }

    /**
     * The header of a search list's group under the funds' title, reused when the recycled view
     * was made for the same group position.
     */
    public static View createGroupHeaderView(int groupPosition, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The tag stores the group position the view was inflated for. A missing, non-Integer or
        // different tag means the recycled view is not reused, and a fresh one is inflated and
        // tagged.
        if (convertView == null || !(convertView.getTag() instanceof Integer) || ((Integer) convertView.getTag()).intValue() != groupPosition) {
            convertView = inflater.inflate(R.layout.searchbox_list_header, parent, false);
            convertView.setTag(Integer.valueOf(groupPosition));
        }
        ((TextView) convertView.findViewById(R.id.searchbox_list_header_title)).setText("基金");
        return convertView;
    }

    /**
     * Colours every occurrence of keyword in text with the search hit colour of the other result
     * rows and sets the result on the view. An empty text or keyword leaves the view unchanged.
     */
    public static void highlightKeyword(TextView view, String text, String keyword) {
        if (view == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Each search resumes just past the previous hit, so hits never overlap: for text "aaa"
        // and keyword "aa" only characters 0 to 2 are coloured, and then the scan ends.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int index = text.indexOf(keyword);
        while (index != -1) {
            spannable.setSpan(new ForegroundColorSpan(0xFF3283DB), index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        view.setText(spannable);
    }

    /**
     * Returns an empty string for empty input and also when parsing fails, because the exception
     * is caught and formatted keeps its initial value; for example "abc" makes Long.parseLong
     * throw and yields "".
     */
    public static String formatTime(String epochSeconds) {
        String formatted = "";
        if (TextUtils.isEmpty(epochSeconds)) {
            return "";
        }
        try {
            // The input counts seconds and Date takes milliseconds, hence the factor 1000.
            Date date = new Date(Long.parseLong(epochSeconds) * 1000);
            Date now = new Date();
            // A non-negative result from the one-hour check is itself shown as the number of
            // minutes, so the same call runs twice. Failing that, the two-hour check gives a fixed
            // one-hour label.
            if (TPDateTimeUtil.isInSomeHour(date, now, 1) >= 0) {
                formatted = TPDateTimeUtil.isInSomeHour(date, now, 1) + "分钟之前";
            } else if (TPDateTimeUtil.isInSomeHour(date, now, 2) >= 0) {
                formatted = "1小时之前";
            } else {
                // Older times show only the clock on the same day, month, day and clock within the
                // same year, and the full date otherwise.
                if (TPDateTimeUtil.isSameDay(date, now)) {
                    formatted = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
                } else if (TPDateTimeUtil.isSameYear(date, now)) {
                    formatted = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
                } else {
                    formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }
}
