/*
 * Keeps the SIM login state in memory and in a local file. The object's init loads the file,
 * getters read fields from the in-memory copy, and saveLoginData, updateProfileInfo,
 * mockPhoneLogin and clearLoginData keep both copies in step. A single registered listener
 * receives success and cancel events.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.text.TextUtils

import com.tencent.foundation.utility.QLog
import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.foundation.utility.TPPathUtil
import com.tencent.portfolio.publicservice.login.LoginData

object SimLoginManager {

    /**
     * 用户数据保存的文件
     */
    private val filePath: String
        get() = TPPathUtil.getFullPath(FILE_PATH, 8577914)

    /**
     * A null value or an empty openid makes isLogin false.
     */
    var mSimUserModel: LoginData? = null

    var mLoginDelegate: SimLoginInterface? = null

    init {
        // Runs on first access to the object, so every getter sees saved data from the file.
        readLoginData()
    }

    /**
     * 1，清除用户数据
     */
    fun clearLoginData() {
        QLog.d(TAG, "手机号登录，清除本地数据")
        mSimUserModel = null
        TPFileSysUtil.removeFileAtPath(filePath)
    }

    /**
     * 1，保存登录态数据
     */
    fun saveLoginData(userModel: LoginData?) {
        QLog.d(TAG, "手机号登录，保存本地数据")
        mSimUserModel = userModel
        // Passing null clears only the in-memory copy; the file stays and is read again the next
        // time the object is initialised.
        userModel?.let { TPFileSysUtil.writeObjectToFile(mSimUserModel, filePath) }
    }

    /**
     * 2，读取登录态数据(登录开始前调用，用来检测登录态)
     */
    private fun readLoginData() {
        QLog.d(TAG, "手机号登录，读取本地数据")
        // The nullable cast lets a null read through, but a stored object of another type throws
        // ClassCastException.
        mSimUserModel = (TPFileSysUtil.readObjectFromFile(filePath) as LoginData?)
    }

    fun addLoginListener(listener: SimLoginInterface) {
        // Only one listener is held, and a new one replaces the old.
        mLoginDelegate = listener
    }

    fun removeLoginListener(listener: SimLoginInterface?) {
        // The check compares identity, so removing a listener that was already replaced leaves the
        // newer one attached.
        if (this.mLoginDelegate === listener) this.mLoginDelegate = null
    }

    /**
     * 1,判断登录状态
     */
    val isLogin: Boolean
        get() = !TextUtils.isEmpty(getOpenid())

    fun   getCheck():  String? = mSimUserModel?.check
    fun getFskey():    String? = mSimUserModel?.fskey
    fun getGopenid():  String? = mSimUserModel?.gOpenid
    fun getHeadimgurl():String? = mSimUserModel?.headimgurl
    fun getNickname(): String? = mSimUserModel?.nickname
    fun getOpenid():   String? = mSimUserModel?.openid

    fun updateProfileInfo(userName: String, avatar: String) {
        // With no model, nothing changes, and saveLoginData(null) keeps the model null.
        mSimUserModel?.nickname = userName
        mSimUserModel?.headimgurl = avatar
        saveLoginData(mSimUserModel)
    }

    /**
     * 手机号登录，登录成功
     */
    fun loginSuccess() {
        QLog.d(TAG, "手机号登录，登录成功")
        // With no listener attached, the event is only logged.
        mLoginDelegate?.simLoginSuccess()
    }

    /**
     * 手机号登录，取消登录
     */
    fun loginCancel() {
        QLog.d(TAG, "手机号登录，登录取消")
        mLoginDelegate?.simLoginCancel()
    }

    /**
     * 手机号登录，mock数据
     */
    fun mockPhoneLogin(openId: String) {
        QLog.d(TAG, "QQ登录，mock数据")
        val mockLoginModel = LoginData()
        mockLoginModel.check = "13"
        mockLoginModel.openid = openId
        mockLoginModel.gOpenid = openId
        mockLoginModel.nickname = "mock"
        mockLoginModel.headimgurl = "mock"
        mockLoginModel.fskey = "1"

        // Overwrites any current login and also writes it to the file.
        mSimUserModel = mockLoginModel
        saveLoginData(mSimUserModel)
    }

    private const val FILE_PATH = "simLoginData.d"
    private const val TAG = "LoginTAG.SimLoginManager"
}
