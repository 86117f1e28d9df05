/*
 * Abstract base layout for the main content of a bottom-sheet dialog. Subclasses supply the stock
 * being traded, fetch data for it and deliver results of type T through IMainViewRequestCallback,
 * cancel requests, and report whether data is empty. The view also holds the dialog it belongs to.
 */
package com.tencent.portfolio.trade.widget.createaccount.mainpage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.portfolio.common.data.BaseStockData

/**
 * 资金账号弹窗的主内容View。
 */
abstract class AbstractCreateAccountMainContentView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Stays null until attachBottomSheetDialog is called, so bottomSheetDialog returns null before
     * then.
     */
    private var createAccountDlg: BottomSheetDialog? = null

    /**
     * 界面的交易标的。
     */
    abstract fun tradeStockData(): BaseStockData?

    /**
     * 请求网络数据。
     */
    abstract fun requestData(
        stockData: BaseStockData,
        callback: IMainViewRequestCallback<T>,
    )

    /**
     * 取消网络请求。
     */
    abstract fun cancelRequest()

    /**
     * 没有数据。
     */
    abstract fun hasNoData(): Boolean

    /**
     * Replaces any previously attached dialog.
     */
    fun attachBottomSheetDialog(dlg: BottomSheetDialog) {
        createAccountDlg = dlg
    }

    fun bottomSheetDialog(): BottomSheetDialog? {
        return createAccountDlg
    }
}
