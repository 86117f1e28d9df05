/*
 * Holds a fixed table of the strategy ids that each monitored API accepts, keyed first by module
 * name and then by API key, and turns it into lists of strategies or of background/foreground rule
 * pairs. The table is filled once when the object is initialized and is only read after that.
 * getSupportStrategy puts "normal" in front of the table entry. getSupportGeneralStrategy builds
 * GeneralRule values from that list by testing it for "ban", "storage", "memory" and "cache_only".
 * Both the module and the API key must match exactly; an unknown pair gives only the normal
 * strategy or rule.
 */
package com.tencent.qmethod.monitor.config

/**
 * 记录各模块下各 API 所支持的策略
 */
object CheckRuleHelper {


    /**
     * The outer key is the module name, the inner key is the API key, and the value lists the
     * strategy ids beyond the implicit "normal". One API key can appear under several modules,
     * each with its own entry, so every lookup needs the module as well as the key.
     */
    private val supportedStrategy = mutableMapOf<String, Map<String, List<String>>>()

    /**
     * Runs once, during class initialization, before any getter can read the table, so callers
     * always see it fully populated.
     */
    init {
        updateSupportStrategy()
    }

    /**
     * Each module key is given a new inner map, so running this again would replace a module's
     * entries rather than merge them. Inner maps are built as mutable maps but stored under the
     * read-only Map type.
     */
    private fun updateSupportStrategy() {

        // Every recorder entry lists only "ban", which gives three general rules per API:
        // normal/normal, ban/ban and ban/normal.
        supportedStrategy["recorder"] = mutableMapOf<String, List<String>>().apply {
            put("MR#STRT", listOf("ban"))
            put("AR#STRT_REC", listOf("ban"))
            put("AR#STRT_REC#M", listOf("ban"))
            put("MR#SET_AUD_SRC#I", listOf("ban"))
        }

        supportedStrategy["sms"] = mutableMapOf<String, List<String>>().apply {
            put("SM#SE_TX_MESS#SSSPP", listOf("ban"))
            put("SM#SE_TX_MESS#SSSPPL", listOf("ban"))

            // These three query keys appear with identical lists under sms, mediaFile and contact,
            // so a change to one module's list does not affect the others.
            put("CR#QUERY_CON#U[SBC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SSC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SS", listOf("ban", "cache_only", "memory"))
        }

        supportedStrategy["mediaFile"] = mutableMapOf<String, List<String>>().apply {
            put("CR#QUERY_CON#U[SBC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SSC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SS", listOf("ban", "cache_only", "memory"))
            put("FO#STW", listOf("ban"))
            put("CR#REG", listOf("ban"))
        }

        // Camera entries are all ban-only, so each one yields the same three general rules.
        supportedStrategy["camera"] = mutableMapOf<String, List<String>>().apply {
            put("CAMM#OPN_CAM#SCH", listOf("ban"))
            put("CAMM#OPN_CAM#SES", listOf("ban"))
            put("CAM#OPN", listOf("ban"))
            put("CAM#OPN#I", listOf("ban"))
            put("MR#SET_VID_SRC#I", listOf("ban"))
            put("CAM#TAKE_PIC#SPP", listOf("ban"))
            put("CAM#TAKE_PIC#SPPP", listOf("ban"))
            put("CAMDVC#CCR#I", listOf("ban"))
            put("CAMDVC#CCR#IS", listOf("ban"))
            put("CAMCS#SRR#CCH", listOf("ban"))
        }

        // Clipboard entries are also ban-only, giving three general rules each.
        supportedStrategy["clipboard"] = mutableMapOf<String, List<String>>().apply {
            put("CM#SET_PRI_CLIP#C", listOf("ban"))
            put("CM#CL_PRI_CLIP", listOf("ban"))
            put("CM#G_PRI_DESC", listOf("ban"))
            put("CM#G_PRI_CLIP_DESC", listOf("ban"))
            put("CM#HAS_PRI_CLIP", listOf("ban"))
            put("CM#G_TXT", listOf("ban"))
            put("CM#SET_TXT", listOf("ban"))
            put("CM#HAS_TXT", listOf("ban"))
            put("CM#AD_CLIP_LIS", listOf("ban"))
            put("CM#REM_CLIP_LIS", listOf("ban"))
        }

        supportedStrategy["contact"] = mutableMapOf<String, List<String>>().apply {
            put("CR#QUERY_CON#U[SBC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SSC", listOf("ban", "cache_only", "memory"))
            put("CR#QUERY_CON#U[SS[SS", listOf("ban", "cache_only", "memory"))
        }

        supportedStrategy["device"] = mutableMapOf<String, List<String>>().apply {
            // Entries that include "storage" are the only ones that unlock the storage-based rules
            // (BACK_STORAGE_AND_FRONT_STORAGE, BACK_BAN_AND_FRONT_STORAGE,
            // BACK_CACHE_ONLY_AND_FRONT_STORAGE).
            put("TM#G_DID", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_DID#I", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_IM", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_IM#I", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_LI_NUM", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_SIM_SE_NUM", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_SID", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_SID_I", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_SIM_OP", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_NWK_OP", listOf("ban", "cache_only", "memory", "storage"))
            put("SE#G_AID", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_MID", listOf("ban", "cache_only", "memory", "storage"))
            put("TM#G_MID#I", listOf("ban", "cache_only", "memory", "storage"))
            put("BU#MODEL", listOf("ban", "cache_only", "memory", "storage"))
            put("BU#SER", listOf("ban", "cache_only", "memory", "storage"))
            put("OAID#OPPO", listOf("ban", "cache_only", "memory", "storage"))
            put("OAID#XIAOMI", listOf("ban", "cache_only", "memory", "storage"))
            put("OAID#VIVO", listOf("ban", "cache_only", "memory", "storage"))
            put("OAID#HUAWEI", listOf("ban", "cache_only", "memory", "storage"))
            put("OAID#HONOR", listOf("ban", "cache_only", "memory", "storage"))
            put("UU#GUID", listOf("ban", "cache_only", "memory", "storage"))

            // This entry has no "storage", so it gets the nine cache and ban rules but none of the
            // storage rules.
            put("TM#G_UICC_INFO", listOf("ban", "cache_only", "memory"))

            // "normal" is listed here even though getSupportStrategy already prepends it, so the
            // returned list is ["normal", "ban", "normal"]. getSupportGeneralStrategy never tests
            // for "normal", so this key still yields three rules.
            put("PROP#GETALL", listOf("ban", "normal"))
        }

        // The first five sensor keys accept ban, cache_only and memory (nine general rules each);
        // the remaining keys are ban-only.
        supportedStrategy["sensor"] = mutableMapOf<String, List<String>>().apply {
            put("SM#G_S", listOf("ban", "cache_only", "memory"))
            put("SM#G_SL#I", listOf("ban", "cache_only", "memory"))
            put("SM#G_DSL#I", listOf("ban", "cache_only", "memory"))
            put("SM#G_DS#I", listOf("ban", "cache_only", "memory"))
            put("SM#G_DS#IB", listOf("ban", "cache_only", "memory"))

            put("SM#RL#SI", listOf("ban"))
            put("SM#RL#SII", listOf("ban"))
            put("SM#RL#SSI", listOf("ban"))
            put("SM#RL#SSII", listOf("ban"))
            put("SM#RL#SSIH", listOf("ban"))
            put("SM#RL#SSIIH", listOf("ban"))
            put("SM#RTL#TS", listOf("ban"))
            put("SM#RDSC#D", listOf("ban"))
            put("SM#RDSC#DH", listOf("ban"))

            // Keys are matched as exact strings, including the trailing '#'.
            put("OEL#EN#", listOf("ban"))
        }


        // Only the listed keys accept caching; all other appinfo entries are ban-only.
        supportedStrategy["appinfo"] = mutableMapOf<String, List<String>>().apply {
            put("CON#RR", listOf("ban"))

            put("PM#G_IN_PKGS", listOf("ban", "cache_only", "memory"))
            put("PM#G_IN_APPS", listOf("ban", "cache_only", "memory"))
            put("PM#QUERY_INT_ACT", listOf("ban"))
            put("PM#QUERY_INT_SERV", listOf("ban"))
            put("PM#G_PKG_INFO_N", listOf("ban"))
            put("PM#G_PKG_INFO_VP", listOf("ban"))
            put("PM#G_LAU_INT_FOR_PKG", listOf("ban", "cache_only", "memory"))
            put("AM#G_RN_A_PC", listOf("ban", "cache_only", "memory"))
            put("AM#G_RN_TA", listOf("ban", "cache_only", "memory"))
        }

        // Location mixes ban-only entries with cache-capable ones; only the five entries further
        // down that list "storage", plus the first entry, produce storage rules.
        supportedStrategy["location"] = mutableMapOf<String, List<String>>().apply {
            put("WM#G_CON_INFO", listOf("ban", "cache_only", "memory", "storage"))
            put("LM#G_LAST_KL", listOf("ban", "cache_only", "memory"))
            put("LM#REQ_LOC_UP#SLFL", listOf("ban"))
            put("LM#REQ_LOC_UP#SLFLL", listOf("ban"))
            put("LM#REQ_LOC_UP#LFCLL", listOf("ban"))
            put("LM#REQ_LOC_UP#SLFP", listOf("ban"))
            put("LM#REQ_LOC_UP#LFCP", listOf("ban"))
            put("LM#REQ_SIN_UP#SLL", listOf("ban"))
            put("LM#REQ_SIN_UP#CLL", listOf("ban"))
            put("LM#REQ_SIN_UP#SP", listOf("ban"))
            put("LM#REQ_SIN_UP#CP", listOf("ban"))

            put("TM#G_CELL_LOC", listOf("ban", "cache_only", "memory"))
            put("TM#G_ALL_CI", listOf("ban", "cache_only", "memory"))
            put("TM#REQ_CELL_UP#EC", listOf("ban"))
            put("TM#REQ_NW_SC#REC", listOf("ban", "cache_only", "memory"))

            put("BLS#STRT_SC#S", listOf("ban"))
            put("BLS#STRT_SC#LSS", listOf("ban"))
            put("BLS#STRT_SC#LSP", listOf("ban"))

            put("BA#STRT_DIS_COV", listOf("ban"))
            put("BA#STRT_LE_SC#L", listOf("ban"))
            put("BA#STRT_LE_SC#UL", listOf("ban"))

            put("TM#G_SER_STATE", listOf("ban", "cache_only", "memory"))
            put("TM#LIS#PI", listOf("ban"))

            put("GCL#G_CID", listOf("ban", "cache_only", "memory", "storage"))
            put("CCL#G_BASE_STAT_ID", listOf("ban", "cache_only", "memory", "storage"))
            put("CIT#G_CID", listOf("ban", "cache_only", "memory", "storage"))
            put("CIW#G_CID", listOf("ban", "cache_only", "memory", "storage"))
            put("CIL#G_CI", listOf("ban", "cache_only", "memory", "storage"))

            put("LM#RE_UP#L", listOf("ban"))
            put("LM#RE_UP#P", listOf("ban"))

            put("LP#REQ_NET", listOf("ban"))
            put("LP#REQ_SAT", listOf("ban"))
            put("LP#REQ_CELL", listOf("ban"))

            put("LOC#G_ACC", listOf("ban", "cache_only", "memory"))
            put("LOC#GET_LAT", listOf("ban", "cache_only", "memory"))
            put("LOC#GET_LONG", listOf("ban", "cache_only", "memory"))

            put("LM#AD_GPS_LIS", listOf("ban"))
        }

        // Network entries range from ban-only to the full four-strategy list.
        supportedStrategy["network"] = mutableMapOf<String, List<String>>().apply {

            put("NI#G_NET_INT", listOf("ban", "cache_only", "memory"))
            put("WI#G_MA_ADDR", listOf("ban", "cache_only", "memory", "storage"))
            put("NI#G_HW_ADDR", listOf("ban", "cache_only", "memory", "storage"))
            put("NI#G_INET_ADDR", listOf("ban"))
            put("NI#G_IF_ADDR", listOf("ban"))
            put("WI#G_SSID", listOf("ban", "cache_only", "memory", "storage"))
            put("WI#G_BSSID", listOf("ban", "cache_only", "memory", "storage"))
            put("WI#G_IP_ADDR", listOf("ban", "cache_only", "memory", "storage"))
            put("WM#STRT_SC", listOf("ban"))
            put("WM#G_SC_RES", listOf("ban", "cache_only", "memory", "storage"))

            put("TM#G_NET_TYPE", listOf("ban", "cache_only", "memory"))
            put("TM#G_NET_TYPE#I", listOf("ban", "cache_only", "memory"))
            put("TM#G_DA_NET_TYPE#I", listOf("ban", "cache_only", "memory"))
            put("TM#G_DA_NET_TYPE", listOf("ban", "cache_only", "memory"))

            put("NI#G_TYPE", listOf("ban", "cache_only", "memory"))
            put("NI#G_SUB_TYPE", listOf("ban", "cache_only", "memory"))
            put("NI#G_TY_NAME", listOf("ban", "cache_only", "memory"))
            put("NC#HAS_TRANS", listOf("ban", "cache_only", "memory"))

            put("BA#G_ADDR", listOf("ban", "cache_only", "memory"))
            put("BA#G_BTNAME", listOf("ban", "cache_only", "memory", "storage"))

            put("WM#G_CON_NET", listOf("ban", "cache_only", "memory"))
            put("WM#G_D_INFO", listOf("ban", "cache_only", "memory"))

            put("NI#GET_EXT_INFO", listOf("ban", "cache_only", "memory", "storage"))
            put("WI#TO_STR", listOf("ban", "cache_only", "memory", "storage"))
            put("IA#GET_H_A", listOf("ban", "cache_only", "memory"))


            put("CM#G_ACT_NET_INFO", listOf("ban", "cache_only", "memory"))
        }

        // An empty list makes getSupportStrategy return just ["normal"], so
        // getSupportGeneralStrategy returns only BACK_NORMAL_AND_FRONT_NORMAL for this API.
        supportedStrategy["permission"] = mutableMapOf<String, List<String>>().apply {
            // 暂不支持控制
            put("ACT#REQ_PER#SI", listOf())
        }

        // Runtime entries accept ban, cache_only and memory, which gives nine general rules each.
        supportedStrategy["runtime"] = mutableMapOf<String, List<String>>().apply {
            put("R#IP", listOf("ban", "cache_only", "memory"))
            put("R#P_A", listOf("ban", "cache_only", "memory"))
            put("R#P_M", listOf("ban", "cache_only", "memory"))
            put("R#PM", listOf("ban", "cache_only", "memory"))
            put("R#P_S", listOf("ban", "cache_only", "memory"))
        }



    }


    /**
     * 获取功能所支持的策略集合
     * @param module 功能
     * @param api 调用方法
     * @return 策略id列表
     */
    fun getSupportStrategy(module: String, api: String): List<String> {
        // 确保一定有 normal 策略
        val list = mutableListOf("normal")
        // The run block returns the Boolean from addAll, which is never null, so the early return
        // fires only when the module or the API is missing from the table. For example, ("device",
        // "TM#G_IM") gives ["normal", "ban", "cache_only", "memory", "storage"], while ("device",
        // "X") gives ["normal"]. Duplicates are not removed.
        supportedStrategy[module]?.get(api)?.run {
            list.addAll(this)
        } ?: return listOf("normal")
        // A new list is built on every call, so callers never hold a reference into the table
        // itself.
        return list
    }

    /**
     * 获取功能所支持的前后台组合策略集合
     * @param module 功能
     * @param api 调用方法
     * @return 组合策略rule列表
     */
    fun getSupportGeneralStrategy(module: String, api: String): List<GeneralRule> {
        // The list always starts with "normal", which is why the normal/normal rule is added
        // without any check.
        val strategies = getSupportStrategy(module, api)
        // 一定有这一条
        val result = mutableListOf(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL)

        // "ban" on its own adds ban in both states and ban in the background only.
        if (strategies.contains("ban")) {
            result.add(GeneralRule.BACK_BAN_AND_FRONT_BAN)
            result.add(GeneralRule.BACK_BAN_AND_FRONT_NORMAL)
        }

        // The storage rules that combine with ban or cache_only are added only when that strategy
        // is also present, so each pair needs both ids.
        if (strategies.contains("storage")) {
            result.add(GeneralRule.BACK_STORAGE_AND_FRONT_STORAGE)
            if (strategies.contains("ban")) {
                result.add(GeneralRule.BACK_BAN_AND_FRONT_STORAGE)
            }
            if (strategies.contains("cache_only")) {
                result.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_STORAGE)
            }
        }
        // "memory" enables the cache rules; BACK_BAN_AND_FRONT_CACHE also needs "ban".
        if (strategies.contains("memory")) {
            result.add(GeneralRule.BACK_CACHE_AND_FRONT_CACHE)
            result.add(GeneralRule.BACK_CACHE_AND_FRONT_NORMAL)
            if (strategies.contains("ban")) {
                result.add(GeneralRule.BACK_BAN_AND_FRONT_CACHE)
            }
        }
        // "cache_only" adds its two rules, and BACK_CACHE_ONLY_AND_FRONT_CACHE also needs
        // "memory". Each GeneralRule is added at most once, in this fixed order.
        if (strategies.contains("cache_only")) {
            result.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL)
            result.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY)
            if (strategies.contains("memory")) {
                result.add(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
            }
        }

        // For the full list (ban, cache_only, memory, storage) this returns 12 rules: 1 normal, 2
        // ban, 3 storage, 3 memory and 3 cache_only. Ban, cache_only and memory together give 9
        // rules, and ban alone gives 3.
        return result
    }
}
