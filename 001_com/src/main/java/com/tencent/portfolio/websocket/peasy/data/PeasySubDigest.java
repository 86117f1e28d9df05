/*
 * Summarises a byte payload as its length plus an MD5 string so that payloads can be compared
 * without keeping the bytes. fromBytes returns null for null or empty input. A digest is valid
 * only with a positive length and a non-empty md5.
 */
package com.tencent.portfolio.websocket.peasy.data;

import android.text.TextUtils;

import com.tencent.eventtracker.utils.TPMD5;

public class PeasySubDigest {
    private int length;
    private String md5;

    public boolean isValid() {
        return length > 0 && !TextUtils.isEmpty(md5);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public static PeasySubDigest fromBytes(byte[] bytes) {
        PeasySubDigest subDigest = null;
        if (bytes != null && bytes.length > 0) {
            subDigest = new PeasySubDigest();
            subDigest.setLength(bytes.length);
            subDigest.setMd5(TPMD5.md5String(bytes));
        }
        return subDigest;
    }

    @Override
    public int hashCode() {
        // Equal digests have equal md5 strings, so hashing on md5 alone agrees with equals.
        if (md5 != null) {
            return md5.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PeasySubDigest) {
            PeasySubDigest to = (PeasySubDigest) obj;
            // Both sides must be valid, so a digest with no md5 or zero length never compares
            // equal to anything.
            return isValid() && to.isValid() && to.getLength() == length && md5.equals(to.getMd5());
        }
        return false;
    }
}
