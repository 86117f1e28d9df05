/*
 * OutputStream decorator that logs each write as hex, tagged with the socket's hash and remote
 * address, and then passes it on to the socket's real stream. The outer finally makes the delegate
 * write happen on every path, including a nested call or a logging error; the ThreadLocal flag
 * only decides whether this call logs. Logging stops once maxLen reaches SIZE.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 原始网络包拦截类，请求包和请求头都可以在这里拦截
 * okhttp的拦截器只能拦截到干净的http协议头
 * 通过自定义CustomSocket的getOutputStream返回自定义流，在这里得到原始数据
 * 把原始数据根据 ip 和 hash 标识进行打印
 */
public class OutputStreamWrapper extends OutputStream {

    private OutputStream delegate;

    // 日志标志，方便定位
    private String logTag ;
    // 连接的目标ip,方便定位
    public  String ip;

    public int lastLength = 0;

    public  volatile int maxLen ;//已写出的数据量，用于限制打印的数据量

    public static String uploadLogW = "";

    // 标记当前线程是否已在写入中，避免重入时重复打印
    private static ThreadLocal<Object> reentryFlag = new ThreadLocal<>();

    /**
     * Byte count after which writes are no longer logged.
     */
    private static final int SIZE = 82040;

    public OutputStreamWrapper(OutputStream outputStream, String ip, String hash) {
        this.delegate = outputStream;
        this.ip = ip;
        this.logTag = "ssl_data_write_"+hash+"_";
        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag+this.ip);
    }

    @Override
    public void write(byte[] buffer) throws IOException {

        // A write nested in another wrapper's write on this thread returns before logging, yet the
        // outer finally still forwards its bytes.
        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            if(isInner){
                return;
            }
            try {
                // Counts before checking, so the write that crosses SIZE is itself not logged:
                // with 82000 bytes counted, a 100-byte write makes 82100 and is skipped.
                maxLen += buffer.length;
                if(maxLen < SIZE){
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + "write size: " + buffer.length);
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + HexUtils.byteArrToHex(buffer));
                }
               
            }catch (Exception e){
                PLog.log(PLogTag.NETWORK_IN_ENGINE, e.getMessage());
            }finally {
                // The flag is cleared here, before the delegate write in the outer finally runs.
                reentryFlag.remove();
            }
        }finally {
            delegate.write(buffer);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {

        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            if(isInner){
                return;
            }
            try {
                maxLen += count;
                if(maxLen < SIZE){
                    try{
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + "write size: " + count);
                        // Logs only the count bytes starting at offset, not the whole buffer.
                        PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + HexUtils.byteArrToHex(Arrays.copyOfRange(buffer, offset, offset+count)));
                    }
                    catch (Exception e){
                        // A failed copy or log is caught, so the count is kept and the write still
                        // goes through.
                        PLog.d(PLogTag.NETWORK_IN_ENGINE, logTag + e.getMessage());
                    }
                }
            
            }catch (Exception e){
                PLog.log(PLogTag.NETWORK_IN_ENGINE, e.getMessage());
            }finally {
                reentryFlag.remove();
            }
        }finally {
            // Forwards the bytes whether or not they were logged.
            delegate.write(buffer,offset,count);
        }
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void write(int oneByte) throws IOException {
        boolean isInner = reentryFlag.get() != null;
        try {
            if (!isInner) {
                reentryFlag.set(new Object());
            }
            if(isInner){
                return;
            }
            try {
                maxLen ++;
                if(maxLen < SIZE){
                    // Single bytes are logged as the hex of the int value.
                    PLog.log(PLogTag.NETWORK_IN_ENGINE, logTag + Integer.toHexString(oneByte));
                }
            }catch (Exception e){
                PLog.log(PLogTag.NETWORK_IN_ENGINE, e.getMessage());
            }finally {
                reentryFlag.remove();
            }
        }finally {
            delegate.write(oneByte);
        }
    }
}
