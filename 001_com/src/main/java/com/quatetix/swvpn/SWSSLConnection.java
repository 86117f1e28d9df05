/*
 * Wraps one native SSL channel, reached through the shared JNA binding SWSSLVPNApi.SWSSL_INSTANCE,
 * and keeps its native handle in mHandle. The constructor checks the address and port, then calls
 * SWSSL_Init, and throws if no handle comes back, so a constructed object starts with a live
 * handle. Each other method first checks its own arguments and then that the handle is still set,
 * and only then forwards the call. Status codes are wrapped in CResult with text from
 * Constant.getErrorInfo. Read and write counts are returned raw. sslClose clears the handle only
 * when the native close returns 0, and after that every handle-based call throws.
 */
package com.quatetix.swvpn;

import com.quatetix.swvpn.exception.IllegalParamsException;
import com.sun.jna.Pointer;

public class SWSSLConnection {

    /**
     * Binding shared by every method. It is set in both constructors before any native call is
     * made.
     */
    private SWSSLVPNApi mSwSslInstance;

    /**
     * Null means the channel is closed or was never opened. All handle-based methods test it
     * before making a native call.
     */
    private Pointer mHandle;
    /**
     * Upper bound on String.length() for the certificate index and the PIN. It counts UTF-16
     * chars, not encoded bytes.
     */
    private static final int MAX_LENGTH = 60;
    /**
     * Shared upper bound for the connection, read and write timeout setters, which accept 0 to 60
     * inclusive.
     */
    private static final int MAX_TIMEOUT = 60;

    /**
     * This constructor leaves mHandle null, so an object built through it fails every handle
     * check.
     */
    private SWSSLConnection() {
        mSwSslInstance = SWSSLVPNApi.SWSSL_INSTANCE;
    }

    /**
     * 函数说明：创建ssl通道
     *
     * @param ipAddress IP地址
     * @param port      端口
     * @throws IllegalParamsException
     */
    public SWSSLConnection(String ipAddress, int port) throws IllegalParamsException {
        // Both arguments are checked before SWSSL_Init runs, so bad input never reaches native
        // code.
        if (ipAddress == null || ipAddress.isEmpty()) {
            throw new IllegalParamsException("输入的IP地址错误");
        }

        // Accepts ports 1 to 65535. For example, 0 and 65536 both throw.
        if (port > 65535 || port <= 0) {
            throw new IllegalParamsException("输入端口错误");
        }
        mSwSslInstance = SWSSLVPNApi.SWSSL_INSTANCE;
        // A null pointer from SWSSL_Init means the channel could not be set up, and the
        // constructor throws instead of leaving a half-built object.
        mHandle = mSwSslInstance.SWSSL_Init(ipAddress, port);

        if (mHandle == null) {
            throw new IllegalParamsException("SSL 通道初始化失败！");
        }
    }

    /**
     * 函数原型：public int SWSSL_SetCertIndex(Pointer handle, String certIndex)
     * 返回值类型: int
     * 函数说明：设置证书索引
     *
     * @param certIndex 索引  (参数长度 1 <= Length <= 60)
     */
    public CResult sslSetCertIndex(String certIndex) throws IllegalParamsException {
        // Checks run in this order: empty, then length, then closed handle. A 61-char index gets
        // the length message even if the channel is already closed.
        if (certIndex == null || certIndex.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        } else if (certIndex.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数长度不能超过" + MAX_LENGTH);
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        int status = mSwSslInstance.SWSSL_SetCertIndex(mHandle, certIndex);
        // The raw status and its looked-up text travel together, so callers can test the code and
        // still show a message.
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public int SWSSL_SetConnectionTimeout(Pointer handle, int timeout)
     * 返回值类型：int
     * 函数说明：设置TCP连接超时时间
     *
     * @param timeout 超时时间
     */
    public CResult sslSetConnectionTimeout(int timeout) throws IllegalParamsException {
        // A timeout of 0 passes the check and is forwarded unchanged.
        if (timeout < 0) {
            throw new IllegalParamsException("输入参数错误");
        } else if (timeout > MAX_TIMEOUT) {
            throw new IllegalParamsException("最大不允许超过" + MAX_TIMEOUT + "秒时间");
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        int status = mSwSslInstance.SWSSL_SetConnectionTimeout(mHandle, timeout);
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public int SWSSL_SetReadTimeout(Pointer handle, int timeout)
     * 返回值类型：int
     * 函数说明：设置读超时时间
     *
     * @param timeout 超时时间（秒）
     */
    public CResult sslSetReadTimeout(int timeout) throws IllegalParamsException {
        if (timeout < 0) {
            throw new IllegalParamsException("输入参数错误");
        } else if (timeout > MAX_TIMEOUT) {
            throw new IllegalParamsException("最大不允许超过" + MAX_TIMEOUT + "秒时间");
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        int status = mSwSslInstance.SWSSL_SetReadTimeout(mHandle, timeout);
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public int SWSSL_SetWriteTimeout(Pointer handle, int timeout)
     * 返回值类型：int
     * 函数说明：设置写超时时间
     *
     * @param timeout 超时时间（秒）
     */
    public CResult sslSetWriteTimeout(int timeout) throws IllegalParamsException {
        if (timeout < 0) {
            throw new IllegalParamsException("输入超时错误");
        } else if (timeout > MAX_TIMEOUT) {
            throw new IllegalParamsException("最大不允许超过" + MAX_TIMEOUT + "秒时间");
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        int status = mSwSslInstance.SWSSL_SetWriteTimeout(mHandle, timeout);
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public int SWSSL_ReadData(Pointer handle, byte[] data, int length)
     * 返回值类型：int
     * 函数说明：读取数据
     *
     * @param data   存放数据的数组
     * @param length 读取的数据长度
     * @return 读取到的数据长度
     */
    public int sslReadData(byte[] data, int length) throws IllegalParamsException {
        // The length must lie between 1 and data.length, so the native read is never asked to fill
        // past the array. A 1024-byte array with length 2048 throws.
        if (data == null) {
            throw new IllegalParamsException("输入data参数不能为空");
        } else if (length <= 0) {
            throw new IllegalParamsException("输入len参数错误");
        } else if (length > data.length) {
            throw new IllegalParamsException("传入的len 大于data数组的实际大小");
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        // The native count is returned as is, with no CResult or error text lookup.
        int res = mSwSslInstance.SWSSL_ReadData(mHandle, data, length);
        return res;
    }

    /**
     * 函数原型：public int SWSSL_SetPIN(Pointer handle, String pin, int[] retryTime)
     * 返回值类型：int
     * 函数说明：设置口令
     *
     * @param pin 口令(参数长度 1 <= Length <= 60)
     */
    public CPinResult sslSetPin(String pin) throws IllegalParamsException {
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        } else if (pin.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数长度不能超过" + MAX_LENGTH);
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        // The one-element array is a JNA out-parameter. Whatever the native call writes to slot 0
        // is returned in CPinResult together with the status.
        int[] mRetryTime = new int[1];
        int status = mSwSslInstance.SWSSL_SetPIN(mHandle, pin, mRetryTime);
        CPinResult result = new CPinResult(status, Constant.getErrorInfo(status), mRetryTime[0]);
        return result;
    }

    /**
     * 函数原型：public int SWSSL_SSLConnect(Pointer handle) 返回值类型：int
     * 函数说明：建立SSL连接
     */

    public CResult sslConnection() throws IllegalParamsException {
        if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        // Takes no arguments beyond the handle, so only the closed check applies.
        int status = mSwSslInstance.SWSSL_SSLConnect(mHandle);
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public int SWSSL_WriteData(Pointer handle, byte[] data, int length)
     * 返回值类型：int
     * 函数说明：写数据
     *
     * @param data   存放数据的数组
     * @param length 写入的数据长度
     * @return 实际写入的数据长度
     */
    public int sslWriteData(byte[] data, int length) throws IllegalParamsException {

        if (data == null) {
            throw new IllegalParamsException("输入data参数不能为空");
        } else if (length <= 0) {
            throw new IllegalParamsException("输入len参数错误");
        } else if (length > data.length) {
            // Same bounds as the read path: the length may not exceed the array the native side
            // reads from.
            throw new IllegalParamsException("传入的len 大于data 数组的实际长度");
        } else if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }

        // Returns the native write count unchanged, like sslReadData.
        int res = mSwSslInstance.SWSSL_WriteData(mHandle, data, length);
        return res;
    }

    /**
     * 函数说明：获取SSL连接状态
     *
     * @return TRUE-已连接；FALSE-未连接
     */
    public boolean getSSLConnectionStatus() throws IllegalParamsException {

        if (mHandle == null) {
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }
        int status = mSwSslInstance.SWSSL_GetSSLStatus(mHandle);
        // Only a status of exactly 1 counts as connected. Any other value, errors included, gives
        // false.
        return status == 1;
    }

    /**
     * 函数原型： public int SWSSL_Close(Pointer handle) 返回值类型：int
     * 函数说明：断开 SSL 链路；断开成功后该通道被释放
     */

    public CResult sslClose() {

        if (mHandle == null) {
            // A closed channel gives code 2004 here instead of an exception, so calling close
            // twice does not throw.
            return new CResult(2004, "该SSL通道已被关闭,请重新创建通道!");
        }

        int status = mSwSslInstance.SWSSL_Close(mHandle);
        // The handle is kept when the close fails, so the object stays usable and close can be
        // tried again.
        if (status == 0) {
            mHandle = null;
        }
        CResult result = new CResult(status, Constant.getErrorInfo(status));
        return result;
    }

    /**
     * 函数原型：public String SWSSL_GetLastError();
     * 返回值类型：String
     * 函数说明：获取最后一次返回的错误信息
     *
     * @return 错误信息
     */
    public String sslGetLastError() {
        // Does not touch mHandle, so it still works after the channel is closed.
        return mSwSslInstance.SWSSL_GetLastError();
    }

}
