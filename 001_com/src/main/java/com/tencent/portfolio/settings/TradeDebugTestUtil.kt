/*
 * Runs a fixed list of sample strings through WebViewTransactionUtils.addTradeCommonParams and
 * writes each input beside its result to the Android log, so the conversions can be inspected by
 * hand. Nothing is returned or asserted, and the only output is one log line per entry, in list
 * order. The class holds no state, so every call to logUrlConversions repeats the same sequence.
 */
package com.tencent.portfolio.settings

import android.util.Log
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils

class TradeDebugTestUtil {
    fun logUrlConversions() {
        // The entries cover many URL shapes: plain, with an existing query, with a fragment, with
        // repeated '#' or '?', with an empty query or fragment, a bare token with no scheme,
        // unencoded non-ASCII values, and query-like text inside the fragment; some entries appear
        // more than once, so they produce repeated log lines.
        val listOf = arrayListOf<String>().apply {
            add("https://www.example.com")
            // Carries zd_color, a parameter name that also appears in later, longer entries.
            add("https://www.example.com?zd_color=old_color")
            add("https://www.example.com")
            add("https://www.example.com#fragment")
            // Not a URL at all: it has no scheme, host, '?' or '#'.
            add("inStringid_url")
            add("https://www.example.com?existing=param")
            add("https://www.example.com#fragment1#fragment2")
            // Two '?' characters; under standard URL syntax only the first starts the query, and
            // the second is ordinary query text.
            add("https://www.example.com?existing=param1?existing=param2")
            // A single parameter value here contains ';', '=' and '@', so the query is not a
            // simple list of key=value pairs.
            add(
                "https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?title=xxx&url=/jy/rzrq/js/qdrcjnew.js" +
                        "&logintype=2&channel_id=200300&channelType=2003000000000&finSuperviselnfo=MI;IIP=203.0.113.60" +
                        ";IPORT=5364;LIP=127.0.0.1;MAC=NA;IDFV=00000000-0000-0000-0000-000000000000;RMPN=13800000000" +
                        ";UMPN=NA;ICCID=NA;OSV=iOS17.1.2;IMSI=NA@ZXG;11.11.0;00000000000000000000000000000000.QQ" +
                        "&channel=zxgapp"
            )
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html#/sgs/ss")
            // Ends in '?' with nothing after it, which is an empty query.
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html")
            // Empty query followed by a fragment that itself holds '?'; everything after the first
            // '#' is fragment, not query.
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?#/uuu?u=1")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?#/uuu?")
            add("https://www.example.com?existing=param1?existing=param2")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html#")
            // Non-ASCII value passed unencoded.
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?title=中文")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html?title=中文#/y/i")
            add("inStringid_url")
            add("https://h5-test.broker.example/jy/ptjy/qTemplate_rzrq.html#/y/i?title=中文")
            add("https://trade.pay.example/mp/v2/index.html?qsid=H013#/offline-notice-hs")
            add("https://fund.example/fund/#/setting")
            add("https://trade.pay.example/mp/v2/index.html#/apply/index")
            add("https://x5.tencent.com/tbs/technical.html#/detail/sdk/1/71884f91-badf-4314-a5b7-6cfa6aed")
            // Contains a literal %s that is never formatted here, so it reaches the conversion as
            // is.
            add("https://trade.pay.example/cgi-bin/activity/version_update.fcgi?&channel=1&ver=%s&channelid=111")
            add("https://trade.pay.example/mp/v2/index.html#/system/error?reason=zxg.")
            // The query is just "/" and the fragment carries its own path and parameters.
            add("https://trade.pay.example/mp/v2/index.html?/#/trade/stock_detail.shtml?scode=002229&type=0&holder=&frombroker=&remindtype=choose&act_flow_id=stk_wave")
            add("https://trade.broker-cloud.example/mp/v2/index.html?_=1704338938000&_buildh5ver=202312212334&login_jump_times=1&params=skin%3Dlimited&stat_data=fm_wzq_wx_v1_unknow_01#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?stat_data=fm_wzq_wx_v1_unknow_01&_buildh5ver=202312212334#/trade/stock?market=1&code=600036&skin=light")
            add("https://trade.broker-cloud.example/mp/v2/index.html?t=light&zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?&zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/asset/index")
            // The query begins with a bare token that has no '='.
            add("https://trade.broker-cloud.example/mp/v2/index.html?0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/asset/index")
            // There is no '?', so the "&account_mode=..." text is part of the path, not a query.
            add("https://trade.broker-cloud.example/mp/v2/index.html&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?&#/asset/index")
            // The query holds only '&' separators and no parameters.
            add("https://trade.broker-cloud.example/mp/v2/index.html?&&&#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?#&#/asset/index")
            // Two '#' in a row, so the fragment itself starts with '#'.
            add("https://trade.broker-cloud.example/mp/v2/index.html?##/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?##&&/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?&&#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?&#/asset/index")
            add("https://trade.broker-cloud.example/mp/v2/index.html?&#/asset/index")
            // The same names (t, zd_color, account_mode, _buildh5ver) occur twice in one query.
            add("https://trade.broker-cloud.example/mp/v2/index.html?t=light&zd_color=0&account_mode=0&_buildh5ver=202312212334&t=light&zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/newstock/index?hasNewStock=1")
            add("https://trade.broker-cloud.example/mp/v2/index.html?t=light&zd_color=0&account_mode=0&_buildh5ver=202312212334&t=light&zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/analysis/home")
            add("https://trade.broker-cloud.example/mp/v2/index.html?t=light&zd_color=0&account_mode=0&_buildh5ver=202312212334&t=light&zd_color=0&account_mode=0&qsid=10800&_buildh5ver=202312212334&v=new#/product/jiaxinbao/open")
            add("https://trade.securities.example/mp/v2/index.html?t=light&zd_color=0&account_mode=0&qsid=15900&_buildh5ver=202312261916&v=new#/asset/index")
            add("https://webapps.broker-apps.example/yjbshadowaccount/shadow-account/main.html")
            add("https://webapps.broker-apps.example/yjbshadowaccount/shadow-account/sign-guide.html")
            add("inStringid_url")
        }
        // Each entry is converted on its own; no result feeds into the next one.
        listOf.forEach { originalUrl ->
            val newUrl = WebViewTransactionUtils.addTradeCommonParams(originalUrl)

            // Written at error priority under the tag "TradeDebugTestUtil", with input and output
            // on one line so each pair stays together.
            Log.e("TradeDebugTestUtil", "Old String: $originalUrl New String: $newUrl")
        }
    }
}
