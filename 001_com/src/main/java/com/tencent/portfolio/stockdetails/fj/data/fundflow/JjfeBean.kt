/*
 * Same shape as CwjsgBean: a desc string plus nullable JjfeItem rows.
 */
package com.tencent.portfolio.stockdetails.fj.data.fundflow

class JjfeBean {
    var desc: String? = null
    var data: List<JjfeItem>? = null
}
