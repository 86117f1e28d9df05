package com.tencent.portfolio.tradex.hs.data;

public class TradeLoginOrLogOutData {

    /**
     * session and trdToken only matter when code is 0.
     */
    public int code;//返回码,0表示成功
    public String msg;//返回信息
    public String session;//连接标识
    public String appkey;//appkey
    public String trdToken;//交易用户信息
}
