/*
 * Provides an inflated horizontal bar that shows one AI question from an AskAiModel and opens a
 * modal AI dialog when tapped. updateAiEntryData picks the question according to the model's
 * display mode and rebinds the click listeners on the icon and on both text views. Each click
 * checks login, builds a nested, URL-encoded route scheme and sends a click report. In rotate mode
 * the chosen index is saved to MMKV only when onAiBarVisible is called. Calling update and then
 * visible therefore advances the rotation by one question per showing.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.utility.TPRandom
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.remotecontrol.aidiversion.AiDiversionConfigMgr
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import com.tencent.portfolio.utils.TPMmkvUtil
import java.net.URLEncoder

/**
 * ai通用版入口——简版
 */
class SearchAiCommonBar(
    context: Context,
    aiScene: String,
    aiContentId: String
) : LinearLayout(context) {

    /** 透传上下文，后续用。  */
    private lateinit var mContext: Context
    /**
     * Scene and content id are both part of the MMKV keys, so each scene/content pair keeps its
     * own rotation position.
     */
    private var mAiScene = ""
    private var mAiContentId = ""

    private var mAiStikyItem: AskAiModel? = null
    private var mCurrentAiEntryData: AskAiModel.QuestionItem? = null
    /**
     * Index into the current question list. In rotate mode this is the value that
     * saveCurrentRotateQuestion persists.
     */
    private var mCurrentAiEntryIndex = 0

    private var mAskAiIcon: DesignSpecificationTextView? = null
    private var mTvTitle: DesignSpecificationTextView? = null
    private var mTvRotate: DesignSpecificationTextView? = null
    /**
     * Mode codes are compared with AskAiModel.display. The loop mode, the first mode and any
     * unknown code all fall through to showing the first question.
     */
    private var displayTypeFirst = 0
    private val displayTypeRandom = 1
    private val displayTypeLoop = 2
    private val displayTypeRotate = 3
    private var displayMode = displayTypeFirst


    init {
        // The views are bound here before any data arrives. Until updateAiEntryData runs, the text
        // views have no listeners and clicks do nothing.
        initView(context)
        mAiScene = aiScene
        mAiContentId = aiContentId
    }

    private fun initView(context: Context) {
        mContext = context
        val rootView = LayoutInflater.from(mContext)
            .inflate(R.layout.stockdetails_ai_entry_view, this)
        mAskAiIcon = rootView.findViewById<DesignSpecificationTextView>(R.id.ask_ai_icon)
        mTvTitle = rootView.findViewById<DesignSpecificationTextView>(R.id.box_ai_tips_textview)
        mTvRotate = rootView.findViewById<DesignSpecificationTextView>(R.id.box_ai_tips_textview_2)

    }

    /**
     * 跳转到xiaobao对话框页面。
     */
    private fun onClickAiEntry(aiStikyItem: AskAiModel.QuestionItem?, baseStockData: BaseStockData?, needAnswer: Boolean) {
        if (aiStikyItem == null) {
            return
        }
        val title = aiStikyItem.title
        val prompt = aiStikyItem.prompt
        val orgJsonStr = aiStikyItem.orgJsonStr
        // A blank scene defaults to "xiaobao". The chosen scene is sent as sourceFrom and also
        // selects the model name through AiDiversionConfigMgr.
        val scene: String = if (!aiStikyItem.scene.isNullOrEmpty()) {
            aiStikyItem.scene!!
        } else {
            "xiaobao"
        }
        val subScene: String = if (!aiStikyItem.subScene.isNullOrEmpty()) {
            aiStikyItem.subScene!!
        } else {
            ""
        }
        // 说明没有登陆，直接跳转到登陆页面
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // A logged-out user is sent to login, and the dialog is not opened afterwards. The user
        // has to tap again.
        if (!loginComponent.isLoggedIn) {
            loginComponent.launchLogin(mContext, 1)
            return
        }
        try {
            // The inner route carries the question text, prompt, model and raw server JSON, each
            // URL-encoded. stockCode is inserted without encoding, and needAnswer is formatted as
            // true or false.
            val url = String.format(
                "semiAi?stockCode=%s&sourceFrom=%s&aiDialogQuestion=%s&aiQuestionQuery=%s&defaultModelName=%s&serverObj=%s&stockName=%s&needAnswer=%b",
                *arrayOf(
                    baseStockData?.getStockCodeStr(),
                    URLEncoder.encode(scene, "UTF-8"),
                    URLEncoder.encode(title, "UTF-8"),
                    URLEncoder.encode(prompt, "UTF-8"),
                    URLEncoder.encode(AiDiversionConfigMgr.instance.getModelName(scene), "UTF-8"),
                    URLEncoder.encode(if (TextUtils.isEmpty(orgJsonStr)) "" else orgJsonStr,"UTF-8"),
                    URLEncoder.encode(baseStockData?.mStockName,"UTF-8"),
                    needAnswer
                )
            )
            // The inner route is embedded in a JSON info payload and encoded again. The SDModal
            // scheme below encodes it a third time, so each layer decodes its own level.
            val finalUrl = "\"qqstock://SHY?" + "info=" + URLEncoder.encode(
                "{\"p_key\":\"com.tencent.shy.search_ai\",\"p_url\":\"$url\",\"showNav\":false}\"",
                "UTF-8"
            ) + "\""
            // The modal height is 80% of the screen height, converted to dp. When the status-bar
            // height can be read, it is added first; if that lookup throws, the plain
            // screen-height value computed here is kept.
            var h: String = JarEnv.px2dip(mContext, JarEnv.sScreenHeight * 0.8f).toString()
            try {
                h = JarEnv.px2dip(
                    mContext, (JarEnv.sScreenHeight + StatusBarCompat.getStatusBarHeight(mContext)) * 0.8f
                ).toString()
            } catch (ignore: Exception) {
            }

            // The white skin gets a lighter cover (alpha 0x66) than other skins (alpha 0x99).
            val coverColorString = if ("skin_state_white" == SkinConfig.getSkinState(
                    PConfigurationCore.sApplicationContext
                )
            ) "#66000000" else "#99000000"

            val scheme = "qqstock://SDModal?info=" + URLEncoder.encode(
                "{\"url\":" + finalUrl + ",\"height\":" + h + ",\"coverColor\":" + "\"" + coverColorString + "\"" + ",\"cornerRadius\":\"8\"}",
                "UTF-8"
            )
            // The request code is 108 and the result code is 109. Both are passed to the router
            // together with the scheme.
            val requestCode = 100 + 8
            val resultCode = requestCode + 1
            RouterFactory.getInstance().jumpToSchemeWithCodes(mContext, scheme, null, requestCode, resultCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }

    private fun getCurrentRotateQuestion(): AskAiModel.QuestionItem? {
        if (mAiStikyItem?.questions != null) {
            // The stored signature is the ids joined with leading commas. For example, ids 5, 7
            // and 9 give ",5,7,9".
            val prefKeySort = "ai_common_bar_entry_qs_sort" + mAiContentId + "_" + mAiScene
            val prefKeyCur = "ai_common_bar_entry_qs_cur" + mAiContentId + "_" + mAiScene
            val questions = mAiStikyItem!!.questions!!
            var currentSort = ""
            for (question in questions) {
                currentSort = currentSort + "," + question.id
            }
            var position = 0
            // The rotation advances only when the question list matches the saved signature;
            // otherwise it restarts at 0. For example, with three questions and a saved index of
            // 2, (2 + 1) % 3 = 0 wraps back to the first question.
            if (TextUtils.equals(TPMmkvUtil.getString(prefKeySort), currentSort)) {
                position = TPMmkvUtil.getInt(prefKeyCur, 0) + 1
                position %= questions.size
            }
            mCurrentAiEntryIndex = position
            if (mCurrentAiEntryIndex >= 0 && mCurrentAiEntryIndex < questions.size) {
                return questions[mCurrentAiEntryIndex]
            }
            return questions[0]
        }
        return null
    }

    /**
     * This writes both the signature and the index, so the next getCurrentRotateQuestion call
     * continues from here. If this is never called, the same question is chosen again.
     */
    private fun saveCurrentRotateQuestion() {
        if (mAiStikyItem?.questions != null) {
            val prefKeySort = "ai_common_bar_entry_qs_sort" + mAiContentId + "_" + mAiScene
            val prefKeyCur = "ai_common_bar_entry_qs_cur" + mAiContentId + "_" + mAiScene
            val questions = mAiStikyItem!!.questions!!
            var currentSort = ""
            for (question in questions) {
                currentSort = currentSort + "," + question.id
            }
            TPMmkvUtil.putString(prefKeySort, currentSort)
            TPMmkvUtil.putInt(prefKeyCur, mCurrentAiEntryIndex)
        }
    }

    /**
     * 更新ai 入口的结构信息
     */
    fun updateAiEntryData(
        aiEntry: AskAiModel,
        baseStockData: BaseStockData?,
        reportExtInfo: HashMap<String, String>
    ) {
        // When the model has no question list, the model is still stored, but the mode, the shown
        // question and the listeners keep their previous values.
        mAiStikyItem = aiEntry
        if (mAiStikyItem?.questions != null) {
            displayMode = aiEntry.display
            if (displayMode == displayTypeRandom) {
                val questions = mAiStikyItem!!.questions!!
                // In random mode, the index returned by TPRandom is used directly to pick a
                // question.
                mCurrentAiEntryIndex = TPRandom.getRandomNum(questions.size, false)
                mCurrentAiEntryData = questions[mCurrentAiEntryIndex]
            }  else if (displayMode == displayTypeRotate) {
                mCurrentAiEntryData = getCurrentRotateQuestion()
            } else {
                val questions = mAiStikyItem!!.questions!!
                mCurrentAiEntryData = questions[0]
            }

            if (mCurrentAiEntryData != null && mTvTitle != null) {
                mTvTitle!!.text = mCurrentAiEntryData!!.title
            }

            if (mAskAiIcon != null) {
                // The listener reads mCurrentAiEntryData at click time but captures baseStockData
                // and reportExtInfo from this call. Every update replaces these listeners.
                mAskAiIcon!!.setOnClickListener(OnClickListener { view: View? ->
                    val itemData = mCurrentAiEntryData ?: return@OnClickListener
                    // The icon opens the dialog with needAnswer set to false. The two text views
                    // below pass true.
                    onClickAiEntry(itemData, baseStockData, false)

                    val exploreMap = HashMap<String, String>()
                    // The contentId reported is the question title, not the constructor's content
                    // id. This local value shadows the field.
                    val mAiContentId = itemData.title
                    if (mAiContentId != null) {
                        exploreMap["contentId"] = mAiContentId
                    }

                    val wyBoSubScene = itemData.subScene
                    if (wyBoSubScene != null) {
                        exploreMap["subScene"] = wyBoSubScene
                    }
                    // Caller-supplied entries are added last, so they override contentId and
                    // subScene when the keys collide.
                    exploreMap.putAll(reportExtInfo)
                    MDMG.getBossReportComponent().reportEvent("jichu.ai_xiaobao.ai_search_wenyuanbo_click", exploreMap)
                })
            }

            if (mTvTitle != null) {
                mTvTitle!!.setOnClickListener(OnClickListener { view: View? ->
                    val itemData = mCurrentAiEntryData ?: return@OnClickListener
                    onClickAiEntry(itemData, baseStockData, true)

                    val exploreMap = HashMap<String, String>()
                    val mAiContentId = itemData.title
                    if (mAiContentId != null) {
                        exploreMap["contentId"] = mAiContentId
                    }

                    val wyBoSubScene = itemData.subScene
                    if (wyBoSubScene != null) {
                        exploreMap["subScene"] = wyBoSubScene
                    }
                    exploreMap.putAll(reportExtInfo)
                    MDMG.getBossReportComponent().reportEvent("jichu.ai_search.xiaobao_entry_click", exploreMap)
                })
            }

            if (mTvRotate != null) {
                mTvRotate!!.setOnClickListener(OnClickListener { view: View? ->
                    val itemData = mCurrentAiEntryData ?: return@OnClickListener
                    onClickAiEntry(itemData, baseStockData, true)

                    val exploreMap = HashMap<String, String>()
                    val mAiContentId = itemData.title
                    if (mAiContentId != null) {
                        exploreMap["contentId"] = mAiContentId
                    }

                    val wyBoSubScene = itemData.subScene
                    if (wyBoSubScene != null) {
                        exploreMap["subScene"] = wyBoSubScene
                    }
                    exploreMap.putAll(reportExtInfo)
                    MDMG.getBossReportComponent().reportEvent("jichu.ai_search.xiaobao_entry_click", exploreMap)
                })
            }

        }

    }

    /**
     * This reports an arbitrary event name with the same payload the click handlers build. It does
     * nothing until a question has been chosen.
     */
    fun reportExploreEvent(exploreReport: String, reportExtInfo: HashMap<String, String>) {
        val currentData = mCurrentAiEntryData ?: return
        val exploreMap = HashMap<String, String>()
        val mAiContentId = currentData.title
        if (mAiContentId != null) {
            exploreMap["contentId"] = mAiContentId
        }

        val wyBoSubScene = currentData.subScene
        if (wyBoSubScene != null) {
            exploreMap["subScene"] = wyBoSubScene
        }
        exploreMap.putAll(reportExtInfo)
        MDMG.getBossReportComponent().reportEvent(exploreReport, exploreMap)
    }

    /**
     * Call this each time the bar is actually shown. In rotate mode, it records the displayed
     * index as the starting point for the next rotation.
     */
    fun onAiBarVisible() {
        if (mAiStikyItem == null) {
            return
        }
        if (displayMode == displayTypeRotate) {
            saveCurrentRotateQuestion()
        }
    }

}
