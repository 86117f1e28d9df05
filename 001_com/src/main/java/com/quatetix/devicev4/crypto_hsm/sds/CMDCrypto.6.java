package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBKeyConst;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCSignature;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefCurveParam;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefKeyPair;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.padding.PKCS5Padding;
import com.quatetix.devicev4.util.IpUtil;

public class CMDCrypto extends AbstractCrypto {
    private Config config;
    private HSMCmd hsmCmd;

    @Override
    public byte[] SDF_SymDecryptWithKek(int keyIndex, int algorithm, byte[] data, int padding_flag, byte[] keyKEK) throws CryptoException {
        // The data is decrypted first and padding is stripped afterwards, because the padding sits
        // inside the ciphertext. Any padding_flag other than 1 returns the decrypted bytes as they
        // are, so callers that padded must pass 1.
        byte[] ret = decrypt(keyIndex, algorithm, keyKEK, data);

        if (padding_flag == 1) {
            try {
                // Unpadding uses a 16-byte block. A malformed pad, usually from a wrong key or
                // corrupted data, is rethrown as a CryptoException so callers only handle one
                // exception type.
                ret = new PKCS5Padding(16).unpadding(ret);
            } catch (Exception e) {
                throw new CryptoException("decrypt error", e);
            }
        }

        return ret;
    }

    @Override
    public byte[] SDF_DerivativePubSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        // The four derivative operations share the same bounds: both byte inputs need at least one
        // byte, purpose_i may not exceed 65535 and authority_j may not exceed 255. These checks
        // run before anything reaches hsmCmd.
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePubSign(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            // The message of the HSM error is kept in the text and the original exception is
            // chained as the cause.
            throw new CryptoException(" do SDF_DerivativePubSign error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_DerivativePubEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePubEnc(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePubEnc error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_DerivativePriSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePriSign(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePriSign error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_DerivativePriEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePriEnc(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePriEnc error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_MakeFullPubKey(byte[] rsa_Q_ij_Pub, byte[] C) throws CryptoException {
        // Both inputs must be non-empty before the HSM combines them into a full public key.
        checkArgument(rsa_Q_ij_Pub, 1, (Integer) null, "Input Qij data is null.");
        checkArgument(C, 1, (Integer) null, "Input C data is null.");
        try {
            return hsmCmd.makeFullPubKey(rsa_Q_ij_Pub, C);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_MakeFullPubKey error: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_MakeFullPriKey(byte[] rsa_b_ij_Pri, byte[] C) throws CryptoException {
        // This is the private-key counterpart of SDF_MakeFullPubKey and has the same non-empty
        // checks.
        checkArgument(rsa_b_ij_Pri, 1, (Integer) null, "Input bij data is null.");
        checkArgument(C, 1, (Integer) null, "Input c data is null.");
        try {
            return hsmCmd.makeFullPriKey(rsa_b_ij_Pri, C);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_MakeFullPriKey error: " + e.getMessage(), e);
        }
    }

    @Override
    public void SDF_InitECC_Secp256k1() throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public void SWCSM_GenerateECCKeyPair_ECDSA(int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCrefKeyPair SDF_GenerateKeyPair_ECDSA(int index, int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_ExternalSign_ECDSA(int mode, ECCrefPrivateKey refPrivateKey, byte[] data, int bits) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public boolean SDF_ExternalVerify_ECDSA(int mode, ECCrefPublicKey refPublicKey, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_InternalSign_ECDSA_Ex(int mode, int index, byte[] data, int bits) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public boolean SDF_InternalVerify_ECDSA_Ex(int mode, int index, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve) throws CryptoException {
        // A null ip is passed on to hsmCmd in place of an explicit device address.
        return generateEdDSAKeyPair(keyBits, curve, null);
    }

    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve, String ip) throws CryptoException {
        // The curve and key size are validated before the HSM is contacted.
        checkArgument(curve,1,"Illegal EdDSA curve parameters( %s )",curve);
        checkArgument(keyBits,256,"Illegal EdDSA key parameters( %s )",keyBits);

        try {
            // The public and private parts come back as raw bytes. Each part is decoded
            // separately, so a decode failure in either one surfaces as a CryptoException from
            // this method.
            ByteKeyPair keyPair = hsmCmd.generateEdDSAKeyPair(keyBits,2097408,curve,ip);
            EdDSArefPublicKey refPublicKey = decodeEdDSAPublicKey(keyPair.getPubKeyData());
            EdDSArefPrivateKey refPrivateKey = decodeEdDSAPrivateKey(keyPair.getPriKeyData());
            return new EdDSArefKeyPair(refPublicKey,refPrivateKey);
        } catch (CryptoException e) {
            // The cause is not chained here; only the message of the HSM error is kept.
            throw new CryptoException("Generate (" + keyBits + "bits)"
                    + "EdDSA key pair error:" + e.getMessage());
        }
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits) throws CryptoException {
        // A null ip is passed on to hsmCmd, as in the other overloads without an ip.
        return getEdDSAPublicKey(index,bits,null);
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits, String ip) throws CryptoException {
        checkArgument(index,1,(Integer) null,"Illegal keyIndex parameter(%s)",index);
        // Only keyType 1 or 2 is accepted. Each value maps to one of the two flags below.
        checkArgument(bits,new int[]{2, 1},"Illegal keyType parameter(%s)",bits);


        // keyType 2 selects one flag; 1 selects the other.
        int keyFlag = bits == 2 ? 2098176 : 2097664;

        try {
            byte[] keyData = hsmCmd.exportPublicKey(index,keyFlag,ip);
            return decodeEdDSAPublicKey(keyData);
        } catch (CryptoException e) {
            throw new CryptoException("Export EdDSA(" + index +  ")"
                    + GBKeyConst.toKeyPairName(bits) + " error:" + e.getMessage());
        }
    }

    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data) throws CryptoException {
        return eddsaSign(index, keyType, data,null);
    }

    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");


        // Unlike getEdDSAPublicKey, keyType is not range-checked here. Any value other than 2
        // takes the second flag.
        int keyFlag = keyType == 2 ? 2098176 : 2097664;

        try {
            // An internal key is addressed by index and flag, so the key object argument is null.
            return hsmCmd.eddsaSign(keyFlag, index, null, data, ip);
        } catch (CryptoException e) {
            throw new CryptoException("Internal EdDSAsign error: " + e.getMessage());
        }
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data) throws CryptoException {
        return eddsaSign(refPrivateKey,data,null);
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data, String ip) throws CryptoException {
        // An external private key always uses this fixed flag, whatever its own contents.
        int flag = 2097664;
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");

        try {
            // Index 0 is passed because the key travels in refPrivateKey rather than being looked
            // up on the device.
            return hsmCmd.eddsaSign(flag, 0, refPrivateKey, data, ip);
        } catch (CryptoException e) {
            throw new CryptoException("External EdDSA signature error: "
                    + e.getMessage());
        }
    }

    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        return eddsaVerify(index, keyType, data, refSig,null);
    }

    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(refSig == null, "refSig is null.");

        // As in eddsaSign, keyType is not validated. Any value other than 2 takes the second flag.
        int signKeyFlag = keyType == 2 ? 2098176 : 2097664;

        try {
            // For an internal verification, the public key object is null and the HSM uses the key
            // at index.
            return hsmCmd.eddsaVerify(signKeyFlag, index, null, data, refSig, ip);
        } catch (CryptoException e) {
            throw new CryptoException("Internal EdDSA verification error "
                    + e.getMessage());
        }
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        return eddsaVerify(refPublicKey,data,refSig,null);
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        // An external public key always uses this fixed flag.
        int flag = 2097664;
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(refSig == null, "refSig is null.");

        try {
            // Index 0 is passed because the key comes from refPublicKey.
            return hsmCmd.eddsaVerify(flag, 0, refPublicKey, data, refSig, ip);
        } catch (CryptoException e) {
            throw new CryptoException("External EDDSA verification error: "
                    + e.getMessage());
        }
    }

    @Override
    public SyncInfoDataSt rsaSyncImportKeyPair(int index, int bits, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey, String ipAddress) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(bits, new int[]{2, 1}, "Illegal keyType parameter(%s)", bits);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        // The target address must be one of the HSMs in the configuration before a key is pushed
        // to it.
        checkContains(config.getHsmInfoList(),ipAddress);

        // Each algorithm has its own pair of flags. For RSA, keyType 2 selects 66048 and 1 selects
        // 65792.
        int signKeyFlag = bits == 2 ? 66048 : 65792;

        SyncInfoDataSt syncInfo = null;
        try {
            // The bit length sent comes from the private key, not from the bits argument, which
            // here only picks the flag.
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), ipAddress);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport RSA(No." + index +  ")" + "ip=" +ipAddress
                    + GBKeyConst.toKeyPairName(bits) + " error: " + e.getMessage(), e);
        }

        return syncInfo;

    }

    @Override
    public SyncInfoDataSt sm2SyncImportKeyPair(int index, int bits, SM2refPublicKey refPublicKey, SM2refPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(bits, new int[]{2, 1}, "Illegal keyType parameter(%s)", bits);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        // The destination must be listed in the configured HSM list.
        checkContains(config.getHsmInfoList(),hsmIp);

        // For SM2, keyType 2 selects 132096 and 1 selects 131328.
        int signKeyFlag = bits == 2 ? 132096 : 131328;

        SyncInfoDataSt syncInfo = null;
        try {
            // The bit length is taken from refPrivateKey.
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), hsmIp);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport SM2(No." + index + ")" + "ip=" +hsmIp
                    + GBKeyConst.toKeyPairName(bits) + " error: " + e.getMessage(), e);
        }

        return syncInfo;
    }

    @Override
    public SyncInfoDataSt ecdsaSyncImportKeyPair(int index, int keyType, ECDSArefPublicKey refPublicKey, ECDSArefPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        // The destination must be listed in the configured HSM list.
        checkContains(config.getHsmInfoList(),hsmIp);

        // This ECDSA flag pair is shared with the ecdsaSign_BC and ecdsaVerify_BC methods below.
        int signKeyFlag = keyType == 2 ? 524800 : 524544;

        SyncInfoDataSt syncInfo = null;
        try {
            // The bit length is taken from refPrivateKey.
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), hsmIp);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport ECDSA(No." + index +  ")" + "ip=" +hsmIp
                    + GBKeyConst.toKeyPairName(keyType) + " error: "
                    + e.getMessage(), e);
        }

        return syncInfo;
    }

    @Override
    public SyncInfoDataSt syncImportKey(int index, byte[] key, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        // Both null and zero-length keys are rejected before any HSM call.
        checkArgument(key == null || key.length==0, "key is null");
        // Membership in the configured HSM list is checked before the address format. An address
        // that is in the list but badly formed still fails on the second check.
        checkContains(config.getHsmInfoList(),ip);
        checkArgument(!IpUtil.ipCheck(ip),"ipAddress format error");

        SyncInfoDataSt syncInfo = null;
        try {
            // The key is sent through the KEK input command of the target HSM.
            syncInfo = hsmCmd.syncInputKEK(index, key, ip);
        } catch (CryptoException e) {
            throw new CryptoException("syncInputKey(" + index + ") " + "ip=" + ip + " error: "
                    + e.getMessage(), e);
        }
        return syncInfo;
    }

    @Override
    public byte[] ecdsaSign_BC(int index, int keyType, int mode, byte[] pin, byte[] data) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data, 1,(Integer) null,"Input data is empty");
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        // The pin must be 8 to 16 bytes long. This check runs before the mode check, so a bad pin
        // is reported first.
        checkArgument(pin,8,16,"The length of pin should be %s-%s",8,16);
        // mode must be at least 1.
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        int keyFlag = keyType == 2 ? 524800 : 524544;

        try {
            // The internal key is addressed by index and flag, and its pin is passed through to
            // the HSM.
            return hsmCmd.ecdsaSign_BC(keyFlag, index, null, mode, data, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSASign error: " + e.getMessage());
        }
    }

    @Override
    public byte[] ecdsaSign_BC(ECDSArefPrivateKey refPrivateKey, int mode, byte[] data) throws CryptoException {
        // An external key always uses the flag that keyType 1 selects for internal keys.
        int flag = 524544;
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            // No pin is sent, because the private key is supplied directly; index 0 is passed for
            // the same reason.
            return hsmCmd.ecdsaSign_BC(flag, 0, refPrivateKey, mode, data, null);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA signature error: " + e.getMessage());
        }
    }

    @Override
    public boolean ecdsaVerify_BC(int index, int keyType, int mode, byte[] data, byte[] signedData) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(signedData,1,(Integer) null,"Signed data is empty");
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        // Uses the same mapping as signing: keyType 2 selects 524800 and 1 selects 524544.
        int signKeyFlag = keyType == 2 ? 524800 : 524544;

        try {
            // The public key object is null, so the HSM uses the key stored at index.
            return hsmCmd.ecdsaVerify_BC(signKeyFlag, index, null, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error "
                    + e.getMessage());
        }
    }

    @Override
    public boolean ecdsaVerify_BC(ECDSArefPublicKey refPublicKey, int mode, byte[] data, byte[] signedData) throws CryptoException {
        // An external public key always uses the same flag that keyType 1 selects.
        int flag = 524544;
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(signedData,1,(Integer) null,"Signed data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            // Index 0 is passed because the key comes from refPublicKey.
            return hsmCmd.ecdsaVerify_BC(flag, 0, refPublicKey, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA verification error: "
                    + e.getMessage());
        }
    }

    @Override
    public byte[] ecdsaSign_BC_Bip(int index, byte[] keyPath, int mode, byte[] pin, byte[] data) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        // keyPath must be non-empty. It is forwarded as given for the HSM to derive the signing
        // key from the key at index.
        checkArgument(keyPath,1,(Integer) null,"keyPath is null");
        checkArgument(pin,8,16,"The length of pin should be %s-%s",8,16);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            // Unlike ecdsaSign_BC, no key flag is passed, so keyType plays no part in this call.
            return hsmCmd.ecdsaSign_BC_Bip(index, keyPath, mode, data, pin);
        } catch (CryptoException e) {
            throw new CryptoException("ECDSAsign_Bip error: " + e.getMessage());
        }
    }

    @Override
    public boolean ecdsaVerify_BC_Bip(int index, byte[] keyPath, int mode, byte[] data, byte[] signedData) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(keyPath,1,(Integer) null,"keyPath is null");
        // Only keyPath, data and mode are range-checked here; signedData is handed on to hsmCmd
        // without a length check.
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            return hsmCmd.ecdsaVerify_BC_Bip(index, keyPath, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("ECDSA_Bip verification error: "
                    + e.getMessage());
        }
    }
}
