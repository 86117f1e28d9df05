// Stand-in for Beacon's bus task (com.tencent.beacon.event.DispatchTask): records and dispatches one event on the
// executor's thread.
package com.tencent.beacon.event;

class DispatchTask implements Runnable {
    private final EventDispatcher2 dispatcher;
    private final BeaconEvent2 event;

    DispatchTask(EventDispatcher2 dispatcher, BeaconEvent2 event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        dispatcher.recordEvent(event);
    }
}
