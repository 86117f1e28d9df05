/*
 * Wraps one native HTTP(S) handle from SWSSLVPNApi: the constructor gets it from SWCURL_Init, and
 * each request method passes it to the matching native call. Arguments are checked first, and bad
 * input throws IllegalParamsException before any native code runs. After a successful close the
 * handle is cleared, so later get, post, setCertIndex and setPin calls are refused. The docs call
 * for a certificate to be chosen with setCertIndex before setPin. get and post fill a buffer that
 * the caller owns and report its length through a one-element array.
 */
package com.quatetix.swvpn;

import com.quatetix.swvpn.exception.IllegalParamsException;
import com.sun.jna.Pointer;

/**
 * HTTPS通道类
 */
public class SWCURLManager {
    /**
     * Upper bound on PIN length in setPin. The certificate index has its own literal limit of 32.
     */
    private static final int MAX_LENGTH = 60;
    /**
     * Becomes null after a successful close. get, post, setCertIndex and setPin check it and throw
     * when it is null.
     */
    private Pointer mHandle;
    private SWSSLVPNApi mSwSslInstance;
    /**
     * Opens a new HTTPS channel; the native handle is opened at construction and freed by close().
     */
    public SWCURLManager() {
        this.mSwSslInstance = SWSSLVPNApi.SWSSL_INSTANCE;
        // The returned handle is stored without a check. If it is null, the first request throws
        // the closed-channel exception.
        this.mHandle = mSwSslInstance.SWCURL_Init();
    }


    /**
     * 发送HTTP(S)请求接口
     *
     * @param url         HTTP(s)访问的url路径
     * @param response    接收数据buffer,用于存放后端返回数据
     * @param responseLen 后端返回的数据长度
     * @return 0：成功 非0：错误码
     */
    public int get(String url, byte[] response, int[] responseLen) throws IllegalParamsException {
        if(response == null ){
            throw  new IllegalParamsException("输入response参数不能为空");
        }
        if(responseLen ==null ){
            throw  new IllegalParamsException("输入responseLen参数错误");
        }
        // Sends the buffer capacity in, for example 4096 for a 4096-byte buffer, and per the doc
        // the native call writes the returned length back into the same slot. This happens before
        // the closed check, so the slot is overwritten even when the call then throws.
        responseLen[0] = response.length ;
        if(this.mHandle == null){
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }
        int result = this.mSwSslInstance.SWCURL_Get(this.mHandle, url, response, responseLen);
        return result;
    }
    /**
     * 发送HTTP(S)请求接口
     *
     * @param url            HTTPS访问的url路径
     * @param postData       待发送的数据
     * @param postBufferSize postData的缓冲区长度
     * @param response       接收数据buffer,用于存放后端返回数据
     * @param responseLen    后端返回的数据长度
     * @return 0：成功 非0：错误码
     *
     * @throws IllegalParamsException 参数错误或通道已关闭
     */
    public int post(String url, byte[] postData,
                    int postBufferSize, byte[] response, int[] responseLen) throws IllegalParamsException {
        if(response == null ){
            throw  new IllegalParamsException("输入response参数不能为空");
        }
        if(responseLen ==null ){
            throw  new IllegalParamsException("输入responseLen参数错误");
        }
        if(postData ==null ){
            throw new IllegalParamsException("输入postData参数错误");
        }
        // responseLen works as in get: capacity goes in, length comes out. postBufferSize is
        // passed through unchanged.
        responseLen[0] = response.length ;
        if(this.mHandle == null){
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }
        return this.mSwSslInstance.SWCURL_Post(this.mHandle, url, postData, postBufferSize, response, responseLen);
    }

    /**
     * 选择证书, 证书的索引的长度最大为32
     *
     * @param certIndex 证书的index，长度不超过32
     * @return 结果码及结果信息
     * @throws IllegalParamsException 参数错误或通道已关闭
     */
    public CResult setCertIndex(String certIndex) throws IllegalParamsException {
        if(certIndex ==null || certIndex.isEmpty()){
            throw  new IllegalParamsException("输入参数不能为空");
        }
        // Counts Java chars: an index of exactly 32 passes and 33 throws.
        if(certIndex.length()> 32){
            throw  new IllegalParamsException("输入的参数长度不能超过32");
        }
        if(this.mHandle == null){
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }
        int result =  this.mSwSslInstance.SWCURL_SetCertIndex(this.mHandle,certIndex);
        // The native code is turned into text through Constant.getErrorInfo.
        return  new CResult(result,Constant.getErrorInfo((result)));
    }

    /**
     * 需选择证书后,设置PIN码
     *
     * @param pin 设备中设置的PIN
     * @throws IllegalParamsException 参数错误或通道已关闭
     */
    public CPinResult setPin(String pin) throws IllegalParamsException {
        if(pin ==null || pin.isEmpty()){
            throw  new IllegalParamsException("输入参数不能为空");
        }
        // With MAX_LENGTH at 60, a 60-character PIN passes and 61 throws.
        if(pin.length()> MAX_LENGTH){
            throw  new IllegalParamsException("输入的参数长度不能超过"+MAX_LENGTH);
        }
        if(this.mHandle == null){
            throw new IllegalParamsException("该连接已经关闭,请重新创建通道!");
        }
        // One-element output slot that the native call fills with the remaining PIN retries.
        int[] num = new int[1];
        int result =  this.mSwSslInstance.SWCURL_SetPIN(this.mHandle,pin,num);
        return new CPinResult(result,Constant.getErrorInfo(result),
                num[0]);
    }

    /**
     * 关闭该通道,释放资源
     */
    public CResult close() {
        CResult cResult;
        if(this.mHandle != null ){
            int result = this.mSwSslInstance.SWCURL_Close(this.mHandle);
            // The handle is cleared only on a zero result, so a failed close keeps it and close
            // can be tried again.
            if(result == 0){
                this.mHandle = null;
            }
            cResult = new CResult(result, Constant.getErrorInfo(result));
        }else {
            // A second close returns code 2004 with its own message and does not call native code.
            cResult = new CResult(2004,"已被关闭,请重新创建!");
        }
        return cResult;
    }

    /**
     * 连接发生错误获取错误信息
     *
     * @return 错误信息
     */
    public String getLastError(){
        // Called without the handle, so it still works after close.
        return this.mSwSslInstance.SWCURL_GetLastError();
    }

}
