package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa.EdDSAGenerateExternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa.EdDSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa.EdDSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCADecryptWithEncPrivateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCAKeyAgreementSM2Request;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCASymDecryptWithEncKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCASymEncryptWithEncKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart.SyncImportKEKRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart.SyncImportKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XDerivativePriEncRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XDerivativePriSignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XDerivativePubEncRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XDerivativePubSignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XMakeFullPriKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x.V2XMakeFullPubKeyRequest;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

/**
 * Thin wrapper around device commands: each method logs its inputs, sends one request, throws
 * CryptoException on any non-zero response code and otherwise returns the response payload.
 */
public class HSMCmd{
    Logger logger = CryptoLogger.logger;
    /**
     * 使用数字信封对数据进行加密
     * @param keyAlg 密钥算法，对称加密算法标识
     * @param encKey 密钥密文
     * @param ecbMode 加密模式
     * @param iv 如果是cbc加密模式，需要提供向量值。
     * @param kekAlg 加密密钥算法
     * @param kek 加密密钥索引
     * @param data 被加密的数据
     * @return 数据密文
     * @throws CryptoException
     */
    public byte[] symEncryptWithEncKey(int keyAlg,byte[] encKey,int ecbMode,byte[] iv,int kekAlg,int kek,byte[] data)throws CryptoException{
        
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symEncryptWithEncKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> alg="+keyAlg);
            // encKey and data are hex-encoded without a null check, so at FINE level a null array
            // here fails while logging, before any request is sent.
            logger.fine("=> encKey="+BytesUtil.bytes2hex(encKey));
            logger.fine("=> paddingType="+ecbMode);
            logger.fine("=> iv="+(iv==null?"null":BytesUtil.bytes2hex(iv)));
            logger.fine("=> kekAlg="+kekAlg);
            logger.fine("=> kekIndex="+kek);
            logger.fine("=> data="+BytesUtil.bytes2hex(data));
        }
        // The request goes to the default device because no address is passed; methods taking
        // hsmIp target a specific device instead.
        IResponse rsp = communicate(new BJCASymEncryptWithEncKeyRequest(keyAlg,encKey,ecbMode,iv,kekAlg,kek,data));
        // Any non-zero code is treated as failure and the device's error text is appended to the
        // message.
        if(rsp.getResponseCode()!=0){
            throw new CryptoException("symEncryptWithEncKey error,"+rsp.getErrorInfo());
        }
        byte[] encData = rsp.getResponseData();
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symEncryptWithEncKey() end");
        }
        return encData;
    }
    /**
     * 对使用数字信封加密的数据进行解密
     * @param keyAlg 密钥算法，对称加密算法标识
     * @param encKey 密钥密文
     * @param ecbMode 加密模式
     * @param iv 如果是cbc加密模式，需要提供向量值。
     * @param kekAlg 加密密钥算法
     * @param kek 加密密钥索引
     * @param encData 被解密的数据
     * @return 明文数据
     * @throws CryptoException
     */
    public byte[] symDecryptWithEncKey(int keyAlg,byte[] encKey,int ecbMode,byte[] iv,int kekAlg,int kek,byte[] encData)throws CryptoException{
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symDecryptWithEncKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> alg="+keyAlg);
            // As in symEncryptWithEncKey, only iv may be null while logging at FINE.
            logger.fine("=> encKey="+BytesUtil.bytes2hex(encKey));
            logger.fine("=> paddingType="+ecbMode);
            logger.fine("=> iv="+(iv==null?"null":BytesUtil.bytes2hex(iv)));
            logger.fine("=> kekAlg="+kekAlg);
            logger.fine("=> kekIndex="+kek);
            logger.fine("=> data="+BytesUtil.bytes2hex(encData));
        }
        IResponse rsp = communicate(new BJCASymDecryptWithEncKeyRequest(keyAlg,encKey,ecbMode,iv,kekAlg,kek,encData));
        if(rsp.getResponseCode()!=0){
            throw new CryptoException("symDecryptWithEncKey error,"+rsp.getErrorInfo());
        }
        byte[] decData = rsp.getResponseData();
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symDecryptWithEncKey() end");
        }
        return decData;
    }
        /**
     * 使用加密私钥解密数据
     * @param keyAlg 保护密钥算法
     * @param kek  保护密钥索引
     * @param encKey 私钥密文
     * @param data 被解密的数据
     * @param decKeyType 解密数据算法
     * @return 明文数据
     * @throws CryptoException
     */
    public byte[] decryptWithEncPrivateKey(int keyAlg,int kek,byte [] encKey,byte [] data,int decKeyType)throws CryptoException {
        
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.decryptWithEncPrivateKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> kekAlg="+keyAlg);
            logger.fine("=> kekIndex="+kek);
            // The encrypted private key and the data are logged in full at FINE and must be
            // non-null for that hex encoding.
            logger.fine("=> encPrivateKey="+BytesUtil.bytes2hex(encKey));
            logger.fine("=> data="+BytesUtil.bytes2hex(data));
            logger.fine("=> decDataAlg="+decKeyType);
        }
        IResponse rsp = communicate(new BJCADecryptWithEncPrivateKeyRequest(keyAlg,kek,encKey,data,decKeyType));
        if(rsp.getResponseCode()!=0){
            throw new CryptoException("decryptWithEncPrivateKey error,"+rsp.getErrorInfo());
        }
        byte[] decData = rsp.getResponseData();
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.decryptWithEncPrivateKey() end");
        }
        return decData;
    }
    /**
    * SM2 密钥协商SM2
    * @param flag 密钥协商标识
    * @param kek  密钥索引
    * @param ownTmpPubKey 初始化方临时公钥
    * @param ownTmpPriKey 初始化方临时私钥
    * @param opPubKey 响应方公钥
    * @param opTmpPubKey 响应方临时公钥
    * @param keyBits 协商密钥的长度
    * @param ownId 初始化方用户 ID
    * @param opId 响应方用户 ID
    * @param hsmIp 密码机IP地址
    * @return 协商结果
    * @throws CryptoException
    */
    public byte[] keyAgreement_SM2(int flag,int kek,SM2refPublicKey ownTmpPubKey,SM2refPrivateKey ownTmpPriKey,
                                   SM2refPublicKey opPubKey,SM2refPublicKey opTmpPubKey,int keyBits,byte[] ownId,byte[] opId,String hsmIp) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> keyAgreement_SM2()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> flag=" + flag );
        logger.finest( "=> keyIndex=" + kek );
        logger.finest( "=> ownTmpPubKey=" + BytesUtil.hexEncode( ownTmpPubKey.encode() ) );
        // The temporary private key is masked in the log, while the public keys and IDs are
        // written out in full.
        logger.finest( "=> ownTmpPriKey=" + (ownTmpPriKey == null ? "null" : "******") );
        logger.finest( "=> opPubKey=" + BytesUtil.hexEncode( opPubKey.encode() ) );
        logger.finest( "=> opTmpPubKey=" + BytesUtil.hexEncode( opTmpPubKey.encode() ) );
        logger.finest( "=> keyBits=" + keyBits );
        logger.finest( "=> ownId=" + BytesUtil.hexEncode( ownId ) );
        logger.finest( "=> opId=" + BytesUtil.hexEncode( opId ) );
        logger.finest( "=> hsmIP=" + hsmIp );
      }

      // All three public keys and the temporary private key are encoded unconditionally, so none
      // may be null even though the log line above tolerates a null private key.
      IResponse rsp = communicate( new BJCAKeyAgreementSM2Request( flag, kek, keyBits, ownTmpPubKey.encode(), ownTmpPriKey.encode(), opPubKey.encode(), opTmpPubKey.encode(), ownId, opId ), hsmIp );

      if(rsp.getResponseCode()!=0){
        throw new CryptoException("keyAgreement_SM2 error,"+rsp.getErrorInfo());
      }
      byte[] smAgreement = rsp.getResponseData();

      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- keyAgreement_SM2() end" );

      return smAgreement;
    }

    /**
     * V2X 从公钥派生签名公钥
     * @param a 公钥a
     * @param ks ks值
     * @param indexI i值
     * @param indexJ j值
     * @return 派生结果
     * @throws CryptoException
     */
    public byte[] derivativePubSign(byte[] a, byte[] ks,int indexI,int indexJ) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePubSign()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> a=" + BytesUtil.hexEncode( a ) );
        logger.finest( "=> ks=" + BytesUtil.hexEncode( ks ) );
        logger.finest( "=> i=" + indexI );
        logger.finest( "=> j=" + indexJ );
      }
      // The response payload is returned as-is; the caller interprets its layout.
      IResponse rsp = communicate( new V2XDerivativePubSignRequest(a, ks, indexI, indexJ)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("derivativePubSign error," + rsp.getErrorInfo());
      byte[] sigCertData = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.derivativePubSign() end" );
      return sigCertData;
    }

    /**
     * V2X 从公钥派生加密公钥
     * @param P P值
     * @param kE kE值
     * @param indexI i值
     * @param indexJ j值
     * @return 派生结果
     * @throws CryptoException
     */
    public byte[] derivativePubEnc(byte[] P,byte[] kE, int indexI, int indexJ) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePubEnc()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> P=" + BytesUtil.hexEncode( P ) );
        logger.finest( "=> kE=" + BytesUtil.hexEncode( kE ) );
        logger.finest( "=> i=" + indexI );
        logger.finest( "=> j=" + indexJ );
      }
      IResponse rsp = communicate( new V2XDerivativePubEncRequest(P, kE, indexI, indexJ)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("derivativePubEnc error," + rsp.getErrorInfo());
      byte[] encCertData = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.derivativePubEnc() end" );
      return encCertData;
    }

    /**
     * V2X 从私钥派生签名私钥
     * @param A 公钥A
     * @param kS kS值
     * @param indexI i值
     * @param indexJ j值
     * @return 派生结果
     * @throws CryptoException
     */
    public byte[] derivativePriSign(byte[] A,byte[] kS, int indexI, int indexJ) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePriSign()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> A=" + BytesUtil.hexEncode( A ) );
        logger.finest( "=> kS=" + BytesUtil.hexEncode( kS ) );
        logger.finest( "=> i=" + indexI );
        logger.finest( "=> j=" + indexJ );
      }
      IResponse rsp = communicate( new V2XDerivativePriSignRequest(A, kS, indexI, indexJ)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("derivativePriSign error," + rsp.getErrorInfo());
      byte[] sigCertData = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.derivativePriSign() end" );
      return sigCertData;
    }

    /**
     * V2X 从私钥派生加密私钥
     * @param P P值
     * @param kE kE值
     * @param indexI i值
     * @param indexJ j值
     * @return 派生结果
     * @throws CryptoException
     */
    public byte[] derivativePriEnc(byte[] P,byte[] kE, int indexI, int indexJ) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePriEnc()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> P=" + BytesUtil.hexEncode( P ) );
        logger.finest( "=> kE=" + BytesUtil.hexEncode( kE ) );
        logger.finest( "=> i=" + indexI );
        logger.finest( "=> j=" + indexJ );
      }
      IResponse rsp = communicate( new V2XDerivativePriEncRequest(P, kE, indexI, indexJ)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("derivativePriEnc error," + rsp.getErrorInfo());
      byte[] encCertData = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.derivativePriEnc() end" );
      return encCertData;
    }

    /**
     * V2X 重建完整公钥
     * @param Bij Bij值
     * @param C C值
     * @return 重建的完整公钥
     * @throws CryptoException
     */
    public byte[] makeFullPubKey(byte[] Bij,byte[] C) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.makeFullPubKey()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> Bij=" + BytesUtil.hexEncode( Bij ) );
        logger.finest( "=> C=" + BytesUtil.hexEncode( C ) );
      }
      // Bij and C are forwarded unchanged; the device performs the reconstruction and its result
      // is returned without parsing.
      IResponse rsp = communicate( new V2XMakeFullPubKeyRequest(Bij, C)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("makeFullPubKey error," + rsp.getErrorInfo());
      byte[] fullPubKey = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.makeFullPubKey() end" );
      return fullPubKey;
    }

    /**
     * V2X 重建完整私钥
     * @param Bij Bij值
     * @param C C值
     * @return 重建的完整私钥
     * @throws CryptoException
     */
    public byte[] makeFullPriKey(byte[] Bij,byte[] C) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.makeFullPriKey()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> Bij=" + BytesUtil.hexEncode( Bij ) );
        logger.finest( "=> C=" + BytesUtil.hexEncode( C ) );
      }
      // The reconstructed private key comes back as raw bytes, so anything logging the return
      // value exposes it.
      IResponse rsp = communicate( new V2XMakeFullPriKeyRequest(Bij, C)  );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("makeFullPriKey error," + rsp.getErrorInfo());
      byte[] fullPriKey = rsp.getResponseData();
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.makeFullPriKey() end" );
      return fullPriKey;
    }

    /**
     * 生成EDDSA密钥对
     * @param keyBits 密钥位数
     * @param kpType 密钥类型
     * @param curveType 椭圆曲线类型
     * @param hsmIp 密码机IP
     * @return 包含公私钥的密钥对
     * @throws CryptoException
     */
    public ByteKeyPair generateEdDSAKeyPair(int keyBits,int kpType,int curveType,String hsmIp) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.generateEdDSAKeyPair()..." );
      if (logger.isLoggable( Level.FINE ))
      {
        logger.fine( "=> keyBits=" + keyBits );
        logger.fine( "=> kpTypeCode=" + kpType );
        logger.fine( "=> curveType=" + curveType );
        logger.fine( "=> hsmIP=" + hsmIp );
      }
      // 判断密钥类型是否为EDDSA
      if (kpType != 2097408)
        throw new CryptoException("only support SGD_EdDSA");
      IResponse rsp = communicate( new EdDSAGenerateExternalKeyPairRequest(kpType, keyBits, curveType), hsmIp );
      if (rsp.getResponseCode() != 0)
        throw new CryptoException("generateEdDSAKeyPair error,"+rsp.getErrorInfo());
      byte[] keyIndex = rsp.getResponseData();
      byte[] pubKey = rsp.getResponseData2();
      // The device returns two payloads here: the first is stored in the pair's first slot and the
      // second is the public key, so swapping the two getters would silently mix them up.
      ByteKeyPair byteKeyPair = new ByteKeyPair(keyIndex, pubKey);
      if (logger.isLoggable( Level.INFO ))
        logger.info( "<- HSMCmd.generateEDDSAKeyPair() end" );
      return byteKeyPair;
    }

    /**
     * EdDSA签名
     * @param keyUsage 密钥用途
     * @param keyIndex 私钥索引
     * @param privateKey 外部私钥
     * @param hash 签名原文
     * @param hsmIp 密码机IP
     * @return 签名值
     * @throws CryptoException
     */
    public EdDSArefSignature eddsaSign(int keyUsage,int keyIndex,EdDSArefPrivateKey privateKey,byte[] hash,String hsmIp) throws CryptoException
    {
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> eddsaSign()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> keyIndex="+keyIndex);
            logger.fine("=> keyUsage="+keyUsage);
            // The private key is only marked present or absent in the log, never dumped.
            logger.fine("=> privateKey="+(privateKey==null?"null":"******"));
            logger.fine("=> hash="+BytesUtil.hexEncode(hash));
            logger.fine("=> hsmIP="+hsmIp);
        }

        byte[] prvKeyBuff=null;
        // A null private key is sent as a null buffer, which leaves the device to sign with the
        // key at keyIndex; a non-null key is encoded and sent with the request.
        if(privateKey != null)
            prvKeyBuff=privateKey.encode();

        IResponse rsp = communicate(new EdDSASignRequest(keyIndex, keyUsage, prvKeyBuff, hash),hsmIp);

        if(rsp.getResponseCode()!=0){
            // The message says ECDSA although this path signs with EdDSA; callers matching on the
            // text should expect this prefix.
            throw new CryptoException("ECDSA Sign: "+rsp.getErrorInfo());
        }
        byte[] sig = rsp.getResponseData();
        // The raw response is decoded into the signature structure, so its length must match what
        // EdDSArefSignature expects.
        EdDSArefSignature ecdsaSig = new EdDSArefSignature();
        ecdsaSig.decode(sig);

        if(logger.isLoggable(Level.INFO)){
            logger.info("<- eddsaSign() end");
        }
        return ecdsaSig;
    }


    public boolean eddsaVerify(int keyUsage,int keyIndex,EdDSArefPublicKey publicKey,byte[] hash,EdDSArefSignature signature,String hsmIp)throws CryptoException{
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> eddsaVerify()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> keyUsage="+keyUsage);
            logger.fine("=> keyIndex="+keyIndex);
            logger.fine("=> publicKey="+(publicKey==null?"null":BytesUtil.hexEncode(publicKey.encode())));
            logger.fine("=> hash="+BytesUtil.hexEncode(hash));
            logger.fine("=> sigData="+BytesUtil.hexEncode(signature.encode()));
            logger.fine("=> hsmIP="+hsmIp);
        }

        byte[] pubKeyBuff=null;
        // A null public key is sent as a null buffer so the device verifies with the key at
        // keyIndex; the signature itself must not be null, because it is encoded for both logging
        // and the request.
        if(publicKey != null)
            pubKeyBuff=publicKey.encode();

        IResponse rsp = communicate(new EdDSAVerifyRequest(keyIndex, keyUsage,pubKeyBuff, hash, signature.encode()),hsmIp);

        if(rsp.getResponseCode()!=0){
            throw new CryptoException("EdDSA Verify: "+rsp.getErrorInfo());
        }

        if(logger.isLoggable(Level.INFO)){
            logger.info("<- eddsaVerify() end");
        }
        // Returning true is the only success path: a failed verification comes back as a non-zero
        // response code and is thrown as CryptoException, never returned as false.
        return true;
    }
    /**
     * 注入KEK
     * @param kekFlag KEK索引
     * @param kek 植入的KEK明文
     * @param hsmIp 密码机IP地址
     * @return 同步信息
     * @throws CryptoException
     */
    public SyncInfoDataSt syncInputKEK(int kekFlag,byte[] kek,String hsmIp) throws CryptoException
    {
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.syncInputKEK()..." );
      if (logger.isLoggable( Level.FINE ))
      {
        logger.fine( "=> keyIndex=" + kekFlag );
        // The plaintext KEK is masked in the log; only whether it is null is shown.
        logger.fine( "=> key=" + (kek == null ? "null" : "******"));
      }
      IResponse rsp = communicate( new SyncImportKEKRequest(kekFlag, kek), hsmIp);
      if(rsp.getResponseCode()!=0){
        throw new CryptoException("syncInputKEK error,"+rsp.getErrorInfo());
      }
      byte[] data = rsp.getResponseData();
      //截取4字节之后的数据
      data = getBytes(data,4,data.length-4);
      SyncInfoDataSt syncInfoDataSt = new SyncInfoDataSt();
      syncInfoDataSt.decode(data);
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.syncInputKEK() end" );
      return syncInfoDataSt;
    }
    /**
     * 导入非对称密钥对
     * @param keyAlg 算法类型
     * @param keyIndex 密钥索引
     * @param bits 密钥位数
     * @param pubKey 公钥
     * @param priKey 私钥
     * @param hsmIp 密码机IP地址
     * @return 同步信息
     * @throws CryptoException
     */
    public SyncInfoDataSt syncImportKeyPair(int keyAlg,int keyIndex,int bits,byte[] pubKey,byte[] priKey,String hsmIp)throws CryptoException{
      if(logger.isLoggable(Level.INFO)){
             logger.info("-> HSMCmd.syncImportKeyPair()...");
      }
      if(logger.isLoggable(Level.FINE)){
             logger.fine("=> algoType="+keyAlg);
             logger.fine("=> keyIndex="+keyIndex);
             logger.fine("=> keysize="+bits);
             logger.fine("=> pubkey="+BytesUtil.bytes2hex(pubKey));
             // The private key is masked; the public key above is logged in full and must not be
             // null because it is hex-encoded unconditionally.
             logger.fine("=> prikey="+(priKey==null?"null":"******"));
      }
      // The request takes bits before keyIndex, the reverse of this method's parameter order; keep
      // that order when editing the call.
      IResponse rsp = communicate(new SyncImportKeyPairRequest(keyAlg,bits,keyIndex,pubKey, priKey),hsmIp);
      if(logger.isLoggable(Level.FINE)){
             // The whole response object is logged at FINE before its code is checked, so failed
             // responses appear in the log too.
             logger.fine("=> IResponse:"+rsp.toString());
      }
      if(rsp.getResponseCode()!=0){
          throw new CryptoException("syncImportKeyPair error,"+rsp.getErrorInfo());
      }
      byte[] data = rsp.getResponseData();
      if(logger.isLoggable(Level.FINE)){
             logger.fine("data---->"+BytesUtil.bytes2hex(data));
      }
      //截取4字节之后的数据
      data = getBytes(data,4,data.length-4);
      SyncInfoDataSt syncInfoDataSt = new SyncInfoDataSt();
      syncInfoDataSt.decode(data);
       if(logger.isLoggable(Level.INFO)){
             logger.info("-> HSMCmd.syncImportKeyPair() end");
      }

      return syncInfoDataSt;
    }


}
