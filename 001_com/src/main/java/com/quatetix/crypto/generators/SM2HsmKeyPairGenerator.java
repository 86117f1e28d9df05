/*
 * Produces SM2 key pairs on a hardware device reached through SwxaDeviceFactory, instead of the
 * parent class's software routine. init only stores the parameters, so it must run before
 * generateKeyPair, and the parent's strength check in its own init is not applied. When the
 * parameters carry an HsmKeyParameter, generateKeyPair reads the public key of a pair the device
 * already holds; otherwise it asks the device for a new pair. Both paths convert the device's
 * coordinates to BigInteger and wrap them in SM2KeyParameters and SM2PrivateKeyParameters tagged
 * with the device address.
 */
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.SM2KeyGenerationParameters;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.util.BigIntegerUitl;

import java.math.BigInteger;

public class SM2HsmKeyPairGenerator extends SM2KeyPairGenerator {
    /**
     * Separate from the parent's private field of the same name, which stays unset here; only this
     * class's methods read this one.
     */
    private SM2KeyGenerationParameters param;

    @Override
    public void init(KeyGenerationParameters parameters) {
        param=(SM2KeyGenerationParameters)parameters;
    }
    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        ISDSCrypto deviceInstance;
        try {
            deviceInstance  = SwxaDeviceFactory.getInstance();
        }catch (Exception e){
            throw  new RuntimeCryptoException("Get HSM device instance error",e);
        }
        String hsmIP = param.getHsmIP();
        // A non-null HsmKeyParameter selects the stored-key path. The cipher-key flag is honoured
        // only by the new-pair path, so combining it with a stored key is refused before any
        // device call.
        if (param.getHsmKeyParameter()!=null){
            if (param.getCipherKey()){
                throw  new RuntimeCryptoException("Internal key pair can not be encrypted by LMK");
            }
            return generateInternalKeyPair(deviceInstance,param.getHsmKeyParameter(),hsmIP);
        }else {
            return generateExternalKeyPair(deviceInstance, param.getStrength(), hsmIP);
        }
    }

    private  AsymmetricCipherKeyPair generateInternalKeyPair(ISDSCrypto deviceInstance,HsmKeyParameter hsmKeyParameter,String hsmIP){
        int keyIndex = hsmKeyParameter.getKeyIndex();
        int keyType = hsmKeyParameter.getKeyType();

        SM2refPublicKey publicKey;
        try {
            publicKey= deviceInstance.getSM2PublicKey(keyIndex, keyType,hsmIP);
        }catch (Exception e){
            throw new RuntimeCryptoException("Get SM2 public key error",e);
        }
        int bits = publicKey.getBits();
        BigInteger x = BigIntegerUitl.toPositiveInteger(publicKey.getX());
        BigInteger y = BigIntegerUitl.toPositiveInteger(publicKey.getY());

        // Built from the decimal text of getsIndex(), so 3 becomes "3" and then BigInteger 3. It
        // fills the last argument of SM2PrivateKeyParameters, where the new-pair path passes the
        // device's D value, so this path never fetches a private value from the device.
        BigInteger sIndex = new BigInteger(""+hsmKeyParameter.getsIndex());


        AsymmetricCipherKeyPair keyPair = new AsymmetricCipherKeyPair(
                new SM2KeyParameters(hsmIP, keyIndex, keyType, bits, false, x, y),
                new SM2PrivateKeyParameters(hsmIP, keyIndex, keyType, bits, x, y, sIndex));
        return keyPair;
    }

    private AsymmetricCipherKeyPair generateExternalKeyPair(ISDSCrypto deviceInstance, int strength,String hsmIP){
        SM2refKeyPair keyPair;
        try {
            // The cipher-key flag switches to the device's WithLMK generation call. An exception
            // from either call is rethrown as RuntimeCryptoException with the cause kept.
            if (param.getCipherKey()){
                keyPair=deviceInstance.generateSM2KeyPairWithLMK(strength,hsmIP);
            }else {
                keyPair = deviceInstance.generateSM2KeyPair(strength,hsmIP);
            }
        }catch (Exception e){
            throw new RuntimeCryptoException("Generate SM2 key pair error",e);
        }
        BigInteger d  = BigIntegerUitl.toPositiveInteger(keyPair.getPrivateKey().getD());
        SM2refPublicKey publicKey = keyPair.getPublicKey();
        BigInteger x = BigIntegerUitl.toPositiveInteger(publicKey.getX());
        BigInteger y = BigIntegerUitl.toPositiveInteger(publicKey.getY());
        int bits = publicKey.getBits();
        AsymmetricCipherKeyPair asymmetricCipherKeyPair = new AsymmetricCipherKeyPair(new SM2KeyParameters(hsmIP,bits,false,x,y),
                new SM2PrivateKeyParameters(hsmIP,bits,x,y,d));
        return asymmetricCipherKeyPair;
    }
}
