/*
 * Draws the rounded background of a tab card in one of three styles: a stroked style when
 * selected, a plain fill for the white skin when unselected, and a stroked unselected style for
 * other skins. isTabSelect remembers the state so that doThemeUpdate can rebuild the drawable
 * after a skin change, since the colours are read from the design colour utility each time
 * setSelect runs.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.ResourceUtil

class HsDaPanAnalysisTabView : LinearLayout {

    /**
     * Assigning this directly does not redraw the background; go through setSelect to keep the
     * flag and the drawable in step.
     */
    var isTabSelect = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun setSelect(select: Boolean) {
        isTabSelect = select
        if (isTabSelect) {
            setBackground(
                ResourceUtil.createRoundedDrawableWithStroke(
                    16, DesignSpecificationColorUtil
                        .getColor(TPColor.Shadow8), DesignSpecificationColorUtil
                        .getColor(TPColor.HeavyDivider), 1
                )
            )
        } else {
            if (SkinConfig.isWhiteSkin()) {
                setBackground(ResourceUtil.createRoundedDrawable(
                    16,
                    DesignSpecificationColorUtil.getColor(TPColor.Background),
                    true, 0
                ))
            } else {
                setBackground(
                    ResourceUtil.createRoundedDrawableWithStroke(
                        16, DesignSpecificationColorUtil
                            .getColor(TPColor.ContentLayer), DesignSpecificationColorUtil
                            .getColor(TPColor.HeavyDivider), 1
                    )
                )
            }
        }
    }

    fun doThemeUpdate() {
        setSelect(isTabSelect)
    }

}
