/*
 * Handles the close button of the bond info view. The first close shows a notice dialog and hides
 * the view only after the user confirms it. Later closes hide it at once. A stored preference flag
 * remembers the confirmation, and the callback does the actual hiding.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.stockdetails.StockDetailHsGpKzzInfoView;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class KzzInfoViewCloseBtnClickListener implements StockDetailHsGpKzzInfoView.CloseBtnClickListener {
    Context context;
    CloseKzzInfoViewCallback callback;
    HsKzzStockBondData bondData;

    public KzzInfoViewCloseBtnClickListener(Context context, CloseKzzInfoViewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        // The flag defaults to false, and only the left-button handler below sets it to true.
        boolean closeBtnClicked = TPPreferenceUtil.getBoolean("hs_kzz_view_close_btn_clicked", false);
        if (!closeBtnClicked) {
            final CommonAlertDialog alertDialog = new CommonAlertDialog(context, null, "关闭后，可到\"行情-债券排行\"查看可转债信息", "我知道了", null);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    alertDialog.closeDialog();
                    if (callback != null)
                        callback.onClosed();
                    // Saved after the callback runs, so the notice appears on each close until the
                    // user confirms it once.
                    TPPreferenceUtil.commitBoolean("hs_kzz_view_close_btn_clicked", Boolean.valueOf(true));
                }

                @Override
                public void dialogRightListener() {

                }
            });
            alertDialog.showDialog();
        } else if (callback != null) {
            callback.onClosed();
        }
        // The close report is sent on both branches, before the user answers any dialog, and only
        // when bond data is present.
        if (bondData != null) {
            MDMG
                    .getBossReportComponent()
                    .reportEvent("hangqing.geguye.stock_bond_close", "stockid", bondData.symbol);
        }
    }

    public void setBondData(HsKzzStockBondData bondData) {

    }

    public interface CloseKzzInfoViewCallback {
        void onClosed();
    }
}
