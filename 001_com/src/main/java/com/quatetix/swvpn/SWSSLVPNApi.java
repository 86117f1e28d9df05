package com.quatetix.swvpn;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA mapping for the native SWSSLVPN library; Java method names and parameter order must match
 * the exported C symbols exactly, or the call fails at run time.
 */
public interface SWSSLVPNApi extends Library {

    /**
     * Loaded once when the interface is first touched; if the library is missing, that first
     * access fails for every class using SWSSL_INSTANCE.
     */
    SWSSLVPNApi SWSSL_INSTANCE = (SWSSLVPNApi) Native.load(
            "SWSSLVPN", SWSSLVPNApi.class);

    int Sm2PublicKeyEncrypt(String PrivateKey, byte[] inData, int inDataSize,
                            byte[] outData, int[] outData_size);

    /**
     * sign and signSize form a buffer-and-length pair; the array must already be allocated with
     * room for the output before the call.
     */
    int Sm2SignByPriKey(String pPriKey, byte[] pIDA, int IDALength,
                        byte[] Data, int[] DataSize, byte[] sign, int[] signSize);

    /****************************************************
     返  回  值：返回0，设置成功；非0，设置失败;
     函数名称：SWSSLManager_Init
     功能描述：初始化所有资源
     函数参数：in_strIP 字符串类型，Server IP地址，
     in_nPort 服务端端口号；
     in_strAppId 应用标识，
     op_pStatusCallback 状态回调函数
     输出参数：
     调            用： SWSSLManager_SetSplitService
     SWSSLManager_GetCertList
     SWSSLManager_GetSplitServiceV1
     *************************************************/

    int SWSSLManager_Init(String in_strIP, int in_nPort, String in_strAppId, Callback op_pStatusCallback);

    /**
     * Shorter variant of SWSSLManager_Init that takes no port or application id; the Callback must
     * stay strongly referenced while native code may call it, or JNA can collect it.
     */
    int SWSSLManager_Init_v1(String in_strIP, Callback op_pStatusCallback);

    /**********************************************
     返  回  值：无
     函数名称：SWSSLManager_Uninit
     功能描述：清除所有资源
     函数参数：
     调            用：
     **********************************************/

    void SWSSLManager_Uninit();

    /***********************************************
     return 0表示成功，否则为错误
     Name：SWSSLManager_SetLog
     Description：设置打印日志等级和是否打印到logcat
     Parameters：in_nLevel 日志等级
     in_nTarget 0表示不输出，其他值输出
     Called by：
     ***********************************************/
    int SWSSLManager_SetLog(int in_nLevel, int in_nTarget);


    /****************************************************
     返  回  值：返回0，设置成功；非0，设置失败;
     函数名称：SWSSLManager_SetSplitService
     功能描述：设置/删除分离模式
     函数参数：in_strServiceNumber 字符串类型，应用标识
     in_usSplit 1：设置；0：删除
     in_eMode 应用模式
     输出参数：
     调            用：
     *************************************************/

    int SWSSLManager_SetSplitService(String in_strServiceNumber,
                                     int in_usSplit, int in_eMode);

    /**
     * Parameter names are kept as they appear in the native header; JNA binds by position, so the
     * names carry no meaning to the binding.
     */
    int SWSSLManager_SetSplitServiceV1(String in_strServiceNumbe, String in_strClientInfooo, int in_usSplit, int in_eMode);

    /****************************************************
     返  回  值：返回0，设置成功；非0，设置失败;
     函数名称：SWSSLManager_GetSplitServiceV1
     功能描述：根据应用ID查询该应用的模式
     函数参数：in_strMyID 字符串类型，应用标识
     输出参数：op_pucData 应用模式数据
     op_pnDataLen 输出数据长度
     pulMode 应用模式
     pulFlag 标志
     调            用：
     *************************************************/

    int SWSSLManager_GetSplitServiceV1(String in_strMyID, byte[] op_pucData, int[] op_pnDataLen, int[] pulMode, int[] pulFlag);

    /****************************************************
     返  回  值：返回0，设置成功；非0，设置失败;
     函数名称：SWSSLManager_CheckPin
     功能描述：验证pin码是否正确
     函数参数：in_strPin 验证的PIN码
     输出参数：op_pnPinCount 剩余可验证PIN码次数
     调            用：设备证接口，SWSSL接口，SWCURL接口
     *************************************************/

    int SWSSLManager_CheckPin(String in_strPin, int[] op_pnPinCount);

    /****************************************************
     返  回  值：返回0，设置成功；非0，设置失败;
     函数名称：SWSSLManager_ChangePin
     功能描述：修改PIN码
     函数参数：in_strOrgPin 原PIN码，
     in_strNewPin 新PIN码
     输出参数：op_pnPinCount 剩余可验证PIN码次数
     调            用：设备证接口，SWSSL接口，SWCURL接口
     *************************************************/
    int SWSSLManager_ChangePin(String in_strOrgPin, String in_strNewPin, int[] op_pnPinCount);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_SetSplitDeviceID
     功能描述：设置设备ID
     函数参数：in_strServiceNumber 应用标识
     strClientInfo  设备ID
     输出参数：
     调            用：SWSSLManager_SetSplitService接口
     *************************************************/
    int SWSSLManager_SetSplitDeviceID(String in_strServiceNumber, String strClientInfo);

    /****************************************************
     返  回  值：版本信息字符串
     函数名称：SWSSLManager_GetVersion
     功能描述：获取版本信息
     函数参数：
     输出参数：
     调            用：
     *************************************************/
    String SWSSLManager_GetVersion();


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_DownloadCertificate
     功能描述：证书下载
     函数参数：in_strResourceKey 字符串，base64形式的下载资源秘钥
     in_strPin   字符串，PIN值
     op_pnDataLen  int数组，为op_pucData的字节长度

     输出参数：op_pucData 下载返回的换行符分割的多个证书验证码集合
     op_pnDataLen 上述op_pucData的有效字节长度
     op_pStatus 状态
     调            用：
     *************************************************/
    int SWSSLManager_DownloadCertificate(String in_strResourceKey, String in_strPin,
                                         byte[] op_pucData, int[] op_pnDataLen, int[] op_pStatus);


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_GetIdentifyCode
     功能描述：获取当前产品的设备编号
     函数参数：op_cDeviceID 字符串，存放设备ID
     调            用：
     *************************************************/
    int SWSSLManager_GetIdentifyCode(String op_cDeviceID);


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_GetCertList
     功能描述：获取证书列表信息
     函数参数：无
     输出参数：op_pucData 验证码列表，用换行符隔开，以'\0'字符串结尾
     op_pnDataLen 上述参数的有效字节长度
     调            用：
     *************************************************/
    int SWSSLManager_GetCertList(byte[] op_pucData, int[] op_pnDataLen);

    /****************************************************
     返  回  值：返回成功或失败信息；
     函数名称：SWSSLManager_ApplyCertificateEx_1
     功能描述：远程申请设备证
     函数参数：ApplyResource 字符串类型，打包后的base64字符串
     Pin 设置证书PIN码
     输出参数：in_pusLength 长度
     调            用：
     *************************************************/
    int SWSSLManager_ApplyCertificateEx_1(String in_cApplyResource, String in_cpin,
                                          String in_cName,
                                          String in_cOrg,
                                          String in_cOrgUnit,
                                          String in_cCity,
                                          String in_cProvince,
                                          String in_cCountry,
                                          String in_cAddress,
                                          int[] in_pusLength);

    /**
     * Takes the server address, key type and key length explicitly, unlike
     * SWSSLManager_ApplyCertificateEx_1; the final array receives a length from the native side.
     */
    int SWSSLManager_ApplyCertificateEx_1_v1(String in_strIP, int in_nPort,
                                             String in_cApplyResource,
                                             int in_nKeyType,
                                             int in_nKeyLength,
                                             String in_cpin,
                                             String in_cName,
                                             String in_cOrg,
                                             String in_cOrgUnit,
                                             String in_cCity,
                                             String in_cProvince,
                                             String in_cCountry,
                                             String in_cAddress,
                                             String in_cEmail,
                                             int[] op_pusLength);

    /****************************************************
     *
     * 返  回  值：返回成功或失败信息；
     函数名称：SWSSLManager_ApplyCertificateEx
     功能描述：远程申请设备证
     函数参数：ApplyResource 字符串类型，打包后的base64字符串
     Pin 设置证书PIN码
     输出参数：
     op_pucValue 下载的证书数据
     op_pusLength 证书长度
     *
     *************************************************/
    int SWSSLManager_ApplyCertificateEx(String in_cApplyResource, String in_cpin,
                                        String in_cName,
                                        String in_cOrg,
                                        String in_cOrgUnit,
                                        String in_cCity,
                                        String in_cProvince,
                                        String in_cCountry,
                                        String in_cAddress,
                                        int[] op_pusLength,
                                        byte[] op_pucValue,
                                        int[] in_pusLength);


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_DeleteCert
     功能描述：通过验证码删除设备上存在的证书
     函数参数：in_cCode 证书验证码
     in_cPin PIN码
     输出参数：out_iValue
     调            用：
     *************************************************/
    int SWSSLManager_DeleteCert(String in_cCode, String in_cPin, int[] out_iValue);

    /**
     * Takes the same arguments as SWSSLManager_DeleteCert, with out_iValue as a single-slot
     * output.
     */
    int SWSSLManager_UnblockPin(String in_cCode, String in_cPin, int[] out_iValue);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_GetCertInfo
     功能描述：获取指定验证码证书详细信息
     函数参数：code 证书验证码
     outInfo 存放证书详细信息的字节缓冲区
     outInfoLen 存放证书详细信息的字节缓冲区长度
     调            用：
     *************************************************/
    int SWSSLManager_GetCertInfo(String code, byte[] outInfo, int[] outInfoLen);


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSLManager_GetCert
     功能描述：获取指定验证码的证书信息
     函数参数：in_cCode 证书验证码
     输出参数：op_pCert 证书信息接受地址
     in_iLen 接受证书数据长度控制指针
     *************************************************/
    int SWSSLManager_GetCert(String in_cCode, byte[] op_pCert, int[] in_iLen);

    /****************************************************
     返  回  值：模块上下文指针
     函数名称：SWCURL_Init
     功能描述：模块初始化，分配资源
     函数参数：
     输出参数：
     调            用：
     *************************************************/
    Pointer SWCURL_Init();

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWCURL_Close
     功能描述：模块释放资源
     函数参数：in_pCtx 模块上下文指针
     输出参数：
     调            用：
     *************************************************/
    int SWCURL_Close(Pointer in_pCtx);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWCURL_Get
     功能描述：发送Get请求
     函数参数：in_pCtx 模块上下文指针
     in_pUrl 请求的url
     输出参数：op_pOut 接受服务端返回的http数据
     op_pOutLen 接受服务端返回的http数据的有效字节长度
     调            用：SWCURL_SetCertIndex
     *************************************************/
    int SWCURL_Get(Pointer in_pCtx, String in_pUrl, byte[] op_pOut, int[] op_pOutLen);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWCURL_Post
     功能描述：发送Post请求
     函数参数：in_pCtx 模块上下文指针
     in_pUrl 请求的url
     in_pData 发送的数据
     in_pDataLen 发送数据的长度
     输出参数：op_pOut 接受服务端返回的http数据
     op_pOutLen 接受服务端返回的http数据的有效字节长度
     调            用：
     *************************************************/
    int SWCURL_Post(Pointer in_pCtx, String in_pUrl, byte[] in_pData, int in_pDataLen,
                    byte[] op_pOut, int[] op_pOutLen);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWCURL_SetCertIndex
     功能描述：设置该上下文绑定的证书，在SWCURL_Init()之后调用
     函数参数：in_pCtx 模块上下文指针
     in_pCode 证书验证码字符串
     输出参数：
     调            用：
     *************************************************/
    int SWCURL_SetCertIndex(Pointer in_pCtx, String in_pCode);

    /****************************************************
     返  回  值：模块上下文指针，失败时为null
     函数名称：SWSSL_Init
     功能描述：模块初始化
     函数参数：in_cIP 字符串类型的服务器地址
     in_sPort 服务器端口号
     输出参数：
     调            用：
     *************************************************/
    Pointer SWSSL_Init(String in_cIP, int in_sPort);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SetCertIndex
     功能描述：设置SSL上下文中的证书
     函数参数：in_ctx 模块上下文指针
     in_cCode 字符串类型的证书验证码
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_SetCertIndex(Pointer in_ctx, String in_cCode);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SetConnectionTimeout
     功能描述：设置连接超时时间
     函数参数：in_ctx 模块上下文指针
     in_lTime 设置时间，单位为秒
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_SetConnectionTimeout(Pointer in_ctx, int in_lTime);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SetReadTimeout
     功能描述：设置读超时时间
     函数参数：in_ctx 模块上下文指针
     in_lTime 设置时间，单位为秒
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_SetReadTimeout(Pointer in_ctx, int in_lTime);


    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SetWriteTimeout
     功能描述：设置写超时时间
     函数参数：in_ctx 模块上下文指针
     in_lTime 设置时间，单位为秒
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_SetWriteTimeout(Pointer in_ctx, int in_lTime);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SetPIN
     功能描述：设置用户口令
     函数参数：in_ctx 模块上下文指针
     PIN 用户口令
     输出参数：remainingCount 口令剩余重试次数
     调            用：
     *************************************************/
    int SWSSL_SetPIN(Pointer in_ctx, String PIN, int[] remainingCount);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_SSLConnect
     功能描述：SSL握手
     函数参数：in_ctx 模块上下文指针
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_SSLConnect(Pointer in_ctx);

    /****************************************************
     返  回  值：1表示已连接
     函数名称：SWSSL_GetSSLStatus
     功能描述：获取SSL通道的 CONNECT 状态值
     函数参数：in_ctx 模块上下文指针
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_GetSSLStatus(Pointer in_ctx);

    /****************************************************
     返  回  值：实际发送的数据长度
     函数名称：SWSSL_WriteData
     功能描述：用SSL通道发送数据
     函数参数：in_ctx 模块上下文指针
     in_pData    存放的是需要发送的数据
     in_ulSize    表示需发送数据的长度
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_WriteData(Pointer in_ctx, byte[] in_pData, int in_ulSize);


    /****************************************************
     返  回  值：实际接收的数据长度
     函数名称：SWSSL_ReadData
     功能描述：用SSL通道读取数据
     函数参数：in_ctx 模块上下文指针
     in_pData    存放的是需要接收数据的数组
     in_ulSize    表示最多接收的数据长度
     输出参数：
     调            用：
     *************************************************/
    int SWSSL_ReadData(Pointer in_ctx, byte[] in_pData, int in_ulSize);

    /****************************************************
     返  回  值：返回0表示成功，非0表示失败
     函数名称：SWSSL_Close
     功能描述：释放资源
     函数参数：in_pCtx 句柄
     调            用：
     *************************************************/
    int SWSSL_Close(Pointer in_pCtx);

    /****************************************************
     返  回  值：错误信息字符串
     函数名称：SWSSL_GetLastError
     功能描述：获取当前线程最后一条详细日志
     函数参数：
     调            用：
     *************************************************/
    String SWSSL_GetLastError();

    /**
     * Per-thread last message for the SWCURL functions, separate from SWSSL_GetLastError.
     */
    String SWCURL_GetLastError();

    /**
     * Matches SWSSL_SetPIN, but acts on an SWCURL context pointer; remainingCount slot 0 receives
     * the retry count.
     */
    int SWCURL_SetPIN(Pointer in_pCtx, String in_pPin, int[] remainingCount);

    /**
     * The SWProxy functions take no context pointer, so they act on state held inside the native
     * library.
     */
    int SWProxy_Init();

    int SWProxy_SetPort(int port);

    /**
     * The destination port is passed as a String, not an int; erro_code slot 0 receives a native
     * error code.
     */
    int SWProxy_Run(String dest_host, String dest_port, int[] erro_code);

    int SWProxy_Stop();

    /**
     * Takes a plain int port; the return value is passed back unchanged from native code.
     */
    int SWProxy_proxyPortTest(int port);
}
