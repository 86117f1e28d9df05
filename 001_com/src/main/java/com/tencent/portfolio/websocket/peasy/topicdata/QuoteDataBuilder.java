/*
 * Turns the subscribe parameters of every observer on a quote topic into one qtSubReq, packed in a
 * protobuf Any, which becomes the topic data of the subscribe frame. While doing so it records
 * each US stock code it sees in UsStockCodeCache.
 */
package com.tencent.portfolio.websocket.peasy.topicdata;

import com.google.protobuf.Any;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.websocket.data.Quote;
import com.tencent.portfolio.websocket.peasy.cache.UsStockCodeCache;
import com.tencent.portfolio.websocket.peasy.data.PeasySubParam;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespObserver;

import java.util.List;
import java.util.Set;

/**
 * 用于行情数据类型 topic 的数据构建
 */
public class QuoteDataBuilder implements ITopicDataBuilder {
    @Override
    public Any buildTopicData(Set<PeasyPgwRespObserver> observerSet) {
        // A null or empty set gives null, and buildPushRequest then sends no frame for the topic.
        if (observerSet == null || observerSet.size() == 0) {
            return null;
        }

        Quote.qtSubReq.Builder qtSubBuilder = Quote.qtSubReq.newBuilder();

        // Items follow HashSet iteration order, which is unspecified. One observer can add several
        // items: for example, a tag param plus two subscribedSets entries give three.
        for (PeasyPgwRespObserver observer : observerSet) {
            // The catch is per observer, so a failing parameter drops only that observer's
            // remaining items and leaves the other observers' items in place.
            try {
                // 构建 qtSubReq 对象
                PeasySubParam subParam = observer.getSubParam();
                if (subParam != null) {
                    if (subParam.hasTagParam()) {
                        qtSubBuilder.addSubList(
                                Quote.qtSubReq.item.newBuilder().addCode(subParam.tagParam.getCode())
                                        .addAllTag(subParam.tagParam.getTags()).build());
                        cacheUsCode(subParam.tagParam.getCode());
                    }
                    if (subParam.hasListParam()) {
                        qtSubBuilder.addSubList(
                                Quote.qtSubReq.item.newBuilder().addAllCode(subParam.listParam.getCodes())
                                        .addAllTag(subParam.listParam.getTags()).build());
                        cacheUsCodes(subParam.listParam.getCodes());
                    }
                    if (subParam.hasSubscriptions()) {
                        // Each code in subscribedSets becomes its own item, carrying that code's
                        // own tag collection.
                        for (String code : subParam.subscribedSets.keySet()) {
                            qtSubBuilder.addSubList(
                                    Quote.qtSubReq.item.newBuilder().addCode(code).addAllTag(subParam.subscribedSets.get(code)).build()
                            );
                            cacheUsCode(code);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Packs even when no items were added, for example when every getSubParam() returned null,
        // so a non-empty set always yields a non-null Any.
        return Any.pack(qtSubBuilder.build());
    }

    /**
     * 缓存美股股票代码
     */
    private void cacheUsCodes(List<String> codes) {
        if (codes != null) {
            for (String code : codes) {
                cacheUsCode(code);
            }
        }
    }

    private void cacheUsCode(String code) {
        if (code != null) {
            StockCode stockCode = StockCode.stringToStockCode(code);
            if (stockCode != null && stockCode.isPrefixUS()) {
                // The key is StockCode.toString(7) and the value is the code string as subscribed.
                // Non-US codes and codes that fail to parse are not cached.
                UsStockCodeCache.getInstance().put(stockCode.toString(7), code);
            }
        }
    }
}
