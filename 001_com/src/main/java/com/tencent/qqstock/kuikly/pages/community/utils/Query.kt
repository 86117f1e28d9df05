/*
 * Joins key=value pairs with & in call order, without encoding; a null value prints as null, so
 * put("a", 1) then put("b", null) gives a=1&b=null.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

class Query {
    private var query = StringBuilder()
    fun put(key: String, value: Any?){
        if(query.isNotBlank()){
            query.append("&")
        }
        query.append("$key=$value")
    }
    override fun toString(): String {
        return query.toString()
    }
}
