/*
 * Converts a RateOverviewModel into the HK brief rate overview types by copying each field one to
 * one into new HK item objects. The jgpj, mbj and kline lists are each mapped element by element,
 * and each kline group maps its nested gj list the same way.
 */
@file:JvmName("USBriefTabModelKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGJGroupModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefMBJItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefRateOverviewItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefRateOverviewModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefStockGJItemModel

/**
 * 将 RateOverviewModel 按字段映射为 HKBriefRateOverviewModel
 */
fun RateOverviewModel.toHkBriefRateOverview(): HKBriefRateOverviewModel {
    // this is captured as model because inside the apply blocks this refers to the HK object being
    // built, so model.jgpj reads the source list.
    val model = this
    return HKBriefRateOverviewModel().apply {
        // A null source list stays null rather than becoming empty, because ?.map skips the
        // mapping.
        jgpj = model.jgpj?.map { item ->
            HKBriefRateOverviewItemModel().apply {
                date = item.date
                zengchi = item.zengchi
                jianchi = item.jianchi
                chiyou = item.chiyou
                jgs = item.jgs
            }
        }
        mbj = model.mbj?.map { item ->
            HKBriefMBJItemModel().apply {
                date = item.date
                mbj = item.mbj
            }
        }
        kline = model.kline?.map { group ->
            HKBriefGJGroupModel().apply {
                date = group.date
                gj = group.gj?.map { stock ->
                    HKBriefStockGJItemModel().apply {
                        date = stock.date
                        price = stock.price
                    }
                }
            }
        }
    }
}
