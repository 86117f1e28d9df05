/*
 * RecyclerView adapter that shows at most three hot-theme items. Each row has a concept badge
 * colored by its position, a title, the first stock with its change percent, and then either a
 * price line or a second stock. Tapping a stock asks SmartDB to resolve it and opens
 * StockDetailsActivity; tapping the row opens a browser page built from the item's date and id.
 * The context is cast to Activity for every launch, and setThemeList does not refresh the list by
 * itself.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.find.data.FindPageHotInvestItem;
import com.tencent.portfolio.find.data.PopularTopicsStockData;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class ReMenTiCaiAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setThemeList is called; getItemCount then reports 0, so bindItem is not reached.
     */
    private List<FindPageHotInvestItem> items;

    public ReMenTiCaiAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller has
     * to refresh the adapter afterwards.
     */
    public void setThemeList(List<FindPageHotInvestItem> themeList) {
        this.items = themeList;
    }

    /**
     * In the two arrays, index 0 holds the first stock's views and index 1 holds the optional
     * second stock's views.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View root;
        TextView conceptText;
        TextView titleText;
        TextView[] stockTexts = new TextView[2];
        TextView[] changeTexts = new TextView[2];
        TextView limitUpText;
        TextView limitUpValueText;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every child view once per holder, so binding a row only sets values.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View root = inflater.inflate(R.layout.find_page_rementicai_item, parent, false);
        ViewHolder holder = new ViewHolder(root);
        holder.root = root;
        holder.conceptText = (TextView) root.findViewById(R.id.find_page_rementicai_concept_tv);
        holder.titleText = (TextView) root.findViewById(R.id.find_page_rementicai_item_title_tv);
        holder.stockTexts[0] = (TextView) root.findViewById(R.id.find_page_popular_topics_stock);
        holder.stockTexts[1] = (TextView) root.findViewById(R.id.find_page_popular_topics_stock2);
        holder.changeTexts[0] = (TextView) root.findViewById(R.id.find_page_popular_topics_zdf);
        holder.changeTexts[1] = (TextView) root.findViewById(R.id.find_page_popular_topics_zdf2);
        holder.limitUpText = (TextView) root.findViewById(R.id.find_page_popular_topics_zt);
        holder.limitUpValueText = (TextView) root.findViewById(R.id.find_page_popular_topics_ztvalue);
        holder.divider = root.findViewById(R.id.find_page_dividline);
        return holder;
    }

    /**
     * Positions 0, 1 and 2 get the blue, green and purple backgrounds; any other index falls back
     * to blue, matching getItemTextColor.
     */
    private Drawable getItemBackground(int index){
        Drawable res = null;
        switch (index){
            case 0:
                res = SkinResourcesUtils.a_4(R.drawable.find_page_hot_invest_bg_blue);
                break;
            case 1:
                res = SkinResourcesUtils.a_4(R.drawable.find_page_hot_invest_bg_green);
                break;
            case 2:
                res = SkinResourcesUtils.a_4(R.drawable.find_page_hot_invest_bg_purple);
                break;
            default:
                res = SkinResourcesUtils.a_4(R.drawable.find_page_hot_invest_bg_blue);
                break;
        }
        return res;
    }

    /**
     * Same index mapping as getItemBackground, so each badge's text color is paired with its
     * background.
     */
    private int getItemTextColor(int index){
        int res = 0;
        switch (index){
            case 0:
                res = SkinResourcesUtils.a(R.color.find_page_ht_invest_image_textcolor1);
                break;
            case 1:
                res = SkinResourcesUtils.a(R.color.find_page_ht_invest_image_textcolor2);
                break;
            case 2:
                res = SkinResourcesUtils.a(R.color.find_page_ht_invest_image_textcolor3);
                break;
            default:
                res = SkinResourcesUtils.a(R.color.find_page_ht_invest_image_textcolor1);
                break;
        }
        return res;
    }

    /**
     * Only ASCII letters and digits count, so Chinese characters are treated as break points
     * between runs.
     */
    private boolean isAlphaNumeric(char c){
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    // Splits the title into two lines near its middle without breaking a run of letters or digits
    private String splitTitle(String src){
        // A null or empty title returns the empty builder content, "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(src)){
            // Titles of three characters or fewer stay on one line.
            if (src.length() <= 3){
                return src;
            }else {
                int mid = -1;
                // The split index is 2 for length 4, 3 for lengths 5 and 6, and half the length
                // otherwise, for example 4 for length 9.
                if (src.length() == 4){
                    mid = 2;
                }else if (src.length() <= 6){
                    mid = 3;
                }else {
                    mid = src.length()/2;
                }

                // If the split would fall inside a letter or digit run, it moves back to where the
                // run starts; for "新能源ETF基金" the index 4 lands on T, the scan back stops at 源, and
                // the result is "新能源\nETF基金".
                if (isAlphaNumeric(src.charAt(mid))){
                    int start = -1;
                    for(int i = mid - 1; i >= 0; --i){
                        if (!isAlphaNumeric(src.charAt(i))){
                            start = i+1;
                            break;
                        }
                    }
                    // start stays -1 only when the run reaches the first character; the split then
                    // moves forward past the run, and a run that also reaches the end, as in
                    // "AB12CD", returns the title unsplit.
                    if (start >= 0){
                        mid = start;
                    }else {
                        int end = src.length();
                        for (int i = mid+1; i < src.length(); ++i){
                            if (!isAlphaNumeric(src.charAt(i))){
                                end = i;
                                break;
                            }
                        }
                        mid = end;
                        if (mid >= src.length()){
                            return src;
                        }
                    }
                }

                sb.append(src.substring(0, mid)).append("\n").append(src.substring(mid, src.length()));
            }
        }
        return sb.toString();
    }

    public void bindItem(final ViewHolder holder, int position){
        // Only positions 0 to 2 are bound, which matches the cap in getItemCount.
        if (holder == null || (position < 0 || position >= 3)){
            return;
        }
        final FindPageHotInvestItem item = items.get(position);
        if (item == null){
            return;
        }

        // The divider is hidden only under the third row, the last one the adapter can show.
        if (2 == position){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.conceptText.setBackground(getItemBackground(position));
        holder.conceptText.setTextColor(getItemTextColor(position));
        holder.conceptText.setText(splitTitle(item.concept));

        holder.titleText.setText(item.title);
        // Holders are recycled, so every optional view is reset to GONE here, and only the
        // branches below make them visible again.
        holder.stockTexts[1].setVisibility(View.GONE);
        holder.changeTexts[1].setVisibility(View.GONE);
        holder.limitUpText.setVisibility(View.GONE);
        holder.limitUpValueText.setVisibility(View.GONE);

        // The first stock needs a non-null changePercent because it is unboxed into the float
        // parameters of setChangeText and setChangeColor.
        if (item.stocks == null ||
                item.stocks.size() == 0 ||
                item.stocks.get(0) == null ||
                item.stocks.get(0).changePercent == null){

            // Clears both text and listeners, so a recycled row does not keep showing or opening a
            // previous item's stock.
            holder.stockTexts[0].setText("");
            holder.changeTexts[0].setText("");
            holder.stockTexts[0].setOnClickListener(null);
            holder.changeTexts[0].setOnClickListener(null);
            holder.limitUpValueText.setText("");
        } else {
            final PopularTopicsStockData topic = item.stocks.get(0);
            holder.stockTexts[0].setText(topic.name);
            setChangeText(holder.changeTexts[0], topic.changePercent);
            setChangeColor(holder.changeTexts[0], topic.changePercent);
            holder.stockTexts[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStockDetails(topic);
                }
            });
            holder.changeTexts[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStockDetails(topic);
                }
            });

            // The price line takes precedence over the second stock, which is tried only when the
            // first stock's price or name is empty.
            if (!TextUtils.isEmpty(topic.price) && !TextUtils.isEmpty(topic.name)){
                // INVISIBLE, not VISIBLE, lets the views be laid out and measured without being
                // seen until the posted check decides.
                holder.limitUpText.setVisibility(View.INVISIBLE);
                holder.limitUpValueText.setVisibility(View.INVISIBLE);
                holder.limitUpValueText.setText(topic.price);

                holder.limitUpText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStockDetails(topic);
                    }
                });
                holder.limitUpValueText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStockDetails(topic);
                    }
                });

                // Runs after layout, when getLineCount is valid; if either text wraps past one
                // line, both views are hidden instead of shown wrapped.
                holder.limitUpValueText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.limitUpText.getLineCount() > 1 || holder.limitUpValueText.getLineCount() > 1){
                            holder.limitUpText.setVisibility(View.GONE);
                            holder.limitUpValueText.setVisibility(View.GONE);
                        }else {
                            holder.limitUpText.setVisibility(View.VISIBLE);
                            holder.limitUpValueText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else if (item.stocks.size() > 1 && item.stocks.get(1) != null){
                final PopularTopicsStockData topic2 = item.stocks.get(1);
                // The second stock is shown only when both names are non-empty and its change
                // percent is present for unboxing.
                if (!TextUtils.isEmpty(topic.name) && !TextUtils.isEmpty(topic2.name) && topic2.changePercent != null){
                    holder.stockTexts[1].setVisibility(View.INVISIBLE);
                    holder.changeTexts[1].setVisibility(View.INVISIBLE);
                    holder.stockTexts[1].setText(topic2.name);
                    setChangeText(holder.changeTexts[1], topic2.changePercent);
                    setChangeColor(holder.changeTexts[1], topic2.changePercent);
                    holder.stockTexts[1].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openStockDetails(topic2);
                        }
                    });
                    holder.changeTexts[1].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openStockDetails(topic2);
                        }
                    });

                    // Same measure-then-decide step as the price line: the second stock is shown
                    // only if both texts fit on one line.
                    holder.changeTexts[1].post(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.stockTexts[1].getLineCount() > 1 || holder.changeTexts[1].getLineCount() > 1){
                                holder.stockTexts[1].setVisibility(View.GONE);
                                holder.changeTexts[1].setVisibility(View.GONE);
                            }else {
                                holder.stockTexts[1].setVisibility(View.VISIBLE);
                                holder.changeTexts[1].setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createTime is read as a timestamp in seconds, and Long.valueOf throws if it is not
                // numeric.
                if (item != null
                        && !TextUtils.isEmpty(item.createTime)
                        && !TextUtils.isEmpty(item.id)){

                    // The show mode is passed to the page as its color query parameter.
                    int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
                    // The release-server flag picks between the production and the test page; both
                    // end in a fragment path that the date and id are appended to.
                    String targetUrl = PConfigurationCore.__env_use_release_server_urls ?
                            "https://portal.example/app-h5/invest_opportunity/index.html?color="+mode+"#/Detail/" :
                            "http://portal-test.example/products/find/invest_opportunity_test.html?color="+mode+"#/Detail/";
                    // Formats with the device's default time zone, so the date in the path follows
                    // the local day of createTime.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // createTime in seconds times 1000 gives the milliseconds that Date expects.
                    long milli = Long.valueOf(item.createTime)*1000;
                    // The page path is the formatted date, an underscore and the item's id.
                    targetUrl = targetUrl + sdf.format(new Date(milli)) + "_" + item.id;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", targetUrl);
                    bundle.putString("title", item.title);
                    bundle.putBoolean("refresh_shown", false);
                    // Launching casts the context to Activity, so the adapter must be created with
                    // an Activity.
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                }
            }
        });
    }

    /**
     * Builds a partial BaseStockData from the code and name only, and lets SmartDB fill in the
     * rest. Only a result of 0 opens the details page, as a one-element list with current index 0;
     * any other result opens nothing.
     */
    private void openStockDetails(PopularTopicsStockData data){
        BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(data.code);
        stockData.mStockName = data.name;
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int ret, BaseStockData baseStockData) {
                if (ret == 0){
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> simpleDatas = new ArrayList<>();
                    simpleDatas.add(baseStockData);
                    bundle.putSerializable("simpledatalist", simpleDatas);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                            102,
                            101);
                }
            }
        });
    }

    /**
     * Values above 0.000001 get a leading "+", so tiny float noise around zero prints without a
     * sign; the value itself comes from NumberUtil.getScaleNumber with scale 2.
     */
    private void setChangeText(TextView changeText, float change){
        if (changeText != null){
            String value = NumberUtil.getScaleNumber(change, 2);
            changeText.setText(change > 0.000001 ? "+" + value + "%" : (change < -0.000001 ? value + "%" : value + "%"));
        }
    }

    /**
     * The same 0.000001 tolerance as setChangeText picks the up color, the down color or a fixed
     * ARGB color for flat values, so sign and color always agree.
     */
    private void setChangeColor(TextView tv, float change){
        if (tv == null){
            return;
        }
        int red = ColorFontStyle.getUpColor();
        int green = ColorFontStyle.getDownColor();
        if (change > 0.000001){
            tv.setTextColor(red);
        }else if (change < -0.000001){
            tv.setTextColor(green);
        }else {
            if (context != null)
                tv.setTextColor(0xFF7C838A);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int position = pos;
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        // Reports min(size, 3), or 0 for a null or empty list; 5 items give 3 rows.
        return items != null && items.size() > 0 ? (items.size()< 3 ? items.size() : 3) : 0;
    }
}
