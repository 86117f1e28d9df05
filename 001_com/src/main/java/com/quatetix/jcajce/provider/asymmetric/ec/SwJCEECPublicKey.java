/*
 * Public-key counterpart of the HSM-aware EC private key: it extends the JCE EC public key with
 * key index, key type, bit length, curve type and HSM address. The ECPublicKeyParameters
 * constructor copies all five from the parameters. The decoding constructors let the superclass
 * parse the key and copy only bits and curve type back, taking the address only from an
 * HsmX509EncodedKeySpec. No constructor derives an index from the key data, so keys built from
 * encodings or specs always have keyIndex 0 and print in the external form.
 */
package com.quatetix.jcajce.provider.asymmetric.ec;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import com.quatetix.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import com.quatetix.jcajce.provider.hsm.HsmX509EncodedKeySpec;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import com.quatetix.util.Strings;

import java.security.spec.ECParameterSpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SwJCEECPublicKey
    extends JCEECPublicKey implements ECPublicKey
{
    static final long        serialVersionUID = 2422789860422731812L;
    private int keyIndex;
    private int keyType;
    private int bits;
    private int curveType;
    private String hsmIP;
    public SwJCEECPublicKey(
        String              algorithm,
        ECPublicKeyParameters params,
        ECParameterSpec     spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, params, spec, configuration);
        // These values come straight from the parameter object and may name an HSM-held key. The
        // superclass does not supply them.
        this.keyIndex = params.getKeyIndex();
        this.keyType = params.getKeyType();
        this.bits = params.getBits();
        this.curveType = params.getCurveType();
        this.hsmIP = params.getHsmIP();
    }

    public SwJCEECPublicKey(
        String              algorithm,
        SubjectPublicKeyInfo info,
        ProviderConfiguration configuration)
    {
        super(algorithm, info,configuration);
        // SubjectPublicKeyInfo gives no index or type, so both stay 0.
        this.bits = super.getBits();
        this.curveType = super.getCurveType();
    }

    public SwJCEECPublicKey(
        String              algorithm,
        X509EncodedKeySpec  spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);
        this.bits = super.getBits();
        this.curveType = super.getCurveType();
        // Only this subclass carries an HSM address; any other X509EncodedKeySpec leaves hsmIP
        // null.
        if(spec instanceof HsmX509EncodedKeySpec) {
        	this.hsmIP = ((HsmX509EncodedKeySpec)spec).getHsmIP();
        }
    }

    public SwJCEECPublicKey(
        String          algorithm,
        ECPublicKeySpec spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);
        this.bits = super.getBits();
        this.curveType = super.getCurveType();
    }

    public SwJCEECPublicKey(
        String          algorithm,
        org.bouncycastle.jce.spec.ECPublicKeySpec   spec,
        ProviderConfiguration configuration)
    {
        super(algorithm, spec, configuration);

        this.bits = super.getBits();
        this.curveType = super.getCurveType();
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBits() {
        return bits;
    }

    public int getCurveType() {
        return curveType;
    }
    
    public String getHsmIP() {
    	return hsmIP;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        String lineSeparator = Strings.lineSeparator();
        // keyIndex 0 selects the external form, which prints the point Q as hexadecimal affine
        // coordinates.
        if(keyIndex == 0){
            buffer.append("External EC PublicKey");
            buffer.append(lineSeparator);
            buffer.append("Bits:");
            buffer.append(bits);
            buffer.append(lineSeparator);
            buffer.append("CurveType:");
            buffer.append(curveType);
            buffer.append(lineSeparator);
            buffer.append("X:");
            // getQ comes from the superclass. toString(16) gives lowercase hex without leading
            // zeros, so an X coordinate of 255 prints as ff.
            buffer.append(this.getQ().getAffineXCoord().toBigInteger().toString(16));
            buffer.append(lineSeparator);
            buffer.append("Y:");
            buffer.append(this.getQ().getAffineYCoord().toBigInteger().toString(16));
            buffer.append(lineSeparator);
        }
        else{
            // An indexed key prints only its metadata, on one line followed by a line separator.
            buffer.append("Internal EC PublicKey"+"[ KeyIndex = "+keyIndex
                    +",KeyType = "+keyType+" ,Bits = "+bits
                    +" ,CurveType= "+curveType+"]");
            buffer.append(lineSeparator);
        }

        return buffer.toString();
    }
}
