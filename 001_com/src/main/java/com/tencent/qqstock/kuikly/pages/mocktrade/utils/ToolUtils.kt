/*
 * Collects independent helpers for list building, throttling, width-based string cutting, routing
 * to the asset-account entry, version comparison, date slicing and hex-escape decoding. No state
 * is shared between functions. Each closure returned by throttle keeps its own lastTime across
 * calls. judgeGoAsset needs a pager that can supply the router and cryption modules, and it opens
 * every page through them.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 小工具汇总
 */
object ToolUtils {
    /**
     * Calls iterator with 0 through n-1 in order and collects the results, so times(3) { it * 2 }
     * gives [0, 2, 4]; an n of zero or less gives an empty list.
     */
    fun <T> times(n: Int, iterator: (Int) -> T): List<T> {
      val res = mutableListOf<T>()
      if (n > 0){
        for (i in 0 until n){
          res.add(iterator(i))
        }
      }
      return res
    }

    // 节流函数：在指定时间内，只允许执行一次函数
    fun throttle(fn: () -> Unit, delay: Long): () -> Unit {
      var lastTime: Long = 0
      var deferTimer: String? = null
      return {
        val now = DateTime.currentTimestamp()
        // The first call always runs because lastTime starts at 0. Later calls run only once now
        // reaches lastTime + delay, and skipped calls are dropped rather than deferred.
        if (lastTime > 0 && (now < lastTime + delay)) {
          // 还在节流期内，不执行当前函数
          // 可以在这里设置一个延时器然后再执行
        } else {
          // 节流期外，执行函数
          lastTime = now
          fn()
        }
      }
    }

    // 防抖函数：定时器尚未实现，返回的函数不会执行 fn
    fun debounce(fn: () -> Unit, delay: Long): () -> Unit {
      var deferTimer: String? = null
      return {
        if (deferTimer != null) {
        }
      }
    }

    // 字符串截取处理，中文占2个字符，英文占1个字符
    fun cutStr(str: String?, n: Int, hide: Boolean = false): String {
      if (str == null) return ""
      val strReg = Regex("[\\u4e00-\\u9fa5]")
      var blen = 0
      for (i in str.indices) {
        val c = str[i]
        blen += if (strReg.matches(c.toString())) 2 else 1
      }
      // blen <= n 时直接返回原字符串（包含边界相等）
      if (blen <= n) return str
      var result = ""
      var curLen = 0
      // The second pass keeps characters while the running width stays within n, and a wide
      // character that would overshoot is dropped whole. For example, "ab中文" with n 4 has width 6;
      // a, b and 中 reach 4, so the result is "ab中 ...".
      for (i in str.indices) {
        val char = str[i].toString()
        val isCN = strReg.matches(char)
        curLen += if (isCN) 2 else 1
        if (curLen > n) break
        result += char
      }
      // The appended " ..." is not counted against n, so the result can be longer than n unless
      // hide is true.
      if (!hide) result += " ..."
      return result
    }

    // 判断是否为普通用户，是则跳去开通资产账户页
    fun judgeGoAsset(
      h5userinfo: JSONObject = JSONObject(),
      options: JSONObject = JSONObject(),
      pager: BasePager
    ) {
      val tpRouter = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
      val mCryption = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
      // A key counts as present only when its string value is non-empty.
      val hasStatData = options.has("stat_data") && options.optString("stat_data", "").length > 0
      val hasSrcsite = options.has("srcsite") && options.optString("srcsite", "").length > 0
      val UserStateMap: MutableMap<String, String> = mutableMapOf()
      UserStateMap.set("HASACCOUNT", "0") // 有账户
      UserStateMap.set("NOACCOUNT", "1") // 没有账户
      UserStateMap.set("VERIFYING", "2") // 绑卡中
      UserStateMap.set("HASBUNDLE", "3") // 有绑卡
      UserStateMap.set("FAILED", "4") // 开户失败
      val DealerCodeMap: MutableMap<String, String> = mutableMapOf()
      DealerCodeMap.set("HL", "10100")
      DealerCodeMap.set("ZS","10800")

      // 如果是微证券走指定链接
      if ("zxg" == "wzq") {
        var jumpUrl = "https://trade.example/mp/v2/index.html#/apply/index?stat_data=${if (hasStatData) options.optString("stat_data", "") else ""}${if (hasSrcsite) "&srcsite=" + options.optString("srcsite", "") else ""}"
        val dealercode = h5userinfo.optString("dealercode", "")
        val userstate = h5userinfo.optString("userstate", "")
        // The asset page replaces the apply page only when userstate is the HASACCOUNT or
        // HASBUNDLE code and dealercode is the HL or ZS code.
        if(
          (userstate == UserStateMap["HASACCOUNT"] ||
          userstate == UserStateMap["HASBUNDLE"]) &&
          (dealercode == DealerCodeMap["HL"] || dealercode == DealerCodeMap["ZS"])
        ){
          jumpUrl = "https://trade.example/mp/v2/index.html#/asset/index${if (hasSrcsite) "?srcsite=" + options.optString("srcsite", "") else ""}"
        }


        val srcsite = options.optString("srcsite", "")
        // A non-empty srcsite other than the literal "undefined" opens the fixed activity page
        // instead of jumpUrl.
        if(srcsite.isNotEmpty() && srcsite != "undefined") {
          // web 入参
          val webArgs: JSONObject = JSONObject()
          webArgs.put(
            "p_url",
            "https://activity.example/activity/page/fitXcxQrcode/#/index?stat=Obt69p00qb198"
          );
          webArgs.put("p_title", "");
          webArgs.put("p_showNav", true);
          // The arguments are serialized to JSON, URL-encoded by the cryption module and passed as
          // the info query of the WebBrowser route.
          tpRouter.openPage("qqstock://WebBrowser?info=${mCryption.urlEncode(webArgs.toString())}")
        } else {
          // web 入参
          val webArgs: JSONObject = JSONObject()
          webArgs.put(
            "p_url",
            jumpUrl
          );
          webArgs.put("p_title", "");
          webArgs.put("p_showNav", true);
          tpRouter.openPage("qqstock://WebBrowser?info=${mCryption.urlEncode(webArgs.toString())}")
        }
      } else {
        // 默认跳转交易tab
        val obj = JSONObject()
        // The trade tab opens at index "0", and report_channel carries stat_data or an empty
        // string.
        obj.put("report_channel", if (hasStatData) options.optString("stat_data", "") else "")
        obj.put("index", "0")
        tpRouter.openPage("qqstock://GotoTradeTab?info=${mCryption.urlEncode(obj.toString())}")
      }
    }


  // 确定哪几个版本能放行
  fun versionPass(compareVersion: String?, baseline: String?): Boolean {
    // A null or empty version never passes. A null baseline splits to a single empty part, which
    // is treated as 0.0.0.
    if(compareVersion == null || compareVersion.isEmpty()) return false
    val compareArr = compareVersion.split(".")
    val baselineArr = (baseline ?: "").split(".")
    // Compares up to three dot-separated parts as integers, and missing or non-numeric parts count
    // as 0. For example, "8.10" against "8.9.5" returns true at the second part because 10 > 9.
    // Equal first three parts pass, and any fourth part is ignored.
    for (i in 0 until 3) {
      val p1 = compareArr.getOrNull(i)?.toIntOrNull() ?: 0
      val p2 = baselineArr.getOrNull(i)?.toIntOrNull() ?: 0
      if(p1 > p2) {
        return true
      } else if (p1 < p2) {
        return false
      } else if(
        i == 2
      ) {
        // 前三位相同则放行
        return true
      }
    }
    return false
  }

  // 当前时间
  fun now():Long {
    return DateTime.currentTimestamp()
  }

  // 格式 yyyyMMdd 返回 MM.dd
  fun substrPointDate(value: String?): String {
    if (value == null || value.isEmpty()) return ""
    var s = ""
    // Inputs shorter than 8 characters give "". Otherwise characters 4–5 and 6–7 are joined with a
    // dot, so "12345678" gives "56.78".
    if (value.length >= 8) {
      val d = value.substring(4, 6)
      val m = value.substring(6, 8)
      s = "${d}.${m}"
    }
    return s
  }

  // 格式 yyyyMMdd 返回 MMdd
  fun substrDate(value: String?): String {
    if (value == null || value.isEmpty()) return ""
    // Returns everything after the first four characters, so the value must have at least four
    // characters for substring to succeed.
    return value.substring(4)
  }

  // 特殊字符转换
  fun decodeHexEscape(input: String): String {
    val upText: MutableMap<String, String> = mutableMapOf()
    upText["20"] = " "
    upText["2A"] = "*"
    upText["2B"] = "+"
    upText["2F"] = "/"
    upText["3A"] = ":"
    upText["3D"] = "="
    upText["3F"] = "?"
    upText["26"] = "&"
    upText["25"] = "%"
    upText["23"] = "#"
    upText["40"] = "@"
    upText["5B"] = "["
    upText["5D"] = "]"
    
    var temp = input
    
    // 先处理标准格式：\x开头的
    for ((key, value) in upText) {
      temp = temp.replace("\\x${key}", value)
      temp = temp.replace("\\x${key.lowercase()}", value)
    }
    
    // 再处理没有\的格式：直接x开头的（如 x5D -> ]）
    for ((key, value) in upText) {
      // Any x followed by one of the listed codes is replaced anywhere in the text, so "x40"
      // becomes "@".
      temp = temp.replace("x${key}", value)
      temp = temp.replace("x${key.lowercase()}", value)
    }
    
    return temp
  }

  // 是否被定义
  fun isDefined(arg: Any?): Boolean {
    return arg != null
  }




}
