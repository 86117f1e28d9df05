/*
 * Opens a LongDeviceSession for a device allowed one socket, borrows that socket, then starts a
 * second thread whose getSocket call has to wait. Once that thread is waiting, the device status
 * is set to 3, and the waiter must leave getSocket within five seconds with a NetRuntimeException.
 * The Connection class does no network I/O: login sets its status to 0, closeSocket sets it to 2,
 * and sending and heartbeat do nothing.
 */
package com.quatetix.net.pool.lpool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.net.NetRuntimeException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DeviceSocket;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The long-connection session: callers waiting for one of its sockets. */
@RunWith(RobolectricTestRunner.class)
public class LongDeviceSessionTest {

    /** A connection to the device that always logs in. */
    private static class Connection implements DeviceSocket {
        private final DeviceInfo info;
        /**
         * Starts at 1 and changes on login and close; it is volatile so the session and test
         * threads see each other's writes.
         */
        private volatile int status = 1;
        private volatile boolean inusing;

        Connection(DeviceInfo info) {
            this.info = info;
        }

        @Override public DeviceInfo getDeviceInfo() { return info; }
        @Override public int getStatus() { return status; }
        @Override public void setStatus(int status) { this.status = status; }
        @Override public boolean isInusing() { return inusing; }
        @Override public void setInusing(boolean inusing) { this.inusing = inusing; }
        @Override public void login() { status = 0; }
        @Override public void closeSocket() { status = 2; }
        @Override public void sendAndReceive(IRequest request, IResponse response) { }
        @Override public void heartbeat(long period) { }
    }

    @Test
    public void aCallerWaitingForASocketIsToldWhenTheDeviceGoesIntoMaintenance() throws Exception {
        final DeviceInfo info = new DeviceInfo("127.0.0.1", 8008, "11111111", 5, 10, 3600);
        info.setPoolSize(1);
        // Connection::new is the factory the session uses to build each socket from the device
        // info.
        final LongDeviceSession session = new LongDeviceSession(info, Connection::new);
        session.openDevice();
        // Takes the only socket, so the next getSocket cannot be served at once.
        DeviceSocket borrowed = session.getSocket();

        // A one-element array lets the lambda hand back the exception, because a lambda may
        // capture only effectively final locals.
        final Throwable[] failure = new Throwable[1];
        Thread waiter = new Thread(() -> {
            try {
                session.getSocket();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        waiter.setDaemon(true);
        waiter.start();
        // Polls at most 500 times 10 ms, about five seconds, for the waiter to block in an untimed
        // wait; if it never reaches WAITING, the loop gives up and the test goes on.
        for (int i = 0; i < 500 && waiter.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        try {
            // Status 3 is the maintenance state the test name refers to, and setting it must wake
            // the blocked caller.
            session.setDeviceStatus(3);
            // The join timeout keeps a waiter that never wakes from hanging the test, and isAlive
            // then reports it.
            waiter.join(5000);

            assertFalse("the caller still waits for a socket", waiter.isAlive());
            assertTrue(String.valueOf(failure[0]), failure[0] instanceof NetRuntimeException);
        } finally {
            // Returns the borrowed socket and closes the session even when an assertion failed.
            session.releaseSocket(borrowed);
            session.closeSession();
        }
    }
}
