/*
 * Compound popup item that inflates a layout holding an icon-font view and a caption into itself,
 * then fills both from XML attributes.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.widget.IconfontTextView

class PaintToolBoxPopupItemView : LinearLayout {

    lateinit var imgView: IconfontTextView
    lateinit var txtView: DesignSpecificationTextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        // initView must run first, because initAttr writes to the lateinit views and would throw
        // if they were not yet assigned.
        initView(context)
        initAttr(context, attrs)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.graph_paint_toolbox_popup_item, this, true)
        imgView = findViewById(R.id.popup_item_img)
        txtView = findViewById(R.id.popup_item_txt)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaintToolBoxPopupItemView)
        // getString returns null when the attribute is absent, and that null is passed straight to
        // the views.
        val txt = typedArray.getString(R.styleable.PaintToolBoxPopupItemView_text)
        val icon = typedArray.getString(R.styleable.PaintToolBoxPopupItemView_iconfont_text)
        txtView.text = txt
        imgView.text = icon
        typedArray.recycle()
    }

}
