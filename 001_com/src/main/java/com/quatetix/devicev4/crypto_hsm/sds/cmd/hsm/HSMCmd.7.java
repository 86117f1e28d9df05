package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2MultAddRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9EncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9ExportMasterPairGRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9ExportMasterPublicKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9GenerateMasterKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9GenerateUserPrivateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9ImportUserPrivateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9SignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9.SM9VerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey.DestroySessionKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey.GenerateSessionKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey.ImportSessionKeyRequest;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refCipher;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

/**
 * Wraps device commands: each method builds one request, sends it with communicate and maps the
 * response code to a return value or an exception.
 */
public class HSMCmd
{
    Logger logger = CryptoLogger.logger;

    /**
     * Asks the device to generate a session key protected under the public key at uiIPKIndex.
     * Returns the device response code; the output arrays are filled only when it is 0 and are
     * left untouched otherwise.
     */
    public int generateKeyWithIPK
            (
            int uiPubKeyType,
            int uiIPKIndex,
            int uiKeyBits,
            byte[] pucKeyCipher,
            byte[] pucKeyHandle) throws CryptoException
    {
        int rv;
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateKeyWithIPK()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> pubKeyType=0x" + Integer.toHexString(uiPubKeyType));
            logger.fine("=> uiIPKIndex=" + uiIPKIndex);
            logger.fine("=> uiKeyBits=" + uiKeyBits);
        }
        // The request takes the key length in bytes, so the bit count is shifted right by 3; for
        // example 128 bits becomes 16 bytes. A bit count that is not a multiple of 8 is truncated,
        // so 130 also becomes 16.
        IResponse response = communicate(new GenerateSessionKeyRequest(uiPubKeyType, uiIPKIndex, uiKeyBits >> 3));
        rv = response.getResponseCode();
        if (rv == 0) {
            // The handle is always the first 4 bytes of the response data. pucKeyHandle must hold
            // at least 4 bytes, and the response data must be at least that long, or arraycopy
            // throws.
            System.arraycopy(response.getResponseData(), 0, pucKeyHandle, 0, 4);
            // Exactly pucKeyCipher.length bytes are copied, so the caller fixes the cipher size by
            // how it sizes the array. A shorter response throws instead of returning a partial
            // result.
            System.arraycopy(response.getResponseData2(), 0, pucKeyCipher, 0, pucKeyCipher.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateKeyWithIPK() end");
        }
        return rv;
    }
    
    /**
     * Imports a session key wrapped under the private key at uiISKIndex and returns the device
     * response code. pucKeyHandle is written only when the code is 0.
     */
    public int importKeyWithISK
            (             
            int uiPriKeyType,
            int uiISKIndex,
            byte[] pucKeyCipher,
            byte[] pucKeyHandle) throws CryptoException
    {
        int rv = 0;
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyWithISK()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> priKeyType=0x" + Integer.toHexString(uiPriKeyType));
            logger.fine("=> uiISKIndex=" + uiISKIndex);
            logger.fine("=> keyCipher=" + BytesUtil.bytes2hex(pucKeyCipher));
        }
        // The request is built with the fixed type 0x20400 rather than uiPriKeyType, which reaches
        // only the log line above.
        IResponse response = communicate(new ImportSessionKeyRequest(0x20400, uiISKIndex, pucKeyCipher));
        rv = response.getResponseCode();
        if (rv == 0) {
            // On success the 4-byte handle goes into the start of pucKeyHandle, which must be at
            // least 4 bytes long.
            System.arraycopy(response.getResponseData(), 0, pucKeyHandle, 0, 4);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyWithISK() end");
         }
        return rv;
    }
    
    /**
     * Releases a session key on the device and returns the response code unchanged. Nothing is
     * thrown for a nonzero code, so the caller must check it.
     */
    public int destroySessionKey
            (       
            byte[] pucKeyHandle) throws CryptoException
    {
        int rv = 0;
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.destroySessionKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyHandle=" + BytesUtil.bytes2hex(pucKeyHandle));
        }
        // Only the first 4 bytes of pucKeyHandle are sent. Longer arrays are accepted and their
        // extra bytes are ignored.
        IResponse response = communicate(new DestroySessionKeyRequest(BytesUtil.subbytes(pucKeyHandle, 0, 4)));
        rv = response.getResponseCode();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.destroySessionKey() end");
        }
        return rv;
    }
    
    /**
     * Encrypts with a session key handle and returns the device response code. pucEncData is
     * filled only on success, and its length decides how many result bytes are copied.
     */
    public int encryptWithSessionKey
            (
            byte[] pucKeyHandle,
            int uiAlgID,
            byte[] pucIV,
            byte[] pucData,
            byte[] pucEncData) throws CryptoException
    {
        int rv = 0;
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptWithSessionKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyHandle=" + BytesUtil.bytes2hex(pucKeyHandle));
            logger.fine("=> uiAlgID=0x" + Integer.toHexString(uiAlgID));
            logger.fine("=> iv=" + (pucIV == null ? "null" : BytesUtil.bytes2hex(pucIV)));
            // Only the length of the plaintext is logged, so its content does not reach the log.
            logger.fine("=> data=" + lengthOf(pucData));
        }
        IResponse response = communicate(new EncryptRequest(uiAlgID, pucKeyHandle, pucIV, pucData));
        rv = response.getResponseCode();
        if (rv == 0) {
            // pucEncData must be no longer than the response data, or arraycopy throws. Any extra
            // response bytes beyond its length are dropped.
            System.arraycopy(response.getResponseData(), 0, pucEncData, 0, pucEncData.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptWithSessionKey() end");
        }
        return rv;
    }

    /**
     * Decrypts with a session key handle and returns the response code. pucData is written only
     * when the code is 0, and its length sets how many bytes are taken from the response.
     */
    public int decryptWithSessionKey
            (
            byte[] pucKeyHandle,
            int uiAlgID,
            byte[] pucIV,
            byte[] pucEncData,
            byte[] pucData) throws CryptoException
    {
        int rv = 0;
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptWithSessionKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyHandle=" + BytesUtil.bytes2hex(pucKeyHandle));
            logger.fine("=> uiAlgID=0x" + Integer.toHexString( uiAlgID));
            logger.fine("=> iv=" + (pucIV == null ? "null" : BytesUtil.bytes2hex(pucIV)));
            logger.fine("=> encData=" + BytesUtil.bytes2hex(pucEncData));
        }
        IResponse response = communicate(new DecryptRequest(uiAlgID, pucKeyHandle, pucIV, pucEncData));
        rv = response.getResponseCode();
        if (rv == 0) {
            // The caller must size pucData to the plaintext length expected. A response shorter
            // than pucData makes arraycopy throw.
            System.arraycopy(response.getResponseData(), 0, pucData, 0, pucData.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptWithSessionKey() end");
        }
        return rv;
    }

    /**
     * Generates a sign master key pair on the named device. Unlike the session-key methods, this
     * throws on a nonzero response code instead of returning it.
     */
    public SM9refSignMasterKeyPair generateSignMasterPrivateKey_SM9(int spec, String deviceIdentity) throws CryptoException {
         if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateSignMasterPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyBits=" + spec);
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        // 0x100100 selects the sign variant; generateEncMasterPrivateKey_SM9 sends the same
        // request with 0x100900.
        IResponse response = communicate(new SM9GenerateMasterKeyPairRequest(0x100100, spec), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("generateSignMasterPrivateKey_SM9 error," + response.getErrorInfo());
        }
        // The response carries three parts in a fixed order: public key, private key, and a third
        // block that is passed into the pair as is, without decoding.
        byte[] pu=response.getResponseData();
        byte[] encPri=response.getResponseData2();
        byte[] se=response.getResponseData3();
        
        SM9refSignMasterPublicKey spu=new SM9refSignMasterPublicKey();
        spu.decode(pu);
        SM9refSignMasterPrivateKey spri=new SM9refSignMasterPrivateKey();
        spri.decode(encPri);
        SM9refSignMasterKeyPair smkp=new SM9refSignMasterKeyPair(spu,spri,se);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateSignMasterPrivateKey_SM9() end");
        }
        return smkp;
    }

    /**
     * Generates an encryption master key pair; it mirrors generateSignMasterPrivateKey_SM9 except
     * for the type sent and the key classes used to decode.
     */
    public SM9refEncMasterKeyPair generateEncMasterPrivateKey_SM9(int spec, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateEncMasterPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyBits=" + spec);
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9GenerateMasterKeyPairRequest(0x100900, spec), deviceIdentity);
         if (response.getResponseCode() != 0) {
            throw new CryptoException("generateEncMasterPrivateKey_SM9 error," + response.getErrorInfo());
        }
        byte[] pu=response.getResponseData();
        byte[] encPri=response.getResponseData2();
        byte[] ke=response.getResponseData3();
        
        SM9refEncMasterPublicKey spu=new SM9refEncMasterPublicKey();
        spu.decode(pu);
        SM9refEncMasterPrivateKey spri=new SM9refEncMasterPrivateKey();
        spri.decode(encPri);
        SM9refEncMasterKeyPair smkp=new SM9refEncMasterKeyPair(spu,spri,ke);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateEncMasterPrivateKey_SM9() end");
        }
        return smkp;
    }

    /**
     * Returns the raw encoded master public key at masterKeyIndex and throws on any nonzero code.
     * Decoding is left to the caller.
     */
    public byte[] exportMasterPublicKey_SM9(int masterKeyIndex, int keyType, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportMasterPublicKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + masterKeyIndex);
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        
        IResponse response = communicate(new SM9ExportMasterPublicKeyRequest(masterKeyIndex, keyType), deviceIdentity);
         if (response.getResponseCode() != 0) {
            throw new CryptoException("exportMasterPublicKey_SM9 error," + response.getErrorInfo());
        }
         byte[] pu=response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportMasterPublicKey_SM9() end");
        }
        return pu;
    }

    /**
     * Returns the raw bytes from the pair export unchanged; sign_SM9 and the other SM9 calls take
     * such a value as pairG.
     */
    public byte[] exportMasterKeyPairG_SM9(int masterKeyIndex, int keyType, String deviceIdentity) throws CryptoException {
         if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportMasterKeyPairG_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + masterKeyIndex);
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9ExportMasterPairGRequest(masterKeyIndex, keyType), deviceIdentity);
         if (response.getResponseCode() != 0) {
            throw new CryptoException("exportMasterKeyPairG_SM9 error," + response.getErrorInfo());
        }
          byte[] pu=response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportMasterKeyPairG_SM9() end");
        }
        return pu;
    }

    /**
     * Derives a user private key from the master key selected by masterKeyIndex or masterKey, for
     * the given hid and userId. The returned bytes come back exactly as the device sends them.
     */
    public byte[] generateUserPrivateKey_SM9(int masterKeyIndex, int keyType, byte[] masterKey, byte hid, byte[] userId, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateUserPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> masterKeyIndex=" + masterKeyIndex);
            logger.fine("=> keyType=" + keyType);
            // The master key is logged by length only, so its bytes are never written out.
            logger.fine("=> masterKey=" + lengthOf(masterKey));
            logger.fine("=> hid=" + hid);
            logger.fine("=> userId=" + BytesUtil.hexEncode(userId));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9GenerateUserPrivateKeyRequest(keyType, masterKeyIndex, masterKey, hid, userId), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("generateUserPrivateKey_SM9 error," + response.getErrorInfo());
        }
        byte[] enuserPri = response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateUserPrivateKey_SM9() end");
        }
        return enuserPri;
    }
    
    /**
     * Returns normally only when the device reports code 0; any other code throws with the device
     * error info.
     */
    public void importUserPrivateKey_SM9(int masterKeyIndex, int keyType, byte[] privateKey, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importUserPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + masterKeyIndex);
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> privateKey=" + lengthOf(privateKey));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9ImportUserPrivateKeyRequest(masterKeyIndex, keyType, privateKey), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("importUserPrivateKey_SM9 error," + response.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importUserPrivateKey_SM9() end");
        }
    }
    /**
     * Signs data with a user key given by index or key bytes. The master public key is encoded
     * once for the log and again for the request.
     */
    public SM9refSignature sign_SM9(int signUserKeyIndex, byte[] signUserPrivateKey,SM9refSignMasterPublicKey signMasterPublicKey, byte[] pairG, byte[] data, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sign_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> signUserKeyIndex=" + signUserKeyIndex);
            logger.fine("=> signUserPrivateKey=" + lengthOf(signUserPrivateKey));
            logger.fine("=> signMasterPublicKey=" + BytesUtil.hexEncode(signMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.hexEncode(pairG));
            logger.fine("=> data=" + BytesUtil.hexEncode(data));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9SignRequest(signUserKeyIndex, signUserPrivateKey, signMasterPublicKey.encode(), pairG, data), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("sign_SM9 error," + response.getErrorInfo());
        }
        byte[] sign = response.getResponseData();
        SM9refSignature ref=new SM9refSignature();
        ref.decode(sign);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sign_SM9() end");
        }
        return ref;
    }

 /**
  * Returns false only for device code 0x1000559, whether it arrives as an exception or as a
  * response code. Every other failure throws.
  */
 public boolean verify_SM9(byte hid, byte[] userId,SM9refSignMasterPublicKey signMasterPublicKey, byte[] pairG, byte[] data, SM9refSignature signature, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.verify_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hid=" + hid);
            logger.fine("=> userId=" + BytesUtil.hexEncode(userId));
            logger.fine("=> signMasterPublicKey=" + BytesUtil.hexEncode(signMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.hexEncode(pairG));
            logger.fine("=> data=" + BytesUtil.hexEncode(data));
            logger.fine("=> signature=" + BytesUtil.hexEncode(signature.encode()));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response;
        SM9VerifyRequest req=new SM9VerifyRequest(hid, userId, signMasterPublicKey.encode(), pairG, data, signature.encode());
        try {
            response = communicate(req ,deviceIdentity);
        }catch (CryptoException e) {
              // the device reports a failed verification as error 0x1000559
              if (e.getMessage().contains("1000559")){
                  return false;
              }else{
                   // The rethrown exception keeps only the original message, not the original
                   // exception as its cause.
                   throw new CryptoException("sm2Verify error,"+e.getMessage());
              }
        }
         
        // Both false returns and the throw skip the closing "end" log line; it is written only for
        // a successful verification.
        if (response.getResponseCode() == 0x1000559) {
            return false;
        }
        if (response.getResponseCode() != 0) {
            throw new CryptoException("verify_SM9 error," + response.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.verify_SM9() end");
        }
        return true;
    }
 /**
  * Encrypts data for the identity (hid, userId) under the encryption master public key. The result
  * is decoded with decodeFromServer, the counterpart of the encodeToServer used in decrypt_SM9.
  */
 public SM9refCipher encrypt_SM9(byte hid, int encMode, byte[] userId,SM9refEncMasterPublicKey encMasterPublicKey, byte[] pairG, byte[] data, String deviceIdentity) throws CryptoException {
      if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encrypt_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hid=" + hid);
            logger.fine("=> encMode=" + encMode);
            logger.fine("=> userId=" + BytesUtil.hexEncode(userId));
            logger.fine("=> encMasterPublicKey=" + BytesUtil.hexEncode(encMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.hexEncode(pairG));
            // Only the plaintext length is logged.
            logger.fine("=> data=" + lengthOf(data));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9EncryptRequest(hid, userId, encMasterPublicKey.encode(), pairG, data, encMode), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encrypt_SM9 error," + response.getErrorInfo());
        }
        byte[] ciphertext = response.getResponseData();
        SM9refCipher sc=new SM9refCipher();
        sc.decodeFromServer(ciphertext);
        
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encrypt_SM9() end");
        }
        return sc;
    }

 /**
  * Decrypts an SM9 ciphertext for userId with the user key given by index or by key bytes. The
  * cipher is logged with encode but sent with encodeToServer, and the two encodings need not
  * match.
  */
 public byte[] decrypt_SM9(int encMode, byte[] userId, int encUserKeyIndex,byte[] enEncUserPrivateKey, SM9refCipher cipher,String deviceIdentity) throws CryptoException {
     if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decrypt_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> encMode=" + encMode);
            logger.fine("=> userId=" + BytesUtil.hexEncode(userId));
            logger.fine("=> encUserKeyIndex=" + encUserKeyIndex);
            logger.fine("=> encUserPrivateKey=" + lengthOf(enEncUserPrivateKey));
            logger.fine("=> cipher=" + BytesUtil.hexEncode(cipher.encode()));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9DecryptRequest(userId, encUserKeyIndex, enEncUserPrivateKey, cipher.encodeToServer(), encMode), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("decrypt_SM9 error," + response.getErrorInfo());
        }
        byte[] plaintext = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decrypt_SM9() end");
        }
        return plaintext; 
    }

    /**
     * Sends a private key and two public points to the device and returns its response data
     * unchanged. The private key is logged by length only.
     */
    public byte[] sm2MultAdd(int uiKeyIndex, byte[] priD, byte[] pubMa, byte[] pubMadd,String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sm2MultAdd()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + uiKeyIndex);
            logger.fine("=> privateKey=" + lengthOf(priD));
            logger.fine("=> publicKeyA=" + BytesUtil.hexEncode(pubMa));
            logger.fine("=> publicKeyB=" + BytesUtil.hexEncode(pubMadd));
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM2MultAddRequest(uiKeyIndex, priD, pubMa,pubMadd), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("sm2MultAdd error," + response.getErrorInfo());
        }
        byte[] px= response.getResponseData();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sm2MultAdd() end");
        }
        return px;
    }

    /**
     * Logs a byte array by length only, for example "[32 bytes]", so key and data bytes stay out
     * of the logs. A null array gives "null" instead of throwing.
     */
    private static String lengthOf(byte[] value) {
        return value == null ? "null" : "[" + value.length + " bytes]";
    }
}
