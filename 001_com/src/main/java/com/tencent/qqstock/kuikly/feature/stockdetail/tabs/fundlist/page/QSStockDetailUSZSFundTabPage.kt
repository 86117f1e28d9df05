/*
 * Maps two kinds of rank-list rows to fund-list display items: InnerRankItem becomes a FundItem
 * with both parsed numbers and formatted text, and RankListItem becomes an ETFItem with formatted
 * text only. Each mapper fills a new item field by field, so a new source field needs its own line
 * here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.InnerRankItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.InnerRankLabel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundlist.data.RankListItem

/**
 * 列表项转换为 fundlist FundItem。
 *
 * 各数值字段同时保存原始值（`...Raw`，解析失败为 0.0）与格式化后的展示文本。
 */
fun InnerRankItem.toFundItem(): FundItem = FundItem().also {
    it.code = code
    // name 为空时以 `fundName` 兜底
    it.name = name.ifEmpty { fundName }
    it.stockType = stockType
    // Each Raw value falls back to 0.0 when the string is empty or not numeric, so "" and "abc"
    // both give 0.0, and a Raw 0.0 cannot tell a real zero from missing data.
    it.cfgzbRaw = cfgzb.toDoubleOrNull() ?: 0.0
    // A non-empty value keeps its text and gets a percent sign, so "12.5" becomes "12.5%".
    it.cfgzb = if (cfgzb.isNotEmpty()) "$cfgzb%" else "--"
    it.premiumRaw = yjl.toDoubleOrNull() ?: 0.0
    it.premium = FundFormatUtils.formatPremium(yjl)
    it.turnoverRaw = turnover.toDoubleOrNull() ?: 0.0
    it.turnover = FundFormatUtils.formatTurnover(turnover)
    it.zxjRaw = zxj.toDoubleOrNull() ?: 0.0
    it.zxj = zxj.ifEmpty { "--" }
    it.volumeRaw = volume.toDoubleOrNull() ?: 0.0
    it.volume = FundFormatUtils.formatVolume(volume)

    // 取第一个名称非空的标签作为 tagText
    it.tagText = labels?.firstOrNull { label: InnerRankLabel -> label.name.isNotEmpty() }?.name.orEmpty()
    it.zdfRaw = zdf.toDoubleOrNull() ?: 0.0
    it.zdf = FundFormatUtils.formatZdf(zdf)
    it.gmRaw = gm.toDoubleOrNull() ?: 0.0
    it.gm = FundFormatUtils.formatScale(gm)
    it.zdfD5Raw = zdfD5.toDoubleOrNull() ?: 0.0
    it.zdfD5 = FundFormatUtils.formatZdf(zdfD5)
    it.zdfD20Raw = zdfD20.toDoubleOrNull() ?: 0.0
    it.zdfD20 = FundFormatUtils.formatZdf(zdfD20)
    it.zdfYRaw = zdfY.toDoubleOrNull() ?: 0.0
    it.zdfY = FundFormatUtils.formatZdf(zdfY)
}

/**
 * 列表项转换为 fundlist ETFItem。
 */
fun RankListItem.toEtfItem(): ETFItem = ETFItem().also {
    it.code = code
    // Unlike toFundItem, this mapper has no fundName fallback and sets no Raw values.
    it.name = name
    it.stockType = stockType
    it.zdf = FundFormatUtils.formatZdf(zdf)
    it.zxj = zxj.ifEmpty { "--" }
    it.turnover = FundFormatUtils.formatTurnover(turnover)
    it.volume = FundFormatUtils.formatVolume(volume)
    it.zdfD5 = FundFormatUtils.formatZdf(zdfD5)
    it.zdfD20 = FundFormatUtils.formatZdf(zdfD20)
    it.zdfY = FundFormatUtils.formatZdf(zdfY)
}
