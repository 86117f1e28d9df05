/*
 * A floating toolbar for editing whichever shape is focused on a paint board. It inflates its
 * buttons, shows the focused shape's colour, lock and visibility state, shows the font button only
 * for text, and forwards taps to an attached PaintOperationBar. attachOperationBar must run before
 * show or any tap, because every handler reads the lateinit opBar. show(true) syncs the buttons
 * from the focused shape and centres the bar once; show(false) hides it and closes any open popup.
 * Colour, width and font popups are rebuilt on each tap, preselect the current value and write the
 * choice back through opBar, while touches that start on the drag handle move the bar.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.bannerbubble.ArrowBubble
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.board.PaintOperationBar
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.TextMarkup
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.transformerstip.TransformersTip
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.guideview.GuideComponent
import com.tencent.portfolio.widget.guideview.TPFunctionGuide
import com.tencent.portfolio.widget.guideview.TPGuideBuilder

/**
 * Registers itself as its own touch listener, so drags are handled in onTouch rather than by a
 * child view.
 */
class PaintOpBarView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnTouchListener {
    // Lateinit and set only by attachOperationBar; reading it earlier throws
    // UninitializedPropertyAccessException, which is why show and every button depend on that
    // call.
    lateinit var opBar: PaintOperationBar
    lateinit var dragBtn: IconfontTextView
    lateinit var colorBtn: PaintColorSelectItemView
    lateinit var widthBtn: IconfontTextView
    lateinit var fontBtn: IconfontTextView
    lateinit var eyeBtn: IconfontTextView
    lateinit var lockBtn: IconfontTextView
    lateinit var eraseBtn: IconfontTextView
    // Each popup is dismissed and replaced with a new instance on every tap of its button, so a
    // field holds at most the latest one; show(false) uses these fields to close whatever is still
    // open.
    var colorPopupWindow: TransformersTip? = null
    var widthPopupWindow: TransformersTip? = null
    var fontPopupWindow: TransformersTip? = null
    init {
        // The layout is inflated here so the lateinit button fields are bound before any method
        // can touch them.
        initView(context)
        setOnTouchListener(this)
    }

    fun attachOperationBar(opBar: PaintOperationBar) {
        this.opBar = opBar
    }

    // Inflates with attachToRoot true, so the buttons become children of this bar and findViewById
    // can find them; the ids must exist in the layout with the declared view types.
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.graph_paint_operation_bar, this, true)
        dragBtn = findViewById(R.id.op_bar_drag_icon)
        colorBtn = findViewById(R.id.op_bar_color_icon)
        widthBtn = findViewById(R.id.op_bar_width_icon)
        fontBtn = findViewById(R.id.op_bar_font_icon)
        eyeBtn = findViewById(R.id.op_bar_eye_icon)
        lockBtn = findViewById(R.id.op_bar_lock_icon)
        eraseBtn = findViewById(R.id.op_bar_erase_icon)
        colorBtn.setOnClickListener { onClickColorBtn(it) }
        widthBtn.setOnClickListener { onClickWidthBtn(it)  }
        fontBtn.setOnClickListener { onClickFontBtn(it)  }
        eyeBtn.setOnClickListener { onClickEyeBtn()  }
        lockBtn.setOnClickListener { onClickLockhBtn()  }
        eraseBtn.setOnClickListener { onClickEraseBtn()  }
        // Starts hidden; only show(true) makes the bar visible.
        visibility = View.GONE
    }

    // A focused shape that is locked gets the primary colour; an unlocked shape or no focused
    // shape gets the panel item colour.
    private fun updateLockBtnStatus() {
        val shape = opBar.paintBoard.paintCanvas.focusedShape
        if (shape?.locked != null && shape.locked) {
            lockBtn.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        } else {
            lockBtn.setTextColor(SkinResourcesUtils.getColor(R.color.graph_paint_panel_item_bg))
        }
    }

    // Changes the visibility of the whole bar, not just the eye button: a visible focused shape
    // shows the bar with the opened-eye glyph, and a hidden shape or no focus makes the bar
    // INVISIBLE, keeping its layout space, with the closed-eye glyph.
    private fun updateEyeBtnStatus() {
        val shape = opBar.paintBoard.paintCanvas.focusedShape
        if (shape?.visible != null && shape.visible) {
            visibility = View.VISIBLE
            eyeBtn.setText(PConfigurationCore.sApplicationContext.getString(R.string.opened_eye))
        } else {
            eyeBtn.setText(PConfigurationCore.sApplicationContext.getString(R.string.closed_eye))
            visibility = View.INVISIBLE
        }
    }

    // GONE removes the font button from the row, so the bar's measured width changes with the kind
    // of shape focused.
    private fun updateFontBtnStatus() {
        val shape = opBar.paintBoard.paintCanvas.focusedShape
        if (shape is TextMarkup) {
            fontBtn.visibility = View.VISIBLE
        } else {
            fontBtn.visibility = View.GONE
        }
    }
    // With no focused shape this returns before changing anything, so the buttons keep the state
    // from the previous shape.
    private fun setupView() {
        if (opBar.paintBoard.paintCanvas.focusedShape == null) {
            return
        }
        val shape = opBar.paintBoard.paintCanvas.focusedShape!!
        // Element 0 stands for the whole shape's colour; a shape with no elements leaves the
        // colour swatch as it was.
        if (shape.elements.size > 0) {
            val element = opBar.paintBoard.paintCanvas.focusedShape!!.elements[0]
            colorBtn.setColor(LineStyle.getColorValueFromEnum(element.color))
        }
        updateFontBtnStatus()
        updateLockBtnStatus()
        updateEyeBtnStatus()
    }

    // show(true) sets VISIBLE after setupView, which overrides the INVISIBLE that
    // updateEyeBtnStatus sets for a hidden shape; the bar can only become INVISIBLE through a
    // later eye tap.
    fun show(show: Boolean) {
        if (show) {
            setupView()
            visibility = View.VISIBLE
            // Centring runs only on the first show; later shows keep the bar where it was placed
            // or dragged.
            if (!locationInited) {
                autoAlignBarCenter()
                locationInited = true
            }
        } else {
            visibility = View.GONE
            // Hiding the bar also closes any popup anchored to its buttons, so none is left
            // floating over the board.
            if (colorPopupWindow != null && colorPopupWindow?.isShowing == true) {
                colorPopupWindow?.dismissTip()
            }
            if (widthPopupWindow != null && widthPopupWindow?.isShowing == true) {
                widthPopupWindow?.dismissTip()
            }
            if (fontPopupWindow != null && fontPopupWindow?.isShowing == true) {
                fontPopupWindow?.dismissTip()
            }

        }
    }

    // 操作框用户拖动过一次后，显示时就不重定位了
    var barDraggedOnce = false
    // Set after the first show(true) so that autoAlignBarCenter is not requested again by show.
    var locationInited = false
    // 自动居中，横坐标居中，纵坐标对齐边框顶部
    fun autoAlignBarCenter() {
        // After a user drag the bar keeps its dragged position even when this is called directly.
        if (barDraggedOnce) {
            return
        }
        // Posted so the bar has been measured before its width is used.
        post {
            var width = measuredWidth.toFloat()
            // An unmeasured bar reports width 0, so a fixed width of 219dp is used in its place.
            if (Math.abs(width) < 0.000001f) {
                width = JarEnv.dp2px(219f)
            }
            val border = ScaleProxy.getRectForMode(10)
            // Margins are only set when the parent is a RelativeLayout; with any other parent the
            // bar is not moved.
            if (layoutParams is RelativeLayout.LayoutParams) {
                val params = layoutParams as RelativeLayout.LayoutParams
                // A missing or empty border rectangle falls back to fixed pixel margins of 800
                // from the top and 100 from the left.
                if (border == null || border.width() <= 0 || border.height() <= 0) {
                    params.topMargin = 800
                    params.leftMargin = 100
                } else {
                    params.topMargin = border.top.toInt()
                    // Centres horizontally inside the border: with left 0, right 1080 and width
                    // 600 the left margin is (1080 + 0 - 600) / 2 = 240.
                    params.leftMargin = ((border.right + border.left - width) / 2).toInt()
                }
                layoutParams = params
                requestLayout()
            }
        }
    }
    // Any popup already made is closed and dropped first, so the null check below always passes
    // and the popup is rebuilt with the focused shape's current colour.
    fun onClickColorBtn(anchorView: View) {
        if (colorPopupWindow != null) {
            if(colorPopupWindow!!.isShowing)
                colorPopupWindow!!.dismissTip()
            colorPopupWindow = null
        }
        if (colorPopupWindow == null) {
            colorPopupWindow = object: TransformersTip(anchorView, R.layout.graph_paint_color_selection_popup) {
                override fun initView(contentView: View) {
                    val itemsView = arrayOf(contentView.findViewById(R.id.color_item_view_1) as PaintColorSelectItemView?,
                    contentView.findViewById(R.id.color_item_view_2) as PaintColorSelectItemView?,
                    contentView.findViewById(R.id.color_item_view_3) as PaintColorSelectItemView?,
                    contentView.findViewById(R.id.color_item_view_4) as PaintColorSelectItemView?,
                    contentView.findViewById(R.id.color_item_view_5) as PaintColorSelectItemView?)

                    // Element 0 of the focused shape stands for the whole shape. An unknown or
                    // null colour, no focused shape, or an empty element list selects item 0.
                    val selectedIndex = when(opBar.paintBoard.paintCanvas.focusedShape?.elements?.firstOrNull()?.color) {
                        LineStyle.LineColorEnum.LINE_COLOR_2 -> 1
                        LineStyle.LineColorEnum.LINE_COLOR_3 -> 2
                        LineStyle.LineColorEnum.LINE_COLOR_4 -> 3
                        LineStyle.LineColorEnum.LINE_COLOR_5 -> 4
                        else -> 0
                    }

                    itemsView.forEachIndexed { index, it ->
                        it?.select(index == selectedIndex)
                    }
                    // Tapping item i applies LineColorEnum.values()[i], so the five items must be
                    // laid out in the enum's declaration order for the chosen colour to match the
                    // highlighted item.
                    itemsView.forEachIndexed { index, view ->
                        view?.setOnClickListener {
                            itemsView?.get(index)?.select(true)
                            itemsView.forEachIndexed{ i, item ->
                                if (i != index) {
                                    item?.select(false)
                                }
                            }
                            val color = LineStyle.LineColorEnum.values()[index]
                            opBar.updateLineColor(color)
                            // Updates the swatch on the toolbar's colour button as well as the
                            // shape, so the bar shows the new colour without calling setupView.
                            updateColor(color)
                            colorPopupWindow?.dismissTip()
                        }
                    }
                }

            }
        }
        // The three popups share this styling and differ only in their vertical tip offset; when a
        // setter runs twice, its last value is the one that stays set.
        colorPopupWindow?.apply {
            setArrowGravity(Gravity.BOTTOM)
            setBorderColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_border_color))
            setBgColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_popup_bg))
            setShadowColor(Color.parseColor("#08000000"))
            setShadowSizeDp(8)
            setArrowHeightDp(6)
            setRadiusDp(4)
            setArrowOffsetXDp(12)
            setArrowOffsetYDp(0)
            setShadowSizeDp(6)
            setTipGravity(65)
            setTipOffsetXDp(-12)
            setTipOffsetYDp(-6)
            setBackgroundDimEnabled(false)
            setDismissOnTouchOutside(true)
            show()
        }
    }
    // Works like the colour popup, with three items; choosing a width does not change anything on
    // the toolbar itself.
    fun onClickWidthBtn(anchorView: View) {
        if (widthPopupWindow != null) {
            if(widthPopupWindow!!.isShowing)
                widthPopupWindow!!.dismissTip()
            widthPopupWindow = null
        }
        if (widthPopupWindow == null) {
            widthPopupWindow = object: TransformersTip(anchorView, R.layout.graph_paint_width_selection_popup) {
                override fun initView(contentView: View) {
                    val itemsView = arrayOf(contentView.findViewById(R.id.width_item_view_1) as PaintWidthSelectItemView?,
                            contentView.findViewById(R.id.width_item_view_2) as PaintWidthSelectItemView?,
                            contentView.findViewById(R.id.width_item_view_3) as PaintWidthSelectItemView?)
                    // The width of element 0 selects the item: LINE_WIDTH_2 gives 1, LINE_WIDTH_3
                    // gives 2, and any other width or no focused shape gives item 0.
                    val selectedIndex = when(opBar.paintBoard.paintCanvas.focusedShape?.elements?.firstOrNull()?.width) {
                        LineStyle.LineWidthEnum.LINE_WIDTH_2 -> 1
                        LineStyle.LineWidthEnum.LINE_WIDTH_3 -> 2
                        else -> 0
                    }
                    itemsView.forEachIndexed { index, it ->
                        it?.select(index == selectedIndex)
                    }
                    itemsView.forEachIndexed { index, view ->
                        view?.setOnClickListener {
                            itemsView?.get(index)?.select(true)
                            itemsView.forEachIndexed{ i, item ->
                                if (i != index) {
                                    item?.select(false)
                                }
                            }
                            // Item i applies LineWidthEnum.values()[i], so the item order must
                            // follow the enum's declaration order.
                            val width = LineStyle.LineWidthEnum.values()[index]
                            opBar.updateLineWidth(width)
                            widthPopupWindow?.dismissTip()
                        }
                    }
                }

            }
        }
        widthPopupWindow?.apply {
            setArrowGravity(Gravity.BOTTOM)
            setBorderColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_border_color))
            setBgColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_popup_bg))
            setShadowColor(Color.parseColor("#08000000"))
            setShadowSizeDp(8)
            setArrowHeightDp(6)
            setRadiusDp(4)
            setArrowOffsetXDp(12)
            setArrowOffsetYDp(0)
            setShadowSizeDp(6)
            setTipGravity(65)
            setTipOffsetXDp(-12)
            setTipOffsetYDp(0)
            setBackgroundDimEnabled(false)
            setDismissOnTouchOutside(true)
            show()
        }
    }
    // An open font popup is closed before the text check, so tapping while a non-text shape is
    // focused just closes it and shows nothing.
    fun onClickFontBtn(anchorView: View) {
        if (fontPopupWindow != null) {
            if(fontPopupWindow!!.isShowing)
                fontPopupWindow!!.dismissTip()
            fontPopupWindow = null
        }
        val shape = opBar.paintBoard.paintCanvas.focusedShape
        if (shape !is TextMarkup) {
            return
        }

        if (fontPopupWindow == null) {
            fontPopupWindow = object: TransformersTip(anchorView, R.layout.graph_paint_font_selection_popup) {
                override fun initView(contentView: View) {
                    val itemsView = arrayOf(contentView.findViewById(R.id.font_item_view_1) as PaintFontSelectItemView?,
                            contentView.findViewById(R.id.font_item_view_2) as PaintFontSelectItemView?,
                            contentView.findViewById(R.id.font_item_view_3) as PaintFontSelectItemView?)
                    // TEXT_SIZE_1 to TEXT_SIZE_3 select items 0 to 2; any other value, including
                    // null, selects the middle item.
                    val selectedIndex = when(opBar.paintBoard.paintCanvas.focusedShape?.textSizeEnum) {
                        TextStyle.TextSizeEnum.TEXT_SIZE_1 -> 0
                        TextStyle.TextSizeEnum.TEXT_SIZE_2 -> 1
                        TextStyle.TextSizeEnum.TEXT_SIZE_3 -> 2
                        else -> 1
                    }
                    itemsView.forEachIndexed { index, it ->
                        it?.select(index == selectedIndex)
                    }
                    itemsView.forEachIndexed { index, view ->
                        view?.setOnClickListener {
                            itemsView?.get(index)?.select(true)
                            itemsView.forEachIndexed{ i, item ->
                                if (i != index) {
                                    item?.select(false)
                                }
                            }
                            // Item i applies TextSizeEnum.values()[i], so the items must follow
                            // the enum's declaration order.
                            val fontSize = TextStyle.TextSizeEnum.values()[index]
                            opBar.updateTextSize(fontSize)
                            fontPopupWindow?.dismissTip()
                        }
                    }
                }

            }
        }
        fontPopupWindow?.apply {
            setArrowGravity(Gravity.BOTTOM)
            setBorderColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_border_color))
            setBgColor(SkinResourcesUtils.getColor(R.color.stock_detail_paint_popup_bg))
            setShadowColor(Color.parseColor("#08000000"))
            setShadowSizeDp(8)
            setArrowHeightDp(6)
            setRadiusDp(4)
            setArrowOffsetXDp(12)
            setArrowOffsetYDp(0)
            setShadowSizeDp(6)
            setTipGravity(65)
            setTipOffsetXDp(-12)
            setTipOffsetYDp(-7)
            setBackgroundDimEnabled(false)
            setDismissOnTouchOutside(true)
            show()
        }
    }
    // After opBar hides the shape, the refresh reads the shape's visible flag; if the shape is now
    // hidden, the whole bar becomes INVISIBLE.
    fun onClickEyeBtn() {
        opBar.setInvisible()
        updateEyeBtnStatus()
    }
    // The button colour is refreshed from the shape's locked flag after the toggle, so it reflects
    // the result rather than the tap.
    fun onClickLockhBtn() {
        opBar.toggleLock()
        updateLockBtnStatus()
    }
    // No button state is refreshed here; the bar keeps whatever it showed before the erase.
    fun onClickEraseBtn() {
        opBar.eraseShape()
    }


    // Public so that a colour change made elsewhere can be shown on the toolbar's swatch without a
    // full setupView.
    fun updateColor(lineColorEnum: LineStyle.LineColorEnum) {
        colorBtn.setColor(LineStyle.getColorValueFromEnum(lineColorEnum))
    }

    // Offset from the finger's screen position to the bar's position, captured on ACTION_DOWN so
    // the bar keeps the same grip point while it moves.
    var dx = 0f
    var dy = 0f
    // Only a press inside the drag handle starts a drag, because only then does DOWN return true
    // and the later MOVE events arrive. The event position is in this bar's coordinates, while the
    // handle's bounds are in its parent's, and these agree when the handle is a direct child.
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (event.x < dragBtn.left || event.x > dragBtn.right) {
                    return false
                }
                if (event.y <dragBtn.top || event.y > dragBtn.bottom) {
                    return false
                }
                // Example: with view.x = 100 and rawX = 130, dx = -30; a later move to rawX = 200
                // places the bar at x = 170.
                dx = view.x - event.rawX;
                dy = view.y - event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Marks the bar as dragged, so autoAlignBarCenter no longer moves it.
                if (!barDraggedOnce) {
                    barDraggedOnce = true
                }
                // A zero-duration animation moves the bar straight to the finger position on every
                // MOVE event.
                animate().x(event.rawX + dx).y(event.rawY + dy).setDuration(0).start();
                return true
            }
            else -> return false
        }
    }
    // Shows a guide bubble under targetView inside container. It returns early when the hosting
    // Activity is destroyed or finishing, or when the target is not VISIBLE or has no visible area
    // on screen, since the bubble needs that rectangle to place itself.
    fun showBubble(container : ViewGroup, targetView: View, bubbleText: String?, safeYOffset: Int) {
        if (container.context is Activity && (container.context as Activity).isDestroyed) {
            return
        }
        if (container.context is Activity && (container.context as Activity).isFinishing) {
            return
        }
        if (targetView.visibility != View.VISIBLE) {
            return
        }
        val rect = Rect()
        if (!targetView.getGlobalVisibleRect(rect) || rect.width() == 0) {
            return
        }
        val bubble = ArrowBubble(targetView, container)
        // The bubble has no close button and sits at a fixed bottom position, offset vertically by
        // safeYOffset.
        bubble.setCloseVisible(false)
        bubble.setText(bubbleText)
        bubble.setTargetView(targetView)
        bubble.setBaseOffsetY(safeYOffset)
        bubble.setUpwardHint(-1)
        bubble.setFixedPosition(Gravity.BOTTOM)
        // The guide dims the screen with alpha 150, overlays the target, dismisses itself, and
        // does not treat outside touches as touchable.
        val builder: TPGuideBuilder = TPGuideBuilder()
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setOverlayTarget(true)
        builder.setAutoDismiss(true)
                .setOutsideTouchable(false)
        builder.addComponent(bubble as GuideComponent)
        val function = builder.createMinimumOneSecondGuide() as TPFunctionGuide
        // When the guide goes away, the bubble is marked dismissed; nothing is done when it is
        // shown.
        function.setCallback(object : TPGuideBuilder.OnVisibilityChangedListener {
            override fun onGuideDismiss() {
                bubble.markDismissed()
            }
            override fun onGuideShown() {
            }
        })
        function.showGuideView(container, 5000)
    }


}
