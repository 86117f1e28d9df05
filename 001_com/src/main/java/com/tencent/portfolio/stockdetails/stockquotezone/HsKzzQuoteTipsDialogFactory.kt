/*
 * Builds a non-cancelable tips dialog for a quote field. A 20f spacer forms the header; the
 * content is a layout chosen by mCurrentType, followed by another 20f spacer; the footer has two
 * buttons. The left button routes to a help page with the bundle from getBundle and reports a
 * click event tagged with the stock code. The right button only logs.
 */
package com.tencent.portfolio.stockdetails.stockquotezone

import android.content.Context
import android.os.Bundle
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData

/**
 * mContext may be null; it is passed unchanged to every view factory and to the router.
 */
class HsKzzQuoteTipsDialogFactory(
    val mContext: Context?,
    val mCurrentType: Int,
    val mStockData: BaseStockData,
) {
    private val TAG = "HsKzzQuoteTipsDialogFactory"

    fun getDialog(): TPBaseSpecificationAlertDialog {
        val builder = TPSpecificationAlertDialog.Builder()

        // Header list; its only entry is the spacer.
        val m = ArrayList<IHeaderComponent>()
        val spacerView = CommonSpacerViewFactory.getInstance().createView(mContext, 20f)
        m.add(spacerView)

        val contentComponent = getContentComponent()
        val contents = ArrayList<IContentComponent?>()
        // May add null when mCurrentType matches none of the five constants, so the dialog then
        // has only the bottom spacer as content.
        contents.add(contentComponent)

        val contentBottomSpacerView = CommonSpacerViewFactory.getInstance().createView(mContext, 20f)
        contents.add(contentBottomSpacerView)

        val dialogMenuListener = object : IDialogMenuClickListener {
            override fun onLeftClick() {
                QLog.d(TAG, "dialogLeftListener: 点击了左边的按钮")
                // The jump comes before the report, and the report's stock code falls back to "--"
                // when mStockData cannot be turned into a string.
                jumpToMoreTechPage()
                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.kzz_quote_info_tip_more_desp_clicked",
                    "stockid", getStockCode(mStockData))
            }

            // Does nothing but log.
            override fun onRightClick() {
                QLog.d(TAG, "dialogRightListener: 点击了右边的按钮")
            }
        }

        val footComponents = ArrayList<IBottomComponent>()
        val footerLeftSelectButtonContainer = FooterSelectButtonViewFactory
            .Builder()
            .setContext(mContext)
            .setLeftButtonText("更多指标说明")
            .setRightButtonText("我知道了")
            .setLeftButtonColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
            .setMenuClickListener(dialogMenuListener)
            .build()
            .createView()
        footComponents.add(footerLeftSelectButtonContainer)

        // setCancelable(false) means back presses and outside taps do not dismiss the dialog. The
        // footer buttons are the intended way out.
        val dialog = builder.setContext(mContext)
            .setCancelable(false)
            .setHeaderComponents(m)
            .setContentComponents(contents)
            .setBottomComponents(footComponents)
            .build()
        return dialog
    }

    /**
     * Each of the five TIP_TYPE constants maps to its own layout, wrapped in a
     * QuoteTipsContentProvider. Any other value gives null.
     */
    private fun getContentComponent(): IContentComponent? {
        val content: IContentComponent? = when (mCurrentType) {
            TIP_TYPE_HSL -> {
                QuoteTipsContentProvider(mContext, R.layout.stock_details_kzz_quote_tip_hsl)
            }
            TIP_TYPE_ZGJZ -> {
                QuoteTipsContentProvider(mContext, R.layout.stock_detail_quote_tip_zgjz)
            }
            TIP_TYPE_SYGM -> {
                QuoteTipsContentProvider(mContext, R.layout.stock_detail_quote_tip_sygm)
            }
            TIP_TYPE_STOCK_PB -> {
                QuoteTipsContentProvider(mContext, R.layout.stock_detail_quote_tip_stock_pb)
            }
            TIP_TYPE_FORCE_REDEMPTIONS_PRICE -> {
                QuoteTipsContentProvider(mContext, R.layout.stock_detail_quote_tip_force_redemptions_price)
            }
            else -> {
                null
            }
        }
        return content
    }

    private fun jumpToMoreTechPage() {
        val extraData: Bundle = getBundle()
        // The route scheme stays fixed; what the page shows comes entirely from the bundle.
        RouterFactory.getInstance().jumpToSchemeWithBundle(mContext, "qqstock://SHY?", extraData)
    }

    companion object {
        // 换手率tip
        const val TIP_TYPE_HSL = 0
        const val TIP_TYPE_ZGJZ = 1
        const val TIP_TYPE_SYGM = 2
        //pb 说明
        const val TIP_TYPE_STOCK_PB = 3
        // 赎回价格
        const val TIP_TYPE_FORCE_REDEMPTIONS_PRICE = 4

    }

    /**
     * Looks up the local package path for the app id under shyPageFrameUrl, and pairs it with a
     * fixed in-package route and the same app id.
     */
    fun getBundle(): Bundle {
        val bundle = Bundle()
        val path = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu")
        bundle.putString("shyPageFrameUrl", path)
        bundle.putString("shyRouterUrl", "index?articleStyle=fullTeach&id=SN2022082311413884643073")//添加shy自定uri
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
        return bundle
    }

    /**
     * Any exception, including the one thrown by !! on a null argument, leaves the "--" default in
     * place. The method never throws.
     */
    private fun getStockCode(stockData: BaseStockData?): String {
        var stockCodeStr = "--"
        try {
            stockCodeStr = stockData!!.mStockCode.toString(1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return stockCodeStr
    }

}
