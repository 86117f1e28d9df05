/*
 * Parses a finance-table response, off the main thread, into a list of FinanceListItem groups,
 * each with a header and content rows. A present code other than "0" yields null, as does a
 * response with no "data" key. A JSONException is reported and also yields null, so callers must
 * treat null as failure.
 */
package com.tencent.portfolio.stockdetails.finance.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockdetails.finance.FinanceListContentItem
import com.tencent.portfolio.stockdetails.finance.FinanceListItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CPortfolioHsNqFinanceRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback):
    TPAsyncRequest(delegate) {

    /**
     * 请求返回之后，和业务相关的解析（在单独的线程运行）
     */
    override fun inThreadParseResponseData(requestToken: Int, responseData: String): Any? {
        var responseJson: JSONObject
        try {
            responseJson = JSONObject(responseData)
            // A missing "code" counts as success, so only an explicit non-"0" code rejects the
            // response.
            if (responseJson.has("code")) {
                val errorCode = responseJson.getString("code")
                if ("0" != errorCode) {
                    return null
                }
            }
            val responseList = ArrayList<FinanceListItem>()
            if (responseJson.has("data")){
                // If "data" is not an array, optJSONArray gives null, the loop is skipped and an
                // empty list is returned.
                val jsondata = responseJson.optJSONArray("data")
                jsondata?.let {
                    //每组第一行为表头，其余行为内容；每行下标0为名称，1为内容
                    for (i in 0 until it.length()){
                        val item = FinanceListItem()
                        val list = ArrayList<FinanceListContentItem>()
                        // Each group is an array of rows, and each row is [nameCell, valueCell],
                        // where a cell is an array whose first element holds the text. For
                        // example, [[["A"],["B"]],[["C"],["D"]]] gives titleName A, titleContent B
                        // and one content row C/D.
                        val str =  (it[i]) as JSONArray
                        //最上面的表头和 每一行的内容
                        for (j in 0 until str.length()){
                            val row = str.get(j) as JSONArray
                            //表头
                            if (j==0){
                                val x = row.get(0) as JSONArray
                                item.titleName = x[0].toString()
                                //表头内容
                                val y = row.get(1) as JSONArray
                                item.titleContent = y[0].toString()
                            }else{
                                val content = FinanceListContentItem()
                                val xx =  row.get(0) as JSONArray
                                content.contentName = xx[0].toString()
                                val yy =  row.get(1) as JSONArray
                                content.contentDetail = yy[0].toString()
                                list.add(content)
                            }
                            // The same list is reassigned on every row, so a header-only group
                            // ends up with an empty listContent, while an empty group never has it
                            // set.
                            item.listContent = list
                        }
                        responseList.add(item)
                    }
                }
                return responseList
            }
        } catch (e: JSONException) {
            reportException(e)
        }
        return null
    }
}
