/*
 * Keeps, per push topic, the set of observers subscribed to it and a subscription digest, and
 * turns them into protobuf pgwReq frames for the socket. Subscribe frames (cmd id 101) carry topic
 * data that the topic's ITopicDataBuilder builds from the current observer set. Unsubscribe frames
 * (cmd id 102) carry only the topic and a timestamp. The observer map is a plain HashMap guarded
 * by a lock on the class object, and every method that reads or writes it takes that lock. Digests
 * live in a ConcurrentHashMap and are used without that lock. After a reconnect, buildAllPushBytes
 * regenerates one subscribe frame for each topic that still has observers.
 */
package com.tencent.portfolio.websocket.peasy.topic;

import com.google.protobuf.Any;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.pb.PbMsgUtil;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.peasy.data.PeasySubDigest;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespObserver;
import com.tencent.portfolio.websocket.peasy.topicdata.ITopicDataBuilder;
import com.tencent.portfolio.websocket.peasy.topicdata.TopicDataBuildFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订阅主题观察者管理器
 */
public class PeasyTopicObserverManager {
    /**
     * Read once at class load. It gates the frame dumps below, and in buildPushRequest it must be
     * true together with enableLog.
     */
    private final static boolean logEnabled = PConfigurationCore.__print_quote_push_web_socket_log;

    // 存储各主题的监听器, key为topic, value为各topic对应的监听器的集合
    private final HashMap<String, Set<PeasyPgwRespObserver>> observersByTopic = new HashMap<>();

    // 存储各主题的摘要信息, key为topic, value为各topic对应的摘要信息
    private final ConcurrentHashMap<String, PeasySubDigest> digestsByTopic = new ConcurrentHashMap<>();

    /**
     * volatile so that the double-checked null test in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile PeasyTopicObserverManager instance = null;

    public static PeasyTopicObserverManager getInstance() {
        if (instance == null) {
            // This is the same class-object lock that guards observersByTopic, so creating the
            // instance waits for any observer operation already in progress.
            synchronized (PeasyTopicObserverManager.class) {
                if (instance == null) {
                    instance = new PeasyTopicObserverManager();
                }
            }
        }
        return instance;
    }

    private PeasyTopicObserverManager() {}

    /**
     * 构建取消订阅主题的请求消息
     */
    public byte[] buildUnsubscribeBytes(String topic) {
        // A null or empty topic yields null instead of a frame, and callers must handle that
        // before sending.
        if (topic == null || topic.length() == 0) {
            return null;
        }

        // 构建未带主题数据的 pgwReq 对象
        Pgw.pgwReq.Builder builder = Pgw.pgwReq.newBuilder()
                .setCmdId(102).setTopic(topic).setTimeStamp(System.currentTimeMillis());
        if (logEnabled) {
            QLog.d("Peasy.TopicOb", "[peasy]行情push::取消订阅帧详情:\n" + PbMsgUtil.toJson(builder));
        }
        Pgw.pgwReq subPgwReq = builder.build();
        return subPgwReq.toByteArray();
    }

    /**
     * 构建订阅主题的请求消息, 包含主题数据
     */
    public Pgw.pgwReq buildPushRequest(String topic, boolean enableLog) {
        if (topic == null || topic.length() == 0) {
            return null;
        }

        // Holding the lock keeps the observer set from changing while the topic data builder
        // iterates it.
        synchronized (PeasyTopicObserverManager.class) {
            Set<PeasyPgwRespObserver> observers = this.observersByTopic.get(topic);
            // A topic with no entry has no observers, because removeObserver drops sets once they
            // become empty, so no subscribe frame is built for it.
            if (observers == null) {
                return null;
            }

            // 构建未带主题数据的 pgwReq 对象
            Pgw.pgwReq.Builder builder = Pgw.pgwReq.newBuilder()
                    .setCmdId(101).setTopic(topic).setTimeStamp(System.currentTimeMillis());

            // 获取到对应的 topic 数据构建器设置主题数据
            ITopicDataBuilder topicDataBuilder = TopicDataBuildFactory.createBuilder(topic);
            // Null also comes back for topics the factory has no builder for, which is anything
            // other than the three quote topics, and when the builder returns no data. Such topics
            // are never subscribed.
            if (topicDataBuilder != null) {
                Any topicData = topicDataBuilder.buildTopicData(observers);
                if (topicData != null) {
                    builder.setTopicData(topicData);
                    if (enableLog && logEnabled) {
                        QLog.d("Peasy.TopicOb", "[peasy]行情push::订阅帧详情:\n" + PbMsgUtil.toJson(builder));
                    }
                    return builder.build();
                }
            }
            return null;
        }
    }

    /**
     * 构建订阅信息， 带主题数据
     */
    public Pgw.pgwReq buildPushRequestDefault(String topic) {
        return this.buildPushRequest(topic, false);
    }

    /**
     * 构建订阅主题的请求消息, 包含主题数据
     */
    public byte[] buildPushBytes(String topic, boolean enableLog) {
        Pgw.pgwReq pgwReq = this.buildPushRequest(topic, enableLog);
        return pgwReq != null ? pgwReq.toByteArray() : null;
    }

    /**
     * 获取全部 topic 的订阅信息
     */
    public List<byte[]> buildAllPushBytes() {
        // Holding the lock across the loop keeps keySet from changing during iteration. The nested
        // buildPushRequest takes the same lock again, which Java allows because monitors are
        // reentrant.
        synchronized (PeasyTopicObserverManager.class) {
            List<byte[]> bytesList = new ArrayList<>();
            for (String topic : this.observersByTopic.keySet()) {
                byte[] bytes = this.buildPushBytes(topic, true);
                // Topics whose frame came back null are skipped, so the list may be empty but is
                // never null.
                if (bytes != null) {
                    bytesList.add(bytes);
                }
            }
            return bytesList;
        }
    }

    /**
     * 判断某个订阅主题是否存在订阅者
     */
    public boolean hasObservers(String topic) {
        synchronized (PeasyTopicObserverManager.class) {
            Set<PeasyPgwRespObserver> observers = this.observersByTopic.get(topic);
            return observers != null && observers.size() > 0;
        }
    }

    /**
     * 添加订阅监听器
     */
    public void addObserver(String topic, PeasyPgwRespObserver observer) {
        // Invalid input is ignored silently, and nothing is registered.
        if (topic == null || topic.length() == 0 || observer == null) {
            return;
        }

        synchronized (PeasyTopicObserverManager.class) {
            Set<PeasyPgwRespObserver> observers = this.observersByTopic.get(topic);
            if (observers != null) {
                // HashSet keeps each observer once, so adding the same observer twice for a topic
                // leaves a single entry.
                observers.add(observer);
            } else {
                Set<PeasyPgwRespObserver> newObservers = new HashSet<>();
                newObservers.add(observer);
                this.observersByTopic.put(topic, newObservers);
            }
        }
    }

    /**
     * 移除订阅监听器
     */
    public boolean removeObserver(String topic, PeasyPgwRespObserver observer) {
        if (topic == null || topic.length() == 0) {
            return false;
        }

        synchronized (PeasyTopicObserverManager.class) {
            Set<PeasyPgwRespObserver> observers = this.observersByTopic.get(topic);

            if (observers != null) {
                // A null observer, or one not in the set, just yields false.
                boolean result = observers.remove(observer);
                if (observers.size() == 0) {
                    // 清除 topic 对应的空监听器集合
                    observersByTopic.remove(topic);
                }
                return result;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取订阅监听器集合
     */
    public Set<PeasyPgwRespObserver> getObservers(String topic) {
        synchronized (PeasyTopicObserverManager.class) {
            // Returns the stored set itself, not a copy, or null for a topic with no observers. It
            // is the same set that buildPushRequest reads under the lock.
            return this.observersByTopic.get(topic);
        }
    }

    /**
     * 获取订阅摘要
     */
    public PeasySubDigest getDigest(String topic) {
        if (topic != null) {
            // Digest access relies on the ConcurrentHashMap alone and does not take the class
            // lock. ConcurrentHashMap rejects null keys, hence the null checks here.
            return digestsByTopic.get(topic);
        }

        return null;
    }

    /**
     * 保存订阅摘要
     */
    public void putDigest(String topic, PeasySubDigest digest) {
        if (topic != null && digest != null) {
            // A null digest is skipped as well, because ConcurrentHashMap also rejects null
            // values.
            this.digestsByTopic.put(topic, digest);
        }
    }

    /**
     * 删除订阅摘要
     */
    public void removeDigest(String topic) {
        if (topic != null) {
            this.digestsByTopic.remove(topic);
        }
    }

    /**
     * 清空订阅摘要
     */
    public void clearDigests() {
        // PeasyConnectionManager calls this whenever it schedules a reconnect after the socket
        // closes.
        this.digestsByTopic.clear();
    }
}
