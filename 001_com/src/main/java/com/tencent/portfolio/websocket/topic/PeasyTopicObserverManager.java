/*
 * Keeps a registry from topic strings to sets of response observers and turns it into serialized
 * Pgw.pgwReq messages. addObserver creates a topic's set on its first add, and removeObserver
 * drops the key once its set empties, so a key stays only while it still has observers.
 * buildTopicRequest makes a command 102 message from the topic alone. buildTopicDataPacket and
 * buildAllTopicDataPackets make command 101 messages whose payload a per-topic builder derives
 * from that topic's observers. One shared instance comes from getInstance.
 */
package com.tencent.portfolio.websocket.topic;

import com.google.protobuf.Any;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.listener.PeasyPgwRespObserver;
import com.tencent.portfolio.websocket.peasy.topicdata.ITopicDataBuilder;
import com.tencent.portfolio.websocket.peasy.topicdata.TopicDataBuildFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PeasyTopicObserverManager {
    private static final String className;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance, not
     * one whose fields are still being set.
     */
    private static volatile PeasyTopicObserverManager instance;
    /**
     * Plain HashMap with no locking of its own; removeObserver deletes a key as soon as its set
     * becomes empty.
     */
    private HashMap<String, Set<PeasyPgwRespObserver>> topicObservers;

    static {
        AppMethodBeat.i(35975);
        className = PeasyTopicObserverManager.class.getSimpleName();
        AppMethodBeat.o(35975);
    }

    private PeasyTopicObserverManager() {
        AppMethodBeat.i(35966);
        topicObservers = new HashMap<>();
        AppMethodBeat.o(35966);
    }

    public static PeasyTopicObserverManager getInstance() {
        AppMethodBeat.i(35967);
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PeasyTopicObserverManager.class) {
                try {
                    if (instance == null) {
                        instance = new PeasyTopicObserverManager();
                    }
                } catch (Throwable e) {
                    AppMethodBeat.o(35967);
                    throw e;
                }
            }
        }
        PeasyTopicObserverManager manager = instance;
        AppMethodBeat.o(35967);
        return manager;
    }

    /**
     * Returns null for a null or empty topic. Otherwise the message carries command 102, the topic
     * and the current time in milliseconds, but no topic data, and the registry is not consulted.
     */
    public byte[] buildTopicRequest(String topic) {
        AppMethodBeat.i(35968);
        if (topic == null || topic.length() == 0) {
            AppMethodBeat.o(35968);
            return null;
        }
        byte[] bytes = Pgw.pgwReq.newBuilder().setCmdId(102).setTopic(topic).setTimeStamp(System.currentTimeMillis()).build().toByteArray();
        AppMethodBeat.o(35968);
        return bytes;
    }

    /**
     * Returns null when the topic has no registered set, when the factory has no builder for it,
     * or when the builder yields no payload. A command 101 message is serialized only when all
     * three are present.
     */
    public byte[] buildTopicDataPacket(String topic) {
        AppMethodBeat.i(35969);
        Set<PeasyPgwRespObserver> peasyPgwRespObservers = this.topicObservers.get(topic);
        if (peasyPgwRespObservers == null) {
            AppMethodBeat.o(35969);
            return null;
        }
        Pgw.pgwReq.Builder newBuilder = Pgw.pgwReq.newBuilder().setCmdId(101).setTopic(topic).setTimeStamp(System.currentTimeMillis());
        ITopicDataBuilder topicDataBuilder = TopicDataBuildFactory.create(topic);
        if (topicDataBuilder != null) {
            Any topicData = topicDataBuilder.buildTopicData(peasyPgwRespObservers);
            if (topicData != null) {
                newBuilder.setTopicData(topicData);
                byte[] byteArray = newBuilder.build().toByteArray();
                AppMethodBeat.o(35969);
                return byteArray;
            }
        }
        AppMethodBeat.o(35969);
        return null;
    }

    /**
     * Builds one packet per registered topic and skips topics whose packet came back null. The
     * list may be shorter than the key count, or empty, but it is never null.
     */
    public List<byte[]> buildAllTopicDataPackets() {
        AppMethodBeat.i(35970);
        ArrayList arrayList = new ArrayList();
        Set<String> keySet = this.topicObservers.keySet();
        if (keySet != null) {
            for (String topic : keySet) {
                byte[] buildTopicDataPacket = buildTopicDataPacket(topic);
                if (buildTopicDataPacket != null) {
                    arrayList.add(buildTopicDataPacket);
                }
            }
        }
        AppMethodBeat.o(35970);
        return arrayList;
    }

    public boolean hasObservers(String topic) {
        AppMethodBeat.i(35971);
        Set<PeasyPgwRespObserver> peasyPgwRespObservers = this.topicObservers.get(topic);
        // A null set (a topic never added, or one already pruned) and an empty set both count as
        // having no observers.
        boolean hasAny = peasyPgwRespObservers != null && peasyPgwRespObservers.size() > 0;
        AppMethodBeat.o(35971);
        return hasAny;
    }

    public void addObserver(String topic, PeasyPgwRespObserver observer) {
        AppMethodBeat.i(35972);
        // Null or empty topics and null observers are ignored silently. Adding the same observer
        // twice leaves a single entry, because the set holds it once.
        if (topic == null || topic.length() == 0 || observer == null) {
            AppMethodBeat.o(35972);
            return;
        }
        Set<PeasyPgwRespObserver> peasyPgwRespObservers = this.topicObservers.get(topic);
        if (peasyPgwRespObservers != null) {
            peasyPgwRespObservers.add(observer);
        } else {
            Set<PeasyPgwRespObserver> hashSet = new HashSet<>();
            hashSet.add(observer);
            this.topicObservers.put(topic, hashSet);
        }
        AppMethodBeat.o(35972);
    }

    /**
     * Returns true only if the observer was in the topic's set. A null, empty or unregistered
     * topic returns false.
     */
    public boolean removeObserver(String topic, PeasyPgwRespObserver observer) {
        AppMethodBeat.i(35973);
        if (topic == null || topic.length() == 0) {
            AppMethodBeat.o(35973);
            return false;
        }
        Set<PeasyPgwRespObserver> peasyPgwRespObservers = this.topicObservers.get(topic);
        if (peasyPgwRespObservers != null) {
            boolean remove = peasyPgwRespObservers.remove(observer);
            // Pruning the emptied key keeps buildAllTopicDataPackets from visiting topics that no
            // longer have observers.
            if (peasyPgwRespObservers.size() == 0) {
                this.topicObservers.remove(topic);
            }
            AppMethodBeat.o(35973);
            return remove;
        }
        AppMethodBeat.o(35973);
        return false;
    }

    /**
     * Returns the stored set itself, or null for an unknown topic, so changes made through the
     * returned set act on the registry.
     */
    public Set<PeasyPgwRespObserver> getObservers(String topic) {
        AppMethodBeat.i(35974);
        Set<PeasyPgwRespObserver> peasyPgwRespObservers = this.topicObservers.get(topic);
        AppMethodBeat.o(35974);
        return peasyPgwRespObservers;
    }
}
