/*
 * InputStream decorator that passes every read to the socket's real stream and logs what came back
 * as hex, tagged with the socket's hash and remote address. A per-class static ThreadLocal marks
 * the outermost read on a thread, so only that read is counted and logged; nested reads through
 * another wrapper on the same thread pass straight through. Once maxLen reaches SIZE nothing more
 * is logged, but reads still return the delegate's data.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 原始网络包拦截类，返回包和响应头都可以在这里拦截
 * okhttp的拦截器只能拦截到干净的http协议头
 * 通过自定义CustomSocket的getInputStream返回自定义流，在这里得到原始数据
 * 把原始数据根据 ip 和 hash 标识进行打印
 */
public class InputStreamWrapper extends InputStream {


    private InputStream delegate;

    // 日志标志，方便定位
    private String logTag ;
    // 连接的目标ip,方便定位
    public  String ip;

    public  volatile int maxLen ;//已读取的数据量，用于限制打印的数据量

    public static volatile String uploadLogR = "";

    // 标记当前线程是否已在读取中，避免重入时重复打印
    private static ThreadLocal<Object> reentryFlag = new ThreadLocal<>();

    /**
     * Byte count after which nothing more is logged for this stream.
     */
    private static final int SIZE = 164080;

    public InputStreamWrapper(InputStream inputStream, String ip, String hash) {
        this.delegate = inputStream;
        this.ip = ip;
        // Read logs start with ssl_data_read_ plus the socket hash, matching the write tag of the
        // same socket.
        this.logTag = "ssl_data_read_"+hash+"_";
        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag+this.ip);
    }

    @Override
    public int read() throws IOException
    {
        // True when an outer read on this thread already holds the flag; such a read neither
        // counts nor logs, and must not clear the flag in finally.
        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            int result = delegate.read();

            if (!isInner) {
                maxLen ++;
                // Single-byte reads log the value in hex; end of stream (-1) and zero bytes are
                // not logged but are still counted.
                if(result > 0 && maxLen < SIZE) {
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + Integer.toHexString(result));
                }
            }
            return result;
        } finally {

            if (!isInner) {
                reentryFlag.remove();
            }
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException{
        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            // Past the cap the read skips counting and logging entirely.
            if(maxLen > SIZE){//超过限制后不再打印

                return delegate.read(buffer);
            }
            int result = delegate.read(buffer);

            if (!isInner) {
                maxLen += result;
                // Logs the size and then exactly the bytes read, e.g. a read of 512 into a
                // 4096-byte buffer logs only buffer[0..511].
                if(result > 0 && maxLen < SIZE){
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + "read size: " + result);
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + HexUtils.byteArrToHex(Arrays.copyOfRange(buffer, 0, result)));
                }
            }
            return result;
        } finally {

            if (!isInner) {
                reentryFlag.remove();
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {
        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            if(maxLen > SIZE){//超过限制后不再打印

                return delegate.read(buffer,offset,length);
            }
            int result = delegate.read(buffer,offset,length);

            if (!isInner) {
                maxLen += result;
                if(result > 0 && maxLen < SIZE){
                    // Errors from copying the range or logging are caught here, so the read still
                    // returns its result.
                    try {
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + "read size: " + result);
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + HexUtils.byteArrToHex(Arrays.copyOfRange(buffer, offset, offset+result)));
                    }catch (Exception e){
                        PLog.d(PLogTag.NETWORK_IN_ENGINE, logTag + e.getMessage());
                    }
                }
            }

            return result;
        } finally {

            if (!isInner) {
                reentryFlag.remove();
            }
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return delegate.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        delegate.mark(readLimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }



}
