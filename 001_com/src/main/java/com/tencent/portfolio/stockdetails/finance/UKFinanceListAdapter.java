/*
 * Android list adapter that requests finance data for one stock through
 * CPortfolioFinanceCallCenter and shows each returned FinanceListItem as a card with a title row
 * and name/detail rows. setStockData stores the stock and starts the request. The call center
 * answers through onRequestSuccess or onRequestFailed, which set financeItems and loadState and
 * then report requestTag to the IRequestNotify given at construction. loadState is 0 on reset, 1
 * once items arrive, 3 for an empty result or a failure with errorType 0, and 2 for other
 * failures. release cancels pending requests and drops the inflater, notifier and items.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter;

import java.util.ArrayList;
import java.util.List;

public class UKFinanceListAdapter extends BaseAdapter implements CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate{
    /**
     * Read through getLoadState; in this class it is written only by setStockData, cancelRequest
     * and the two request callbacks.
     */
    public int loadState = 0;
    private Context context;
    private LayoutInflater inflater = null;
    private IRequestNotify requestNotify = null;
    private int requestTag = 0;
    private CPortfolioFinanceCallCenter financeCallCenter = null;
    private BaseStockData stockData;
    /**
     * Either null or non-empty: onRequestSuccess stores null for an empty result, and release
     * clears it back to null.
     */
    private List<FinanceListItem> financeItems;
    private TPAsyncCommonRequest asyncRequest = null;

    // 大于 0 时把首项标记为含研报评论
    private int reservedValue = 0;

    /**
     * Computed once in the constructor by passing 15 and 6 to JarEnv.dip2px; these are used as the
     * margins of the row text views.
     */
    private int horizontalPadding = 0, verticalPadding = 0;

    public UKFinanceListAdapter(Context context, IRequestNotify notify, int requestTag){
        this.requestNotify = notify;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        horizontalPadding = JarEnv.dip2px(this.context, 15);
        verticalPadding = JarEnv.dip2px(this.context, 6);
        this.requestTag = requestTag;

        // One call center per adapter; the adapter passes itself as the delegate on every request.
        financeCallCenter = new CPortfolioFinanceCallCenter();
    }

    public int getLoadState(){
        return loadState;
    }

    @Override
    public Object getItem(int position){
        return getListItem(position);
    }

    /**
     * Returns null only while no data is held; a position outside the list still throws from
     * List.get.
     */
    public FinanceListItem getListItem(int position){
        if(financeItems == null){
            return null;
        }
        return financeItems.get(position);
    }

    @Override
    public long getItemId(int position){
        // Every position reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getCount(){
        return financeItems == null ? 0 : financeItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup par){
        FinanceViewHolder holder;
        // A new card is inflated when there is no convertView or its tag is not a
        // FinanceViewHolder; only in that case are the holder's views looked up and bound to the
        // item at this position.
        if(convertView == null || !(convertView.getTag() instanceof FinanceViewHolder)){
            convertView = inflater.inflate(R.layout.finance_list_layout, null);
            holder = new FinanceViewHolder();

            holder.layoutRoot = (LinearLayout) convertView.findViewById(R.id.finance_list_layout);

            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.finance_list_title_layout);
            holder.titleName = (TextView) convertView.findViewById(R.id.finance_list_title_name);
            holder.titleContent = (TextView) convertView.findViewById(R.id.finance_list_title_content);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.finance_list_content_layout);
            holder.topDividerLine = (LinearLayout) convertView.findViewById(R.id.finance_top_divider_line);

            bindViewHolder(holder, position);
        }

        return convertView;
    }

    private void bindViewHolder(FinanceViewHolder holder, int position){
        if(holder == null){
            return;
        }

        FinanceListItem item = getListItem(position);
        // The first card hides its top divider so the list does not open with a line; every later
        // card shows it.
        if(position == 0){
            holder.topDividerLine.setVisibility(View.GONE);
        }else{
            holder.topDividerLine.setVisibility(View.VISIBLE);
        }

        holder.titleLayout.setVisibility(View.VISIBLE);
        // item is non-null here because getListItem returns null only when financeItems is null,
        // and then getCount is 0.
        holder.titleName.setText(item.getTitleName());
        holder.titleContent.setText(item.getTitleContent());

        ArrayList<FinanceListContentItem> listContent = item.getListContent();
        if(listContent != null){
            int contentSize = listContent.size();
            // Each content entry becomes one horizontal row with the name on the left and the
            // detail on the right. Both text views have width MATCH_PARENT and weight 1, so the
            // row is split into roughly equal halves.
            for(int i = 0; i < contentSize; i++){
                LinearLayout linearLayout = new LinearLayout(inflater.getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView textViewName = createLeftTextView(inflater.getContext(), listContent.get(i).getContentName());
                String detailText = listContent.get(i).getContentDetail();
                TextView textViewDetail = createRightTextView(inflater.getContext(),detailText);

                linearLayout.addView(textViewName);
                linearLayout.addView(textViewDetail);

                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.contentLayout.addView(linearLayout, rowParams);
            }
        }
    }

    /**
     * The left cell keeps horizontalPadding on its left side and verticalPadding above and below.
     * Its text is size 14, left-aligned and MidGray.
     */
    private TextView createLeftTextView(Context context, String name){
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.TOP;
        textParams.weight = 1;
        textParams.leftMargin = horizontalPadding;
        textParams.topMargin = textParams.bottomMargin = verticalPadding;

        TextView textView = new TextView(context);

        textView.setText(name);
        textView.setTextSize(14f);
        textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
        textView.setGravity(Gravity.LEFT);
        textView.setLayoutParams(textParams);

        return textView;
    }

    /**
     * Mirror of createLeftTextView: the margin sits on the right, the text is right-aligned, and
     * the color is HeavyGray.
     */
    private TextView createRightTextView(Context context, String detailText){
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.TOP;
        textParams.weight = 1;
        textParams.topMargin = textParams.bottomMargin = verticalPadding;
        textParams.rightMargin = horizontalPadding;

        TextView textView = new TextView(context);

        textView.setText(detailText);
        textView.setTextSize(14f);
        textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
        textView.setGravity(Gravity.RIGHT);
        textView.setLayoutParams(textParams);

        return textView;
    }

    /**
     * A null stock is ignored and leaves the previous stock and state in place. Otherwise a
     * request starts at once. loadState drops to 0 only when no items are held, so a reload over
     * existing data keeps its state until a callback arrives.
     */
    public void setStockData(BaseStockData mStockData){
        if (mStockData == null){
            return;
        }
        this.stockData = mStockData;
        requestFinanceData();
        if(financeItems == null){
            loadState = 0;
        }
    }

    private String getStockCode(){
        if (stockData == null){
            return "";
        }
        return stockData.mStockCode.toString(12);
    }

    private void requestFinanceData(){
        if(financeCallCenter != null){
            financeCallCenter.requestFinance(getStockCode(), this);
        }
    }

    /**
     * Cancels through the call center but keeps financeItems, so the rows stay while loadState
     * returns to 0.
     */
    public void cancelRequest(){
        if(financeCallCenter != null){
            financeCallCenter.cancelAll();
        }
        loadState = 0;
    }

    // type 大于 0 时把首项的 isHaveResearchComment 标志位设为 true
    private List<FinanceListItem> markResearchComment(List<FinanceListItem> financeItems, int type){
        if(financeItems == null){
            return null;
        }

        if(type > 0){
            // Only onRequestSuccess calls this, and there the list is null or non-empty, so index
            // 0 is in range.
            FinanceListItem item = financeItems.get(0);
            if(item != null){
                item.isHaveResearchComment = true;
            }
        }

        return financeItems;
    }

    @Override
    public void onRequestSuccess(String stockName, ArrayList<FinanceListItem> mShareList){
        // An empty result is null, a zero-size list, or a first item whose title name and title
        // content are both null. It drops any earlier items and sets loadState 3.
        if(mShareList == null || mShareList.size() == 0 || (mShareList.get(0).getTitleName() == null && mShareList.get(0).getTitleContent() == null)){
            this.loadState = 3;
            financeItems = null;
        }else{
            financeItems = mShareList;
        }

        // State 1 is set only when data was received, so the 3 set for an empty result is kept.
        if(financeItems != null){
            loadState = 1;
        }
        // The notifier is called last, so a listener reading the adapter sees the final items and
        // state.
        financeItems = markResearchComment(financeItems, reservedValue);
        if(requestNotify != null){
            requestNotify.onRequestCode(requestTag);
        }
    }

    @Override
    public void onRequestFailed(String stockName, int errorType, int errorCode){
        // A failure changes loadState only while no items are held. With earlier data shown, a
        // failed refresh leaves both the rows and loadState as they were. errorType 0 maps to 3,
        // the same as an empty result; any other errorType maps to 2.
        if(financeItems == null){
            if(errorType == 0){
                loadState = 3;
            }else{
                loadState = 2;
            }
        }
        if(requestNotify != null){
            requestNotify.onRequestResult(requestTag, errorType, errorCode);
        }
    }

    /**
     * The call center is set to null here, so later setStockData or cancelRequest calls neither
     * send nor cancel anything.
     */
    public void release(){
        inflater = null;
        requestNotify = null;
        if(financeCallCenter != null){
            financeCallCenter.cancelAll();
        }
        financeCallCenter = null;

        if(financeItems != null){
            financeItems.clear();
            financeItems = null;
        }
    }

    /**
     * Holds the views of one inflated finance_list_layout card.
     */
    private class FinanceViewHolder{

        LinearLayout layoutRoot;

        LinearLayout titleLayout;
        TextView titleName;
        TextView titleContent;
        LinearLayout contentLayout;

        LinearLayout topDividerLine;
    }
}
