/*
 * Gson-mapped response model: the JSON "data" object holds "AccountList", and each entry in it
 * becomes an AccountData. The lookup methods scan that list and return its first entry of the
 * requested kind, or null when the list is missing or nothing matches. The kind of an account is
 * decided only by its Type string, compared in lower case.
 */
package com.tencent.portfolio.settings.binds

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase
import java.io.Serializable
import java.util.Locale

class AccountListModel : TPJSONModelBase(), Serializable {

    @SerializedName("data")
    var mDataBean: DataBean? = null
        private set

    fun getDataList():List<AccountData>? {
        return mDataBean?.mDataList
    }

    fun isValid():Boolean {
        // An empty list counts as invalid, the same as a missing one.
        return getDataList() != null && getDataList()!!.isNotEmpty()
    }

    fun getThirdAccount():AccountListModel.AccountData?{
        if (getDataList() == null){
            return null
        }
        var result:AccountListModel.AccountData? = null
        // The first match in JSON array order wins; later matches are ignored.
        for (data in getDataList()!!) {
            if (data.isWxAccount || data.isQQAccount){
                result = data
                break
            }
        }
        return result
    }

    fun getSimAccount():AccountListModel.AccountData?{
        if (getDataList() == null){
            return null
        }
        var result:AccountListModel.AccountData? = null
        for (data in getDataList()!!) {
            if (data.isSimAccount){
                result = data
                break
            }
        }
        return result
    }

    /**
     * Declared inner, so each instance keeps a reference to its enclosing AccountListModel.
     */
    inner class DataBean : Serializable {

        @SerializedName("AccountList")
        var mDataList:List<AccountData>? = null
            private set

    }

    inner class AccountData : Serializable {

        @SerializedName("HeadImage")
        var headImage:String? = null

        @SerializedName("Id")
        var id:String? = null

        @SerializedName("NickName")
        var nickName:String? = null

        @SerializedName("IdPrefix")
        var prefix:String? = null

        @SerializedName("Type")
        var type:String? = null

        @SerializedName("UnbindFlag")
        var unbindFlag:Boolean?=false

        val isWxAccount: Boolean
            get() = accountType("wx")

        val isQQAccount: Boolean
            get() = accountType("qq")

        val isSimAccount: Boolean
            get() = accountType("ph")

        fun isCanUnBind(): Boolean {
            return unbindFlag==true
        }

        private fun accountType(type: String): Boolean {
            // Lowercasing with Locale.ROOT lets "WX" or "Wx" match "wx"; a null Type yields null,
            // which does not equal the tag, so the result is false.
            return this.type?.lowercase(Locale.ROOT).equals(type)
        }
    }

}
