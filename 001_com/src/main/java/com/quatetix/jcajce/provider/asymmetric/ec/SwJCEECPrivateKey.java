/*
 * Wraps an EC private key in its superclass's JCE key type and adds HSM metadata: key index, key
 * type, bit length, curve type and HSM address. The ECPrivateKeyParameters constructor copies all
 * of these from the parameters. Every other constructor lets the superclass decode the key, copies
 * bits and curve type back from it, and then calls isSW. If the private scalar D passes
 * HsmKeyParameter.validKeyIndex, isSW splits it into an index and a type. In those decoding
 * constructors keyIndex stays 0 unless D is recognized, and toString uses 0 to choose the external
 * description.
 */
package com.quatetix.jcajce.provider.asymmetric.ec;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import com.quatetix.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.jcajce.provider.hsm.HsmPKCS8EncodedKeySpec;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import com.quatetix.util.KeyIndexUtil;
import com.quatetix.util.Strings;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class SwJCEECPrivateKey
    extends JCEECPrivateKey
    implements ECPrivateKey
{
    private static final long serialVersionUID = 681271813593996276L;
    /**
     * Defaults to 0. The decoding constructors leave it at 0 unless isSW recognizes D as a key
     * index.
     */
    private int keyIndex;
    private int keyType;
    private int bits;
    private int curveType;
    private String hsmIP;
    public SwJCEECPrivateKey(
        String algorithm,
        ECPrivateKeyParameters params,
        JCEECPublicKey publicKey,
        ECParameterSpec spec,
        ProviderConfiguration configuration)
    {
        // The superclass must be built first, but the HSM fields below are read from params and
        // not from the superclass.
        super(algorithm, params, publicKey, spec, configuration);

        this.keyIndex = params.getKeyIndex();
        this.keyType = params.getKeyType();
        this.bits = params.getBits();
        this.curveType = params.getCurveType();
        this.hsmIP = params.getHsmIP();
    }

    public SwJCEECPrivateKey(
        String algorithm,
        PrivateKeyInfo info,
        ProviderConfiguration configuration) throws IOException
    {
        super(algorithm, info, configuration);

        // PrivateKeyInfo carries no HSM metadata, so bits and curve type come from the
        // superclass's decoding. isSW runs after super so that getD is available.
        this.bits = super.getBits();
        this.curveType = super.getCurveType();
        isSW();
    }

    public SwJCEECPrivateKey(
        String algorithm,
        PKCS8EncodedKeySpec spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);

        this.bits = super.getBits();
        this.curveType = super.getCurveType();
        isSW();
        // Only the HSM subclass of PKCS8EncodedKeySpec carries an address; a plain spec leaves
        // hsmIP null.
        if(spec instanceof HsmPKCS8EncodedKeySpec) {
        	hsmIP = ((HsmPKCS8EncodedKeySpec)spec).getHsmIP();
        }        
    }

    public SwJCEECPrivateKey(
        String algorithm,
        ECPrivateKeySpec spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);

        this.bits = super.getBits();
        this.curveType = super.getCurveType();
        isSW();
    }

    public SwJCEECPrivateKey(
        String algorithm,
        java.security.spec.ECPrivateKeySpec spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);

        this.bits = super.getBits();
        this.curveType = super.getCurveType();
        isSW();
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * Returns this class's own field, which shadows the superclass value. With the params
     * constructor it comes from params, not from the superclass.
     */
    public int getBits() {
        return bits;
    }

    public int getCurveType() {
        return curveType;
    }
    
    public String getHsmIP() {
    	return hsmIP;
    }

    // If D encodes a valid HSM key index, take the key index and key type from it
    private void isSW() {
    	BigInteger key = super.getD();
    	if(HsmKeyParameter.validKeyIndex(key)) {
	    	try {
	    		// intValue keeps only the low 32 bits of D. It is applied only after validKeyIndex
	    		// has accepted the value.
	    		KeyIndexUtil.KeyIndexStruct keyIndexStruct =  KeyIndexUtil.parse2KeyIndex(key.intValue());
	    		this.keyIndex = keyIndexStruct.keyIndex;
	    		this.keyType = keyIndexStruct.keyType;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }

    public String toString() {
        // keyIndex 0 marks a key whose value is held here rather than referenced by index; D itself
        // is not printed.
        if (keyIndex == 0) {
            StringBuffer buffer = new StringBuffer();
            String lineSeparator = Strings.lineSeparator();
            buffer.append("External EC Private Key").append(lineSeparator)
                    .append("Bits:").append(bits).append(lineSeparator)
                    .append("CurveTypex:").append(curveType)
                    .append(lineSeparator)
                    .append("S:").append("<hidden>")
                    .append(lineSeparator);
            return buffer.toString();
        }
        // Any nonzero keyIndex, including one copied from params, gives this one-line form, which
        // holds only metadata and no key material.
        return "Internal EC PrivateKey"+"[ KeyIndex = "+keyIndex+" ,KeyType = "+keyType+" ,Bits= "+bits+" ,CurveType= "+curveType+"]";
    }
}
