/*
 * Serializable easter-egg image and link plus its switch. All three fields are strings that start
 * null.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

/**
 * 彩蛋数据模型
 *
 */
public class EasterEggData implements Serializable {
    private static final long serialVersionUID = 201901150001L;
    public String mImgUrl;                     //图片URL
    public String mTargetUrl;                  //点击后跳转的URL
    public String mSwitch;                     //开关
}
