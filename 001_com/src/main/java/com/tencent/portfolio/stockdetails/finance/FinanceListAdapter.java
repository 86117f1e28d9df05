/*
 * Turns a list of finance sections for one stock into list rows, each a title block plus
 * name/value rows built in code. setStockData starts the load: stocks for which isHSGP() is true
 * first fetch a research report count from the quote server, and every path then ends in a finance
 * request through CPortfolioFinanceCallCenter. That request calls back onRequestSuccess or
 * onRequestFailed on this adapter. These store the items, set requestState and pass the request
 * type to the IRequestNotify delegate. reset cancels pending finance calls; release drops the
 * inflater, delegate, requests and items, so the adapter is not reused after it.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.news2.ui.CStockDetailNewsActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter;

import java.util.ArrayList;
import java.util.List;

public class FinanceListAdapter extends BaseAdapter implements CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate {
    private BaseStockData stockData;

    /**
     * Load status read through getRequestState. It is 0 before any result or after reset, and 1
     * when items are held. It is 3 when the reply was empty or a failure came with status 0 while
     * nothing was loaded, and 2 for any other failure while nothing was loaded.
     */
    public int requestState = 0;

    private Context context;
    private LayoutInflater inflater = null;
    private List<FinanceListItem> listItems;

    private IRequestNotify requestNotify = null;

    /**
     * Not used here except to be passed back in both delegate callbacks.
     */
    private int requestType = 0;

    private CPortfolioFinanceCallCenter callCenter = null;

    private TPAsyncCommonRequest researchNumRequest = null;
    /**
     * Research report count for the current stock. setStockData resets it to 0, and it is read
     * once when finance items arrive, so a failed or skipped count request leaves the comment
     * entry hidden.
     */
    private int researchNum = 0;

    /**
     * Pixel values converted in the constructor from 20dp, 6dp and 3dp, used as margins for the
     * rows built in code.
     */
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    private int smallMargin = 0;

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FinanceListAdapter(Context context, IRequestNotify delegate, int requestType) {
        this.requestNotify = delegate;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.horizontalMargin = JarEnv.dip2pix(20.0f);
        this.verticalMargin = JarEnv.dip2pix(6.0f);
        this.smallMargin = JarEnv.dip2pix(3.0f);
        this.requestType = requestType;
        this.callCenter = new CPortfolioFinanceCallCenter();
    }

    public int getRequestState() {
        return this.requestState;
    }

    /**
     * Returns null while nothing is loaded; with items present, an index outside the list throws
     * as List.get does.
     */
    public FinanceListItem getItemAt(int position) {
        if (this.listItems == null) {
            return null;
        }
        return this.listItems.get(position);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.listItems == null) {
            return 0;
        }
        return this.listItems.size();
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A row is inflated and bound here when no view is passed or the passed view's tag is not
        // a FinanceViewHolder.
        if (view == null || !(view.getTag() instanceof FinanceViewHolder)) {
            View convertView = this.inflater.inflate(R.layout.finance_list_layout, null);
            FinanceViewHolder holder = new FinanceViewHolder();
            holder.listLayout = (LinearLayout) convertView.findViewById(R.id.finance_list_layout);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.finance_comment_layout);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.finance_list_title_layout);
            holder.titleName = (TextView) convertView.findViewById(R.id.finance_list_title_name);
            holder.titleContent = (TextView) convertView.findViewById(R.id.finance_list_title_content);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.finance_list_content_layout);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.finance_list_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.finace_list_devider);
            // The comment entry opens the stock's news screen and then reports the click with the
            // stock code string. It does nothing until setStockData has stored a stock.
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FinanceListAdapter.this.stockData != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("stockName", FinanceListAdapter.this.stockData.mStockName);
                        bundle.putSerializable("stockCode", FinanceListAdapter.this.stockData.mStockCode);
                        bundle.putInt("newsType", 2);
                        bundle.putBoolean("isHSGP", true);
                        // The context is cast to Activity, so this click needs the adapter to have
                        // been built with an Activity context.
                        TPActivityHelper.showActivity((Activity) FinanceListAdapter.this.context,
                                CStockDetailNewsActivity.class, bundle, 102, 101);
                        CBossReporter.reportSingleProperty("sd_finance_dianping_click", "stockid",
                                FinanceListAdapter.this.stockData.mStockCode.toString(12));
                    }
                }
            });

            view = convertView;
            setViewHolder(holder, position);
        }
        return view;
    }

    /**
     * Fills a freshly inflated holder from the item at position. Every position except 3 shows the
     * title, divider and arrow, toggles the comment entry and gets one horizontal name/value row
     * per content item. Position 3 gets none of this, so its row keeps only what the layout
     * inflates. Rows are appended to contentLayout and never cleared here.
     */
    private void setViewHolder(FinanceViewHolder holder, int position) {
        if (holder != null) {
            FinanceListItem item = getItemAt(position);
            if (position != 3) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.titleName.setText(item.getTitleName());
                holder.titleContent.setText(item.getTitleContent());
                // applyResearchComment sets this flag only on the first item, and only when the
                // research count is above 0.
                if (item.isHaveResearchComment) {
                    holder.commentLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLayout.setVisibility(View.GONE);
                }
            }
            ArrayList<FinanceListContentItem> listContentItems = item.getListContent();
            if (listContentItems != null) {
                for (int i = 0; i < listContentItems.size(); i++) {
                    if (position != 3) {
                        LinearLayout layout = new LinearLayout(this.inflater.getContext());
                        // Orientation 0 is horizontal, so the name sits on the left and the detail
                        // on the right.
                        layout.setOrientation(0);
                        TextView name = createLeftTextView(this.inflater.getContext(), listContentItems.get(i).getContentName());
                        String detail = listContentItems.get(i).getContentDetail();
                        TextView content = createRightTextView(this.inflater.getContext(), detail);
                        layout.addView(name);
                        layout.addView(content);
                        holder.contentLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    }

    /**
     * Builds the name column: 14sp skin-coloured text, top-aligned, with the 20dp horizontal
     * margin on its left and 6dp above and below.
     */
    private TextView createLeftTextView(Context context, String name) {
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both columns share weight 1, so each takes half the row width.
        titleLP.gravity = Gravity.TOP;
        titleLP.weight = 1.0f;
        titleLP.leftMargin = this.horizontalMargin;
        titleLP.bottomMargin = this.verticalMargin;
        titleLP.topMargin = this.verticalMargin;
        TextView itemLeftTextView = new TextView(context);
        itemLeftTextView.setText(name);
        itemLeftTextView.setTextSize(14.0f);
        itemLeftTextView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        // The right-hand column uses RIGHT.
        itemLeftTextView.setGravity(Gravity.LEFT);
        itemLeftTextView.setLayoutParams(titleLP);
        return itemLeftTextView;
    }

    /**
     * Builds the detail column: the same text size, colour and vertical margins as the name
     * column, with text pushed to the right edge.
     */
    private TextView createRightTextView(Context context, String name) {
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.TOP;
        titleLP.weight = 1.0f;
        titleLP.topMargin = this.verticalMargin;
        titleLP.bottomMargin = this.verticalMargin;
        titleLP.leftMargin = this.verticalMargin;
        TextView itemRightTextView = new TextView(context);
        itemRightTextView.setText(name);
        itemRightTextView.setTextSize(14.0f);
        itemRightTextView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        itemRightTextView.setGravity(Gravity.RIGHT);
        itemRightTextView.setLayoutParams(titleLP);
        return itemRightTextView;
    }

    /**
     * A null stock is ignored, and the previous stock and requests stay as they were. Otherwise
     * the count is cleared before any request starts. For example, an HSGP stock goes count
     * request then finance request, and any other stock goes straight to the finance request.
     */
    public void setStockData(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        this.stockData = stockData;
        this.researchNum = 0;
        if (this.stockData.isHSGP()) {
            requestResearchNum(getStockCode());
        } else {
            requestFinanceData();
        }
        // requestState drops to 0 only while no items are held; items already loaded keep their
        // state until the new reply arrives.
        if (this.listItems == null) {
            this.requestState = 0;
        }
    }

    /**
     * Empty string when no stock is set. The same string form goes into the report-count URL, the
     * finance request and the click report.
     */
    private String getStockCode() {
        if (this.stockData == null) {
            return "";
        }
        return this.stockData.mStockCode.toString(12);
    }

    private void requestFinanceData() {
        if (this.callCenter != null) {
            this.callCenter.requestFinance(getStockCode(), this);
        }
    }

    /**
     * Cancels pending finance calls and returns the state to 0. Loaded items and any pending
     * research count request are kept.
     */
    public void reset() {
        if (this.callCenter != null) {
            this.callCenter.cancelAll();
        }
        this.requestState = 0;
    }

    // Fetches the research report count first; the finance data is requested afterwards either way.
    private boolean requestResearchNum(String stockCode) {
        // At most one count request is held; an earlier one is cancelled and dropped before the
        // new one is built.
        if (this.researchNumRequest != null) {
            this.researchNumRequest.cancelRequest();
            this.researchNumRequest = null;
        }
        StringBuilder urlBuilder = new StringBuilder().append(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/investRate/getReportCount?symbol=");
        urlBuilder.append(stockCode);
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(urlBuilder.toString());
        this.researchNumRequest = new TPAsyncCommonRequest();
        // The boolean that requestData returns is passed straight out; setStockData does not read
        // it.
        return this.researchNumRequest.requestData(reqBaseStruct, FinanceResearchNumData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct struct) {
                onResearchNumReceived((FinanceResearchNumData) result, struct);
            }

            public void onResearchNumReceived(FinanceResearchNumData data, TPAsyncRequest.AsyncRequestStruct struct) {
                // A null reply leaves researchNum at its reset value 0, and the finance request
                // still follows.
                if (data != null) {
                    FinanceListAdapter.this.researchNum = data.data.getReasrchNum();
                }
                FinanceListAdapter.this.requestFinanceData();
            }

            @Override
            public void commonRequestFail(int code, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct struct) {
                FinanceListAdapter.this.requestFinanceData();
            }
        });
    }

    // Marks the first item as having research comments when any research reports exist.
    private List<FinanceListItem> applyResearchComment(List<FinanceListItem> list, int researchNum) {
        // onRequestSuccess passes only null or a list it has checked to hold at least one item, so
        // get(0) has an element to read. For example, researchNum 4 flags item 0, while
        // researchNum 0 leaves every flag as received.
        if (list == null) {
            return null;
        }
        if (researchNum > 0) {
            FinanceListItem item = list.get(0);
            if (item != null) {
                item.isHaveResearchComment = true;
            }
        }
        return list;
    }

    @Override // com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate
    public void onRequestSuccess(String stockCode, ArrayList<FinanceListItem> items) {
        // A reply counts as empty when it is null, has no items, or its first item has neither a
        // title name nor title content; any stored items are then dropped too. A first item with a
        // null title name but some title content counts as data.
        if (items == null || items.size() == 0 || !(items.get(0).getTitleName() != null || items.get(0).getTitleContent() != null)) {
            this.requestState = 3;
            this.listItems = null;
        } else {
            this.listItems = items;
        }
        // Only a non-empty reply moves to state 1; an empty one keeps the 3 set above.
        if (this.listItems != null) {
            this.requestState = 1;
        }
        // researchNum is settled by now, because for HSGP stocks the finance request is only sent
        // from the count callbacks.
        this.listItems = applyResearchComment(this.listItems, this.researchNum);
        // The success path tells the delegate only the request type, while the failure path also
        // passes status and error.
        if (this.requestNotify != null) {
            this.requestNotify.onRequestCode(this.requestType);
        }
    }

    @Override // com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate
    public void onRequestFailed(String stockCode, int status, int error) {
        // A failure after items are loaded keeps those items and their state, and only the
        // delegate is told. With nothing loaded, status 0 gives state 3 and any other status, such
        // as 5, gives state 2.
        if (this.listItems == null) {
            if (status == 0) {
                this.requestState = 3;
            } else {
                this.requestState = 2;
            }
        }
        if (this.requestNotify != null) {
            this.requestNotify.onRequestResult(this.requestType, status, error);
        }
    }

    /**
     * Cancels both kinds of request and drops every reference the adapter holds. Afterwards
     * requestFinanceData does nothing because callCenter is null.
     */
    public void release() {
        this.inflater = null;
        this.requestNotify = null;
        if (this.callCenter != null) {
            this.callCenter.cancelAll();
        }
        this.callCenter = null;
        if (this.researchNumRequest != null) {
            this.researchNumRequest.cancelRequest();
            this.researchNumRequest = null;
        }
        if (this.listItems != null) {
            // The list is cleared before being dropped, which also empties it for any other holder
            // of the same list object.
            this.listItems.clear();
            this.listItems = null;
        }
    }

    /**
     * Views of one inflated finance row, found once in getView and filled by setViewHolder.
     */
    private class FinanceViewHolder {

        ImageView arrowView;

        LinearLayout listLayout;

        TextView titleName;

        ImageView dividerView;

        LinearLayout commentLayout;

        TextView titleContent;

        LinearLayout titleLayout;

        LinearLayout contentLayout;
    }
}
