/*
 * Builds one tutorial page for the lock-screen pager. The three-argument constructor inflates the
 * layout through X2C, then fills in a text and an image chosen by the type string. Only that
 * constructor calls initView, so an item built with the one- or two-argument constructor never
 * inflates anything, and its lateinit views stay unset.
 */
package com.tencent.portfolio.lockscreen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.x2c.X2C

class LockScreenShowMoreStockItem : RelativeLayout {
    private lateinit var mTextView: DesignSpecificationTextView

    private lateinit var mImageView: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * attrs defaults to null here, but the overload must still be picked with a type argument, so
     * callers pass null for attrs explicitly.
     */
    constructor(context: Context, attrs: AttributeSet? = null, type: String?) : this(context, attrs) {
        initView(context, type)
    }

    // 初始化View
    private fun initView(context: Context, type: String?) {
        X2C.inflate(context, R.layout.lockscreen_show_more_stock_item, this, true)
        mTextView = findViewById(R.id.show_more_stock_tv)
        mImageView = findViewById(R.id.show_more_stock_img)

        // A type matching neither constant keeps whatever text and image the inflated layout
        // already holds.
        if (type == ALTERNATE_PAGE_1) {
            mTextView.text = "实时掌握7只股票动态"
            mImageView.setImageResource(R.drawable.show_more_stock_tutorial1)
        } else if (type == ALTERNATE_PAGE_2) {
            mTextView.text = "开通股票账户即可解锁！"
            mImageView.setImageResource(R.drawable.show_more_stock_tutorial2)
        }

    }

    companion object {
        const val ALTERNATE_PAGE_1: String = "SHOW_MORE_STOCK_RULE_ALTERNATE_PAGE_1"

        const val ALTERNATE_PAGE_2: String = "SHOW_MORE_STOCK_RULE_ALTERNATE_PAGE_2"
    }

}
