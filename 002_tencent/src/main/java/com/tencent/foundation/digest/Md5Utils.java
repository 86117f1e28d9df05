/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 uppercase hex characters.
 */
package com.tencent.foundation.digest;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 計算 MD5 摘要，返回大寫十六進制字符串；出錯時返回 null
     */
    public static final String md5(final String info) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so the hash depends on it; a null info
            // throws here and leads to the null return.
            byte[] strTemp = info.getBytes();
            // 使用MD5 創建消息摘要
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // 將消息摘要轉換為 16 進制形式的字符串
            for (byte byte0 : md) {
                // The byte widens to an int with sign extension, so >>>4 & 0xf isolates the high
                // nibble: 0xA5 becomes A, then 5.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
