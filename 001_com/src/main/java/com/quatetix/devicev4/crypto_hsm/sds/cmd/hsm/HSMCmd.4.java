package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCAGenerateEncKeyPairWithKEKRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCAGenerateSymEncKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCASignWithEncPrivateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.HSMDeleteFileRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.HSMReadFileRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.HSMWriteFileRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelDecryptAdditionalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelDeleteKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelDeleteKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelEncryptAdditionalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelExportPublicKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelGeneratePBKDF2KeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelImportKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelImportKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelPrivateKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label.LabelPublicKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.file.ReadFileResponse;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HSMCmd {
    Logger logger = CryptoLogger.logger;

    /***************************************************************************
     * 函数功能：读取hsm 中文件 函数描述：从hsm中读取文件 入口参数：fileName,
     * 文件名offset，文件开始位置，int readSize需要读取的文件大小(byte) 返回值：读取到的文件数据
     *
     **************************************************************************/
    public byte[] hsmReadFile(String fileName, int offset, int readSize) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("SDSCmd:hsmReadFile()......");
        }
        // Holds the result of the size-corrected re-read below.
        byte[] result = null; // 缓存文件数据

        // The limit counts UTF-16 chars, not bytes: 128 CJK chars pass here but encode to up to
        // 384 UTF-8 bytes on the wire.
        if (fileName.length() > 128) {
            throw new CryptoException("hsmReadFile, Error:fileName too long, length= " + fileName.length());
        }
        // 向量机发送
        IResponse response = communicate(new HSMReadFileRequest(offset,readSize,fileName.getBytes(StandardCharsets.UTF_8)));

        if (response.getResponseCode() != 0)
            throw new CryptoException("hsmReadFile, ErrorCode:" + response.getErrorInfo());

        // A zero response code is taken to mean the device returned a ReadFileResponse; any other
        // IResponse type fails with ClassCastException here.
        ReadFileResponse response1=(ReadFileResponse)response;
        int fileSize=response1.getFileLength();
        // A negative file length marks a response that already carries the data, and it is
        // returned as is.
        if (fileSize < 0) {
            return response1.getResponseData();
        }
        else if (fileSize == 0) {
            // An empty file yields an empty array, never null, so callers need no null check.
            return new byte[] {};
        }
        // 按返回的文件长度重新读取
        result = this.hsmReadFile(fileName, offset, fileSize);

        return result;
    }

    /***************************************************************************
     * 函数功能：向hsm中写文件 函数描述：向hsm中写文件 入口参数：fileName, 要写的文件 offset,
     * 文件开始的偏移位置writeBuffer,要写入的文件的内容
     * 返回值：成功返回0，失败抛出异常
     *
     **************************************************************************/
    public int hsmWriteFile(String fileName, int offset, byte[] writeBuffer) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("SDSCmd:hsmWriteFile()...");
        }

        // Same 128-char limit as in hsmReadFile, checked before any request is sent.
        if (fileName.length() > 128) {
            throw new CryptoException("hsmWriteFile, Error:fileName too long, length= " + fileName.length());
        }
        IResponse response = communicate(new HSMWriteFileRequest(offset,fileName.getBytes(StandardCharsets.UTF_8),writeBuffer));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmWriteFile, ErrorCode:" + response.getErrorInfo());
        }
        // Always 0; every failure is thrown instead.
        return 0;
    }

    /***************************************************************************
     * 函数功能：删除hsm中文件 函数描述：删除hsm中文件 功能：删除hsm中文件,根据文件名进行删除 入口参数：fileName 要删除的文件
     * 返回值：成功返回0，失败抛出异常
     *
     **************************************************************************/
    public int hsmDeleteFile(String fileName) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("SDSCmd:hsmDeleteFile()...");
        }

        // Same 128-char limit as for read and write.
        if (fileName.length() > 128) {
            throw new CryptoException("hsmDeleteFile, Error:fileName too long, length= " + fileName.length());
        }

        IResponse response = communicate(new HSMDeleteFileRequest(fileName.getBytes(StandardCharsets.UTF_8)));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmDeleteFile, ErrorCode:" + response.getErrorInfo());
        }
        // Always 0; every failure is thrown instead.
        return 0;
    }
    /**
     * *********************<br>
     * description: 导出公钥<br>
     *
     * @param keyLabel
     * @return
     * @throws CryptoException
     **********************/
    public byte[] exportPublicKey(String keyLabel) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportPublicKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel:" + keyLabel);
        }

        // The label is sent as UTF-8 bytes, so the same label text must be used for import, use
        // and delete.
        IResponse response = communicate(new LabelExportPublicKeyRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("exportPublicKey error," + response.getErrorInfo());
        }
        byte[] result=response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportPublicKey() end");
        }
        return result;
    }

    /**
     * *********************
     *description: 向sds device中导入用户公私钥<br>
     *
     *@param keyLabel
     *@param keySize
     *@param pubKey
     *@param priKey
     *@throws CryptoException
     ********************
     */
    public void importKeyPair(String keyLabel, int keySize, byte[] pubKey, byte[] priKey)
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> keySize=" + keySize);
            logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
            // Only the private key length is logged, never its bytes.
            logger.fine("=> priKey length=" + (priKey == null ? "null" : String.valueOf(priKey.length)));
        }
        // The public and private key are sent in one request under one label.
        IResponse response = communicate(new LabelImportKeyPairRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4,pubKey,priKey));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("importKeyPair error," + response.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair() end");
        }
    }
    /**
     * Removes the key pair stored under the label; fails with CryptoException when the device
     * reports an error.
     */
    public void deleteKeyPair(String keyLabel) throws CryptoException{
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.deleteKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
        }
        IResponse response = communicate(new LabelDeleteKeyPairRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("importKeyPair error," + response.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.deleteKeyPair() end");
        }
    }
    /**
     * Runs the public-key operation inside the device on the key stored under the label and
     * returns the device output unchanged.
     */
    public byte[] rsaPublicKeyOperation(String keyLabel,byte[] dataInput) throws CryptoException{
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.rsaPublicKeyOperation()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
        }

        IResponse response = communicate(new LabelPublicKeyOperationRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4,dataInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("rsaPublicKeyOperation error," + response.getErrorInfo());
        }

        byte[] dataOutput = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.rsaPublicKeyOperation() end");
        }
        return dataOutput;
    }
    /**
     * Same as rsaPublicKeyOperation, but with the private key stored under the label; the private
     * key never leaves the device.
     */
    public byte[] rsaPrivateKeyOperation(String keyLabel,byte[] input) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.rsaPrivateKeyOperation()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> input=" + BytesUtil.bytes2hex(input));
        }
        IResponse response=communicate(new LabelPrivateKeyOperationRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4,input));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("rsaPrivateKeyOperation error," + response.getErrorInfo());
        }

        byte[] dataOutput = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.rsaPrivateKeyOperation() end");
        }
        return dataOutput;
    }
    /**
     * Stores a symmetric key under the label. Only its length is logged.
     */
    public void inputKey(String keyLabel,byte[] key) throws CryptoException{
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.inputKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> key length=" + (key == null ? "null" : String.valueOf(key.length)));
        }

        IResponse response=communicate(new LabelImportKeyRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,key));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("inputKey error," + response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.inputKey() end");
        }
    }
    /**
     * Removes the symmetric key stored under the label.
     */
    public void deleteKey(String keyLabel) throws CryptoException{
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.deleteKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
        }

        IResponse response=communicate(new LabelDeleteKeyRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("deleteKey error," + response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.deleteKey() end");
        }
    }
    /**
     * Only logs its arguments and sends no request.
     */
    public void generateKey(int keyBits,String keyLabel) throws CryptoException{
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyBits=" + keyBits);
            logger.fine("=> keyLabel=" + keyLabel);
        }
    }
    /**
     * The key argument is only logged; the device uses the key stored under keyLabel.
     */
    public byte[] encrypt(int algoType, String keyLabel, byte[] key, byte[] iv, byte[] dataInput)
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encrypt()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> key length=" + (key == null ? "null" : String.valueOf(key.length)));
            logger.fine("=> iv=" + (iv != null ? BytesUtil.bytes2hex(iv) : "null"));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
        }

        // iv may be null; it is passed through unchanged.
        IResponse response=communicate(new LabelEncryptRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,algoType,iv,dataInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encrypt error," + response.getErrorInfo());
        }

        byte[] dataOutput = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encrypt() end");
        }
        return dataOutput;
    }
    /**
     * Mirror of encrypt: same key lookup by label, same null handling for iv.
     */
    public byte[] decrypt(int algoType, String keyLabel, byte[] key, byte[] iv, byte[] dataInput)
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decrypt()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> key length=" + (key == null ? "null" : String.valueOf(key.length)));
            logger.fine("=> iv=" + (iv != null ? BytesUtil.bytes2hex(iv) : "null"));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
        }
        IResponse response=communicate(new LabelDecryptRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,algoType,iv,dataInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("decrypt error," + response.getErrorInfo());
        }

        byte[] dataOutput = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decrypt() end");
        }
        return dataOutput;
    }
    /**
     * Encrypts with additional authenticated data. The output is the tag followed by the
     * ciphertext.
     */
    public byte[] encryptAdditional(int algoType, String keyLabel, byte[] key, byte[] iv, byte[] dataInput, byte[] addInput)
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() ...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> key length=" + (key == null ? "null" : String.valueOf(key.length)));
            logger.fine("=> iv=" + (iv != null ? BytesUtil.bytes2hex(iv) : "null"));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
        }

        // only these algorithm ids are accepted for additional-data encryption
        if (algoType != 1088 && algoType != 8256 && algoType != 8352) {
            // Rejected before any request, so an unsupported id never reaches the device.
            throw new CryptoException("Algorithm identification error");
        }
        IResponse response=communicate(new LabelEncryptAdditionalRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,algoType,iv,dataInput,addInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptAdditional error," + response.getErrorInfo());
        }

        byte[] tag = response.getResponseData();
        byte[] cipherOut = response.getResponseData2();
        // The tag comes first: a 16-byte tag and 32 bytes of ciphertext give a 48-byte result,
        // with the ciphertext starting at offset 16.
        byte[] dataOutput = new byte[tag.length + cipherOut.length];
        System.arraycopy(tag, 0, dataOutput, 0, tag.length);
        System.arraycopy(cipherOut, 0, dataOutput, tag.length, cipherOut.length);

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() end");
        }
        return dataOutput;
    }
    /**
     * Counterpart of encryptAdditional. dataInput is passed through as given and is not split
     * here.
     */
    public byte[] decryptAdditional(int algoType, String keyLabel, byte[] key, byte[] iv, byte[] dataInput, byte[] addInput)
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptAdditional() ...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> key length=" + (key == null ? "null" : String.valueOf(key.length)));
            logger.fine("=> iv=" + (iv != null ? BytesUtil.bytes2hex(iv) : "null"));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> addInput=" + BytesUtil.bytes2hex(addInput));
        }
        IResponse response=communicate(new LabelDecryptAdditionalRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,algoType,iv,dataInput,addInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encrypt_add error," + response.getErrorInfo());
        }
        // A request can succeed while the check fails. The first data field holds a check code,
        // and anything other than 0 means the data did not verify.
        int macCode = BytesUtil.bytes2int(response.getResponseData());
        if (macCode != 0) {
            // No plaintext is returned when the check fails.
            throw new CryptoException("decryptAdditional error, return macCode " + Integer.toHexString(macCode));
        }

        byte[] plainText = response.getResponseData2();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptAdditional() end");
        }
        return plainText;
    }

    /**
     * The derived key comes back from the device, and the device also stores it under keyLabel.
     * Only the password length is logged.
     */
    public byte[] genPBKDF2KeyExt(int hashAlg, int iteraCount, int derivedKeyLength, byte[] pwd, byte[] salt, String keyLabel) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2KeyExt()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg="+ hashAlg);
            logger.fine("=> iteraCount="+ iteraCount);
            logger.fine("=> outLength="+ derivedKeyLength);
            logger.fine("=> pwd length="+ (pwd == null ? "null" : String.valueOf(pwd.length)));
            logger.fine("=> salt="+ BytesUtil.bytes2hex(salt));
            logger.fine("=> keyLabel="+ keyLabel);
        }
        IResponse response=communicate(new LabelGeneratePBKDF2KeyRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,hashAlg,salt,pwd,iteraCount,derivedKeyLength));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("genPBKDF2KeyExt error," + response.getErrorInfo());
        }

        byte[] key = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.genPBKDF2KeyExt() end");
        }
        return key;
    }

    /**
     * Returns a two-element list: index 0 is the private key encrypted under the KEK at kekIdx,
     * index 1 is the public key. Callers depend on this order.
     */
    public List<byte[]> generateEncKeyPairWithKEK(int algId, int keyBits, int kekIdx, int keyAlg) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateEncKeyPairWithKEK()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> alg="+ algId);
            logger.fine("=> bits="+ keyBits);
            logger.fine("=> kekIndex="+ kekIdx);
            logger.fine("=> keyAlg="+ keyAlg);
        }
        IResponse response=communicate(new BJCAGenerateEncKeyPairWithKEKRequest(algId,keyBits,kekIdx,keyAlg));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("generateEncKeyPairWithKEK error," + response.getErrorInfo());
        }

        byte[] encPrivateKey = response.getResponseData();
        byte[] pubKey = response.getResponseData2();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateEncKeyPairWithKEK() end");
        }
        List<byte[]> keyPair=new ArrayList<byte[]>();
        keyPair.add(encPrivateKey);
        keyPair.add(pubKey);
        return keyPair;
    }

    /**
     * Signs with a private key given in its KEK-encrypted form; kekAlg and kekIdx must match how
     * it was encrypted.
     */
    public byte[] signWithEncPrivateKey(int signAlg, int hashAlg, int kekAlg, int kekIdx, byte[] encPrivateKey, byte[] dataInput) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.signWithEncPrivateKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> signAlg="+ signAlg);
            logger.fine("=> hashAlg="+ hashAlg);
            logger.fine("=> kekAlg="+ kekAlg);
            logger.fine("=> kekIndex="+ kekIdx);
            logger.fine("=> encPrivateKey="+ BytesUtil.bytes2hex(encPrivateKey));
            logger.fine("=> data="+ BytesUtil.bytes2hex(dataInput));
        }
        IResponse response=communicate(new BJCASignWithEncPrivateKeyRequest(signAlg,hashAlg,kekAlg,kekIdx,encPrivateKey,dataInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("signWithEncPrivateKey error," + response.getErrorInfo());
        }

        byte[] dataOutput = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.signWithEncPrivateKey() end");
        }
        return dataOutput;
    }

    /**
     * Returns the new symmetric key encrypted under the KEK at kekIdx.
     */
    public byte[] generatSymEncKey(int algId, int kekIdx, int keyBits) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateSymEncKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> alg="+ algId);
            logger.fine("=> kekIndex="+ kekIdx);
            logger.fine("=> keyBits="+ keyBits);
        }
        IResponse response=communicate(new BJCAGenerateSymEncKeyRequest(algId,kekIdx,keyBits));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("generateSymEncKey error," + response.getErrorInfo());
        }

        byte[] symEncKey = response.getResponseData();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateSymEncKey() end");
        }
        return symEncKey;
    }
}
