/*
 * Renders one fund-flow hotspot entry in the search results. bindData fills the highlighted name
 * and description, a label, a rank line and a trend chart from a SearchStockPickItemData. It also
 * installs a click handler that reports analytics labelled by fromType. The handler always opens
 * the fund detail page through the router, keyed by the item's unit.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchmodule.R;

import java.util.Map;

public class StockPickSearchFundItemView extends StockPickSearchBaseItemView {

    private Context context;
    private TextView nameView;
    private TextView descView;
    private TextView labelView;
    private TextView rankView;
    private StockPickSearchFundView trendView;
    /**
     * Only 1001 and 1002 add module and scene entries to the click report. Any other value sends
     * the caller's map unchanged.
     */
    private int fromType = 1001;  // 用于区分是从第一个tab进来还是第二个tab进来

    public StockPickSearchFundItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public StockPickSearchFundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public StockPickSearchFundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setFromType(int type){
        this.fromType = type;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.stock_pick_search_list_item_fund, this, true);
        nameView = (TextView) findViewById(R.id.stock_pick_search_fund_block_name_text);
        descView = (TextView) findViewById(R.id.stock_pick_search_fund_block_desc_text);
        labelView = (TextView) findViewById(R.id.stock_pick_search_fund_block_label_text);
        rankView = (TextView) findViewById(R.id.stock_pick_search_fund_block_rank_text);
        trendView = (StockPickSearchFundView) findViewById(R.id.stock_pick_search_fund_trend_view);
    }

    public void bindData(final SearchStockPickItemData data, final Map<String, String> params) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored because a reused row may have been hidden by an earlier null
        // item.
        setVisibility(VISIBLE);

        // Both the name and the description are highlighted with the item's tags. Empty fields
        // clear the view's previous text, which matters when the view is reused.
        if (nameView != null && !TextUtils.isEmpty(data.getExtraInfo())) {
            String name = data.getExtraInfo();
            highlightKeywords(nameView, name, data.getTags());
        } else if (nameView != null) {
            nameView.setText("");
        }
        if (descView != null && !TextUtils.isEmpty(data.getDetail())) {
            String desc = data.getDetail();
            highlightKeywords(descView, desc, data.getTags());
        } else if (descView != null) {
            descView.setText("");
        }
        if (labelView != null) {
            String label = "";
            if (!TextUtils.isEmpty(data.getSubtitle())) {
                label = data.getSubtitle();
            } else {
                // The default label is used when there is no subtitle. Two more spaces are then
                // appended, so "X" becomes "X  ".
                label = "资金热点  ";
            }
            label += "  ";
            labelView.setText(label);
        }
        if (rankView != null) {
            String rank = "";
            // Only a positive order shows a number: 3 gives "  排名 3", while 0 or a negative value
            // gives "  排名 " with no number.
            if (data.getSortOrder() > 0) {
                rank = "  排名 " + data.getSortOrder();
            } else {
                rank = "  排名 ";
            }
            rankView.setText(rank);
        }
        if (trendView != null) {
            // The trend view gets the whole item and draws from it.
            trendView.setSearchStockPickItemData(data);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.d("StockPickSearchBaseItem", "资金热点类型，mathType为5，onClick:触发。类型为:" + fromType);
                if (fromType == 1001){
                    CBossReporter.reportEventName("jichu.sousuoye.zonghetab.zijinredian_click");
                    // The caller's params map is modified in place before it is reported.
                    params.put("module", "searchModuleAllXuanGu");
                    params.put("scene", "searchSceneAll");
                } else if(fromType == 1002){
                    CBossReporter.reportEventName("jichu.sousuoye.xuangutab.zijinredian_click");
                    params.put("module", "searchModuleXuanGu");
                    params.put("scene", "searchSceneXuanGu");
                }
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);
                // 跳转到详情页
                String pageParam = "detail?code=" + data.getUnit();
                String info = "{\"p_showNav\":true,\"p_key\":\"" + "com.tencent.shy.stockcard_fund" + "\",\"p_url\":\"" + pageParam + "\",\"p_title\":\"\"}";
                RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(info));
            }
        });
    }
}
