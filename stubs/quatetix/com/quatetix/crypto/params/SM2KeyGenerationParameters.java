// Stand-in for the crypto SDK's SM2 key generation parameters (com.quatetix.crypto.params, missing from
// the tree): a software key of a strength on base point G, or a key held in an HSM slot; the device and
// whether the key comes out protected under the device key (cipher key).
package com.quatetix.crypto.params;

import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

import java.security.SecureRandom;

public class SM2KeyGenerationParameters extends KeyGenerationParameters {
    private SM2Point g;
    private int certainty;
    private boolean cipherKey;
    private HsmKeyParameter hsmKeyParameter;
    private String hsmIP;

    public SM2KeyGenerationParameters(SM2Point g, SecureRandom random, int strength, int certainty, boolean cipherKey) {
        super(random, strength);
        this.g = g;
        this.certainty = certainty;
        this.cipherKey = cipherKey;
    }

    public SM2KeyGenerationParameters(HsmKeyParameter hsmKeyParameter) {
        super(null, 256);
        this.hsmKeyParameter = hsmKeyParameter;
    }

    public SM2Point getG() {
        return g;
    }

    public int getCertainty() {
        return certainty;
    }

    public boolean getCipherKey() {
        return cipherKey;
    }

    public HsmKeyParameter getHsmKeyParameter() {
        return hsmKeyParameter;
    }

    public String getHsmIP() {
        return hsmIP;
    }

    public void setHsmIP(String hsmIP) {
        this.hsmIP = hsmIP;
    }
}
