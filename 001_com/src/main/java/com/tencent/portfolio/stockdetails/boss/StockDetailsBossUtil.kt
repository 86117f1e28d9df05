/*
 * Holds the tab identifiers used in exposure events and turns shown Chinese tab names into them.
 * mTabIdmap links each display name to one TAG constant. conVertTabNameToId reads that map,
 * conVertTabNameListToStr joins its results with commas, and the sub-tab variant joins the names
 * unchanged. isInScreen builds a screen rectangle from JarEnv's screen size and leaves the
 * visibility decision to VisibleUtils.
 */
package com.tencent.portfolio.stockdetails.boss

import android.graphics.Rect
import android.view.View
import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.utils.VisibleUtils

object StockDetailsBossUtil {

    const val TAG_ZIXUN = "info"
    const val TAG_ZIJIN = "funds"
    const val TAG_JIANKUANG = "brief"
    const val TAG_SAOLEI = "mine"
    const val TAG_FENXI = "diagnose"
    const val TAG_CFG = "cfg"
    const val TAG_NORTHWARD = "northward"
    const val TAG_SOUTHWARD = "southward"
    const val TAG_CAIWU = "finance"
    const val TAG_RELATEDINDUSTRY = "relatedIndustry"
    const val TAG_HYZL = "contract"
    const val TAG_TURBINE = "turbine"
    const val TAG_CHICANG = "asset"
    const val TAG_COMMUNITY = "comment"

    const val TAG_YANBAO = "report"
    const val TAG_GONGGA = "notice"
    const val TAG_XINWEN = "news"
    const val TAG_RELATEDETF = "etf"

    const val TAG_JJ = "fundLCT"

    /**
     * Only these nineteen display names have identifiers; any other name is converted to "--".
     */
    private val mTabIdmap = mapOf<String, String>(Pair("资讯", TAG_ZIXUN),
            Pair("资金", TAG_ZIJIN),
            Pair("简况", TAG_JIANKUANG),
            Pair("分析", TAG_FENXI),
            Pair("扫雷", TAG_SAOLEI),
            Pair("财务", TAG_CAIWU),
            Pair("成分股", TAG_CFG),
            Pair("新闻", TAG_XINWEN),
            Pair("基金", TAG_JJ),
            Pair("合约资料", TAG_HYZL),
            Pair("持仓", TAG_CHICANG),
            Pair("公告", TAG_GONGGA),
            Pair("研报", TAG_YANBAO),
            Pair("相关ETF", TAG_RELATEDETF),
            Pair("社区", TAG_COMMUNITY),
            Pair("相关行业", TAG_RELATEDINDUSTRY),
            Pair("窝轮", TAG_TURBINE),
            Pair("北向", TAG_NORTHWARD),
            Pair("南向", TAG_SOUTHWARD)
    )
    /**
     * Example: [资讯, 扫雷, 其他] gives "info,mine,--". An unknown name keeps its slot as "--", and a
     * null or empty list returns a single "--".
     */
    fun conVertTabNameListToStr(list:List<CharSequence>?) : String{
        if(list == null || list.isEmpty()){
            return "--";
        }else{
            val sb = StringBuilder()
            var index = 0;
            list.forEach{
                // A comma goes before every element except the first, so the string never ends
                // with a separator.
                if(index !== 0){
                    sb.append(",")
                }
                index++
                sb.append(conVertTabNameToId(it))
            };
            return sb.toString()
        }
    }

    fun conVertTabNameToId(name:CharSequence?) : String{
        if(name == null || name.isEmpty()){
            return "--"
        }else{
            val id = mTabIdmap.get(name)
            // Null, empty or unknown names all collapse to the same "--" placeholder.
            if(id == null || id.isEmpty()){
                return "--"
            }
            return id
        }
    }

    /**
     * Uses the same joining as conVertTabNameListToStr but appends each CharSequence as is, so [A,
     * B] gives "A,B".
     */
    fun conVertTabNameListToStrForSubTab(list:List<CharSequence>?) : String{
        if(list == null || list.isEmpty()){
            return "--";
        }else{
            val sb = StringBuilder()
            var index = 0;
            list.forEach{
                if(index !== 0){
                    sb.append(",")
                }
                index++
                sb.append(it)
            };
            return sb.toString()
        }
    }

    // 目标控件是否在屏幕中
    fun isInScreen(view: View?, heighTargetRatio: Float?) : Boolean{
        var screenRect:Rect? = null
        // When the screen width is zero or less, screenRect stays null and is passed to
        // VisibleUtils as null.
        if(JarEnv.sScreenWidth > 0){
            screenRect = Rect(0,0,JarEnv.sScreenWidth.toInt(),JarEnv.sScreenHeight.toInt())
        }
        return VisibleUtils.isVisibleInRectWithRatio(view,screenRect,heighTargetRatio)
    }

    /**
     * Writes the view's global visible rectangle to the debug log; it reports nothing.
     */
    fun visibleRect(view: View) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        QLog.d("sampleuser","rect:$rect")
    }
}
