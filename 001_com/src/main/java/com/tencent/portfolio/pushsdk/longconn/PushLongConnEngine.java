/*
 * Keeps one TCP connection to a push server and drives it from a timer. connect opens the socket,
 * builds the input buffer and a LongConnProtocol, and schedules a SendRecvTask; every 6 seconds
 * that task passes received bytes to the protocol and writes whatever the protocol packs. The
 * protocol reports back through protocolListener, which forwards events to the engine listener.
 * Socket, streams, timer and listener change only while the shared ReentrantLock is held, and a
 * caller that cannot get the lock in time skips its work. connect may call reset, which clears the
 * engine listener, so setListener is best called after connect.
 */
package com.tencent.portfolio.pushsdk.longconn;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.portfolio.pushsdk.IProtocolListener;
import com.tencent.portfolio.pushsdk.IProtocolWrapper;
import com.tencent.portfolio.pushsdk.IPushEngine;
import com.tencent.portfolio.pushsdk.IPushEngineListener;
import com.tencent.portfolio.pushsdk.NetEndInfo;
import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.util.WakeLockUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class PushLongConnEngine implements IPushEngine {

    private Context context;

    private Timer timer;

    private Socket socket;

    private IProtocolWrapper protocolWrapper;

    private IPushEngineListener engineListener;

    private NetEndInfo netEndInfo;

    private PushInputBuffer inputBuffer;

    private SendRecvTask sendRecvTask;

    private InetSocketAddress socketAddress;
    /**
     * Taken from the socket in connect and written only by SendRecvTask; reset closes it
     * separately, before the socket itself.
     */
    private OutputStream outputStream = null;

    // Guards the connection state; every access waits at most 3 seconds for it.
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Set true only at the end of a successful connect and false in reset once a socket was
     * closed; connect reads it to decide whether to tear down first.
     */
    private AtomicBoolean isConnected = new AtomicBoolean();

    /**
     * Bridge from the protocol back to the engine listener. Each callback takes the shared lock
     * before reading engineListener, so a reset on another thread cannot clear it mid-call. The
     * lock is reentrant, so callbacks raised while SendRecvTask already holds it on the timer
     * thread get it at once. If the lock is not obtained, the event is dropped.
     */
    private IProtocolListener protocolListener = new IProtocolListener() {
        @Override // com.tencent.portfolio.pushsdk.IProtocolListener
        public void onErrorCode(int error) {
            boolean tryLock = false;
            try {
                try {
                    tryLock = PushLongConnEngine.this.lock.tryLock(3000L, TimeUnit.MILLISECONDS);
                    if (tryLock && PushLongConnEngine.this.engineListener != null) {
                        PushLongConnEngine.this.engineListener.onErrorCode(error);
                    }
                    // Exceptions, including an interrupt while waiting, are logged and swallowed;
                    // the lock is released only if it was actually taken.
                    if (tryLock) {
                        PushLongConnEngine.this.lock.unlock();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tryLock) {
                        PushLongConnEngine.this.lock.unlock();
                    }
                }
            } catch (Throwable th) {
                if (tryLock) {
                    PushLongConnEngine.this.lock.unlock();
                }
                // Errors and other throwables are rethrown after the lock is released.
                throw th;
            }
        }

        @Override // com.tencent.portfolio.pushsdk.IProtocolListener
        public void onDataReceived(ArrayList<String> messages) {
            boolean tryLock = false;
            try {
                try {
                    tryLock = PushLongConnEngine.this.lock.tryLock(3000L, TimeUnit.MILLISECONDS);
                    if (tryLock && PushLongConnEngine.this.engineListener != null) {
                        PushLongConnEngine.this.engineListener.onDataReceived(messages);
                    }
                    if (tryLock) {
                        PushLongConnEngine.this.lock.unlock();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tryLock) {
                        PushLongConnEngine.this.lock.unlock();
                    }
                }
            } catch (Throwable th) {
                if (tryLock) {
                    PushLongConnEngine.this.lock.unlock();
                }
                throw th;
            }
        }
    };

    @Override // com.tencent.portfolio.pushsdk.IPushEngine
    public boolean connect(Context context, NetEndInfo netEndInfo, int dataSocketBuffSize, int readTimeout) throws Exception {
        boolean tryLock = false;
        boolean success = false;
        this.context = context;
        this.netEndInfo = netEndInfo;
        // The NetEndInfo type field is used as the port number of the address.
        this.socketAddress = new InetSocketAddress(this.netEndInfo.host, this.netEndInfo.type);
        // Leftover socket and timer are torn down first; this also clears the engine listener.
        if (!this.isConnected.get()) {
            reset();
        }
        try {
            try {
                tryLock = this.lock.tryLock(3000L, TimeUnit.MILLISECONDS);
                if (tryLock) {
                    this.socket = new Socket();
                    // readTimeout bounds both the connect attempt and each blocking read. For
                    // example, 5000 gives up to 5 s to connect, and a read with no data throws
                    // SocketTimeoutException after 5 s.
                    this.socket.setSoTimeout(readTimeout);
                    this.socket.setTcpNoDelay(true);
                    this.socket.setKeepAlive(true);
                    this.socket.connect(this.socketAddress, readTimeout);
                    this.outputStream = this.socket.getOutputStream();
                    this.inputBuffer = new PushInputBuffer(this.socket, dataSocketBuffSize, "US-ASCII", -1);
                    this.protocolWrapper = new LongConnProtocol(this.netEndInfo);
                    this.protocolWrapper.setListener(this.protocolListener);
                    // Any previous timer is cancelled so that only one SendRecvTask drives this
                    // socket.
                    if (this.timer != null) {
                        this.timer.cancel();
                        this.timer = null;
                    }
                    this.timer = new Timer();
                    this.sendRecvTask = new SendRecvTask();
                    // First tick after 1 s, then every 6 s at a fixed rate, so about 1 s, 7 s and
                    // 13 s after connect.
                    this.timer.scheduleAtFixedRate(this.sendRecvTask, 1000L, 6000L);
                    // The socket is marked connected only after every step above succeeded; an
                    // exception leaves the flag unchanged.
                    this.isConnected.set(true);
                    PushLog.logInfo("PushLongConnEngine socket: open success!");
                    success = true;
                }
            } catch (SocketTimeoutException e) {
                CrashReport.postCatchedException(new Exception(" push---exception: " + e.toString()));
                throw e;
            } catch (NoRouteToHostException e2) {
                CrashReport.postCatchedException(new Exception(" push---exception: " + e2.toString()));
                throw e2;
            } catch (UnknownHostException e3) {
                CrashReport.postCatchedException(new Exception(" push---exception: " + e3.toString()));
                throw e3;
            } catch (ConnectException e4) {
                CrashReport.postCatchedException(new Exception(" push---exception: " + e4.toString()));
                throw e4;
            } catch (Exception e5) {
                CrashReport.postCatchedException(new Exception(" push---exception: " + e5.toString()));
                throw e5;
            }
        } finally {
            if (tryLock) {
                this.lock.unlock();
            }
        }
        // False means the lock could not be taken within the wait and nothing was opened.
        return success;
    }

    @Override // com.tencent.portfolio.pushsdk.IPushEngine
    public void reset() {
        PushLog.logInfo("PushLongConnEngine -- closeConn");
        boolean tryLock = false;
        try {
            // If the lock cannot be taken, the whole teardown is skipped and the connection stays
            // as it is.
            tryLock = this.lock != null ? this.lock.tryLock(3000L, TimeUnit.MILLISECONDS) : false;
            if (tryLock) {
                // The listener is dropped even when there is no socket, so it must be set again
                // after reconnecting.
                this.engineListener = null;
                if (this.socket != null) {
                    // Failures while closing are ignored.
                    try {
                        // Stops the timer before the streams close. It is cancelled only when both
                        // timer and task exist.
                        if (this.timer != null && this.sendRecvTask != null) {
                            this.sendRecvTask.cancel();
                            this.timer.cancel();
                            this.timer = null;
                        }
                        if (this.socket.getInputStream() != null) {
                            this.socket.getInputStream().close();
                        }
                    } catch (Throwable th) {
                    }
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.close();
                        } catch (Exception e) {
                        }
                    }
                    if (this.socket != null) {
                        try {
                            this.socket.close();
                        } catch (Throwable th2) {
                        }
                    }
                    // isConnected is cleared only when a socket existed; with no socket the flag
                    // is left untouched.
                    this.socket = null;
                    this.isConnected.set(false);
                }
            }
        } catch (Throwable th) {
        } finally {
            if (tryLock) {
                this.lock.unlock();
            }
        }
    }

    /**
     * Restarts the send/receive task immediately; returns 0 on success and 12 when it could not be restarted.
     */
    @Override // com.tencent.portfolio.pushsdk.IPushEngine
    public int getType() {
        boolean z = false;
        try {
            z = this.lock != null ? this.lock.tryLock(3000L, TimeUnit.MILLISECONDS) : false;
            // Needs a live timer and task, which exist after connect and before reset; otherwise
            // the result is 12.
            if (z && this.timer != null && this.sendRecvTask != null) {
                // The old task is cancelled and replaced because a TimerTask cannot be scheduled
                // twice. The new one runs at once and then every 6 s.
                this.sendRecvTask.cancel();
                this.sendRecvTask = new SendRecvTask();
                this.timer.scheduleAtFixedRate(this.sendRecvTask, 0L, 6000L);
                return 0;
            }
            return 12;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 12;
        } finally {
            if (z) {
                this.lock.unlock();
            }
        }
    }

    @Override // com.tencent.portfolio.pushsdk.IPushEngine
    public void setListener(IPushEngineListener listener) {
        boolean tryLock = false;
        try {
            tryLock = this.lock.tryLock(3000L, TimeUnit.MILLISECONDS);
            if (tryLock) {
                // The listener is stored only if the lock is obtained in time; otherwise the old
                // listener stays in place.
                this.engineListener = listener;
            }
            if (tryLock) {
                this.lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tryLock) {
                this.lock.unlock();
            }
        } catch (Throwable th) {
            if (tryLock) {
                this.lock.unlock();
            }
            throw th;
        }
    }

    /**
     * Periodically hands received data to the protocol and writes whatever the protocol wants to send.
     */
    class SendRecvTask extends TimerTask {
        SendRecvTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            boolean tryLock = false;
            try {
                // If another thread holds the lock longer than the wait, this tick is skipped and
                // the next one comes 6 s later.
                tryLock = PushLongConnEngine.this.lock.tryLock(3000L, TimeUnit.MILLISECONDS);
                if (tryLock) {
                    try {
                        if (PushLongConnEngine.this.protocolWrapper != null) {
                            if (PushLongConnEngine.this.inputBuffer.isDataAvailable(15)) {
                                // Only the first length bytes of the buffer are valid. They are
                                // copied into a fresh array and passed to the protocol, and then
                                // the buffer is reset so the next tick starts empty.
                                int length = PushLongConnEngine.this.inputBuffer.getBufferLimit();
                                if (length > 0) {
                                    try {
                                        // The wake lock is held only while data is handed to the
                                        // protocol, and it is released in finally even if send
                                        // throws.
                                        WakeLockUtil.acquireWakeLock(PushLongConnEngine.this.context);
                                        byte[] received = new byte[length];
                                        System.arraycopy(PushLongConnEngine.this.inputBuffer.getBuffer(), 0,
                                                received, 0, received.length);
                                        PushLongConnEngine.this.protocolWrapper.send(received);
                                        PushLongConnEngine.this.inputBuffer.reset();
                                    } finally {
                                        WakeLockUtil.releaseWakeLock();
                                    }
                                }
                            }
                            // The protocol is asked on every tick, whether or not data arrived; a
                            // null result means there is nothing to write.
                            byte[] sendData = PushLongConnEngine.this.protocolWrapper.packData(
                                    PushLongConnEngine.this.context, PushLongConnEngine.this.netEndInfo, null);
                            if (sendData != null) {
                                PushLongConnEngine.this.outputStream.write(sendData);
                                PushLongConnEngine.this.outputStream.flush();
                            }
                        } else {
                            PushLog.logInfo("--- IProtocolWrapper is null---: ");
                        }
                    } catch (IOException e) {
                        PushLog.logError("exceptionIO: " + e.getLocalizedMessage());
                        if (PushLongConnEngine.this.engineListener != null) {
                            PushLongConnEngine.this.engineListener.onErrorCode(120);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (tryLock) {
                    PushLongConnEngine.this.lock.unlock();
                }
            }
        }
    }
}
