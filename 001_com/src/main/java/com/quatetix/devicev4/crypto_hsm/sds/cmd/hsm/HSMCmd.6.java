package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCBipECDSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCBipECDSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCBipGetECDSAPubKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCBipGetECDSAPubKeyRequestEx;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCDeleteECDSAKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCDeleteKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCECDSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCECDSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCGenerateECDSAKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCGenerateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCImportECDSAKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc.BCSetKeyAccessRightRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.cfca.SwcAmlEncryptGCMRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash.HashFinalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash.HashInitRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash.HashRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash.HashUpdateRequest;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

/**
 * Each method below follows the same pattern: log entry at INFO, log arguments at FINE with pins
 * and private keys masked, send one request, turn any non-zero response code into a
 * CryptoException carrying the device's error text, and return the response data unchanged.
 */
public class HSMCmd {
    /**
     * The shared CryptoLogger instance is used, so its level decides for every method here whether
     * argument values are formatted at all.
     */
    Logger logger = CryptoLogger.logger;

    /**
     * ECDSA sign (BC)
     *
     * @param keyType    key usage
     * @param keyIndex   keyIndex
     * @param privateKey private key, may be null
     * @param mode       mode
     * @param hash       hash
     * @param zValue     zValue
     * @return signature data
     * @throws CryptoException on a non-zero response code
     */
    public byte[] ecdsaSign_BC(int keyType, int keyIndex, ECDSArefPrivateKey privateKey, int mode, byte[] hash, byte[] zValue) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaSign_BC()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> keyIndex=" + keyIndex);
            // The private key is masked in the log even at FINE level, while the hash is printed
            // in full.
            logger.fine("=> privateKey=" + ((privateKey == null) ? "null" : "******"));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.hexEncode(hash));
        }
        // A null private key is passed on as null key data rather than an empty array, so the
        // request can fall back to the key stored at keyIndex; the key is encoded only when one is
        // supplied.
        byte[] privKeyData = null;
        if (privateKey != null) {
            privKeyData = privateKey.encode();
        }

        // The request constructor takes keyIndex before keyType, the reverse of this method's
        // parameter order; keep the two orders apart when editing.
        IResponse rep = communicate(new BCECDSASignRequest(keyIndex, keyType, mode, privKeyData, hash, zValue));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("ECDSA Sign: " + rep.getErrorInfo());
        }
        byte[] signBuf = rep.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- ecdsaSign_BC() end");
        }
        return signBuf;
    }

    /**
     * ECDSA verify (BC)
     *
     * @param keyType   key usage
     * @param keyIndex  keyIndex
     * @param publicKey public key, maybe null
     * @param mode      mode
     * @param hash      hash
     * @param sigBuf    signature data
     * @return true
     * @throws CryptoException on a non-zero response code
     */
    public boolean ecdsaVerify_BC(int keyType, int keyIndex, ECDSArefPublicKey publicKey, int mode, byte[] hash, byte[] sigBuf) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaVerify_BC()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> keyIndex=" + keyIndex);
            // The public key is logged in hex because it is not secret; it is encoded a second
            // time below when the request is built.
            logger.fine("=> publicKey=" + ((publicKey == null) ? "null" : BytesUtil.hexEncode(publicKey.encode())));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.hexEncode(hash));
            logger.fine("=> sigData=" + BytesUtil.hexEncode(sigBuf));
        }
        // A null public key is passed on as null key data, leaving the request to use the key
        // stored at keyIndex.
        byte[] pubKeyData = null;
        if (publicKey != null) {
            pubKeyData = publicKey.encode();
        }
        IResponse rep = communicate(new BCECDSAVerifyRequest(keyIndex, keyType, mode, pubKeyData, hash, sigBuf));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("ECDSA Verify: " + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- ecdsaVerify_BC() end");
        }
        // This method never returns false: a failed verification arrives as a non-zero response
        // code and is raised as a CryptoException, so callers must catch the exception rather than
        // test the result.
        return true;
    }

    /**
     * ecdsa sign with a key path
     * @param keyType
     * @param pathData key path
     * @param mode
     * @param inputData
     * @param zValue
     * @return signature data
     * @throws CryptoException on a non-zero response code
     */
    public byte[] ecdsaSign_BC_Bip(int keyType, byte[] pathData, int mode, byte[] inputData, byte[] zValue) throws CryptoException {

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaSign_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            // The value logged under the keyIndex label is keyType; there is no separate index,
            // because the key is selected by pathData.
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.hexEncode(pathData));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.hexEncode(inputData));
        }

        IResponse rep = communicate(new BCBipECDSASignRequest(keyType, mode, pathData, inputData, zValue));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("ECDSA Sign: " + rep.getErrorInfo());
        }
        byte[] signBuf = rep.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- ecdsaSign_BC_Bip() end");
        }
        return signBuf;
    }

    /**
     * Verifies a signature with the key reached through pathData; it throws CryptoException when
     * the device reports a non-zero code and otherwise returns true.
     */
    public boolean ecdsaVerify_BC_Bip(int keyType, byte[] pathData, int mode, byte[] inputData, byte[] sigBuf) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaVerify_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.hexEncode(pathData));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.hexEncode(inputData));
            logger.fine("=> sigData=" + BytesUtil.hexEncode(sigBuf));
        }
        IResponse rep = communicate(new BCBipECDSAVerifyRequest(keyType, mode, pathData, inputData, sigBuf));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("ECDSA Verify: " + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- ecdsaVerify_BC_Bip() end");
        }
        // As in ecdsaVerify_BC, a signature that does not verify is reported only through the
        // thrown CryptoException; the true return carries no information.
        return true;
    }

    /**
     * Returns the encoded public key for the key reached through pathData, exactly as the device
     * sent it.
     */
    public byte[] getECDSAPubKey_BC_Bip(int keyType, byte[] pathData) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> getECDSAPubKey_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.hexEncode(pathData));
        }
        IResponse rep = communicate(new BCBipGetECDSAPubKeyRequest(keyType, pathData));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Get ECDSA PubKey: " + rep.getErrorInfo());
        }
        byte[] pubKeyData = rep.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- getECDSAPubKey_BC_Bip() end");
        }
        return pubKeyData;
    }

    /**
     * get ecdsa pub key ex
     * @param keyType
     * @param mod
     * @param keyPath
     * @return public key data
     * @throws CryptoException on a non-zero response code
     */
    public byte[] getECDSAPubKey_BC_Bip_Ex(int keyType, int mod, byte[] keyPath) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> getECDSAPubKey_BC_Bip_Ex()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> mod=" + mod);
            logger.fine("=> keyPath=" + BytesUtil.hexEncode(keyPath));
        }
        IResponse rep = communicate(new BCBipGetECDSAPubKeyRequestEx(keyType, mod, keyPath));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Get ECDSA PubKey: " + rep.getErrorInfo());
        }
        byte[] pubKeyData = rep.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- getECDSAPubKey_BC_Bip_Ex() end");
        }
        return pubKeyData;
    }

    /**
     * generate ecdsa key pair
     *
     * @param keyIndex    key index
     * @param keyType     key type
     * @param ECCSize     ecc size
     * @param ECCCurve    ecc curve
     * @param hsmPassword hsmpassword
     * @throws CryptoException on a non-zero response code
     */
    public void generateECDSAKeyPair(int keyIndex, int keyType, int ECCSize, int ECCCurve, byte[] hsmPassword) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> generateECDSAKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> keySize=" + ECCSize);
            logger.fine("=> curveType=" + ECCCurve);
            logger.fine("=> pin=******");
        }
        // The request takes keyType, size, index and curve in its own order, which differs from
        // this method's parameters.
        IResponse rep = communicate(new BCGenerateECDSAKeyPairRequest(keyType, ECCSize, keyIndex, ECCCurve, hsmPassword));
        int errorCode = rep.getResponseCode();

        if (errorCode != 0) {
            throw new CryptoException("Generate ECDSA keyPair error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- generateECDSAKeyPair() end");
        }
    }

    /**
     * delete ecdsa key pair
     *
     * @param keyIndex
     * @param keyType
     * @param hsmPassword
     */
    public void deleteECDSAKeyPair(int keyIndex, int keyType, byte[] hsmPassword) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> deleteECDSAKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> pin=******");
        }
        // Here keyType comes first and keyIndex second, again the reverse of the method signature.
        IResponse rep = communicate(new BCDeleteECDSAKeyPairRequest(keyType, keyIndex, hsmPassword));
        int errorCode = rep.getResponseCode();

        if (errorCode != 0) {
            throw new CryptoException("Delete ECDSA keyPair error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- deleteECDSAKeyPair() end");
        }
    }

    /**
     * generate kek
     *
     * @param keyIndex    key index
     * @param kekType     kek type
     * @param hsmPassword hsm password
     * @throws CryptoException on a non-zero response code
     */
    public void generateKey(int keyIndex, int kekType, byte[] hsmPassword) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> generateKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            // kekType is logged under the keySize label.
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keySize=" + kekType);
            logger.fine("=> pin=******");
        }
        IResponse rep = communicate(new BCGenerateKeyRequest(keyIndex, kekType, hsmPassword));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Generate kek error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- generateKey() end");
        }
    }

    /**
     * delete kek
     *
     * @param keyIndex    key index
     * @param hsmPassword hsm password
     */
    public void deleteKey(int keyIndex, byte[] hsmPassword) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> deleteKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> pin=******");
        }
        IResponse rep = communicate(new BCDeleteKeyRequest(keyIndex, hsmPassword));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Delete kek error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- deleteKey() end");
        }
    }

    /**
     * set key password
     *
     * @param keyIndex
     * @param keyType
     * @param oldPwd
     * @param newPwd
     */
    public void setKeyAccessRight(int keyIndex, int keyType, byte[] oldPwd, byte[] newPwd) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> setKeyAccessRight()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> pinOld=******");
            logger.fine("=> pinNew=******");
        }
        // The request takes keyType before keyIndex, and the old pin before the new one.
        IResponse rep = communicate(new BCSetKeyAccessRightRequest(keyType, keyIndex, oldPwd, newPwd));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Set KeyAccessRight error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- setKeyAccessRight() end");
        }
    }

    /**
     * import ecdsa keypair
     *
     * @param ImportKeyType version
     * @param rsaKeyIndex
     * @param rsaKeyType
     * @param ecdsaKeyIndex
     * @param ecdsaKeyType
     * @param hsmPassword
     * @param sysAlg        symmetric algorithm
     * @param part1         symmetrically encrypted ECDSA private key
     * @param part2         ECDSA public key
     * @param part3         RSA encrypted symmetric key
     * @throws CryptoException on a non-zero response code
     */
    public void importECDSAKeyPair(int ImportKeyType, int rsaKeyIndex, int rsaKeyType,
                                   int ecdsaKeyIndex, int ecdsaKeyType,
                                   byte[] hsmPassword, int sysAlg,
                                   byte[] part1, byte[] part2, byte[] part3) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> importECDSAKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            // ImportKeyType is logged as the version of the import format.
            logger.fine("=> version=" + ImportKeyType);
            logger.fine("=> rsaKeyIndex=" + rsaKeyIndex);
            logger.fine("=> rsaKeyType=" + rsaKeyType);
            logger.fine("=> ecdsaKeyIndex=" + ecdsaKeyIndex);
            logger.fine("=> ecdsaKeyType=" + ecdsaKeyType);
            logger.fine("=> pin=******");
            logger.fine("=> symAlgorithm=" + sysAlg);
            logger.fine("=> symEncryptedECDSAPrivateKey=" + BytesUtil.hexEncode(part1));
            logger.fine("=> ecdsaPublicKey=" + BytesUtil.hexEncode(part2));
            logger.fine("=> rsaEncryptedSymKey=" + BytesUtil.hexEncode(part3));
        }
        IResponse rep = communicate(new BCImportECDSAKeyPairRequest(
                ImportKeyType, rsaKeyIndex, rsaKeyType,
                ecdsaKeyIndex, ecdsaKeyType, hsmPassword, sysAlg, part1, part2, part3));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("Import ECDSA key pair error:" + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- importECDSAKeyPair() end");
        }
    }

    /**
     * hash
     *
     * @param hashType
     * @param publicKey
     * @param id
     * @param inputData
     * @return hash value
     */
    public byte[] hash(int hashType, byte[] publicKey, byte[] id, byte[] inputData) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hash()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            // publicKey and id may each be null; the null checks keep the FINE log from
            // hex-encoding a missing value.
            logger.fine("=> pubKey=" + (publicKey == null ? null : BytesUtil.hexEncode(publicKey)));
            logger.fine("=> id=" + (id != null ? BytesUtil.hexEncode(id) : null));
            logger.fine("=> data=" + BytesUtil.hexEncode(inputData));
        }
        // The request is built with publicKey before id, while hashInit takes id before publicKey
        // in its own signature.
        IResponse rep = communicate(new HashRequest(hashType, publicKey, id, inputData));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("hash error," + rep.getErrorInfo());
        }
        byte[] smi = rep.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hash() end");
        }
        return smi;
    }

    /**
     * Hash init
     *
     * @param hashType
     * @param id
     * @param publicKey
     */
    public byte[] hashInit(int hashType, byte[] id, byte[] publicKey) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashInit()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> pubKey=" + (publicKey == null ? null : BytesUtil.hexEncode(publicKey)));
            logger.fine("=> id=" + (id != null ? BytesUtil.hexEncode(id) : null));
        }
        // The returned handle identifies the hash session on the device and must be passed to
        // hashUpdate and then to hashFinal.
        IResponse response = communicate(new HashInitRequest(hashType, publicKey, id));
        int errorCode = response.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("hashInit error," + response.getErrorInfo());
        }
        byte[] handle = response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashInit() end");
        }
        return handle;
    }

    /**
     * hash update
     *
     * @param hashType
     * @param data
     * @param hashHandle
     */
    public byte[] hashUpdate(int hashType, byte[] data, byte[] hashHandle) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashUpdate()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> data=" + (data == null ? null : BytesUtil.hexEncode(data)));
            logger.fine("=> hashHandle=" + (hashHandle != null ? BytesUtil.hexEncode(hashHandle) : null));
        }
        // The handle returned here replaces the one passed in, so callers should use the new
        // handle for the next update or for hashFinal.
        IResponse response = communicate(new HashUpdateRequest(hashType, data, hashHandle));
        int errorCode = response.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("hashUpdate error," + response.getErrorInfo());
        }
        byte[] handle = response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashUpdate() end");
        }
        return handle;
    }

    /**
     * hash final
     *
     * @param hashType
     * @param hashHandle
     */
    public byte[] hashFinal(int hashType, byte[] hashHandle) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashFinal()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> hashHandle=" + (hashHandle == null ? null : BytesUtil.hexEncode(hashHandle)));
        }
        // The response data is the finished digest, not a handle; the session started by hashInit
        // is meant to end here.
        IResponse response = communicate(new HashFinalRequest(hashType, hashHandle));
        int errorCode = response.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("hashFinal error," + response.getErrorInfo());
        }
        byte[] smi = response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashFinal() end");
        }
        return smi;
    }

    /**
     * AML encryption in GCM mode
     *
     * @param userAsymmetricAlgID asymmetric algorithm
     * @param userAsymmetricKeyID asymmetric key index
     * @param userAsymmetricKey   asymmetric private key, may be null
     * @param mode                mode
     * @param hsmPassword         encrypted pin
     * @param encRandomClient     encrypted client random
     * @param randomServer        server random
     * @param userName            user name
     * @param symAlgorithmID      symmetric algorithm
     * @param symmetricKeyID      symmetric key index
     * @param oldSymmetricKey     symmetric key, may be null
     * @param iv                  IV
     * @param aad                 AAD
     * @return both response data parts, concatenated
     */
    public byte[] swcAmlEncryptGCM(int userAsymmetricAlgID, int userAsymmetricKeyID, byte[] userAsymmetricKey, int mode,
                                   byte[] hsmPassword, byte[] encRandomClient, byte[] randomServer, byte[] userName,
                                   int symAlgorithmID, int symmetricKeyID, byte[] oldSymmetricKey, byte[] iv,
                                   byte[] aad) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.swcAmlEncryptGCM()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> asymmetricAlg=" + userAsymmetricAlgID);
            logger.fine("=> asymmetricKeyIndex=" + userAsymmetricKeyID);
            // The private key and the old symmetric key are logged only as a mask, and only when
            // present, so a null argument leaves no line in the log at all.
            if (userAsymmetricKey != null) {
                logger.fine("=> asymmetricPrivateKey=******");
            }
            logger.fine("=> mode=" + mode);
            // Unlike the other methods here, the pin is written to the FINE log in hex rather than
            // masked, because this method receives it already encrypted.
            logger.fine("=> encryptedPin=" + BytesUtil.hexEncode(hsmPassword));
            logger.fine("=> encryptedRandomClient=" + BytesUtil.hexEncode(encRandomClient));
            logger.fine("=> randomServer=" + BytesUtil.hexEncode(randomServer));
            logger.fine("=> userName=" + BytesUtil.hexEncode(userName));
            logger.fine("=> symmetricAlg=" + symAlgorithmID);
            logger.fine("=> symmetricKeyIndex=" + symmetricKeyID);
            if (oldSymmetricKey != null) {
                logger.fine("=> symmetricKey=******");
            }
            logger.fine("=> iv=" + BytesUtil.hexEncode(iv));
            logger.fine("=> aad=" + BytesUtil.hexEncode(aad));
        }
        IResponse response = communicate(new SwcAmlEncryptGCMRequest(userAsymmetricAlgID, userAsymmetricKeyID, userAsymmetricKey, mode,
                hsmPassword, encRandomClient, randomServer, userName, symAlgorithmID, symmetricKeyID,
                oldSymmetricKey, iv, aad));
        int errorCode = response.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("swcAmlEncryptGCM error," + response.getErrorInfo());
        }
        // Both getResponseData and getResponseData2 are read unconditionally after a zero response
        // code; if either came back null, reading its length below would throw a
        // NullPointerException instead of a CryptoException.
        byte[] keyCipher = response.getResponseData();
        byte[] privateKeyCipher = response.getResponseData2();
        // The two response parts are joined with no length prefix or separator, so the caller must
        // know the length of the first part to split them again; for example 48 bytes of key
        // cipher followed by 112 bytes of private key cipher give one 160-byte array where the
        // second part starts at offset 48.
        byte[] resp = new byte[keyCipher.length + privateKeyCipher.length];
        System.arraycopy(keyCipher, 0, resp, 0, keyCipher.length);
        System.arraycopy(privateKeyCipher, 0, resp, keyCipher.length, privateKeyCipher.length);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.swcAmlEncryptGCM() end");
        }
        return resp;
    }
}
