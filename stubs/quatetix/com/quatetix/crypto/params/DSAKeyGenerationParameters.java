// Stand-in for the crypto SDK's DSA key generation parameters (com.quatetix.crypto.params, missing from the
// tree): domain parameters (software keys), a key size (keys the HSM makes) or an HSM key given by index.
package com.quatetix.crypto.params;

import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

import org.bouncycastle.crypto.params.DSAParameters;

import java.security.SecureRandom;

public class DSAKeyGenerationParameters extends KeyGenerationParameters {
    private DSAParameters params;
    private HsmKeyParameter hsmKeyParameter;

    public DSAKeyGenerationParameters(SecureRandom random, DSAParameters params) {
        super(random, params.getP().bitLength() - 1);
        this.params = params;
    }

    public DSAKeyGenerationParameters(SecureRandom random, int strength) {
        super(random, strength);
    }

    public DSAKeyGenerationParameters(HsmKeyParameter hsmKeyParameter) {
        super(null, 0);
        this.hsmKeyParameter = hsmKeyParameter;
    }

    public DSAParameters getParameters() {
        return params;
    }

    public HsmKeyParameter getHsmKeyParameter() {
        return hsmKeyParameter;
    }
}
