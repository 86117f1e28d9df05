/*
 * Shows one popular-theme result in stock-pick search and opens the theme's detail page on tap.
 * bindData fills the name and description, coloring the item's tags with the inherited
 * highlightKeywords, and sets a label, a rank line and an optional image. On a click, the listener
 * adds module and scene keys to the caller's params map according to fromType, reports the map,
 * and then routes to a scheme URL carrying the theme's concept code. fromType is read when tapped,
 * so it can change after binding.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchmodule.R;

import java.util.Map;

public class StockPickPopularThemeItemView extends StockPickSearchBaseItemView {

    private Context context;
    private TextView nameView;
    private TextView descView;
    private TextView labelView;
    private TextView rankView;
    private RoundedImageView imageView;
    /**
     * Only 1001 and 1002 add the module and scene report keys; any other value reports the params
     * as received.
     */
    private int fromType = 1001;

    public StockPickPopularThemeItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public StockPickPopularThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public StockPickPopularThemeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setFromType(int type) {
        this.fromType = type;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.stock_pick_search_list_item_popular_theme, this, true);
        nameView = findViewById(R.id.stock_pick_search_popular_theme_name_text);
        descView = findViewById(R.id.stock_pick_search_popular_theme_desc_text);
        labelView = findViewById(R.id.stock_pick_search_popular_theme_label_text);
        rankView = findViewById(R.id.stock_pick_search_popular_theme_rank_text);
        imageView = findViewById(R.id.stock_pick_search_popular_theme_image);
    }

    /**
     * A null item hides the row and returns early. The click listener keeps the params map and
     * writes into it on each tap, so the caller's map gains module and scene entries.
     */
    public void bindData(final SearchStockPickItemData itemData, final Map<String, String> params) {
        if (itemData == null) {
            this.setVisibility(GONE);
            return;
        }

        // Empty text clears the view so a reused row does not show stale text.
        if (nameView != null && !TextUtils.isEmpty(itemData.getExtraInfo())) {
            highlightKeywords(nameView, itemData.getExtraInfo(), itemData.getTags());
        } else if (nameView != null) {
            nameView.setText("");
        }
        if (descView != null && !TextUtils.isEmpty(itemData.getSource())) {
            highlightKeywords(descView, itemData.getSource(), itemData.getTags());
        } else if (descView != null) {
            descView.setText("");
        }
        if (labelView != null) {
            // With no subtitle the label falls back to the default; either way two spaces are
            // appended, so subtitle "AI" gives "AI  ".
            String labelText = TextUtils.isEmpty(itemData.getSubtitle()) ? "题材热点  " : itemData.getSubtitle();
            labelText += "  ";
            labelView.setText(labelText);
        }

        if (rankView != null) {
            // With sortOrder 3 and rank 20 the text reads "  排名 3/20".
            String rankText = "  排名 " + itemData.getSortOrder();
            rankText += "/";
            rankText += itemData.getRank();
            rankView.setText(rankText);
        }

        if (imageView != null) {
            // The getTradeDate value is loaded as the image URL. A null value makes the view
            // INVISIBLE, so it still takes layout space, while an empty string shows the view and
            // loadImage skips the load.
            if (itemData.getTradeDate() != null) {
                imageView.setVisibility(VISIBLE);
                loadImage(itemData.getTradeDate(), imageView);
            } else {
                imageView.setVisibility(INVISIBLE);
            }
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.d("StockPickSearchBaseItem", "热门题材，mathType为6，onClick:触发。类型为:" + fromType);
                //跳转至对应的题材详情
                if (fromType == 1001) {
                    CBossReporter.reportEventName("jichu.sousuoye.zonghetab.ticairedian_click");
                    params.put("module","searchModuleAllXuanGu");//热点题材位
                    params.put("scene","searchSceneAll");//选股搜索-综合


                } else if (fromType == 1002) {
                    CBossReporter.reportEventName("jichu.sousuoye.xuangutab.ticairedian_click");
                    params.put("module","searchModuleXuanGu");//热点题材位
                    params.put("scene","searchSceneXuanGu");//选股搜索-选股
                }
                //上报点击详情
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);


                StringBuilder sb = new StringBuilder();
                // getUnit supplies the concept code for the detail path.
                sb.append("detail?concept_code=").append(itemData.getUnit());

                // The route info is a JSON object built by string concatenation and then passed
                // through RouterUtil.encode before it goes into the info query parameter.
                String param = RouterUtil.encode("{\"p_showNav\":true," +
                        "\"p_key\":\"com.tencent.shy.stockcard_concept\"," +
                        "\"p_url\":\"" + sb.toString() + "\"," +
                        "\"p_title\":\"\"}");
                RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + param);
            }
        });
    }
}
