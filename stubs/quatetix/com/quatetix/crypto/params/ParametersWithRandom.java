// Stand-in for the crypto SDK's parameters with a random source (com.quatetix.crypto.params, missing from
// the tree), laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto.params;

import com.quatetix.crypto.CipherParameters;

import java.security.SecureRandom;

public class ParametersWithRandom implements CipherParameters {
    private SecureRandom random;
    private CipherParameters parameters;

    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        this.random = random;
        this.parameters = parameters;
    }

    public ParametersWithRandom(CipherParameters parameters) {
        this(parameters, new SecureRandom());
    }

    public SecureRandom getRandom() {
        return random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }
}
