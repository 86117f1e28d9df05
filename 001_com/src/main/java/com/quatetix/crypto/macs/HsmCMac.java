/*
 * Computes a CMAC on the HSM device over the whole message that HsmMac.doFinal buffered, using the
 * algorithm id given at construction.
 */
package com.quatetix.crypto.macs;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;

public class HsmCMac extends HsmMac {

    public HsmCMac(String algorithm, int algorithmId, HsmSecretKeySpec keySpec) {
        super(algorithm, algorithmId, keySpec);
    }

    @Override
    public byte[] calcMac(byte[] message) throws CryptoException {
        byte[] mac;
        // A positive index selects a key stored on the device; zero or below falls back to the raw
        // key bytes.
        if (keyIndex > 0) {
            mac = crypto.generateCMAC(algorithmId, keyIndex, message);
        } else {
            mac = crypto.generateCMAC(algorithmId, keyBits, message);
        }

        return mac;
    }

}
