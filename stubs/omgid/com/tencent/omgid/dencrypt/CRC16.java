// Stand-in for the OMGID SDK's id checksum (com.tencent.omgid.dencrypt.CRC16): CRC-16/CCITT (poly 0x1021,
// init 0xFFFF) over the UTF-8 bytes, as four lowercase hex digits.
package com.tencent.omgid.dencrypt;

import java.nio.charset.StandardCharsets;

public class CRC16 {
    public static String calculate(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04x", crc & 0xFFFF);
    }
}
