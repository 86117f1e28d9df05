/*
 * Computes a GMAC on the HSM device over the buffered message, using the IV taken from the
 * ParametersWithIV passed to init. init must succeed before doFinal, since calcMac sends the
 * stored iv.
 */
package com.quatetix.crypto.macs;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.params.ParametersWithIV;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;

public class HsmGMac extends HsmMac {

    private byte[] iv;

    public HsmGMac(String algorithm, int algorithmId, HsmSecretKeySpec keySpec) {
        super(algorithm, algorithmId, keySpec);
    }

    @Override
    public void init(CipherParameters params) throws IllegalArgumentException {
        // The base init clears the buffer first, so rejected parameters still discard any bytes
        // buffered so far.
        super.init(params);

        if (!(params instanceof ParametersWithIV)) {
            throw new IllegalArgumentException("params should be ParametersWithIV");
        }
        iv = ((ParametersWithIV) params).getIV();
    }

    @Override
    public byte[] calcMac(byte[] message) throws CryptoException {
        byte[] mac;
        // A positive index selects a device-held key; otherwise the raw key bytes are sent.
        if (keyIndex > 0) {
            mac = crypto.generateGMAC(algorithmId, keyIndex, iv, message);
        } else {
            mac = crypto.generateGMAC(algorithmId, keyBits, iv, message);
        }

        return mac;
    }

}
