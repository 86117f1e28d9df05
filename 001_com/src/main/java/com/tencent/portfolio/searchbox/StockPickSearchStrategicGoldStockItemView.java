/*
 * Renders one strategy gold-stock search result row from an item filled by
 * StockPickSearchParserUtil.parseStrategyStockItem. It shows the stock name from turnover, the
 * strategy description from peRatio and the module name as the type label. bindData installs a
 * click handler that reports tab-specific events, writes module and scene keys into the caller's
 * map and opens a fixed index page, so the target does not depend on the clicked item. setFromType
 * picks the report branch.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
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

/** 搜索结果策略金股类型的Item
 */
public class StockPickSearchStrategicGoldStockItemView extends StockPickSearchBaseItemView {

    /**
     * Used to inflate the layout and for the router jump in the click handler.
     */
    private Context context12;

    private TextView nameText;            //股票名称
    private TextView contentText;         //相关策略描述
    private TextView typeText;            //类型名称
    /**
     * 1001 reports the zonghetab event and 1002 the xuangutab event; any other value only reports
     * the detail map.
     */
    private int fromType = 1001;

    public StockPickSearchStrategicGoldStockItemView(Context context) {
        super(context);
        context12 = context;
        initViews();
    }

    public StockPickSearchStrategicGoldStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context12 = context;
        initViews();
    }

    public StockPickSearchStrategicGoldStockItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context12 = context;
        initViews();
    }

    /**
     * 设置搜索结果页跳转详情页的入口,为综合Tab还是选股Tab入口
     * @param fromType
     */
    public void setFromType(int fromType){
        this.fromType = fromType;
    }

    /**初始化页面。*/
    private void initViews() {
        LayoutInflater.from(context12).inflate(R.layout.stock_pick_search_list_item_gold_stock, this, true);

        nameText = (TextView) findViewById(R.id.stock_pick_search_gold_stock_name_text);
        contentText = (TextView) findViewById(R.id.stock_pick_search_gold_stock_content_text);
        typeText = (TextView) findViewById(R.id.stock_pick_search_gold_stock_type_text);
    }

    /**绑定item数据*/
    public void bindData(final SearchStockPickItemData data, final Map<String,String> map) {
        if (data != null){
            // 股票名称
            if (nameText != null) {
                // Values go to highlightKeywords with no empty check, so a missing stock_name
                // arrives as the empty string the parser stored.
                highlightKeywords(nameText,data.getTurnover(),data.getTags());
            }
            // 相关策略描述
            if (contentText != null) {
                highlightKeywords(contentText,data.getPeRatio(),data.getTags());
            }
            if(typeText != null){
                // The subtitle holds module_name, as stored by the parser.
                typeText.setText(data.getSubtitle());
            }

            // Each bind replaces the previous listener; fromType is read at click time.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    QLog.d("StockPickSearchBaseItem", "策略金股类型，mathType为3，onClick:触发。类型为:"+fromType);
                    if(fromType == 1001){
                        CBossReporter.reportEventName("jichu.sousuoye.zonghetab.celuejingu_click");
                        map.put("module","searchModuleAllXuanGu");
                        // Module and scene are written into the caller's map in place and stay
                        // there after the click.
                        map.put("scene","searchSceneAll");
                    }else if(fromType == 1002){
                        CBossReporter.reportEventName("jichu.sousuoye.xuangutab.celuejingu_click");
                        map.put("module","searchModuleXuanGu");
                        map.put("scene","searchSceneXuanGu");
                    }
                    CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail",map);

                    // Every item opens the same index page; no field of data goes into the URL.
                    String detailPageUrl = "index";
                    String params = RouterUtil.encode("{\"p_showNav\":true," +
                            "\"p_key\":\"" + "com.tencent.shy.stockcard_golden" + "\"," +
                            "\"p_url\":\"" + detailPageUrl + "\"," +
                            "\"p_title\":\"\"}");

                    RouterFactory.getInstance().jumpToScheme(context12, "qqstock://SHY?info=" + params);
                }
            });

        } else {
            // A null item hides the row, and no click listener is set.
            this.setVisibility(View.GONE);
        }

    }

}
