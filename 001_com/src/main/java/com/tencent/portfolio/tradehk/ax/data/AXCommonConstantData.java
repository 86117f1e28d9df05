/*
 * Three static lookup tables filled once by the static initializer. They map error codes "1" to
 * "3" to Chinese messages, side codes B and S to Chinese labels, and Chinese order-type names to
 * the codes EL, AL and AO, so that last map runs from label to code. The maps are mutable and
 * shared process-wide, and a missing key gives null.
 */
package com.tencent.portfolio.tradehk.ax.data;

import java.util.HashMap;

public class AXCommonConstantData {
    public static final HashMap<String, String> errorMessages;
    public static final HashMap<String, String> sideNames;
    public static final HashMap<String, String> orderTypeCodes;

    static {
        HashMap<String, String> hashMap = new HashMap<>();
        errorMessages = hashMap;
        hashMap.put("1", "账号不存在");
        errorMessages.put("2", "密码错误");
        errorMessages.put("3", "其它错误，请联系客服");
        HashMap<String, String> hashMap2 = new HashMap<>();
        sideNames = hashMap2;
        hashMap2.put("B", "股票买入");
        sideNames.put("S", "股票卖出");
        HashMap<String, String> hashMap3 = new HashMap<>();
        orderTypeCodes = hashMap3;
        hashMap3.put("增强限价盘", "EL");
        orderTypeCodes.put("竞价限价盘", "AL");
        orderTypeCodes.put("竞价盘", "AO");
    }
}
