/*
 * Renders one research-report search result row from an item filled by
 * StockPickSearchParserUtil.parseResearchItem. Each constructor inflates the layout through
 * initViews. bindData sets the title, type label and related-stock line, then installs a click
 * handler that reports tab-specific events, writes module and scene keys into the caller's map and
 * routes to a report detail page keyed by the feed id. setFromType chooses which report branch the
 * click takes.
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

/** 搜索结果脱水研报类型的Item
 */
public class StockPickSearchResearchItemView extends StockPickSearchBaseItemView {
    /**
     * Kept for inflating the layout and for the router jump in the click handler.
     */
    private Context context11;

    private TextView newsTitleText;                 //新闻标题
    private TextView relatedStockText;              //相关个股
    private TextView typeText;                      //类型名称

    /**
     * 1001 takes the zonghetab branch on click and 1002 the xuangutab branch; any other value only
     * reports the detail map.
     */
    private int fromType = 1001;

    public StockPickSearchResearchItemView(Context context) {
        super(context);
        context11 = context;
        initViews();
    }

    public StockPickSearchResearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context11 = context;
        initViews();
    }

    public StockPickSearchResearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context11 = context;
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
        LayoutInflater.from(context11).inflate(R.layout.stock_pick_search_list_item_research, this, true);

        newsTitleText = (TextView) findViewById(R.id.stock_pick_search_research_news_title_text);
        relatedStockText = (TextView) findViewById(R.id.stock_pick_search_research_related_stock_text);
        typeText = (TextView) findViewById(R.id.stock_pick_search_research_type_text);
    }

    /**绑定item数据*/
    public void bindData(final SearchStockPickItemData data, final Map<String,String> map) {
        if (data != null){
            // 标题
            if (newsTitleText != null) {
                // The title comes from getResearchUrl, where the parser stores feed_title; unlike
                // the related-stock line, it is passed on without an empty check.
                highlightKeywords(newsTitleText,data.getResearchUrl(),data.getTags());
            }
            // 类型名称
            if (typeText != null) {
                typeText.setText(data.getSubtitle());
            }
            // 相关个股
            if (relatedStockText != null) {
                if (!TextUtils.isEmpty(data.getTurnover())){
                    // The prefix is added before highlighting, so tags are matched against the
                    // prefixed text; stock name "ABC" gives "相关标的：ABC".
                    String value = "相关标的："+data.getTurnover();
                    highlightKeywords(relatedStockText,value,data.getTags());
                } else {
                    relatedStockText.setText("");
                }
            }

            // Each bind replaces the previous listener; fromType is read when the row is clicked,
            // not when it is bound.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    QLog.d("StockPickSearchBaseItem", "脱水研报类型，mathType为2，onClick:触发。类型为:"+fromType);
                    if(fromType == 1001){
                        CBossReporter.reportEventName("jichu.sousuoye.zonghetab.tuoshuiyanbao_click");
                        // Both module and scene are written into the caller's map in place, so
                        // they remain there after the click.
                        map.put("module","searchModuleAllXuanGu");
                        map.put("scene","searchSceneAll");
                    }else if(fromType == 1002){
                        CBossReporter.reportEventName("jichu.sousuoye.xuangutab.tuoshuiyanbao_click");
                        map.put("module","searchModuleXuanGu");
                       map.put("scene","searchSceneXuanGu");
                    }
                    CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail",map);

                    // getResearchSummary holds feed_id, so feed id "123" gives
                    // "huaixin?path=detail&id=123".
                    String detailPageUrl = "huaixin" + "?path=detail&id=" + data.getResearchSummary();
                    String params = RouterUtil.encode("{\"p_showNav\":true," +
                            "\"p_key\":\"com.tencent.shy.stockcard_supplier\"," +
                            "\"p_url\":\"" + detailPageUrl + "\"," +
                            "\"p_title\":\"\"}");

                    RouterFactory.getInstance().jumpToScheme(context11, "qqstock://SHY?info=" + params);

                }
            });

        } else {
            // A null item hides the row, and no click listener is set.
            this.setVisibility(View.GONE);
        }
    }

}
