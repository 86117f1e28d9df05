/*
 * Obtains a cellular Network for SIM login, even while another network is active, by asking
 * ConnectivityManager for a cellular network with internet capability. reqMobileNet moves the
 * blocking work onto the IO dispatcher. reqMobileNetEx first checks that some network is active
 * and that mobile data is switched on, then registers a request and waits up to three seconds for
 * it. The netCallback field is shared across calls: each new request unregisters the previous one
 * first. A callback that delivered a network stays registered until the next call.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build

import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.publicservice.login.LoginLog
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ----------- Description -----------
 * 手机号登录，辅助类
 * ----------------------------------
 */
object SimHelper {

    private const val TAG = "LoginTAG.SimHelper"

    // get connManager
    private val connManager: ConnectivityManager
        get() = PConfigurationCore.sApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // The cellular request kept alive for the network handed to the caller.
    private var netCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Clears the field before unregistering, so a repeated call does nothing; any error from
     * unregistering is printed and swallowed.
     */
    private fun releaseNetCallback() {
        val callback = netCallback ?: return
        netCallback = null
        try {
            connManager.unregisterNetworkCallback(callback)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * 请求手机网络信息
     */
    suspend fun reqMobileNet(): Network? {
        LoginLog.d(TAG, "获取蜂窝网络信息程序：")
        // The work can block for up to three seconds on the latch, so it must not run on the
        // caller's thread.
        return withContext(Dispatchers.IO) { reqMobileNetEx() }
    }

    /**
     * 请求手机网络信息
     */
    @Suppress("DEPRECATION")
    private fun reqMobileNetEx(): Network? {
        LoginLog.d(TAG, "获取蜂窝网络信息开始：")
        // Stays null unless onAvailable fires before the timeout; the latch makes the callback's
        // write visible here.
        var mobileNet: Network? = null
        try {
            // get connManager
            val connManager = connManager
            // get netInfo
            var available = false
            val netInfo: NetworkInfo? = NetworkMonitor.getActiveNetInfo(connManager)
            // With no active network, available stays false and the method returns null without
            // any request.
            netInfo?.let { available = it.isConnected || it.isAvailable }

            LoginLog.d(TAG, "获取蜂窝网络信息过程1 available：$available")

            if (available) {
                // 参照系统提供的开关状态获取方法
                val insertDataEnabledMethod = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                insertDataEnabledMethod.isAccessible = true
                // The switch state is read through reflection; if the method is missing or the
                // call fails, the catch below takes over and null is returned.
                val mobileEnabled = (ReflectMonitor.invoke(insertDataEnabledMethod, connManager) as Boolean)
                LoginLog.d(TAG, "获取蜂窝网络信息过程2 mobileEnabled：$mobileEnabled")
                // Below Lollipop no request is made and the result is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mobileEnabled) {
                        LoginLog.d(TAG, "获取蜂窝网络信息过程3")
                        // Requiring the cellular transport means an active Wi-Fi network cannot
                        // satisfy the request.
                        val request: NetworkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
                        val latch = CountDownLatch(1)
                        val callback = object : ConnectivityManager.NetworkCallback() {
                            override fun onAvailable(network: Network) {
                                LoginLog.d(TAG, "获取蜂窝网络信息过程4 network:$network")
                                mobileNet = network
                                latch.countDown()
                            }

                        }
                        // The old request is withdrawn before the new callback is stored, so at
                        // most one request is held.
                        releaseNetCallback()
                        netCallback = callback
                        connManager.requestNetwork(request, callback)
                        LoginLog.d(TAG, "获取蜂窝网络信息过程5")
                        //阻塞线程防止获取不到
                        latch.await(3, TimeUnit.SECONDS)
                        if (mobileNet == null) {
                            // On timeout the request is withdrawn. On success the callback stays
                            // in netCallback.
                            releaseNetCallback()
                        }
                        LoginLog.d(TAG, "获取蜂窝网络信息过程6")
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures are only printed, and whatever mobileNet holds is returned.
            e.printStackTrace()
        }

        LoginLog.d(TAG, "获取蜂窝网络信息过程结束")
        return mobileNet
    }
}
