// Stand-in for the crypto SDK's provider configuration (com.quatetix.jce.provider, missing from the tree),
// laid out like BouncyCastle's: the provider-wide parameters set through the provider's setParameter.
package com.quatetix.jce.provider;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import org.bouncycastle.jce.spec.ECParameterSpec;

import java.security.spec.DSAParameterSpec;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.DHParameterSpec;

class BouncyCastleProviderConfiguration implements ProviderConfiguration {
    private volatile ECParameterSpec ecImplicitCaParams;
    private volatile Object dhDefaultParams;
    private volatile Set acceptableNamedCurves = new HashSet();
    private volatile Map additionalECParameters = new HashMap();

    /**
     * Unlike BouncyCastle's, this ignores the thread-local EC and DH names and makes no permission
     * check.
     */
    void setParameter(String parameterName, Object parameter) {
        if (ConfigurableProvider.EC_IMPLICITLY_CA.equals(parameterName)) {
            ecImplicitCaParams = (ECParameterSpec) parameter;
        } else if (ConfigurableProvider.DH_DEFAULT_PARAMS.equals(parameterName)) {
            dhDefaultParams = parameter;
        } else if (ConfigurableProvider.ACCEPTABLE_EC_CURVES.equals(parameterName)) {
            acceptableNamedCurves = (Set) parameter;
        } else if (ConfigurableProvider.ADDITIONAL_EC_PARAMETERS.equals(parameterName)) {
            additionalECParameters = (Map) parameter;
        }
    }

    public ECParameterSpec getEcImplicitlyCa() {
        return ecImplicitCaParams;
    }

    /** The default DH group whose prime has the given size, if one was set. */
    public DHParameterSpec getDHDefaultParameters(int keySize) {
        Object params = dhDefaultParams;
        if (params instanceof DHParameterSpec) {
            DHParameterSpec spec = (DHParameterSpec) params;
            return spec.getP().bitLength() == keySize ? spec : null;
        }
        if (params instanceof DHParameterSpec[]) {
            for (DHParameterSpec spec : (DHParameterSpec[]) params) {
                if (spec.getP().bitLength() == keySize) {
                    return spec;
                }
            }
        }
        // BouncyCastle's falls back to the DH defaults registered with CryptoServicesRegistrar
        // here.
        return null;
    }

    /**
     * Always null here; BouncyCastle's returns registered DSA defaults.
     */
    public DSAParameterSpec getDSADefaultParameters(int keySize) {
        return null;
    }

    public Set getAcceptableNamedCurves() {
        return Collections.unmodifiableSet(acceptableNamedCurves);
    }

    public Map getAdditionalECParameters() {
        return Collections.unmodifiableMap(additionalECParameters);
    }
}
