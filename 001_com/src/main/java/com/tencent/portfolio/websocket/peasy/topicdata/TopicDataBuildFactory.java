/*
 * Maps a topic name to its ITopicDataBuilder, creating each builder on first request and reusing
 * it afterwards. The three quote topics share the QuoteDataBuilder class, but each topic gets its
 * own cached instance.
 */
package com.tencent.portfolio.websocket.peasy.topicdata;

import java.util.HashMap;

/**
 * peasy websocket 主题数据生产工厂
 */
public class TopicDataBuildFactory {
    private static final HashMap<String, ITopicDataBuilder> builderCache = new HashMap<>();

    public static ITopicDataBuilder createBuilder(String topic) {
        if (topic == null) {
            return null;
        }

        ITopicDataBuilder cachedBuilder = builderCache.get(topic);
        if (cachedBuilder != null) {
            return cachedBuilder;
        }

        ITopicDataBuilder builder = null;
        // Unknown topics get null and are not cached, so every call for them runs through the
        // switch again.
        switch (topic) {
            case "quote_detail":
            case "quote_qt":
            case "quote_lv2_qt_detail":
                builder = new QuoteDataBuilder();
                break;
        }

        if (builder != null) {
            builderCache.put(topic, builder);
        }
        return builder;
    }
}
