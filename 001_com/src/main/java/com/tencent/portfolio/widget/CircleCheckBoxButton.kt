/*
 * An image view that shows a checked or unchecked circle icon. Assigning isChecked both stores the
 * flag and swaps the drawable to match.
 */
package com.tencent.portfolio.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.tencent.tpwidget.R

class CircleCheckBoxButton : AppCompatImageView {
    /**
     * 设置 button 的 checked 状态
     *
     * @param isChecked true 为勾选状态
     */
    var isChecked = false
        set(isChecked) {
            field = isChecked

            if (isChecked) {
                this.setImageResource(R.drawable.circle_checkbox_icon_checked_3)
            } else {
                this.setImageResource(R.drawable.circle_checkbox_icon_unchecked_3)
            }
        }

    constructor(context: Context) : super(context) {
        // Assigning through the property runs the setter, so the unchecked icon is shown from
        // construction on. The declared default alone would not set any image.
        this.isChecked = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.isChecked = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.isChecked = false
    }
}
