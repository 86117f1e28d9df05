/*
 * Defines numbered result codes, each with a matching message string, and a small value object
 * carrying one code and message. 100 means success; codes from 101 to 121 name reasons no ad was
 * given for this play, 2xx cover user state, id lookups, play failure, timeout and closing, 3xx
 * cancel or not played, 4xx config-file checks, 5xx request and internal failures, and 6xx limits
 * applied while the ads are prepared. The constructor does not check that a code and message
 * belong together, so callers pair the constants themselves.
 */
package com.tencent.ads.view;

public class ErrorCode {

    /**
     * Success result; the code is a plain int, so the listener must compare getCode() with these
     * constants.
     */
    public static final int EC100 = 100;// default return value
    public static final String EC100_MSG = "OK.";

    /**
     * Ad skipped for reasons tied to the request, device, network or play mode, up to EC121.
     */
    public static final int EC101 = 101;
    public static final String EC101_MSG = "no ad for this vid."; // 该id没有广告

    public static final int EC102 = 102;
    public static final String EC102_MSG = "ad type not support mainly for TV.";

    public static final int EC110 = 110;
    public static final String EC110_MSG = "os version too low.";

    public static final int EC111 = 111;
    public static final String EC111_MSG = "ad service has been set to false.";

    public static final int EC112 = 112;
    public static final String EC112_MSG = "net status is not wifi.";

    public static final int EC113 = 113;
    public static final String EC113_MSG = "request is null or vid is null or vid is empty.";
    
    public static final int EC115 = 115;
    public static final String EC115_MSG = "no ad due to cache video.";
    
    public static final int EC116 = 116;
    public static final String EC116_MSG = "no ad due to operating closed.";
    
    public static final int EC119 = 119;
    public static final String EC119_MSG = "no ad due to hot video.";
    
    public static final int EC120 = 120;
    public static final String EC120_MSG = "no ad for continued play.";//连播无广告
    
    public static final int EC121 = 121;
    public static final String EC121_MSG = "no ad due to mini view.";

    /**
     * 2xx results cover the user being vip, the chain that maps a video vid to an ad video, player
     * failure, timeout and closing by partner or user.
     */
    public static final int EC200 = 200;
    public static final String EC200_MSG = "User is vip.";

    public static final int EC201 = 201;
    public static final String EC201_MSG = "transform adid from video vid failed.";

    public static final int EC202 = 202;
    public static final String EC202_MSG = "transform oid from adid failed.";

    public static final int EC203 = 203;
    public static final String EC203_MSG = "transform ad video vid from oid failed.";

    public static final int EC204 = 204;
    public static final String EC204_MSG = "player played ad failed.";

    public static final int EC205 = 205;
    public static final String EC205_MSG = "ad request is timeout, e.g. 5 seconds.";

    public static final int EC206 = 206;
    public static final String EC206_MSG = "Frequency control.";

    public static final int EC207 = 207;
    public static final String EC207_MSG = "AD is closed by partner.";
	
	public static final int EC208 = 208;
    public static final String EC208_MSG = "AD request is closed by user.";
    
    public static final int EC220 = 220;
    public static final String EC220_MSG = "Convert pause ad image failed.";
    
    public static final int EC230 = 230;
    public static final String EC230_MSG = "User is vip with Ad.";

    /**
     * 3xx: the app cancelled the request or the ad did not play.
     */
    public static final int EC300 = 300;
    public static final String EC300_MSG = "ad request is canceled by app.";

    public static final int EC301 = 301;
    public static final String EC301_MSG = "ad not played.";

    /**
     * 4xx results concern checking and reading the config file from the server.
     */
    public static final int EC401 = 401;
    public static final String EC401_MSG = "md5 does not match.";

    public static final int EC402 = 402;
    public static final String EC402_MSG = "parse xml document failed.";

    public static final int EC403 = 403;
    public static final String EC403_MSG = "timeout for read config file from server.";

    /**
     * 5xx: the request was sent but failed in parsing, network or internal handling.
     */
    public static final int EC502 = 502;
    public static final String EC502_MSG = "ad request is successful, but no ad was returned due to problems such as xml parsing.";

    public static final int EC504 = 504;
    public static final String EC504_MSG = "The ad request was unsuccessful due to network connectivity.";

    public static final int EC505 = 505;
    public static final String EC505_MSG = "Something happened wrong internally.";

    /**
     * SDK预处理广告相关，6xx
     */
    public static final int EC601 = 601;
    /**
     * The 6xx codes come from play-count, interval and video-length limits applied after the ads
     * are received.
     */
    public static final String EC601_MSG = "Maximum ad play frequency per day reached.";

    public static final int EC602 = 602;
    public static final String EC602_MSG = "No proper ad due to same ad interval control.";

    public static final int EC603 = 603;
    public static final String EC603_MSG = "Minimum ad play interval not reached.";
    
    public static final int EC604 = 604;
    public static final String EC604_MSG = "MaxAdAmount is 0.";
    
    public static final int EC605 = 605;
    public static final String EC605_MSG = "The duration of current video is shorter than the MinVideoDurationForAd.";

    /**
     * Instance state is fixed after construction; there are no setters.
     */
    private int code;
    private String msg;

    /**
     * Code 0 with an empty message; 0 matches none of the constants above.
     */
    public ErrorCode() {
        this.code = 0;
        this.msg = "";
    }

    /**
     * Takes any pair, for example new ErrorCode(EC206, EC206_MSG) for frequency control.
     */
    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Code and message joined by "-": new ErrorCode(EC101, EC101_MSG) prints "101-no ad for
        // this vid.".
        return new StringBuilder().append(code).append("-").append(msg).toString();
    }
}
