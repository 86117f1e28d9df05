/*
 * Holds the parsed company-profile response for a stock, with Gson filling data from the JSON keys
 * data, jianjie, sharestruct and divident. The has* methods decide whether each of the three
 * sections has anything to show, and hasProfileData is true when any one of them passes its own
 * check. Each check returns false when data or its section is null, so a response with no data
 * object reports no profile at all.
 */
package com.tencent.portfolio.stockdetails.profiles.hsnq.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPJSONModelBase
import java.io.Serializable

/**个股详情 - A股/美股公司简介
 *
 * 一个Model,同时解析 jianjie sharestruct divident字段
 */
class HsNqProfileResp : TPJSONModelBase() {

    /**
     * Stays null until deserialization supplies a data object, and every has* check reads a null
     * here as no data.
     */
    @SerializedName("data")
    var data: HsNqProfileData? = null

    /** 是否有可展示的公司档案（公司简介、股本结构、历史分红）数据 */
    fun hasProfileData(): Boolean {
        // Short-circuits left to right, so later checks run only if earlier ones fail. For
        // example, with jianjie null, sharestruct null and a one-item divident list, the checks
        // give false, false, then true, so the result is true.
        return hasBasicInfo() || hasShareStructInfo() || hasDividentInfo()
    }

    /** 是否有 公司简介的 数据 */
    fun hasBasicInfo(): Boolean {
        // Only five BaseInfo fields count here. A record with just engname or compintro filled
        // still gives false. TextUtils.isEmpty treats a null field as empty, so an all-null
        // BaseInfo also gives false.
        data?.jianjie?.let {
            // 公司名称 简介 主营业务 发行日期 上市日期
            return !TextUtils.isEmpty(it.compname)
                    || !TextUtils.isEmpty(it.bizscope)
                    || !TextUtils.isEmpty(it.majopribiz)
                    || !TextUtils.isEmpty(it.founddate)
                    || !TextUtils.isEmpty(it.listdate)
        }
        // Reached when data or jianjie is null.
        return false
    }

    /** 是否有 股本结构 数据*/
    fun hasShareStructInfo(): Boolean {
        // The date field is not checked, so a ShareStruct holding only a date counts as empty. Any
        // one of the four share amounts being non-empty is enough for true.
        data?.sharestruct?.let {
            // 总股本 流通A股 流通B股 优先股
            return !TextUtils.isEmpty(it.totalshare)
                    || !TextUtils.isEmpty(it.circskamt)
                    || !TextUtils.isEmpty(it.circaamt)
                    || !TextUtils.isEmpty(it.preferskamt)
        }
        // Reached when data or sharestruct is null.
        return false
    }

    /** 是否有 历史分红 数据*/
    fun hasDividentInfo(): Boolean {
        data?.divident?.let {
            // An empty list counts as no dividend data, the same as a null one. The items
            // themselves are not inspected, so a list of DividentItems whose fields are all null
            // still gives true.
            return it.size > 0
        }
        // Reached when data or divident is null.
        return false
    }

    /**
     * Container for the three profile sections. Any of them may be missing from the JSON and then
     * stays null, which the has* checks handle.
     */
    class HsNqProfileData {
        /** 公司简介 */
        @SerializedName("jianjie")
        var jianjie: BaseInfo? = null
        /** 股本结构 */
        @SerializedName("sharestruct")
        var sharestruct: ShareStruct? = null
        /** 历史分红 */
        @SerializedName("divident")
        var divident: MutableList<DividentItem>? = null
    }

    /**
     * 公司简介
     */
    class BaseInfo {

        /** 公司名称*/
        @SerializedName("compname")
        var compname: String? = null

        /** 公司英文名称*/
        @SerializedName("engname")
        var engname: String? = null

        /** 法人代表*/
        @SerializedName("legrep")
        var legrep: String? = null

        /** 注册地址*/
        @SerializedName("regaddr")
        var regaddr: String? = null

        /** 办公地址*/
        @SerializedName("officeaddr")
        var officeaddr: String? = null

        /** 经营范围*/
        @SerializedName("bizscope")
        var bizscope: String? = null

        /** 主营业务*/
        @SerializedName("majopribiz")
        var majopribiz: String? = null

        /** 董秘*/
        @SerializedName("bsecretary")
        var bsecretary: String? = null

        /** 董秘电话*/
        @SerializedName("bsecretarytel")
        var bsecretarytel: String? = null

        /** 董秘传真*/
        @SerializedName("bsecretaryfax")
        var bsecretaryfax: String? = null

        /** 董秘电子邮件*/
        @SerializedName("bsecretarymail")
        var bsecretarymail: String? = null

        /** 发行日期*/
        @SerializedName("founddate")
        var founddate: String? = null

        /** 上市日期*/
        @SerializedName("listdate")
        var listdate: String? = null

        /** 保荐机构*/
        @SerializedName("sponbroker")
        var sponbroker: String? = null

        /** 公司简介*/
        @SerializedName("compintro")
        var compintro: String? = null

        /** 公司电话*/
        @SerializedName("comptel")
        var comptel: String? = null

        /** 公司传真*/
        @SerializedName("compfax")
        var compfax: String? = null

        /** 公司电子邮件*/
        @SerializedName("compemail")
        var compemail: String? = null

        /** 公司网站*/
        @SerializedName("compurl")
        var compurl: String? = null

        /** 省份*/
        @SerializedName("provincename")
        var provincename: String? = null

        /** 交易模式*/
        @SerializedName("tranmod")
        var tranmod: String? = null

        /** 注册资本*/
        @SerializedName("regcapital")
        var regcapital: Int = 0

        /** 员工人数*/
        @SerializedName("workforce")
        var workforce: Int = 0

        /** 注册日期*/
        @SerializedName("begmmdate")
        var begmmdate: String? = null

        /** 净利润同比增长率(%)*/
        @SerializedName("netprofityoyb")
        var netprofityoyb: String? = null

        /** 营业收入同比增长率(%)*/
        @SerializedName("operproyoyb")
        var operproyoyb: String? = null

        /** 做市商*/
        @SerializedName("markmarkers")
        var markmarkers: String? = null

    }

    /**
     * 股本结构
     */
    class ShareStruct : Serializable {

        /** 日期  yyyyMMdd*/
        @SerializedName("date")
        var date: String? = null

        /** 总股本*/
        @SerializedName("totalshare")
        var totalshare: String? = null

        /** 流通A股*/
        @SerializedName("circaamt")
        var circaamt: String? = null

        /** 流通B股*/
        @SerializedName("circskamt")
        var circskamt: String? = null

        /** 优先股*/
        @SerializedName("preferskamt")
        var preferskamt: String? = null
    }

    /**
     * 分红，包含基本和增发的
     */
    class DividentItem {

        /**日期，如：2016年报*/
        @SerializedName("date")
        var date: String? = null

        /**除权日*/
        @SerializedName("xdrdate")
        var xdrdate: String? = null

        /** 送股比例*/
        @SerializedName("bonusrt")
        var bonusrt: TNumber? = null

        /**转赠比例*/
        @SerializedName("tranaddrt")
        var tranaddrt: TNumber? = null

        /** 税前每股最大分配金额*/
        @SerializedName("pretaxcashmaxdvcny")
        var pretaxcashmaxdvcny: TNumber? = null

        /**税前每股最小分配金额*/
        @SerializedName("pretaxcashmindvcny")
        var pretaxcashmindvcny: TNumber? = null

        /**预计送股比例*/
        @SerializedName("probonusrt")
        var probonusrt: TNumber? = null
    }

}
