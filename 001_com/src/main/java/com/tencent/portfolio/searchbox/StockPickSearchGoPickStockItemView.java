/*
 * Inflates a row with a title and a slogan text, fills them from a SearchStockPickItemData, and on
 * click sends analytics events and opens an in-app scheme. The listener reads fromType only when
 * the click happens, so setFromType must be called before then; the factory calls it just before
 * bindData.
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

public class StockPickSearchGoPickStockItemView extends StockPickSearchBaseItemView {
    private Context mContext;
    private TextView titleView, sloganView;
    /**
     * 1001 and 1002 choose which event name and which module/scene pair a click reports; any other
     * value adds neither.
     */
    private int fromType = 1001;

    public StockPickSearchGoPickStockItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public StockPickSearchGoPickStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public StockPickSearchGoPickStockItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.stock_pick_search_pick_stock_item, this, true);
        titleView = findViewById(R.id.stock_pick_search_go_pick_stock_func_name_text);
        sloganView = findViewById(R.id.stock_pick_search_go_pick_stock_slogan);
    }

    /**
     * A null itemData hides the row and returns before any listener is set. Empty strings leave
     * the text views as they were, so a reused row keeps its earlier title or slogan. The slogan
     * text comes from getImageUrl.
     */
    public void bindData(SearchStockPickItemData itemData, Map<String, String> params) {
        if (itemData == null) {
            setVisibility(GONE);
            return;
        }
        if (titleView != null) {
            String title = itemData.getSubtitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
        if (sloganView != null) {
            String slogan = itemData.getImageUrl();
            if (!TextUtils.isEmpty(slogan)) {
                sloganView.setText(slogan);
            }
        }
        // On each click the listener writes module and scene into the caller's params map itself,
        // so everyone holding that map sees the change, and then reports the map once.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.d("StockPickSearchBaseItem", "去选股类型，mathType为99，onClick:触发。类型为:" + fromType);
                if (fromType == 1001) {
                    CBossReporter.reportEventName("jichu.sousuoye.zonghetab.quxuangu_click");
                    params.put("module", "searchModuleAllXuanGu");
                    params.put("scene", "searchSceneAll");
                } else if (fromType == 1002) {
                    CBossReporter.reportEventName("jichu.sousuoye.xuangutab.quxuangu_click");
                    params.put("module", "searchModuleXuanGu");
                    params.put("scene", "searchSceneXuanGu");
                }
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);
                // The target path is sent as JSON encoded by RouterUtil in the info query
                // parameter.
                RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
            }
        });
    }
}
