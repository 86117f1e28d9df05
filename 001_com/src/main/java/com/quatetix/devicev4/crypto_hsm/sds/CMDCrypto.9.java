package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refCipher;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncUserPrivateKey;
import com.quatetix.devicev4.util.SymmetryUtil;

/**
 * Crypto operations that check their arguments and then forward the work
 * to the HSM command layer, wrapping any failure in a new CryptoException.
 */
public class CMDCrypto extends AbstractCrypto {

    private HSMCmd hsmCmd;

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId, int keyIndex,
                             SM9refCipher cipher, String userAuth) throws CryptoException {
        checkArgument(encMode,new int[]{0,1},"The encMode should be 0 or 1");
        checkArgument(userId,1,128,"The userId length should be 1-128");
        // A lower bound of 1 with no upper bound (null). Index 0 is reserved for the overload that
        // passes the key itself.
        checkArgument(keyIndex,1,null,"The key index should be more than %d",1);
        checkArgument(cipher==null,"The cipher is null");

        try {
            // The key is addressed by index, so no key bytes are sent. The user-key overload below
            // does the opposite: index 0 plus the encoded key.
            return hsmCmd.decrypt_SM9(encMode, userId, keyIndex,null, cipher,userAuth);
        } catch (CryptoException e) {
            // Each catch wraps the device error in a new CryptoException. The message gets a
            // context prefix and the original is kept as the cause.
            throw new CryptoException("Fail to sm9 encrypt:"+e.getMessage(),e);
        }
    }

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId,
                             SM9refEncUserPrivateKey userKey,
                             SM9refCipher cipher) throws CryptoException {
        // The short overloads throughout this class forward a null password or userAuth to the
        // full form.
        return sm9Decrypt(encMode,userId,userKey,cipher,null);
    }

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId,
                             SM9refEncUserPrivateKey userKey,
                             SM9refCipher cipher, String userAuth) throws CryptoException {
        checkArgument(encMode,new int[]{0,1},"The encMode should be 0 or 1");
        checkArgument(userId,1,128,"The userId length should be 1-128");
        checkArgument(userKey==null,"The user private key is null");
        checkArgument(cipher==null,"The cipher is null");

        try {
            // Index 0 tells the command layer to use the supplied encoded user key rather than a
            // stored one. userKey is non-null here because of the check above.
            return hsmCmd.decrypt_SM9(encMode, userId, 0,userKey.encode(), cipher,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:"+e.getMessage(),e);
        }
    }

    @Override
    public SM2refPublicKey sm2MultAdd(
            int keyIndex, SM2refPublicKey keyA,
            SM2refPublicKey keyB) throws CryptoException {
        return sm2MultAdd(keyIndex,keyA,keyB,null);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(
            int keyIndex, SM2refPublicKey keyA,
            SM2refPublicKey keyB, String pwd) throws CryptoException {
        // Unlike the SM9 path, index 0 is accepted here and selects the caller-key mode checked on
        // the next lines.
        checkArgument(keyIndex,0,null,"The key index should be more than %d",0);
        checkArgument(keyA==null,"The a public key should not be null");
        // keyB may be null only when keyIndex is non-zero. Index 0 means no stored key is used, so
        // b must then be supplied by the caller.
        checkArgument(keyIndex==0&&keyB==null,"The b public key should not be null when k is 0");

        try {
            byte[] result = hsmCmd.sm2MultAdd(keyIndex, null, keyA.encode(),
                    keyB!=null?keyB.encode():null,pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            // The device result is decoded into a fresh public key object, and decode failures
            // surface from decode itself.
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd:"+e.getMessage(),e);
        }
    }

    @Override
    public SM2refPublicKey sm2MultAdd(
            SM2refPrivateKey eBInput, SM2refPublicKey keyA,
                                      SM2refPublicKey keyB) throws CryptoException {
        return sm2MultAdd(eBInput,keyA,keyB,null);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(
            SM2refPrivateKey eBInput, SM2refPublicKey keyA,
                                      SM2refPublicKey keyB, String pwd) throws CryptoException {
        checkArgument(keyA==null,"The a public key should not be null");
        // Mirrors the index rule above. b may be omitted only when a private key e is given.
        checkArgument(eBInput==null&&keyB==null,"The b public key should not be null when e is null");

        try {
            // Index 0 is always sent here, so the device works only from the encoded keys passed
            // in, never from a stored key.
            byte[] result = hsmCmd.sm2MultAdd(0, eBInput==null?null:eBInput.encode(),
                    keyA.encode(),keyB==null?null:keyB.encode(),pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd:"+e.getMessage(),e);
        }
    }

    @Override
    public SM2refPrivateKey sm2ModMultAdd(
            SM2refPrivateKey keyE, SM2refPrivateKey keyD,
            SM2refPrivateKey keyB) throws CryptoException {
        return sm2ModMultAdd(keyE,keyD,keyB,null);
    }

    @Override
    public SM2refPrivateKey sm2ModMultAdd(
            SM2refPrivateKey keyE, SM2refPrivateKey keyD,
            SM2refPrivateKey keyB, String pwd) throws CryptoException {
        // Only d is required. e and b are forwarded as null when absent.
        checkArgument(keyD==null,"The private key a should not be null");

        try {
            byte[] result = hsmCmd.sm2ModMultAdd(keyE==null?null:keyE.encode(),
                    keyD.encode(),keyB!=null?keyB.encode():null,pwd);
            SM2refPrivateKey sk = new SM2refPrivateKey();
            // The result is decoded into a new private key structure.
            sk.decode(result);
            return sk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2ModMultAdd:"+e.getMessage(),e);
        }
    }

    @Override
    public SM2refPublicKey sm2MultAdd2(
            SM2refPrivateKey keyE1, SM2refPublicKey keyA1,
            SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB)
            throws CryptoException {
        return sm2MultAdd2(keyE1,keyA1,keyE2,keyA2,keyB,null);
    }

    @Override
    public SM2refPublicKey sm2MultAdd2(
            SM2refPrivateKey keyE1, SM2refPublicKey keyA1,
            SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB,
            String pwd) throws CryptoException {
        // At least one complete pair, (e1, a1) or (e2, a2), must be present. A half-filled pair
        // does not count towards this rule.
        checkArgument((keyE1==null||keyA1==null)&&(keyE2==null||keyA2==null),
                "e1,a1,e2,a2 should not be all empty");
        // Because b is rejected when null, the null guard on keyB in the call below always encodes
        // b.
        checkArgument(keyB==null,"b should not be empty");

        try {
            byte[] result = hsmCmd.sm2MultAdd2(keyE1==null?null:keyE1.encode(),
                    keyA1==null?null:keyA1.encode(),keyE2==null?null:keyE2.encode(),
                    keyA2==null?null:keyA2.encode(),keyB==null?null:keyB.encode(),
                    pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd2:"+e.getMessage(),e);
        }
    }

    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope) throws CryptoException {
        return this.envelopKey2Lmk(signKey, envelope, null);
    }

    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope, String pwd) throws CryptoException {
        // Exact lengths are enforced: 36 bytes for the sign key and 340 for the envelope. Any
        // other size fails before reaching the device.
        checkArgument(signKey, 36, "The sign private key length should be 36");
        checkArgument(envelope, 340, "The SM2 envelop length should be 340");

        try {
            return hsmCmd.envelopKey2Lmk(signKey, envelope,pwd);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to envelopKey2Lmk:"+e.getMessage(),e);
        }
    }

    @Override
    public byte[] generateKeyWithLMK(int keySize) throws CryptoException {
        return generateKeyWithLMK(keySize,null);
    }

    @Override
    public byte[] generateKeyWithLMK(int keySize,String userAuth) throws CryptoException {
        // The size is checked against the single value 128. Other sizes are rejected with the
        // value echoed in the message.
        checkArgument(keySize, 128, "Illegal keySize parameter(%s)", keySize);
        try {
            return hsmCmd.generateKeyWithLMK( keySize,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generateKeyWithLMK:" + e.getMessage(), e);
        }
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize) throws CryptoException {
        return generateSM2KeyPairWithLMK(keySize,null);
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize,String userAuth) throws CryptoException {
        // Same single-value check, here 256 for SM2.
        checkArgument(keySize, 256, "Illegal SM2 keySize parameter(%s)", keySize);

        try {
            // The device returns raw public and private key bytes. Both are decoded into SM2
            // structures before being paired.
            ByteKeyPair keypair = hsmCmd.generateSM2KeyPairWithLMK( keySize,userAuth);
            SM2refPublicKey pubKey = decodeSM2PublicKey(keypair.getPubKeyData());
            SM2refPrivateKey priKey = decodeSM2PrivateKey(keypair.getPriKeyData());
            return new SM2refKeyPair(pubKey, priKey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate("+keySize+")SM2 Cipher key pair error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encryptWithCipherKey(int algId,
                                       byte[] key,byte[] iv, byte[] data) throws CryptoException {
        return encryptWithCipherKey(algId, key,iv, data,null);
    }

    @Override
    public byte[] encryptWithCipherKey(int algId, byte[] key,byte[] iv, byte[] data, String userAuth)
            throws CryptoException {
        // Algorithm id must be at least 1, with no upper bound checked here.
        checkArgument(algId, 1, null, "Illegal unAlgID parameter(%s)", algId);
        // Only 8, 16, 24 or 32 byte keys pass.
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        // Whether an IV is needed and how long it must be depends on algId, as decided by
        // SymmetryUtil.
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        // Block-size alignment of the data is also algorithm-dependent. Empty data is already
        // rejected one line earlier.
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.encryptWithCipherKey(algId, key, iv, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] decryptWithCipherKey(int algId,
                                       byte[] key,byte[] iv,byte[] data) throws CryptoException {
        return decryptWithCipherKey(algId, key,iv, data,null);
    }

    @Override
    public byte[] decryptWithCipherKey(int algId, byte[] key,byte[] iv,byte[] data, String userAuth)
            throws CryptoException {
        checkArgument(algId, 1, null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.decryptWithCipherKey(algId, key,iv, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int algId,
                                          byte[] key,byte[] iv, byte[] data, byte[] pbAAD) throws CryptoException {
        return encryptWithCipherKeyGCM(algId, key,iv, data, pbAAD,null);
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int algId, byte[] key,byte[] iv, byte[] data,byte[] pbAAD,String userAuth)
            throws CryptoException {
        checkArgument(algId, 1, null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        // In the GCM paths, additional authenticated data is mandatory here. Null or empty AAD is
        // rejected.
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        // The IV is copied, or replaced by an empty array when null, so the command layer never
        // receives null and never shares the caller's array. The decrypt variant below passes iv
        // as given, with no copy.
        byte[] ivNotNull=iv==null?new byte[0]:iv.clone();
        try {
            return hsmCmd.encryptWithCipherKeyGCM(algId, key, ivNotNull, data,pbAAD, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int algId,
                                          byte[] key, byte[] iv,byte[] data,byte[] pbAAD) throws CryptoException {
        return decryptWithCipherKeyGCM(algId, key,iv, data,pbAAD,null);
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int algId,byte[] key, byte[] iv,byte[] data,byte[] pbAAD,
                                          String userAuth) throws CryptoException {
        checkArgument(algId, 1, null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.decryptWithCipherKeyGCM(algId, key,iv, data,pbAAD, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data)
            throws CryptoException{
        return SM2SignWithCipherKey(unKeyIndex, unKeyUsage,encprivKey, data,null);
    }

    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data, String userAuth)
            throws CryptoException{
        // Index and usage may be 0 here, unlike the KEK and label paths, which start at 1.
        checkArgument(unKeyIndex, 0, null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unKeyUsage, 0, null, "Illegal unKeyUsage parameter(%s)", unKeyUsage);
        checkArgument(encprivKey==null||encprivKey.length==0, "Input EncprivKey is null.");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        try {
            return hsmCmd.SM2SignWithCipherKey(unKeyIndex,unKeyUsage,encprivKey, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Sign with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData)
            throws CryptoException{
        return SM2DecryptWithCipherKey(unKeyIndex, unKeyUsage,encprivKey, pucInData,null);
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData, String userAuth)
            throws CryptoException{
        checkArgument(unKeyIndex, 0, null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unKeyUsage, 0, null, "Illegal unKeyUsage parameter(%s)", unKeyUsage);
        checkArgument(encprivKey==null||encprivKey.length==0, "Input EncprivKey is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.SM2DecryptWithCipherKey(unKeyIndex,unKeyUsage,encprivKey, pucInData,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex,byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData) throws CryptoException {
        return encryptFromKEKToLMK( unAlgID,  unKeyIndex, symmKey, pIV,  pbAAD,
                                       pucInData, null);
    }

    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex,byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData,String  userAuth) throws CryptoException{
        checkArgument(unAlgID, 1, null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(unKeyIndex, 1, null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        // IV, AAD and input are required. symmKey is not checked here and is passed through as
        // given.
        checkArgument(pIV==null||pIV.length==0, "Input pIV is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.encryptFromKEKToLMK( unAlgID,unKeyIndex,symmKey, pIV, pbAAD,
                    pucInData,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt from KEK to LMK error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData) throws CryptoException {
        return encryptFromLMKToKEK( unAlgID,  unKeyIndex, symmKey, pIV,  pbAAD,
                pucInData, null);
    }

    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData,String userAuth) throws CryptoException {
        checkArgument(unAlgID, 1, null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(unKeyIndex, 1, null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(pIV==null||pIV.length==0, "Input pIV is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.encryptFromLMKToKEK( unAlgID,unKeyIndex,symmKey, pIV, pbAAD,
                    pucInData, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt from LMK to KEK error: " + e.getMessage(), e);
        }
    }

    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel) throws CryptoException {
        return getIndexByLabel( nKeyType,  pbKeyLabel,null);
    }

    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel, String userAuth) throws CryptoException {
        // Key type must be at least 1, and the label must be non-empty.
        checkArgument(nKeyType, 1, null, "Illegal nKeyType parameter(%s)", nKeyType);
        checkArgument(pbKeyLabel==null||pbKeyLabel.length==0, "Input pbKeyLabel is null.");
        try {
            return hsmCmd.getIndexByLabel( nKeyType,pbKeyLabel,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("get index by label error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType) throws CryptoException {
        return getLabelByIndex( unKeyIndex,  unAlgID,  nKeyType,null);
    }

    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType, String userAuth) throws CryptoException {
        // Index, algorithm and key type must each be at least 1.
        checkArgument(unKeyIndex, 1, null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unAlgID, 1, null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(nKeyType, 1, null, "Illegal nKeyType parameter(%s)", nKeyType);
        try {
            return hsmCmd.getLabelByIndex( unKeyIndex,unAlgID,nKeyType,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("get label by index error: " + e.getMessage(), e);
        }
    }

}
