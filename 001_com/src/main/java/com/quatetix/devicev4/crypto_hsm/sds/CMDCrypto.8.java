package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refCipher;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignature;
import com.quatetix.devicev4.util.SymmetryUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名服务器加解密类
 * 提供非对称加解密,签名验签等功能
 */

public class CMDCrypto extends AbstractCrypto {
    private HSMCmd hsmCmd;

    @Override
    public List<byte[]> encrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        // A checkArgument call taking a condition rejects the call when the condition is true. A
        // null or empty inputList, or one with more than 16 entries, is refused before any work
        // starts.
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        checkArgument(key, 1, (Integer) null, "key should not be empty");
        checkArgument(!SymmetryUtil.isRightAlg(algId), "Illegal algId:%08x", algId);
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        // This relies on the line above having already rejected a null ivList whenever an IV is
        // required. When no IV is needed, the && short-circuits, so a null ivList is never
        // dereferenced.
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        // The output keeps the input order: element i of the result belongs to inputList element i
        // and ivList element i.
        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            // For algorithms that take no IV, each element is processed with a null IV and ivList
            // is never read. Any IVs passed in are ignored.
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            // Each element is handled on its own by the single-block overload, in list order. The
            // first failure throws and discards the results gathered so far, so no partial list is
            // returned.
            byte[] encrypted = encrypt(algId, key, iv, bytes);
            ret.add(encrypted);
        }
        return ret;
    }

    @Override
    public List<byte[]> decrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        // This uses the same rules as batch encryption: 1 to 16 inputs and a non-empty key. When
        // the algorithm needs IVs, exactly one IV is required per input.
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        checkArgument(key, 1, (Integer) null, "key should not be empty");
        checkArgument(!SymmetryUtil.isRightAlg(algId), "Illegal algId:%08x", algId);
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        // A null ivList is rejected here only when the algorithm needs an IV. The next check
        // depends on this to avoid dereferencing null.
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] decrypted = decrypt(algId, key, iv, bytes);
            ret.add(decrypted);
        }
        return ret;
    }

    @Override
    public List<byte[]> encrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        // The key-index overloads apply the same 1 to 16 batch limit and the same IV pairing rules
        // as the key-bytes overloads.
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] encrypted = encrypt(algId, keyIndex, iv, bytes);
            ret.add(encrypted);
        }
        return ret;
    }

    @Override
    public List<byte[]> decrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        // The IV list must be non-empty and match inputList in size, but only for algorithms that
        // need an IV.
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] decrypted = decrypt(algId, keyIndex, iv, bytes);
            ret.add(decrypted);
        }
        return ret;
    }

    /**
     * The overloads without a password forward null as the password. The password-taking variant
     * decides what null means.
     */
    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits) throws CryptoException {
        return generateSM9SignMasterKeyPair(keyBits, null);
    }

    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits, String password) throws CryptoException {
        // Only 256-bit SM9 master keys are accepted. Any other keyBits value is rejected before
        // the device is contacted.
        checkArgument(keyBits, 256, "The keyBits should be 256");
        try {
            return hsmCmd.generateSignMasterPrivateKey_SM9(keyBits, password);
        } catch (CryptoException e) {
            // Device failures are rethrown with a context prefix on the message, and the original
            // exception is kept as the cause.
            throw new CryptoException("Fail to generate sign master key pair:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits) throws CryptoException {
        return generateSM9EncMasterKeyPair(keyBits, null);
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits, String password) throws CryptoException {
        checkArgument(keyBits, 256, "The keyBits should be 256");
        try {
            return hsmCmd.generateEncMasterPrivateKey_SM9(keyBits, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc master key pair:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag) throws CryptoException {
        return getSM9SignMasterPublicKey(signMPKFlag, null);
    }

    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag, String password) throws CryptoException {
        // The key index must be at least 1. No upper bound is checked here, because null is passed
        // as the maximum.
        checkArgument(signMPKFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            // 0x100100 is the value this class passes for every sign-key operation, and 0x100800
            // for every enc-key operation. Both must stay paired with the matching key type.
            byte[] encode = hsmCmd.exportMasterPublicKey_SM9(signMPKFlag, 0x100100, password);
            SM9refSignMasterPublicKey signMasterPublicKey = new SM9refSignMasterPublicKey();
            // The raw bytes from the device are decoded into a freshly created key object, so each
            // call returns its own instance.
            signMasterPublicKey.decode(encode);
            return signMasterPublicKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export sign master public key :" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag) throws CryptoException {
        return getSM9EncMasterPublicKey(encMPKKeyFlag, null);
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag, String password) throws CryptoException {
        checkArgument(encMPKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            // This is the enc-key counterpart of the sign export, and the only difference is the
            // 0x100800 value.
            byte[] encode = hsmCmd.exportMasterPublicKey_SM9(encMPKKeyFlag, 0x100800, password);
            SM9refEncMasterPublicKey encMasterpublicKey = new SM9refEncMasterPublicKey();
            encMasterpublicKey.decode(encode);
            return encMasterpublicKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master public key :" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag) throws CryptoException {
        return getSM9SignMasterKeyPairG(signMPKFlag, null);
    }

    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag, String password) throws CryptoException {
        checkArgument(signMPKFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            // This returns the raw bytes from the device unchanged, with no decoding step.
            return hsmCmd.exportMasterKeyPairG_SM9(signMPKFlag, 0x100100, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master pairG :" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag) throws CryptoException {
        return getSM9EncMasterKeyPairG(encMPKKeyFlag, null);
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag, String password) throws CryptoException {
        checkArgument(encMPKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            return hsmCmd.exportMasterKeyPairG_SM9(encMPKKeyFlag, 0x100800, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master pairG :" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId) throws CryptoException {
        return generateSM9SignUserPrivateKey(signMKKeyFlag, hid, userId, null);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        // userId must be 1 to 128 bytes long. An empty or null userId is rejected.
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            // With a key index, the master private key stays on the device, so null is sent in
            // place of encoded key material.
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(signMKKeyFlag, 0x100100, null, hid, userId, password);
            SM9refSignUserPrivateKey signUserPrivateKey = new SM9refSignUserPrivateKey();
            signUserPrivateKey.decode(encode);
            return signUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate sign user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        return generateSM9SignUserPrivateKey(signMasterPrivateKey, hid, userId, null);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(signMasterPrivateKey == null, "The signMasterPrivateKey is null");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            // With an explicit master private key, the index is passed as 0 and the encoded key
            // travels with the command instead.
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(0, 0x100100, signMasterPrivateKey.encode(), hid, userId, password);
            SM9refSignUserPrivateKey signUserPrivateKey = new SM9refSignUserPrivateKey();
            signUserPrivateKey.decode(encode);
            return signUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId) throws CryptoException {
        return generateSM9EncUserPrivateKey(encMasterKeyFlag, hid, userId, null);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(encMasterKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            // This is the same as the sign case but with the enc type value 0x100800, and the
            // master key is referenced by index.
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(encMasterKeyFlag, 0x100800, null, hid, userId, password);
            SM9refEncUserPrivateKey encUserPrivateKey = new SM9refEncUserPrivateKey();
            encUserPrivateKey.decode(encode);
            return encUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        return generateSM9EncUserPrivateKey(encMasterPrivateKey, hid, userId, null);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(encMasterPrivateKey == null, "The encMasterPrivateKey is null");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            // Index 0 together with encoded key bytes selects the caller-supplied enc master
            // private key.
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(0, 0x100800, encMasterPrivateKey.encode(), hid, userId, password);
            SM9refEncUserPrivateKey encUserPrivateKey = new SM9refEncUserPrivateKey();
            encUserPrivateKey.decode(encode);
            return encUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK) throws CryptoException {
        sm9ImportSignUserPrivateKey(signUKKeyFlag, signUserPrivateKey, hid, userId, signMPK, null);
    }

    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, String password) throws CryptoException {
        // Import stores the user private key at the given index, which must be at least 1. hid,
        // userId and the master public key are accepted but not passed to the device.
        checkArgument(signUKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signUserPrivateKey == null, "The private key is null");
        try {
            hsmCmd.importUserPrivateKey_SM9(signUKKeyFlag, 0x100100, signUserPrivateKey.encode(), password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to import sign user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK) throws CryptoException {
        sm9ImportEncUserPrivateKey(encUKKeyFlag, encUserPrivateKey, hid, useId, signMPK, null);
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK, String password) throws CryptoException {
        checkArgument(encUKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(encUserPrivateKey == null, "The private key is null");
        try {
            hsmCmd.importUserPrivateKey_SM9(encUKKeyFlag, 0x100800, encUserPrivateKey.encode(), password);
        } catch (Exception e) {
            throw new CryptoException("Fail to import enc user private key:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        return sm9Sign(signMKKeyFlag, signMPK, dataHash, (String) null);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signMPK == null, "The master public key is null");
        // Only null is rejected for dataHash. Its length is not checked here.
        checkArgument(dataHash == null, "The data is null");
        try {
            // A key index selects a device-held user key, so no encoded key and no session key are
            // sent.
            return hsmCmd.sign_SM9(signMKKeyFlag, null, signMPK, null, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        return sm9Sign(signUserPrivateKey, signMPK, dataHash, (String) null);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signUserPrivateKey == null, "The user private key is null");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(dataHash == null, "The data is null");
        try {
            // Index 0 plus the encoded user private key makes the device sign with the supplied
            // key.
            return hsmCmd.sign_SM9(0, signUserPrivateKey.encode(), signMPK, null, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        return sm9Sign(signMKKeyFlag, signMPK, sessionKey, dataHash, null);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signMPK == null, "The master public key is null");
        // The precomputed pairing value for signing must be exactly 1536 bytes. Any other length,
        // or null, is rejected.
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(dataHash == null, "The data is null");
        try {
            // The same device call as the plain sign, but with the precomputed sessionKey supplied
            // in place of null.
            return hsmCmd.sign_SM9(signMKKeyFlag, null, signMPK, sessionKey, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        return sm9Sign(signUserPrivateKey, signMPK, dataHash, (String) null);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signUserPrivateKey == null, "The user private key is null");
        checkArgument(signMPK == null, "The master public key is null");
        // The same 1536-byte length rule applies when signing with an explicit user private key.
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(dataHash == null, "The data is null");
        try {
            return hsmCmd.sign_SM9(0, signUserPrivateKey.encode(), signMPK, sessionKey, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature) throws CryptoException {
        return sm9Verify(hid, userId, signMPK, dataHash, signature, null);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature, String password) throws CryptoException {
        // Verification needs the signer's identity: a userId of 1 to 128 bytes and its hid, plus
        // the master public key.
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(dataHash == null, "The data is null");
        checkArgument(signature == null, "The signature is null");
        try {
            return hsmCmd.verify_SM9(hid, userId, signMPK, null, dataHash, signature, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 verify:" + e.getMessage(), e);
        }
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature) throws CryptoException {
        return sm9Verify(hid, userId, signMPK, sessionKey, data, signature, null);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature, String password) throws CryptoException {
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(signMPK == null, "The master public key is null");
        // The precomputed value for verification is also fixed at 1536 bytes.
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(data == null, "The data is null");
        checkArgument(signature == null, "The signature is null");
        try {
            return hsmCmd.verify_SM9(hid, userId, signMPK, sessionKey, data, signature, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 verify:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] receiverUserId, SM9refEncMasterPublicKey encMasterPKKey, byte[] plainData) throws CryptoException {
        return sm9Encrypt(hid, cipherType, receiverUserId, encMasterPKKey, plainData, (String)null);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] dataToBeEncrypted, String password) throws CryptoException {
        // cipherType may only be 0 or 1. Every other value is rejected.
        checkArgument(cipherType, new int[]{0, 1}, "The encMode should be 0 or 1");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(encMasterPKKey == null, "The master public key is null");
        checkArgument(dataToBeEncrypted == null, "The data is null");
        try {
            // No precomputed value is supplied in this variant, so null is passed for sessionKey.
            return hsmCmd.encrypt_SM9(hid, cipherType, userId, encMasterPKKey, null, dataToBeEncrypted, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:" + e.getMessage(), e);
        }
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data) throws CryptoException {
        return sm9Encrypt(hid, cipherType, userId, encMasterPKKey, sessionKey, data, null);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data, String password) throws CryptoException {
        checkArgument(cipherType, new int[]{0, 1}, "The encMode should be 0 or 1");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(encMasterPKKey == null, "The master public key is null");
        // For encryption, the precomputed value is 384 bytes, not the 1536 bytes used by sign and
        // verify.
        checkArgument(sessionKey == null || sessionKey.length != 384, "The pairG length should be 384");
        checkArgument(data == null, "The data is null");
        try {
            return hsmCmd.encrypt_SM9(hid, cipherType, userId, encMasterPKKey, sessionKey, data, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] sm9Decrypt(int userIndex, byte[] userId, int cipherType, SM9refCipher cipher) throws CryptoException {
        // The decrypt overload without a password forwards null as the password, like the other
        // overloads.
        return sm9Decrypt(userIndex, userId, cipherType, cipher, null);
    }
}
