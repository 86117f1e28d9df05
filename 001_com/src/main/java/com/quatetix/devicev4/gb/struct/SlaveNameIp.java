/*
 * Decodes a fixed layout of up to 100 slave entries into a list of IP strings and a list of name
 * strings, which the getters return live. decode reads 100 slots of 46 bytes, then 100 slots of 16
 * bytes, keeping only the first count slots that are not all zero.
 */
package com.quatetix.devicev4.gb.struct;

import com.quatetix.devicev4.util.BytesUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SlaveNameIp {

    // 从机ip地址列表
    private final List<String> vsmSlaveIplist = new ArrayList<>();
    // 从机名称列表
    private final List<String> vsmSlaveNamelist = new ArrayList<>();

    /**
     * 从机IP列表
     *
     * @return
     */
    public List<String> getVsmSlaveIplist() {
        return vsmSlaveIplist;
    }

    /**
     * 从机名称列表
     *
     * @return
     */
    public List<String> getVsmSlaveNamelist() {
        return vsmSlaveNamelist;
    }

    public void decode(byte[] data) {

        // Only slots below this count are read; a count above 100 reads all 100 slots, and zero or
        // less reads none.
        int i = BytesUtil.bytes2int(data, 4);

        // The name table therefore starts at 4 + 100*46 = 4604.
        int pos = 4;

        byte[] pbData = new byte[46];

        for (int j = 0; j < 100; j++) {
            if (j < i) {
                System.arraycopy(data, pos, pbData, 0, pbData.length);
                pos += pbData.length;
                if (!SlaveNameIp.isNull(pbData)) {//判断当前IP地址是否为空，为空则不处理
                    vsmSlaveIplist.add(new String(pbData, StandardCharsets.UTF_8));
                }
            } else {
                // Skipped slots still advance pos, which keeps the name table at a fixed offset.
                pos += pbData.length;
            }
        }


        pbData = new byte[16];

        for (int j = 0; j < 100; j++) {
            if (j < i) {
                System.arraycopy(data, pos, pbData, 0, pbData.length);

                pos += pbData.length;

                if (!SlaveNameIp.isNull(pbData)) {
                    vsmSlaveNamelist.add(new String(pbData, StandardCharsets.UTF_8));
                }
            } else {
                pos += pbData.length;
            }
        }

    }

    /**
     * Also returns true for an empty array.
     */
    public static boolean isNull(byte[] data) {
        for (byte datum : data) {
            if (datum != 0) {
                return false;
            }
        }
        return true;
    }

}
