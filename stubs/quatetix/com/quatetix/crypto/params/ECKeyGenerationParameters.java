// Stand-in for the crypto SDK's EC key generation parameters (com.quatetix.crypto.params, missing from the
// tree): either a curve and a random source (software keys) or an HSM key given by index.
package com.quatetix.crypto.params;

import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

import org.bouncycastle.crypto.params.ECDomainParameters;

import java.security.SecureRandom;

public class ECKeyGenerationParameters extends KeyGenerationParameters {
    private ECDomainParameters domainParams;
    private HsmKeyParameter hsmKeyParameter;

    public ECKeyGenerationParameters(ECDomainParameters domainParams, SecureRandom random) {
        super(random, domainParams.getN().bitLength());
        this.domainParams = domainParams;
    }

    public ECKeyGenerationParameters(HsmKeyParameter hsmKeyParameter) {
        super(null, 0);
        this.hsmKeyParameter = hsmKeyParameter;
    }

    public ECDomainParameters getDomainParameters() {
        return domainParams;
    }

    public HsmKeyParameter getHsmKeyParameter() {
        return hsmKeyParameter;
    }
}
