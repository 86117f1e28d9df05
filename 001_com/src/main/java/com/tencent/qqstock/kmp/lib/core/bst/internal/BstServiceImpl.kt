/*
 * Answers buy/sell point mark queries for a stock, scoped to the logged-in user and the current
 * broker account. fetchBst builds a BstContext from the login and broker services and validates
 * it, then takes a per-stock BstMarkDto from memoryCacheManager. It reads the on/off switch from
 * hybrid storage, then fetches through executeRequest, whose successful responses are written back
 * into the mark object, bstSettingCache and disk by handleResponseSuccess. supportedBrokers is
 * loaded lazily and shared by every support check. Paging with DAILY_MORE needs an earlier DAILY
 * query that left a cached entry with a stored endDate.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginService
import com.tencent.qqstock.kmp.lib.core.broker.api.AccountMode
import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.bst.api.BstMarkDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryParamsDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryType
import com.tencent.qqstock.kmp.lib.core.bst.api.BstService
import com.tencent.qqstock.kmp.lib.core.bst.internal.BstQueryType as QryItemType
import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.hybridstorage.api.HybridStorageService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.platform.SynchronizedMap
import com.tencent.qqstock.kmp.lib.core.remotecontrol.api.RemoteControlService
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockCode
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockLogic
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockMarket
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockType
import com.tencent.qqstock.kmp.lib.core.traderequest.api.HttpMethod
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestService

import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

/**
 * 买卖点查询服务实现
 *
 * 实现 [BstService] 接口，提供买卖点查询功能。
 * 当前支持：
 * - 日线买卖点查询
 * - 买卖点存在性查询
 * - 分时买卖点查询（五日/当日）
 *
 * ## 依赖说明
 *
 * - [LoginService]：获取当前用户信息（openId）
 * - [BrokerService]：获取当前券商信息（dealerCode）
 * - [RemoteControlService]：获取支持买卖点的券商列表
 */
internal class BstServiceImpl(
    private val tradeRequestService: TradeRequestService,
    private val loginService: LoginService,
    private val brokerService: BrokerService,
    private val remoteControlService: RemoteControlService,
    private val logService: LogService,
    private val buglyService: BuglyService,
    private val hybridStorageService: HybridStorageService,
    private val stockLogic: StockLogic,
) : BstService {

    /**
     * 支持买卖点的券商列表，首次使用时从远程配置加载
     */
    private var supportedBrokers: Set<String>? = null

    /**
     * 内存缓存管理器，缓存淘汰时记录日志
     */
    private val memoryCacheManager: BstMemoryCacheManager = run {
        // The eviction callback is attached before the manager is published, so every eviction is
        // logged with the manager's stats at that moment.
        val m = BstMemoryCacheManager()
        m.setOnCacheEvictedCallback { evictedCount, stats ->
            logService.d(
                TAG,
                "cache evicted: evictedCount=$evictedCount, cacheCount=${stats.cacheCount}, maxCacheSize=${stats.maxCacheSize}, totalDataCount=${stats.totalDataCount}",
            )
        }
        m
    }

    private val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * 买卖点开关状态缓存（跨券商）
     *
     * 注意：此缓存的 key 形态为 `trade_bst_${openId}_${dealerCode}` 或
     * `bst_setting_${openId}_${dealerCode}_${accountMode}`。在用户切换券商时，
     * 缓存通过 syncBstSettingFromDisk 重新加载。
     */
    private val bstSettingCache: SynchronizedMap<String, Boolean> = SynchronizedMap()

    /**
     * Returns null when no context can be built, validation fails, or the stock is outside
     * Shanghai/Shenzhen. For DAILY it fills and returns the cached mark object. For FIVE_DAY and
     * MINUTE it returns a separate object, so intraday marks never overwrite the daily cache
     * entry.
     */
    override suspend fun fetchBst(params: BstQueryParamsDto): BstMarkDto? {
        val queryType = params.queryType

        // Intraday queries also need the broker to pass isMinuteBstSupported inside
        // validateContext.
        val isSpecQuery = queryType == BstQueryType.FIVE_DAY ||
            queryType == BstQueryType.MINUTE

        // These values are only used in the log line below; prepareQuery computes the market code
        // again.
        val stockType = stockLogic.getStockType(params.stock)
        val marketCode = convertStockMarket(params.stock)
        logService.b(
            TAG,
            "fetchBst: queryType=$queryType, stockCode=${params.code}, market=${params.stock.market}, stockType=$stockType, marketCode=$marketCode, endDate=${params.endDate}",
        )

        // DAILY_MORE skips prepareQuery here because fetchMoreDailyBst calls back into fetchBst as
        // DAILY, and that call does the validation.
        if (queryType == BstQueryType.DAILY_MORE) {
            return fetchMoreDailyBst(params)
        }

        val prepareResult = prepareQuery(params, isSpecQuery) ?: return null
        val context = prepareResult.context
        val cacheKey = prepareResult.cacheKey
        val markCache = prepareResult.markCache

        // Reading the switch also refreshes bstSettingCache; a missing stored value counts as on.
        if (!syncBstSettingFromDisk(context)) {
            return handleBstDisabled(queryType, context, params, cacheKey, markCache)
        }

        when (queryType) {
            BstQueryType.DAILY -> fetchBstData(BizQueryType.DAILY, context, params, cacheKey, markCache)
            BstQueryType.FIVE_DAY, BstQueryType.MINUTE -> return fetchSpecBstData(queryType, context, params, markCache)
            BstQueryType.DAILY_MORE -> return markCache
        }
        // A daily response can turn bstStatus off through handleResponseSuccess; if existence is
        // still unknown, a HAS_BST query follows so the caller still learns whether marks exist.
        if (!markCache.bstStatus && markCache.bstExist == null) {
            fetchBstData(BizQueryType.HAS_BST, context, params, cacheKey, markCache)
        }
        return markCache
    }

    private data class QueryPrepareResult(
        val context: BstContext,
        val cacheKey: String,
        val markCache: BstMarkDto,
    )

    /**
     * Order matters: the context is needed for validation and for the user- and broker-scoped
     * cache key, and the key is needed to look up the mark object.
     */
    private fun prepareQuery(params: BstQueryParamsDto, isSpecQuery: Boolean = false): QueryPrepareResult? {
        val context = getBstContext()
        if (context == null) {
            logService.b(TAG, "prepareQuery: context is null")
            return null
        }

        if (!validateContext(context, params, isSpecQuery)) {
            return null
        }

        /**
         * Returns null for stocks outside Shanghai/Shenzhen, because the cache key needs a market
         * code.
         */
        val marketCode = convertStockMarket(params.stock) ?: return null
        val cacheKey = context.buildCacheKey(params.code, marketCode)
        /**
         * Later steps mutate this object in place and fetchBst returns it.
         */
        val markCache = memoryCacheManager.getOrCreateCache(cacheKey)

        return QueryPrepareResult(context, cacheKey, markCache)
    }

    /**
     * With the switch off, DAILY keeps the cached marks but flags them off, and may still run an
     * existence query. Other types return an empty object with bstStatus false and make no network
     * call.
     */
    private suspend fun handleBstDisabled(
        queryType: BstQueryType,
        context: BstContext,
        params: BstQueryParamsDto,
        cacheKey: String,
        markCache: BstMarkDto,
    ): BstMarkDto {
        logService.b(TAG, "fetchBst: bst setting is off, queryType=$queryType")
        if (queryType == BstQueryType.DAILY) {
            markCache.bstStatus = false
            if (markCache.bstExist == null) {
                fetchBstData(BizQueryType.HAS_BST, context, params, cacheKey, markCache)
            }
            return markCache
        } else {
            return BstMarkDto(bstStatus = false)
        }
    }

    /**
     * 获取更多日线买卖点数据并追加到缓存
     *
     * @param params 查询参数（queryType=DAILY_MORE），endDate 取自已缓存数据
     * @return 更新后的 BST 数据
     */
    private suspend fun fetchMoreDailyBst(params: BstQueryParamsDto): BstMarkDto? {
        // Builds the cache key the same way prepareQuery does, so it finds the entry left by the
        // first-page DAILY query.
        val context = getBstContext() ?: return null
        val marketCode = convertStockMarket(params.stock) ?: return null

        val cacheKey = context.buildCacheKey(params.code, marketCode)
        val existingCache = memoryCacheManager.getCache(cacheKey)

        // Without a prior first-page load there is nothing to page from.
        if (existingCache == null) {
            logService.b(TAG, "fetchMoreDailyBst: cache not found")
            return null
        }

        if (existingCache.noMoreData) {
            logService.b(TAG, "fetchMoreDailyBst: no more data")
            return existingCache
        }

        // The cached endDate is the paging cursor; fetchDailyBstData stores it after each
        // successful page.
        val lastDate = existingCache.endDate
        if (lastDate.isNullOrEmpty()) {
            logService.b(TAG, "fetchMoreDailyBst: cached endDate is null")
            return existingCache
        }

        // Re-entering as DAILY with an endDate sends fetchDailyBstData down its history-only
        // paging branch.
        val queryParamsWithDate = params.copy(queryType = BstQueryType.DAILY, endDate = lastDate)

        return fetchBst(queryParamsWithDate)
    }

    /**
     * Sends each internal query type to its handler. Only DAILY uses cacheKey, and only HAS_BST
     * goes through the disk existence cache.
     */
    private suspend fun fetchBstData(
        queryType: BizQueryType,
        context: BstContext,
        params: BstQueryParamsDto,
        cacheKey: String,
        markCache: BstMarkDto,
    ) {
        when (queryType) {
            BizQueryType.DAILY -> {
                fetchDailyBstData(context, params, cacheKey, markCache)
            }

            BizQueryType.FIVE_DAY, BizQueryType.MINUTE -> {
                queryBstInternal(queryType, context, params, markCache)
            }

            BizQueryType.HAS_BST -> {
                queryHasBst(context, params, markCache)
            }
        }
    }

    // ========== 分时买卖点查询相关方法 ==========

    /**
     * 查询分时买卖点数据（五日/当日）
     *
     * 结果写入新的 BstMarkDto，沿用 markCache 的 bstStatus 和 bstExist；
     * 若 markCache 尚无 bstExist，则回写本次查询得到的值。
     */
    private suspend fun fetchSpecBstData(
        queryType: BstQueryType,
        context: BstContext,
        params: BstQueryParamsDto,
        markCache: BstMarkDto,
    ): BstMarkDto {
        // The fresh object carries over the switch and existence flags, so intraday results start
        // from the same status as the daily entry.
        val bizQueryType = if (queryType == BstQueryType.FIVE_DAY) BizQueryType.FIVE_DAY else BizQueryType.MINUTE
        val specCache = BstMarkDto(bstStatus = markCache.bstStatus, bstExist = markCache.bstExist)
        queryBstInternal(bizQueryType, context, params, specCache)
        // Existence learned from an intraday query fills the daily entry only when it is still
        // unknown, and never overwrites a known value.
        if (markCache.bstExist == null && specCache.bstExist != null) {
            markCache.bstExist = specCache.bstExist
        }
        return specCache
    }

    /**
     * Both in-memory caches are emptied; supportedBrokers stays loaded and disk values are kept.
     */
    fun clearAllMemoryCache() {
        logService.b(TAG, "clearAllMemoryCache")
        memoryCacheManager.clearAllCache()
        bstSettingCache.clear()
    }

    /**
     * Returns false when there is no current broker, or when the remote broker list failed to load
     * and is still null.
     */
    fun isBstSupported(): Boolean {
        val currentBroker = brokerService.getCurrentBroker() ?: return false
        loadBstSupportedBrokers()
        return supportedBrokers?.contains(currentBroker.dealerCode) == true
    }

    /**
     * 不支持分时买卖点查询的券商
     */
    private val minuteUnsupportedBrokers: Set<String> = setOf("10800")

    /**
     * 当前券商是否支持分时买卖点查询。
     *
     * 在 [isBstSupported] 基础上，排除 [minuteUnsupportedBrokers] 中的券商。
     */
    fun isMinuteBstSupported(): Boolean {
        // isBstSupported already checks for a current broker; the second lookup is needed here for
        // the dealer code.
        if (!isBstSupported()) return false
        val currentBroker = brokerService.getCurrentBroker() ?: return false
        return currentBroker.dealerCode !in minuteUnsupportedBrokers
    }

    /**
     * Reads only memory and never starts a request. It returns null unless the raw code parses,
     * the context validates as a daily query, and an entry already exists for the key.
     */
    fun markFromMemCache(stockCode: String): BstMarkDto? {
        val context = getBstContext() ?: return null

        val stock = StockCode.fromRaw(stockCode)
        if (!stock.isValid) return null

        // Only stockCode is set, which is enough for validateContext's stock check.
        if (!validateContext(context, BstQueryParamsDto(stockCode = stockCode))) {
            return null
        }

        val marketCode = convertStockMarket(stock) ?: return null

        val cacheKey = context.buildCacheKey(stock.code, marketCode)
        val cache = memoryCacheManager.getCache(cacheKey) ?: return null

        // The switch may have changed on disk since the entry was filled, so the returned status
        // is refreshed on each read.
        cache.bstStatus = syncBstSettingFromDisk(context)
        return cache
    }

    /**
     * Copies the stored switch into memory. Unlike syncBstSettingFromDisk, a missing value removes
     * the entry instead of defaulting to true. With no context, every cached switch is cleared.
     */
    fun reloadBstSwitchStatus() {
        val context = getBstContext()
        if (context == null) {
            bstSettingCache.clear()
            return
        }
        val cacheKey = context.settingCacheKey
        val value = hybridStorageService.get(cacheKey)
        if (value != null) {
            bstSettingCache.set(cacheKey, value == "1")
        } else {
            bstSettingCache.remove(cacheKey)
        }
    }

    // ========== 私有辅助方法 ==========

    /**
     * 加载支持买卖点的券商列表
     *
     * 优化：使用本地缓存，仅在首次加载时从远程配置获取
     */
    private fun loadBstSupportedBrokers() {
        // If loading throws, the field stays null, so the next support check tries the remote
        // configuration again.
        if (supportedBrokers == null) {
            try {
                supportedBrokers = remoteControlService.bstSupportedBrokers
                logService.c(TAG, "加载支持买卖点的券商列表: ${supportedBrokers?.size ?: 0} 个")
            } catch (e: Exception) {
                logService.e(TAG, "加载支持买卖点的券商列表失败", e)
                buglyService.reportException(e, "BstService.loadBstSupportedBrokers")
            }
        }
    }

    /**
     * 验证上下文是否有效
     *
     * 检查登录状态、券商维护状态、账户模式和支持状态。
     * 融资融券账户不支持买卖点查询。
     *
     * @param isSpecQuery 是否为分时买卖点查询（FIVE_DAY/MINUTE），为 true 时要求券商支持分时买卖点
     */
    private fun validateContext(
        context: BstContext,
        params: BstQueryParamsDto,
        isSpecQuery: Boolean = false,
    ): Boolean {
        // The checks run in a fixed order and stop at the first failure, which is logged with the
        // dealer code.
        val dealerCode = context.broker.dealerCode
        val accountMode = context.broker.accountMode
        val stockCode = params.stockCode

        if (!loginService.isLoggedIn()) {
            logService.b(TAG, "validateContext: not logged in, dealerCode=$dealerCode")
            return false
        }
        if (context.broker.isUnderMaintain) {
            logService.b(TAG, "validateContext: broker under maintain, dealerCode=$dealerCode")
            return false
        }
        if (accountMode == AccountMode.MARGIN.value) {
            logService.b(
                TAG,
                "validateContext: margin account not supported, dealerCode=$dealerCode, accountMode=$accountMode",
            )
            return false
        }
        if (!isBstSupported()) {
            logService.b(TAG, "validateContext: broker not supported, dealerCode=$dealerCode")
            return false
        }
        if (isSpecQuery && !isMinuteBstSupported()) {
            logService.b(TAG, "validateContext: minute bst not supported, dealerCode=$dealerCode")
            return false
        }
        if (!isValidStockForBst(params.stock)) {
            logService.b(
                TAG,
                "validateContext: invalid stock, dealerCode=$dealerCode, stockCode=$stockCode",
            )
            return false
        }
        return true
    }

    /**
     * On-site funds and Shanghai/Shenzhen convertible bonds pass directly. Any other stock must be
     * a Shanghai/Shenzhen A-share for which isNq and isBjStock are both false.
     */
    private fun isValidStockForBst(stock: StockCode): Boolean {
        if (!stock.isValid) return false

        if (stockLogic.isOnSiteFund(stock)) return true

        if (stockLogic.isHsConvertibleBond(stock)) return true

        return stockLogic.isHsGpA(stock) &&
                !stockLogic.isNq(stock) &&
                !stockLogic.isBjStock(stock)
    }

    /**
     * 转换股票市场代码
     *
     * 非沪深市场返回 null。
     *
     * @param stock 统一股票码值对象
     * @return 市场代码：0=深圳普通 1=沪市普通 2=深B 3=沪B 4=深ETF_LOF 5=沪ETF_LOF，非沪深市场返回 null
     */
    private fun convertStockMarket(stock: StockCode): String? {
        // The prefix tests run before the ETF_LOF test, so a type string starting with "GP-A"
        // gives the ordinary code even if the type is ETF_LOF. Example: a Shenzhen fund with type
        // ETF_LOF and no matching prefix gives "4". Unmatched types fall back to "1" (Shanghai) or
        // "0" (Shenzhen).
        val stockTypeStr = stockLogic.getStockTypeStr(stock.fullCode)
        return when (stock.market) {
            StockMarket.SHANGHAI -> {
                when {
                    stockTypeStr.startsWith("GP-A") || stockTypeStr.startsWith("ZQ-KZZ") -> "1"
                    stockTypeStr.startsWith("GP-B") -> "3"
                    stockLogic.getStockType(stock) == StockType.ETF_LOF -> "5"
                    else -> "1"
                }
            }
            StockMarket.SHENZHEN -> {
                when {
                    stockTypeStr.startsWith("GP-A") || stockTypeStr.startsWith("ZQ-KZZ") -> "0"
                    stockTypeStr.startsWith("GP-B") -> "2"
                    stockLogic.getStockType(stock) == StockType.ETF_LOF -> "4"
                    else -> "0"
                }
            }
            else -> null
        }
    }

    /**
     * 从磁盘同步买卖点开关状态
     *
     * @return 买卖点开关状态，未设置时默认为 true（启用）
     */
    private fun syncBstSettingFromDisk(context: BstContext): Boolean {
        // Only the stored string "1" means on: "0" or any other value is off, and no value is on.
        val cacheKey = context.settingCacheKey
        val cachedValue = hybridStorageService.get(cacheKey)
        val isOpen = if (cachedValue != null) cachedValue == "1" else true
        bstSettingCache.set(cacheKey, isOpen)
        return isOpen
    }

    /**
     * 更新买卖点开关状态缓存
     */
    private fun updateBstSettingCache(context: BstContext, status: Boolean) {
        // Writes memory and disk together in the "1"/"0" form that syncBstSettingFromDisk reads
        // back.
        val cacheKey = context.settingCacheKey
        val value = if (status) "1" else "0"
        bstSettingCache.set(cacheKey, status)
        hybridStorageService.set(cacheKey, value)
    }

    /**
     * 同步买卖点存在性到磁盘缓存
     *
     * 网络请求成功后调用，持久化 hasBstExist 结果，避免重复网络请求。
     *
     * 缓存格式：`"$exist|$currentTime"` 其中 exist 为 Boolean 值
     * 缓存键：`bst_exist_${openId}_${dealerCode}_${accountMode}_${marketCode}_${stockCode}`
     */
    private fun syncBstExistToDisk(context: BstContext, params: BstQueryParamsDto, exist: Boolean) {
        // Nothing is written outside Shanghai/Shenzhen. The value looks like "false|<epoch
        // millis>" and is read back by parseBstExistCache.
        val marketCode = convertStockMarket(params.stock) ?: return
        val cacheKey = context.buildExistCacheKey(params.code, marketCode)
        val currentTime = Clock.System.now().toEpochMilliseconds()
        val cacheValue = "$exist|$currentTime"
        hybridStorageService.set(cacheKey, cacheValue)
    }

    /**
     * 执行买卖点查询请求
     *
     * 统一处理网络请求和响应解析，减少重复代码。
     * 所有买卖点查询（日线/分时/是否存在）的公共逻辑都在此方法中。
     *
     * @param context 买卖点查询上下文
     * @param request Request Contract
     * @param queryType 查询类型
     * @param params 查询参数
     * @param markCache 买卖点标记缓存
     * @return 解析后的响应数据，失败返回 null
     */
    private suspend fun executeRequest(
        context: BstContext,
        request: BstRequestDto,
        queryType: BizQueryType,
        params: BstQueryParamsDto,
        markCache: BstMarkDto,
    ): BstNetworkResponseDto? {
        // This tag marks the query type in log lines and in the crash report name.
        val tag = "queryBst:${queryType.name}"

        return try {
            // The request returned by withPlatformParams is the one flattened into the POST
            // parameters.
            val finalRequest = request.withPlatformParams()

            val response = tradeRequestService.newRequest()
                .path(BST_REQUEST_PATH)
                .method(HttpMethod.POST)
                .params(buildRequestParams(finalRequest))
                .sessionExpiredValidator { code ->
                    code != null && code.startsWith("510010") || code == "51088820" || code == "176288883"
                }
                .execute()

            // Four checks follow: transport result, non-empty body, parseable body, and business
            // success. Each failure returns null before any cache or disk state is touched.
            if (!response.isSuccess) {
                logService.d(
                    TAG,
                    "$tag: request failed, errorCode=${response.errorCode}, errorMessage=${response.errorMessage}",
                )
                return null
            }

            val responseJson = response.responseJson
            if (responseJson.isNullOrEmpty()) {
                logService.d(TAG, "$tag: response is empty")
                return null
            }

            val parsedData = BstResponseParser.parseResponse(responseJson)
            if (parsedData == null) {
                logService.d(TAG, "$tag: parse response failed")
                return null
            }

            if (!parsedData.isSuccess) {
                logService.d(TAG, "$tag: request failed, retcode=${parsedData.retcode}, retmsg=${parsedData.retmsg}")
                return null
            }

            // Caches and disk are updated only after every check has passed.
            handleResponseSuccess(context, parsedData, queryType, params, markCache)
            parsedData
        } catch (e: Exception) {
            // Any exception from building, sending or parsing is reported and turned into null, so
            // callers see it as a failed request.
            buglyService.reportException(e, "BstService.$tag")
            null
        }
    }

    /**
     * 构建请求参数（合并公共参数和业务参数）
     *
     * @param request Request Contract（包含公共参数）
     * @return 完整的请求参数 Map
     */
    private fun buildRequestParams(request: BstRequestDto): Map<String, Any> {
        // qry_item and account_mode are always sent; each optional field is added only when it is
        // non-null, and size is sent as an Int.
        val params = mutableMapOf<String, Any>()

        params["qry_item"] = request.qryItem
        params["account_mode"] = request.accountMode

        request.channel?.let { params["channel"] = it }
        request.from?.let { params["from"] = it }
        request.code?.let { params["code"] = it }
        request.stockCode?.let { params["stock_code"] = it }
        request.market?.let { params["market"] = it }
        request.size?.let { params["size"] = it.toInt() }
        request.endDate?.let { params["end_date"] = it }
        request.startDate?.let { params["start_date"] = it }

        return params
    }

    /**
     * 处理响应成功
     *
     * - 更新买卖点开关缓存
     * - 更新 markCache 中的数据
     * - 非存在性查询时，若响应数据表明存在买卖点（hasBstExist()），持久化 bstExist=true 到磁盘，
     *   避免重复发起存在性查询
     */
    private fun handleResponseSuccess(
        context: BstContext,
        responseData: BstNetworkResponseDto,
        queryType: BizQueryType,
        params: BstQueryParamsDto,
        markCache: BstMarkDto,
    ) {
        // Each successful response, whatever its type, overwrites the stored switch in memory and
        // on disk with the server's value.
        updateBstSettingCache(context, responseData.isBstEnabled)

        markCache.bstStatus = responseData.isBstEnabled

        when (queryType) {
            BizQueryType.HAS_BST -> {
                // The disk copy of this value is written by queryHasBst after executeRequest
                // returns.
                markCache.bstExist = responseData.hasBstExist
            }
            else -> {
                // Only daily queries touch the history and today lists; the intraday fields below
                // are taken from any non-existence response that carries them.
                if (queryType == BizQueryType.DAILY) {
                    responseData.historyBst?.takeIf { it.isNotEmpty() }?.let {
                        markCache.appendHistoryBstData(it)
                    }
                    responseData.todayBst?.let { markCache.todayBst = it }
                }

                responseData.historyBstSpec?.let { markCache.historyBstSpec = it }
                responseData.todayBstSpec?.let { markCache.todayBstSpec = it }

                // When existence is still unknown and the returned data shows marks exist, true is
                // recorded and persisted, so no separate existence query is needed later.
                if (markCache.bstExist == null && markCache.hasBstExist()) {
                    markCache.bstExist = true
                    syncBstExistToDisk(context, params, true)
                }
            }
        }
    }

    /**
     * 查询买卖点数据（网络请求）
     *
     * 根据查询类型构建对应的请求对象。
     *
     * @param queryType 查询类型
     * @param context 买卖点查询上下文
     * @param params 查询参数
     * @param markCache 买卖点标记缓存
     * @param cacheKey 缓存键（更新 historyBst 缓存时需要）
     */
    private suspend fun queryBstInternal(
        queryType: BizQueryType,
        context: BstContext,
        params: BstQueryParamsDto,
        markCache: BstMarkDto,
        cacheKey: String? = null,
    ): BstNetworkResponseDto? {
        // A first-page daily query with marks already in memory asks for today only; otherwise it
        // asks for history. Example: after reset on an invalid cache, if historyBst is empty,
        // HISTORY_BST is chosen.
        val qryItem = when (queryType) {
            BizQueryType.DAILY -> {
                val endDate = params.endDate
                if (endDate.isNullOrEmpty() && markCache.historyBst.isNotEmpty()) {
                    QryItemType.QRY_TODAY_BST
                } else {
                    QryItemType.HISTORY_BST
                }
            }
            BizQueryType.FIVE_DAY -> QryItemType.HISTORY_BST_SPEC
            BizQueryType.MINUTE -> QryItemType.TODAY_BST_SPEC
            BizQueryType.HAS_BST -> QryItemType.HAS_BST
        }

        // Page size goes only with daily history queries, and the date range only with the two
        // history kinds.
        val isHistoryQuery = qryItem == QryItemType.HISTORY_BST || qryItem == QryItemType.HISTORY_BST_SPEC
        val marketCode = convertStockMarket(params.stock) ?: return null

        val request = BstRequestDto.createQuery(
            queryType = qryItem,
            accountMode = context.broker.accountMode,
            stockCode = params.code,
            market = marketCode,
            size = if (qryItem == QryItemType.HISTORY_BST) params.size else null,
            endDate = if (isHistoryQuery) params.endDate else null,
            startDate = if (isHistoryQuery) params.startDate else null,
        )

        val responseData = executeRequest(context, request, queryType, params, markCache)

        // Only the invalid-cache first-page branch passes cacheKey, so only that path updates the
        // manager's history data.
        if (responseData != null &&
            qryItem == QryItemType.HISTORY_BST &&
            cacheKey != null
        ) {
            memoryCacheManager.updateHistoryBstCache(cacheKey, responseData.historyBst ?: emptyList())
        }

        return responseData
    }

    /**
     * 日线买卖点查询（带缓存逻辑）
     *
     * 缓存策略：
     * - 分页加载时：有 endDate → 只查历史，不查今日
     * - 首页加载时：无 endDate → 根据缓存有效性判断
     *   - 缓存有效：只查今日
     *   - 缓存无效：重置缓存后查历史+今日
     *
     * @param context 买卖点查询上下文
     * @param params 查询参数
     * @param cacheKey 缓存键
     * @param markCache 买卖点标记缓存
     */
    private suspend fun fetchDailyBstData(
        context: BstContext,
        params: BstQueryParamsDto,
        cacheKey: String,
        markCache: BstMarkDto,
    ) {
        // Chooses by endDate (first page or later page) and by cache validity. The time taken here
        // both checks validity and stamps a fresh load.
        val now = Clock.System.now().toEpochMilliseconds()

        if (params.endDate == null) {
            if (memoryCacheManager.isCacheValid(cacheKey, now)) {
                logService.b(TAG, "fetchDailyBstData: cache valid, query today only")
                queryBstInternal(
                    queryType = BizQueryType.DAILY,
                    context = context,
                    params = params,
                    markCache = markCache,
                )
            } else {
                logService.b(TAG, "fetchDailyBstData: cache invalid, query history+today")
                // Clears the entry before a full reload and records when this load started.
                markCache.reset()
                markCache.firstRequestTime = now
                val response = queryBstInternal(
                    queryType = BizQueryType.DAILY,
                    context = context,
                    params = params,
                    markCache = markCache,
                    cacheKey = cacheKey,
                )
                response?.let {
                    // Set only on success; a failed request leaves the previous noMoreData value.
                    markCache.noMoreData = checkNoMoreData(it.historyBst?.size ?: 0)
                }
            }
        } else {
            logService.b(TAG, "fetchDailyBstData: has endDate=${params.endDate}, query history only")
            val response = queryBstInternal(
                queryType = BizQueryType.DAILY,
                context = context,
                params = params,
                markCache = markCache,
            )
            response?.let {
                // The cursor and end flag are stored only on success, so a failed page can be
                // retried with the same endDate.
                markCache.endDate = params.endDate
                markCache.noMoreData = checkNoMoreData(it.historyBst?.size ?: 0)
            }
        }
    }

    /**
     * 判断是否没有更多数据（返回条数为 0 或不足整页）
     */
    private fun checkNoMoreData(historyCount: Int): Boolean {
        // Example with a page of 500: 0 → true, 320 → true, 500 → false, 1000 → false. A full page
        // means more data may follow.
        return historyCount == 0 || historyCount % ITEM_NUM_PER_PAGE != 0
    }

    /**
     * 查询买卖点是否存在
     *
     * 依次使用内存缓存、未过期的磁盘缓存，最后发起网络请求，并将结果写入磁盘缓存。
     */
    private suspend fun queryHasBst(
        context: BstContext,
        params: BstQueryParamsDto,
        markCache: BstMarkDto,
    ): Boolean {
        // Only a known true ends the lookup at once; a stored false still goes through the disk
        // and network checks.
        if (markCache.bstExist == true) {
            logService.b(TAG, "queryHasBst: bstExist already true in memory cache")
            return true
        }

        val marketCode = convertStockMarket(params.stock) ?: return false
        val cacheKey = context.buildExistCacheKey(params.code, marketCode)
        val currentTime = Clock.System.now().toEpochMilliseconds()
        val cachedValue = hybridStorageService.get(cacheKey)
        // A disk entry is used only if parseBstExistCache accepts it, meaning it is well-formed
        // and less than 24 hours old.
        if (cachedValue != null) {
            val cachedExist = parseBstExistCache(cachedValue, currentTime)
            if (cachedExist != null) {
                markCache.bstExist = cachedExist
                return cachedExist
            }
        }

        val request = BstRequestDto.createHasBst(context.broker.accountMode, params.code, marketCode)
        val responseData = executeRequest(context, request, BizQueryType.HAS_BST, params, markCache)
        // executeRequest has already set markCache.bstExist; here the result is persisted. On
        // failure false is returned and markCache is left as it was.
        if (responseData != null) {
            val hasBstExist = responseData.hasBstExist
            syncBstExistToDisk(context, params, hasBstExist)
            return hasBstExist
        }
        return false
    }

    /**
     * 解析磁盘中的买卖点存在性缓存，格式错误或已过期时返回 null
     */
    private fun parseBstExistCache(cachedValue: String, currentTime: Long): Boolean? {
        // Example: "true|T" with T under 24 hours ago gives true. A value with a third part, a
        // non-numeric time, an older time, or a first part that is not exactly "true" or "false"
        // gives null.
        val parts = cachedValue.split("|")
        if (parts.size != 2) return null
        val timestamp = parts[1].toLongOrNull() ?: return null
        if (currentTime - timestamp > BST_EXIST_CACHE_EXPIRE_MS) return null
        return parts[0].toBooleanStrictOrNull()
    }

    /**
     * 获取 BST 上下文
     */
    private fun getBstContext(): BstContext? {
        // A context needs both a user openId and a current broker; if either is missing, the
        // caller gets null.
        val userInfo = loginService.userInfo
        val openId = userInfo?.openId
        if (openId == null) {
            logService.b(TAG, "getBstContext: openId is null")
            return null
        }

        val broker = brokerService.getCurrentBroker()
        if (broker == null) {
            logService.b(TAG, "getBstContext: broker is null")
            return null
        }

        return BstContext(openId, broker)
    }

    /**
     * 查询类型（内部使用）
     */
    private enum class BizQueryType {
        /**
         * These internal kinds are mapped to request query items in queryBstInternal; DAILY
         * becomes a history query or a today query.
         */
        DAILY,
        FIVE_DAY,
        MINUTE,
        HAS_BST,
    }

    /**
     * BST 查询上下文
     */
    private inner class BstContext(
        val openId: String,
        val broker: BoundBrokerInfoDto,
    ) {
        /**
         * Recomputed on each access from the current broker. Margin accounts get a key that
         * includes the account mode; other accounts share one key per user and dealer.
         */
        val settingCacheKey: String
            get() = if (broker.accountMode == AccountMode.MARGIN.value) {
                "$KEY_BST_SETTING_MARGIN_PREFIX${openId}_${broker.dealerCode}_${broker.accountMode}"
            } else {
                "$KEY_BST_SETTING_PREFIX${openId}_${broker.dealerCode}"
            }

        /**
         * Building the key is left to memoryCacheManager, so lookups and evictions use the same
         * format.
         */
        fun buildCacheKey(stockCode: String, marketCode: String): String {
            return memoryCacheManager.buildCacheKey(
                openId = openId,
                brokerCode = broker.dealerCode,
                accountMode = broker.accountMode,
                stockCode = stockCode,
                market = marketCode,
            )
        }

        fun buildExistCacheKey(stockCode: String, marketCode: String): String {
            // Account mode, market and stock code are all in the key, so each stock under each
            // account has its own existence entry.
            return "${KEY_BST_EXIST_PREFIX}${openId}_${broker.dealerCode}_${broker.accountMode}_${marketCode}_$stockCode"
        }
    }

    companion object {
        private const val TAG = "BstService"

        /**
         * 买卖点请求路径
         */
        private const val BST_REQUEST_PATH = "/cgi-bin/stock_bst.fcgi"

        private const val KEY_BST_SETTING_PREFIX = "trade_bst_"
        private const val KEY_BST_SETTING_MARGIN_PREFIX = "bst_setting_"
        private const val KEY_BST_EXIST_PREFIX = "bst_exist_"
        /**
         * 24 hours in milliseconds, that is 86,400,000.
         */
        private const val BST_EXIST_CACHE_EXPIRE_MS = 24 * 60 * 60 * 1000L
        /**
         * Used only by checkNoMoreData to tell a full page; the requested size comes from the
         * query params.
         */
        private const val ITEM_NUM_PER_PAGE = 500
    }
}
