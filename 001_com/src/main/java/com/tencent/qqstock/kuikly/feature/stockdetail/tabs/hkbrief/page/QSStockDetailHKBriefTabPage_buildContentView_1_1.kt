package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

// 简况 - 公司简介有数据时显示 HKBriefCompanyProfileView (CompanyProfileVifBlock); written from the
// pieces beside it: the model's basic section and its hasData, which isAllEmpty checks first

internal class QSStockDetailHKBriefTabPage_buildContentView_1_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.briefData?.basic?.hasData == true
    }
}
