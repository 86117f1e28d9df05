/*
 * Binds a list of per-stock news items to list rows that show the stock's name, price and percent
 * change next to the headline, time and source. Each getView call first refreshes the item's quote
 * fields from an optional code-to-quote map, then reuses or inflates a row through the holder
 * stored in the row's tag, and then fills and colours its text views. The item list and quote map
 * are held by reference, not copied, and getView writes the fetched quotes back into the list's
 * items. Publish times are shortened relative to the device's current day and year.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.qt.QtData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class PersonalStockNewsListAdapter extends BaseAdapter {
    private int showMode;
    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<CEachNews2ListItem> newsList = null;
    /**
     * Keyed by stock code strings; a hit in getView overwrites the matching item's name, price,
     * percent and suspension flag.
     */
    private HashMap<String, QtData> quoteMap;
    private int screenWidth = 0;
    private boolean isDelisted = false;

    /**
     * Leaves quoteMap null, so rows show only the quote values already stored in each item until
     * setQuoteMap supplies a map.
     */
    public PersonalStockNewsListAdapter(Context _context, ArrayList<CEachNews2ListItem> newsArray) {
        context = _context;
        inflater = LayoutInflater.from(_context);
        newsList = newsArray;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
    }

    public PersonalStockNewsListAdapter(Context _context, ArrayList<CEachNews2ListItem> newsArray, HashMap<String, QtData> map) {
        context = _context;
        inflater = LayoutInflater.from(_context);
        quoteMap = map;
        newsList = newsArray;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
    }

    /**
     * Swaps the map only; rows pick up the new quotes the next time they are bound, such as after
     * notifyDataSetChanged.
     */
    public void setQuoteMap(HashMap<String, QtData> map) {
        quoteMap = map;
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for an index at or past the count instead of throwing; a negative index
        // still reaches ArrayList.get.
        return (newsList == null || arg0 >= getCount()) ? null : newsList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {

        // Read on every bind, so a change of show mode takes effect as soon as rows are next
        // redrawn.
        showMode = BaseUtilsRunningStatus.getInstance().getShowMode();

        CEachNews2ListItem eachNewsItem = newsList.get(arg0);

        // US index codes are keyed without the dot in the quote map
        String tempStockCode = eachNewsItem.stockCode.toString(7);
        if (tempStockCode.equals("us.INX")) {
            tempStockCode = "usINX";
        } else if (tempStockCode.equals("us.DJI")) {
            tempStockCode = "usDJI";
        } else if (tempStockCode.equals("us.IXIC")) {
            tempStockCode = "usIXIC";
        }

        // The copied quote values stay in the item, so a later map that lacks this code leaves the
        // last values shown.
        if (quoteMap != null) {
            QtData qtData = quoteMap.get(tempStockCode);
            if (qtData != null) {
                eachNewsItem.stockName = qtData.mStockName;
                eachNewsItem.mStockPrice = qtData.mStockPrice;
                eachNewsItem.mStockWavePercent = qtData.mStockWavePercent;
                eachNewsItem.mIsSuspended = qtData.mIsSuspended;
            }
        }
        PersonalStockNewsListAdapter$ViewHodler viewHodler;
        // Only a freshly inflated row gets its views looked up and hiddenView hidden; a recycled
        // row reuses the holder from its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.portfolio_newsdetails_listitem, null);

            viewHodler = new PersonalStockNewsListAdapter$ViewHodler(this);
            viewHodler.stockName = (TextView) convertView.findViewById(R.id.stockname);
            viewHodler.price = (TextView) convertView.findViewById(R.id.price);
            viewHodler.wavePercent = (TextView) convertView.findViewById(R.id.wavepercent);
            viewHodler.newsTitle = (TextView) convertView.findViewById(R.id.newstitle);
            viewHodler.hiddenView = (TextView) convertView.findViewById(R.id.hiddenView);
            viewHodler.hiddenView.setVisibility(View.GONE);
            viewHodler.time = (TextView) convertView.findViewById(R.id.newtime);
            viewHodler.source = (TextView) convertView.findViewById(R.id.newssource);

            convertView.setTag(viewHodler);
        } else {
            viewHodler = (PersonalStockNewsListAdapter$ViewHodler) convertView.getTag();
        }

        if (newsList.size() != 0) {

            // An empty or "--" name falls back to the code label; otherwise the delisted flag wins
            // over suspension, which appends a marker after the name.
            if (!"".equals(eachNewsItem.stockName) && !"--".equals(eachNewsItem.stockName)) {
                if (isDelisted) {
                    String content = eachNewsItem.stockCode.toString(10) + "退市";
                    viewHodler.stockName.setText(content);
                } else if (eachNewsItem.mIsSuspended) {
                    String content = eachNewsItem.stockName + "   停牌";
                    viewHodler.stockName.setText(content);
                } else {
                    viewHodler.stockName.setText(eachNewsItem.stockName);
                }
            } else {
                viewHodler.stockName.setText(eachNewsItem.stockCode.toString(10));
            }
            viewHodler.stockName.setTextColor(context.getResources().getColor(R.color.portfolio_wathlist_gridcell_text));

            String price1 = eachNewsItem.mStockPrice + "   ";
            viewHodler.price.setText(price1);
            double mStockWavePercentDouble = Double.valueOf(eachNewsItem.mStockWavePercent);
            // The sign of the percent picks the colour; showMode swaps the two colours used for
            // rises and falls, and a zero change gets a third colour.
            if (mStockWavePercentDouble > 0) {
                if (showMode == 0) {
                    viewHodler.price.setTextColor(-4114133);
                } else {
                    viewHodler.price.setTextColor(-14241953);
                }
            } else if (mStockWavePercentDouble < 0) {
                if (showMode == 0) {
                    viewHodler.price.setTextColor(-14241953);
                } else {
                    viewHodler.price.setTextColor(-4114133);
                }
            } else {
                viewHodler.price.setTextColor(-10722972);
            }

            String wavePercent = eachNewsItem.mStockWavePercent + "%";
            viewHodler.wavePercent.setText(wavePercent);
            // Only a positive change gets an explicit "+"; for example 1.5 shows as "+1.5%", while
            // zero and negative values keep their plain text.
            if (mStockWavePercentDouble > 0) {
                viewHodler.wavePercent.setText("+" + eachNewsItem.mStockWavePercent + "%");
                if (showMode == 0) {
                    viewHodler.wavePercent.setTextColor(-4114133);
                } else {
                    viewHodler.wavePercent.setTextColor(-14241953);
                }
            } else if (mStockWavePercentDouble < 0) {
                if (showMode == 0) {
                    viewHodler.wavePercent.setTextColor(-14241953);
                } else {
                    viewHodler.wavePercent.setTextColor(-4114133);
                }
            } else {
                viewHodler.wavePercent.setTextColor(-10722972);
            }

            viewHodler.time.setVisibility(View.VISIBLE);
            viewHodler.time.setText(formatNewsTime(eachNewsItem.newsTimestamp));
            viewHodler.time.setTextColor(context.getResources().getColor(R.color.portfolio_wathlist_gridcell_text_gray));
            viewHodler.source.setText(eachNewsItem.source);
            viewHodler.newsTitle.setText(eachNewsItem.newsTitle);
            // The title colour marks whether this news ID is in the shared read-news record, so
            // opened items look different.
            if (CNews2Column.shared().hasReadNews(eachNewsItem.newsID)) {
                viewHodler.newsTitle.setTextColor(context.getResources().getColor(R.color.portfolio_color3));
            } else {
                viewHodler.newsTitle.setTextColor(context.getResources().getColor(R.color.portfolio_color1));
            }
        }

        return convertView;
    }

    /**
     * Formats the full time as "yyyy-MM-dd HH:mm:ss" and keeps a slice of it: the date before this
     * year, "昨天" for yesterday, "HH:mm" from today's midnight on, and "MM-dd" for other days this
     * year.
     */
    private String formatNewsTime(int timestamp) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The timestamp is in seconds; casting to long before multiplying by 1000 stops int
        // overflow, which would hit for any value above about 2,147,483 seconds.
        long timeStamp = (long) (timestamp) * 1000;

        String strTime = dataFormat.format(new Date(timeStamp));

        // The year check runs first, so on January 1 a timestamp from yesterday falls before the
        // year start and shows the full date, not "昨天".
        if (timeStamp < getYearStart()) {
            strTime = strTime.substring(0, 10);
        } else if (timeStamp >= getYesterdayStart() && timeStamp < getTodayStart()) {
            strTime = "昨天";
        } else if (timeStamp >= getTodayStart()) {
            // Any time at or after today's midnight, including future ones, shows only the hours
            // and minutes.
            strTime = strTime.substring(11, 16);
        } else {
            strTime = strTime.substring(5, 10);
        }

        return strTime;
    }

    /**
     * Uses the default time zone from Calendar.getInstance, so the day bounds follow the device's
     * local midnight.
     */
    public long getTodayStart() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    public long getYesterdayStart() {
        // Subtracts a fixed 86,400,000 ms, which fits in int arithmetic, instead of stepping the
        // calendar back one day.
        return getTodayStart() - 24 * 60 * 60 * 1000;
    }

    /**
     * Builds January 1 at 00:00:00.000 of the current year in the same local time zone as
     * getTodayStart.
     */
    public long getYearStart() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.MONTH, Calendar.JANUARY);
        todayStart.set(Calendar.DAY_OF_MONTH, 1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }
}
