package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.GBKeyConst;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.util.ECDSAUtil;
import com.quatetix.devicev4.util.SymmetryUtil;

/**
 * Front end that validates arguments and then hands each operation to the device command layer.
 * Each checkArgument call here fails when its condition is true, so every condition is written as
 * the error case.
 */
public class CMDCrypto extends AbstractCrypto {
    /** 底层密码服务命令接口 */
    private HSMCmd hsmCmd;
    @Override
    public byte[] decrypt_xts(int alg, byte[] key1, byte[] key2, byte[] iv, byte[] in, String special) throws CryptoException {
        // XTS needs both key halves, and neither may be null or empty.
        checkArgument(key1 == null || key1.length == 0, "key1 is null");
        checkArgument(key2 == null || key2.length == 0, "key2 is null");
        checkArgument(!SymmetryUtil.isRightAlgXTS(alg), "Illegal GBAlgorithmID_SGD: %08x", alg);
        checkArgument(!SymmetryUtil.isRightIV(alg,iv),"Illegal IV parameter");
        checkArgument(in == null || in.length == 0, "Input operation data is null.");
        // The input length must fit the block rules of the chosen algorithm, as SymmetryUtil
        // decides.
        checkArgument(!SymmetryUtil.isRightInput(alg,in),"Integer multiple of the non grouped length of the input data");
        try {
            // The two zeros say that no internal key slots are used, so only the passed key1 and
            // key2 apply.
            return hsmCmd.decryptXTS(alg,0,0,key1,key2,iv,in,special);
        }catch (CryptoException e) {
            // The device message is kept in the new exception, but the original exception is not
            // attached as its cause.
            throw new CryptoException("External symmetric key( "+ GBAlgorithmID_SGD.toAllAlgoName(alg) +" ) decrypt_xts error:" +e.getMessage());
        }          
    }
    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain)throws CryptoException{
        // A null special asks for the default command behaviour; all the short overloads below
        // work the same way.
        return encrypt_fpe(algorithm, keyIndex, tweak, alphabet, plain, null);
    }
    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain,String special)throws CryptoException{
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        // Internal key indexes start at 1, so 0 can never reach the device as a slot number.
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        // These two algorithm ids carry an extra rule: the data must be 2 to 30 units long. Other
        // FPE ids skip this bound.
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            // An internal key is passed as its index with a null key, and an external key as index
            // 0 with its bytes. The device uses whichever one is set.
            return hsmCmd.encryptFPE(algorithm,keyIndex,null,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("Inner key("+keyIndex+")("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") encrypt_fpe error: " +e.getMessage(),e);
        }
    }

    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        return encrypt_fpe(algorithm, key, tweak, alphabet, plain, null);
    }
    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain,String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(key == null || key.length == 0, "key is null");
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        // This is the same 2 to 30 length rule as the internal-key path. Both paths must keep the
        // same bounds.
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            // Index 0 tells the device to use the passed key bytes instead of a stored key.
            return hsmCmd.encryptFPE(algorithm,0,key,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("External key("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") encrypt_fpe error: "+e.getMessage(),e);
        }
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher) throws CryptoException {
        return decrypt_fpe(algorithm, keyIndex, tweak, alphabet, cipher, null);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher, String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");
        // Decryption uses the same length bounds as encryption, so any length that encrypts will
        // also decrypt.
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (cipher.length < 2 || cipher.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.decryptFPE(algorithm,keyIndex,null,tweak,alphabet,cipher,special);
        } catch (CryptoException e) {
            throw new CryptoException("Inner key("+keyIndex+")("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") decrypt_fpe error: " +e.getMessage(),e);
        }
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        return decrypt_fpe(algorithm, key, tweak, alphabet, plain, null);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain,String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(key == null || key.length == 0, "key is null");
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.decryptFPE(algorithm,0,key,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("External key("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") decrypt_fpe error: "+e.getMessage(),e);
        }
    }
    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex,int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        return encrypt_vfpe(algorithm, keyIndex,id, nonce, features, plain, null);
    }
    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex,int id, byte[] nonce, int features, byte[] plain,  String special) throws CryptoException {
        // The key index is checked here because cipher_vfpe does not check it. cipher_vfpe also
        // accepts index 0, which the external-key path passes.
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        return cipher_vfpe(true,algorithm, keyIndex,null, id, nonce, features,plain, special);
    }

    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        return encrypt_vfpe(algorithm, key,id, nonce, features, plain, null);

    }
    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain, String special) throws CryptoException {
        checkArgument(key == null || key.length == 0, "key is null");
        // Index 0 with non-null key bytes selects the external-key mode of the shared routine.
        return cipher_vfpe(true,algorithm,0 ,key, id, nonce, features,plain, special);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        return decrypt_vfpe(algorithm, keyIndex, id, nonce, features, cipher, null);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        return cipher_vfpe(false,algorithm,keyIndex,null, id, nonce, features,cipher, special);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        return decrypt_vfpe(algorithm, key, id, nonce, features, cipher, null);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        checkArgument(key == null || key.length == 0, "key is null");
        return cipher_vfpe(false,algorithm,0,key, id, nonce, features,cipher, special);
    }
    /**
     * Shared routine for both VFPE directions: encrypto true encrypts, false decrypts. Either
     * keyIndex or key is set by the caller, and the checks below apply to both directions.
     */
    private byte[] cipher_vfpe(boolean encrypto,int algorithm, int keyIndex,byte[] key,int id, byte[] nonce, int features, byte[] plain,String special)throws CryptoException{
        // Only algorithm id 0x000004f2 is accepted here.
        checkArgument(algorithm!=0x000004f2,"only support AES_VFPE");
        // The id must fit in 16 bits, from 0 to 0xffff inclusive.
        checkArgument(id<0||id>0xffff,"id should be 0-0xffff");
        // The nonce must be exactly 7 bytes long.
        checkArgument(nonce==null||nonce.length!=7,"nonce's length should be 7");
        // features must lie between 2 and 128 inclusive.
        checkArgument(features<2||features>128,"id should be 2-128");
        // A null input or one longer than 128 bytes is rejected before any device call.
        checkArgument(plain==null||plain.length>128,"Input operation data length should be 2-128.");
        if(encrypto){
            try {
                return hsmCmd.encryptVFPE(algorithm,keyIndex,key,id,nonce,features,plain,special);
            } catch (CryptoException e) {
                throw new CryptoException("encrypt_vfpe("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") error: "+e.getMessage(),e);
            }
        }else {
            try {
                return hsmCmd.decryptVFPE(algorithm,keyIndex,key,id,nonce,features,plain,special);
            } catch (CryptoException e) {
                throw new CryptoException("decrypt_vfpe("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") error: "+e.getMessage(),e);
            }
        }
    }

    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey) throws CryptoException {
        rsaImportKeyPair(keyIndex,keyType,refPublicKey,refPrivateKey,null);
    }

    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey pubKey, IRSArefPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        // keyType 2 and keyType 1 are the only values accepted.
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        // key type 2 uses slot 2*keyIndex, the other type slot 2*keyIndex-1
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            // 0x00010000 is the algorithm id sent for RSA. The key size passed to the device comes
            // from the private key.
            hsmCmd.importKeyPair(0x00010000 , index , priKey.getBits() , pubKey.encode() , priKey.encode() ,special);
        } catch (CryptoException e) {
            // The error message reports the device slot, not the caller's keyIndex.
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }


    @Override
    public byte[] keyAgreement_SM2(int uFlag, int keyIndex,
                                   SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey,
                                   SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey, int keyBits, byte[] ownId, byte[] opId) throws CryptoException {
        return keyAgreement_SM2(uFlag,keyIndex,ownTmpPubKey,ownTmpPriKey,opPubKey,opTmpPubKey,keyBits,ownId,opId,null);
    }

    @Override
    public byte[] keyAgreement_SM2(int roleID, int keyIdx,
                                   SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey,
                                   SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey,
                                   int keyBits, byte[] ownId, byte[] opId , String special) throws CryptoException {
        checkArgument(keyIdx, 1, null, "Illegal keyIndex parameter(%s)", keyIdx);
        checkArgument(ownTmpPubKey ==null, "ownTmpPubKey The initiator temporary SM2 public key parameter cannot be null");
        checkArgument(ownTmpPriKey ==null, "ownTmpPriKey The initiator temporary SM2 private key parameter cannot be null");
        checkArgument(opPubKey ==null, "opPubKey The responder SM2 public key parameter cannot be null");
        checkArgument(opTmpPubKey == null, "opTmpPubKey The responding party temporary SM2 public key parameter cannot be null");
        // keyBits must be positive, as the message says.
        checkArgument(keyBits, 1, null, "key length cannot be less than or equal to 0，keyBits=%s", keyBits);
        checkArgument(ownId == null,"ownId Initiator ID parameter cannot be null");
        checkArgument(opId == null, "opId responder ID parameter cannot be null");
        try {
            // Any roleID other than 0 is treated as 1, so the device only ever receives 0 or 1.
            int uiSponsor = roleID==0?0:1;
            return hsmCmd.keyAgreement_SM2(uiSponsor,keyIdx,ownTmpPubKey,ownTmpPriKey,
                    opPubKey,opTmpPubKey,keyBits,ownId,opId, special);
        }catch (CryptoException e){
            // Only the device message is kept here, and the cause is dropped.
            throw new CryptoException("keyAgreement_SM2 Key agreement error:"+e.getMessage());
        }
    }


    @Override
    public int[] getKeyStatus(int keyType) throws CryptoException {
        return getKeyStatus(keyType,null);
    }

    @Override
    public int[] getKeyStatus(int keyType, String special) throws CryptoException {
        // Only these device key-status types are accepted. isKeyExisting relies on this set,
        // because it passes its mapped type through here.
        checkArgument(keyType, new int[]{1, 4, 3, 6, 7, 8, 9, 10}, "Illegal keyType parameter(%s)", keyType);
        try {
            return hsmCmd.getKeyStatus(keyType,special);
        } catch (CryptoException e) {
            throw new CryptoException("Get"+keyType+" key status error："+e.getMessage(),e);
        }
    }

    @Override
    public boolean isKeyExisting(int keyIndex, int keyType) throws CryptoException {
        return isKeyExisting(keyIndex,keyType,null);
    }

    @Override
    public boolean isKeyExisting(int keyIndex, int keyType, String special) throws CryptoException {
        // map the key type to the device key-status type and the slot of the key
        int deviceKeyType = 8;
        switch(keyType) {
            case 10:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 9;
                break;
            case 11:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 10;
                break;
            case 12:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 9;
                break;
            case 13:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 10;
                break;
            case 0x00010100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 4;
                break;
            case 0x00010200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 4;
                break;
            case 0x00020100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 3;
                break;
            case 0x00020400:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 3;
                break;
            case 0x00040100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 6;
                break;
            case 0x00040200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 6;
                break;
            case 0x00080100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 7;
                break;
            case 0x00080200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 7;
                break;
            case 0x00200200:
                keyIndex = 2 * keyIndex - 1;
                // This type and the next keep status type 8 and only change the slot.
                break;
            case 0x00200400:
                keyIndex = 2 * keyIndex;
                break;
            default:
                // Unknown types are passed through unchanged, so getKeyStatus rejects any type
                // outside its accepted set.
                deviceKeyType = keyType;
                break;
        }
        // This returns one status entry per slot. Entry i-1 belongs to slot i.
        int[] keyStatus = getKeyStatus(deviceKeyType,special);
        // The length check keeps a slot past the end of the array from throwing. For example, slot
        // 6 needs at least 6 entries and reads keyStatus[5]. A non-zero entry counts as an
        // existing key.
        return keyStatus.length>=keyIndex && keyStatus[keyIndex - 1] != 0 ;
    }

    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey) throws CryptoException {
        sm2ImportKeyPair(keyIndex,keyType,pubKey,priKey,null);
    }

    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        // This uses the same two-slots-per-index rule as the RSA import. 0x00020000 is the
        // algorithm id sent for SM2.
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            hsmCmd.importKeyPair(0x00020000 , index , priKey.getBits() , pubKey.encode() , priKey.encode(),special);
        } catch (CryptoException e) {
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }



    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType) throws CryptoException {
        generateECDSAKeyPair(keyIndex,keyType,keyBits,algorithmCurveType,(String) null);
    }
    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType, String special) throws CryptoException {
        // The curve is validated first, because the key-length check depends on the curve.
        checkArgument(!ECDSAUtil.checkCurveType(algorithmCurveType), "Illegal ECDSA curve parameters(%s)", algorithmCurveType);
        checkArgument(!ECDSAUtil.checkKeyLength(algorithmCurveType, keyBits), "Illegal ECDSA key parameters(%s)",keyBits);
        // Here keyType is not restricted to 1 or 2. Any value other than 2 selects the odd slot
        // 2*keyIndex-1.
        int index = keyType==2?keyIndex*2:2*keyIndex-1;
        try{
            // 0x00080000 is the algorithm id sent for ECDSA, and the key is generated into the
            // computed slot.
            hsmCmd.generateInternalECDSAKeyPair(keyBits,0x00080000,index,algorithmCurveType,special);
        } catch (CryptoException e) {
            throw  new CryptoException("Generation(No."+keyIndex+" Type:"+keyType+" Size:"+keyBits+")ECDSA keypair error: " +e.getMessage() , e);
        }
    }

    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey) throws CryptoException {
        ecdsaImportKeyPair(keyIndex,keyType,pubKey,priKey,null);
    }

    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        // Slot mapping is the same as for RSA and SM2: keyType 2 maps to 2*keyIndex and keyType 1
        // maps to 2*keyIndex-1.
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            hsmCmd.importKeyPair(0x00080000 , index , priKey.getBits() , pubKey.encode() , priKey.encode(),special);
        } catch (CryptoException e) {
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }
    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType) throws CryptoException {
        return this.generateECDSAKeyPair(keyBits,algorithmCurveType,null);
    }

    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType, String special) throws CryptoException {
        checkArgument(!ECDSAUtil.checkCurveType(algorithmCurveType), "Illegal ECDSA curve parameters(%s)", algorithmCurveType);
        checkArgument(!ECDSAUtil.checkKeyLength(algorithmCurveType, keyBits), "Illegal ECDSA key parameters(%s)",keyBits);
        try {
            // The key pair comes back as raw bytes and is decoded into key objects here. A decode
            // failure that is not a CryptoException is not wrapped by this catch.
            ByteKeyPair byteKeyPair = hsmCmd.generateECDSAKeyPair(keyBits, 0x00080000, algorithmCurveType, special);
            ECDSArefPublicKey pubKey = decodeECDSAPublicKey(byteKeyPair.getPubKeyData());
            ECDSArefPrivateKey priKey = decodeECDSAPrivateKey(byteKeyPair.getPriKeyData());
            return new ECDSArefKeyPair(pubKey,priKey);
        } catch (CryptoException e) {
            throw  new CryptoException("Generate ( "+keyBits+"bits)ECDSA key pair error:"+e.getMessage());
        }
    }


    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        return getECDSAPublicKey(keyIndex,keyType,null);
    }

    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType, String special) throws CryptoException {
        checkArgument(keyIndex,1,null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        // The export takes the caller's keyIndex with a pair type id, instead of a computed slot.
        // 0x00080200 is used for keyType 2 and 0x00080100 for keyType 1.
        int hsmKeyType = keyType == 2?0x00080200:0x00080100;
        try {
            byte[] pubKeyData = hsmCmd.exportPublicKey(keyIndex,hsmKeyType,special);
            ECDSArefPublicKey publicKey = new ECDSArefPublicKey();
            // The public key object is filled in place from the exported bytes.
            publicKey.decode(pubKeyData);
            return publicKey;
        } catch (CryptoException e) {
            throw  new CryptoException("Export ECDSA("+keyIndex+")"+GBKeyConst.toKeyPairName(keyType)+" error:"+e.getMessage());
        }
    }
    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] plain) throws CryptoException {
        return ecdsaEncrypt(keyIndex,keyType,plain,null);
    }
}
