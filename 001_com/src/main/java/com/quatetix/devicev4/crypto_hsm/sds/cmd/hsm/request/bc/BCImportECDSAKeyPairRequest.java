/*
 * Carries an ECDSA key pair import, following the field comments. The private key arrives
 * encrypted under a symmetric key, and that symmetric key arrives encrypted under the RSA key at
 * rsaKeyIndex. The plain public key, the target index and type, a format version and a PIN travel
 * with them. The constructor's calcAdd calls follow encode exactly, including the PIN bytes placed
 * between the five leading ints and symAlgorithm, so the body is not grouped as all ints followed
 * by all arrays. recordLog masks only the PIN and prints the three key arrays in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCImportECDSAKeyPairRequest extends Request {

    //导入格式版本
    private int version;
    //解密密钥的密钥索引
    private int rsaKeyIndex;
    //解密密钥的密钥类型
    private int rsaKeyType;
    //导入密钥索引
    private int ecdsaKeyIndex;
    //导入密钥类型
    private int ecdsaKeyType;
    //pin码
    private byte[] pin;
    //对称算法类型
    private int symAlgorithm;
    //对称加密过的ecc私钥
    private byte[] symEncryptedECDSAPrivateKey;
    //ecc公钥
    private byte[] ecdsaPublicKey;
    //RSA加密过的对称密钥
    private byte[] rsaEncryptedSymKey;

    public BCImportECDSAKeyPairRequest(int version, int rsaKeyIndex, int rsaKeyType, int ecdsaKeyIndex, int ecdsaKeyType,
            byte[] pin, int symAlgorithm, byte[] symEncryptedECDSAPrivateKey, byte[] ecdsaPublicKey,
            byte[] rsaEncryptedSymKey) {

        super(0x8008B);

        this.version = version;
        this.rsaKeyIndex = rsaKeyIndex;
        this.rsaKeyType = rsaKeyType;
        this.ecdsaKeyIndex = ecdsaKeyIndex;
        this.ecdsaKeyType = ecdsaKeyType;
        this.pin = pin;
        this.symAlgorithm = symAlgorithm;
        this.symEncryptedECDSAPrivateKey = symEncryptedECDSAPrivateKey;
        this.ecdsaPublicKey = ecdsaPublicKey;
        this.rsaEncryptedSymKey = rsaEncryptedSymKey;

        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        // The PIN sits in the middle of the field list: five ints, then the PIN, then one more int
        // for symAlgorithm before the three arrays.
        calcAddBytes(pin);
        calcAddInt();
        calcAddBytes(symEncryptedECDSAPrivateKey);
        calcAddBytes(ecdsaPublicKey);
        calcAddBytes(rsaEncryptedSymKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(version);
        writeInt(rsaKeyIndex);
        writeInt(rsaKeyType);
        writeInt(ecdsaKeyIndex);
        writeInt(ecdsaKeyType);
        writeBytes(pin);
        writeInt(symAlgorithm);
        writeBytes(symEncryptedECDSAPrivateKey);
        writeBytes(ecdsaPublicKey);
        writeBytes(rsaEncryptedSymKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> version=" + version);
        logger.fine("=> rsaKeyIndex=" + rsaKeyIndex);
        // Type and algorithm codes are logged in hex, while indexes and version are logged in
        // decimal.
        logger.fine("=> rsaKeyType=" + Integer.toHexString(rsaKeyType));
        logger.fine("=> ecdsaKeyIndex=" + ecdsaKeyIndex);
        logger.fine("=> ecdsaKeyType=" + Integer.toHexString(ecdsaKeyType));
        logger.fine("=> pin=******");
        logger.fine("=> symAlgorithm=" + Integer.toHexString(symAlgorithm));
        logger.fine("=> symEncryptedECDSAPrivateKey=" + BytesUtil.bytes2hex(symEncryptedECDSAPrivateKey));
        logger.fine("=> ecdsaPublicKey=" + BytesUtil.bytes2hex(ecdsaPublicKey));
        logger.fine("=> rsaEncryptedSymKey=" + BytesUtil.bytes2hex(rsaEncryptedSymKey));
    }

}
