package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 *  "tab4": {
 *  "gdtj": {
 *  "gdfb": {
 *  "date": "20251120",
 *  "list": [
 *  {
 *  "cgs": "40467",
 *  "name": "机构持股",
 *  "zb": "1.03"
 *  },
 *  {
 *  "cgs": "534107",
 *  "name": "公募基金",
 *  "zb": "14.16"
 *  },
 *  {
 *  "cgs": "177111",
 *  "name": "对冲基金",
 *  "zb": "5.18"
 *  },
 *  {
 *  "cgs": "691162",
 *  "name": "内部持股",
 *  "zb": "18.73"
 *  }
 *  ]
 *  },
 *  "cggd": {
 *  "list": [
 *  {
 *  "cgs": "3842648786",
 *  "name": "薪酬委员会与ESG委员会之主席",
 *  "zb": "13.13"
 *  },
 *  {
 *  "cgs": "899932601",
 *  "name": "技术官员",
 *  "zb": "3.08"
 *  },
 *  {
 *  "cgs": "881632024",
 *  "name": "VP",
 *  "zb": "3.01"
 *  },
 *  {
 *  "cgs": "316268469",
 *  "name": "创始人",
 *  "zb": "1.08"
 *  },
 *  {
 *  "cgs": "218871000",
 *  "name": "董事长兼CEO",
 *  "zb": "0.75"
 *  }
 *  ]
 *  }
 *  },
 *  "jgcc": {
 *  "date": "20251022",
 *  "list": [
 *  {
 *  "account_abr": "Netwealth",
 *  "account_name": "Netwealth Group",
 *  "entry_value": "880066000",
 *  "jg": "1.0",
 *  "share": "3174473.0",
 *  "tot_assets": "28453419909",
 *  "zb": "2.64"
 *  },
 *  {
 *  "account_abr": "Parametric",
 *  "account_name": "Parametric Portfolio Associates",
 *  "entry_value": "312362803",
 *  "jg": "7.0",
 *  "share": "1126896.0",
 *  "tot_assets": "7257143511",
 *  "zb": "4.3"
 *  },
 *  {
 *  "account_abr": "FMR",
 *  "account_name": "FMR",
 *  "entry_value": "190982813",
 *  "jg": "5.0",
 *  "share": "689192.0",
 *  "tot_assets": "4125015263",
 *  "zb": "4.63"
 *  },
 *  {
 *  "account_abr": "SEIC",
 *  "account_name": "SEI Investments Co",
 *  "entry_value": "159118510",
 *  "jg": "1.0",
 *  "share": "574036.0",
 *  "tot_assets": "1905989955",
 *  "zb": "8.35"
 *  },
 *  {
 *  "account_abr": "MorganStanley",
 *  "account_name": "Morgan Stanley",
 *  "entry_value": "142620193",
 *  "jg": "6.0",
 *  "share": "514584.0",
 *  "tot_assets": "1111947126",
 *  "zb": "12.83"
 *  }
 *  ]
 *  }
 *  }
 *  }
 *  }
 */
class StockDetailGDGBModel {
    // 机构持股
    var jgcc: StockDetailInstitutionHoldingModel? = null

    // 股东人数
    var gdtj: StockDetailGDTJModel? = null

    /**
     * True when any of jgcc.list, gdtj.gdfb.list or gdtj.cggd.list has at least one item. A null
     * list and an empty list both count as absent.
     */
    val hasData: Boolean
        get() {
            // The ?. chains turn a missing jgcc, gdtj, gdfb or cggd into a null list, so a partly
            // filled payload still yields an answer.
            val jgccList = jgcc?.list
            val gdfbList = gdtj?.gdfb?.list
            val cggdList = gdtj?.cggd?.list

            return !(jgccList.isNullOrEmpty() && cggdList.isNullOrEmpty() && gdfbList.isNullOrEmpty())
        }

    companion object {
        /**
         * This expects the object that holds "jgcc" and "gdtj" directly, which is the value under
         * "tab4" in the sample, not the outer object.
         */
        fun fromJson(json: JSONObject): StockDetailGDGBModel {
            return StockDetailGDGBModel().apply {
                json.optJSONObject("jgcc")?.let {
                    // jgcc is built with parseInstitutionHolding, not fromJson. It stays null if
                    // the key is missing or is not an object.
                    jgcc = StockDetailInstitutionHoldingModel.parseInstitutionHolding(it)
                }
                json.optJSONObject("gdtj")?.let {
                    gdtj = StockDetailGDTJModel.fromJson(it)
                }
            }
        }
    }
}
