/*
 * Implements the stock-detail component interface by forwarding each call to a singleton. Price
 * timestamps come from the remind manager, and the current data tag and risk requests go to the
 * risk call centre. Two layout values are stored on the screenshot-share helper, and init does
 * nothing.
 */
package com.tencent.portfolio.stockdetails

import com.example.libinterfacemodule.modules.stockdetail.StockDetailComponent
import com.tencent.portfolio.common.utils.ScreenShotShareUtils
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailRemindManager

public class StockDetailComponetImp: StockDetailComponent{
    override fun init() {
    }

    override fun getPriceTimestamp(code: String?): Long {
        return CStockDetailRemindManager.INSTANCE.getValue(code)
    }
    override fun getCurrentData(): Any? {
        return HSRiskDataCallCenter.getInstance().getTag()
    }
    override fun setData(data: Any?) {
        HSRiskDataCallCenter.getInstance().setTag(data)
    }
    /**
     * The call centre's (action, delegate) request is requestUserStatus. The component delegate's
     * members stand under each other's shapes: the reply goes to onRiskError(Any?) and a failure's
     * codes to onRiskIndex(Int, Int, Boolean).
     */
    override fun requestRiskIndex(destatustp: Int, delegate: StockDetailComponent.IGetRiskIndexDelegate?): Int {
        // A null delegate is passed on as null; otherwise it is wrapped. The call centre's return
        // value is returned unchanged.
        return HSRiskDataCallCenter.getInstance().requestUserStatus(destatustp, delegate?.let {
            object : HSRiskDataCallCenter.IGetRiskIndexDelegate {
                override fun onRequestSuccess(response: Any?) = it.onRiskError(response)
                override fun onRequestFailed(connectionCode: Int, requestCode: Int, oriCache: Boolean) =
                    it.onRiskIndex(connectionCode, requestCode, oriCache)
            }
        })
    }
    /**
     * This setter and setLoading write straight into fields of the screenshot-share singleton, so
     * the values are shared with every other user of that helper.
     */
    override fun setTabIndex(allContentHeight: Int) {
        ScreenShotShareUtils.getInstance().allContentHeight = allContentHeight
    }
    override fun setLoading(loading: Boolean) {
        ScreenShotShareUtils.getInstance().hasComputeContentHeight = loading
    }
}
