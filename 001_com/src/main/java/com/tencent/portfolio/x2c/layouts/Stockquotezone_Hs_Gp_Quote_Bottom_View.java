/*
 * Builds, in code, the bottom section of a quote view: a vertical column of six ViewStub
 * placeholders and one StockDetailZsBlockETFView created right away. The children stack in the
 * order they are added, so an inflated section appears at its stub's position in that order. Each
 * stub carries a layout resource and an inflated id. Calling inflate() swaps the stub for the
 * inflated layout, which then has the inflated id and the stub's LayoutParams. Sections that are
 * never inflated stay as zero-size placeholders.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.StockDetailZsBlockETFView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockquotezone_Hs_Gp_Quote_Bottom_View implements IViewCreator {
    /**
     * Each call returns a new, unattached root whose stubs are all uninflated.
     */
    public View createView(Context context) {
        context.getResources();
        LinearLayout stockquotezone_hs_gp_quote_bottom_view = new LinearLayout(context);
        // The root has no LayoutParams. Its size is kept as tags only, and both width and height
        // are -1, which equals MATCH_PARENT.
        stockquotezone_hs_gp_quote_bottom_view.setTag(R.id.x2c_rootview_width, -1);
        stockquotezone_hs_gp_quote_bottom_view.setTag(R.id.x2c_rootview_height, -1);
        stockquotezone_hs_gp_quote_bottom_view.setOrientation(LinearLayout.VERTICAL);
        ViewStub sqz_detail_st_risk_layout_stub = new ViewStub(context);
        // Every child, stubs included, is full width and wraps its height. An inflated layout
        // takes these params in place of its own root's.
        LinearLayout.LayoutParams sqz_detail_st_risk_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_st_risk_layout_stub.setId(R.id.sqz_detail_st_risk_layout_stub);
        // After inflation, this stub is removed from the root, so later lookups must use the
        // inflated id rather than the stub id. A second inflate() on the same stub throws
        // IllegalStateException because the stub no longer has a parent.
        sqz_detail_st_risk_layout_stub.setInflatedId(R.id.sqz_detail_hs_st_risk_tip_view);
        sqz_detail_st_risk_layout_stub.setLayoutResource(R.layout.sqz_detail_hs_st_risk_tip_view_layout);
        sqz_detail_st_risk_layout_stub.setLayoutParams(sqz_detail_st_risk_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(sqz_detail_st_risk_layout_stub);
        // The second placeholder. It takes the same position rules and, like the others, stays
        // zero-size until inflated.
        ViewStub sqz_detail_hs_neeq_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams sqz_detail_hs_neeq_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_hs_neeq_layout_stub.setId(R.id.sqz_detail_hs_neeq_layout_stub);
        sqz_detail_hs_neeq_layout_stub.setInflatedId(R.id.sqz_detail_hs_neeq_tip_view);
        sqz_detail_hs_neeq_layout_stub.setLayoutResource(R.layout.sqz_detail_hs_neeq_tip_view_layout);
        sqz_detail_hs_neeq_layout_stub.setLayoutParams(sqz_detail_hs_neeq_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(sqz_detail_hs_neeq_layout_stub);
        // Unlike the stubs, this view is built immediately and always takes part in layout. It
        // sits between the second and third stubs.
        StockDetailZsBlockETFView related_etf_layout = new StockDetailZsBlockETFView(context);
        LinearLayout.LayoutParams related_etf_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        related_etf_layout.setId(R.id.related_etf_layout);
        related_etf_layout.setLayoutParams(related_etf_layout_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(related_etf_layout);
        // The third stub. Whatever it inflates appears below the related ETF view.
        ViewStub sqz_detail_hshk_hgt_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams sqz_detail_hshk_hgt_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_hshk_hgt_layout_stub.setId(R.id.sqz_detail_hshk_hgt_layout_stub);
        sqz_detail_hshk_hgt_layout_stub.setInflatedId(R.id.sqz_detail_hshk_hgt);
        sqz_detail_hshk_hgt_layout_stub.setLayoutResource(R.layout.sqz_detail_hshk_hgt_layout);
        sqz_detail_hshk_hgt_layout_stub.setLayoutParams(sqz_detail_hshk_hgt_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(sqz_detail_hshk_hgt_layout_stub);
        // The fourth and fifth stubs come next, in that order, so if both are inflated the first
        // one is shown above the second.
        ViewStub stockquotezone_detail_hlt_cdr_panel_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams stockquotezone_detail_hlt_cdr_panel_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setId(R.id.stockquotezone_detail_hlt_cdr_panel_layout_stub);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setInflatedId(R.id.sqz_detail_hlt_cdr_info_layout);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setLayoutResource(R.layout.stockquotezone_detail_hlt_cdr_panel_layout);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setLayoutParams(stockquotezone_detail_hlt_cdr_panel_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(stockquotezone_detail_hlt_cdr_panel_layout_stub);
        ViewStub stockquotezone_detail_hlt_gdr_panel_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams stockquotezone_detail_hlt_gdr_panel_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setId(R.id.stockquotezone_detail_hlt_gdr_panel_layout_stub);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setInflatedId(R.id.sqz_detail_hlt_gdr_info_layout);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setLayoutResource(R.layout.stockquotezone_detail_hlt_gdr_panel_layout);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setLayoutParams(stockquotezone_detail_hlt_gdr_panel_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(stockquotezone_detail_hlt_gdr_panel_layout_stub);
        // The last stub. Its inflated layout, with the inflated id set here, becomes the bottom
        // child of the column.
        ViewStub sqz_detail_hs_kzz_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams sqz_detail_hs_kzz_layout_stub_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_hs_kzz_layout_stub.setId(R.id.sqz_detail_hs_kzz_layout_stub);
        sqz_detail_hs_kzz_layout_stub.setInflatedId(R.id.sqz_detail_hs_kzz_root);
        sqz_detail_hs_kzz_layout_stub.setLayoutResource(R.layout.sqz_detail_hs_kzz_layout);
        sqz_detail_hs_kzz_layout_stub.setLayoutParams(sqz_detail_hs_kzz_layout_stub_layoutparam);
        stockquotezone_hs_gp_quote_bottom_view.addView(sqz_detail_hs_kzz_layout_stub);
        // The stubs come back uninflated. The caller decides which ones to inflate, finding each
        // by its stub id.
        return stockquotezone_hs_gp_quote_bottom_view;
    }
}
