/*
 * Turns one market's newly listed stock reply into list rows: one header at position 0 followed by
 * one row per data item. setData rebuilds both the item list and headerPositions, and
 * getItemViewType, isEnabled and getView all consult headerPositions to tell header rows from data
 * rows. Header and data views are inflated once, cached through ViewHolderHeader and
 * ViewHolderItem tags, and rebound on reuse. Column widths are computed once from the screen
 * width, text is shrunk to fit them, empty values show as "--", and signed changes are coloured up
 * or down.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 次新股数据的适配器
 */
public class HSSNSListViweAdapter extends BaseAdapter {

    // 数据所属市场：沪深
    private int marketType = -1;
    // 数据列表
    private ArrayList<CNewStockData.CSNSHSDetailItem> items = null;

    // 总数据长度
    private int itemCount = 0;
    // 头部在数据中的位置
    private ArrayList<Integer> headerPositions = null;
    // 数据总数
    public String total = "50";

    // 数据栏目的宽度
    private int columnWidth = 0;
    // 价格栏的宽度
    private int priceWidth = 0;

    // 各类数据字号
    private int titleTextSize = 16;
    /**
     * Base size for the header labels and the numeric data columns; bindHeader gives the header
     * title one point more.
     */
    private int textSize = 14;
    /**
     * Passed together with titleTextSize, and only for the stock name column.
     */
    private int smallTextSize = 8;

    // 适配器需要的layout工具，用于解析xml
    private LayoutInflater inflater;

    /**
     * Splits the screen width minus both side margins into four columns; e.g. a 1080 px screen
     * with 30 px margins gives (1080 - 60) / 4 = 255, and a 20 px price padding leaves priceWidth
     * 235. Widths are computed only here, so they stay fixed for the adapter's life.
     */
    public HSSNSListViweAdapter(Context context) {
        super();
        // 获取layout工具，只为解析xml
        inflater = LayoutInflater.from(context);

        Resources resources = PConfiguration.sApplicationContext.getResources();
        // 计算栏目的长度
        columnWidth = (int) (JarEnv.sScreenWidth - resources.getDimensionPixelOffset(R.dimen.markets_functionbar_marginLeft) * 2) / 4;
        priceWidth = columnWidth - resources.getDimensionPixelOffset(R.dimen.market_ipo_price_paddingRight);
    }

    /**
     * 设置数据
     */
    public void setData(int market, Object dataObject) {
        // 设置市场的类型，更新显示的类型
        marketType = market;

        // 清空头部位置
        if (headerPositions != null) {
            headerPositions.clear();
            headerPositions = null;
        }
        // headerPositions must be replaced before buildItems runs, because buildItems appends to
        // it.
        headerPositions = new ArrayList<Integer>();

        // 解析并封装数据列表
        buildItems((CNewStockData.CSNSHSDetailData) dataObject);
    }

    /**
     * 从收到的数据中组装列表项
     */
    private void buildItems(CNewStockData.CSNSHSDetailData wrappedData) {
        // 清空封装数据
        if (items != null) {
            items.clear();
            items = null;
        }

        // 数据指针归零
        int count = 0;
        // Each call starts from fresh lists, so nothing from an earlier reply survives; a null
        // reply leaves both lists empty and itemCount 0 while keeping the previous total.
        items = new ArrayList<CNewStockData.CSNSHSDetailItem>();
        CNewStockData.CSNSHSDetailItem one = new CNewStockData.CSNSHSDetailItem();

        // 判断数据合法性
        if (wrappedData != null) {

            // 有列表
            if (wrappedData.dataArrayList != null && wrappedData.dataArrayList.size() > 0) {
                // 添加列表头
                headerPositions.add(Integer.valueOf(count));
                // The blank placeholder takes index 0 so that adapter positions map straight to
                // indexes in items; e.g. 20 data rows give items of size 21, headerPositions [0]
                // and itemCount 21.
                items.add(one);
                count++;

                // 添加列表项
                count += wrappedData.dataArrayList.size();
                items.addAll(wrappedData.dataArrayList);
            }
            // 无列表
            else {
                // -1 matches no real position, so an empty list produces no header row, itemCount
                // 0 and the fragment's empty-state view.
                headerPositions.add(Integer.valueOf(-1));
            }

            // 一共多少数据
            if (wrappedData.total != null) {
                // Only a non-null total replaces the previous value; the fragment parses it with
                // Integer.parseInt.
                total = wrappedData.total;
            }
        }

        // 刷新ItemCount
        itemCount = count;
    }


    @Override
    public int getCount() {
        // itemCount equals items.size() after every buildItems, so getCount agrees with getItem's
        // bounds check.
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns null outside 0 to items.size() - 1; position 0 yields the blank header
        // placeholder.
        if (position < 0
                || items == null
                || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取列表项的类型
        int type = getItemViewType(position);

        // 头部列表
        if (type == 0) {
            // 制作头部view
            if (convertView == null) {
                // ListView recycles views only within the same view type, so a header convertView
                // never reaches the data branch; the tag check still skips binding if the holder
                // is not the expected one.
                convertView = createHeaderView();
            }
            // 绑定头部view
            if (convertView.getTag() instanceof ViewHolderHeader) {
                bindHeader(position, (ViewHolderHeader) convertView.getTag());
            }
        }
        // 数据列表
        else if (type == 1) {
            if (convertView == null) {
                convertView = createItemView();
            }
            if (convertView.getTag() instanceof ViewHolderItem) {
                bindItem(position, (ViewHolderItem) convertView.getTag());
            }
        }

        // getItemViewType returns only 0 or 1, so one of the branches above always supplies a
        // view.
        View retView = convertView;
        if (retView == null) {
            throw new NullPointerException("HSIPOListViewAdapter getView() return null when: " + position + "/" + getCount());
        }
        return retView;
    }

    // 绑定 Header view
    private void bindHeader(int position, ViewHolderHeader holder) {
        headerPositions.indexOf(Integer.valueOf(position));
        // Each time the header is bound, its labels are set again and shrunk to the same column
        // widths as the data rows.
        holder.titleView.setTextSize(textSize + 1);

        TextViewUtil.setAndShrinkTextSize(holder.nameView, columnWidth, "股票名称", textSize);
        TextViewUtil.setAndShrinkTextSize(holder.priceView, priceWidth, "最新价", textSize);
        TextViewUtil.setAndShrinkTextSize(holder.changePctView, columnWidth, "累计涨跌", textSize);
        TextViewUtil.setAndShrinkTextSize(holder.changeRateView, priceWidth, "涨跌幅", textSize);
        TextViewUtil.setAndShrinkTextSize(holder.limitView, columnWidth, "涨停数", textSize);
        TextViewUtil.setAndShrinkTextSize(holder.dateView, columnWidth, "上市日期", textSize);
    }

    private void bindItem(int position, ViewHolderItem holder) {
        String name = null, code = null, price = null, change_amount = null, change_percent = null, consistence_limit_num = null, date = null;
        // 查找当前位置之前的头部
        for (int i = headerPositions.size() - 1; i >= 0; i--) {
            // 排除无效值
            if (headerPositions.get(i) < 0) {
                continue;
            }
            // 头部位置在当前位置前
            if (headerPositions.get(i) < position) {
                break;
            }
        }

        // Only market 0 fills the fields; for any other market every column shows "--".
        // items.get(position) needs no offset because the placeholder sits at index 0 and header
        // positions never reach bindItem.
        if (marketType == 0) {
            // 简单获取数组项
            CNewStockData.CSNSHSDetailItem item = items.get(position);

            // 逐项赋值
            name = item.name;
            // Strips ASCII letters and whitespace, e.g. "sz300001" becomes "300001"; a null code
            // throws here before valueOrDash is reached.
            code = item.code.replaceAll("[a-zA-Z\\s]", "");
            price = item.price;
            change_amount = item.zdf;
            change_percent = item.jdzdf;
            consistence_limit_num = item.maxDailyLimt;
            date = item.ssrq;
        }

        // The name column gets titleTextSize together with smallTextSize, while the other columns
        // use textSize.
        TextViewUtil.setAndShrinkTextSize(holder.nameView, columnWidth, valueOrDash(name), titleTextSize, smallTextSize);
        holder.codeView.setText(valueOrDash(code));
        TextViewUtil.setAndShrinkTextSize(holder.priceView, priceWidth, valueOrDash(price), textSize);
        TextViewUtil.setAndShrinkTextSize(holder.limitView, columnWidth, valueOrDash(consistence_limit_num), textSize);
        // applyChangeColor colours the view from the value's leading sign and returns the value
        // unchanged, so it can sit inside valueOrDash; a null value gets the neutral colour and
        // then shows as "--".
        TextViewUtil.setAndShrinkTextSize(holder.changePctView, columnWidth, valueOrDash(applyChangeColor(change_amount, holder.changePctView)), textSize);

        TextViewUtil.setAndShrinkTextSize(holder.changeRateView, columnWidth, valueOrDash(applyChangeColor(change_percent, holder.changeRateView)), textSize);
        TextViewUtil.setAndShrinkTextSize(holder.dateView, columnWidth, valueOrDash(date), textSize);
    }


    // 判断一个数据，如果是null或长度为0，则显示为"--"，如果有值，则显示文字
    private final String valueOrDash(String value) {
        // Text made only of whitespace counts as empty, e.g. "  " shows as "--".
        if (value == null || value.trim().length() < 1) {
            return "--";
        }
        return value;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions stored in headerPositions are headers: with data present that is position 0
        // only, and the -1 stored for an empty list matches nothing.
        if (headerPositions.contains(Integer.valueOf(position))) {
            // 头部列表
            return 0;
        }
        // 数据列表
        return 1;
    }


    @Override
    public int getViewTypeCount() {
        // Two types let ListView keep separate recycling pools for header and data views.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // 只有数据项能被点击
        if (headerPositions.contains(Integer.valueOf(position))) {
            // Disabling the header keeps clicks on position 0 from reaching the fragment's click
            // handler, which would otherwise open details for the blank placeholder.
            return false;
        }
        return true;
    }

    // 两种列表的view holder，在convertview的tag中缓存
    private class ViewHolderHeader {
        /**
         * Cached views of one header row, filled by createHeaderView and stored as the row view's
         * tag.
         */
        public TextView titleView;
        public TextView nameView;
        public TextView priceView;
        public TextView changePctView;
        public TextView changeRateView;
        public TextView limitView;
        public TextView dateView;
    }

    private class ViewHolderItem {
        /**
         * Cached views of one data row; the mapping in createItemView decides which column each
         * bound value lands in.
         */
        public TextView nameView;
        public TextView codeView;
        public TextView priceView;
        public TextView changePctView; //累计涨跌
        public TextView changeRateView;
        public TextView limitView;//连续涨停数
        public TextView dateView;
    }

    // 创建表头view
    private View createHeaderView() {
        // The title view is hidden here once, so only the column labels show; bindHeader later
        // sets the label text and sizes again.
        View root = inflater.inflate(R.layout.market_hsipo_2_list_header, null);
        ViewHolderHeader holder = new ViewHolderHeader();
        holder.titleView = (TextView) root.findViewById(R.id.hsipo_list_header_title);
        holder.titleView.setVisibility(View.GONE);

        holder.nameView = (TextView) root.findViewById(R.id.hsipo_list_header_txt1);
        holder.nameView.setText("股票名称");
        holder.priceView = (TextView) root.findViewById(R.id.hsipo_list_header_txt2);
        holder.priceView.setText("最新价");
        holder.changeRateView = (TextView) root.findViewById(R.id.hsipo_list_header_txt2_down);
        holder.changeRateView.setText("涨跌幅");
        holder.changePctView = (TextView) root.findViewById(R.id.hsipo_list_header_txt3);
        holder.changePctView.setText("累计涨跌");
        holder.limitView = (TextView) root.findViewById(R.id.hsipo_list_header_txt3_down);
        holder.limitView.setText("涨停数");
        holder.dateView = (TextView) root.findViewById(R.id.hsipo_list_header_txt4);
        holder.dateView.setText("上市日期");
        root.setTag(holder);
        return root;

    }

    // 创建数据项view
    private View createItemView() {
        // Each holder field is looked up once here, so bindItem can rebind a reused row without
        // calling findViewById.
        View root = inflater.inflate(R.layout.market_hsipo_3_list_item, null);
        ViewHolderItem holder = new ViewHolderItem();
        holder.nameView = (TextView) root.findViewById(R.id.hsipo_list_item_txt1_up);
        holder.codeView = (TextView) root.findViewById(R.id.hsipo_list_item_txt1_down);
        holder.priceView = (TextView) root.findViewById(R.id.hsipo_list_item_txt2_up);
        holder.changePctView = (TextView) root.findViewById(R.id.hsipo_list_item_txt2_down);
        holder.changeRateView = (TextView) root.findViewById(R.id.hsipo_list_item_txt3_up);
        holder.limitView = (TextView) root.findViewById(R.id.hsipo_list_item_txt3_down);
        holder.dateView = (TextView) root.findViewById(R.id.hsipo_list_item_txt4);

        root.setTag(holder);
        return root;
    }

    private String applyChangeColor(String amount, TextView view) {
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {

        }
        // Only the first character decides: a leading "+" takes the up colour, a leading "-" takes
        // the down colour, and anything else, including null or an unsigned value, takes the
        // neutral resource colour.
        if (amount != null && amount.startsWith("+")) {
            view.setTextColor(ColorFontStyle.getUpColor());
        } else if (amount != null && amount.startsWith("-")) {
            view.setTextColor(ColorFontStyle.getDownColor());
        } else {
            view.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.profitloss_summary_text_white));
        }
        return amount;
    }
}
