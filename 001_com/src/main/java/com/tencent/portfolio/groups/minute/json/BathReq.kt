/*
 * Serializable request body wrapping the list of per-stock request beans.
 */
package com.tencent.portfolio.groups.minute.json

import java.io.Serializable

class BathReq(var bathReq: ArrayList<StockReqBean>) : Serializable
