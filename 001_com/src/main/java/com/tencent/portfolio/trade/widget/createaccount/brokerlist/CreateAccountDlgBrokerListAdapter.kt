/*
 * Feeds a bottom-sheet broker list: callers push either plain broker entries or account records,
 * and the adapter keeps them in two lists followed by one footer row. Each broker row loads a
 * circular logo, splits its intro into tag views and labels its action button from needJumpWZQ and
 * isToLogin. Tapping the button routes to a scheme page, broker registration or account opening,
 * then dismisses bottomSheetDialog if one is set. Callers set isToLogin and bottomSheetDialog
 * before rows are bound, since both are read at bind and click time.
 */
package com.tencent.portfolio.trade.widget.createaccount.brokerlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData

/**
 * mContext drives logo loading, tag view creation and every routing call.
 */
class CreateAccountDlgBrokerListAdapter(
    val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var baseStockData: BaseStockData? = null
    /**
     * Dismissed after each action-button route; while null, nothing is dismissed.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * When true, rows show the login label and route to broker registration; when false, they show
     * the open-account label and route with the account record. A true needJumpWZQ on the row
     * overrides both.
     */
    var isToLogin: Boolean = true;
    /**
     * When filled through updateQsList, index i here and in mBrokerList describe the same entry,
     * and the click path reads both at one position.
     */
    private val mQsList = mutableListOf<AccountQsData>()
    private val mBrokerList = mutableListOf<BrokerInfoData>()

    /**
     * Replaces the rows with the given brokers and empties mQsList, so these rows have no account
     * records behind them.
     */
    fun updateBrokerInfoData(brokerInfoData: List<BrokerInfoData>) {
        mBrokerList.clear()
        mQsList.clear()
        mBrokerList.addAll(brokerInfoData)
        notifyDataSetChanged()
    }


    /**
     * A null list is ignored and keeps the current rows; otherwise each record becomes one broker
     * row through toBrokerInfo, in the same order.
     */
    fun updateQsList(qsList: List<AccountQsData>?) {
        qsList ?: return
        mQsList.clear()
        mBrokerList.clear()
        mQsList.addAll(qsList)
        for (qs in qsList) {
            mBrokerList.add(qs.toBrokerInfo())
        }
        notifyDataSetChanged()
    }

    /**
     * View types come from getItemViewType: ITEM_TYPE_STOCK inflates a broker row, and any other
     * type inflates the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_STOCK) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.create_account_broker_item, parent, false)
            BrokerItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.create_account_broker_list_footer, parent, false)
            FooterViewHolder(view)
        }    }

    /**
     * Only broker rows are bound; the footer keeps its inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BrokerItemViewHolder) {
            Glide.with(mContext).load(mBrokerList[position].mBrokerLogo).apply(
                    RequestOptions.bitmapTransform(
                        CircleCrop()
                    )
                ).into(holder.brokerIcon)
            holder.brokerName.setText(mBrokerList[position].mBrokerName)
            holder.brokerDesc.setText(mBrokerList[position].mDesc)
            // Tags are split on the pipe character, so an intro of "A|B" gives two tags. An intro
            // without a pipe, even an empty one, gives a single tag.
            val broker_tags = mBrokerList[position].mIntro.split("|")

            // A recycled holder still carries the previous row's tags, so they are cleared before
            // new ones are added.
            holder.brokerTags.removeAllViews()

            repeat(broker_tags.size) { i ->
                val tag = BrokerTag(mContext).apply {
                    setTagContent(broker_tags[i])
                }

                // The first tag has no start margin; each later tag gets 4dp, converted to pixels.
                val itemMarginTop = if (i == 0) 0 else JarEnv.dip2pix(4f)

                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = itemMarginTop
                }
                holder.brokerTags.addView(tag, params)
            }
            // needJumpWZQ is checked first, then isToLogin, the same order the click handler uses,
            // so the action matches the label.
            if (mBrokerList[position].needJumpWZQ) {
                holder.actionBtn.setText("立即前往")
            } else if (isToLogin) {
                holder.actionBtn.setText("登录")
            } else {
                holder.actionBtn.setText("去开户")
            }
            holder.actionBtn.setOnClickListener {
                if (mBrokerList[position].needJumpWZQ) {
                    // Opens a fixed scheme URL with no bundle, then returns before the login or
                    // open-account branches run.
                    RouterFactory.getInstance().jumpToSchemeWithBundle(
                        mContext,
                        "qqstock://TradeHSBrowser?info=%7B%22p_url%22%3A%22https%3A%2F%2Fwzq.tenpay.com%2Fmp%2Fv2%2Findex.html%23%2Funified-brand%22%2C%22p_title%22%3A%22%22%2C%22checkBroker%22%3A0%7D",
                        null
                    )
                    bottomSheetDialog?.dismiss()
                    return@setOnClickListener
                }
                if (isToLogin) {
                    TradeHSRouter.openBrokerRegister(mContext, mBrokerList[position])
                    bottomSheetDialog?.dismiss()
                } else {
                    // The channel is stored globally before opening, and the same ID is passed to
                    // openAccountQs.
                    GlobalChannelManager.setChannel2(GlobalChannelManager.ChannelID.CROSS_BORDER_ETF.channelID)
                    TradeHSRouter.openAccountQs(
                        mContext,
                        mQsList[position],
                        GlobalChannelManager.ChannelID.CROSS_BORDER_ETF.channelID
                    )
                    bottomSheetDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Adds one slot for the footer. With no brokers only the footer shows, and 3 brokers give 4
     * items with the footer at position 3.
     */
    override fun getItemCount(): Int {
        return if (mBrokerList.isNotEmpty()) {
            mBrokerList.size + 1
        } else {
            1
        }
    }

    /**
     * The last position is always the footer, so broker rows fill positions 0 through itemCount -
     * 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_TYPE_FOOTER
        } else {
            ITEM_TYPE_STOCK
        }
    }


    data class BrokerData(
        val iconUrl: String,
        val name: String,
        val desc: String?
    )

    /**
     * Each holder looks up its row's views once, and binding reuses them.
     */
    class BrokerItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val brokerIcon: ImageView = itemView.findViewById(R.id.broker_icon)
        val brokerName: DesignSpecificationTextView = itemView.findViewById(R.id.broker_name)
        val brokerDesc: DesignSpecificationTextView = itemView.findViewById(R.id.broker_desc)
        val brokerTags: LinearLayout = itemView.findViewById(R.id.broker_tag_container)
        val actionBtn: DesignSpecificationTextView = itemView.findViewById(R.id.action_btn)
    }

    class FooterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val brokerListFooter: DesignSpecificationTextView = itemView.findViewById(R.id.broker_list_footer)
    }

    /**
     * These are the values getItemViewType returns and onCreateViewHolder checks.
     */
    companion object {
        const val ITEM_TYPE_STOCK = 0
        const val ITEM_TYPE_FOOTER = 1
    }
}
