/*
 * Shows a sortable stock list for one board code: rows are fetched from a rank service and rebuilt
 * into mockList after each reply. created() reads the page parameters, derives stockCode, starts
 * the first load and reads the stored delay-tips flag. When isHKLv2 is set, it also starts a timer
 * that reloads through the market-status module, and pageWillDestroy() cancels that timer. The
 * sort header writes requestTag and sortType, then calls loadDataFromServer with force; replies
 * are cached per tag and sort key, and requesting and requestSeq decide which reply is applied.
 * Top-level helpers below the class supply the navigation bar, close button, loading area and
 * header row.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewAttr
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewEvent
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.module.TPI18nModule
import com.tencent.qqstock.kuikly.module.TPMarketStatusModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.widget.basic.FrostedGlass
import com.tencent.qqstock.kuikly.widget.basic.FrostedGlassText
import com.tencent.qqstock.kuikly.widget.basic.ShadowProp
import com.tencent.qqstock.kuikly.widget.basic.Tips
import com.tencent.qqstock.kuikly.widget.list.QSStaticListSortHeaderParams
import com.tencent.qqstock.kuikly.widget.list.QSStaticRankItem
import com.tencent.qqstock.kuikly.widget.list.QSStaticRankItemView
import com.tencent.qqstock.kuikly.widget.list.qsStaticListSortHeader
import kotlin.math.min

/**
 * Page state is mostly observable, so writing requestTag, sortType, mockList, isDelay, lv1Limit or
 * showDelayTips re-runs the vif, vbind and vfor blocks in body() that read them.
 */
class CStockDetailHKZSStockListDetailPage : BasePager() {
    lateinit var listViewRef: ViewRef<ListView<*,*>>
    var refreshRef: ViewRef<RefreshView>? = null

    /**
     * Reset to 0 when the sort changes; the loads shown here pass offset 0 directly rather than
     * reading this field.
     */
    var startIndex = 0
    /**
     * Holds one JSONObject per row, from index 0 up to the reply's total. Rows the cache has not
     * filled are empty JSONObjects, and the list is replaced wholesale after each applied reply.
     */
    var mockList: ObservableList<JSONObject> by observableList<JSONObject>()
        private set
    var stockCode = ""
    /**
     * Column key sent as sort_type. It also picks the cache bucket and the header arrow, so it
     * must match a key in the header's sortMap.
     */
    var requestTag by observable("priceRatio")
    var sortType: QSSortType by observable(QSSortType.DESC)
    /**
     * Incremented for each request sent. A reply is applied only if its captured seq still equals
     * this value. For example, if request 1 is in flight when a sort change sends request 2, the
     * late reply 1 is dropped.
     */
    private var requestSeq = 0

    /**
     * maxPageCount is the count sent with every load shown here, so each request asks for rows 0
     * through 199.
     */
    var endIndex = 200
    var maxPageCount = 200

    /**
     * Set from the reply's meta.lv1_limit. When true, the rebuilt list is cut to at most 20 rows
     * and the footer shows the limit text.
     */
    private var lv1Limit by observable(false) //免费用户只能看前二十
    var isDelay by observable(false)            //是否延时行情
        private set

    var totalNum by observable(0)  //总数
        private set

    //        <menuKey,<startIndex,JSONObject>
    private var cacheMap: MutableMap<String, MutableMap<Int, JSONObject>> = mutableMapOf()
    var refreshText by observable("更新中")  //刷新文案

    var refreshTime by observable(DateTime.currentTimestamp())  //刷新时间
        private set

    var isHKLv2 by observable(false)        //是否是港股二级流动性行情
        private set

    var requesting by observable(false)    //是否正在刷新
        private set

    var showDelayTips by observable(false)  //是否展示延时说明弹框，默认false，由storage决定
    val showDelayTipsKey = "com.tencent.portfolio.stockdetail.hk.zs.stocklist.detail.tips.Key"

    /**
     * Order matters here: stockCode must be derived before the first load and before the report
     * event, because both read it.
     */
    override fun created() {
        super.created()
        isHKLv2 = (pagerData.params.optString("hkLv2", "0") == "1")
        // Without hkLv2 equal to "1" the code gets "_delay" appended; for example, stockCode "X"
        // becomes "X_delay". That suffixed value is what gets sent as board_type.
        stockCode = pagerData.params.optString("stockCode", "") + if (isHKLv2) {
            ""
        } else {
            "_delay"
        }
        // The first load is not forced, so it relies on requesting being false at creation.
        loadDataFromServer(stockCode, requestTag, sortType, 0, maxPageCount)
        if (!isHKLv2) {
            val storageModule = acquireModule<TPStorageModule>("KuiklyStorageModule")
            // The tips are shown unless the stored value is exactly the string "1". A null value,
            // a non-String value or any other string shows them; the Tips close handler stores
            // "1".
            storageModule.getGlobalItem(showDelayTipsKey) { showDelayTipsValue ->
                showDelayTips = showDelayTipsValue == null || showDelayTipsValue !is String || showDelayTipsValue != "1"
            }
        }

        if (isHKLv2) {
            // Each tick asks the market-status module for the HK state, then reloads page 0 from
            // its callback. That reload is not forced, so a tick is skipped while an earlier
            // request is still pending.
            timer.schedule(5000, 5000) {
                // 获取港股市场状态
                acquireModule<TPMarketStatusModule>("KuiklyBridgeMarketStatusModule").apply {
                    this.marketStatus(QSMarketStateKind.HK) {
                        loadDataFromServer(stockCode, requestTag, sortType, 0, maxPageCount)
                    }
                }
            }
        }

        // The browse event is reported once per creation, with the derived stockCode, including
        // any "_delay" suffix.
        val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val params = HashMap<String, String>()
        params["stockid"] = stockCode
        reportModule.trackCustomEvent("stock_index.stock_index_detail.detail_brow", params)
    }

    /**
     * Declared after created() but initialized at construction, so it already exists when
     * created() schedules on it.
     */
    private var timer = Timer()
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Stops the periodic reload so no further timer-driven requests start after the page is
        // destroyed.
        timer.cancel()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }
            // 自定义导航条
            NavigationBarView {
                attr {
                    navigationBarAttr()
                }
                event {
                    navigationBarEvent()(this)
                }

                // The extra absolutely positioned 44-by-44 view is added only on the isHKLv2
                // variant.
                if (this@CStockDetailHKZSStockListDetailPage.isHKLv2) {
                    View {
                        attr {
                            closeButtonAttr()
                        }
                    }
                }
            }

            vif({
                showDelayTips
            }) {
                // Closing hides the banner at once and stores "1" under showDelayTipsKey, so
                // created() keeps it hidden on later visits.
                Tips(Color(0xFFF6E6C4).hexColor, {
                    showDelayTips = false
                    val storageModule = acquireModule<TPStorageModule>("KuiklyStorageModule")
                    storageModule.putGlobalItem(showDelayTipsKey, "1")
                }) {
                    attr {
                        marginTop(10f)
                        marginLeft(10f)
                        marginRight(10f)
                    }
                    FrostedGlassText {
                        attr {
                            paddingTop(8f)
                            paddingLeft(10f)
                            paddingRight(30f)
                            paddingBottom(8f)
                            boxShadow(ShadowProp(Color.BLACK, color = Color(0x10000000)))
                        }
                        FrostedGlass()
                        Text {
                            attr {
                                color(Color(0xFF5A4536))
                                fontSize(14f)
                                lineBreakModeTailTruncation()
                                flex(1f)
                                lineHeightMultiplier(1.36f)
                                lines(2)
                                text("  ${TPI18nModule.getText("StockList_HK_Delay_Tips")}")
                            }
                        }
                    }
                }
            }
            //延时tips结束
            // 这里添加带参数的组件

            qsStaticListSortHeader({
                // Maps request keys to column titles. priceRatio gets a different title, and
                // turnoverRate is added only, when stockCode starts with "HKZS_".
                val sortMap = JSONObject().apply {
                    this.put("performDealNum", TPI18nModule.getText("StockList_PriceRatio")) //涨跌幅
                    if (stockCode.startsWith("HKZS_")) {
                        this.put("priceRatio", TPI18nModule.getText("StockList_PriceRatio")) //涨跌幅
                        this.put(
                            "turnoverRate", TPI18nModule.getText("StockList_TurnoverRate")
                        ) //换手率
                    } else {
                        this.put("priceRatio", TPI18nModule.getText("StockList_Price_HK_ZS")) //涨跌幅
                    }

                    this.put("turnover", TPI18nModule.getText("StockList_Turnover")) //成交额
                    this.put(
                        "lastPrice", TPI18nModule.getText("StockList_LastPrice")
                    )  //现价
                    this.put("selfPeRatio", TPI18nModule.getText("StockList_SelfPeRatio")) //市盈率
                    this.put("riseSpeed", TPI18nModule.getText("STOCK_LIST_RISE_SPEED")) //涨速
                    this.put("priceVolRatio", TPI18nModule.getText("FastMenu_StockDetail_VolRatio")) //量比
                    this.put("vol", TPI18nModule.getText("STOCK_LIST_VOLUMN")) //成交量
                    this.put("vot", TPI18nModule.getText("STOCK_LIST_AMOUNT")) //成交额
                    this.put(
                        "totalValue", TPI18nModule.getText("STOCK_LIST_ZONGSHIZHI")
                    ) //总市值
                    this.put(
                        "freeValue", TPI18nModule.getText("STOCK_LIST_FREE_VALUE")
                    ) //流通市值
                    this.put(
                        "vol5MinPerCent",
                        TPI18nModule.getText("STOCK_LIST_VOL_5_PERCENT")
                    ) //5分钟涨幅
                    this.put(
                        "vol5Days", TPI18nModule.getText("STOCK_LIST_VOL_5_DAYS")
                    )  //5日量比
                    this.put(
                        "vol10Days",
                        TPI18nModule.getText("STOCK_LIST_VOL_10_DAYS")
                    ) //10日量比
                    this.put("mainIn", TPI18nModule.getText("STOCK_LIST_ZHULIUJIN")) //主力净流入
                    this.put(
                        "roePressure",
                        TPI18nModule.getText("STOCK_LIST_JINGZICHANSHOUYILV")
                    ) //净资产收益率(ttm)
                    this.put("taPressure", TPI18nModule.getText("STOCK_LIST_ZONGZICHANSHOUYILV")) //总资产(ttm)
                    this.put(
                        "netProfitRatio5DayAvg",
                        TPI18nModule.getText("STOCK_LIST_JINGLIRUNSHOUYILV")
                    ) //净利润(ttm)

                }

                // The callback receives the chosen column key and direction. It trims the key,
                // stores both fields and reloads from offset 0.
                return@qsStaticListSortHeader QSStaticListSortHeaderParams(
                    requestTag,
                    sortType,
                    sortMap,
                    { type, key ->
                        requestTag = type.trim()
                        sortType = key
                        startIndex = 0
                        // Forced so a sort change is sent even while another request is running.
                        // The requestSeq bump then drops that older reply.
                        this@CStockDetailHKZSStockListDetailPage.loadDataFromServer(stockCode,requestTag,sortType,0,maxPageCount,true)
                        // listViewRef is lateinit and set only once the List has been built.
                        // Before the first data arrives the list does not exist yet, so the scroll
                        // is skipped.
                        if (this@CStockDetailHKZSStockListDetailPage::listViewRef.isInitialized) {
                            listViewRef.view?.scrollToIndex(0, 0, false)
                        }
                    })
            })
            // 加载中UI
            vif({
                // Shows the loading UI while mockList is empty. This is the case before the first
                // applied reply.
                mockList.size <= 0
            }) {
                if (isHKLv2) {
                    View {
                        attr {
                            left(0f)
                            right(0f)
                            defaultHKLv2LoadingUI()
                            justifyContentCenter()
                        }
                    }

                } else {
                    ActivityIndicator {
                        attr {
                            color(this@CStockDetailHKZSStockListDetailPage.theme.joinStarBtnBlue)
                            self {
                                pcMarginLeft(16f)
                                pcMarginRight(16f)
                            }
                            pcFlex(1f)
                            pcHeight(40f)
                            height(25f)
                            minHeight(25f)
                        }
                    }
                }
            }
            velse {
                vif({
                    isHKLv2
                }) {
                    // Keyed on tag and direction, so the header row is rebuilt whenever either
                    // changes, and the arrow from hkLv2TableHeader moves with it.
                    vbind({ "${requestTag}_${sortType}" }) {
                        val tabCounter = JSONObject().apply {
                            hkLv2TableHeader(this@CStockDetailHKZSStockListDetailPage)
                        }
                        // The header reuses the row view with index -1 and the header JSONObject
                        // as its data.
                        QSStaticRankItemView(
                            getPager(),
                            QSStaticRankItem(
                                dataObject = tabCounter,
                                index = -1,
                                valueTag = requestTag,
                                addr = this@CStockDetailHKZSStockListDetailPage.stockCode
                            ),
                            this@CStockDetailHKZSStockListDetailPage.mockList.size
                        )
                    }
                }
                // 股票列表：每只股票一行，点击打开个股页
                List {
                    // Setting the ref here is what makes listViewRef initialized for the
                    // scroll-to-top in the sort callback.
                    ref { listViewRef = it }
                    attr {
                        flex(1f)
                        alignSelfStretch()
                        backgroundColor(theme.contentLayer)
                    }
                    // Placeholder rows, which are empty JSONObjects, are rendered through the same
                    // row view and click handler as filled ones.
                    vforIndex({ mockList }) { item, index, _ ->
                        View {
                            attr { alignSelfStretch() }
                            event { click(ItemClickHandler(item, this@CStockDetailHKZSStockListDetailPage)) }
                            QSStaticRankItemView(
                                getPager(),
                                QSStaticRankItem(item, index, requestTag, this@CStockDetailHKZSStockListDetailPage.stockCode),
                                this@CStockDetailHKZSStockListDetailPage.mockList.size
                            )
                        }
                    }
                }
                vif({
                    isDelay || lv1Limit
                }) {
                    Text {
                        attr {
                            // When both flags are set, the delay text wins over the 20-row note.
                            text(
                                if (this@CStockDetailHKZSStockListDetailPage.isDelay) {
                                    TPI18nModule.getText("StockList_HK_Delay")
                                } else if (this@CStockDetailHKZSStockListDetailPage.lv1Limit) {
                                    "* ${TPI18nModule.getText("STOCK_LIST_ONLY_20")}"
                                } else {
                                    ""
                                }
                            )
                            fontSize(12f)
                            alignSelfCenter()
                            color(this@CStockDetailHKZSStockListDetailPage.theme.t2)
                            marginTop(10f)
                            marginBottom(10f)
                            justifyContentSpaceEvenly()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the row cache for one tag-and-direction pair, creating and storing an empty map on
     * first use. For example, "priceRatio" with DESC uses the bucket "priceRatio_DESC". Each
     * bucket maps an absolute row index to that row's JSONObject, and buckets persist for the
     * page's lifetime.
     */
    internal fun mutableMap(
        sortType: QSSortType, requestTag: String,
    ): MutableMap<Int, JSONObject> {
        val key = "${requestTag}_${sortType}"
        var cMap = cacheMap[key]
        if (cMap == null) {
            cMap = mutableMapOf()
            cacheMap[key] = cMap
        }
        return cMap
    }

    /**
     * Sends one GET for rows offset through offset plus count minus one, then merges them into the
     * cache and rebuilds mockList from it. force bypasses the requesting guard. The reply callback
     * always ends the refresh and clears requesting, unless the reply is stale.
     */
    internal fun loadDataFromServer(
        stockCode: String,
        requestTag: String,
        sortType: QSSortType,
        offset: Int,
        count: Int,
        force: Boolean = false,
    ) {

        // A non-forced call made while a request is pending is dropped, not queued. The timer and
        // the first load rely on this.
        if (!force && requesting) {
            return  //非排序重复触发请求，return
        }

        requesting = true
        // Captured per call, so the callback can tell whether a newer request has started since.
        val seq = ++requestSeq

        var requestParams = JSONObject()
        requestParams.put("board_type", stockCode)
        requestParams.put("sort_type", requestTag)
        // QSSortType.ASC maps to "up"; every other value is sent as "down".
        requestParams.put("direct", if (sortType == QSSortType.ASC) "up" else "down")
        requestParams.put("offset", offset)
        requestParams.put("count", count)
        var targetUrl = "https://proxy.finance.qq.com/cgi/cgi-bin/rank/hk/getList"
        var networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(targetUrl,
            requestParams) { data, bSuc, _, _ ->
                if (seq != requestSeq) return@requestGet
                // A stale reply returns before this point and leaves requesting alone, because the
                // newer request will clear it. A failed request, a non-zero code, or a missing
                // data object skips all updates but still clears requesting.
                if (bSuc) {
                    var code = data.optInt("code")
                    if (code == 0) {
                        var dataObject = data.optJSONObject("data")
                        if (dataObject != null) {
                            var total = dataObject.optInt("total")
                            // totalNum keeps the first total above zero; later replies change only
                            // the local total used for the rebuild.
                            if (this.totalNum <= 0) {
                                totalNum = total
                            }

                            //解析meta，判断是否延时
                            val metaObj = dataObject.optJSONObject("meta")
                            if (metaObj != null) {
                                // Both flags are updated only when meta is present; otherwise they
                                // keep their previous values.
                                isDelay = metaObj.optBoolean("delay", false)
                                lv1Limit = metaObj.optBoolean("lv1_limit", false)
                                // Caps only the local row count. For example, total 350 with
                                // lv1_limit true rebuilds exactly 20 rows.
                                if (lv1Limit) {
                                    total = min(20, total)
                                }
                            }
                            // The server's offset, not the requested one, positions the rows in
                            // the cache. For example, offset 0 with 200 rows fills indices 0 to
                            // 199.
                            val offset = dataObject.optInt("offset")
                            val dataArr: JSONArray? = dataObject.optJSONArray("rank_list")
                            if (dataArr != null) {
                                // The bucket is chosen by this call's tag and direction, so
                                // replies for different sorts never overwrite each other. Indices
                                // already cached are overwritten by newer rows.
                                val mutableMap = mutableMap(sortType, requestTag)
                                val arrLen: Int = dataArr.length()
                                for (k in 0 until arrLen) {
                                    val obj: JSONObject? = dataArr.optJSONObject(k)
                                    if (obj != null) {
                                        // Null entries in rank_list are skipped, leaving that
                                        // index as it was in the cache.
                                        mutableMap.put(offset + k, obj)
                                    }
                                }
                                val mList = mutableListOf<JSONObject>()
                                // The rebuilt list has exactly total entries. For example, total
                                // 350 with indices 0 to 199 cached gives 200 filled rows followed
                                // by 150 empty JSONObjects.
                                for (i in 0 until total) {
                                    var tempObj = mutableMap[i]
                                    if (tempObj != null) mList.add(tempObj) else mList.add(JSONObject())
                                }
                                // The list is cleared and refilled rather than patched. Every row
                                // binding is therefore refreshed from the newly rebuilt list.
                                mockList.clear()
                                mockList.addAll(mList)
                            }
                        }
                    }
                }
                // refreshRef is never assigned in the shown code, so this call has an effect only
                // if something else sets it.
                refreshRef?.view?.endRefresh()
                requesting = false
            }
    }
}

/**
 * The title text and the back icon are fixed for every variant of the page.
 */
private val navigationBarAttr: NavigationBarViewAttr.() -> Unit = {
    alignSelfStretch()
    title = "股票列表"
    showBackIcon = true
}

/**
 * Built as an extension so the back handler can close this specific page instance.
 */
private fun CStockDetailHKZSStockListDetailPage.navigationBarEvent(): NavigationBarViewEvent.() -> Unit = {
    backIconClick {
        this@navigationBarEvent.closePage2()
    }
}

/**
 * Placed at the bottom-right of the navigation bar, 8 points from the right edge.
 */
private val closeButtonAttr: DivAttr.() -> Unit = {
    positionAbsolute()
    width(44f)
    height(44f)
    right(8f)
    bottom(0f)
    flexDirectionRow()
    justifyContentCenter()
}

/**
 * 港股二级行情加载中的占位区域
 */
private fun DivAttr.defaultHKLv2LoadingUI() {
    // The fixed 200-point height reserves room while the isHKLv2 list has no rows yet.
    height(200f)
    alignSelfStretch()
    flexDirectionColumn()
}

/**
 * 港股二级行情表头行的数据：各列标题，当前排序列标出方向
 */
private fun JSONObject.hkLv2TableHeader(page: CStockDetailHKZSStockListDetailPage) {
    // Only the column whose key equals requestTag gets the arrow; any other tag leaves all four
    // titles plain.
    val arrow = if (page.sortType == QSSortType.ASC) "↑" else "↓"
    put("name", "股票名称")
    put("zxj", "最新价" + if (page.requestTag == "lastPrice") arrow else "")
    put("zdf", "涨跌幅" + if (page.requestTag == "priceRatio") arrow else "")
    put("turnover", "成交额" + if (page.requestTag == "turnover") arrow else "")
}
