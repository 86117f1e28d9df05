/*
 * Holds page name strings for the stock importer screens; two values end in Page although their
 * constant names do not.
 */
package com.tencent.qqstock.kuikly.common.constant

object PageNameConst {

    const val StockImporterHomePage = "StockImporterHomePage"
    const val StockImporterExampleImport = "StockImporterExampleImportPage"
    const val StockImporterResult = "StockImporterResultPage"
    const val StockImporterExampleImage = "StockImporterExampleImage"
}
