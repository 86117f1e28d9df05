/*
 * Builds, signs, encrypts and posts a request that adds one user, identified by an id type and
 * value, to the experience list behind a scanned QR code, then reports the server's answer to a
 * listener. createRequest copies settings and the QR code id into the fields and computes the MD5
 * sign. doRequest serializes the fields to JSON, AES-encrypts them under a fresh key kept in
 * aesKey, RSA-encrypts that key, and POSTs both. The reply's ret_code is checked first; its
 * cipher_text is then decrypted with the same aesKey and passed to handleSuccess, which reads the
 * inner code. Each network callback ends in one listener call.
 */
package com.tencent.rdelivery.net

import android.util.Base64
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.util.CryptoUtil
import com.tencent.rdelivery.util.Logger
import com.tencent.rdelivery.util.SecureHelper
import com.tencent.rdelivery.util.logTag
import java.security.Key
import org.json.JSONArray
import org.json.JSONObject

/**
 * RDelivery-体验待测参数列表，添加体验用户的协议封装
 */
internal class AddExperienceListRequest : BaseProto {

    // 系统id (system_id)
    var systemId: String = ""
    // 环境id (env_id), (logic_environment)
    var logicEnvironment: String? = null
    // 应用id (app_id)
    var appId: String = ""
    // 终端拉取Id (target)
    var pullTarget: BaseProto.PullTarget? = BaseProto.PullTarget.PROJECT

    var taskIdList: List<Long> = ArrayList()

    // 二维码ID
    var qrCodeId: String? = null

    // 向后台上报的用户id
    var userId: String = ""

    /**
     * id类型
     */
    var idType: String = "guid"
    /**
     * id值
     */
    var idValue: String = ""

    // 签名
    var sign: String? = null
    // 时间戳
    var timestamp: Long? = null
    // 加密用的key
    var aesKey: Key? = null

    /**
     * Receives the outcome of doRequest; when null, results are logged but go nowhere.
     */
    var listener: AddExperienceListResultListener? = null

    /**
     * 当前协议的工具方法
     */
    companion object RequestHandler {
        const val TAG = "RDeliveryAddExpListRequest"

        // 接口调用失败--未知原因
        private const val ERR_RET = "get_req_ret_error"

        private const val ERR_DECODE = "get_req_decode_error"

        /**
         * 因本地网络错误引起的错误[*]
         *
         */
        const val ERR_CODE_NET_ERR = -100

        /**
         * 因对结果解密错误引起的错误[*]
         *
         */
        const val ERR_CODE_DECRYPT_ERR = -200

        /**
         * 二维码过期[AddExperienceListResultListener.onFail]
         *
         */
        const val ERR_CODE_QRCODE_EXPIRE = 100

        /**
         * 超上限[AddExperienceListResultListener.onFail]
         *
         */
        const val ERR_CODE_OVER_LIMIT = 101

        /**
         * 非VIP群体[AddExperienceListResultListener.onFail]
         *
         */
        const val ERR_CODE_NOT_VIP = 102

        /**
         * 用户类型不对
         *
         */
        const val ERR_CODE_TYPE_ERR = 103

        /**
         * createRequest divides this by 1000, so the signed and sent timestamp is in whole
         * seconds, e.g. 12345678 ms becomes 12345.
         */
        fun getNowMillis(): Long {
            return System.currentTimeMillis()
        }

        /**
         * Fills every field the sign covers before calling generateSign, so call this rather than
         * setting fields by hand, or the sign will not match the body.
         */
        fun createRequest(
            qrCodeContent: String,
            idType: String?,
            idValue: String?,
            listener: AddExperienceListResultListener?,
            setting: RDeliverySetting
        ): AddExperienceListRequest {
            setting.logger?.d(logTag(TAG, setting.extraTagStr), "createRequest ")
            val request = AddExperienceListRequest()

            // 如果qrCodeContent其实不是json格式, 后续再解析qr_code_id时会抛错, 有处理
            kotlin.runCatching {
                val qrCodeJson = JSONObject(qrCodeContent)
                // optString gives an empty string when the key is absent; if the content is not
                // JSON at all, the exception is swallowed and qrCodeId stays null.
                request.qrCodeId = qrCodeJson.optString("qr_code_id")
            }
            request.systemId = setting.systemId
            request.logicEnvironment = setting.logicEnvironment
            request.appId = setting.appId
            request.pullTarget = setting.pullTarget
            request.timestamp = getNowMillis() / 1000
            request.userId = setting.userId

            // id值默认为userId, 传入的idType和idValue优先
            request.idValue = setting.userId
            // Explicit arguments win: with idType null and idValue "abc", the request sends IDType
            // "guid" and IDValue "abc"; with both null it sends "guid" and the userId.
            if (idType != null) {
                request.idType = idType
            }
            if (idValue != null) {
                request.idValue = idValue
            }

            request.sign = request.generateSign(setting.appKey, setting.extraTagStr, setting.logger)
            request.listener = listener

            return request
        }

        fun getRequestUrl(setting: RDeliverySetting): String {
            val path = ServerUrlGenerator.ProtocolPathInUrl.ADD_EXP_LIST_ENCRYPT
            val serverUrl = ServerUrlGenerator.getServerUrl(setting, path)
            setting.logger?.d(TAG, "getServerUrl, result = $serverUrl")
            return serverUrl
        }

        fun doRequest(
            request: AddExperienceListRequest,
            netInterface: IRNetwork,
            setting: RDeliverySetting
        ) {
            // If encryption throws, the empty payload is still posted; if no key was generated by
            // then, aesKey stays null and the reply ends as ERR_CODE_DECRYPT_ERR.
            var payload: String = ""
            kotlin.runCatching {
                payload = request.getRequestEncryptJsonString(setting.logger, setting.enableDetailLog, setting.extraTagStr)
            }.onFailure {
                setting.logger?.e(logTag(TAG, setting.extraTagStr), "getFinalRequestString err", it)
            }
            setting.logger?.d(TAG, "doRequest payload = $payload")
            // Body is the encrypted wrapper from getRequestEncryptJsonObj, sent as a JSON POST
            // with no query parameters.
            netInterface.requestWithMethod(IRNetwork.HttpMethod.POST, getRequestUrl(setting), mapOf("content-type" to "application/json"), emptyMap(), payload, object : IRNetwork.INetworkResult {
                override fun onSuccess(result: Any) {
                    setting.logger?.d(logTag(TAG, setting.extraTagStr), "doRequest onSuccess = $result", setting.enableDetailLog)
                    var res: JSONObject? = null
                    try {
                        // JSON化
                        val resultJson = JSONObject(result as? String ?: "")
                        // 解析返回码是否为业务方处理成功
                        val code = resultJson.optInt("ret_code", -1)
                        // ret_code missing or unparsable becomes -1, which goes to onFail
                        // unchanged along with ret_msg.
                        val message = resultJson.optString("ret_msg")
                        setting.logger?.d(
                            logTag(TAG, setting.extraTagStr),
                            "decryptRespData code = $code, msg = $message",
                            setting.enableDetailLog
                        )
                        // 非成功则直接返回
                        if (code != BaseProto.Code.SUCCESS.value) {
                            // Server codes such as ERR_CODE_QRCODE_EXPIRE reach the listener
                            // as-is; this return leaves onSuccess, so the decrypt step is skipped.
                            request.listener?.onFail(code, message)
                            return
                        }
                        // 获取结果data
                        res = decryptResponse(resultJson, request.aesKey)
                    } catch (e: Exception) {
                        setting.logger?.e(logTag(TAG, setting.extraTagStr), "handleSuccess fail to decrypt response", e)
                    }
                    // res is null when aesKey was null or when Base64, AES or JSON parsing threw
                    // above.
                    if (res == null) {
                        request.listener?.onFail(ERR_CODE_DECRYPT_ERR, "decrypt_fail")
                        return
                    }
                    // The decrypted object is turned back into text because handleSuccess parses a
                    // string.
                    handleSuccess(res.toString(), request.listener, setting.logger)
                }

                override fun onFail(result: IRNetwork.ResultInfo) {
                    setting.logger?.d(TAG, "doRequest onFail")
                    // Transport failures always report ERR_CODE_NET_ERR, with an empty message
                    // when the network gave none.
                    request.listener?.onFail(ERR_CODE_NET_ERR, result.errorMessage?:"")
                }
            })
        }

        private fun decryptResponse(
            body: JSONObject,
            aesKey: Key?
        ): JSONObject? {
            // Without a key there is nothing to decrypt, so null is returned and doRequest reports
            // a decrypt failure.
            return aesKey?.let {
                // 使用base64的服务端返回JSON->暗号原文(JSON)
                val cipher = Base64.decode(body.optString("cipher_text"), Base64.NO_WRAP)
                // Uses the raw key bytes of the same aesKey that encrypted the request, so the key
                // must not be regenerated between sending and receiving.
                JSONObject(String(CryptoUtil.aesDecrypt(cipher, aesKey.encoded), Charsets.UTF_8))
            }
        }

        // 处理结果，返回是否成功及错误信息
        fun handleSuccess(
            result: String,
            listener: AddExperienceListResultListener?,
            logger: Logger?
        ): Pair<Boolean, String> {
            logger?.d(TAG,"handleSuccess result = ${result}")
            var success = true
            var errorMsg = ""
            var code = -1
            var resultJson: JSONObject? = null
            try {
                resultJson = JSONObject(result)
                // Stays -1 if the text is not JSON or has no code field.
                code = resultJson!!.optInt("code", -1)
            } catch (e: Exception) {
                logger?.e(TAG, "handleSuccess fail to decode code", e)
            }
            if (code == BaseProto.Code.SUCCESS.value) {
                listener?.onSuccess()
            } else {
                success = false
                // A missing msg field yields an empty string; ERR_RET is used only when the text
                // could not be parsed at all. Example: {"code":101,"msg":"x"} gives onFail(101,
                // "x") and returns (false, "x").
                errorMsg = resultJson?.optString("msg") ?: ERR_RET
                listener?.onFail(code, errorMsg)
            }
            // doRequest ignores this pair; it only serves direct callers.
            return Pair(success, errorMsg)
        }
    }

    /**
     * 使用服务端约定的方式计算签名
     *
     * @return 签名结果
     */
    fun generateSign(appKey: String, extraTag: String?, logger: Logger?): String {
        // The server recomputes this string, so field order and the "$" separators must stay as
        // they are; appKey is glued to the literal "rdelivery" with no separator, a null qrCodeId
        // is appended as the text null, and a null logicEnvironment as nothing.
        val packet =
            StringBuilder()
                .append(systemId).append("\$")
                .append(appId).append("\$")
                .append(timestamp).append("\$")
                .append("rdelivery").append(appKey).append("\$")
                .append(qrCodeId).append("\$")
                .append(idType).append("\$")
                .append(idValue).append("\$")
                .append(logicEnvironment?:"")
                .toString()
        // Only this hash is sent; appKey itself never leaves the device.
        val sign = SecureHelper.md5(packet)
        logger?.d(logTag(TAG, extraTag), "generateSign $sign")
        return sign
    }

    fun getRequestEncryptJsonString(logger: Logger?, doPrintLog: Boolean = true, extraTag: String? = null): String {
        return getRequestEncryptJsonObj(logger, doPrintLog, extraTag).toString()
    }

    fun getRequestEncryptJsonObj(logger: Logger?, doPrintLog: Boolean = true, extraTag: String? = null): JSONObject {
        // Plain request JSON, including the sign, which is then encrypted as a whole.
        val origin = getRequestJsonString()
        logger?.d(logTag(TAG, extraTag), "origin reqStr = $origin", doPrintLog)
        val request = JSONObject()
        // Each call makes a new key and overwrites aesKey, which decryptResponse later reads, so
        // build the payload once per request and before its reply arrives.
        aesKey = CryptoUtil.genAesRandomKey()
        val encryptedBytes = CryptoUtil.aesEncrypt(origin.toByteArray(Charsets.UTF_8), aesKey!!)
        // 使用服务端约定的版本号和密钥对RSA公钥加密
        val cipherText = String(Base64.encode(encryptedBytes, Base64.NO_WRAP), Charsets.UTF_8)
        // pull_key carries the AES key, RSA-encrypted with the embedded public key and Base64
        // encoded without line breaks, so the server can recover it.
        val pullKey = String(
            Base64.encode(
                CryptoUtil.rsaEncrypt(
                    aesKey!!.encoded!!,
                    CryptoUtil.publicKeyFromString(
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/rT6ULqXC32dgz4t/Vv4WS9pT\nks5Z2fPmbTHIXEVeiOEnjOpPBHOi1AUz+Ykqjk11ZyjidUwDyIaC/VtaC5Z7Bt/W\n+CFluDer7LiiDa6j77if5dbcvWUrJbgvhKqaEhWnMDXT1pAG2KxL/pNFAYguSLpO\nh9pK97G8umUMkkwWkwIDAQAB"
                    ) as Key
                ), Base64.NO_WRAP
            ), Charsets.UTF_8
        )
        request.put("cipher_text", cipherText)
        // Tells the server which key pair decrypts pull_key; it must change together with the
        // embedded public key.
        request.put("public_key_version", 1)
        request.put("pull_key", pullKey)
        return request
    }

    /**
     * 获取相应请求的具体String
     * @return  请求的具体String
     */
    fun getRequestJsonString(): String {
        val configArray = JSONArray()

        taskIdList.forEach {
            configArray.put(it)
        }

        val reqJson = JSONObject()
        // putOpt drops null values, so envID, sign, timestamp, target and QRCodeID are left out of
        // the JSON when unset instead of being sent as null.
        reqJson.putOpt("systemID", systemId)
        reqJson.putOpt("envID", logicEnvironment)
        reqJson.putOpt("appID", appId)
        reqJson.putOpt("sign", sign)
        reqJson.putOpt("timestamp", timestamp)
        reqJson.putOpt("target", pullTarget?.value)
        reqJson.putOpt("QRCodeID", qrCodeId)
        reqJson.putOpt("IDType", idType)
        reqJson.putOpt("IDValue", idValue)
        return reqJson.toString()
    }
}
