/*
 * Shows one followed stock as a list row: its name, a win-rate score, and an HTML line with a time
 * label, a coloured bullish or bearish attitude and the price change since then. setCareStockData
 * fills the views from a CareStockData, and setUserData installs click handlers that read the same
 * careStockData when clicked, so data must be set before a click. On the user's own page, tapping
 * the name opens stock details and tapping the row opens a hybrid history page; on other users'
 * pages the whole row opens stock details. Stock details are reached through an asynchronous
 * SmartDB lookup, which shows a toast when it fails.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.social.data.CareStockData;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class FriendMainPageCareStockItemView extends LinearLayout {

    /**
     * Resolved once in the constructor; used for a zero or missing price change.
     */
    private int grayColor = 0;

    private Context context;

    private TextView stockNameView;

    private AutofitTextView descView;

    /**
     * Read by the click handlers at click time, so it must be non-null when a click happens.
     */
    private CareStockData careStockData = null;
    private TextView winRateView;

    public FriendMainPageCareStockItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public FriendMainPageCareStockItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflates the row layout into this view with attachToRoot true, so the child views below
        // can be found directly.
        LayoutInflater.from(context).inflate(R.layout.social_friend_main_page_header_item, this, true);
        this.grayColor = PConfiguration.sApplicationContext.getResources().getColor(R.color.friend_mainpage_stock_gray);
        this.stockNameView = (TextView) findViewById(R.id.friend_mainpage_stock_name);
        this.winRateView = (TextView) findViewById(R.id.win_rate_tv);
        this.descView = (AutofitTextView) findViewById(R.id.stock_bb_desc);
    }

    public void setUserData(SocialUserData socialUserData) {
        if (socialUserData != null) {
            // Own page: the name and the row get different targets, and the early return keeps the
            // generic row handler from replacing the row handler.
            if (socialUserData.isMyself()) {
                this.stockNameView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FriendMainPageCareStockItemView.this.openStockDetails((Activity) FriendMainPageCareStockItemView.this.context, FriendMainPageCareStockItemView.this.careStockData.mStockId, FriendMainPageCareStockItemView.this.careStockData.mStockName);
                    }
                });
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The hybrid page gets its package path and app id from the same fixed
                        // identifier, and a router URL built from the stock id and a fixed source
                        // tag.
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.DUOKONGDETAIL"));
                        bundle.putString("shyRouterUrl", SHYUrlConstant.indexSymbolSourceUrl(FriendMainPageCareStockItemView.this.careStockData.mStockId, "yanguang_history_sd"));
                        bundle.putString("shyAppID", "com.tencent.shy.DUOKONGDETAIL");
                        TPActivityHelper.showActivity((Activity) FriendMainPageCareStockItemView.this.context, SHYActivity.class, bundle, 102, 110);
                        CBossReporter.reportSingleProperty("yanguang_history_click", "stockid", FriendMainPageCareStockItemView.this.careStockData.mStockId);
                    }
                });
                return;
            }
            // Any other user's page: the whole row opens stock details; a null user installs no
            // handler at all.
            setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FriendMainPageCareStockItemView.this.openStockDetails((Activity) FriendMainPageCareStockItemView.this.context, FriendMainPageCareStockItemView.this.careStockData.mStockId, FriendMainPageCareStockItemView.this.careStockData.mStockName);
                }
            });
        }
    }

    public void setCareStockData(CareStockData careStockData) {
        this.careStockData = careStockData;
        // A null argument leaves every view as it was.
        if (this.careStockData != null) {
            if (this.careStockData.mStockName != null) {
                this.stockNameView.setText(this.careStockData.mStockName);
            }
            int attitudeColor;
            String attitudeText;
            // mAttitude must be non-null here; "1" gives the bullish label in the rise colour, and
            // any other value gives the bearish label in the fall colour.
            if (this.careStockData.mAttitude.equals("1")) {
                attitudeColor = ColorFontStyle.getRiseColor();
                attitudeText = "看好";
            } else {
                attitudeColor = ColorFontStyle.getFallColor();
                attitudeText = "看空";
            }
            String trendText = "上涨";
            int changeColor = this.grayColor;
            String changePercentText = "0.00%";
            // Example: 1.234 shows "+1.23%" in the rise colour with the rise label; -0.5 shows
            // "-0.50%" in the fall colour with the fall label; null or 0 keeps "0.00%" in gray
            // with the rise label.
            if (this.careStockData.mLastZDF != null && this.careStockData.mLastZDF.doubleValue() > 0.0d) {
                changePercentText = "+" + formatPercent(this.careStockData.mLastZDF) + "%";
                changeColor = ColorFontStyle.getRiseColor();
            } else if (this.careStockData.mLastZDF == null || this.careStockData.mLastZDF.doubleValue() >= 0.0d) {
                changeColor = this.grayColor;
            } else {
                changePercentText = formatPercent(this.careStockData.mLastZDF) + "%";
                changeColor = ColorFontStyle.getFallColor();
                trendText = "下跌";
            }
            this.winRateView.setText(this.careStockData.mScore + "%");
            // mLatestTime must have the full date-and-time form; if parsing fails the date stays
            // null and the time label is empty.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(this.careStockData.mLatestTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String timeLabel = "";
            if (date != null) {
                Calendar nowCalendar = Calendar.getInstance();
                Calendar latestCalendar = Calendar.getInstance();
                nowCalendar.setTime(new Date());
                latestCalendar.setTime(date);
                // The label choice runs in order: same calendar day gives a time such as "14:05",
                // fewer than 31 days gives a day count with a days-ago suffix, the same year gives
                // month-day, and anything older gives the full date.
                if (isSameDay(latestCalendar, nowCalendar)) {
                    timeLabel = formatDate("HH:mm", date);
                } else if (daysSince(this.careStockData.mLatestTime) < 31) {
                    timeLabel = daysSince(this.careStockData.mLatestTime) + "天前";
                } else if (isSameYear(latestCalendar, nowCalendar)) {
                    timeLabel = formatDate("MM-dd", date);
                } else {
                    timeLabel = formatDate("yyyy-MM-dd", date);
                }
            }
            // Colours are inserted as decimal ints into the font tags, and the &nbsp; runs keep
            // the spacing that HTML would otherwise collapse.
            this.descView.setText(Html.fromHtml(String.format("%s&nbsp;&nbsp;&nbsp;&nbsp;<font color=%d>%s</font>&nbsp;&nbsp;&nbsp;&nbsp;至今已%s <font color=%d>%s</font>", timeLabel, Integer.valueOf(attitudeColor), attitudeText, trendText, Integer.valueOf(changeColor), changePercentText)));
        }
    }

    private String formatPercent(Double d) {
        return new DecimalFormat("0.00").format(d);
    }

    private boolean isSameDay(Calendar calendar, Calendar calendar2) {
        // Compares fields 1, 2 and 5 of Calendar, that is year, month and day of month; a null on
        // either side gives false.
        return (calendar == null || calendar2 == null || calendar.get(1) != calendar2.get(1) || calendar.get(2) != calendar2.get(2) || calendar.get(5) != calendar2.get(5)) ? false : true;
    }

    // Whole days elapsed since the given date, or 0 if it cannot be parsed
    private int daysSince(String dateText) {
        Date date;
        // Only the date part is parsed, so any time text after it is ignored and the count runs
        // from midnight of that day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        if (date != null) {
            // Integer division by the milliseconds in a day rounds down; for example, 34 hours
            // after that midnight gives 1.
            return (int) ((new Date().getTime() - date.getTime()) / 86400000);
        }
        return 0;
    }

    private boolean isSameYear(Calendar calendar, Calendar calendar2) {
        // Only the YEAR field (1) is compared; a null on either side gives false.
        return calendar != null && calendar2 != null && calendar.get(1) == calendar2.get(1);
    }

    private String formatDate(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        String formatted = "";
        try {
            // Any formatting failure is logged and yields an empty string, just as a null date
            // does.
            formatted = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    private void openStockDetails(Activity activity, String stockCode, String stockName) {
        BaseStockData baseStockData = new BaseStockData();
        // stockCode must be non-null; lowercasing with Locale.US keeps the result the same
        // whatever the device locale is.
        baseStockData.mStockCode = new StockCode(stockCode.toLowerCase(Locale.US));
        baseStockData.mStockName = stockName;
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            public void result_queryBaseStockData(int i, BaseStockData baseStockData) {
                // Result code 0 means the lookup found the stock; the detail screen then receives
                // a one-item list and index 0 as the current entry.
                if (i == 0) {
                    CBossReporter.reportSingleProperty("circle_click_to_stockDetailPage", "stockid", baseStockData.mStockCode.toString(12));
                    Bundle bundle = new Bundle();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(baseStockData);
                    bundle.putSerializable("simpledatalist", arrayList);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(activity, StockDetailsActivity.class, bundle, 102, 101);
                    return;
                }
                // Any other result shows a short toast saying the stock type is unknown.
                TPToast.shortTimeShow(FriendMainPageCareStockItemView.this.context, "股票类型未知");
            }
        });
    }
}
