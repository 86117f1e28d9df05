package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ImportKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDHAgreementRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2ImportEnvelopedKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.GetKeyStatusRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.HSMCreateFileRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.DecryptAdditionalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.FPEDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.FPEEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GeneratePBKDF2KeyExRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GeneratePBKDF2KeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.ImportKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.VFPEDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.VFPEEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.XTSDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.XTSEncryptRequest;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class HSMCmd {
    /**
     * All methods share this logger. Guarding each call with isLoggable keeps the hex conversion
     * off the normal path.
     */
    Logger logger = CryptoLogger.logger;

    /**
     * Decrypts with additional authenticated data on the device named by hsmIp. The key is given
     * either by keyIndex or by key bytes, and both are passed through unchanged. Only the key
     * length is logged, never its bytes.
     */
    public byte[] decryptAdditional(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] dataInput,
                                    byte[] aad, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptAdditional() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> aad=" + BytesUtil.bytes2hex(aad));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new DecryptAdditionalRequest(algoType, keyIndex, key, iv, aad,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("decryptAdditional error," + response.getErrorInfo());
        }

        // A zero response code only means the command ran. The first response field carries the
        // device's tag check result, and any nonzero value rejects the call before the decrypted
        // output in the second field is read. Keep this check ahead of reading getResponseData2 so
        // unverified plaintext is never returned.
        int macCode = BytesUtil.bytes2int(response.getResponseData());
        if (macCode != 0) {
            throw new CryptoException("decryptAdditional error, return macCode " + Integer.toHexString(macCode));
        }

        // The plaintext comes from the second response field, unlike the other methods here, which
        // return getResponseData.
        byte[] data = response.getResponseData2();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptAdditional() end");
        }
        return data;
    }

    /**
     * 支持专用加密机的XTS加密
     */
    public byte[] encryptXTS(int algoType, int keyIndex1, int keyIndex2, byte[] key1, byte[] key2, byte[] iv,
                             byte[] dataInput, String hsmIp) throws CryptoException {

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptXTS() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex1=" + keyIndex1);
            logger.fine("=> keyIndex2=" + keyIndex2);
            logger.fine("=> key1Length=" + (key1 == null ? 0 : key1.length));
            logger.fine("=> key12Length=" + (key2 == null ? 0 : key2.length));
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        // The request interleaves each key index with its key bytes: index1, key1, index2, key2.
        IResponse response = communicate(new XTSEncryptRequest(algoType, keyIndex1, key1, keyIndex2, key2, iv,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptXTS error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();


        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptXTS() end");
        }
        return data;
    }


    /**
     * The mirror of encryptXTS, with the same argument layout and the same single response field.
     */
    public byte[] decryptXTS(int algoType, int keyIndex1, int keyIndex2, byte[] key1, byte[] key2, byte[] iv,
                             byte[] dataInput, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptXTS() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex1=" + keyIndex1);
            logger.fine("=> keyIndex2=" + keyIndex2);
            logger.fine("=> key1Length=" + (key1 == null ? 0 : key1.length));
            logger.fine("=> key12Length=" + (key2 == null ? 0 : key2.length));
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new XTSDecryptRequest(algoType, keyIndex1, key1, keyIndex2, key2, iv,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("decryptXTS error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptXTS() end");
        }
        return data;
    }


    /**
     * Format-preserving encryption. The charset bytes define the allowed symbol set and are passed
     * to the device unchanged. The output comes back in the first response field.
     */
    public byte[] encryptFPE(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] charset,
                             byte[] dataInput, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptFPE() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> charset=" + BytesUtil.bytes2hex(charset));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new FPEEncryptRequest(algoType, keyIndex, key, iv, charset,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptFPE error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptFPE() end");
        }

        return data;
    }


    /**
     * The inverse of encryptFPE. It must be given the same key, iv and charset that were used to
     * encrypt.
     */
    public byte[] decryptFPE(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] charset,
                             byte[] dataInput, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptFPE() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> charset=" + BytesUtil.bytes2hex(charset));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new FPEDecryptRequest(algoType, keyIndex, key, iv, charset,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("decryptFPE error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptFPE() end");
        }

        return data;
    }


    /**
     * This variant is parameterised by id, nonce and radix instead of a charset.
     */
    public byte[] encryptVFPE(int algoType, int keyIndex, byte[] key, int id, byte[] nonce, int radix,
                              byte[] dataInput, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptVFPE() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> id=" + id);
            logger.fine("=> nonce=" + BytesUtil.bytes2hex(nonce));
            logger.fine("=> radix=" + radix);
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new VFPEEncryptRequest(algoType, keyIndex, key, id, nonce, radix,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptVFPE error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptVFPE() end");
        }
        return data;
    }

    /**
     * The inverse of encryptVFPE. It must use the same id, nonce and radix.
     */
    public byte[] decryptVFPE(int algoType, int keyIndex, byte[] key, int id, byte[] nonce, int radix,
                              byte[] dataInput, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptVFPE() ...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> id=" + id);
            logger.fine("=> nonce=" + BytesUtil.bytes2hex(nonce));
            logger.fine("=> radix=" + radix);
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new VFPEDecryptRequest(algoType, keyIndex, key, id, nonce, radix,
                dataInput), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("decryptVFPE error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptVFPE() end");
        }

        return data;
    }

    public void importKeyPair(int algoType, int keyIndex, int keySize, byte[] publicKey, byte[] privateKey, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keySize=" + keySize);
            logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
            logger.fine("=> privateKeyLength=" + (privateKey == null ? 0 : privateKey.length));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        // The request takes keySize before keyIndex, the reverse of this method's parameters.
        // Swapping them would silently target the wrong index or size.
        IResponse response = communicate(new ImportKeyPairRequest(algoType, keySize, keyIndex, publicKey, privateKey), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("importKeyPair error," + response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair() end");
        }
    }

    /**
     * Returns one status value per key of keyType, in the order the device reports them.
     */
    public int[] getKeyStatus(int keyType, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.getKeyStatus()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new GetKeyStatusRequest(keyType), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("getKeyStatus error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        // The reply starts with a four-byte count of key entries, followed by one four-byte status
        // per entry. The entry for index i is read at offset 4 * (i + 1), so a count of 3 reads
        // offsets 4, 8 and 12 and needs at least 16 bytes of data. A count of zero yields an empty
        // array.
        int keyNumber = BytesUtil.bytes2int(data);
        int[] keyStatusArray = new int[keyNumber];

        for (int i = 0; i < keyNumber; i++) {
            keyStatusArray[i] = BytesUtil.bytes2int(data, 4 * (i + 1));
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.getKeyStatus() end");
        }
        return keyStatusArray;
    }

    /**
     * Loads key bytes into KEK slot keyIndex. Only the length is logged.
     */
    public void inputKEK(int keyIndex, byte[] key, String hsmIp) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.inputKEK()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            logger.fine("=> hsmIP=" + hsmIp);
        }

        IResponse response = communicate(new ImportKeyRequest(keyIndex, key), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("inputKEK error," + response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.inputKEK() end");
        }
    }


    /**
     * Imports a key pair wrapped under the key at keyPriKeyIndex into slot keyIndex. The envelope
     * is logged in full at FINE level.
     */
    public void importEnvelopedKeyPair_ECC(int keyIndex, int keyType, int keyPriKeyIndex,
                                           int encAlg, byte[] envelopedKey) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> importEnvelopedKeyPair_ECC()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> keyPriKeyIndex=" + keyPriKeyIndex);
            logger.fine("=> encAlg=" + encAlg);
            logger.fine("=> eccPairEnvelopedKey=" + BytesUtil.hexEncode(envelopedKey));
        }

        // The request lists its arguments in the reverse order of this method's parameters:
        // encAlg, keyPriKeyIndex, keyType, keyIndex, then the envelope. Unlike the hsmIp methods,
        // this call does not name a device.
        IResponse response = communicate(new SM2ImportEnvelopedKeyPairRequest(encAlg, keyPriKeyIndex, keyType,
                keyIndex, envelopedKey));

        if (response.getResponseCode() != 0) {
            throw new CryptoException(response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- importKeyPair() end");
        }
    }
    /**
     * Derives a key of keyLength from pwd and salt on the device and returns the derived bytes.
     * The password is logged as its length only, while the salt is logged in full.
     */
    public byte[] genPBKDF2Key(int hashAlg, int iterationCount, int keyLength,
                               byte[] pwd, byte[] salt) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2Key()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashAlg);
            logger.fine("=> iterationCount =" + iterationCount);
            logger.fine("=> keyLength=" + keyLength);
            logger.fine("=> pwdLength=" + (pwd == null ? 0 : pwd.length));
            logger.fine("=> salt=" + BytesUtil.bytes2hex(salt));
        }

        IResponse response =
                communicate(new GeneratePBKDF2KeyRequest(hashAlg, iterationCount, keyLength, pwd, salt));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("genPBKDF2Key error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2Key() end");
        }
        return data;
    }

    /**
     * Like genPBKDF2Key, but the request also carries keyIndex, and the output size is named
     * outLength.
     */
    public byte[] genPBKDF2KeyExt(int hashAlg, int iterationCount, int outLength,
                                  byte[] pwd, byte[] salt, int keyIndex) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2KeyExt()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashAlg);
            logger.fine("=> iterationCount=" + iterationCount);
            logger.fine("=> outLength=" + outLength);
            logger.fine("=> pwdLength=" + (pwd == null ? 0 : pwd.length));
            logger.fine("=> salt=" + BytesUtil.bytes2hex(salt));
            logger.fine("=> keyIndex=" + keyIndex);
        }

        IResponse response =
                communicate(new GeneratePBKDF2KeyExRequest(hashAlg, iterationCount, outLength, pwd, salt, keyIndex));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("genPBKDF2KeyExt error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2KeyExt() end");
        }
        return data;
    }

    /**
     * Returns whatever the device puts in the first response field as the agreement result.
     */
    public byte[] ecdhAgreement(int ecdsaIndex, int keyType, byte[] pubKey) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.ecdhAgreement()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> ecdsaIndex=" + ecdsaIndex);
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
        }

        // Uses the private key stored at ecdsaIndex, so no private key bytes are sent and null
        // stands in that slot.
        IResponse response =
                communicate(new ECDHAgreementRequest(ecdsaIndex, keyType, null, pubKey));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("ecdhAgreement error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.ecdhAgreement() end");
        }
        return data;
    }

    public byte[] ecdhAgreement(byte[] priKey ,byte[] pubKey) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.ecdhAgreement()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> priKeyLength=" + (priKey == null ? 0 : priKey.length));
            logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
        }

        // This overload supplies the private key bytes directly. The index is always 0 and the key
        // type is fixed, so callers cannot choose another curve through it.
        IResponse response =
                communicate(new ECDHAgreementRequest(0, 524544, priKey, pubKey));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("ecdhAgreement error," + response.getErrorInfo());
        }

        byte[] data = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.ecdhAgreement() end");
        }
        return data;
    }


    /**
     * Creates a file of maxLength on the device under the UTF-8 bytes of fileName. A failure
     * throws, so the returned 0 only ever signals success.
     */
    public int hsmCreateFile(String fileName, int maxLength) throws CryptoException {
        if (logger.isLoggable(Level.INFO))
            logger.info("SDSCmd:hsmCreateFile(String  fileName, int  maxLength)......");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The limit counts Java chars, not UTF-8 bytes, so a name of 128 non-ASCII characters
        // passes this check but is sent as more than 128 bytes. The check runs before any request
        // is sent.
        if (fileName.length() > 128) {
            throw new CryptoException("hsmCreateFile, Error:fileName too long, length= " + fileName.length());
        }
        // The request takes maxLength first and the name bytes last. The middle argument is always
        // 0 here.
        IResponse response = communicate(new HSMCreateFileRequest(maxLength, 0, fileName.getBytes(StandardCharsets.UTF_8)));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmCreateFile, ErrorCode:" + response.getErrorInfo());
        }
        return 0;

    }
}
