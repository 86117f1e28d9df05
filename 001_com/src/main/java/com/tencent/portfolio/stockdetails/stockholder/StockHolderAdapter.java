/*
 * Shows a stock's holder data as a single list row and also owns the network request that fetches
 * it. requestData starts a CPortfolioStockHolderRequest with this adapter as its callback.
 * onRequestComplete stores the parsed StockholderListItem, sets loadState and tells the
 * IRequestNotify, while onReqeustFailed records the failure and reports the connection and request
 * codes. getView inflates one layout and builds its rows in code: four share-capital rows, then
 * one row per top shareholder and one per fund holder, each showing a name, a percentage and a
 * change label. The request is released after every completion or failure, so each new fetch needs
 * another requestData call.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.IRequestNotify;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 自选股-详情-股东的Adapter
 */
public class StockHolderAdapter extends BaseAdapter implements TPAsyncRequestCallback {

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * The last successfully parsed result. Null until a StockholderListItem arrives, and getCount
     * returns 0 while it is null.
     */
    private StockholderListItem stockholderItem;
    /**
     * The order must match the cases 0 to 3 in createGenValue, since fillGenRows pairs
     * headerTitles[i] with createGenValue(i) for i below 4.
     */
    private String[] headerTitles = {"总股本", "流通A股", "股东人数", "人均持股"};
    // 0 初始, 1 加载完成, 2 请求失败, 3 无数据
    public int loadState = 0;
    private IRequestNotify requestNotify = null;
    private CPortfolioStockHolderRequest request;
    /**
     * Passed back unchanged to IRequestNotify so the listener can tell which adapter reported.
     */
    private int requestId = 0;
    /**
     * Margins are held in pixels, converted once from 13dp and 6dp in the constructor and reused
     * by every row and cell.
     */
    private int horizontalMargin;
    private int verticalMargin;

    /**
     * 构造函数
     *
     * @param context
     */
    public StockHolderAdapter(Context context, IRequestNotify requestNotify, int requestId) {
        super();
        this.context = context;
        this.requestNotify = requestNotify;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 边距
        horizontalMargin = dpToPx(this.context, 13);
        verticalMargin = dpToPx(this.context, 6);

        this.requestId = requestId;
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getCount() {
        // The adapter has at most one row, which holds all three sections at once.
        return stockholderItem == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return stockholderItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockholderHolder stockholderHolder = null;

        // A recycled view is reused only when it is this layout's root and was bound to the
        // current data. Any other view is discarded and a new one is inflated.
        if (convertView == null || convertView.getId() != R.id.stock_holder_root_layout
                || ((StockholderHolder) convertView.getTag()).boundItem != stockholderItem) {
            convertView = null;

        } else {
            stockholderHolder = (StockholderHolder) convertView.getTag();
        }

        if (convertView == null) {
            stockholderHolder = new StockholderHolder();
            convertView = inflater.inflate(R.layout.portfolio_stock_holder_item_adapter_layout, null);

            stockholderHolder.genLayout = (LinearLayout) convertView.findViewById(R.id.linear_layout_gubendab);
            stockholderHolder.shareholderLayout = (LinearLayout) convertView.findViewById(R.id.linear_layout_gudong);
            stockholderHolder.fundLayout = (LinearLayout) convertView.findViewById(R.id.linear_layout_fund);
            stockholderHolder.dateView = (TextView) convertView.findViewById(R.id.gudong_date);
            stockholderHolder.fundDateView = (TextView) convertView.findViewById(R.id.fund_date);

            convertView.setTag(stockholderHolder);
            // Records which data this view was built from, so the check above rebuilds the view
            // once a new StockholderListItem replaces it.
            stockholderHolder.boundItem = stockholderItem;
            // Rows are added only to a freshly inflated view. A reused view already holds its
            // rows, so binding again would duplicate them.
            bindHolder(stockholderHolder, position);
        }
        return convertView;
    }

    /**
     * 绑定数据
     *
     * @param stockHolder
     * @param position
     */
    private void bindHolder(StockholderHolder stockHolder, int position) {
        // A section whose getter returns null is hidden with GONE instead of being left empty.
        if (this.stockholderItem != null) {
            // guben
            if (this.stockholderItem.getSHGenItem() != null) {
                fillGenRows(stockHolder);
            } else {
                stockHolder.genLayout.setVisibility(View.GONE);
            }
            // gudong
            if (this.stockholderItem.getSHContentList() != null) {
                fillShareholderRows(stockHolder);
            } else {
                stockHolder.shareholderLayout.setVisibility(View.GONE);
            }
            // fundchigu
            if (this.stockholderItem.getSHFundContentList() != null) {
                fillFundRows(stockHolder);
            } else {
                stockHolder.fundLayout.setVisibility(View.GONE);
            }

        } else {
            // Reaching bind with no data counts as a failed load, the same state onReqeustFailed
            // sets.
            loadState = 2;
        }
    }

    /**
     * 填充基金类
     *
     * @param stockHolder
     */
    private void fillFundRows(StockholderHolder stockHolder) {
        List<StockholderFundConItem> list = this.stockholderItem.getSHFundContentList();
        // The share-capital item is read here because each fund's percentage is taken against its
        // circulating share count.
        StockholderGenItem genItem = this.stockholderItem.getSHGenItem();
        int listCount = list.size();
        // 添加持股排名的排名和信息
        for (int i = 0; i < listCount; i++) {
            // Only the first entry sets the section's date header, on the assumption that all
            // entries share one report period.
            if (i == 0) {
                String report_Date = list.get(i).getBcbgrq();
                report_Date = formatReportDate(report_Date);
                stockHolder.fundDateView.setText(report_Date);
            }

            // 添加基金名称
            String fundName = list.get(i).getJjmc();
            if (fundName.contains("-")) {
                String[] strings = fundName.split("-");
                // Keeps only the text after the last hyphen, so "A-B-C" becomes "C". A name
                // without a hyphen is shown as is.
                fundName = strings[strings.length - 1];
            }
            // 持股比例
            double percent = genItem == null ? 0 : TPDouble.parseDouble(list.get(i).getBcccgs())
                    / (TPDouble.parseDouble(genItem.getLtgb()) * 100);
            DecimalFormat decimalFormat = new DecimalFormat("0.000");
            // 格式化
            String percentValue = decimalFormat.format(percent);
            percentValue = genItem == null ? "--" : percentValue + "%";

            // 计算变化
            String changeValue = "未变";
            String bcccgs = list.get(i).getBcccgs();
            String scccgs = list.get(i).getScccgs();
            String scccgs2 = list.get(i).getScccgs();
            // The current holding minus the previous one chooses the label. A rise from a previous
            // holding of exactly "0" is labelled new entry (新进), any other rise an increase, a
            // fall a decrease, and no difference unchanged (未变).
            double value = TPDouble.parseDouble(bcccgs) - TPDouble.parseDouble(scccgs);
            if (value > 0) {
                changeValue = "增持";
                if ("0".equals(scccgs2)) {
                    changeValue = "新进";
                }
            } else if (value < 0) {
                changeValue = "减持";
            }

            // row layout 参数
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayoutParams.leftMargin = horizontalMargin;
            rowLayoutParams.topMargin = verticalMargin;
            rowLayoutParams.bottomMargin = verticalMargin;
            rowLayoutParams.rightMargin = horizontalMargin;

            LinearLayout rowLayout = createRowLayout(fundName, percentValue, changeValue);
            rowLayout.setLayoutParams(rowLayoutParams);

            // Rows are appended, so this must run only once per freshly inflated view.
            stockHolder.fundLayout.addView(rowLayout);
        }
    }

    /**
     * Turns a date such as "2020-06-30" into year + report type: 06 is the half-year report, 12
     * the annual, 03 the first quarter, and any other month the third quarter. Input without a
     * hyphen gives "--".
     */
    private String formatReportDate(String reportDate) {
        String[] reportDateArr = reportDate.split("-");
        if (reportDateArr.length < 2) {
            return "--";
        }
        String str = "中报";
        if ("06".equals(reportDateArr[1])) {
            str = "中报";
        } else if ("12".equals(reportDateArr[1])) {
            str = "年报";
        } else if ("03".equals(reportDateArr[1])) {
            str = "一季报";
        } else {
            str = "三季报";
        }

        // By now the array has at least two parts, so the year is always reportDateArr[0]:
        // "2020-12-31" gives "2020年年报".
        if (reportDateArr != null && reportDateArr.length > 0) {
            reportDate = reportDateArr[0] + "年" + str;

        } else {
            reportDate = "--";
        }

        return reportDate;
    }

    /**
     * 填充gudong类
     *
     * @param stockHolder
     */
    private void fillShareholderRows(StockholderHolder stockHolder) {
        List<StockholderContentItem> list = this.stockholderItem.getSHContentList();
        int listCount = list.size();
        // 添加持股排名的排名和信息
        for (int i = 0; i < listCount; i++) {
            if (i == 0) {
                // As with funds, the header date comes from the first shareholder entry only.
                String report_Date = list.get(i).getReport_date();
                report_Date = formatReportDate(report_Date);
                stockHolder.dateView.setText(report_Date);
            }

            // 添加股东名称
            String holderName = list.get(i).getShareholder_name();
            // Only names of the securities investment fund type are shortened. Other holder types
            // keep their full name.
            if (list.get(i).getShareholder_type().equals("证券投资基金")) {
                if (holderName.contains("-")) {
                    String[] strs = holderName.split("-");
                    if (strs.length > 2) {
                        String reHolderName = "";
                        for (int j = 1; j < strs.length; j++) {
                            reHolderName += "-" + strs[j];
                        }
                        // With three or more parts, the first part is dropped and the rest are
                        // joined again with hyphens, so "A-B-C" becomes "B-C". With exactly two
                        // parts, "A-B" becomes "B".
                        holderName = reHolderName.substring(1, reHolderName.length());
                    } else {
                        holderName = strs[strs.length - 1];
                    }
                }
            }
            // 持股比例
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // 格式化
            String gudongPercent = list.get(i).getShareholder_percent();
            // The percentage value is formatted to two decimals with "%" appended and is not
            // rescaled, so "12.3456" is shown as "12.35%".
            String percentValue = decimalFormat.format(TPDouble.parseDouble(gudongPercent));
            percentValue = percentValue + "%";

            // 变化情况
            String changeValue = "增持";
            String shareholderChange = list.get(i).getShareholder_change();

            // Checked in order: "0" means unchanged, a leading "-" means decrease, and a change
            // equal to the whole holding means new entry (for example num 1000 and change 1000).
            // Anything else keeps the default increase label.
            if ("0".equals(shareholderChange)) {
                changeValue = "未变";
            } else if (shareholderChange.startsWith("-")) {
                changeValue = "减持";
            } else if (TPDouble.parseDouble(list.get(i).getShareholder_num()) == TPDouble.parseDouble(list.get(i)
                    .getShareholder_change())) {
                changeValue = "新进";
            }

            // row layout 参数
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayoutParams.leftMargin = horizontalMargin;
            rowLayoutParams.topMargin = verticalMargin;
            rowLayoutParams.bottomMargin = verticalMargin;
            rowLayoutParams.rightMargin = horizontalMargin;

            LinearLayout rowLayout = createRowLayout(holderName, percentValue, changeValue);
            rowLayout.setLayoutParams(rowLayoutParams);

            stockHolder.shareholderLayout.addView(rowLayout);
        }
    }

    /**
     * 填充guben类
     *
     * @param stockHolder
     */
    private void fillGenRows(StockholderHolder stockHolder) {
        // Exactly four rows, one for each entry of headerTitles. Each row is a bold label on the
        // left and a right-aligned value filling the remaining width.
        for (int i = 0; i < 4; i++) {
            // layout 参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);

            TextView leftTextView = createLeftText(context, headerTitles[i]);
            TextView valueTextView = createGenValue(i);
            linearLayout.addView(leftTextView);
            linearLayout.addView(valueTextView);

            stockHolder.genLayout.addView(linearLayout);
        }
    }

    /**
     * 构造一个guben value view
     *
     * @param index
     * @return
     */
    private TextView createGenValue(int index) {
        TextView genValueTextView = null;
        // If the share-capital item is null, this returns a null view. fillGenRows is only called
        // when the item exists.
        StockholderGenItem genItem = stockholderItem.getSHGenItem();
        if (genItem != null) {
            String text = "";
            switch (index) {
                case 0:
                    Double zgb = TPDouble.parseDouble(genItem.getZgb());
                    // The "0" pattern rounds to a whole number, so a total of "12345.67" is shown
                    // as "12346万股".
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    text = decimalFormat.format(zgb);
                    genValueTextView = createWeightedText(context, text + "万股");
                    break;

                case 1:
                    Double ltgb = TPDouble.parseDouble(genItem.getLtgb());
                    DecimalFormat ltgbDecimalFormat = new DecimalFormat("0");
                    text = ltgbDecimalFormat.format(ltgb);

                    genValueTextView = createWeightedText(context, text + "万股");
                    break;

                case 2:
                    // Shows the change in shareholder count against the previous period. Worked
                    // example: GDRS 12000 and SQ_GDRS 11500 give "12000户(较上期增500)"; with 11000 and
                    // 11500 the text reads "(较上期减500)".
                    Double gdrs = TPDouble.parseDouble(genItem.getGdrs())
                            - TPDouble.parseDouble(genItem.getSq_gdrs());
                    String _text;
                    DecimalFormat decimal = new DecimalFormat("0");
                    if (gdrs > 0) {
                        _text = "(较上期增" + decimal.format(gdrs) + ")";
                    } else if (gdrs < 0) {
                        _text = "(较上期减" + decimal.format(Math.abs(gdrs)) + ")";
                    } else {
                        _text = "(较上期未变)";
                    }

                    Double ggrs = TPDouble.parseDouble(genItem.getGdrs());
                    DecimalFormat ggrsDecimalFormat = new DecimalFormat("0");
                    text = ggrsDecimalFormat.format(ggrs);

                    genValueTextView = createWeightedText(context, text + "户" + _text);
                    break;

                // The average holding per shareholder, rounded to whole shares.
                case 3:
                    Double rjcg = TPDouble.parseDouble(genItem.getRjcg());
                    DecimalFormat decimalFormat2 = new DecimalFormat("0");
                    text = decimalFormat2.format(rjcg);

                    genValueTextView = createWeightedText(context, text + "股");
                    break;
            }
        }
        return genValueTextView;
    }

    /**
     * 构造基础的左边textView
     *
     * @param context
     * @param text
     * @return
     */
    private TextView createLeftText(Context context, String text) {

        // TextView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;

        TextView leftTextView = new TextView(context);
        leftTextView.setText(text);
        leftTextView.setTextSize(13);
        leftTextView.setTextColor(0xFFF7FAFF);
        leftTextView.setGravity(Gravity.LEFT);
        leftTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        leftTextView.setMaxLines(1);
        leftTextView.setLayoutParams(params);
        return leftTextView;
    }

    /**
     * 构造基础的右边textView
     *
     * @param context
     * @param text
     * @return
     */
    private TextView createWeightedText(Context context, String text) {

        // TextView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        // Weight 1 lets the value take up whatever width the label leaves, which keeps its right
        // gravity against the row's right edge.
        params.weight = 1;
        params.topMargin = verticalMargin;
        params.rightMargin = horizontalMargin;
        params.bottomMargin = verticalMargin;

        TextView weightedTextView = new TextView(context);
        weightedTextView.setText(text);
        weightedTextView.setTextSize(13);
        weightedTextView.setTextColor(0xFFF7FAFF);
        weightedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        weightedTextView.setMaxLines(1);
        weightedTextView.setGravity(Gravity.RIGHT);
        weightedTextView.setLayoutParams(params);
        return weightedTextView;
    }

    /**
     * 构造一个row Layout
     *
     * @param name
     * @param percent
     * @param change
     * @return
     */
    private LinearLayout createRowLayout(String name, String percent, String change) {
        // Three cells side by side: the name column has a fixed width, and the percentage and
        // change columns share the remaining space equally.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView nameTextView = createCell(name, 1);
        TextView percentTextView = createCell(percent, 2);
        TextView changeTextView = createCell(change, 3);

        rowLayout.addView(nameTextView);
        rowLayout.addView(percentTextView);
        rowLayout.addView(changeTextView);

        return rowLayout;
    }

    /**
     * 构造基础的单元格
     *
     * @param customValue 自定义文本
     * @param customId    列序号，1为名称列
     * @return
     */
    private TextView createCell(String customValue, int customId) {
        LinearLayout.LayoutParams cellParams;
        // Column 1 uses WRAP_CONTENT and is then pinned to 120dp by setWidth below. The other
        // columns have weight 1, so they split what is left.
        if (customId == 1) {
            cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            cellParams.weight = 1;
        }

        TextView cellView = new TextView(context);
        cellView.setText(customValue);
        cellView.setTextSize(13);
        cellView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Two lines at most, with an ellipsis at the end, so long holder names stay within their
        // row.
        cellView.setMaxLines(2);
        cellView.setTextColor(0xFFF7FAFF);
        cellView.setLayoutParams(cellParams);
        cellView.setEllipsize(TextUtils.TruncateAt.END);

        if (customId == 1) {
            cellView.setGravity(Gravity.LEFT);
            cellView.setWidth(dpToPx(context, 120));

        } else if (customId == 2) {
            cellView.setGravity(Gravity.RIGHT);

        } else {
            cellView.setGravity(Gravity.RIGHT);
        }

        return cellView;
    }

    /**
     * dp to px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 13dp at density 3.0 gives 39.5, which truncates to 39.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 请求数据
     *
     * @param code
     * @return
     */
    public int requestData(String code) {
        // 创建Request共通参数
        String strUrl;
        // 请求地址
        if (PConfiguration.__env_use_release_server_urls) {
            strUrl = String.format("http://quote.example/stock/corp/gudb/query?symbol=%s", code);

        } else {
            strUrl = String.format("http://203.0.113.10/quote.example/stock/corp/gudb/query?symbol=%s", code);
        }
        strUrl = PMIGReport.combineUrl(strUrl);
        AsyncRequestStruct requestStruct = new AsyncRequestStruct();
        requestStruct.url = strUrl;
        // The request code 257 is passed through to the parser as reqHashCode. The parser in this
        // package does not read it.
        requestStruct.reqHashCode = 257;

        // 创建Request对象并启动异步线程
        request = new CPortfolioStockHolderRequest(this);
        request.startHttpThread("stockHolder_request");
        request.doRequest(requestStruct);
        // Always returns 0. Success or failure arrives later through the two callbacks.
        return 0;
    }

    /**
     * 停掉线程
     */
    public void releaseRequest() {
        if (request != null) {
            request.cancelRequest();
            // Cancels any pending work before stopping the worker thread. Nulling the field lets
            // later calls see that nothing is running.
            request.stop_working_thread();
            request = null;
        }
    }

    /**
     * 请求成功回调
     *
     * @param request 异步请求结构
     */
    @Override
    public void onRequestComplete(AsyncRequestStruct request) {

        if (request != null) {
            // A StockholderListItem result means loaded. The Integer -1 from the parser means no
            // data. A null result changes neither loadState nor stockholderItem, but the listener
            // is still notified.
            if (request.reqResultObj instanceof StockholderListItem) {
                loadState = 1;
                StockholderListItem stockholderItem = (StockholderListItem) request.reqResultObj;
                this.stockholderItem = stockholderItem;

            } else if (request.reqResultObj instanceof Integer) {
                loadState = 3;
            }
            if (this.requestNotify != null) {
                this.requestNotify.onRequestCode(this.requestId);
            }
        }
        // Released on every completion, so the worker thread does not outlive a single response.
        releaseRequest();
    }

    /**
     * 请求失败回调
     *
     * @param request 异步请求结构
     */
    @Override
    public void onReqeustFailed(AsyncRequestStruct request) {
        releaseRequest();
        // Earlier data is kept on failure. loadState becomes 2 only when nothing has loaded yet,
        // so a failed refresh does not hide rows already shown.
        if (stockholderItem == null) {
            loadState = 2;
        }

        if (this.requestNotify != null) {
            this.requestNotify.onRequestResult(this.requestId, request.connectionCode, request.requestCode);
        }
    }

    /**
     * View holder stored as the inflated root's tag. It keeps the three section containers and the
     * two date headers, so binding needs no further lookups, plus boundItem, which getView
     * compares against stockholderItem to decide whether the view can be reused.
     */
    class StockholderHolder {
        LinearLayout genLayout;
        LinearLayout shareholderLayout;
        LinearLayout fundLayout;
        TextView dateView;
        TextView fundDateView;
        StockholderListItem boundItem;
    }
}
