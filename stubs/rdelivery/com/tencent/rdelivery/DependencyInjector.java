// Stand-in for the RDelivery SDK's dependency holder (com.tencent.rdelivery.DependencyInjector): the host's
// network, storage, task and log implementations an instance works with.
package com.tencent.rdelivery;

import com.tencent.raft.standard.log.IRLog;
import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.raft.standard.task.IRTask;

public class DependencyInjector {
    private final IRNetwork netInterface;
    private final IRStorage.IRStorageFactory storageFactory;
    private final IRTask taskInterface;
    private final IRLog logInterface;

    public DependencyInjector(IRNetwork netInterface, IRStorage.IRStorageFactory storageFactory,
                              IRTask taskInterface, IRLog logInterface) {
        this.netInterface = netInterface;
        this.storageFactory = storageFactory;
        this.taskInterface = taskInterface;
        this.logInterface = logInterface;
    }

    public IRNetwork getNetInterface() {
        return netInterface;
    }

    public IRStorage.IRStorageFactory getStorageFactory() {
        return storageFactory;
    }

    public IRTask getTaskInterface() {
        return taskInterface;
    }

    public IRLog getLogInterface() {
        return logInterface;
    }
}
