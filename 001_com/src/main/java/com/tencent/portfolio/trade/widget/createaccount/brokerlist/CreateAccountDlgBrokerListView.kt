/*
 * Shows the broker list page inside the account-creation bottom sheet. Construction inflates the
 * layout into this LinearLayout, attaches a new CreateAccountDlgBrokerListAdapter to the
 * RecyclerView, and routes the back button to a listener that is supplied later. The isToLogin,
 * baseStockData and setParentDialog setters each pass their value on to that adapter, so the
 * adapter stays in step with this view.
 */
package com.tencent.portfolio.trade.widget.createaccount.brokerlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.trade.widget.createaccount.CreateAccountBottomSheetDialog
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData
import com.tencent.portfolio.tradex.hs.account.request.AccountCallCenter
import com.tencent.portfolio.widget.IconfontTextView

class CreateAccountDlgBrokerListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), AccountCallCenter.GetQsListDelegate {

    private var mBackBtnListener: View.OnClickListener? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    var parentBottomSheetDialog: CreateAccountBottomSheetDialog? = null
    /**
     * Only this setter refreshes the list through notifyDataSetChanged, so every row is redrawn
     * when the flag changes. baseStockData below is handed to the adapter without a refresh.
     */
    var isToLogin: Boolean = true
        set(value) {
            field = value
            adapter?.isToLogin = value
            adapter?.notifyDataSetChanged()
        }
    var baseStockData: BaseStockData? = null
        set(value) {
            field = value
            adapter?.baseStockData = value
        }
    var adapter: CreateAccountDlgBrokerListAdapter? = null

    init {
        val mContentView = LayoutInflater.from(context)
            .inflate(
                R.layout.stockdetails_bottom_bar_create_account_broker_list_fragment,
                this, true
            )
        val btnBack = mContentView.findViewById<IconfontTextView>(R.id.back_btn)
        val brokerList = mContentView.findViewById<RecyclerView>(R.id.broker_list)
        // The listener is looked up when the click happens, so one set after construction still
        // works. If none has been set, the click does nothing.
        btnBack.setOnClickListener {
            mBackBtnListener?.onClick(it)
        }
        // The same adapter instance is stored in the adapter property, which the setters forward
        // to, and set on the RecyclerView.
        val mAdapter = CreateAccountDlgBrokerListAdapter(context)
        adapter = mAdapter
        brokerList.layoutManager = LinearLayoutManager(context)
        brokerList.adapter = mAdapter
    }

    fun setBackBtnClickListener(listener: View.OnClickListener) {
        mBackBtnListener = listener
    }

    /**
     * The dialog is kept here and also assigned to the adapter's bottomSheetDialog property.
     */
    fun setParentDialog(bottomSheetDialog: BottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog
        adapter?.bottomSheetDialog = bottomSheetDialog
    }

    override fun onGetQsListComplete(
        data: MutableList<AccountQsData>?,
        isCached: Boolean,
        updateTime: Long
    ) {
    }

    override fun onGetQsListFailed(
        connectionError: Int,
        requestError: Int,
        userError: Int,
        userMsg: String?
    ) {
    }

}
