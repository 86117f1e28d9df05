/*
 * Creates or loads SM9 master key pairs on a hardware device obtained from SwxaDeviceFactory. init
 * stores the parameters and must come before generateKeyPair, which routes on the key index: a
 * positive index reads the public part of a master key already held at that index, and any other
 * index asks the device for a new pair of keyBits bits. Within each path, keyType 1 selects a
 * signing master key, whose public key has four coordinate arrays, and every other value selects
 * an encryption master key with two. Both paths also fetch the pairG bytes into
 * SM9MasterPublicKeyParameters, and device failures surface as RuntimeCryptoException.
 */
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.SM9MasterKeyGenerationParameters;
import com.quatetix.crypto.params.SM9MasterPrivateKeyParameters;
import com.quatetix.crypto.params.SM9MasterPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPublicKey;
import com.quatetix.util.ByteUtil;

public class SM9HsmMasterKeyPairGenerator {
    private SM9MasterKeyGenerationParameters param;

    public void init(SM9MasterKeyGenerationParameters param) {
        this.param=param;
    }
    public AsymmetricCipherKeyPair generateKeyPair() {
        ISDSCrypto deviceInstance;
        try {
            deviceInstance  = SwxaDeviceFactory.getInstance();
        }catch (Exception e){
            throw  new RuntimeCryptoException("Get HSM device instance error",e);
        }
        String hsmIP = param.getHsmIP();
        int keyIndex = param.getKeyIndex();
        int keyType = param.getKeyType();
        // Index 0 and negative indexes both take the generation path; keyType is passed through
        // and tested only inside the chosen path.
        if (keyIndex>0){
            return generateInternalMasterKeyPair(deviceInstance,keyIndex,keyType,hsmIP);
        }else {
            return generateExternalMasterKeyPair(deviceInstance,keyType,param.getKeyBits(),hsmIP);
        }
    }
    private AsymmetricCipherKeyPair generateInternalMasterKeyPair(ISDSCrypto deviceInstance,int keyIndex,int keyType,String hsmIP){
        int bits;
        byte[] xa,xb,ya,yb,paireG;
        SM9MasterPublicKeyParameters publicKey;

        // Any keyType other than 1, including 0 or 2, falls to the encryption branch.
        if (keyType==1){//sign
            SM9refSignMasterPublicKey sm9SignMasterPublicKey;
            try {
                sm9SignMasterPublicKey=deviceInstance.getSM9SignMasterPublicKey(keyIndex,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 sign master public key error",e);
            }
            // The public key and pairG come from two separate device calls, and either one failing
            // stops the method with its own message.
            try {
                paireG=deviceInstance.getSM9SignMasterKeyPairG(keyIndex,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 sign master pairG error",e);
            }
            // Here bits comes from the stored key as reported by the device; the keyBits parameter
            // is not used on this path.
            bits=sm9SignMasterPublicKey.getBits();
            xa=sm9SignMasterPublicKey.getXa();
            xb=sm9SignMasterPublicKey.getXb();
            ya=sm9SignMasterPublicKey.getYa();
            yb=sm9SignMasterPublicKey.getYb();
            publicKey= new SM9MasterPublicKeyParameters(hsmIP,keyIndex,bits,xa,xb,ya,yb,paireG);
        }else {
            SM9refEncMasterPublicKey sm9EncMasterPublicKey;
            try {
                sm9EncMasterPublicKey = deviceInstance.getSM9EncMasterPublicKey(keyIndex,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 enc master public key error",e);
            }
            try {
                paireG=deviceInstance.getSM9EncMasterKeyPairG(keyIndex,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 enc master pairG error",e);
            }
            bits=sm9EncMasterPublicKey.getBits();
            xa = sm9EncMasterPublicKey.getX();
            ya = sm9EncMasterPublicKey.getY();
            publicKey = new SM9MasterPublicKeyParameters(hsmIP,keyIndex,bits,xa,ya,paireG);
        }
        // The private parameters hold only the key index encoded by ByteUtil.int2bytes, where the
        // generation path passes the device's S value, so the stored key is referenced and never
        // read out.
        SM9MasterPrivateKeyParameters keyParameters = new SM9MasterPrivateKeyParameters(hsmIP,keyIndex,keyType,bits,ByteUtil.int2bytes(keyIndex));
        AsymmetricCipherKeyPair keyPair = new AsymmetricCipherKeyPair(publicKey,keyParameters);
        return keyPair;
    }
    /**
     * bits arrives straight from keyBits with no range check in this class.
     */
    private AsymmetricCipherKeyPair generateExternalMasterKeyPair(ISDSCrypto deviceInstance,int keyType,int bits,String hsmIP){
        SM9MasterPublicKeyParameters publicKey;
        SM9MasterPrivateKeyParameters keyParameters;
        byte[]xa,xb,ya,yb,paireG;
        if (keyType==1){//sign
            SM9refSignMasterKeyPair masterKeyPair;
            try {
                masterKeyPair = deviceInstance.generateSM9SignMasterKeyPair(bits,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 sign master public key error",e);
            }
            SM9refSignMasterPublicKey signMasterPublicKey = masterKeyPair.getPublicKey();
            paireG = masterKeyPair.getPairG();
            xa = signMasterPublicKey.getXa();
            xb = signMasterPublicKey.getXb();
            ya = signMasterPublicKey.getYa();
            yb = signMasterPublicKey.getYb();
            // Unlike the stored-key path, neither the public nor the private parameters carry a
            // key index here.
            publicKey = new SM9MasterPublicKeyParameters(hsmIP,bits,xa,xb,ya,yb,paireG);
            // Holds the S value from the pair the device generated, together with keyType and
            // bits.
            keyParameters = new SM9MasterPrivateKeyParameters(hsmIP,keyType,bits,masterKeyPair.getPrivateKey().getS());
        }else {
            byte []xe,ye;
            SM9refEncMasterKeyPair masterKeyPair;
            try {
                masterKeyPair=deviceInstance.generateSM9EncMasterKeyPair(bits,hsmIP);
            }catch (Exception e){
                throw new RuntimeCryptoException("Get SM9 sign master public key error",e);
            }
            SM9refEncMasterPublicKey encMasterPublicKey = masterKeyPair.getPublicKey();
            paireG = masterKeyPair.getPairG();
            xe = encMasterPublicKey.getX();
            ye = encMasterPublicKey.getY();
            publicKey = new SM9MasterPublicKeyParameters(hsmIP,bits,xe,ye,paireG);
            keyParameters = new SM9MasterPrivateKeyParameters(hsmIP,keyType,bits,masterKeyPair.getPrivateKey().getS());
        }
        return new AsymmetricCipherKeyPair(publicKey,keyParameters);
    }
}
