package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean;

import com.quatetix.net.bean.DeviceInfo;

import java.util.Objects;

/**
 * 密码机信息,设备信息 <br/>
 */
public class HSMInfo extends DeviceInfo {
    /**
     * 一级权限,默认权限
     */
    public static final int LOGIN_PROTOCOL_01 = 1 << 24;
    /**
     * 二级权限
     */
    public static final int LOGIN_PROTOCOL_02 = 2 << 24;
    /**
     * 三级权限
     */
    public static final int LOGIN_PROTOCOL_03 = 3 << 24;

    /**
     * 登录协议
     */
    private Integer loginProtocol = LOGIN_PROTOCOL_01;

    /**
     * HSM设备信息,默认使用一级权限
     *
     * @param index
     * @param ip
     * @param port
     * @param passwd
     * @param maxConnections
     * @param minConnections
     */
    public HSMInfo(int index, String ip, int port, String passwd, int maxConnections, int minConnections) {
        // Capacity defaults to one more than the larger of the two connection limits, e.g. max 10
        // and min 4 gives 11.
        super(index, ip, port, passwd, maxConnections, minConnections, maxConnections > minConnections ? (maxConnections + 1) : (minConnections + 1));
    }

    /**
     * HSM设备信息,默认使用一级权限
     *
     * @param index
     * @param ip
     * @param port
     * @param passwd
     * @param maxConnections
     * @param minConnections
     * @param capacity
     */
    public HSMInfo(int index, String ip, int port, String passwd, int maxConnections, int minConnections, int capacity) {
        super(index, ip, port, passwd, maxConnections, minConnections, capacity);
    }

    /**
     * HSM设备信息
     *
     * @param ip
     * @param port
     * @param passwd
     * @param maxConnections
     * @param minConnections
     */
    public HSMInfo(String ip, int port, String passwd, int maxConnections, int minConnections) {
        // Same capacity default as the indexed constructor: the larger limit plus one, e.g. max 3
        // and min 8 gives 9.
        super(ip, port, passwd, maxConnections, minConnections, maxConnections > minConnections ? (maxConnections + 1) : (minConnections + 1));
    }

    /**
     * HSM设备信息
     *
     * @param ip
     * @param port
     * @param passwd
     * @param maxConnections
     * @param minConnections
     * @param capacity
     */
    public HSMInfo(String ip, int port, String passwd, int maxConnections, int minConnections, int capacity) {
        super(ip, port, passwd, maxConnections, minConnections, capacity);
    }

    /**
     * Equality covers the login protocol, index, ip, port and password only; connection limits and
     * capacity are ignored, so two pools differing only in size compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HSMInfo info = (HSMInfo) o;
        return Objects.equals(loginProtocol, info.loginProtocol) &&
                Objects.equals(getIndex(), info.getIndex()) &&
                Objects.equals(getIp(), info.getIp()) &&
                Objects.equals(getPort(), info.getPort()) &&
                Objects.equals(getPasswd(), info.getPasswd());
    }

    @Override
    public int hashCode() {
        // Must hash the same fields that equals compares, or equal objects could land in different
        // hash buckets.
        return Objects.hash(loginProtocol, getIndex(), getIp(), getPort(), getPasswd());
    }

    /**
     * 读取登录权限
     *
     * @return 权限
     */
    public Integer getLoginProtocol() {
        return loginProtocol;
    }

    /**
     * 设定登录权限，默认为一级权限;
     * 取值为 LOGIN_PROTOCOL_01、LOGIN_PROTOCOL_02、LOGIN_PROTOCOL_03
     *
     * @param loginProtocol 权限
     */
    public void setLoginProtocol(Integer loginProtocol) {
        if (loginProtocol != LOGIN_PROTOCOL_01 &&
                loginProtocol != LOGIN_PROTOCOL_02 &&
                loginProtocol != LOGIN_PROTOCOL_03) {
            // The rejected value is shown in hex, so a level shifted into the top byte reads as
            // e.g. 4000000 for 4 << 24.
            throw new IllegalArgumentException("invalid login protocol : " + Integer.toString(loginProtocol, 0x10));
        }
        this.loginProtocol = loginProtocol;
    }
}
