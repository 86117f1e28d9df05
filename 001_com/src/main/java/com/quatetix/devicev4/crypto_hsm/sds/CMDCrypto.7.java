package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.util.ECDSAUtil;
import com.quatetix.devicev4.util.HashUtil;
import com.quatetix.devicev4.util.SymmetryUtil;
import com.quatetix.devicev4.util.encoders.Base64;
import java.util.Arrays;

/**
 * Adapts the key-management, hash and session-key calls onto HSMCmd, checking arguments first and
 * rewrapping CryptoException messages with the name of the operation.
 */
public class CMDCrypto extends AbstractCrypto {

    /**
     * Largest number of bytes sent to the device in one hashUpdate, SDF_Encrypt or SDF_Decrypt
     * call. Longer input is split into pieces of this size plus one shorter tail.
     */
    private int packageSize = 8000;

    private HSMCmd hsmCmd;

    @Override
    public byte[] getECDSAPublicKey_BC_Bip(int uiKeyIndex, byte[] keyPath) throws CryptoException {
        // The boolean form of checkArgument rejects when its condition is true. The (value, min,
        // null) form sets only a lower bound, so any index of 1 or more passes here.
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(keyPath, 1, (Integer) null, "keyPath is null");
        try {
            return hsmCmd.getECDSAPubKey_BC_Bip(uiKeyIndex, keyPath);
        } catch (CryptoException e) {
            throw new CryptoException("getECDSAPublicKey_BC_Bip error: " + e.getMessage());
        }
    }

    @Override
    public byte[] getECDSAPublicKey_BC_Bip_Ex(int uiKeyIndex, int keyType, byte[] keyPath) throws CryptoException {
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        // keyType is only held to be at least 1. Unlike generateECDSAKeyPair, it is passed to the
        // device without being mapped.
        checkArgument(keyType, 1, (Integer) null, "mode should be bigger than 0");
        checkArgument(keyPath, 1, (Integer) null, "keyPath is null");
        try {
            return hsmCmd.getECDSAPubKey_BC_Bip_Ex(uiKeyIndex, keyType, keyPath);
        } catch (CryptoException e) {
            throw new CryptoException("getECDSAPublicKey_BC_Bip_Ex error: " + e.getMessage());
        }
    }

    @Override
    public void generateECDSAKeyPair(int uiKeyIndex, int keyType, int keyLength, int algoIdentifier, byte[] pin) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        // Only the PIN length is checked here, 8 to 16 bytes. The device decides whether the PIN
        // is correct.
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        // Only 2, 1 and 7 are accepted. The mapping below relies on this, because any value other
        // than 2 or 1 falls through to the last branch.
        checkArgument(keyType, new int[]{2, 1, 7},
                "Illegal keyType parameter(%s)", keyType);
        // Both helper results are negated, so the call is rejected when the curve or the key
        // length is not one ECDSAUtil accepts. The key length is checked against the chosen curve.
        checkArgument(!ECDSAUtil.checkCurveType(algoIdentifier), "Illegal ECDSA curve parameters(%s)", algoIdentifier);
        checkArgument(!ECDSAUtil.checkKeyLength(algoIdentifier, keyLength), "Illegal ECDSA key parameters(%s)", keyLength);

        // map the requested key type to the device's ECDSA algorithm id
        if (keyType == 2) {
            keyType = 524800;
        } else if (keyType == 1) {
            keyType = 524544;
        } else {
            keyType = 524288;
        }

        try {
            hsmCmd.generateECDSAKeyPair(uiKeyIndex, keyType, keyLength, algoIdentifier, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Generate ECDSAKeyPair error " + e.getMessage());
        }

    }

    @Override
    public void generateKey(int keyIndex, int keySize, byte[] pin) throws CryptoException {

        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        // Only these four key sizes pass. Any other value is rejected before the device is called.
        checkArgument(keySize, new int[]{64, 128, 192, 256},
                "Not support keySize  : %s", keySize);

        try {
            hsmCmd.generateKey(keyIndex, keySize, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Generate KEK error " + e.getMessage());
        }
    }

    @Override
    public void deleteKey(int uiKeyIndex, byte[] pin) throws CryptoException {
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);

        try {
            hsmCmd.deleteKey(uiKeyIndex, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Delete KEK error " + e.getMessage());
        }
    }


    @Override
    public void deleteECDSAKeyPair(int uiKeyIndex, int keyType, byte[] pin) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        // Must stay in step with generateECDSAKeyPair, so that a deletion maps to the same device
        // id the pair was created under.
        checkArgument(keyType, new int[]{2, 1, 7},
                "Illegal keyType parameter(%s)", keyType);

        // map the requested key type to the device's ECDSA algorithm id
        if (keyType == 2) {
            keyType = 524800;
        } else if (keyType == 1) {
            keyType = 524544;
        } else {
            keyType = 524288;
        }

        try {
            hsmCmd.deleteECDSAKeyPair(uiKeyIndex, keyType, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Delete ECDSA keyPair error " + e.getMessage());
        }
    }

    @Override
    public void setKeyAccessRight(int uiKeyIndex, int keyType, byte[] pinOld, byte[] pinNew) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(
                keyType,
                new int[]{1, 7},
                "KeyType should be KEY_TYPE_ECDSA or KEY_TYPE_KEK, but is %s",
                keyType);
        checkArgument(pinOld, 8, 16, "The length of pinOld should be %s-%s", 8, 16);
        checkArgument(pinNew, 8, 16, "The length of pinNew should be %s-%s", 8, 16);

        // Type 7 is mapped the same way as in the ECDSA methods. Type 1 is sent as 1, unchanged.
        if (keyType == 7) {
            keyType = 524288;
        } else {
            keyType = 1;
        }

        try {
            hsmCmd.setKeyAccessRight(uiKeyIndex, keyType, pinOld, pinNew);
        } catch (CryptoException e) {
            throw new CryptoException("Set Key pin error " + e.getMessage());
        }
    }

    @Override
    public void importECDSAKeyPair(int version, int rsaKeyIndex, int rsaKeyType, int ecdsaKeyIndex, int ecdsaKeyType, byte[] pin,
                                   int symmetricAlg, byte[] symEncECCPrivateKey, byte[] ecdsaPublicKey, byte[] symmetricKey) throws CryptoException {
        // These integer forms require the exact value given: version must be 1, and symmetricAlg
        // below must be 1025.
        checkArgument(version, 1, "The version should be 1");
        checkArgument(rsaKeyIndex, 1, (Integer) null, "Illegal rsaKeyIndex(%s)", rsaKeyIndex);
        checkArgument(rsaKeyType,
                new int[]{65536, 65792, 66048},
                "rsaKeyType should be SGD_RSA or SGD_RSA_SIGN or SGD_RSA_ENC");
        checkArgument(ecdsaKeyIndex, 1, (Integer) null, "Illegal ecdsaKeyIndex(%s)", ecdsaKeyIndex);
        // Unlike generateECDSAKeyPair, this method expects the device ids themselves, not the
        // short codes 2, 1 and 7.
        checkArgument(ecdsaKeyType,
                new int[]{524288, 524544, 524800},
                "ecdsaKeyType should be SGD_ECDSA or SGD_ECDSA_SIGN or SGD_ECDSA_ENC");
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        checkArgument(symmetricAlg, 1025, "The version should be SGD_AES_ECB");
        checkArgument(symEncECCPrivateKey, 1, (Integer) null, "The symEncryptedECDSAPrivateKey should not be null");
        checkArgument(ecdsaPublicKey, 1, (Integer) null, "The ecdsaPublicKey should not be null");
        checkArgument(symmetricKey, 1, (Integer) null, "The rsaEncryptedSymKey should not be null");

        try {
            hsmCmd.importECDSAKeyPair(version, rsaKeyIndex, rsaKeyType, ecdsaKeyIndex, ecdsaKeyType,
                    pin, symmetricAlg, symEncECCPrivateKey, ecdsaPublicKey, symmetricKey);
        } catch (CryptoException e) {
            throw new CryptoException("import ECDSA KeyPair error " + e.getMessage());
        }
    }

    @Override
    public byte[] hash(int algId, byte[] publicKey_X_Y, byte[] userID, byte[] data) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        // publicKey_X_Y and userID may be null. When either is present, the key must be exactly
        // SM2refPublicKey.sizeof() bytes and the ID at most 256 bytes.
        checkArgument(publicKey_X_Y != null && publicKey_X_Y.length != SM2refPublicKey.sizeof(), "The length of pubKey must be %s", SM2refPublicKey.sizeof());
        checkArgument(userID != null && userID.length > 256, "The length of id should not be more than %s", 256);
        checkArgument(data, 1, (Integer) null, "Input data is null.");

        try {
            return hsmCmd.hash(algId, publicKey_X_Y, userID, data);
        } catch (CryptoException e) {
            throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                    + " error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] hashInit(int algId, byte[] userID, byte[] publicKey_X_Y) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument(publicKey_X_Y != null && publicKey_X_Y.length != SM2refPublicKey.sizeof(), "The length of pubKey must be %s", SM2refPublicKey.sizeof());
        checkArgument(userID != null && userID.length > 256, "The length of id should not be more than %s", 256);

        try {
            return hsmCmd.hashInit(algId, userID, publicKey_X_Y);
        } catch (CryptoException e) {
            throw new CryptoException("Hash init error " + e.getMessage());
        }
    }

    @Override
    public byte[] hashUpdate(int algId, byte[] data, byte[] hashHandle) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument(data, 1, (Integer) null, "Input data is null.");
        // The null check has to come before the copy below, which would otherwise throw
        // NullPointerException.
        checkArgument((hashHandle == null), "hashHandle is null");

        // Works on a copy, so the caller's hashHandle array is never overwritten. The state
        // returned by each device call is fed into the next call.
        byte[] outData = Arrays.copyOfRange(hashHandle, 0, hashHandle.length);

        // Example: 20000 bytes are sent as 8000, 8000 and then 4000. Input of exactly 8000 bytes
        // takes the single-call path.
        if (data.length > packageSize) {
            int offset = 0;
            int sendLen = data.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];

            while (sendLen > 0) {
                // The tail gets a buffer of its exact size, so that no bytes left over from the
                // previous piece are hashed.
                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                }
                System.arraycopy(data, offset, block, 0, blockSize);

                try {
                    outData = hsmCmd.hashUpdate(algId, block, outData);
                } catch (CryptoException e) {
                    throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                            + " error: " + e.getMessage(), e);
                }
                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            try {
                outData = hsmCmd.hashUpdate(algId, data, outData);
            } catch (CryptoException e) {
                throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                        + " error: " + e.getMessage(), e);
            }
        }

        // The caller must pass the returned state to the next hashUpdate or to hashFinal, not the
        // handle it passed in.
        return outData;
    }

    @Override
    public byte[] hashFinal(int algId, byte[] hashHandle) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument((hashHandle == null), "hashHandle is null");

        try {
            return hsmCmd.hashFinal(algId, hashHandle);
        } catch (CryptoException e) {
            throw new CryptoException("Hash final error " + e.getMessage());
        }
    }


    @Override
    public long SDF_DecAndCalculateMAC_Init(int keyIndex, int keyType) throws CryptoException {
        // Every call to these SDF_DecAndCalculateMAC methods throws. They are not available
        // through this class.
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public long SDF_DecAndCalculateMAC_Update(long hInstance, byte[] encData) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC_Final(long hInstance) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC(int keyIndex, int keyType, byte[] encData) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }


    @Override
    public byte[] SWC_AML_Encrypt_GCM(int uiAsymmetricAlgID
            , int uiAsymmetricKeyIndex
            , byte[] pucAsymmetricPrivateKey
            , int uiMode
            , byte[] pucEpin
            , byte[] pucErc
            , byte[] pucRs
            , byte[] pucU
            , int uiAlgID
            , int uiSymmetricKeyIndex
            , byte[] pucSymmetricKey
            , byte[] pucIV
            , byte[] pucAAD) throws CryptoException {
        checkArgument(uiAsymmetricAlgID, new int[]{131072, 132096, 131328},
                "Illegal asymmetricAlg parameter(%08x)", uiAsymmetricAlgID);
        // An index of 0 means the private key is passed in pucAsymmetricPrivateKey. A positive
        // index means a key held by the device, and then the array must be null.
        checkArgument(uiAsymmetricKeyIndex, 0, (Integer) null, "Illegal asymmetricKeyIndex parameter(%s)", uiAsymmetricKeyIndex);
        checkArgument((uiAsymmetricKeyIndex == 0) && ((pucAsymmetricPrivateKey == null) || (pucAsymmetricPrivateKey.length != SM2refPrivateKey.sizeof())), "Illegal asymmetricPrivateKey.");
        checkArgument((uiAsymmetricKeyIndex > 0) && ((pucAsymmetricPrivateKey != null)), "Illegal asymmetricPrivateKey.");
        checkArgument(uiMode, new int[]{258, 514, 1026, 2050, 8194}, "Illegal mode parameter(%s)", uiMode);
        checkArgument(pucEpin, 1, (Integer) null, "Illegal Epin(null).");
        checkArgument(pucErc, 1, (Integer) null, "Illegal Erc(null).");
        // Erc is given Base64-encoded, and only the decoded bytes are forwarded to the device.
        byte[] pucErcOriginal = Base64.decode(pucErc);
        checkArgument(pucRs, 1, (Integer) null, "Illegal Rs(null).");
        checkArgument(pucU, 1, 64, "Illegal U , should be 1-64");
        checkArgument(uiAlgID, 8256, "Illegal uiAlgID parameter(%08x)", uiAlgID);
        checkArgument(uiSymmetricKeyIndex, 0, (Integer) null, "Illegal symmetricKeyIndex parameter(%s)", uiSymmetricKeyIndex);
        // The symmetric key follows the same rule: index 0 requires a non-empty pucSymmetricKey,
        // and a positive index requires null.
        checkArgument((uiSymmetricKeyIndex == 0) && ((pucSymmetricKey == null || pucSymmetricKey.length < 1)), "Illegal symmetricKey.");
        checkArgument((uiSymmetricKeyIndex > 0) && ((pucSymmetricKey != null)), "Illegal symmetricKey.");
        checkArgument(pucIV, 1, (Integer) null, "Illegal iv(null).");
        checkArgument(pucAAD, 1, (Integer) null, "Illegal aad(null).");
        try {
            return hsmCmd.swcAmlEncryptGCM(uiAsymmetricAlgID, uiAsymmetricKeyIndex, pucAsymmetricPrivateKey, uiMode, pucEpin, pucErcOriginal, pucRs, pucU, uiAlgID, uiSymmetricKeyIndex, pucSymmetricKey, pucIV, pucAAD);
        } catch (CryptoException e) {
            // The device's message is kept unchanged, and the cause is attached.
            throw new CryptoException(e.getMessage(), e);
        }
    }

    @Override
    public int SDF_GenerateKeyWithIPK_ECC(int uiIPKIndex, int uiKeyBits, SM2refCipher cipher, byte[] hk) throws CryptoException {

        checkArgument(uiIPKIndex, 1, (Integer) null, "Illegal key index(%s)", uiIPKIndex);
        checkArgument(uiKeyBits, new int[]{64, 128, 192, 256, 512}, "Key bits should be 64 or 128 or 192 or 256 or 512,but is %s", uiKeyBits);
        checkArgument(cipher == null, "Key cipher should not be null");
        // The two-argument integer form requires an exact length, so hk must be exactly 8 bytes.
        checkArgument(hk, 8, "Key handle size should be 8");

        // Filled by the device. cipher is updated only when ret is 0, and it is left untouched on
        // a non-zero return.
        byte[] cipherInBytes = new byte[cipher.size()];

        int ret = hsmCmd.generateKeyWithIPK(132096, uiIPKIndex, uiKeyBits, cipherInBytes, hk);

        if (ret == 0) {
            cipher.decode(cipherInBytes);
        }

        // A non-zero device code is returned, not thrown.
        return ret;
    }


    @Override
    public int SDF_ImportKeyWithISK_ECC(int uiISKIndex, SM2refCipher cSymKey, byte[] hk) throws CryptoException {

        checkArgument(uiISKIndex, 1, (Integer) null, "Illegal key index(%s)", uiISKIndex);
        checkArgument(cSymKey == null, "Key cipher should not be null");
        checkArgument(hk, 8, "Key handle size should be 8");
        byte[] cSymKeyInBytes = cSymKey.encode();

        return hsmCmd.importKeyWithISK(132096, uiISKIndex, cSymKeyInBytes, hk);
    }


    @Override
    public int SDF_DestroyKey(byte[] hk) throws CryptoException {
        checkArgument(hk, 8, "Key handle size should be 8");

        return hsmCmd.destroySessionKey(hk);
    }


    @Override
    public int SDF_Encrypt(byte[] hk, int algID, byte[] iv, byte[] data, byte[] encData) throws CryptoException {

        checkArgument(hk, 8, "Key handle size should be 8");
        checkArgument(!SymmetryUtil.isRightAlg(algID), "Illegal GBAlgorithmID_SGD: %08x", algID);
        checkArgument(!SymmetryUtil.isRightIV(algID, iv), "Illegal IV parameter");
        checkArgument(!SymmetryUtil.isRightInput(algID, data), "Integer multiple of the non grouped length of the input data");
        // The output array must already be the same length as data, because the result is copied
        // into it.
        checkArgument(encData, data.length, "The encData's length should be equals data's length");

        // The IV is cloned because it is overwritten while chaining pieces. The caller's iv
        // therefore stays unchanged. With a null IV, zero bytes are chained.
        byte[] outData = iv == null ? new byte[0] : iv.clone();
        if (data.length > packageSize) {
            int offset = 0;
            int sendLen = data.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];
            byte[] outBlock = new byte[packageSize];
            while (sendLen > 0) {

                // The tail gets buffers of its exact size. This keeps outBlock.length equal to the
                // number of bytes produced when the chaining IV is taken from it.
                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                    outBlock = new byte[blockSize];
                }
                System.arraycopy(data, offset, block, 0, blockSize);

                int iRet;
                try {
                    iRet = hsmCmd.encryptWithSessionKey(hk, algID, outData, block, outBlock);
                } catch (CryptoException e) {
                    throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "encrypt error: " + e.getMessage(), e);
                }
                if (iRet != 0) {
                    // On a device error, encData may already hold the earlier pieces.
                    return iRet;
                }
                System.arraycopy(outBlock, 0, encData, offset, blockSize);
                // chain: the last cipher block becomes the IV of the next package
                System.arraycopy(outBlock, outBlock.length - outData.length, outData, 0, outData.length);

                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            int iRet;
            try {
                iRet = hsmCmd.encryptWithSessionKey(hk, algID, outData, data, encData);
            } catch (CryptoException e) {
                throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "encrypt error: " + e.getMessage(), e);
            }
            if (iRet != 0) {
                return iRet;
            }
        }

        return 0;
    }


    @Override
    public int SDF_Decrypt(byte[] hk, int algID, byte[] iv, byte[] encData, byte[] decData) throws CryptoException {
        checkArgument(hk, 8, "Key handle size should be 8");
        checkArgument(!SymmetryUtil.isRightAlg(algID), "Illegal GBAlgorithmID_SGD: %08x", algID);
        checkArgument(!SymmetryUtil.isRightIV(algID, iv), "Illegal IV parameter");
        checkArgument(!SymmetryUtil.isRightInput(algID, encData), "Integer multiple of the non grouped length of the input data");
        // decData must be the same length as encData.
        checkArgument(decData, encData.length, "The encData's length should be equals data's length");

        // Decryption chains on the input ciphertext, not the output. The clone keeps the caller's
        // iv unchanged.
        byte[] outData = iv == null ? new byte[0] : iv.clone();
        if (encData.length > packageSize) {
            int offset = 0;
            int sendLen = encData.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];
            byte[] outBlock = new byte[packageSize];
            while (sendLen > 0) {

                // As in SDF_Encrypt, block is reallocated for the tail, so block.length marks
                // where the chaining IV is taken from.
                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                    outBlock = new byte[blockSize];
                }

                System.arraycopy(encData, offset, block, 0, blockSize);

                int iRet;
                try {
                    iRet = hsmCmd.decryptWithSessionKey(hk, algID, outData, block, outBlock);
                } catch (CryptoException e) {
                    throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "decrypt error: " + e.getMessage(), e);
                }
                if (iRet != 0) {
                    return iRet;
                }
                System.arraycopy(outBlock, 0, decData, offset, blockSize);
                // chain: the last cipher block of the input becomes the IV of the next package
                System.arraycopy(block, block.length - outData.length, outData, 0, outData.length);

                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            int iRet;
            try {
                iRet = hsmCmd.decryptWithSessionKey(hk, algID, outData, encData, decData);
            } catch (CryptoException e) {
                throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "decrypt error: " + e.getMessage(), e);
            }
            if (iRet != 0) {
                return iRet;
            }
        }

        return 0;
    }
}
