package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.reactive.handler.observable

/**
 * State of the importer home page: the stocks recognised from the uploaded screenshot, null while
 * none has been recognised.
 */
internal class ImporterHomeState {
    var recognitionResult by observable<List<ImpoterStockItem>?>(null)
}
