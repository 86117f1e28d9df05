/*
 * Runs the drawing toolbar shown over a stock chart: it wires the tool buttons so each click
 * creates a shape on the current tab of paintBoard, and it keeps the delete-all button enabled
 * only while that tab holds shapes. Line tools with variants open a TransformersTip popup anchored
 * to their button, and each popup item passes its own shape type number to onClickCreateBtn. The
 * text tool uses a soft keyboard flow instead: showKeyBoard records the request, the
 * KeyboardHeightProvider callback then places a one-line input bar above the keyboard on the
 * window's decor view, and Finish either creates the text shape or updates the one being edited.
 * The host must call onResume, onPause and onDestroy so the height observer is attached, detached
 * and closed, and the context must be an Activity that also implements IMaskView.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.animation.ValueAnimator

import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.foundation.JarEnv
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.bannerbubble.ArrowBubble
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.board.PaintBoard
import com.tencent.portfolio.graphics.paint.board.share.IPaintShareable
import com.tencent.portfolio.graphics.paint.tools.PaintReportTool
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.transformerstip.TransformersTip
import com.tencent.portfolio.utils.keyboard.KeyboardHeightObserver
import com.tencent.portfolio.utils.keyboard.KeyboardHeightProvider
import com.tencent.portfolio.widget.guideview.TPGuideBuilder
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

import java.lang.reflect.Method

/**
 * The context is cast to Activity both for keyBoardHeightProvider and for decorView, so building
 * the panel with any other context throws ClassCastException. attachedView is the view this panel
 * grows over: its measured height is the end height of the show animation, and it is made visible
 * again when the panel hides.
 */
class PaintToolBoxPanel @JvmOverloads constructor(
    val paintBoard: PaintBoard,
    val attachedView: View,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IShowKeyBoard, KeyboardHeightObserver {

    lateinit var paintBtn: TextView
    lateinit var shareRoot: View

    lateinit var horizontalLineRoot: RelativeLayout
    lateinit var slashLineRoot: RelativeLayout
    lateinit var trackLineRoot: RelativeLayout
    lateinit var rectRoot: RelativeLayout
    lateinit var goldenSeperateRoot: RelativeLayout
    lateinit var paintTtRoot: RelativeLayout
    /**
     * deleteAllIcon and deleteAllText are always switched together; every path that adds or clears
     * shapes updates both.
     */
    lateinit var deleteAllIcon: TextView
    lateinit var deleteAllText: TextView
    lateinit var deleteAllRoot: RelativeLayout

    /**
     * Each popup is rebuilt on every click of its button, and the previous one is dismissed first
     * if it is still showing, so these fields only hold the latest instance.
     */
    var horizontalLinePopup: TransformersTip? = null
    var slashLinePopup: TransformersTip? = null
    var trackPopup: TransformersTip? = null

    lateinit var guideInfoRoot: RelativeLayout

    /**
     * Toggled by paintBtn; when it turns false the panel makes all shapes visible again, cancels
     * the current canvas operation and hides itself.
     */
    var paintMode: Boolean = false

    lateinit var decorView: ViewGroup
    /**
     * Input bar for text shapes, inflated once in initKeyBoardInputView and added to the Activity
     * decor view rather than to this panel, so it can sit above the keyboard whatever height the
     * panel has.
     */
    var keyBoardInputView: View? = null
    var paintTtEdit: EditText? = null
    var paintTtLengthLimit: TextView? = null
    var paintTtCancel: TextView? = null
    var paintTtFinish: TextView? = null

    /**
     * Last positive landscape keyboard height, taken as the larger of the observer value and
     * reflectedKeyBoardHeight; showKeyBoardInputView uses it as the input bar's bottom margin and
     * leaves the bar alone while it is 0.
     */
    var keyBoardHeight: Int = 0
    /**
     * Set by showKeyBoard and cleared by the next positive landscape height callback, so the input
     * bar appears only once the keyboard has actually opened.
     */
    var needShowKeyBoard: Boolean = false
    /**
     * Created with the panel, but it only reports heights between onResume and onPause, and it is
     * released in onDestroy.
     */
    private val keyBoardHeightProvider: KeyboardHeightProvider = KeyboardHeightProvider(context as Activity).apply { }

    var onDoneClickedListener: OnClickListener? = null

    /**
     * Text handed to showKeyBoard. Non-empty means an existing text shape is being edited, so
     * Finish updates it through paintOpBar; empty means Finish creates a new shape of type 10. The
     * fixed fallback text is treated as empty when the edit box is filled.
     */
    var initialTextContent: String = ""

    /**
     * initView runs during construction, so every lateinit view and the keyboard input bar exist
     * before any other member is used.
     */
    init {
        initView(context)
    }

    fun updatePaintMode(paintMode: Boolean) {
        this.paintMode = paintMode
        updatePaintBtn()
    }

    private fun updatePaintBtn() {
    }

    /**
     * Both branches run inside post, so attachedView has been measured when the animation reads
     * its height. Showing animates layoutParams.height from 0 to attachedView.measuredHeight over
     * 250 ms. Hiding sets the panel INVISIBLE and attachedView VISIBLE. Neither branch does
     * anything when the panel is already in the requested state.
     */
    fun showView(show: Boolean) {
        if (show) {
            if (visibility != View.VISIBLE) {
                post {
                    val viewHeightValueAnimator: ValueAnimator = ValueAnimator.ofInt(0, attachedView.measuredHeight)
                    viewHeightValueAnimator.duration = 250
                    viewHeightValueAnimator.interpolator = AccelerateDecelerateInterpolator()
                    viewHeightValueAnimator.addUpdateListener { animation ->
                        val lp = layoutParams
                        val height = animation.animatedValue as Int
                        lp.height = height
                        // Example: with attachedView 300 px tall the frames run from 0 to 300, and
                        // only the frame at 0 passes both checks, so visibility and the delete-all
                        // state are set there.
                        if (height != attachedView.measuredHeight) {
                            if (height == 0) {
                                visibility = VISIBLE
                                setRemoveAllBtnEnableStatus()
                            }
                        }
                        layoutParams = lp
                    }
                    viewHeightValueAnimator.start()
                }
            }
        } else {
            if (visibility != INVISIBLE) {
                post {
                    visibility = INVISIBLE
                    attachedView.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Inflates the toolbox layout into this panel, looks up every tool root and wires its click
     * handler, then creates the keyboard input bar. decorView must be assigned before
     * initKeyBoardInputView, because that method adds the bar to it.
     */
    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.graph_paint_toolbox_panel, this, true)

        paintBtn = findViewById(R.id.paint_btn)

        horizontalLineRoot = findViewById(R.id.paint_horizontal_line_segment_root)
        slashLineRoot = findViewById(R.id.paint_line_root)
        trackLineRoot = findViewById(R.id.paint_double_track_root)
        rectRoot = findViewById(R.id.paint_rect_root)
        goldenSeperateRoot = findViewById(R.id.paint_golden_separate_root)
        paintTtRoot = findViewById(R.id.paint_tt_root)
        deleteAllIcon = findViewById(R.id.paint_delete_all)
        deleteAllText = findViewById(R.id.paint_delete_all_text)
        deleteAllRoot = findViewById(R.id.paint_delete_all_root)
        shareRoot = findViewById(R.id.paint_share_root)
        guideInfoRoot = findViewById(R.id.paint_guide_info_root)

        paintBtn.setOnClickListener {
            updatePaintMode(!paintMode)
            // Reached only when the click turned paint mode off: shapes on the current tab are
            // made visible again, the pending canvas operation is cancelled and the panel slides
            // away.
            if (!paintMode) {
                paintBoard.paintCanvas.getTabPaintCanvas(paintBoard.currentTab)?.setAllShapeVisible()
                paintBoard.paintCanvas.onCancelOpMode()
                updatePaintMode(false)
                showView(false)
            }
        }

        horizontalLineRoot.setOnClickListener(OnClickListener {
            onClickHorizontalLineBtn(horizontalLineRoot)
        })

        slashLineRoot.setOnClickListener(OnClickListener {
            onClickSlashLineBtn(slashLineRoot)
        })

        // Tools without variants create their shape directly: the rect, golden-separate and
        // paintTt roots pass 8, 9 and 10.
        rectRoot.setOnClickListener(OnClickListener {
            onClickCreateBtn(8)
        })

        trackLineRoot.setOnClickListener(OnClickListener {
            onClickTrackBtn(trackLineRoot)
        })

        goldenSeperateRoot.setOnClickListener(OnClickListener {
            onClickCreateBtn(9)
        })

        paintTtRoot.setOnClickListener(OnClickListener {
            onClickCreateBtn(10)
        })

        // Nothing happens when the current canvas, its shape list, or that list is empty, so the
        // confirmation dialog only appears when there is something to delete.
        deleteAllRoot.setOnClickListener(OnClickListener {
            val curShapeInfo = paintBoard.paintCanvas.curPaintCanvas?.getStockTabShapeInfo()
            if (curShapeInfo?.getShapeList().isNullOrEmpty()) {
                return@OnClickListener
            }
            confirmToDeleteAllShape()
        })

        // For this one stock code the share button is hidden, but its listener below is still set.
        if("us.VIX" == paintBoard.stockCode)
        {
            shareRoot.visibility = View.GONE
        }
        // Sharing is delegated to the hosting context when it implements IPaintShareable; the
        // click event is reported in either case.
        shareRoot.setOnClickListener {
            if (context is IPaintShareable) {
                context.doSharePaint(context, false)
            }
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.horizontal_share_btn_clicked", "stockid", paintBoard.stockCode)
        }

        // Opens the help page through the router, passing the package path and app id that the SHY
        // page frame needs along with a fixed article route, then reports the click.
        guideInfoRoot.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "shyPageFrameUrl",
                SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu")
            )
            bundle.putString(
                "shyRouterUrl", "index?articleStyle=fullTeach&id=${"SN20220624173440804c41e6"}"
            )
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            RouterFactory.getInstance()
                .jumpToSchemeWithBundle(context, "qqstock://SHY?", bundle)
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.doodle_toolbar_desc_click", "stockid", paintBoard.stockCode)
        }

        decorView = (context as Activity).window.decorView as ViewGroup
        initKeyBoardInputView()
    }

    /**
     * The button is enabled exactly when the current tab's shape list is non-empty; a null canvas
     * or list counts as empty because isNullOrEmpty is applied after the safe call. showView calls
     * it on its first frame so the button matches the tab being shown.
     */
    fun setRemoveAllBtnEnableStatus()
    {
        var curShapeInfo = paintBoard.paintCanvas.curPaintCanvas?.getStockTabShapeInfo()
        var removeAllEnable = !curShapeInfo?.getShapeList().isNullOrEmpty()
        deleteAllIcon.isEnabled = removeAllEnable
        deleteAllText.isEnabled = removeAllEnable
    }

    /**
     * Dismisses any previous horizontal popup, builds a new one anchored to anchorView whose two
     * items create shapes of type 1 and 5, styles it and shows it. The popup closes after an item
     * is chosen or on a touch outside it.
     */
    fun onClickHorizontalLineBtn(anchorView: View) {
        horizontalLinePopup?.run {
            if (isShowing) {
                dismissTip()
            }
        }
        horizontalLinePopup = null

        if (horizontalLinePopup == null) {
            // initView is overridden to wire the items inside the popup's content view; each item
            // dismisses whatever popup the field holds at click time.
            horizontalLinePopup = object : TransformersTip(anchorView, R.layout.graph_paint_toolbox_horizontal_line_popup) {
                override fun initView(contentView: View) {
                    val horizontalSegment: PaintToolBoxPopupItemView =
                        contentView.findViewById(R.id.horizontal_line_segment)
                    val horizontalStraight: PaintToolBoxPopupItemView =
                        contentView.findViewById(R.id.horizontal_straight_line)

                    horizontalSegment.setOnClickListener(OnClickListener {
                        onClickCreateBtn(1)
                        horizontalLinePopup?.dismissTip()
                    })

                    horizontalStraight.setOnClickListener(OnClickListener {
                        onClickCreateBtn(5)
                        horizontalLinePopup?.dismissTip()
                    })
                }
            }
        }

        // Gravity and offset values are passed to TransformersTip as they stand; the same style
        // block is repeated in the slash and track popups, so change all three together.
        horizontalLinePopup?.let {
            it.setArrowGravity(514)
            it.setBorderColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider))
            it.setBgColor(SkinResourcesUtils.getColor(R.color.tp_color_shadow8))
            it.setShadowColor(Color.parseColor("#08000000"))
            it.setShadowSizeDp(8)
            it.setArrowHeightDp(6)
            it.setRadiusDp(4)
            it.setArrowOffsetXDp(0)
            it.setArrowOffsetYDp(12)
            it.setShadowSizeDp(6)
            it.setTipGravity(34)
            it.setTipOffsetXDp(3)
            it.setTipOffsetYDp(-7)

            it.setBackgroundDimEnabled(false)
            it.setDismissOnTouchOutside(true)

            it.show()
        }
    }

    /**
     * Same flow as onClickHorizontalLineBtn, with three items passing shape types 2, 4 and 3.
     */
    fun onClickSlashLineBtn(anchorView: View) {
        slashLinePopup?.run {
            if (isShowing) {
                dismissTip()
            }
        }
        slashLinePopup = null

        if (slashLinePopup == null) {
            slashLinePopup = object : TransformersTip(anchorView, R.layout.graph_paint_toolbox_slash_line_popup) {
                override fun initView(contentView: View) {
                    val segmentLine: PaintToolBoxPopupItemView = contentView.findViewById(R.id.line_segment)
                    val straightLine: PaintToolBoxPopupItemView = contentView.findViewById(R.id.straight_line)
                    val rayLine: PaintToolBoxPopupItemView = contentView.findViewById(R.id.rayline)

                    segmentLine.setOnClickListener(OnClickListener {
                        onClickCreateBtn(2)
                        slashLinePopup?.dismissTip()
                    })

                    straightLine.setOnClickListener(OnClickListener {
                        onClickCreateBtn(4)
                        slashLinePopup?.dismissTip()
                    })

                    rayLine.setOnClickListener(OnClickListener {
                        onClickCreateBtn(3)
                        slashLinePopup?.dismissTip()
                    })
                }
            }
        }

        slashLinePopup?.let {
            it.setArrowGravity(514)
            it.setBorderColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider))
            it.setBgColor(SkinResourcesUtils.getColor(R.color.tp_color_shadow8))
            it.setShadowColor(Color.parseColor("#08000000"))
            it.setShadowSizeDp(8)
            it.setArrowHeightDp(6)
            it.setRadiusDp(4)
            it.setArrowOffsetXDp(0)
            it.setArrowOffsetYDp(12)
            it.setShadowSizeDp(6)
            it.setTipGravity(34)
            it.setTipOffsetXDp(3)
            it.setTipOffsetYDp(-7)

            it.setBackgroundDimEnabled(false)
            it.setDismissOnTouchOutside(true)

            it.show()
        }
    }

    /**
     * Same flow as onClickHorizontalLineBtn, with two items passing shape types 6 and 7.
     */
    fun onClickTrackBtn(anchorView: View) {
        trackPopup?.run {
            if (isShowing) {
                dismissTip()
            }
        }
        trackPopup = null

        if (trackPopup == null) {
            trackPopup = object : TransformersTip(anchorView, R.layout.graph_paint_toolbox_track_popup) {
                override fun initView(contentView: View) {
                    val doubleTrack: PaintToolBoxPopupItemView = contentView.findViewById(R.id.double_track)
                    val tripleTrack: PaintToolBoxPopupItemView = contentView.findViewById(R.id.triple_track)

                    doubleTrack.setOnClickListener(OnClickListener {
                        onClickCreateBtn(6)
                        trackPopup?.dismissTip()
                    })

                    tripleTrack.setOnClickListener(OnClickListener {
                        onClickCreateBtn(7)
                        trackPopup?.dismissTip()
                    })
                }
            }
        }

        trackPopup?.let {
            it.setArrowGravity(514)
            it.setBorderColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider))
            it.setBgColor(SkinResourcesUtils.getColor(R.color.tp_color_shadow8))
            it.setShadowColor(Color.parseColor("#08000000"))
            it.setShadowSizeDp(8)
            it.setArrowHeightDp(6)
            it.setRadiusDp(4)
            it.setArrowOffsetXDp(0)
            it.setArrowOffsetYDp(12)
            it.setShadowSizeDp(6)
            it.setTipGravity(34)
            it.setTipOffsetXDp(3)
            it.setTipOffsetYDp(-7)

            it.setBackgroundDimEnabled(false)
            it.setDismissOnTouchOutside(true)

            it.show()
        }
    }

    /**
     * Needs the coordinate of the current tab's canvas; when that tab has no canvas the click is
     * ignored. For every type except 10, the shape is created through paintToolBox and reported
     * when PaintReportTool maps its type to an event id. Delete-all is then enabled, since the tab
     * now holds a shape, and the board is re-rendered even if createShape returned null.
     */
    fun onClickCreateBtn(shapeType: Int) {
        var coordinate = paintBoard.paintCanvas.getTabPaintCanvas(paintBoard.currentTab)?.coordinate

        if (coordinate != null) {
            // text shapes are created after the input bar is confirmed
            if(shapeType == 10){
                // Type 10 only opens the keyboard with empty initial text, so the Finish button
                // later creates the shape. This relies on paintTtEdit having been set by
                // initKeyBoardInputView during init.
                showKeyBoard(paintTtEdit!!, "")
            }else {
                var shape = paintBoard.paintToolBox.createShape(shapeType, coordinate)

                shape?.let {
                    val eventID = PaintReportTool.reportEvent(it.shapeType)
                    if (eventID != null) {
                        MDMG.getBossReportComponent().reportEvent(
                            eventID,
                            "stockid", paintBoard.stockCode
                        )
                    }
                    if (!deleteAllIcon.isEnabled) {
                        deleteAllIcon.isEnabled = true
                    }

                    if (!deleteAllText.isEnabled) {
                        deleteAllText.isEnabled = true
                    }

                }

                paintBoard.requestRender()
            }
        }
    }

    /**
     * Clears shapes through paintToolBox, then disables both delete-all views directly instead of
     * re-reading the shape list.
     */
    private fun removeAllShapeOfCurTab() {
        paintBoard.paintToolBox.removeAllShape()
        paintBoard.requestRender()

        deleteAllIcon.isEnabled = false
        deleteAllText.isEnabled = false
    }

    /**
     * Shows a two-button dialog that cannot be cancelled. Only the right button deletes and
     * reports; the left one just closes the dialog.
     */
    fun confirmToDeleteAllShape() {
        val listener: IDialogMenuClickListener = object : IDialogMenuClickListener {
            override fun onRightClick() {
                removeAllShapeOfCurTab()
                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.doodle_toolbar_delete_all_click", "stockid", paintBoard.stockCode
                )
            }

            override fun onLeftClick() {

            }
        }
        val builder = PureTextDialogBuilder.Builder(
            context, false, ContentStyle.MultiLine,
            BottomMenuStyle.Double
        ).apply {
            setContentStr("删除后，将清空当前周期全部画线和文字，确认删除吗？")
            setLeftTextStr("取消")
            setRightTextStr("确认")
            setCancelable(false)
            setMenuClickListener(listener)
            setLifeCycleListener(null)
        }.build()


        if(builder.build()!=null){
            builder.build().show()
        }
    }

    /**
     * Runs once: the null check on keyBoardInputView stops a second call from adding another bar.
     * The bar is inflated with this panel as parent only to resolve layout attributes
     * (attachToRoot is false). It is then added to decorView at the bottom, 49 dp tall and GONE
     * until a keyboard height is known.
     */
    private fun initKeyBoardInputView() {
        if (keyBoardInputView == null) {
            val context = context
            if (context != null) {
                keyBoardInputView = LayoutInflater.from(context).inflate(R.layout.graph_paint_tt_keyboard, this, false)

                paintTtEdit = keyBoardInputView?.findViewById(R.id.paint_tt_text_content_edit)
                paintTtLengthLimit = keyBoardInputView?.findViewById(R.id.paint_tt_text_content_length_limit)
                paintTtCancel = keyBoardInputView?.findViewById(R.id.paint_tt_text_cancel)
                paintTtFinish = keyBoardInputView?.findViewById(R.id.paint_tt_text_finish)

                // 输入监听
                paintTtEdit?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    // Shows the character count against 20, e.g. 7 characters gives "7/20", and
                    // colours it red only when the count is exactly 20.
                    override fun afterTextChanged(s: Editable?) {
                        if (s != null) {
                            paintTtLengthLimit?.text = s.length.toString() + "/20"
                            if (s.length == 20) {
                                paintTtLengthLimit?.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Red))
                            } else {
                                paintTtLengthLimit?.setTextColor(
                                    DesignSpecificationColorUtil.getColor(TPColor.LightGray2)
                                )
                            }
                        }
                    }
                })

                // 取消
                paintTtCancel?.setOnClickListener {
                    hideKeyBoard()
                }

                paintTtFinish?.setOnClickListener {
                    // Empty input becomes null before it is passed on, and the keyboard is hidden
                    // before any shape work.
                    val contentText = paintTtEdit?.text.toString().let {
                        if (it.equals("")) null
                        else it
                    }
                    hideKeyBoard()

                    // When editing, the text, or the fixed fallback text if it is empty, goes to
                    // paintOpBar. Otherwise a type-10 shape is created at the current tab's
                    // coordinate, with the same reporting and delete-all enabling as
                    // onClickCreateBtn.
                    if(initialTextContent.length > 0){
                        paintBoard.paintOpBar.updateTextContent(contentText ?: "请点击添加标注")
                    }else{

                        val coordinate = paintBoard.paintCanvas.getTabPaintCanvas(paintBoard.currentTab)?.coordinate

                        coordinate?.let{
                            var shape = paintBoard.paintToolBox.createShape(10, it, contentText)

                            shape?.let { it ->
                                val eventID = PaintReportTool.reportEvent(it.shapeType)
                                if (eventID != null) {
                                    MDMG.getBossReportComponent().reportEvent(
                                        eventID,
                                        "stockid", paintBoard.stockCode
                                    )
                                }
                                if (!deleteAllIcon.isEnabled) {
                                    deleteAllIcon.isEnabled = true
                                }

                                if (!deleteAllText.isEnabled) {
                                    deleteAllText.isEnabled = true
                                }
                            }

                            paintBoard.requestRender()

                        }
                    }

                }

                val keyBoardParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(49.0F))
                keyBoardParams.gravity = Gravity.BOTTOM

                keyBoardInputView?.visibility = View.GONE
                // Attached to the decor view, so the bar overlays the whole window and its bottom
                // margin can lift it above the keyboard.
                decorView.addView(keyBoardInputView, keyBoardParams)

            }
        }
    }

    /**
     * Precondition: the context must implement IMaskView, or the cast throws; a null mask view is
     * skipped.
     */
    private fun showMaskView(isShow: Boolean) {
        val context = context
        if (context != null) {
            val maskView = (context as IMaskView).getMaskView()
            if (maskView != null) {
                maskView.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Changes the bar only once a positive keyBoardHeight is known. It fills the edit box with
     * initialTextContent, treating the fallback text as empty and cutting it to 20 characters (a
     * 25-character label keeps its first 20), puts the cursor at the end, and lifts the bar by
     * keyBoardHeight as its bottom margin.
     */
    private fun showKeyBoardInputView() {
        if (keyBoardHeight > 0 && keyBoardInputView != null) {
            keyBoardInputView?.visibility = View.VISIBLE

            var text: String = if( initialTextContent.equals("请点击添加标注")) "" else initialTextContent
            if (text.length > 20) {
                text = text.substring(0, 20)
            }

            paintTtEdit?.setText(text)
            paintTtEdit?.requestFocus()
            paintTtEdit?.setSelection(text.length)

            val keyBoardParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(49.0F))
            keyBoardParams.gravity = Gravity.BOTTOM
            keyBoardParams.setMargins(0, 0, 0, keyBoardHeight)
            keyBoardInputView?.layoutParams = keyBoardParams
        }

        // The mask is posted with a 200 delay whether or not the bar was shown.
        TPThreadService.getInst().postDelayed({
            showMaskView(true)
        }, 200)
    }

    /**
     * needDelay is set by the keyboard-hidden callback, so the mask goes away after the same 200
     * delay used when showing it; the bar itself is hidden at once in both cases.
     */
    private fun hideKeyBoardInputView(needDelay: Boolean = false) {
        if (needDelay) {
            TPThreadService.getInst().postDelayed({
                showMaskView(false)
            }, 200)
        } else {
            showMaskView(false)
        }

        keyBoardInputView?.visibility = View.GONE
    }

    /**
     * Opens the soft keyboard on view and records the request; the input bar itself appears later
     * from onKeyboardHeightChanged, not here. textContent becomes initialTextContent, which
     * decides whether Finish edits or creates.
     */
    override fun showKeyBoard(view: View, textContent: String) {
        val context = context
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }

        needShowKeyBoard = true
        initialTextContent = textContent
    }

    /**
     * Hides the soft keyboard for this panel's window, then hides the input bar and the mask
     * without delay.
     */
    fun hideKeyBoard() {
        val context = context
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        hideKeyBoardInputView()
    }

    // 通过反射获取软键盘高度
    private val reflectedKeyBoardHeight: Int
        get() {
            // Calls the InputMethodManager method named below by reflection through
            // ReflectMonitor. Any exception, such as that method being absent, is printed and
            // leaves the result at 0, so callers fall back to the observer's height.
            var keyBoardHeight = 0
            try {
                val clazz = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                @SuppressLint("PrivateApi") val mHandlerField: Method =
                    clazz.javaClass.getMethod("getInputMethodWindowVisibleHeight")
                mHandlerField.isAccessible = true
                keyBoardHeight = ReflectMonitor.invoke(mHandlerField, clazz) as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return keyBoardHeight
        }


    /**
     * Attaches this panel as observer and starts the provider; it pairs with onPause, which
     * detaches the observer, and with onDestroy, which closes the provider.
     */
    fun onResume() {
        keyBoardHeightProvider.setObserver(this)
        keyBoardHeightProvider.show()
    }

    fun onPause() {
        keyBoardHeightProvider.setObserver(null)
    }

    fun onDestroy() {
        keyBoardHeightProvider.close()
    }

    // 键盘显示回调
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Only landscape callbacks count. A positive height takes the larger of both sources:
        // observer 600 and reflection 650 gives 650, while a failed reflection gives 0 and keeps
        // 600. A pending showKeyBoard request is consumed once here to show the bar. A zero or
        // negative height hides the bar, and the mask after a delay.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (height > 0) {
                keyBoardHeight = height.coerceAtLeast(reflectedKeyBoardHeight)
                if (needShowKeyBoard) {
                    needShowKeyBoard = false
                    showKeyBoardInputView()
                }
            } else {
                hideKeyBoardInputView(true)
            }
        }
    }

    /**
     * Shows an arrow bubble with bubbleText at targetView inside container through TPGuideBuilder,
     * shifted by safeYOffset. It returns without showing anything when the container's Activity is
     * destroyed or finishing, when targetView is not VISIBLE, or when targetView has no visible
     * area on screen or zero visible width.
     */
    fun showBubble(container: ViewGroup, targetView: View, bubbleText: String?, safeYOffset: Int){
        if ((container.context is Activity) && (container.context as Activity).isDestroyed) {
            return
        }else if((container.context is Activity) && (container.context as Activity).isFinishing){
            return
        }

        targetView.run {
            if (visibility != View.VISIBLE) {
                return
            }

            val rect = Rect()
            if (this.getGlobalVisibleRect(rect) && rect.width() != 0) {
                val guideView = ArrowBubble(this, container)
                guideView.setCloseVisible(false)
                guideView.setText(bubbleText)
                guideView.setTargetView(targetView)
                guideView.setAnchor(1)
                guideView.setBaseOffsetY(safeYOffset)
                val builder = TPGuideBuilder().apply {
                    setTargetView(targetView)
                    setAlpha(150)
                    setOverlayTarget(true)
                    setAutoDismiss(true)
                    setOutsideTouchable(false)
                }
                builder.addComponent(guideView)
                // The guide is shown with 5000 passed as its display time, and its dismiss
                // callback marks the bubble as dismissed.
                val guide = builder.createMinimumOneSecondGuide()
                guide.setCallback(object : TPGuideBuilder.OnVisibilityChangedListener {
                    override fun onGuideShown() {
                    }

                    override fun onGuideDismiss() {
                        guideView.markDismissed()
                    }
                })
                guide.showGuideView(container, 5000)
            }
        }
    }
}
