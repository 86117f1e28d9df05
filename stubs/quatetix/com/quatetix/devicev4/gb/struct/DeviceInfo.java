// Stand-in for the crypto SDK's device information structure (com.quatetix.devicev4.gb.struct, missing from
// the tree), laid out like the SDF DEVICEINFO: issuer name(40), device name(16), serial(16), device
// version, standard version, asymmetric abilities(2 ints), symmetric, hash abilities, buffer size.
package com.quatetix.devicev4.gb.struct;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.util.BytesUtil;

import java.nio.charset.StandardCharsets;

public class DeviceInfo {
    public String issuerName;
    public String deviceName;
    public String deviceSerial;
    public int deviceVersion;
    public int standardVersion;
    public int[] asymAlgAbility = new int[2];
    public int symAlgAbility;
    public int hashAlgAbility;
    public int bufferSize;

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length < sizeof()) {
            throw new CryptoException("inputData length < DeviceInfo length");
        }
        issuerName = text(data, 0, 40);
        deviceName = text(data, 40, 16);
        deviceSerial = text(data, 56, 16);
        deviceVersion = BytesUtil.bytes2int(data, 72);
        standardVersion = BytesUtil.bytes2int(data, 76);
        asymAlgAbility[0] = BytesUtil.bytes2int(data, 80);
        asymAlgAbility[1] = BytesUtil.bytes2int(data, 84);
        symAlgAbility = BytesUtil.bytes2int(data, 88);
        hashAlgAbility = BytesUtil.bytes2int(data, 92);
        bufferSize = BytesUtil.bytes2int(data, 96);
    }

    private static String text(byte[] data, int offset, int max) {
        int end = offset;
        while (end < offset + max && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.US_ASCII).trim();
    }

    public static int sizeof() {
        return 100;
    }

    public String toString() {
        return "DeviceInfo{issuerName=" + issuerName + ", deviceName=" + deviceName + ", deviceSerial=" + deviceSerial
                + ", deviceVersion=" + Integer.toHexString(deviceVersion) + ", standardVersion=" + standardVersion
                + ", asymAlgAbility=" + Integer.toHexString(asymAlgAbility[0]) + "/" + Integer.toHexString(asymAlgAbility[1])
                + ", symAlgAbility=" + Integer.toHexString(symAlgAbility) + ", hashAlgAbility=" + Integer.toHexString(hashAlgAbility)
                + ", bufferSize=" + bufferSize + "}";
    }
}
