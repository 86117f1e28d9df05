/*
 * Callback contract for a WeChat QR-code login. It delivers the QR image bytes, which may be null,
 * and each ScanState change.
 */
package com.tencent.portfolio.publicservice.login.wxlogin

interface WXQrScanInterface {

    /**
     * 描述：微信扫码状态
     */
    enum class ScanState {
        INIT,           // 初始化
        QR_CODE_READY,  // 二维码ready
        SCANNED,        // 已扫描成功
        SCAN_CANCELED,  // 扫码已取消
        SCAN_LOGIN      // 扫码登录
    }

    /**
     * 二维码图片更新
     */
    fun onQrCodeImgUpdated(imgBuf: ByteArray?)

    /**
     * 扫码状态发生变化后的回调
     */
    fun onScanStateChanged(scanState: ScanState)
}
