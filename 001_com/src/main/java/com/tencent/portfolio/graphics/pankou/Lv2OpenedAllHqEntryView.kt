/*
 * A centered horizontal LinearLayout that inflates its own child layout into itself. It sets its
 * background from SkinResourcesUtils.b with a fixed drawable id, and refreshBackground repeats
 * that same lookup so callers can reapply the background after construction.
 */
package com.tencent.portfolio.graphics.pankou

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class Lv2OpenedAllHqEntryView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Every secondary constructor chains to the four-argument one, so the init block runs however
     * the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context) : this(context, null)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = SkinResourcesUtils.b(R.drawable.lv2_opened_all_hq_entry_view_bg)
        LayoutInflater.from(context).inflate(R.layout.lv2_opened_all_hq_entry_view_layout, this, true)
    }

    fun refreshBackground() {
        background = SkinResourcesUtils.b(R.drawable.lv2_opened_all_hq_entry_view_bg)
    }
}
