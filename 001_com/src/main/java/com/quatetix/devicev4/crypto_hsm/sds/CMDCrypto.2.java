package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.util.SymmetryUtil;

/**
 * 运算类的指令实现。
 */
public class CMDCrypto extends AbstractCrypto {

    /**
     * The command channel that does every device operation in this class.
     */
    private HSMCmd hsmCmd;//指令
    /**
     * The largest number of bytes sent to the device in one symmetric cipher call. cipher() splits
     * anything longer.
     */
    private int packageSize = 8000;//每次最大操作8K数据

    @Override
    public byte[] sm2Decrypt(int SM2Index, int keyType, SM2refCipher refCipher, String userKey) throws CryptoException {
        // Internal key indexes start at 1, with no upper bound set here.
        checkArgument(SM2Index, 1, null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(refCipher == null, "refCipher is null");

        // keyType 2 selects 132096 and keyType 1 selects 131328. The same mapping is repeated in
        // every internal SM2 operation.
        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        byte[] plainText;
        try {
            plainText = hsmCmd.sm2Decrypt(keyKind, SM2Index, null, refCipher,userKey);
            return plainText;
        } catch (CryptoException e) {
            // The original exception is kept as the cause. Only the message gains the key index.
            throw new CryptoException("Inner SM2(No." + SM2Index + ") decrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher) throws CryptoException {
        return this.sm2Decrypt(refPriKey, refCipher, null);
    }

    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher, String userKey) throws CryptoException {
        checkArgument(refPriKey == null, "refPrivateKey is null");
        checkArgument(refCipher == null, "refCipher is null");
        byte[] plainText;

        try {
            // An external private key always uses 131328 with index 0, whatever kind of key it is.
            plainText = hsmCmd.sm2Decrypt(131328, 0, refPriKey, refCipher, userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 decrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText) throws CryptoException {
        return this.sm2Encrypt(keyIndex, keyType, pPlainText, null);
    }

    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText, String userKey) throws CryptoException {
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pPlainText == null || pPlainText.length == 0, "Input data is null");
        // Plaintext for SM2 encryption must be between 1 and 30720 bytes.
        checkArgument(pPlainText, 1, 30720, "Input length too long(136) error (%s)", pPlainText.length);

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        SM2refCipher sm2Cipher;
        try {


            sm2Cipher = hsmCmd.sm2Encrypt(keyKind, keyIndex, null, pPlainText, userKey);
            return sm2Cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + keyIndex + ")encrypt error: " + e.getMessage(), e);
        }

    }

    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText) throws CryptoException {
        return this.sm2Encrypt(refPubKey, pPlainText, null);
    }

    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText, String userKey) throws CryptoException {
        checkArgument(refPubKey == null, "refPublicKey is null");
        checkArgument(pPlainText == null || pPlainText.length == 0, "Input operation data is null.");
        checkArgument(pPlainText, 1, 30720, "Input length too long(136) error (%s)", pPlainText.length);

        SM2refCipher sm2Cipher;
        try {

            sm2Cipher = hsmCmd.sm2Encrypt(131328, 0, refPubKey, pPlainText, userKey);
            return sm2Cipher;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 encrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData) throws CryptoException {
        return this.sm2Sign(SM2Index,keyType,pOpData,null);
    }

    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData, String userKey) throws CryptoException {
        checkArgument(SM2Index, 1, null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        // Sign input must be exactly 32 bytes, which means a digest computed before this call
        // rather than raw data.
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        SM2refSignature refSignature;
        try {


            refSignature = hsmCmd.sm2Sign(keyKind, SM2Index, null, pOpData,userKey);
            return refSignature;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + SM2Index + ") sign error: " + e.getMessage(), e);
        }
    }

    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData) throws CryptoException {
        return this.sm2Sign(refPriKey,pOpData,null);
    }

    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData, String userKey) throws CryptoException {
        checkArgument(refPriKey == null, "refPrivateKey is null");
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        // Same 32-byte rule as for internal-key signing.
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        SM2refSignature refSignature;
        try {

            refSignature = hsmCmd.sm2Sign(131328, 0, refPriKey, pOpData, userKey);
            return refSignature;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 sign error: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        return this.sm2Verify(SM2Index,keyType,pOpData,refSignature,null);
    }

    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        checkArgument(SM2Index, 1, null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        // Verify takes the same 32-byte digest that was signed.
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        checkArgument(refSignature == null, "refSig is null.");

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        boolean boolRslt;
        try {


            boolRslt = hsmCmd.sm2Verify(keyKind, SM2Index, null, pOpData, refSignature, userKey);
            return boolRslt;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + SM2Index + ") verify error: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        return this.sm2Verify(refPubKey,pOpData, refSignature,null);
    }

    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        checkArgument(refPubKey == null, "refPublicKey is null");
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        checkArgument(refSignature == null, "refSig is null.");

        boolean boolRslt;
        try {

            boolRslt = hsmCmd.sm2Verify(131328, 0, refPubKey, pOpData, refSignature, userKey);
            return boolRslt;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 verify error: " + e.getMessage(), e);
        }
    }

    @Override
    public void generateKey(int symKeyIndex, int keyLength) throws CryptoException {
        // The String cast picks the userKey overload when null is passed.
        this.generateKey(symKeyIndex,keyLength,(String) null);
    }

    @Override
    public void generateKey(int symKeyIndex, int keyLength, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, null, "Illegal keyIndex parameter(%s)", symKeyIndex);
        // Key length is in bits and must be 64, 128, 192 or 256.
        checkArgument(keyLength, new int[]{8 * 8, 16 * 8, 24 * 8, 32 * 8}, "Illegal keySize parameter(need 64, 128, 192, 256)(%s)", keyLength);

        try {
            hsmCmd.generateKey(keyLength, symKeyIndex,userKey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate(No." + symKeyIndex + " KeySize:" + keyLength + ") Key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data) throws CryptoException {
        return this.encrypt(symAlgoID,symKey,iv,data,null);
    }

    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data, String userKey) throws CryptoException {
        checkArgument(symKey == null || symKey.length == 0, "key is null");
        // Key length is in bytes and must be 8, 16, 24 or 32. This check applies only to keys
        // passed by value.
        checkArgument(symKey, new int[]{8, 16, 24, 32}, "Illegal key length need(8,16,24,32) error(%s)", symKey.length);

        try {
            byte[] cipher;
            // Index 0 marks an external key for cipher().
            cipher = this.cipher(true, symAlgoID, 0, symKey, iv, data,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("External key(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")encrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher) throws CryptoException {
        return this.decrypt(symAlgoID,symKey,iv,cipher,null);
    }

    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        checkArgument(symKey == null || symKey.length == 0, "key is null");
        checkArgument(symKey, new int[]{8, 16, 24, 32}, "Illegal key length need(8,16,24,32) error(%s)", symKey.length);

        byte[] data;
        try {
            data = this.cipher(false, symAlgoID, 0, symKey, iv, cipher,userKey);
            return data;
        } catch (CryptoException e) {
            throw new CryptoException("External key(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")decrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data) throws CryptoException {
        return this.encrypt(symAlgoID,symKeyIndex,iv,data,null);
    }

    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, null, "Illegal keyIndex parameter(%s)", symKeyIndex);

        byte[] cipher;
        try {
            // keyValue is null here, so the device uses the stored key at symKeyIndex.
            cipher = this.cipher(true, symAlgoID, symKeyIndex, null, iv, data,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Inner key(" + symKeyIndex + ")(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")encrypt error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher) throws CryptoException {
        return this.decrypt(symAlgoID,symKeyIndex,iv,cipher,null);
    }

    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, null, "Illegal keyIndex parameter(%s)", symKeyIndex);

        byte[] data;
        try {
            data = this.cipher(false, symAlgoID, symKeyIndex, null, iv, cipher,userKey);
            return data;
        } catch (CryptoException e) {
            throw new CryptoException("Inner key(No." + symKeyIndex + ")(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")decrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * 对称加解密，数据超过packageSize时分包运算
     *
     * @param encrypt  true加密，false解密
     * @param algo     算法id
     * @param keyIndex 内部密钥索引
     * @param keyValue 外部密钥值
     * @param iv       初始化向量
     * @param data     输入数据
     * @param userKey  用户密钥
     * @return 运算结果
     * @throws CryptoException 参数错误或运算失败
     */
    private byte[] cipher(boolean encrypt, int algo, int keyIndex, byte[] keyValue, byte[] iv, byte[] data, String userKey) throws CryptoException {
        // All checks run before any device call. A bad algorithm, IV or input length therefore
        // fails fast, without a partial result.
        checkArgument(!SymmetryUtil.isRightAlg(algo), "Illegal GBAlgorithmID_SGD:%08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");
        // Input must be a whole number of blocks for the algorithm. This also keeps every piece
        // but the last at packageSize, which is 8000 bytes.
        checkArgument(!SymmetryUtil.isRightInput(algo, data), "Integer multiple of the non grouped length of the input data");

        byte[] cipher;
        // The caller's iv is cloned, so the chaining updates made during piecewise processing
        // never reach the caller's array. A null iv becomes an empty array so the device calls
        // always get a non-null value.
        byte[] currentIV = (iv == null) ? new byte[0] : iv.clone();
        // Inputs longer than packageSize go to the device in pieces, and each piece is written
        // back at the same offset it was read from. For example, 20000 bytes with packageSize 8000
        // go as 8000, 8000 and 4000 bytes, at offsets 0, 8000 and 16000.
        if (data.length > packageSize) {
            int currentSize = packageSize;
            byte[] dataPart = new byte[currentSize];
            // The result buffer is sized to the input. Each piece's output is taken as exactly
            // currentSize bytes, so the output length is assumed to equal the input length.
            byte[] resultData = new byte[data.length];
            // length counts the bytes still left, so data.length - length is the offset of the
            // current piece.
            for (int length = data.length; length > 0; length -= currentSize) {
                // Only the last piece can be shorter. It gets its own right-sized buffer so no
                // stale bytes from the previous piece are sent.
                if (length < currentSize) {
                    currentSize = length;
                    dataPart = new byte[currentSize];
                }
                System.arraycopy(data, data.length - length, dataPart, 0, currentSize);
                if (encrypt) {
                    cipher = hsmCmd.encrypt(algo, keyIndex, keyValue, currentIV, dataPart,userKey);
                } else {
                    cipher = hsmCmd.decrypt(algo, keyIndex, keyValue, currentIV, dataPart,userKey);
                }
                // Before the next piece, the IV is carried forward from this piece's input and
                // output. This lets a chained mode give the same result as a single call.
                SymmetryUtil.setIv(encrypt, algo, currentIV, dataPart, cipher);
                System.arraycopy(cipher, 0, resultData, data.length - length, currentSize);
            }
            return resultData;
        } else {
            // Small inputs skip splitting and return the device output as is.
            if (encrypt) {
                return hsmCmd.encrypt(algo, keyIndex, keyValue, currentIV, data,userKey);
            } else {
                return hsmCmd.decrypt(algo, keyIndex, keyValue, currentIV, data,userKey);
            }
        }
    }

    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        return this.encrypt_add(algo,keyValue,iv,data,add,null);
    }

    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        // Authenticated modes are checked with isRightAlgCM rather than isRightAlg. The input is
        // not split, and it need not be a multiple of the block size.
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyValue == null || keyValue.length == 0, "key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");
        byte[] cipher;
        try {
            // The add data is passed through without a null check.
            cipher = hsmCmd.encryptAdditional(algo, 0, keyValue, iv, data, add,userKey);
            return cipher;
        } catch (CryptoException e) {
            // Unlike the plain cipher methods, this wrap does not keep the original exception as
            // the cause.
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) encryption error:" + e.getMessage());
        }
    }

    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        return this.decrypt_add(algo,keyValue, iv, cipher,add,null);
    }

    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyValue == null || keyValue.length == 0, "key is null");
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");

        try {
            byte[] plainText = hsmCmd.decryptAdditional(algo, 0, keyValue, iv, cipher, add,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) decyption error:" + e.getMessage());
        }
    }


    /**
     * 内部密钥认证加密
     *
     * @param algo     算法id
     * @param keyIndex 内部密钥索引
     * @param iv       初始化向量
     * @param data     原文
     * @param add      附加数据
     * @return 密文
     * @throws CryptoException 参数错误或运算失败
     */
    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        return this.encrypt_add(algo,keyIndex,iv,data,add,null);
    }


    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        byte[] cipher;
        try {
            // A null key value with a positive index selects the internal key.
            cipher = hsmCmd.encryptAdditional(algo, keyIndex, null, iv, data, add,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) encrytption error:" + e.getMessage());
        }
    }

    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        return this.decrypt_add(algo, keyIndex, iv, cipher,add,null);
    }

    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyIndex, 1, null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");

        try {
            byte[] plainText = hsmCmd.decryptAdditional(algo, keyIndex, null, iv, cipher, add,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) decryption error:" + e.getMessage());
        }
    }

    //xts

    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText) throws CryptoException {
        return this.encrypt_xts(algorithm,key1,key2,iv,plainText,null);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        // XTS needs two internal keys, and both indexes must be at least 1.
        checkArgument(key1, 1, null, "Illegal keyIndex1 parameter(%s)", key1);
        checkArgument(key2, 1, null, "Illegal keyIndex2 parameter(%s)", key2);
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(plainText == null || plainText.length == 0, "Input operation data is null.");
        // XTS input must be a whole number of blocks. It is sent in a single call, without the
        // piecewise handling that cipher() does.
        checkArgument(!SymmetryUtil.isRightInput(algorithm, plainText), "Integer multiple of the non grouped length of the input data");

        byte[] cipherText;
        try {
            // Null key values tell the device to use the two stored keys.
            cipherText = hsmCmd.encryptXTS(algorithm, key1, key2, null, null, iv, plainText,userKey);
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) encrypt_xts error:" + e.getMessage());
        }
        return cipherText;
    }

    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText) throws CryptoException {
        return this.encrypt_xts(algorithm, key1, key2, iv, plainText,null);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        checkArgument(key1 == null || key1.length == 0, "key1 is null");
        checkArgument(key2 == null || key2.length == 0, "key2 is null");
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(plainText == null || plainText.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algorithm, plainText), "Integer multiple of the non grouped length of the input data");

        byte[] cipherText;
        try {

            // Indexes 0 and 0 select the two keys passed by value.
            cipherText = hsmCmd.encryptXTS(algorithm, 0, 0, key1, key2, iv, plainText,userKey);
            return cipherText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) encrypt_xts error:" + e.getMessage());
        }
    }

    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText) throws CryptoException {
        return this.decrypt_xts(algorithm, key1, key2, iv, cipherText,null);
    }

    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText, String userKey) throws CryptoException {
        checkArgument(key1, 1, null, "Illegal keyIndex1 parameter(%s)", key1);
        checkArgument(key2, 1, null, "Illegal keyIndex2 parameter(%s)", key2);
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(cipherText == null || cipherText.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algorithm, cipherText), "Integer multiple of the non grouped length of the input data");

        byte[] plainText;
        try {
            plainText = hsmCmd.decryptXTS(algorithm, key1, key2, null, null, iv, cipherText,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) decrypt_xts error:" + e.getMessage());
        }
    }

    @Override
    public byte[] decrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] cipherText) throws CryptoException {
        return this.encrypt_xts(algorithm, key1, key2, iv, cipherText,null);
    }

}
