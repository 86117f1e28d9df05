/*
 * Renders one opinion-hotspot search result row from a SearchStockPickItemData filled by
 * StockPickSearchParserUtil.parseNewsItem. That parser stores news fields in reused setters: stock
 * name in turnover, news title in price, pos_ratio in changeRate, stock code in volume, module
 * name in subtitle and rank in sortOrder. Each constructor inflates the layout through initViews,
 * and bindData then fills the text views and installs the click handler. setFromType picks the
 * report branch the click takes; the click reports events, adds a module key to the caller's map
 * and routes to a news detail page for the item's stock code.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Map;

/** 搜索结果舆情热点类型的Item
 */
public class StockPickSearchOpinionItemView extends StockPickSearchBaseItemView {

    /**
     * Context given to the constructor, used to inflate the layout and later for the router jump
     * inside the click handler.
     */
    private Context context10;

    private TextView stockNameText;                 //股票名称
    private TextView newsTitleText;                 //舆情资讯标题
    private LinearLayout percentLayout;             //舆情分数布局
    private TextView percentText;                   //舆情分数

    private TextView typeText;                      //舆情类型
    private TextView rankText;                      //舆情排名

    /**
     * 1001 takes the zonghetab report branch on click and 1002 the xuangutab branch; any other
     * value skips both and only reports the detail map.
     */
    private int fromType = 1001; //标记搜索结果页跳转详情页的入口。（综合Tab和选股Tab两种）

    public StockPickSearchOpinionItemView(Context context) {
        super(context);
        context10 = context;
        initViews();
    }

    public StockPickSearchOpinionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context10 = context;
        initViews();
    }

    public StockPickSearchOpinionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context10 = context;
        initViews();
    }

    /**
     * 设置搜索结果页跳转详情页的入口,为综合Tab还是选股Tab入口
     * @param fromType
     */
    public void setFromType(int fromType){
        this.fromType = fromType;
    }

    /**初始化页面*/
    private void initViews(){
        // Attaches the inflated layout to this view (attachToRoot true), so the findViewById calls
        // below search it; an id not found leaves that field null, and bindData checks each field
        // before use.
        LayoutInflater.from(context10).inflate(R.layout.stock_pick_search_list_item_opinion, this, true);
        stockNameText = (TextView) findViewById(R.id.stock_pick_search_opinion_stock_name_text);
        newsTitleText = (TextView) findViewById(R.id.stock_pick_search_opinion_news_title_text);
        typeText = (TextView) findViewById(R.id.stock_pick_search_type_text);
        rankText = (TextView) findViewById(R.id.stock_pick_search_rank_text);
        percentLayout = (LinearLayout) findViewById(R.id.stock_pick_search_opinion_percent_layout);
        percentText = (TextView) findViewById(R.id.stock_pick_search_opinion_percent_text);
    }

    /**绑定item数据*/
    public void bindData(final SearchStockPickItemData data, final Map<String,String> map){
        // A null item hides the row instead of binding it, and no click listener is set.
        if (data != null){
            // 股票名称
            if (stockNameText != null && !TextUtils.isEmpty(data.getTurnover())) {
                highlightKeywords(stockNameText,data.getTurnover(),data.getTags());
            } else if (stockNameText != null) {
                stockNameText.setText("");
            }
            // 舆情资讯标题
            if (newsTitleText != null && !TextUtils.isEmpty(data.getPrice())) {
                highlightKeywords(newsTitleText,data.getPrice(),data.getTags());
            } else if (newsTitleText != null) {
                newsTitleText.setText("");
            }
            // 舆情资讯类型
            if(typeText != null){
                // Falls back to a fixed label when module_name is empty; either way two spaces are
                // appended, so the fallback ends with four spaces.
                String title = TextUtils.isEmpty(data.getSubtitle())? "舆情热点  ":data.getSubtitle();
                title+="  ";
                typeText.setText(title);
            }
            // 舆情资讯排序
            if(rankText != null){
                // A rank of 0, which optInt gives when rank is missing, or a negative rank shows
                // the label with no number; rank 3 gives "  排名 3".
                String rankValue = data.getSortOrder()>0?("  排名 "+data.getSortOrder()):"  排名 ";
                rankText.setText(rankValue);
            }

            // 舆情资讯分数
            String percentValue = data.getChangeRate();
            // getChangeRate() holds "pos_ratio" as a fraction; 0.873 becomes "87%". A missing
            // value ("", or null for an item without extra_info) would make Double.valueOf throw,
            // so it shows "--" without a colour.
            boolean hasPercent = !TextUtils.isEmpty(percentValue);
            String continueValue = hasPercent ? formatPercent(percentValue)+"%" : "--";

            if(percentText != null){
                percentText.setText(continueValue);
            }
            if(percentLayout != null){
                // The gradient tier comes from the unrounded value, so 0.897 shows "90%" but gets
                // the 80-89 tier; with no value the background is cleared.
                percentLayout.setBackground(hasPercent ? getGradientDrawable(percentValue) : null);
                percentLayout.requestLayout();
            }

            // Each bind replaces the previous listener; the handler captures this item and the
            // caller's map, and reads fromType at click time, not at bind time.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    QLog.d("StockPickSearchBaseItem", "舆情热点类型，mathType为1，onClick:触发。类型为:"+fromType);
                    if(fromType == 1001){
                        CBossReporter.reportEventName("jichu.sousuoye.zonghetab.yuqingredian_click");
                        // Writes into the caller's map in place, so the module key stays there
                        // after the click.
                        map.put("module","searchModuleAllXuanGu");
                    }else if(fromType == 1002){
                        CBossReporter.reportEventName("jichu.sousuoye.xuangutab.yuqingredian_click");
                        map.put("module","searchModuleXuanGu");
                    }
                    CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail",map);

                    // The stock code comes from volume, which parseNewsItem fills from stock_code;
                    // code "000001" gives "detail?symbol=000001".
                    String detailPageUrl = "detail" + "?symbol=" + data.getVolume();
                    // The JSON text is built by concatenation and encoded as a whole before it is
                    // appended as the scheme's info parameter.
                    String params = RouterUtil.encode("{\"p_showNav\":true," +
                            "\"p_key\":\"com.tencent.shy.stockcard_news\"," +
                            "\"p_url\":\"" + detailPageUrl + "\"," +
                            "\"p_title\":\"\"}");

                    RouterFactory.getInstance().jumpToScheme(context10, "qqstock://SHY?info=" + params);
                }
            });
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**根据舆情热度选择渐变背景*/
    private Drawable getGradientDrawable(String data){
        // Scales the fraction by 100 and picks one of five skin drawables by inclusive lower
        // bound: 90 and up gradient1, 80 gradient2, 70 gradient3, 60 gradient4, anything lower
        // gradient5. So 0.85 gives 85 and gradient2, and exactly 0.6 gets gradient4. The string
        // must parse as a number, since Double.valueOf throws otherwise.
        Drawable gradientDrawable = null;
        double percentValue = Double.valueOf(data) * 100;
        if (percentValue >= 90){
            gradientDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_pick_search_opinion_gradient1);
        } else if (percentValue >= 80){
            gradientDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_pick_search_opinion_gradient2);
        } else if (percentValue >= 70){
            gradientDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_pick_search_opinion_gradient3);
        } else if (percentValue >= 60){
            gradientDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_pick_search_opinion_gradient4);
        } else {
            gradientDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_pick_search_opinion_gradient5);
        }
        return gradientDrawable;
    }

    /**数值转百分比，保留到个位数*/
    private String formatPercent(String data) {
        double percentValue = Double.valueOf(data) * 100;
        // %.0f rounds half up to a whole number, so 0.875 becomes 87.5 and then "88".
        String pctStr = String.format("%.0f", percentValue);
        return pctStr;
    }
}
