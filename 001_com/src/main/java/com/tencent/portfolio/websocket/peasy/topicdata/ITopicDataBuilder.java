package com.tencent.portfolio.websocket.peasy.topicdata;

import com.google.protobuf.Any;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespObserver;

import java.util.Set;

/**
 * Turns a topic's observers into the Any payload placed in the subscribe request's topic data.
 */
public interface ITopicDataBuilder {
    /**
     * 构建相应 topic 的数据
     * @param observerSet 监听器列表
     * @return 构建结果
     */
    Any buildTopicData(Set<PeasyPgwRespObserver> observerSet);
}
