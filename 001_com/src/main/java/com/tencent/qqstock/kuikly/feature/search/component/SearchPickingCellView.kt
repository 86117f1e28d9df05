package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingMatchedType

/**
 * Acts as a dispatcher that adds at most one child cell per build. The strategy comes from the
 * attr, and clickCallback is the only event hook read here.
 */
class SearchPickingCellView : QSBaseComposeView<SearchPickingCellViewAttr, SearchPickingCellViewEvent>() {


    override fun createAttr(): SearchPickingCellViewAttr {
        return SearchPickingCellViewAttr()
    }

    override fun createEvent(): SearchPickingCellViewEvent {
        return SearchPickingCellViewEvent()
    }

    /**
     * ctx captures this view. Inside the nested attr { } and event { } blocks, the bare attr and
     * event names resolve to the child cell's receivers, so ctx is how the code reaches this
     * view's own strategy and callback.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The branches compare matchedType against each enum's value. If the strategy or its
            // matchedType is null, the safe call yields null and no cell is added unless one of
            // the values is null itself. An unrecognised type also adds nothing.
            if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.YuQingReDian.value) {
                SearchPicking01Cell {
                    attr {
                        alignSelfStretch()
                        // The child gets the same strategy reference to draw its content, and
                        // alignSelfStretch lets it fill the parent's cross axis.
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            // The params are built at click time, so they use whatever strategy
                            // the attr holds when the tap happens, not when the cell was built.
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_news")
                            val stockCode = ctx.attr.strategy?.extraInfo?.stockCode
                            // If stockCode is null, p_url is left out and the jump still goes
                            // ahead with only p_key. For example, stockCode "ABC" gives p_url
                            // "detail?symbol=ABC".
                            if (stockCode != null) {
                                params.put("p_url", "detail?symbol=${stockCode}")
                            }
                            // The pager cast is unchecked, so a pager that is not an IPager throws
                            // here before the callback runs. Every branch uses the same scheme,
                            // and only p_key and p_url tell the targets apart.
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            // The callback runs only after jumpTo returns. If no callback is set,
                            // the safe call skips it.
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.TuoShuiYanBao.value) {
                SearchPicking02Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_supplier")
                            val feedID = ctx.attr.strategy?.extraInfo?.feedID
                            if (feedID != null) {
                                // feedID is placed into a path-style query. For example, feedID 42
                                // gives "huaixin?path=detail&id=42", and a null feedID drops
                                // p_url.
                                params.put("p_url", "huaixin?path=detail&id=${feedID}")
                            }
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.CeLveJinGU.value) {
                SearchPicking03Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_golden")
                            // This target needs no extraInfo, so p_url is always the fixed "index"
                            // and never depends on strategy fields.
                            params.put("p_url", "index")
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.XingTaiXuanGu.value) {
                SearchPicking04Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_pattern")
                            val strategyID = ctx.attr.strategy?.extraInfo?.strategyID
                            if (strategyID != null) {
                                // If strategyID is null, p_url is left out. For example,
                                // strategyID 7 gives "detail?id=7".
                                params.put("p_url", "detail?id=${strategyID}")
                            }
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.ZiJinReDian.value) {
                SearchPicking05Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_fund")
                            val plateCode = ctx.attr.strategy?.extraInfo?.plateCode
                            if (plateCode != null) {
                                // plateCode goes under the "code" query key here. The branch below
                                // reads the same field but uses "concept_code", so swapping the
                                // two would send plate codes to the wrong key.
                                params.put("p_url", "detail?code=${plateCode}")
                            }
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.TiCaiReDian.value) {
                SearchPicking06Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_concept")
                            val plateCode = ctx.attr.strategy?.extraInfo?.plateCode
                            if (plateCode != null) {
                                params.put("p_url", "detail?concept_code=${plateCode}")
                            }
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.JingXuanCeLve.value) {
                SearchPicking07Cell {
                    attr {
                        alignSelfStretch()
                        strategy = ctx.attr.strategy
                    }
                    event {
                        click {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.stockcard_system")
                            val strategyID = ctx.attr.strategy?.extraInfo?.strategyID
                            if (strategyID != null) {
                                // The p_url format matches the branch above, so only p_key
                                // separates these two destinations.
                                params.put("p_url", "detail?id=${strategyID}")
                            }
                            RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                            ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                        }
                    }
                }
            } else if (ctx.attr.strategy?.matchedType == SearchPickingMatchedType.Other.value) {
                // The Other type is handled by module id. If moduleId is null, nothing is rendered
                // for this strategy.
                val moduleId = ctx.attr.strategy?.extraInfo?.moduleId
                if (moduleId != null) {
                    // Only "XG" gets its own cell class. Its click invokes only the callback and
                    // builds no params or route.
                    if (moduleId == "XG") {
                        SearchPicking99XGCell {
                            attr {
                                alignSelfStretch()
                                strategy = ctx.attr.strategy
                            }
                            event {
                                click {
                                    ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                                }
                            }
                        }
                    } else {
                        // Every other moduleId shares one generic cell, and the moduleId decides
                        // the target only when the cell is tapped.
                        SearchPicking99Cell {
                            attr {
                                alignSelfStretch()
                                strategy = ctx.attr.strategy
                            }
                            event {
                                click {
                                    val params = JSONObject()
                                    // moduleId is matched with exact, case-sensitive string
                                    // equality. An id missing from this chain leaves params empty
                                    // and makes no jump, but the callback below still fires.
                                    if (moduleId == "CLJG") {
                                        params.put("p_key", "com.tencent.shy.stockcard_golden")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "CLXG") {
                                        params.put("p_key", "com.tencent.shy.stockcard_system")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "XTXG") {
                                        params.put("p_key", "com.tencent.shy.stockcard_pattern")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "TSYB") {
                                        params.put("p_key", "com.tencent.shy.stockcard_supplier")
                                        // This uses the same "huaixin?path=index" p_url as DZCL
                                        // below, and p_key is what sends them to different
                                        // targets.
                                        params.put("p_url", "huaixin?path=index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "DZCL") {
                                        params.put("p_key", "com.tencent.shy.stockcard_custom")
                                        params.put("p_url", "huaixin?path=index")
                                        // Of the module ids handled here, only DZCL, GPPK and RLXY
                                        // set p_needLogin to true. The others send no p_needLogin
                                        // key at all.
                                        params.put("p_needLogin", true)
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "GPPK") {
                                        params.put("p_key", "com.tencent.shy.stockcard_stockpk")
                                        params.put("p_url", "index")
                                        params.put("p_needLogin", true)
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "RMTC") {
                                        params.put("p_key", "com.tencent.shy.stockcard_concept")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "ZJRD") {
                                        params.put("p_key", "com.tencent.shy.stockcard_fund")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "YQFX") {
                                        params.put("p_key", "com.tencent.shy.stockcard_news")
                                        params.put("p_url", "index")
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    } else if (moduleId == "RLXY") {
                                        params.put("p_key", "com.tencent.shy.stockcard_caleffect")
                                        params.put("p_url", "index")
                                        params.put("p_needLogin", true)
                                        RouterJumpUtil.jumpTo(ctx.pager as IPager, "qqstock://SHY", params)
                                    }
                                    // This callback sits outside the moduleId chain, so it runs
                                    // for every tap on the generic cell, including ids that made
                                    // no jump.
                                    ctx.event.clickCallback?.invoke(ctx.attr.strategy)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Lets a parent container's builder declare this view as SearchPickingCell { }. init configures
 * the new instance through addChild, and the child cell is chosen when body builds.
 */
fun ViewContainer<*, *>.SearchPickingCell(init: SearchPickingCellView.() -> Unit) {
    addChild(SearchPickingCellView(), init)
}
