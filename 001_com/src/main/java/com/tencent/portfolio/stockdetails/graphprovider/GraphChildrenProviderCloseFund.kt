/*
 * Supplies chart child views for a fund. When isEtfPublishing is set, it replaces the inherited
 * children with one view hosting a Kuikly container that shows the ETF sub-detail page for this
 * stock. Binding, slideIn, slideOut and destroy share kuiklyState, isSlidOut and the current view
 * holder, and drive the container through set-up, resume, pause and detach. The page bean is
 * loaded only while kuiklyState is INIT. Resume is issued only from ATTACHED or PAUSED, with
 * slideIn also accepting INIT, so repeated binds and slides do not resume a page that is already
 * running.
 */
package com.tencent.portfolio.stockdetails.graphprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_kuiklymodule.KuiklyCommonViewContainer
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify
import com.tencent.sd.core.model.WebPageBean

/**
 * 封基图表ViewProvider
 */
class GraphChildrenProviderCloseFund(
    context: Context,
    adapter: IAdapterNotify,
    bsd: BaseStockData) : GraphChildrenProviderHS(context, adapter, bsd) {

    private enum class KuiklyState {
        INIT,
        ATTACHED,
        RESUMEED,
        PAUSED,
        DETACHED
    }

    private var kuiklyState: KuiklyState = KuiklyState.INIT
    /**
     * Set by slideOut and cleared by slideIn; the deferred resume posted during binding checks it
     * so that it cannot run after the provider has slid out.
     */
    private var isSlidOut = false

    private class ETFPublishingViewHolder {
        var kuiklyViewContainer: KuiklyCommonViewContainer? = null
    }


    // ETF 发行中页面
    var isEtfPublishing = false
    private var etfPublishingViewHolder: ETFPublishingViewHolder? = null

    override fun getChildCount(): Int {
        return if (isEtfPublishing) {
            1
        } else {
            super.getChildCount()
        }
    }

    override fun getChildViewType(pos: Int): Int {
        return if (isEtfPublishing) {
            // One fixed view type for the single publishing child.
            64
        } else {
            super.getChildViewType(pos)
        }
    }

    override fun getChildView(
        pos: Int,
        convertView: View?
    ): View {
        return if (isEtfPublishing) {
            getEtfPublishingView(pos, convertView, null)
        } else {
            super.getChildView(pos, convertView)
        }
    }

    private fun getEtfPublishingView(
        pos: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view = convertView
        if (view != null && view.tag is ETFPublishingViewHolder) {
            etfPublishingViewHolder = view.tag as? ETFPublishingViewHolder
        } else {
            // A freshly inflated container has no page yet, so the state goes back to INIT and the
            // page bean is set below.
            etfPublishingViewHolder = ETFPublishingViewHolder()
            kuiklyState = KuiklyState.INIT
            view = LayoutInflater.from(context).inflate(
                R.layout.stockdetails_etf_publishing_view, parent, false
            )
            etfPublishingViewHolder?.kuiklyViewContainer = view.findViewById(R.id.kuikly_common_view_container)
            view.tag = etfPublishingViewHolder
        }


        // The page bean is set on the first bind and whenever a new container is inflated; later
        // binds that reuse the same container do not reload the page.
        if (kuiklyState == KuiklyState.INIT) {
            kuiklyState = KuiklyState.ATTACHED

            etfPublishingViewHolder?.kuiklyViewContainer?.let { kuiklyContainer ->
                val webPageBean = WebPageBean()
                webPageBean.p_key = "StockDetailETFSubDetailPage"
                webPageBean.p_showNav = false

                val p_param = HashMap<String, Any>()
                p_param["stockCode"] = stockData.stockCodeStr
                webPageBean.p_param = p_param
                kuiklyContainer.setWebPageBean(webPageBean)

            }
        }

        if (kuiklyState == KuiklyState.ATTACHED || kuiklyState == KuiklyState.PAUSED) {
            // Resume is deferred to the container's message queue, and the state and isSlidOut are
            // checked again inside because slideOut or a resume from slideIn may run before it
            // executes.
            etfPublishingViewHolder?.kuiklyViewContainer?.post {
                if (!isSlidOut && (kuiklyState == KuiklyState.ATTACHED || kuiklyState == KuiklyState.PAUSED)) {
                    etfPublishingViewHolder?.kuiklyViewContainer?.kuiklyRenderViewOnResume()
                    kuiklyState = KuiklyState.RESUMEED
                }
            }
        }

        return view!!
    }
    override fun slideIn() {
        super.slideIn()
        isSlidOut = false
        // isSlidOut is cleared above even when not publishing, so it always reflects the last
        // slide call.
        if (!isEtfPublishing){
            return
        }
        if (kuiklyState == KuiklyState.INIT || kuiklyState == KuiklyState.ATTACHED || kuiklyState == KuiklyState.PAUSED) {
            // Without a bound container there is nothing to resume, and the state stays as it was
            // until the next bind.
            if (etfPublishingViewHolder?.kuiklyViewContainer != null) {
                etfPublishingViewHolder?.kuiklyViewContainer?.kuiklyRenderViewOnResume()
                kuiklyState = KuiklyState.RESUMEED
            }
        }
    }

    override fun slideOut() {
        super.slideOut()
        isSlidOut = true
        // Only a resumed page is paused; unlike slideIn, this does not depend on isEtfPublishing.
        if (etfPublishingViewHolder?.kuiklyViewContainer != null && kuiklyState == KuiklyState.RESUMEED) {
            etfPublishingViewHolder?.kuiklyViewContainer?.kuiklyRenderViewOnPause()
            kuiklyState = KuiklyState.PAUSED
        }
    }

    override fun destroy() {
        super.destroy()
        // Detach does not change kuiklyState, so a later bind that reuses the container does not
        // set the page up again.
        if (etfPublishingViewHolder?.kuiklyViewContainer != null) {
            etfPublishingViewHolder?.kuiklyViewContainer?.kuiklyRenderViewOnDetach()
        }
    }
}
