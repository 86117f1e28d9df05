package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBKeyConst;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.util.HashUtil;

import java.nio.charset.StandardCharsets;

/**
 * This class checks arguments, picks the key flag, and forwards each operation to hsmCmd. Every
 * CryptoException from the device is rethrown with a message that names the operation.
 * Internal-key variants take a slot index of at least 1, and external-key variants pass index 0
 * with the key object.
 */
public class CMDCrypto extends AbstractCrypto {

    private HSMCmd hsmCmd;


    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        // Slot indexes start at 1, since index 0 is used below to mean an external key.
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, null, "Input data is empty");

        // ECC key flag for an internal key, chosen by key type
        int infoFlag = keyType == 2 ? 524800 : 524544;
        try {
            return hsmCmd.ecdsaEncrypt(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            // Only the message of the device error is kept. The cause is not chained here, unlike
            // the key-management methods below.
            throw new CryptoException("Internal ECDSA encrypt error: " + e.getMessage());
        }
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey refkey, byte[] data) throws CryptoException {
        // The variants without an option pass null as the option.
        return ecdsaEncrypt(refkey, data, null);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey eciesRef, byte[] data, String option) throws CryptoException {
        checkArgument(eciesRef == null, "refPublicKey is null");
        checkArgument(data, 1, null, "Input data is empty");
        // ECC key flag used for an external key
        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaEncrypt(infoFlag, 0, eciesRef, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA encrypt error: " + e.getMessage());
        }
    }

    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText) throws CryptoException {
        return ecdsaDecrypt(keyIndex, keyType, cipherText, null);

    }

    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(cipherText == null, "Cipher data is null");

        // This is the same keyType-to-flag mapping as in encrypt. keyType 2 selects 524800 and any
        // other value selects 524544, because keyType is not range-checked here.
        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaDecrypt(infoFlag, keyIndex, null, cipherText, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA decrypt error: " + e.getMessage());
        }
    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey refkey, ECIESrefCipher cipherText) throws CryptoException {
        return ecdsaDecrypt(refkey, cipherText, null);

    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey eciesRef, ECIESrefCipher cipherText, String option) throws CryptoException {
        checkArgument(eciesRef == null, "refPrivateKey is null");
        checkArgument(cipherText == null, "Cipher data is null");
        int infoFlag = 524544;

        try {
            return hsmCmd.ecdsaDecrypt(infoFlag, 0, eciesRef, cipherText, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA decrypt error: " + e.getMessage());
        }
    }

    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        return ecdsaSign(keyIndex, keyType, data, null);
    }

    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, null, "Input data is empty");

        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaSign(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSAsign error: " + e.getMessage());
        }
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        return ecdsaSign(refkey, data, null);
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        checkArgument(refkey == null, "refPrivateKey is null");
        checkArgument(data, 1, null, "Input data is empty");

        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaSign(infoFlag, 0, refkey, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA signature error: " + e.getMessage());
        }
    }

    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign) throws CryptoException {
        return ecdsaVerify(keyIndex, keyType, data, sign, null);
    }

    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaVerify(infoFlag, keyIndex, null, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error " + e.getMessage());
        }
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign) throws CryptoException {
        return ecdsaVerify(refkey, data, sign, null);
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        checkArgument(refkey == null, "refPublicKey is null");
        checkArgument(data, 1, null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaVerify(infoFlag, 0, refkey, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA verification error: " + e.getMessage());
        }
    }

    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize) throws CryptoException {
        return generateDSAKeyPair(keySize, null);
    }

    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize, String option) throws CryptoException {
        checkArgument(keySize, 1024, 4096, 64, "Illegal parameter,DSA  keySize (%s)", keySize);
        try {
            // DSA key flag for an externally generated key pair
            int infoFlag = 262144;

            // keySize has already been limited to 1024..4096 in steps of 64, so 2048 passes and
            // 2050 is rejected before the device call.
            ByteKeyPair refPair = hsmCmd.generateExternalKeyPair(keySize, infoFlag, option);

            IDSArefPublicKey rsaPubkey = decodeDSAPublicKey(refPair.getPubKeyData());
            IDSArefPrivateKey rsaPrikey = decodeDSAPrivateKey(refPair.getPriKeyData());
            return new DSArefKeyPair(rsaPubkey, rsaPrikey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate (" + keySize + ")DSA key pair error: " + e.getMessage(), e);
        }
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        return getDSAPublicKey(keyIndex, keyType, null);
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);

        // DSA key flag for an internal key, chosen by key type
        int infoFlag = keyType == 2 ? 262656 : 262400;
        try {
            return decodeDSAPublicKey(hsmCmd.exportPublicKey(keyIndex, infoFlag, option));
        } catch (CryptoException e) {
            throw new CryptoException("Export DSA(No." + keyIndex + ")" + GBKeyConst.toKeyPairName(keyType) + " error: " + e.getMessage(), e);

        }
    }

    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        return dsaSign(keyIndex, keyType, data, null);
    }

    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, null, "Input data is empty");

        int infoFlag = keyType == 2 ? 262656 : 262400;

        try {
            return hsmCmd.dsaSign(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal DSA sign error: " + e.getMessage());
        }
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        return dsaSign(refkey, data, null);
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        checkArgument(refkey == null, "refPrivateKey is null");
        checkArgument(data, 1, null, "Input data is empty");

        // External DSA keys always use the 262400 flag, the same value internal keyType 1 gets,
        // with keyIndex 0 standing for no stored key.
        int infoFlag = 262400;
        try {
            return hsmCmd.dsaSign(infoFlag, 0, refkey, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External DSA signature error: " + e.getMessage());
        }
    }

    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign) throws CryptoException {
        return dsaVerify(keyIndex, keyType, data, sign, null);
    }

    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = keyType == 2 ? 262656 : 262400;

        try {
            return hsmCmd.dsaVerify(infoFlag, keyIndex, null, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error " + e.getMessage());
        }
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign) throws CryptoException {
        return dsaVerify(refkey, data, sign, null);
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        checkArgument(refkey == null, "refPublicKey is null");
        checkArgument(data, 1, null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = 262400;
        try {
            return hsmCmd.dsaVerify(infoFlag, 0, refkey, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("External DSA verification error: " + e.getMessage());
        }
    }


    @Override
    public void inputKEK(int keyIndex, byte[] key) throws CryptoException {
        inputKEK(keyIndex, key, null);
    }

    @Override
    public void inputKEK(int keyIndex, byte[] key, String option) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        // A null or zero-length key is rejected before it reaches the device.
        checkArgument(key == null || key.length == 0, "key is null");

        try {
            hsmCmd.inputKEK(keyIndex, key, option);
        } catch (CryptoException e) {
            throw new CryptoException("inputKEK(No." + keyIndex + ") error: " + e.getMessage(), e);
        }

    }

    @Override
    public void importKeyPair_ECC(int keyIndex, int keyType, int keyPriKeyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(keyPriKeyIndex, 1, null, "Illegal keyPriKeyIndex: %s", keyPriKeyIndex);
        checkArgument(eccPairEnvelopedKey, 1, null, "Illegal eccPairEnvelopedKey");

        try {
            // flag of the key that protects the enveloped key pair
            int kekFlag = 131328;

            hsmCmd.importEnvelopedKeyPair_ECC(keyIndex, keyType, keyPriKeyIndex, kekFlag, eccPairEnvelopedKey);
        } catch (CryptoException e) {
            throw new CryptoException("Import EnvelopedKeyPair_ECC keyIndex:" + keyIndex + "\t"
                    + "keyType:" + keyType + "\t" + "keyPriKeyIndex:" + keyPriKeyIndex + " error:" + e.getMessage(), e);
        }
    }

    @Override
    public void importEncKeyPair_ECC(int keyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(eccPairEnvelopedKey, 1, null, "Illegal eccPairEnvelopedKey");

        try {
            int kekFlag = 131328;
            // The encryption key pair is imported with keyType fixed at 2, and keyIndex is passed
            // both as the target slot and as the index of the protecting key. The error message
            // below repeats these same values.
            hsmCmd.importEnvelopedKeyPair_ECC(keyIndex, 2, keyIndex, kekFlag, eccPairEnvelopedKey);
        } catch (CryptoException e) {
            throw new CryptoException("Import EnvelopedKeyPair_ECC keyIndex:" + keyIndex + "\t"
                    + "keyType:2" + "\t" + "keyPriKeyIndex:" + keyIndex + " error:" + e.getMessage(), e);
        }
    }


    @Override
    public byte[] genKCV(int keyIndex) throws CryptoException {
        try {
            // The check value is the result of encrypting one 8-byte all-zero block with the key
            // at keyIndex under algorithm 2049, passing a separate 8-byte zero array as the IV
            // argument. Any failure, not only CryptoException, is rewrapped with the cause kept.
            return encrypt(2049, keyIndex, new byte[8], new byte[8]);
        } catch (Exception e) {
            throw new CryptoException("genKCV error：" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateHMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightHmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 内部HMAC生成
            return hsmCmd.generateHMAC(alg, keyIndex, null, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate HMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateHMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightHmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, null, "Key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 外部HMAC生成
            return hsmCmd.generateHMAC(alg, 0, key, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate HMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateCMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightCmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 内部CMAC生成
            return hsmCmd.generateCMAC(alg, keyIndex, null, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate CMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateCMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightCmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, null, "Key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 外部CMAC生成
            return hsmCmd.generateCMAC(alg, 0, key, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate CMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateGMAC(int alg, byte[] key, byte[] iv, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightGmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, null, "Key is null");
        checkArgument(iv, 1, null, "iv is null.");

        try {
            // 外部GMAC生成
            return hsmCmd.generateGMAC(alg, 0, key, iv, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate GMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] generateGMAC(int alg, int keyIndex, byte[] iv, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightGmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(iv, 1, null, "iv is null.");

        try {
            // 内部GMAC 生成
            return hsmCmd.generateGMAC(alg, keyIndex, null, iv, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate GMAC error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] genPBKDF2Key(int digest, int iter, int keySize, char[] pwd, byte[] salt) throws CryptoException {
        checkArgument(!HashUtil.isRightSHAAlg(digest), "Illegal hash alg: %08x", digest);
        // The iteration count has a lower bound of 0 rather than 1, unlike the key indexes.
        checkArgument(iter, 0, null, "Illegal iterateCount(%s)", iter);
        checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
        checkArgument(salt, 1, null, "salt data is empty");

        try {
            // The password chars are turned into a String and encoded as UTF-8 before they reach
            // the device. Non-ASCII passwords therefore produce multi-byte input, so the same
            // password must use this encoding wherever the key is re-derived.
            return hsmCmd.genPBKDF2Key(digest, iter, keySize, new String(pwd).getBytes(StandardCharsets.UTF_8), salt);
        } catch (CryptoException e) {
            throw new CryptoException("genPBKDF2Key error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] genPBKDF2KeyExt(int digest, int iter, int keySize, char[] pwd, byte[] salt, int preKeyIndex) throws CryptoException {
        checkArgument(preKeyIndex, 1, null, "Illegal keyIndex parameter(%s)", preKeyIndex);
        checkArgument(!HashUtil.isRightSHAAlg(digest), "Illegal hash alg: %08x", digest);
        checkArgument(iter, 0, null, "Illegal iterateCount(%s)", iter);
        checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
        checkArgument(salt, 1, null, "salt data is empty");

        try {
            // This is the same derivation as genPBKDF2Key with preKeyIndex also passed to the
            // device. The error text is shared with genPBKDF2Key, so the message alone does not
            // show which call failed.
            return hsmCmd.genPBKDF2KeyExt(digest, iter, keySize, new String(pwd).getBytes(StandardCharsets.UTF_8), salt, preKeyIndex);
        } catch (CryptoException e) {
            throw new CryptoException("genPBKDF2Key error:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] ecdhAgreement(int keyIndex, int keyType, byte[] secPubKey) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);

        // Only keyType 1 or 2 reaches this point, and secPubKey is passed on without any emptiness
        // check.
        int infoFlag = keyType == 2 ? 524800 : 524544;
        try {
            return hsmCmd.ecdhAgreement(keyIndex, infoFlag, secPubKey);
        } catch (CryptoException e) {
            throw new CryptoException("Inner ECDH agreement error,(No." + keyIndex + "," + "keyType=" + keyType + ")error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] ecdhAgreement(byte[] priKey, byte[] pubKey) throws CryptoException {
        checkArgument(priKey, 1, null, "priKey is empty");
        checkArgument(pubKey, 1, null, "pubKey is empty");

        try {
            // Both keys are raw byte arrays supplied by the caller, and no key flag or slot is
            // involved.
            return hsmCmd.ecdhAgreement(priKey, pubKey);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDH agreement error: " + e.getMessage(), e);
        }

    }

}
