/*
 * Parses a count followed by that many 20-byte records into a SyncInfoData array, and returns
 * copies of the array through the getters.
 */
package com.quatetix.devicev4.gb.struct.key;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.util.BytesUtil;

/**
 * 结构体
 */
public class SyncInfoDataSt {
    int maxInfoCount = 0;
    SyncInfoData[] infoData = null;

    public int getmaxInfoCount() {
        return maxInfoCount;
    }

    public void setmaxInfoCount(int maxInfoCount) {
        this.maxInfoCount = maxInfoCount;
    }

    public SyncInfoData[] getInfoData() {
        if (infoData != null) {
            return infoData.clone();
        }
        return null;
    }

    public void setInfoData(SyncInfoData[] infoData) {
        if (infoData != null) {
            this.infoData = infoData.clone();
        }
    }


    public void decode(byte[] data) throws CryptoException {
        this.maxInfoCount = BytesUtil.bytes2int(data);
        // The long product avoids int overflow. For example, a count of 3 needs 3*20+4 = 64 bytes,
        // and a negative count or a shorter array is rejected before allocation.
        if (this.maxInfoCount < 0 || (long) this.maxInfoCount * 20 + 4 > data.length) {
            throw new IllegalArgumentException("invalid info count: " + this.maxInfoCount);
        }

        byte[] issuerNamebt = new byte[16];
        byte[] returncodebt = new byte[4];

        infoData = new SyncInfoData[this.maxInfoCount];


        for (int i = 0; i < this.maxInfoCount; i++) {

            // Record i has its 16-byte name at 20i+4 and its 4-byte code at 20i+20. The buffers
            // can be reused because setIssuerName copies them.
            System.arraycopy(data, i * 20 + 4, issuerNamebt, 0, issuerNamebt.length);
            System.arraycopy(data, i * 20 + 16 + 4, returncodebt, 0, returncodebt.length);

            infoData[i] = new SyncInfoData();
            infoData[i].setIssuerName(issuerNamebt);
            infoData[i].setReturnCode(BytesUtil.bytes2int(returncodebt));
        }
    }
}
