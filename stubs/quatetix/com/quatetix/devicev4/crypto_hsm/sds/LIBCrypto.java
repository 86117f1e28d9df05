// Stand-in for the crypto SDK's local-library back end (com.quatetix.devicev4.crypto_hsm.sds, missing from
// the tree): it drives an SDF device through a native library, which this machine does not have, so it
// refuses to start and refuses every operation.
package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.CryptoRuntimeException;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.gb.struct.DeviceInfo;
import com.quatetix.devicev4.gb.struct.DeviceRunStatus;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCSignature;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefCurveParam;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefKeyPair;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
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
import java.util.List;
import java.util.Map;
import com.quatetix.devicev4.api.HSMStatus;
import com.quatetix.devicev4.api.HSMStateListener;

public class LIBCrypto extends AbstractCrypto {

    private static final String NOT_AVAILABLE = "The local SDF library device is not available";

    @Override
    public void initCrypto(Config config) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void destroyCrypto() throws CryptoException {
    }

    @Override
    public Config getConfig() {
        throw new CryptoRuntimeException(NOT_AVAILABLE);
    }

    @Override
    public List<HSMInfo> getHsmInfoList() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<String> getHsmList() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void addHsm(HSMInfo info) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setHsm(HSMInfo info) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void delHsm(int index) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setHsmMaintenance(int index, boolean isMaintenance) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setLog(int logType, String fileName, int logLevel, int splitSize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setPackageSize(int packageSize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DeviceRunStatus getDeviceRunStatus() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public Map<String, HSMStatus> getDeviceStatus() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setHsmStateListener(final HSMStateListener hsmStateListener, int interval) {
        throw new CryptoRuntimeException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateRandom(int len) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateRandom(int len, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public com.quatetix.devicev4.gb.struct.DeviceInfo getDeviceInfo() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int keySize, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int keySize, int e) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int keySize, int e, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateRSAKeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateRSAKeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPublicKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPublicKeyOperation(int keyIndex, int keyType, byte[] data, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey privateKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey privateKey, byte[] data, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey getSM2PublicKey(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey getSM2PublicKey(int keyIndex, int keyType, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refKeyPair generateSM2KeyPair(int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refKeyPair generateSM2KeyPair(int keySize, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateSM2KeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateSM2KeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm2Decrypt(int keyIndex, int keyType, SM2refCipher cipherData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm2Decrypt(int SM2Index, int keyType, SM2refCipher refCipher, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateKey(int symKeyIndex, int keyLength) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateKey(int symKeyIndex, int keyLength, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText, String userKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] cipherText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_xts(int alg, byte[] key1, byte[] key2, byte[] iv, byte[] in, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] plain, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey pubKey, IRSArefPrivateKey priKey, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] keyAgreement_SM2(int uFlag, int keyIndex, SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey, SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey, int keyBits, byte[] ownId, byte[] opId) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] keyAgreement_SM2(int roleID, int keyIdx, SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey, SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey, int keyBits, byte[] ownId, byte[] opId, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int[] getKeyStatus(int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int[] getKeyStatus(int keyType, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean isKeyExisting(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean isKeyExisting(int keyIndex, int keyType, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType, String special) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] plain) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey refkey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey eciesRef, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey refkey, ECIESrefCipher cipherText) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey eciesRef, ECIESrefCipher cipherText, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void inputKEK(int keyIndex, byte[] key) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void inputKEK(int keyIndex, byte[] key, String option) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void importKeyPair_ECC(int keyIndex, int keyType, int keyPriKeyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void importEncKeyPair_ECC(int keyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] genKCV(int keyIndex) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateHMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateHMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateCMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateCMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateGMAC(int alg, byte[] key, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateGMAC(int alg, int keyIndex, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] genPBKDF2Key(int digest, int iter, int keySize, char[] pwd, byte[] salt) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] genPBKDF2KeyExt(int digest, int iter, int keySize, char[] pwd, byte[] salt, int preKeyIndex) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdhAgreement(int keyIndex, int keyType, byte[] secPubKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdhAgreement(byte[] priKey, byte[] pubKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int hsmCreateFile(String fileName, int length) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] hsmReadFile(String fileName, int startPosition, int readLength) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int hsmWriteFile(String fileName, int startPosition, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int hsmDeleteFile(String fileName) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public IRSArefPublicKey getRSAPublicKey(String keyID) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateRSAKeyPair(String keyID, int bits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void rsaImportKeyPair(String keyID, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void rsaDeleteKeyPair(String keyID) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPublicKeyOperation(String keyID, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(String keyID, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey getSM2PublicKey(String keyID, boolean isSignKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getCertificate(String keyID, boolean isSignKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature sm2Sign(String keyID, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm2Decrypt(String keyID, SM2refCipher details) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void importKey(String keyLabel, byte[] key) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void deleteKey(String keyLabel) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateKey(String keyID, int bits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt(int algID, String keyID, byte[] secdata, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt(int algID, String keyID, byte[] secdata, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encrypt_add(int algID, String keyID, byte[] secdata, byte[] inData, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decrypt_add(int algID, String keyID, byte[] secdata, byte[] inData, byte[] add) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] genPBKDF2KeyExt(int hashAlg, int iterationCount, int keyLen, char[] pwd, byte[] salt, String keyID) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<byte[]> SDF_GenerateEncKeyPairWithKEK(int alg, int keyBits, int kekIndex, int kekAlg) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_SignWithEncPrivateKey(int signAlg, int hashAlg, int kekAlg, int kekIndex, byte[] encPrivateKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_GeneratSymEncKey(int alg, int kekIndex, int keyBits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_SymEncryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_SymDecryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_HMACWithKEK(int alg, int kekIndex, byte[] inData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DecryptWithEncPrivateKey(int kekAlg, int kekIndex, byte[] encPrivateKey, byte[] inData, int decDataAlg) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_SymEncryptWithKek(int alg, int kekIndex, byte[] inData, int paddingType, byte[] secdata) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_SymDecryptWithKek(int keyIndex, int algorithm, byte[] data, int padding_flag, byte[] keyKEK) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DerivativePubSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DerivativePubEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DerivativePriSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DerivativePriEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_MakeFullPubKey(byte[] rsa_Q_ij_Pub, byte[] C) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_MakeFullPriKey(byte[] rsa_b_ij_Pri, byte[] C) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void SDF_InitECC_Secp256k1() throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void SWCSM_GenerateECCKeyPair_ECDSA(int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECCrefKeyPair SDF_GenerateKeyPair_ECDSA(int index, int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECCSignature SDF_ExternalSign_ECDSA(int mode, ECCrefPrivateKey refPrivateKey, byte[] data, int bits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean SDF_ExternalVerify_ECDSA(int mode, ECCrefPublicKey refPublicKey, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public ECCSignature SDF_InternalSign_ECDSA_Ex(int mode, int index, byte[] data, int bits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean SDF_InternalVerify_ECDSA_Ex(int mode, int index, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SyncInfoDataSt rsaSyncImportKeyPair(int index, int bits, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey, String ipAddress) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SyncInfoDataSt sm2SyncImportKeyPair(int index, int bits, SM2refPublicKey refPublicKey, SM2refPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SyncInfoDataSt ecdsaSyncImportKeyPair(int index, int keyType, ECDSArefPublicKey refPublicKey, ECDSArefPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SyncInfoDataSt syncImportKey(int index, byte[] key, String ip) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaSign_BC(int index, int keyType, int mode, byte[] pin, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaSign_BC(ECDSArefPrivateKey refPrivateKey, int mode, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify_BC(int index, int keyType, int mode, byte[] data, byte[] signedData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify_BC(ECDSArefPublicKey refPublicKey, int mode, byte[] data, byte[] signedData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] ecdsaSign_BC_Bip(int index, byte[] keyPath, int mode, byte[] pin, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean ecdsaVerify_BC_Bip(int index, byte[] keyPath, int mode, byte[] data, byte[] signedData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getECDSAPublicKey_BC_Bip(int uiKeyIndex, byte[] keyPath) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getECDSAPublicKey_BC_Bip_Ex(int uiKeyIndex, int keyType, byte[] keyPath) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateECDSAKeyPair(int uiKeyIndex, int keyType, int keyLength, int algoIdentifier, byte[] pin) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void generateKey(int keyIndex, int keySize, byte[] pin) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void deleteKey(int uiKeyIndex, byte[] pin) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void deleteECDSAKeyPair(int uiKeyIndex, int keyType, byte[] pin) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void setKeyAccessRight(int uiKeyIndex, int keyType, byte[] pinOld, byte[] pinNew) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void importECDSAKeyPair(int version, int rsaKeyIndex, int rsaKeyType, int ecdsaKeyIndex, int ecdsaKeyType, byte[] pin, int symmetricAlg, byte[] symEncECCPrivateKey, byte[] ecdsaPublicKey, byte[] symmetricKey) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] hash(int algId, byte[] publicKey_X_Y, byte[] userID, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] hashInit(int algId, byte[] userID, byte[] publicKey_X_Y) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] hashUpdate(int algId, byte[] data, byte[] hashHandle) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] hashFinal(int algId, byte[] hashHandle) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public long SDF_DecAndCalculateMAC_Init(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public long SDF_DecAndCalculateMAC_Update(long hInstance, byte[] encData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC_Final(long hInstance) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC(int keyIndex, int keyType, byte[] encData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SWC_AML_Encrypt_GCM(int uiAsymmetricAlgID, int uiAsymmetricKeyIndex, byte[] pucAsymmetricPrivateKey, int uiMode, byte[] pucEpin, byte[] pucErc, byte[] pucRs, byte[] pucU, int uiAlgID, int uiSymmetricKeyIndex, byte[] pucSymmetricKey, byte[] pucIV, byte[] pucAAD) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int SDF_GenerateKeyWithIPK_ECC(int uiIPKIndex, int uiKeyBits, SM2refCipher cipher, byte[] hk) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int SDF_ImportKeyWithISK_ECC(int uiISKIndex, SM2refCipher cSymKey, byte[] hk) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int SDF_DestroyKey(byte[] hk) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int SDF_Encrypt(byte[] hk, int algID, byte[] iv, byte[] data, byte[] encData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int SDF_Decrypt(byte[] hk, int algID, byte[] iv, byte[] encData, byte[] decData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<byte[]> encrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<byte[]> decrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<byte[]> encrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public List<byte[]> decrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] receiverUserId, SM9refEncMasterPublicKey encMasterPKKey, byte[] plainData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] dataToBeEncrypted, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data, String password) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm9Decrypt(int userIndex, byte[] userId, int cipherType, SM9refCipher cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId, int keyIndex, SM9refCipher cipher, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId, SM9refEncUserPrivateKey userKey, SM9refCipher cipher) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId, SM9refEncUserPrivateKey userKey, SM9refCipher cipher, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(int keyIndex, SM2refPublicKey keyA, SM2refPublicKey keyB) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(int keyIndex, SM2refPublicKey keyA, SM2refPublicKey keyB, String pwd) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(SM2refPrivateKey eBInput, SM2refPublicKey keyA, SM2refPublicKey keyB) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(SM2refPrivateKey eBInput, SM2refPublicKey keyA, SM2refPublicKey keyB, String pwd) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPrivateKey sm2ModMultAdd(SM2refPrivateKey keyE, SM2refPrivateKey keyD, SM2refPrivateKey keyB) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPrivateKey sm2ModMultAdd(SM2refPrivateKey keyE, SM2refPrivateKey keyD, SM2refPrivateKey keyB, String pwd) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd2(SM2refPrivateKey keyE1, SM2refPublicKey keyA1, SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refPublicKey sm2MultAdd2(SM2refPrivateKey keyE1, SM2refPublicKey keyA1, SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB, String pwd) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope, String pwd) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateKeyWithLMK(int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] generateKeyWithLMK(int keySize, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] data, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] data, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] data, byte[] pbAAD) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] data, byte[] pbAAD, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] data, byte[] pbAAD) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] data, byte[] pbAAD, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD, byte[] pucInData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD, byte[] pucInData, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD, byte[] pucInData) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD, byte[] pucInData, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }

    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType, String userAuth) throws CryptoException {
        throw new CryptoException(NOT_AVAILABLE);
    }
}
