package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.pool;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.login.LoginRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.random.RandomRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.socket.DeviceSocketBasic;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

/**
 * Socket处理类，处理登录和心跳包 <br/>
 */
public class HSMSocket extends DeviceSocketBasic {
    /**
     * Socket构造函数
     *
     * @param deviceInfo 设备信息
     */
    public HSMSocket(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * 创建登录请求对象
     *
     * @param deviceInfo 设备信息
     * @return 登录请求对象
     */
    @Override
    public IRequest createLoginRequest(DeviceInfo deviceInfo) {
        // The cast assumes every device handed to this socket is an HSMInfo; any other DeviceInfo
        // raises ClassCastException here.
        return new LoginRequest((HSMInfo) deviceInfo);
    }

    /**
     * 创建登录响应对象
     *
     * @param deviceInfo 设备信息
     * @return 登录响应对象
     */
    @Override
    public IResponse createLoginResponse(DeviceInfo deviceInfo) {
        // A fresh response object is built per call, so no state is shared between logins.
        return new Response(0);
    }

    /**
     * 创建心跳包请求对象
     *
     * @param deviceInfo 设备信息
     * @return 心跳包请求对象
     */
    @Override
    public IRequest createHeartBeatRequest(DeviceInfo deviceInfo) {
        // The heartbeat asks the device for a single random byte, a cheap command that still
        // exercises the link.
        return new RandomRequest(1);
    }

    /**
     * 创建心跳包响应对象
     *
     * @param deviceInfo 设备信息
     * @return 心跳包响应对象
     */
    @Override
    public IResponse createHeartBeatResponse(DeviceInfo deviceInfo) {
        // The heartbeat response is built with 0x20002, while the login response uses 0.
        return new Response(0x20002);
    }
}
