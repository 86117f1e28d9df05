/*
 * Feeds a ListView with one of three quote tables chosen by displayMode: an eleven-row order book
 * (five ask levels, a current-price row, five bid levels), a trade-detail list, or a large-deal
 * list. Order-book rows read fiveRecord. Both deal lists read the PankouData that PankouDataModel
 * keeps under stockCode, so setStockData must run before any deal data can be found. setTabType
 * switches the mode and calls requestData, which cancels any pending request of that kind and asks
 * PankouCallCenter again. The adapter receives the answers itself, writes them into the model,
 * repaints if that mode is showing, and reports a status code to RefreshIdxCallback.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.BigDealData;
import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.IUpdatePieviewCallback;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.graphics.pankou.PankouData;
import com.tencent.portfolio.graphics.pankou.PankouDataHKModel;
import com.tencent.portfolio.graphics.pankou.PankouDataModel;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.uiconfig.StockScales;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Implements both PankouCallCenter callbacks so that requestData can pass the adapter itself as
 * the receiver of big-deal and detail responses.
 */
public class WudangDetailAdapter extends BaseAdapter implements PankouCallCenter.GetBigDealCallback, PankouCallCenter.GetMingXiCallback {

    /**
     * getCount reports the eleven order-book rows only while this is non-null, and getWudangView
     * reads five ask and five bid price/volume pairs from it.
     */
    private FiveRecordData fiveRecord = null;
    private float currentPrice = 0; // 当前价
    /**
     * colorForPrice compares every order-book price against this value.
     */
    private TNumber prevClose = null; // 昨收
    private float lastValue = 0;

    /**
     * The mode also serves as the item view type, which is why getViewTypeCount returns 3.
     */
    private int displayMode = 0;  // 0 五档，1 明细，2 大单

    /**
     * Height of every order-book row except the current-price row, which uses headerHeight; both
     * are fixed in the constructor.
     */
    private int rowHeight;
    private int headerHeight;

    /**
     * These two values are passed as the last two arguments of every setAndShrinkTextSizePX call
     * in this adapter.
     */
    private float minShrinkScale = 0.1f;
    private int minTextSizePx = 10;

    private Context context = null;

    /**
     * Slots 0-2 size the order-book columns and slots 3-5 the first three columns of both deal
     * lists; slots 6-8 each hold a third of the full width.
     */
    private int[] columnWidths;

    private IUpdatePieviewCallback pieviewCallback = null;
    /**
     * Receives a status code after each answered request: 2 after every big-deal answer, 1 or 9
     * after detail answers.
     */
    private RefreshIdxCallback refreshCallback;

    /**
     * Key under which PankouDataModel stores this stock's data; getCount, the row builders and
     * both callbacks look it up with this key.
     */
    private String stockCode;
    private BaseStockData stockData;
    /**
     * Both ids are -1 while no request of that kind is pending; the cancel helpers only act on
     * non-negative ids.
     */
    private int bigDealRequestId = -1;
    private int mingXiRequestId = -1;
    /**
     * Detail deals kept across responses and merged with each new one; a type 3 request resets it
     * to null and the next response starts a new list.
     */
    private ArrayList<EachDeal> mingXiDeals;



    /**
     * Row heights and column widths are computed once here from the current scale values, so later
     * changes to those values do not reach an existing adapter.
     */
    public WudangDetailAdapter(Context context) {
        this.context = context;

        // Ten normal rows plus the 1.5-times current-price row need 11.5 row heights. Example: a
        // span of 460 px gives 460 / 11.5 = 40, minus 0.5 is 39.5, and the int cast keeps 39.
        rowHeight = (int) ((StockScales.optionPanelVerticalSize - StockScales.widthSpanLarge) / 11.5 - 0.5);
        // With rowHeight 39 this is 58.5, truncated to 58.
        headerHeight = (int) (rowHeight * 1.5);
        // 三列四列的宽度
        int totalWidth = (int) (ScaleProxy.getStockRectAlt().width() -
                JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_padding_left) -
                JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_padding_right));

        columnWidths = new int[9];
        // The order book splits the padded width 2:3:3. Example: totalWidth 800 gives 200, 300 and
        // 300 px.
        columnWidths[0] = totalWidth * 2/8;
        columnWidths[1] = totalWidth * 3/8;
        columnWidths[2] = columnWidths[1];
        // The deal lists first set aside a fixed width for the fourth (direction) column and split
        // the rest 2:3:3. Example: 800 minus 80 leaves 720, giving 180, 270 and 270 px.
        int bargainTotalWidth = totalWidth - JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.k2_wudang_bargains_col4_width);
        columnWidths[3] = bargainTotalWidth * 2/8;
        columnWidths[4] = bargainTotalWidth * 3/8;
        columnWidths[5] = columnWidths[4];

        // Example: 800 / 3 gives 266 px in each of slots 6, 7 and 8.
        columnWidths[7] = columnWidths[6] = totalWidth / 3;
        columnWidths[8] = columnWidths[6];

    }

    /**
     * Nothing changes unless the new stock and its code are non-null and the stock is not equal to
     * the current one, so repeated calls with the same stock neither replace the key nor create
     * the model again.
     */
    public void setStockData(BaseStockData stockData) {
        if (stockData != null && stockData.mStockCode != null
                && !stockData.equals(this.stockData)) {
            this.stockData = stockData;
            stockCode = stockData.mStockCode.toString(12);
            // The model entry must exist under stockCode before the result callbacks run, because
            // they only store data when PankouDataModel.getData finds an entry.
            PankouDataModel.create(stockCode);// 创建Model
        }
    }

    public String getStockCode() {
        return stockCode;
    }

    public BaseStockData getStockData() {
        return stockData;
    }
    public void setPieviewCallback(IUpdatePieviewCallback pieviewCallback) {
        this.pieviewCallback = pieviewCallback;
    }

    public void setRefreshCallback(RefreshIdxCallback callback) {
        refreshCallback = callback;
    }

    /**
     * Values other than 0, 1 and 2, and the mode already shown, are ignored, so no duplicate
     * request is sent.
     */
    public void setTabType(int type) {
        if (type == 0 || type == 1 || type == 2) {
            if (displayMode != type) {
                displayMode = type;
                // Request type 3 starts the detail list from scratch. The big-deal request ignores
                // the type, and mode 0 sends no request at all.
                requestData(displayMode, 3);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getCount() {
        // Mode 0 always has eleven rows once fiveRecord is set. The deal modes count the list held
        // in the model, and a missing model, list part or deal list gives zero rows.
        int result = 0;
        if (displayMode == 0) {
            if (fiveRecord != null) {
                result = 11;
            }
        } else if (displayMode == 1) {
            PankouData data = PankouDataModel.getData(stockCode);
            if (data != null && data.mingXi != null && data.mingXi.deals != null) { //mingxi
                result = data.mingXi.deals.size();
            }
        } else if (displayMode == 2) {
            PankouData data = PankouDataModel.getData(stockCode);
            if (data != null && data.bigDeal != null && data.bigDeal.deals != null) { //大单
                result = data.bigDeal.deals.size();
            }

        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return displayMode;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the boxed position; rows get their data from the model, not from this
        // value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row returns false, so no row can be selected or clicked.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the current mode; each builder reads the data itself instead of receiving
        // an item.
        View result = null;
        if (displayMode == 0) {
            result = getWudangView(position, convertView, parent);
        } else if (displayMode == 1) {
            result = getMingXiView(position, convertView, parent);
        } else if (displayMode == 2) {
            result = getBigDealView(position, convertView, parent);
        }
        if (result == null) {
            // The message carries position and count so a failure can be traced to the list state
            // at the time.
            throw new NullPointerException("WudangDetailAdapter getView() return null when: " + position + "/" + getCount());
        }
        return result;
    }

    private View getWudangView(int position, View convertView, ViewGroup parent) {
        // The current-price row is a new, untagged TextView on every call. Because it shares view
        // type 0, it can come back as convertView for an ask or bid row; the tag check below then
        // inflates a proper row instead.
        if (position == 5) {// 第6行，当前价
            TextView view = new TextView(context);
            view.setText("当前价(元):   " + currentPrice);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
            view.setTextSize(10);

            // The skin background is only registered when the context is a TPBaseActivity; any
            // exception, including a failed cast, is caught and the row is still returned, just
            // without that background.
            try {
                ((TPBaseActivity)context).dynamicAddView(view, "background", R.color.stock_graph_bg_color);
            } catch (Exception e) {

            }

            // AbsListView.LayoutParams fixes the row at headerHeight, 1.5 times a normal row.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));//行高1.5倍
            return view;
        } else {
            ViewHolderWudang holder;
            // The instanceof check both reuses a row built here earlier and rejects the untagged
            // current-price TextView.
            if (convertView != null && convertView.getTag() instanceof ViewHolderWudang) {
                holder = (ViewHolderWudang) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.stockgraphics2_wudang_listitem_wudang, null);
                holder = new ViewHolderWudang();
                // The MATCH_PARENT height only gives the row params to edit; the real height is
                // written on every bind just below.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                holder.col1 = convertView.findViewById(R.id.wudang_col_1);
                holder.col2 = convertView.findViewById(R.id.wudang_col_2);
                holder.col3 = convertView.findViewById(R.id.wudang_col_3);

                convertView.setTag(holder);
            }
            // Set on every bind, not only at inflation, so a recycled row keeps the order-book
            // height.
            convertView.getLayoutParams().height = rowHeight;
            // New LayoutParams are built on every bind, which drops any gravity set earlier, so
            // the gravity block must come after these calls.
            holder.col1.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[0], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col2.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[1], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col3.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[2], LinearLayout.LayoutParams.MATCH_PARENT));
            // Ask rows align their text to the bottom and bid rows to the top. This pulls both
            // sides toward the current-price row between them. The gravity is set on the new
            // LayoutParams set just above.
            if (position < 5) {
                ((LinearLayout.LayoutParams)holder.col1.getLayoutParams()).gravity = Gravity.BOTTOM;
                ((LinearLayout.LayoutParams)holder.col2.getLayoutParams()).gravity = Gravity.BOTTOM;
                ((LinearLayout.LayoutParams)holder.col3.getLayoutParams()).gravity = Gravity.BOTTOM;
            } else {
                ((LinearLayout.LayoutParams)holder.col1.getLayoutParams()).gravity = Gravity.TOP;
                ((LinearLayout.LayoutParams)holder.col2.getLayoutParams()).gravity = Gravity.TOP;
                ((LinearLayout.LayoutParams)holder.col3.getLayoutParams()).gravity = Gravity.TOP;
            }

            // Column 1 (the level label) always uses the neutral text color; column 2 gets a color
            // per price below.
            int color = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_txt_color);
            holder.col1.setTextColor(color);

            // Positions 0-4 list asks 卖5 down to 卖1, and 6-10 list bids 买1 to 买5, so the best ask
            // (4) and best bid (6) sit next to the current-price row. Position 5 returns earlier
            // and has no case.
            switch (position) {
                case 0://卖5
                    holder.col1.setText("卖5");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fSale5));
                    // The price text is shrunk to fit the column width, and the volume passes
                    // through FormatCjlUtil.formatAmount before it is shrunk into column 3.
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fSale5.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nSale5.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 1://卖4
                    holder.col1.setText("卖4");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fSale4));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fSale4.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nSale4.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 2:
                    holder.col1.setText("卖3");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fSale3));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fSale3.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nSale3.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 3://卖2
                    holder.col1.setText("卖2");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fSale2));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fSale2.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nSale2.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 4://卖1
                    holder.col1.setText("卖1");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fSale1));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fSale1.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nSale1.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 6://买1
                    holder.col1.setText("买1");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fBuy1));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fBuy1.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nBuy1.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 7://买2
                    holder.col1.setText("买2");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fBuy2));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fBuy2.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nBuy2.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 8:
                    holder.col1.setText("买3");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fBuy3));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fBuy3.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nBuy3.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 9://买4
                    holder.col1.setText("买4");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fBuy4));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fBuy4.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nBuy4.doubleValue), minTextSizePx, minShrinkScale);
                    break;
                case 10://买5
                    holder.col1.setText("买5");
                    holder.col2.setTextColor(colorForPrice(fiveRecord.fBuy5));
                    TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[1],
                            fiveRecord.fBuy5.toString(), minTextSizePx, minShrinkScale);
                    TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[2],
                            FormatCjlUtil.formatAmount(fiveRecord.nBuy5.doubleValue), minTextSizePx, minShrinkScale);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Prices at or below zero stay neutral; otherwise the price is compared with prevClose.
     * Example: with prevClose 10.00, 10.05 gives riseColor, 9.98 gives fallColor, and 10.00 or 0
     * give whiteTextColor.
     */
    private int colorForPrice(TNumber price) {
        if (price.doubleValue <= 0) {
            return ColorFontStyle.whiteTextColor;
        } else if (price.doubleValue > prevClose.doubleValue) {
            return ColorFontStyle.riseColor;
        } else if (price.doubleValue < prevClose.doubleValue) {
            return ColorFontStyle.fallColor;
        } else {
            return ColorFontStyle.whiteTextColor;
        }
    }

    /**
     * Reads the detail list from the model on every bind, so a model replaced by onMingXiResult
     * shows up after notifyDataSetChanged without any copy held in the row.
     */
    private View getMingXiView(int position, View convertView, ViewGroup parent) {
        ViewHolderBargains holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderBargains) {
            holder = (ViewHolderBargains) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.stockgraphics2_wudang_listitem_bargains, null);
            holder = new ViewHolderBargains();
            holder.col1 = convertView.findViewById(R.id.bargains_col_1);
            holder.col2 = convertView.findViewById(R.id.bargains_col_2);
            holder.col3 = convertView.findViewById(R.id.bargains_col_3);
            holder.col4 = convertView.findViewById(R.id.bargains_col_4);
            convertView.setTag(holder);
        }
        PankouData data = PankouDataModel.getData(stockCode);
        ArrayList<EachDeal> deals = null;
        if (data != null && data.mingXi != null) {
            deals = data.mingXi.deals;
        }
        // With no deal list the row is returned without rebinding its columns.
        if (deals != null) {
            // The position is within range because getCount sized the list from the same model
            // list.
            EachDeal deal = deals.get(position);

            holder.col1.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[3], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col2.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[4], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col3.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[5], LinearLayout.LayoutParams.MATCH_PARENT));

            TextViewUtil.setAndShrinkTextSizePX(holder.col1, columnWidths[3], deal.time, minTextSizePx, minShrinkScale);
            TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[4], deal.price, minTextSizePx, minShrinkScale); //成交价
            // The volume text is given 10 px less than the column width.
            TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[5] - 10, FormatCjlUtil.formatAmount(deal.volume), minTextSizePx, minShrinkScale); //成交量
            // Only "B" and "S" are shown as text; any other direction shows "--". The color comes
            // from the first character through colorForDirection.
            if (deal.direction.equals("B") || deal.direction.equals("S")) {
                holder.col4.setText(deal.direction);
            } else {
                holder.col4.setText("--");
            }
            holder.col4.setTextColor(colorForDirection(deal.direction.charAt(0)));
        }
        return convertView;
    }

    /**
     * Example: 'B' gives riseColor, 'S' gives fallColor, and any other character gives
     * whiteTextColor.
     */
    private int colorForDirection(char direction) {
        if ('B' == direction) {
            return ColorFontStyle.riseColor;
        } else if('S' == direction) {
            return ColorFontStyle.fallColor;
        } else {
            return ColorFontStyle.whiteTextColor;
        }
    }

    /**
     * Uses the same layout, holder and column widths as getMingXiView; only the source list,
     * data.bigDeal.deals, differs.
     */
    private View getBigDealView(int position, View convertView, ViewGroup parent) {
        ViewHolderBargains holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderBargains) {
            holder = (ViewHolderBargains) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.stockgraphics2_wudang_listitem_bargains, null);
            holder = new ViewHolderBargains();
            holder.col1 = convertView.findViewById(R.id.bargains_col_1);
            holder.col2 = convertView.findViewById(R.id.bargains_col_2);
            holder.col3 = convertView.findViewById(R.id.bargains_col_3);
            holder.col4 = convertView.findViewById(R.id.bargains_col_4);
            convertView.setTag(holder);
        }
        PankouData data = PankouDataModel.getData(stockCode);
        ArrayList<EachDeal> deals = null;
        if (data != null && data.bigDeal != null) {
            deals = data.bigDeal.deals;
        }
        if (deals != null) {
            EachDeal deal = deals.get(position);

            holder.col1.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[3], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col2.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[4], LinearLayout.LayoutParams.MATCH_PARENT));
            holder.col3.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[5], LinearLayout.LayoutParams.MATCH_PARENT));

            TextViewUtil.setAndShrinkTextSizePX(holder.col1, columnWidths[3], deal.time, minTextSizePx, minShrinkScale);
            TextViewUtil.setAndShrinkTextSizePX(holder.col2, columnWidths[4], deal.price, minTextSizePx, minShrinkScale); //成交价
            TextViewUtil.setAndShrinkTextSizePX(holder.col3, columnWidths[5] - 10, FormatCjlUtil.formatAmount(deal.volume), minTextSizePx, minShrinkScale); //成交量
            if (deal.direction.equals("B") || deal.direction.equals("S")) {
                holder.col4.setText(deal.direction);
            } else {
                holder.col4.setText("--");
            }
            holder.col4.setTextColor(colorForDirection(deal.direction.charAt(0)));
        }
        return convertView;
    }

    /**
     * tabId 1 requests detail data and tabId 2 big-deal data; any other tab does nothing. A
     * pending request of the same kind is cancelled first, so at most one id per kind is tracked.
     */
    public void requestData(int tabId, int type) {
        switch (tabId) {
            case 1:
                cancelMingXiRequest();
                PankouData data = PankouDataModel.getData(stockCode);
                // Type 4 sends the dealId of the last deal already held. If the list is missing or
                // empty, type 4 matches no branch and sends nothing.
                if ((type == 4 && data != null && data.mingXi != null && data.mingXi.deals != null && data.mingXi.deals.size() != 0)) {
                    String dealId = data.mingXi.deals.get(data.mingXi.deals.size() - 1).dealId;
                    mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, dealId, this);
                } else if (type == 3) {
                    // Type 3 drops the accumulated deals before requesting, so the next response
                    // is merged into an empty list.
                    mingXiDeals = null;
                    mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
                } else if (type == 5) {
                    // Type 5 requests without an anchor id but keeps the accumulated deals for
                    // merging.
                    mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
                }
                break;
            case 2:
                cancelBigDealRequest();
                // The type argument is not used for big deals; each call cancels and replaces the
                // earlier request.
                bigDealRequestId = PankouCallCenter.getInstance().requestBigDeal(stockData, this);
                break;
        }
    }

    @Override
    public void onBigDealResult(int errorCode, BaseStockData stockData, BigDealData data) {
        PankouData data2 = PankouDataModel.getData(stockCode);
        if (errorCode == 0 && data2 != null) {
            data2.bigDeal = data;
            if (displayMode == 2) {
                if (pieviewCallback != null) {
                    pieviewCallback.onPieViewUpdated();
                }
                notifyDataSetChanged();
            }
        }
        // The id is cleared and status 2 reported even when the request failed or the data was not
        // stored.
        bigDealRequestId = -1;

        if (refreshCallback != null) {
            refreshCallback.onRefreshStatus(2);
        }
    }

    @Override
    public void onMingXiResult(int errorCode, BaseStockData stockData, MingXiData data) {
        PankouData data1 = PankouDataModel.getData(stockCode);
        // Cleared first, so a later cancelMingXiRequest does not cancel a request that has already
        // been answered.
        mingXiRequestId = -1;
        if (data != null && data1 != null) {
            // 混合数据
            if (mingXiDeals == null) {
                mingXiDeals = new ArrayList<EachDeal>();
            }
            // The response is merged into the accumulated list through a wrapper. If the merge
            // returns null, the accumulated list is kept and stored in the model.
            MingXiData dataModel = new MingXiData();
            dataModel.deals = mingXiDeals;
            MingXiData mingXiData = PankouDataHKModel.getInstance().mergeData(data,dataModel);
            if (mingXiData != null) {
                mingXiDeals = mingXiData.deals;
            }
            // 混合数据
            data1.mingXi = mingXiData != null ? mingXiData : dataModel;
            // The sequence from the response is copied onto whichever object was stored in the
            // model.
            data1.mingXi.sequence = data.sequence;
            // The list is repainted only while the detail tab is showing; otherwise the stored
            // data is shown on the next switch to it.
            if (displayMode == 1) {
                notifyDataSetChanged();
            }
            if (refreshCallback != null) {
                // Example: a response with sequence 45 reports 9, and one with sequence 70 or more
                // reports 1.
                if(data.sequence == 0 || data.sequence < 70)
                    refreshCallback.onRefreshStatus(9);
                else
                    refreshCallback.onRefreshStatus(1);
            }
        } else if (refreshCallback != null) {
            // A null response or a missing model entry also reports 9, and the stored data stays
            // unchanged.
            refreshCallback.onRefreshStatus(9);
        }
    }


    /**
     * Both cancel helpers skip ids below zero, so calling them when nothing is pending is
     * harmless.
     */
    private void cancelMingXiRequest() {
        if (mingXiRequestId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(mingXiRequestId);
            mingXiRequestId = -1;
        }
    }

    private void cancelBigDealRequest() {
        if (bigDealRequestId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(bigDealRequestId);
            bigDealRequestId = -1;
        }
    }

    /**
     * Kept as the row's tag so the three order-book columns are found once per inflated row.
     */
    private class ViewHolderWudang {
        public TextView col1;
        public TextView col2;
        public TextView col3;
    }

    /**
     * Shared by the detail and big-deal rows, which inflate the same layout; column 4 holds the
     * direction text.
     */
    private class ViewHolderBargains {
        public AutofitTextView col1;
        public AutofitTextView col2;
        public AutofitTextView col3;
        public AutofitTextView col4;
    }

    /**
     * Receives the integer status codes sent by onBigDealResult and onMingXiResult.
     */
    public interface RefreshIdxCallback {
        void onRefreshStatus(int state);
    }

}
