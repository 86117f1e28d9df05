/*
 * Turns each operation of a networked cryptographic device into one blocking Java call. A public
 * method usually logs its entry at INFO and its arguments at FINE or FINEST, with private keys and
 * passwords masked or reduced to a length. It then builds one request object and hands it to
 * communicate, which picks a response class from the request's command code, lets the shared
 * NetPool fill it and wraps NetException in CryptoException. The caller checks the response code,
 * usually throwing on non-zero, and decodes one, two or three response data parts into its result.
 * Apart from the pool, the only instance state is ecdsaVersion: getDeviceInfo writes it and the
 * ECDSA methods read it, so getDeviceInfo should run first when version-specific ECDSA formats
 * matter. The session-key methods return the raw response code instead and write their results
 * into arrays the caller supplies.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ExportPublicKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateExternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateInternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAGeneratePairExRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAPrivateKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAPublicKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.GetDeviceInfoRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.GetSlaveNameIp;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateCMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateGMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateHMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.random.RandomRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GenerateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.common.GetKeyStatusResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.file.ReadFileResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.DecryptAdditionalResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.GetIndexByLabelResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey.GenerateSessionKeyResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey.ImportSessionKeyResponse;
import com.quatetix.devicev4.gb.struct.DeviceInfo;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.NetException;
import com.quatetix.net.NetPool;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa.DSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa.DSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSADecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateExternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateExternalKeyPairRequestV3;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateInternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2SignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2VerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptAdditionalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptRequest;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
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
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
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
import java.util.ArrayList;
import java.util.List;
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
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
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
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.ali.SM2EnvelopedToLMK;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.GenerateSM2KeyPairCipherRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncKeyDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncKeySignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2ModMultAddRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2MultAddRequest2;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyGCMDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyGCMEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptKekGCM2LMKRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptLMK2KekGCMRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GenerateKeyCipherRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GetIndexByLabelRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GetLabelByIndexRequest;

/**
 * One instance is bound to one NetPool for its life. The pool reference and ecdsaVersion are plain
 * fields with no locking in this class, so threads that share an instance also share the
 * ecdsaVersion value set by whichever getDeviceInfo call ran last.
 */
public class HSMCmd {
	/**
	 * Package-private handle on the shared CryptoLogger logger. Every argument dump below is
	 * wrapped in an isLoggable test, so hex conversion and key encoding for the log only run when
	 * that level is enabled.
	 */
	Logger logger = CryptoLogger.logger;

	/**
	 * Set once by the constructor and used by every request through communicate. Overloads without
	 * a device address pass null to it.
	 */
	private NetPool netPool;

	/**
	 * Written only by getDeviceInfo, as 3, 4 or 5, and 0 until then. generateECDSAKeyPair picks
	 * its request form from it, and ecdsaEncrypt, ecdsaDecrypt, ecdsaSign and ecdsaVerify pass it
	 * to the key's encode method.
	 */
	@SuppressWarnings("unused")
	private int ecdsaVersion;

	/**
	 * The pool is stored without a null check, so a null pool only shows up as a
	 * NullPointerException on the first command sent.
	 */
	public HSMCmd(NetPool np) {
		netPool = np;
	}

	/**
	 * Thin wrapper over BytesUtil.subbytes. The two sync methods use it to drop a 4-byte prefix
	 * from a reply before decoding it.
	 */
	private byte[] getBytes(byte[] data, int offset, int len) {
		return BytesUtil.subbytes(data, offset, len);
	}

	/**
	 * Maps a command code to the response class that will parse the reply. Only the listed codes
	 * get a typed subclass; every other code falls to the generic Response with its plain data
	 * parts. Callers that cast the result (hsmReadFile, getIndexByLabel, decryptWithCipherKeyGCM)
	 * depend on their request's code being listed here, so a new command with a typed reply needs
	 * a case added here as well.
	 */
	private IResponse createResponse(IRequest request) {
		int cmd = request.getCommand();
		switch (cmd) {
		case 131077:
			return new GetKeyStatusResponse(cmd);
		case 262147:
			return new GenerateSessionKeyResponse(cmd);
		case 262148:
			return new ImportSessionKeyResponse(cmd);
		case 262198:
			return new GetIndexByLabelResponse(cmd);
		// Several codes fall through to one DecryptAdditionalResponse, which is still built with
		// the actual code, so the object records which command produced it.
		case 524385:
		case 1048581:
		case 1048583:
		case 10485771:
			return new DecryptAdditionalResponse(cmd);
		case 4194306:
			return new ReadFileResponse(cmd);
		default:
			return new Response(cmd);
		}
	}

	/**
	 * Overload for methods that take no device address. It passes null as the address, and what
	 * null selects is left to NetPool.doCommunication.
	 */
	private IResponse communicate(IRequest request) throws CryptoException {
		return communicate(request, null);
	}

	/**
	 * Single path from every public method to the device. The response is created first so that
	 * doCommunication fills the class chosen by createResponse. The response code is not checked
	 * here; each caller does that, and the same object is returned whether or not the device
	 * reported an error.
	 */
	private IResponse communicate(IRequest request, String hsmIP)
			throws CryptoException {
		// Created before sending because the pool needs the target object to decode into; its
		// class is fixed by the command code alone.
		IResponse response = createResponse(request);
		try {
			netPool.doCommunication(request, response, hsmIP);
			return response;
		} catch (NetException e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Returns the first response data part unparsed, sent to the default device address; the
	 * layout of those bytes is left to the caller.
	 */
	public byte[] getSlaveNameIp() throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getSlaveNameIp()...");
		}
		IResponse response = communicate(new GetSlaveNameIp());
		if (response.getResponseCode() != 0) {
			throw new CryptoException("getSlaveNameIp error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getSlaveNameIp() end");
		}
		return data;
	}

	/**
	 * Besides returning the decoded DeviceInfo, this call sets ecdsaVersion, which changes how
	 * later ECDSA calls on this instance build their requests and encode keys.
	 */
	public DeviceInfo getDeviceInfo() throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getDeviceInfo()...");
		}
		IResponse response = communicate(new GetDeviceInfoRequest());
		if (response.getResponseCode() != 0) {
			throw new CryptoException("getDeviceInfo error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		DeviceInfo deviceInfo = new DeviceInfo();
		// decode fills the fields from the raw reply; the deviceVersion tested below comes from
		// these bytes.
		deviceInfo.decode(data);
		// The thresholds are tested from high to low and the first match wins. 0x05010000 gives 5,
		// 0x04010000 gives 4, 0x03000000 gives 3, 0x02800000 gives 5, 0x01000000 gives 4, and
		// anything below 0x01000000 gives 5. Moving a lower test above a higher one would catch
		// values meant for the higher branch.
		if (deviceInfo.deviceVersion >= 0x05000000) {
			ecdsaVersion = 5;
		} else if (deviceInfo.deviceVersion >= 0x04000000) {
			ecdsaVersion = 4;
		} else if (deviceInfo.deviceVersion >= 0x03000000) {
			ecdsaVersion = 3;
		} else if (deviceInfo.deviceVersion >= 0x02000000) {
			ecdsaVersion = 5;
		} else if (deviceInfo.deviceVersion >= 0x01000000) {
			ecdsaVersion = 4;
		} else {
			ecdsaVersion = 5;
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getDeviceInfo() end");
		}
		return deviceInfo;
	}

	/**
	 * The length goes to the device unchanged and the returned array is never compared with it;
	 * the result is whatever the first response data part holds.
	 */
	public byte[] generateRandom(int length, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRandom()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> length:" + length);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// A null hsmIP is passed on to the pool as is, as for every overload that takes an
		// address.
		IResponse response = communicate(new RandomRequest(length), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateRandom error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRandom() end");
		}
		return data;
	}

	/**
	 * The index and the key bytes are both placed in the request, and this method does not check
	 * that either one is set. Only the key length is logged, never the key bytes, while the input
	 * data is printed in hex.
	 */
	public byte[] generateHMAC(int algID, int keyIndex, byte[] key, byte[] data)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateHMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> input=" + BytesUtil.bytes2hex(data));
		}
		IResponse response = communicate(new GenerateHMACRequest(algID,
				keyIndex, key, data));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateHMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateHMAC() end");
		}
		return result;
	}

	/**
	 * Same flow as generateHMAC with a CMAC request. The MAC is the first response data part,
	 * returned without a length check.
	 */
	public byte[] generateCMAC(int algID, int keyIndex, byte[] key, byte[] data)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateCMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> input=" + BytesUtil.bytes2hex(data));
		}
		IResponse response = communicate(new GenerateCMACRequest(algID,
				keyIndex, key, data));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateCMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateCMAC() end");
		}
		return result;
	}

	/**
	 * Takes an IV and additional data but no message body, and returns the first response data
	 * part as the MAC. The key is logged by length only.
	 */
	public byte[] generateGMAC(int algID, int keyIndex, byte[] key, byte[] iv,
			byte[] aad) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateGMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> aad=" + BytesUtil.bytes2hex(aad));
		}
		IResponse response = communicate(new GenerateGMACRequest(algID,
				keyIndex, key, iv, aad));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateGMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateGMAC() end");
		}
		return result;
	}

	/**
	 * The device returns the public key in the first data part and the private key in the second.
	 * They go into ByteKeyPair in that order, still as encoded bytes, with no decoding here.
	 */
	public ByteKeyPair generateRSAKeyPairEx(int bits, int exponent, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRSAKeyPairEx()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> exponent=" + exponent);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		IResponse response = communicate(new RSAGeneratePairExRequest(bits,
				exponent), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateRSAKeyPairEx error,"
					+ response.getErrorInfo());
		}
		byte[] publicKeyBytes = response.getResponseData();
		byte[] privateKeyBytes = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRSAKeyPairEx() end");
		}
		return new ByteKeyPair(publicKeyBytes, privateKeyBytes);
	}

	/**
	 * Returns the encoded public key bytes for the pair stored at keyIndex. kpTypeCode is sent
	 * with the index, and the bytes are passed back without decoding.
	 */
	public byte[] exportPublicKey(int keyIndex, int kpTypeCode, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.exportPublicKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex:" + keyIndex);
			logger.fine("=> kpTypeCode:" + kpTypeCode);
			logger.fine("=> hsmIP=" + hsmIP);
		}

		IResponse response = communicate(new ExportPublicKeyRequest(keyIndex,
				kpTypeCode), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("exportPublicKey error,"
					+ response.getErrorInfo());
		}
		byte[] publicKeyBytes = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.exportPublicKey() end");
		}
		return publicKeyBytes;
	}

	/**
	 * The request takes the type code before the bit count, the reverse of this method's parameter
	 * order. The reply is read as in generateRSAKeyPairEx: first part public, second part private,
	 * wrapped as a ByteKeyPair. The log lines use the name generateKeyPair.
	 */
	public ByteKeyPair generateExternalKeyPair(int bits, int kpTypeCode,
			String hsmIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> kpTypeCode=" + kpTypeCode);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		IResponse response = communicate(new GenerateExternalKeyPairRequest(
				kpTypeCode, bits), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyPair error,"
					+ response.getErrorInfo());
		}
		byte[] publicKeyBytes = response.getResponseData();
		byte[] privateKeyBytes = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair() end");
		}
		return new ByteKeyPair(publicKeyBytes, privateKeyBytes);
	}

	/**
	 * Asks the device to create the pair and keep it under keyIndex. Nothing comes back, so
	 * success shows only as the absence of an exception. The request argument order is type code,
	 * bits, index.
	 */
	public void generateInternalKeyPair(int bits, int kpTypeCode, int keyIndex,
			String hsmIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> kpTypeCode=" + kpTypeCode);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		IResponse response = communicate(new GenerateInternalKeyPairRequest(
				kpTypeCode, bits, keyIndex), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyPair error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair() end");
		}
	}

	/**
	 * The key is created and kept on the device under keyIndex. Only a length in bytes is sent, so
	 * the bit count is rounded up to whole bytes first.
	 */
	public void generateKey(int keyBits, int keyIndex, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBits);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// (keyBits + 7) / 8 rounds up: 128 bits becomes 16 bytes, 129 bits becomes 17 and 0 stays
		// 0.
		IResponse response = communicate(new GenerateKeyRequest(keyIndex,
				(keyBits + 7) / 8), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKey error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKey() end");
		}
	}

	/**
	 * Without a publicKey the request carries null key data and only keyIndex refers to the key;
	 * with one, its encode output is sent. The result is the raw first response part with no
	 * length check.
	 */
	public byte[] rsaPublicKeyOperation(int keyIndex, int keyUsage,
			IRSArefPublicKey publicKey, byte[] dataInput, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPublicKeyOperation()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil
							.bytes2hex(publicKey.encode())));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] publicKeyData = null;
		if (publicKey != null) {
			publicKeyData = publicKey.encode();
		}
		IResponse response = communicate(new RSAPublicKeyOperationRequest(
				keyIndex, keyUsage, publicKeyData, dataInput), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("rsaPublicKeyOperation error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPublicKeyOperation() end");
		}
		return result;
	}

	/**
	 * Mirrors rsaPublicKeyOperation with a private key. The key is never printed; the log shows
	 * only <hidden> or null.
	 */
	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyUsage,
			IRSArefPrivateKey privateKey, byte[] input, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPrivateKeyOperation()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "<hidden>"));
			logger.fine("=> input=" + BytesUtil.bytes2hex(input));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] privateKeyData = null;
		if (privateKey != null) {
			privateKeyData = privateKey.encode();
		}
		IResponse response = communicate(new RSAPrivateKeyOperationRequest(
				keyIndex, keyUsage, privateKeyData, input), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("rsaPrivateKeyOperation error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPrivateKeyOperation() end");
		}
		return result;
	}

	/**
	 * The reply is decoded into an SM2refCipher and accepted only if its cLength equals the input
	 * length. dataInput must therefore be non-null, because its length is read even when logging
	 * is off.
	 */
	public SM2refCipher sm2Encrypt(int keyUsage, int keyIndex,
			SM2refPublicKey publicKey, byte[] dataInput, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Encrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil
							.bytes2hex(publicKey.encode())));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] publicKeyData = null;
		if (publicKey != null) {
			publicKeyData = publicKey.encode();
		}
		IResponse response = communicate(new SM2EncryptRequest(keyIndex,
				keyUsage, publicKeyData, dataInput), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Encrypt error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		SM2refCipher sm2Cipher = new SM2refCipher();
		sm2Cipher.decode(result);
		// For a 32-byte plaintext, the decoded cipher must report cLength 32. Any other value
		// raises CryptoException even though the device answered with code 0, so callers never
		// receive a cipher whose length field disagrees with the input.
		if (sm2Cipher.getCLength() != dataInput.length) {
			throw new CryptoException("sm2Encrypt error,dataInput.length="
					+ dataInput.length + ",but cLength="
					+ sm2Cipher.getCLength());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Encrypt() end");
		}
		return sm2Cipher;
	}

	/**
	 * cipher must be non-null because it is encoded for the request. A null privateKey sends null
	 * key data, so only keyIndex refers to the key. The plaintext is returned as the raw first
	 * response part.
	 */
	public byte[] sm2Decrypt(int keyUsage, int keyIndex,
			SM2refPrivateKey privateKey, SM2refCipher cipher, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Decrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "<hidden>"));
			logger.fine("=> cipher=" + BytesUtil.bytes2hex(cipher.encode()));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] privateKeyData = null;
		if (privateKey != null) {
			privateKeyData = privateKey.encode();
		}
		IResponse response = communicate(new SM2DecryptRequest(keyIndex,
				keyUsage, privateKeyData, cipher.encode()), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Decrypt error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Decrypt() end");
		}
		return result;
	}


	/**
	 * 获取SM2签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            SM2私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return SM2签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public SM2refSignature sm2Sign(int keyUsage, int keyIndex,
			SM2refPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		// The hash is sent as given, with no hashing or length check on this side. The signature
		// bytes from the first response part are decoded into an SM2refSignature.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Sign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// A null privateKey sends null key data, leaving keyIndex as the only key reference.
		byte[] keyValue = privateKey == null ? null : privateKey.encode();

		SM2SignRequest request = new SM2SignRequest(keyIndex, keyUsage, keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Sign error," + response.getErrorInfo());
		}
		byte[] bytes = response.getResponseData();
		SM2refSignature sig = new SM2refSignature();
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Sign() end");
		}
		return sig;
	}

	/**
	 * 使用SM2公钥验证SM2签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            SM2公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigValue
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean sm2Verify(int keyUsage, int keyIndex,
			SM2refPublicKey publicKey, byte[] hash,
			SM2refSignature sigValue, String hsmIp)
	throws CryptoException {
		// sigValue must be non-null, since it is encoded for both the log and the request;
		// publicKey may be null.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Verify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
			logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigValue.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		byte[] keyValue = publicKey == null ? null : publicKey.encode();

		SM2VerifyRequest request = new SM2VerifyRequest(keyIndex, keyUsage, keyValue, hash, sigValue.encode());

		IResponse response = null;
		try {
			response = communicate(request, hsmIp);
		} catch (CryptoException e) {
			// A transport CryptoException whose message contains the text 100050e counts as a
			// failed verification and yields false. Any other transport failure is rethrown as a
			// new CryptoException carrying only the old message.
			if (e.getMessage().contains("100050e")) {
				return false;
			} else {
				throw new CryptoException("sm2Verify error," + e.getMessage());
			}
		}
		// Only this one code turns a device error into false; every other non-zero code throws,
		// and code 0 yields true. This code and the text matched above are two separate checks.
		if (response.getResponseCode() != 0) {
			// 针对常见错误信息进行处理，不抛异常，返回false
			if (response.getResponseCode() == 0x100000E)
			{
				return false;
			}
			throw new CryptoException("sm2Verify error," + response.getErrorInfo());
		} 
		if (logger.isLoggable(Level.INFO))
		{
			logger.info("-> HSMCmd.sm2Verify() end");
		}
		return true;
	}


	/**
	 * 生成ECDSA内部密钥对。
	 * 
	 * @param keyBits
	 *            密钥位数
	 * @param alg
	 *            密钥对类型
	 * @param keyIndex
	 *            密钥索引值
	 * @param ecdsaCurveType
	 *            ECDSA密钥对标识
	 * @param hsmIp
	 *            设备IP
	 * @throws CryptoException
	 *             运算错误
	 */
	public void generateInternalECDSAKeyPair(int keyBits,
			int alg, int keyIndex, int ecdsaCurveType, String hsmIp)
	throws CryptoException {
		// The keys stay on the device under keyIndex. The request takes the algorithm first, then
		// bits, index and curve type, which differs from this method's parameter order.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateInternalECDSAKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBits);
			logger.fine("=> kpTypeCode=" + alg);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> curveType=" + ecdsaCurveType);
			logger.fine("=> hsmIP=" + hsmIp);
		}
		ECDSAGenerateInternalKeyPairRequest request = new ECDSAGenerateInternalKeyPairRequest(
				alg, keyBits, keyIndex, ecdsaCurveType);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateInternalECDSAKeyPair error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateInternalECDSAKeyPair() end");
		}
	}

	/**
	 * 生成ECDSA外部密钥对。
	 * 
	 * @param keyBit
	 *            密钥位数
	 * @param algType
	 *            密钥对类型
	 * @param curveType
	 *            ECDSA密钥对标识
	 * @param hsmIp
	 *            设备IP
	 * @return ECDSA外部密钥对
	 * @throws CryptoException
	 *             运算错误
	 */
	public ByteKeyPair generateECDSAKeyPair(int keyBit, int algType,
			int curveType, String hsmIp) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> generateECDSAKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBit);
			logger.fine("=> kpTypeCode=" + algType);
			logger.fine("=> curveType=" + curveType);
			logger.fine("=> hsmIP=" + hsmIp);
		}
		// The request form follows ecdsaVersion: 3 picks the V3 class, 4 builds the same class
		// with an extra true flag, and 5 or the initial 0 keeps the default built here. For
		// example, after getDeviceInfo sees 0x03000000 this call sends the V3 request.
		Request request = new ECDSAGenerateExternalKeyPairRequest(algType, keyBit, curveType);
		if (ecdsaVersion == 3)
		{
			request = new ECDSAGenerateExternalKeyPairRequestV3(algType, keyBit, curveType);
		} else if (ecdsaVersion == 4) {
			request = new ECDSAGenerateExternalKeyPairRequest(algType, keyBit, curveType, true);
		}

		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			// The thrown message is only the device's error text, with no method-name prefix as
			// the other calls have.
			throw new CryptoException(response.getErrorInfo());
		}
		byte[] rspData = response.getResponseData();
		byte[] rspData2 = response.getResponseData2();

		// The first response part goes first in ByteKeyPair and the second part second, the same
		// order as generateRSAKeyPairEx.
		ByteKeyPair kp = new ByteKeyPair(rspData, rspData2);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- generateECDSAKeyPair() end");
		}	
		return kp;
	}

	/**
	 * 使用ECIES进行加密运算。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            ECDSA公钥
	 * @param data
	 *            待加密数据
	 * @param hsmIp
	 *            设备IP
	 * @return 加密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public ECIESrefCipher ecdsaEncrypt(int keyUsage, int keyIndex,
			ECDSArefPublicKey publicKey, byte[] data, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaEncrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			// The log prints encode() with no version, while the request below uses
			// encode(ecdsaVersion), so the logged hex may differ from the bytes actually sent.
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
			logger.fine("=> data=" + BytesUtil.bytes2hex(data));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// The key encoding depends on ecdsaVersion, which is still 0 if getDeviceInfo has not run.
		// A null publicKey sends null key data, so the device works from keyIndex.
		byte[] keyValue = publicKey == null ? null : publicKey.encode(this.ecdsaVersion);
		ECDSAEncryptRequest request = new ECDSAEncryptRequest(keyIndex,
				keyUsage, keyValue, data);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECIES Encrypt: "
					+ response.getErrorInfo());
		} 
			byte[] bytes = response.getResponseData();

			ECIESrefCipher cipher = new ECIESrefCipher();
			// The ECIES cipher object is filled from the first response part; its field layout is
			// defined by ECIESrefCipher.decode.
			cipher.decode(bytes);
			if (logger.isLoggable(Level.INFO)) {
				logger.info("<- ecdsaEncrypt() end");
			}
			return cipher;

	}

	/**
	 * 使用ECIES进行解密运算。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            ECDSA私钥
	 * @param cipher
	 *            待解密数据
	 * @param hsmIp
	 *            设备IP
	 * @return 解密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] ecdsaDecrypt(int keyUsage, int keyIndex,
			ECDSArefPrivateKey privateKey, ECIESrefCipher cipher, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaDecrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> cipher=" + BytesUtil.bytes2hex(cipher.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}
		byte[] retValue = null;

		// Uses the same versioned encoding as ecdsaEncrypt. cipher must be non-null because it is
		// encoded for the request, and the plaintext is the raw first response part.
		byte[] keyValue = privateKey == null ? null : privateKey.encode(this.ecdsaVersion);
		ECDSADecryptRequest request = new ECDSADecryptRequest(keyIndex,
				keyUsage, keyValue, cipher.encode());
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECDSA Verify: "
					+ response.getErrorInfo());
		}

		retValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaDecrypt() end");
		}
		return retValue;
	}

	/**
	 * ECDSA计算签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            ECDSA私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return ECDSA签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public ECDSArefSignature ecdsaSign(int keyUsage, int keyIndex,
			ECDSArefPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaSign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// Uses the versioned private-key encoding. The signature from the first response part is
		// decoded into an ECDSArefSignature.
		byte[] keyValue = privateKey == null ? null : privateKey.encode(this.ecdsaVersion);
		ECDSASignRequest request = new ECDSASignRequest(keyIndex, keyUsage,
				keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECDSA Sign: " + response.getErrorInfo());
		} 
		byte[] bytes = response.getResponseData();

		ECDSArefSignature sig = new ECDSArefSignature();
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaSign() end");
		}
		return sig;
	}

	/**
	 * 使用ECDSA公钥验证ECDSA签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            ECDSA公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigVal
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean ecdsaVerify(int keyUsage, int keyIndex,
			ECDSArefPublicKey publicKey, byte[] hash,
			ECDSArefSignature sigVal, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaVerify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigVal.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// Same versioned public-key encoding as ecdsaEncrypt, while the log above prints the
		// unversioned encode() form; sigVal must be non-null.
		byte[] keyValue = publicKey == null ? null : publicKey.encode(this.ecdsaVersion);
		ECDSAVerifyRequest request = new ECDSAVerifyRequest(keyIndex, keyUsage,
				keyValue, hash, sigVal.encode());
		IResponse response = communicate(request, hsmIp);

		// Unlike sm2Verify, no error code is mapped to false here. A rejected signature reaches
		// the caller as CryptoException, and a normal return is always true.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECDSA Verify: "
					+ response.getErrorInfo());
		} 
		// 命令通讯失败，已经抛异常。
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaVerify() end");
		}
		return true;
	}

	/**
	 * DSA计算签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            DSA私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return DSA签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public DSArefSignature dsaSign(int keyUsage, int keyIndex,
			IDSArefPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.dsaSign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// A null privateKey sends null key data. The signature is decoded from the first response
		// part into a DSArefSignature.
		byte[] keyValue = privateKey == null ? null : privateKey.encode();

		DSASignRequest request = new DSASignRequest(keyIndex, keyUsage, keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("dsaSign error," + response.getErrorInfo());
		} 
		byte[] bytes = response.getResponseData();
		DSArefSignature sig = new DSArefSignature();
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.dsaSign() end");
		}
		return sig;
	}

	/**
	 * 使用DSA公钥验证DSA签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            DSA公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigValue
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean dsaVerify(int keyUsage, int keyIndex,
			IDSArefPublicKey publicKey, byte[] hash, DSArefSignature sigValue, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> dsaVerify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigValue.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// The key is encoded with the plain encode() call, not a versioned one, and sigValue must
		// be non-null.
		byte[] keyValue = publicKey == null ? null : publicKey.encode();
		DSAVerifyRequest request = new DSAVerifyRequest(keyIndex, keyUsage,
				keyValue, hash, sigValue.encode());
		IResponse response = communicate(request, hsmIp);

		// As with ecdsaVerify, any non-zero code, including a rejected signature, surfaces as
		// CryptoException, so a normal return always means true.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("DSA Verify: " + response.getErrorInfo());
		} 
		// 命令通讯失败，已经抛异常。
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- dsaVerify() end");
		}
		return true;
	}

	/**
	 * 使用指定的算法进行对称加密运算。
	 * 
	 * @param algoType
	 *            对称算法类型
	 * @param keyIndex
	 *            密钥编号
	 * @param key
	 *            密钥值
	 * @param iv
	 *            初始向量
	 * @param dataInput
	 *            输入数据
	 * @param hsmIp
	 *            设备IP
	 * @return 加密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] encrypt(int algoType, int keyIndex, byte[] key, byte[] iv,
			byte[] dataInput, String hsmIp)
	throws CryptoException {
		// iv may be null; the log guards it and the request receives it unchanged. The output is
		// the first response data part, with no padding or length handling on this side.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algoType=" + algoType);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
			logger.fine("=> iv=" + (iv == null ? "null" : BytesUtil.bytes2hex(iv)));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		byte[] output = null;

		EncryptRequest request = new EncryptRequest(algoType, keyIndex, key, iv, dataInput);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encrypt error," + response.getErrorInfo());
		}
		output = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encrypt() end");
		}
		return output;
	}

	/**
	 * 使用指定的算法进行对称解密运算。
	 * 
	 * @param algoType
	 *            对称算法类型
	 * @param keyIndex
	 *            密钥编号
	 * @param key
	 *            密钥值
	 * @param iv
	 *            初始向量
	 * @param dataInput
	 *            输入数据
	 * @param hsmIp
	 *            设备IP
	 * @return 解密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] decrypt(int algoType, int keyIndex, byte[] key, byte[] iv,
			byte[] dataInput, String hsmIp)
	throws CryptoException {
		// Same shape as encrypt but with a DecryptRequest; any padding removal is left to the
		// device.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algoType=" + algoType);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
			logger.fine("=> iv=" + (iv == null ? "null" : BytesUtil.bytes2hex(iv)));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIp);
		}
		byte[] output = null;
		DecryptRequest request = new DecryptRequest(algoType, keyIndex, key, iv, dataInput);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decrypt error," + response.getErrorInfo());
		}
		output = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decrypt() end");
		}
		return output;
	}
	
	/**
     * 使用指定的算法进行对称加密运算（扩展）。
     * 
     * @param algoType
     *            对称算法类型
     * @param keyIndex
     *            密钥编号
     * @param key
     *            密钥值
     * @param iv
     *            初始向量
     * @param dataInput
     *            输入数据
     * @param aad
     *            附加数据
     * @param hsmIp
     *            设备IP
     * @return 加密结果，包括密文和tag（tag追加在密文后面）
     * @throws CryptoException
     *             运算错误
     */
    public byte[] encryptAdditional(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] dataInput,
            byte[] aad, String hsmIp) 
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() ...");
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
        
        // The request constructor takes aad before dataInput, the reverse of this method's
        // parameter order.
        EncryptAdditionalRequest request = new EncryptAdditionalRequest(algoType, keyIndex, key, iv,  aad, dataInput);
        IResponse response = communicate(request, hsmIp);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptAdditional error," + response.getErrorInfo());
        }
        // The ciphertext is the first response part and the tag the second. A 20-byte ciphertext
        // and a 16-byte tag give a 36-byte result with the tag starting at offset 20.
        byte[] cipher = response.getResponseData();
        byte[] tag = response.getResponseData2();
        byte[] encryptOutput = new byte[cipher.length+tag.length];
        System.arraycopy(cipher, 0, encryptOutput, 0, cipher.length);
        System.arraycopy(tag, 0, encryptOutput, cipher.length, tag.length);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() end");
        }
        return encryptOutput;
    }

    /**
     * Decrypts data that carries additional input. The reply holds an int check code in the first
     * data part and the plaintext in the second. The request puts aad before dataInput, as in
     * encryptAdditional.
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

        // The first part is read as an int with BytesUtil.bytes2int, and any non-zero value
        // rejects the result. The message shows the code in hex without a prefix, so 26 prints as
        // 1a.
        int macCode = BytesUtil.bytes2int(response.getResponseData());
        if (macCode != 0) {
            throw new CryptoException("decryptAdditional error, return macCode " + Integer.toHexString(macCode));
        }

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

        // Two keys take part, each given by index or by bytes. The request interleaves them as
        // index1, key1, index2, key2, before the IV and data. Only key lengths are logged, and the
        // result is the first response part.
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
     * Same argument layout as encryptXTS but with an XTSDecryptRequest; the plaintext is returned
     * as the first response part.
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
     * The charset bytes travel in the request after the IV. Both are logged in hex, and the output
     * is the first response part.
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
     * Same arguments and reply handling as encryptFPE, with an FPEDecryptRequest.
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
     * Besides key and data, this variant sends an int id, a nonce and an int radix. All are
     * forwarded in parameter order, and the first response part is returned.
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
     * Same arguments and reply handling as encryptVFPE, with a VFPEDecryptRequest.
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

    /**
     * The request constructor takes keySize before keyIndex, the reverse of this method's
     * parameters. Swapping them at a call site would send a size as the index without any local
     * error. The public key is logged in hex, the private key only by length.
     */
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

        IResponse response = communicate(new ImportKeyPairRequest(algoType, keySize, keyIndex, publicKey, privateKey), hsmIp);

        if (response.getResponseCode() != 0) {
            throw new CryptoException("importKeyPair error," + response.getErrorInfo());
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair() end");
        }
    }

    /**
     * The reply is a count followed by that many ints: first int n, then entries at offsets 4, 8,
     * up to 4n. For a 12-byte reply whose first int is 2, the array receives the ints at offsets 4
     * and 8. The count is not compared with the data length, and a negative count makes the
     * allocation throw NegativeArraySizeException.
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

        int keyNumber = BytesUtil.bytes2int(data);
        int[] keyStatusArray = new int[keyNumber];

        for (int i = 0; i < keyNumber; i++) {
            // Offset 4*(i+1) skips the leading count: i = 0 reads offset 4 and i = 1 reads offset
            // 8.
            keyStatusArray[i] = BytesUtil.bytes2int(data, 4 * (i + 1));
        }

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.getKeyStatus() end");
        }
        return keyStatusArray;
    }

    /**
     * Sends the key bytes with the target index through ImportKeyRequest on the given device; only
     * the key length is logged.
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
     * Goes to the default device. The request takes its arguments in nearly reverse order: encAlg,
     * keyPriKeyIndex, keyType, keyIndex, then the enveloped key. The error message is only the
     * device text, and the end log uses the name importKeyPair.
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
            logger.fine("=> eccPairEnvelopedKey=" + BytesUtil.bytes2hex(envelopedKey));
        }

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
     * Sends hash algorithm, iteration count, output length, password and salt, in that order, to
     * the default device and returns the first response part. The password is logged only by
     * length, the salt in hex.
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
     * Like genPBKDF2Key, with an extra keyIndex at the end of the request. The output length is
     * forwarded as given and the first response part is returned.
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
     * Agreement with a key held on the device at ecdsaIndex. The request's private-key slot is
     * null and only the peer public key bytes are supplied. The shared result is the first
     * response part.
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

    /**
     * Agreement with a caller-supplied private key. Index 0 and the fixed type constant 524544 are
     * always sent, so the key type cannot be chosen through this overload. Only the private key
     * length is logged.
     */
    public byte[] ecdhAgreement(byte[] priKey ,byte[] pubKey) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.ecdhAgreement()...");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> priKeyLength=" + (priKey == null ? 0 : priKey.length));
            logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
        }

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
     * Creates a file of maxLength on the default device. The name limit is checked in characters
     * before encoding, and the method returns 0 on success or throws.
     */
    public int hsmCreateFile(String fileName, int maxLength) throws CryptoException {
        if (logger.isLoggable(Level.INFO))
            logger.info("SDSCmd:hsmCreateFile(String  fileName, int  maxLength)......");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // String.length counts UTF-16 units, not bytes: a 100-character name made of CJK
        // characters passes this check but encodes to 300 UTF-8 bytes in the request.
        if (fileName.length() > 128) {
            throw new CryptoException("hsmCreateFile, Error:fileName too long, length= " + fileName.length());
        }
        // The request arguments are maxLength, a fixed 0, then the UTF-8 name bytes.
        IResponse response = communicate(new HSMCreateFileRequest(maxLength, 0, fileName.getBytes(StandardCharsets.UTF_8)));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmCreateFile, ErrorCode:" + response.getErrorInfo());
        }
        return 0;

    }

    /***************************************************************************
     * 函数功能：读取hsm 中文件 函数描述：从hsm中读取文件 入口参数：fileName,
     * 文件名offset，文件开始位置，int readSize需要读取的文件大小(byte) 返回值：读取到的文件数据
     *
     **************************************************************************/
    public byte[] hsmReadFile(String fileName, int offset, int readSize) throws CryptoException {
        // The read size is adjusted from the reply. A negative file length returns the data as is,
        // zero returns an empty array, and a positive length repeats the call with that length as
        // readSize at the same offset. Data is only returned from a reply whose length field is
        // zero or negative, so the recursion ends only when the device reports such a value on a
        // follow-up read.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("SDSCmd:hsmReadFile()......");
        }
        byte[] result = null; // 缓存文件数据

        if (fileName.length() > 128) {
            throw new CryptoException("hsmReadFile, Error:fileName too long, length= " + fileName.length());
        }
        // 向量机发送
        IResponse response = communicate(new HSMReadFileRequest(offset,readSize,fileName.getBytes(StandardCharsets.UTF_8)));

        if (response.getResponseCode() != 0)
            throw new CryptoException("hsmReadFile, ErrorCode:" + response.getErrorInfo());

        // The cast needs createResponse to map the read-file command code to ReadFileResponse; the
        // generic Response has no getFileLength.
        ReadFileResponse response1=(ReadFileResponse)response;
        int fileSize=response1.getFileLength();
        if (fileSize < 0) {
            return response1.getResponseData();
        }
        else if (fileSize == 0) {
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

        if (fileName.length() > 128) {
            throw new CryptoException("hsmWriteFile, Error:fileName too long, length= " + fileName.length());
        }
        // The arguments go as offset, name bytes, then the buffer, with the same 128-character
        // limit and UTF-8 encoding as the other file calls.
        IResponse response = communicate(new HSMWriteFileRequest(offset,fileName.getBytes(StandardCharsets.UTF_8),writeBuffer));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmWriteFile, ErrorCode:" + response.getErrorInfo());
        }
        return 0;
    }

    /***************************************************************************
     * 函数功能：删除hsm中文件 函数描述：删除hsm中文件 功能：删除hsm中文件,根据文件名进行删除 入口参数：fileName 要删除的文件
     * 返回值：成功返回0，失败抛出异常
     *
     **************************************************************************/
    public int hsmDeleteFile(String fileName) throws CryptoException {
        // Deletes by name only, with the same 128-character check and UTF-8 encoding as the other
        // file calls; returns 0 or throws.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("SDSCmd:hsmDeleteFile()...");
        }

        if (fileName.length() > 128) {
            throw new CryptoException("hsmDeleteFile, Error:fileName too long, length= " + fileName.length());
        }

        IResponse response = communicate(new HSMDeleteFileRequest(fileName.getBytes(StandardCharsets.UTF_8)));

        if (response.getResponseCode() != 0) {
            throw new CryptoException("hsmDeleteFile, ErrorCode:" + response.getErrorInfo());
        }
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
        // Key-label overload. The label is sent as UTF-8 with the fixed values 0 and 0x4, the same
        // pair used by the label import, delete and RSA calls below. Returns the raw public key
        // bytes from the first response part.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.exportPublicKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel:" + keyLabel);
        }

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
        // Stores a key pair under a text label on the default device, with the same fixed 0 and
        // 0x4 as exportPublicKey(String). The private key is logged only by length.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyLabel=" + keyLabel);
            logger.fine("=> keySize=" + keySize);
            logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
            logger.fine("=> priKey length=" + (priKey == null ? "null" : String.valueOf(priKey.length)));
        }
        IResponse response = communicate(new LabelImportKeyPairRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,0x4,pubKey,priKey));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("importKeyPair error," + response.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyPair() end");
        }
    }
    /**
     * Removes the pair named by the label, using the same fixed 0 and 0x4 values as the other
     * label key-pair calls.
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
     * RSA public-key operation on a pair addressed by label rather than index; returns the first
     * response part undecoded.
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
     * Private-key counterpart addressed by label. The input is logged in hex at FINE, and the
     * output is the first response part.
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
     * Stores a symmetric key under the label. Unlike the key-pair calls, only one fixed value, 0,
     * accompanies the label. The key is logged by length only.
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
     * Deletes the symmetric key named by the label, sending the same single fixed 0 as inputKey.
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
     * Label-based symmetric encryption. The request carries the label, a fixed 0, the algorithm,
     * the IV and the data, so the device finds the key by label.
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
     * Mirror of the label encrypt, with a LabelDecryptRequest and the same argument order; the
     * result is the first response part.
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
     * Label-based encryption with additional input. Its output order differs from the index-based
     * encryptAdditional: here the tag comes first and the ciphertext follows.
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
            throw new CryptoException("Algorithm identification error");
        }
        IResponse response=communicate(new LabelEncryptAdditionalRequest(keyLabel.getBytes(StandardCharsets.UTF_8),0,algoType,iv,dataInput,addInput));
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptAdditional error," + response.getErrorInfo());
        }

        // The first response part is the tag and the second is the ciphertext. A 16-byte tag and a
        // 20-byte ciphertext give 36 bytes, with the ciphertext from offset 16, so callers
        // switching between the label and index variants must split the result differently.
        byte[] tag = response.getResponseData();
        byte[] cipherOut = response.getResponseData2();
        byte[] dataOutput = new byte[tag.length + cipherOut.length];
        System.arraycopy(tag, 0, dataOutput, 0, tag.length);
        System.arraycopy(cipherOut, 0, dataOutput, tag.length, cipherOut.length);

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() end");
        }
        return dataOutput;
    }
    /**
     * Reads a check code and the plaintext exactly as decryptAdditional does; no algorithm
     * whitelist is applied on this path.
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
        // A non-zero check code rejects the result; 0 lets the second part through as plaintext.
        int macCode = BytesUtil.bytes2int(response.getResponseData());
        if (macCode != 0) {
            throw new CryptoException("decryptAdditional error, return macCode " + Integer.toHexString(macCode));
        }

        byte[] plainText = response.getResponseData2();

        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptAdditional() end");
        }
        return plainText;
    }

    /**
     * The request takes the salt before the password, the reverse of this method's parameters, and
     * puts the label with a fixed 0 in front. The derived output is the first response part.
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
     * Returns a two-element list: index 0 holds the first response part, the encrypted private
     * key, and index 1 the second part, the public key. Callers rely on position alone to tell
     * them apart.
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
     * The arguments are forwarded in parameter order. The encrypted private key and the data are
     * logged in hex, and the signature is the raw first response part.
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
     * The request order is algorithm, KEK index, bits, matching the parameters; the result is the
     * first response part.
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
        
        // The arguments go to the request in parameter order, and ecbMode is the value logged as
        // paddingType. The encrypted data is the first response part.
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symEncryptWithEncKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> alg="+keyAlg);
            logger.fine("=> encKey="+BytesUtil.bytes2hex(encKey));
            logger.fine("=> paddingType="+ecbMode);
            logger.fine("=> iv="+(iv==null?"null":BytesUtil.bytes2hex(iv)));
            logger.fine("=> kekAlg="+kekAlg);
            logger.fine("=> kekIndex="+kek);
            logger.fine("=> data="+BytesUtil.bytes2hex(data));
        }
        IResponse rsp = communicate(new BJCASymEncryptWithEncKeyRequest(keyAlg,encKey,ecbMode,iv,kekAlg,kek,data));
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
        // Same argument layout as symEncryptWithEncKey; the plaintext is the first response part.
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.symDecryptWithEncKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> alg="+keyAlg);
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
        
        // The request takes KEK algorithm, KEK index, encrypted key, data and decKeyType in
        // parameter order; the first response part is returned.
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> HSMCmd.decryptWithEncPrivateKey()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> kekAlg="+keyAlg);
            logger.fine("=> kekIndex="+kek);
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
      // Logs arguments at FINEST rather than FINE. ownTmpPriKey is null-checked only in the log;
      // the request encodes all four key objects unconditionally, so each of them must be
      // non-null.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> keyAgreement_SM2()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> flag=" + flag );
        logger.finest( "=> keyIndex=" + kek );
        logger.finest( "=> ownTmpPubKey=" + BytesUtil.bytes2hex( ownTmpPubKey.encode() ) );
        logger.finest( "=> ownTmpPriKey=" + (ownTmpPriKey == null ? "null" : "******") );
        logger.finest( "=> opPubKey=" + BytesUtil.bytes2hex( opPubKey.encode() ) );
        logger.finest( "=> opTmpPubKey=" + BytesUtil.bytes2hex( opTmpPubKey.encode() ) );
        logger.finest( "=> keyBits=" + keyBits );
        logger.finest( "=> ownId=" + BytesUtil.bytes2hex( ownId ) );
        logger.finest( "=> opId=" + BytesUtil.bytes2hex( opId ) );
        logger.finest( "=> hsmIP=" + hsmIp );
      }

      // The request takes keyBits right after the index and before the keys, then the four encoded
      // keys and the two IDs.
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
      // Runs on the default device, logs at FINEST, forwards the four values in order and returns
      // the reply undecoded.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePubSign()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> a=" + BytesUtil.bytes2hex( a ) );
        logger.finest( "=> ks=" + BytesUtil.bytes2hex( ks ) );
        logger.finest( "=> i=" + indexI );
        logger.finest( "=> j=" + indexJ );
      }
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
      // Same flow as derivativePubSign, with a V2XDerivativePubEncRequest.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePubEnc()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> P=" + BytesUtil.bytes2hex( P ) );
        logger.finest( "=> kE=" + BytesUtil.bytes2hex( kE ) );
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
      // Same flow as derivativePubSign, with a V2XDerivativePriSignRequest; the derived bytes come
      // back raw.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePriSign()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> A=" + BytesUtil.bytes2hex( A ) );
        logger.finest( "=> kS=" + BytesUtil.bytes2hex( kS ) );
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
      // Same flow as derivativePubSign, with a V2XDerivativePriEncRequest.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.derivativePriEnc()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> P=" + BytesUtil.bytes2hex( P ) );
        logger.finest( "=> kE=" + BytesUtil.bytes2hex( kE ) );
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
      // Forwards the two byte arrays to the default device and returns the first response part as
      // the full public key bytes.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.makeFullPubKey()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> Bij=" + BytesUtil.bytes2hex( Bij ) );
        logger.finest( "=> C=" + BytesUtil.bytes2hex( C ) );
      }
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
      // Same two inputs and flow as makeFullPubKey, with a V2XMakeFullPriKeyRequest.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.makeFullPriKey()..." );
      if (logger.isLoggable( Level.FINEST ))
      {
        logger.finest( "=> Bij=" + BytesUtil.bytes2hex( Bij ) );
        logger.finest( "=> C=" + BytesUtil.bytes2hex( C ) );
      }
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
      // Rejects any kpType other than 2097408 before contacting the device. The first response
      // part goes first in ByteKeyPair and the second part second.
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
            logger.fine("=> privateKey="+(privateKey==null?"null":"******"));
            logger.fine("=> hash="+BytesUtil.bytes2hex(hash));
            logger.fine("=> hsmIP="+hsmIp);
        }

        // A null private key sends null key data, so keyIndex alone names the key. The first
        // response part is decoded into an EdDSArefSignature.
        byte[] prvKeyBuff=null;
        if(privateKey != null)
            prvKeyBuff=privateKey.encode();

        IResponse rsp = communicate(new EdDSASignRequest(keyIndex, keyUsage, prvKeyBuff, hash),hsmIp);

        if(rsp.getResponseCode()!=0){
            throw new CryptoException("ECDSA Sign: "+rsp.getErrorInfo());
        }
        byte[] sig = rsp.getResponseData();
        EdDSArefSignature ecdsaSig = new EdDSArefSignature();
        ecdsaSig.decode(sig);

        if(logger.isLoggable(Level.INFO)){
            logger.info("<- eddsaSign() end");
        }
        return ecdsaSig;
    }


    /**
     * Returns true on code 0 and throws on any other code; signature must be non-null because it
     * is encoded for the request.
     */
    public boolean eddsaVerify(int keyUsage,int keyIndex,EdDSArefPublicKey publicKey,byte[] hash,EdDSArefSignature signature,String hsmIp)throws CryptoException{
        if(logger.isLoggable(Level.INFO)){
            logger.info("-> eddsaVerify()...");
        }
        if(logger.isLoggable(Level.FINE)){
            logger.fine("=> keyUsage="+keyUsage);
            logger.fine("=> keyIndex="+keyIndex);
            logger.fine("=> publicKey="+(publicKey==null?"null":BytesUtil.bytes2hex(publicKey.encode())));
            logger.fine("=> hash="+BytesUtil.bytes2hex(hash));
            logger.fine("=> sigData="+BytesUtil.bytes2hex(signature.encode()));
            logger.fine("=> hsmIP="+hsmIp);
        }

        byte[] pubKeyBuff=null;
        if(publicKey != null)
            pubKeyBuff=publicKey.encode();

        IResponse rsp = communicate(new EdDSAVerifyRequest(keyIndex, keyUsage,pubKeyBuff, hash, signature.encode()),hsmIp);

        if(rsp.getResponseCode()!=0){
            throw new CryptoException("EdDSA Verify: "+rsp.getErrorInfo());
        }

        if(logger.isLoggable(Level.INFO)){
            logger.info("<- eddsaVerify() end");
        }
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
      // The KEK is masked in the log. The first 4 bytes of the reply are dropped and the rest is
      // decoded as SyncInfoDataSt; for a 40-byte reply, bytes 4 to 39 are decoded. The reply must
      // hold at least 4 bytes for the slice length to be non-negative.
      if (logger.isLoggable( Level.INFO ))
        logger.info( "-> HSMCmd.syncInputKEK()..." );
      if (logger.isLoggable( Level.FINE ))
      {
        logger.fine( "=> keyIndex=" + kekFlag );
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
      // The request places bits before keyIndex, unlike the parameter order. The reply is sliced
      // and decoded the same way as in syncInputKEK.
      if(logger.isLoggable(Level.INFO)){
             logger.info("-> HSMCmd.syncImportKeyPair()...");
      }
      if(logger.isLoggable(Level.FINE)){
             logger.fine("=> algoType="+keyAlg);
             logger.fine("=> keyIndex="+keyIndex);
             logger.fine("=> keysize="+bits);
             logger.fine("=> pubkey="+BytesUtil.bytes2hex(pubKey));
             logger.fine("=> prikey="+(priKey==null?"null":"******"));
      }
      IResponse rsp = communicate(new SyncImportKeyPairRequest(keyAlg,bits,keyIndex,pubKey, priKey),hsmIp);
      // The whole response is logged through toString before the code check, so failed replies
      // appear in the FINE log too.
      if(logger.isLoggable(Level.FINE)){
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
        // Runs on the default device. Unlike ecdsaSign, the private key uses the plain encode()
        // without ecdsaVersion, and the signature comes back as raw bytes rather than a decoded
        // object.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaSign_BC()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> privateKey=" + ((privateKey == null) ? "null" : "******"));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
        }
        byte[] privKeyData = null;
        if (privateKey != null) {
            privKeyData = privateKey.encode();
        }

        // Request order: keyIndex, keyType, mode, key data, hash, zValue; zValue is forwarded but
        // not logged.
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
        // Uses the plain encode() for the public key. Success returns true and any non-zero code
        // throws.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaVerify_BC()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> publicKey=" + ((publicKey == null) ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
            logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigBuf));
        }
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

        // The key is named by a path instead of an index, and keyType is logged under the label
        // keyIndex. Raw signature bytes are returned.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaSign_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.bytes2hex(pathData));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.bytes2hex(inputData));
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
     * Path-based counterpart of ecdsaVerify_BC; returns true or throws.
     */
    public boolean ecdsaVerify_BC_Bip(int keyType, byte[] pathData, int mode, byte[] inputData, byte[] sigBuf) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> ecdsaVerify_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.bytes2hex(pathData));
            logger.fine("=> mode=" + mode);
            logger.fine("=> hash=" + BytesUtil.bytes2hex(inputData));
            logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigBuf));
        }
        IResponse rep = communicate(new BCBipECDSAVerifyRequest(keyType, mode, pathData, inputData, sigBuf));
        int errorCode = rep.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("ECDSA Verify: " + rep.getErrorInfo());
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("<- ecdsaVerify_BC_Bip() end");
        }
        return true;
    }

    /**
     * Returns the raw public key bytes for the key at the given path, from the default device.
     */
    public byte[] getECDSAPubKey_BC_Bip(int keyType, byte[] pathData) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> getECDSAPubKey_BC_Bip()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> keyPath=" + BytesUtil.bytes2hex(pathData));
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
        // Adds the mod value between keyType and the path in the request; same raw return as
        // getECDSAPubKey_BC_Bip.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> getECDSAPubKey_BC_Bip_Ex()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyType);
            logger.fine("=> mod=" + mod);
            logger.fine("=> keyPath=" + BytesUtil.bytes2hex(keyPath));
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
        // This overload stores the pair on the device and returns nothing. The request order is
        // keyType, size, keyIndex, curve, password, and the password is never logged.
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
        // The request order is keyType, keyIndex, password; the password is masked in the log.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> deleteECDSAKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> pin=******");
        }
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
        // Creates a KEK at keyIndex, with kekType logged under the label keySize; nothing is
        // returned.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> generateKey()...");
        }
        if (logger.isLoggable(Level.FINE)) {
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
        // Deletes the KEK at keyIndex; the password is masked in the log.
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
        // Sends the old and new passwords for the key, both masked in the log. The request order
        // is keyType, keyIndex, old, new.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> setKeyAccessRight()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyUsage=" + keyType);
            logger.fine("=> pinOld=******");
            logger.fine("=> pinNew=******");
        }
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
        // Forwards all ten values in parameter order, and the three parts are logged in hex. Only
        // success or failure comes back.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> importECDSAKeyPair()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> version=" + ImportKeyType);
            logger.fine("=> rsaKeyIndex=" + rsaKeyIndex);
            logger.fine("=> rsaKeyType=" + rsaKeyType);
            logger.fine("=> ecdsaKeyIndex=" + ecdsaKeyIndex);
            logger.fine("=> ecdsaKeyType=" + ecdsaKeyType);
            logger.fine("=> pin=******");
            logger.fine("=> symAlgorithm=" + sysAlg);
            logger.fine("=> symEncryptedECDSAPrivateKey=" + BytesUtil.bytes2hex(part1));
            logger.fine("=> ecdsaPublicKey=" + BytesUtil.bytes2hex(part2));
            logger.fine("=> rsaEncryptedSymKey=" + BytesUtil.bytes2hex(part3));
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
        // One-shot digest on the default device. publicKey and id may be null and are forwarded as
        // given; the first response part is returned.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hash()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> pubKey=" + (publicKey == null ? null : BytesUtil.bytes2hex(publicKey)));
            logger.fine("=> id=" + (id != null ? BytesUtil.bytes2hex(id) : null));
            logger.fine("=> data=" + BytesUtil.bytes2hex(inputData));
        }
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
        // The parameters are hashType, id, publicKey, but the request takes publicKey before id.
        // The returned bytes are a handle for hashUpdate and hashFinal, not a digest.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashInit()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> pubKey=" + (publicKey == null ? null : BytesUtil.bytes2hex(publicKey)));
            logger.fine("=> id=" + (id != null ? BytesUtil.bytes2hex(id) : null));
        }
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
        // Feeds data under the handle and returns the first response part as a handle for the next
        // step. The expected order is hashInit, then any number of hashUpdate calls, then
        // hashFinal.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashUpdate()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> data=" + (data == null ? null : BytesUtil.bytes2hex(data)));
            logger.fine("=> hashHandle=" + (hashHandle != null ? BytesUtil.bytes2hex(hashHandle) : null));
        }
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
        // Ends the sequence begun by hashInit and returns the first response part.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.hashFinal()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hashAlg=" + hashType);
            logger.fine("=> hashHandle=" + (hashHandle == null ? null : BytesUtil.bytes2hex(hashHandle)));
        }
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
        // Joins the two response parts, first then second: a 32-byte first part and a 48-byte
        // second part give 80 bytes, with the second part from offset 32. The optional keys appear
        // in the log only as masked markers when present.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.swcAmlEncryptGCM()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> asymmetricAlg=" + userAsymmetricAlgID);
            logger.fine("=> asymmetricKeyIndex=" + userAsymmetricKeyID);
            if (userAsymmetricKey != null) {
                logger.fine("=> asymmetricPrivateKey=******");
            }
            logger.fine("=> mode=" + mode);
            logger.fine("=> encryptedPin=" + BytesUtil.bytes2hex(hsmPassword));
            logger.fine("=> encryptedRandomClient=" + BytesUtil.bytes2hex(encRandomClient));
            logger.fine("=> randomServer=" + BytesUtil.bytes2hex(randomServer));
            logger.fine("=> userName=" + BytesUtil.bytes2hex(userName));
            logger.fine("=> symmetricAlg=" + symAlgorithmID);
            logger.fine("=> symmetricKeyIndex=" + symmetricKeyID);
            if (oldSymmetricKey != null) {
                logger.fine("=> symmetricKey=******");
            }
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> aad=" + BytesUtil.bytes2hex(aad));
        }
        IResponse response = communicate(new SwcAmlEncryptGCMRequest(userAsymmetricAlgID, userAsymmetricKeyID, userAsymmetricKey, mode,
                hsmPassword, encRandomClient, randomServer, userName, symAlgorithmID, symmetricKeyID,
                oldSymmetricKey, iv, aad));
        int errorCode = response.getResponseCode();
        if (errorCode != 0) {
            throw new CryptoException("swcAmlEncryptGCM error," + response.getErrorInfo());
        }
        byte[] keyCipher = response.getResponseData();
        byte[] privateKeyCipher = response.getResponseData2();
        byte[] resp = new byte[keyCipher.length + privateKeyCipher.length];
        System.arraycopy(keyCipher, 0, resp, 0, keyCipher.length);
        System.arraycopy(privateKeyCipher, 0, resp, keyCipher.length, privateKeyCipher.length);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.swcAmlEncryptGCM() end");
        }
        return resp;
    }

    /**
     * Reports device errors through the return value instead of an exception, although transport
     * failures still throw. On success the first 4 bytes of the first part become the key handle
     * and the second part fills pucKeyCipher; the caller sizes both arrays.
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
        // The bit count is shifted right by 3, dropping any remainder: 128 becomes 16 and 130 also
        // becomes 16, whereas generateKey turns 130 into 17.
        IResponse response = communicate(new GenerateSessionKeyRequest(uiPubKeyType, uiIPKIndex, uiKeyBits >> 3));
        rv = response.getResponseCode();
        if (rv == 0) {
            // pucKeyHandle and the first response part each need at least 4 bytes.
            // pucKeyCipher.length bytes are copied, so a reply shorter than the caller's array
            // raises IndexOutOfBoundsException.
            System.arraycopy(response.getResponseData(), 0, pucKeyHandle, 0, 4);
            System.arraycopy(response.getResponseData2(), 0, pucKeyCipher, 0, pucKeyCipher.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateKeyWithIPK() end");
        }
        return rv;
    }
    
    /**
     * Returns the response code. On success it copies a 4-byte handle into pucKeyHandle, which
     * must hold at least 4 bytes.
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
        // The request is built with the caller's uiPriKeyType.
        IResponse response = communicate(new ImportSessionKeyRequest(uiPriKeyType, uiISKIndex, pucKeyCipher));
        rv = response.getResponseCode();
        if (rv == 0) {
            System.arraycopy(response.getResponseData(), 0, pucKeyHandle, 0, 4);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.importKeyWithISK() end");
         }
        return rv;
    }
    
    /**
     * Only the first 4 bytes of pucKeyHandle are sent, so a longer array is accepted. The device's
     * response code is returned, not thrown.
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
        IResponse response = communicate(new DestroySessionKeyRequest(BytesUtil.subbytes(pucKeyHandle, 0, 4)));
        rv = response.getResponseCode();
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.destroySessionKey() end");
        }
        return rv;
    }
    
    /**
     * Uses the handle-based EncryptRequest constructor. On code 0, exactly pucEncData.length bytes
     * are copied from the reply, so a longer reply is cut and a shorter one throws
     * IndexOutOfBoundsException; the caller sizes pucEncData to the expected ciphertext.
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
            logger.fine("=> data=" + lengthOf(pucData));
        }
        IResponse response = communicate(new EncryptRequest(uiAlgID, pucKeyHandle, pucIV, pucData));
        rv = response.getResponseCode();
        if (rv == 0) {
            System.arraycopy(response.getResponseData(), 0, pucEncData, 0, pucEncData.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptWithSessionKey() end");
        }
        return rv;
    }

    /**
     * Same contract as encryptWithSessionKey: pucData must be sized to the expected plaintext
     * length before the call, and the response code is returned.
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
            System.arraycopy(response.getResponseData(), 0, pucData, 0, pucData.length);
        }
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decryptWithSessionKey() end");
        }
        return rv;
    }

    /**
     * Sends a fixed algorithm constant with spec. The three response parts are the public key, the
     * private key, and a third value passed to the pair untouched; the first two are decoded into
     * their SM9 classes.
     */
    public SM9refSignMasterKeyPair generateSignMasterPrivateKey_SM9(int spec, String deviceIdentity) throws CryptoException {
         if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateSignMasterPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyBits=" + spec);
            logger.fine("=> hsmIP=" + deviceIdentity);
        }
        IResponse response = communicate(new SM9GenerateMasterKeyPairRequest(0x100100, spec), deviceIdentity);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("generateSignMasterPrivateKey_SM9 error," + response.getErrorInfo());
        }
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
     * Same flow as the signing master pair with a different fixed constant. The encryption master
     * public and private keys are decoded, and the third part is passed through raw.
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
     * Returns the raw public key bytes for the master key at the index; keyType is sent but not
     * logged.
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
     * Returns the raw first response part without decoding.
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
     * The request puts keyType before masterKeyIndex, the reverse of the parameters. masterKey is
     * logged only by length, and the first response part is returned.
     */
    public byte[] generateUserPrivateKey_SM9(int masterKeyIndex, int keyType, byte[] masterKey, byte hid, byte[] userId, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.generateUserPrivateKey_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> masterKeyIndex=" + masterKeyIndex);
            logger.fine("=> keyType=" + keyType);
            logger.fine("=> masterKey=" + lengthOf(masterKey));
            logger.fine("=> hid=" + hid);
            logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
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
     * The request takes index, type and key bytes in parameter order; only the key length is
     * logged.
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
     * signMasterPublicKey must be non-null because it is encoded for the request. The signature is
     * decoded into an SM9refSignature.
     */
    public SM9refSignature sign_SM9(int signUserKeyIndex, byte[] signUserPrivateKey,SM9refSignMasterPublicKey signMasterPublicKey, byte[] pairG, byte[] data, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sign_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> signUserKeyIndex=" + signUserKeyIndex);
            logger.fine("=> signUserPrivateKey=" + lengthOf(signUserPrivateKey));
            logger.fine("=> signMasterPublicKey=" + BytesUtil.bytes2hex(signMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.bytes2hex(pairG));
            logger.fine("=> data=" + BytesUtil.bytes2hex(data));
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
  * Two paths yield false: a transport CryptoException whose message contains the digit string
  * 1000559, and a response code equal to 0x1000559. Other failures throw, and code 0 returns true.
  */
 public boolean verify_SM9(byte hid, byte[] userId,SM9refSignMasterPublicKey signMasterPublicKey, byte[] pairG, byte[] data, SM9refSignature signature, String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.verify_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hid=" + hid);
            logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
            logger.fine("=> signMasterPublicKey=" + BytesUtil.bytes2hex(signMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.bytes2hex(pairG));
            logger.fine("=> data=" + BytesUtil.bytes2hex(data));
            logger.fine("=> signature=" + BytesUtil.bytes2hex(signature.encode()));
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
                   throw new CryptoException("sm2Verify error,"+e.getMessage());
              }
        }
         
        // This test must stay before the general non-zero test below; otherwise the
        // failed-verification code would throw instead of returning false.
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
  * The reply is decoded with decodeFromServer rather than decode, and the data is logged only by
  * length.
  */
 public SM9refCipher encrypt_SM9(byte hid, int encMode, byte[] userId,SM9refEncMasterPublicKey encMasterPublicKey, byte[] pairG, byte[] data, String deviceIdentity) throws CryptoException {
      if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encrypt_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> hid=" + hid);
            logger.fine("=> encMode=" + encMode);
            logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
            logger.fine("=> encMasterPublicKey=" + BytesUtil.bytes2hex(encMasterPublicKey.encode()));
            logger.fine("=> pairG=" + BytesUtil.bytes2hex(pairG));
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
  * The request sends cipher.encodeToServer() while the log prints cipher.encode(), so the logged
  * and sent bytes can differ.
  */
 public byte[] decrypt_SM9(int encMode, byte[] userId, int encUserKeyIndex,byte[] enEncUserPrivateKey, SM9refCipher cipher,String deviceIdentity) throws CryptoException {
     if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.decrypt_SM9()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> encMode=" + encMode);
            logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
            logger.fine("=> encUserKeyIndex=" + encUserKeyIndex);
            logger.fine("=> encUserPrivateKey=" + lengthOf(enEncUserPrivateKey));
            logger.fine("=> cipher=" + BytesUtil.bytes2hex(cipher.encode()));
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
     * Forwards index, private key bytes and two public values in order, and returns the first
     * response part undecoded.
     */
    public byte[] sm2MultAdd(int uiKeyIndex, byte[] priD, byte[] pubMa, byte[] pubMadd,String deviceIdentity) throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.sm2MultAdd()...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> keyIndex=" + uiKeyIndex);
            logger.fine("=> privateKey=" + lengthOf(priD));
            logger.fine("=> publicKeyA=" + BytesUtil.bytes2hex(pubMa));
            logger.fine("=> publicKeyB=" + BytesUtil.bytes2hex(pubMadd));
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
     * Log helper: null becomes "null" and a 16-byte array becomes "[16 bytes]". It is used where
     * key or data bytes should not appear in the log.
     */
    private static String lengthOf(byte[] value) {
        return value == null ? "null" : "[" + value.length + " bytes]";
    }

	/**
	 * The three byte arrays are forwarded in order and logged only by length; the result is the
	 * first response part.
	 */
	public byte[] sm2ModMultAdd(byte[] bytesKey1, byte[] bytesKey2, byte[] bytesKey3, String serviceIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2ModMultAdd()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> privateKeyK.length=" + byteLength(bytesKey1));
			logger.fine("=> privateKeyA.length=" + byteLength(bytesKey2));
			logger.fine("=> privateKeyB.length=" + byteLength(bytesKey3));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new SM2ModMultAddRequest(bytesKey1, bytesKey2, bytesKey3), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2ModMultAdd error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2ModMultAdd() end");
		}
		return returnValue;
	}

	/**
	 * Forwards the five arrays in order. The log shows lengths for the arrays named as private
	 * keys and hex for the rest.
	 */
	public byte[] sm2MultAdd2(byte[] bytesKey1, byte[] bytesKey2, byte[] bytesKey3, byte[] bytesKey4, byte[] bytesKey5,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2MultAdd2()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> privateKeyE1.length=" + byteLength(bytesKey1));
			logger.fine("=> publicKeyA1=" + BytesUtil.bytes2hex(bytesKey2));
			logger.fine("=> privateKeyE2.length=" + byteLength(bytesKey3));
			logger.fine("=> publicKeyA2=" + BytesUtil.bytes2hex(bytesKey4));
			logger.fine("=> publicKeyB=" + BytesUtil.bytes2hex(bytesKey5));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(
				new SM2MultAddRequest2(bytesKey1, bytesKey2, bytesKey3, bytesKey4, bytesKey5), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2MultAdd2 error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2MultAdd2() end");
		}
		return returnValue;
	}

	/**
	 * Forwards the two arrays, both logged by length, and returns the raw first response part.
	 */
	public byte[] envelopKey2Lmk(byte[] lmkKey, byte[] envelopedKey, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.envelopKey2Lmk()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> lmkPrivateKey.length=" + byteLength(lmkKey));
			logger.fine("=> envelopedKey.length=" + byteLength(envelopedKey));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new SM2EnvelopedToLMK(lmkKey, envelopedKey), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("envelopKey2Lmk error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.envelopKey2Lmk() end");
		}
		return returnValue;
	}

	/**
	 * keyBits is sent as is, not converted to bytes as in generateKey. The returned bytes are the
	 * first response part.
	 */
	public byte[] generateKeyWithLMK(int keyBits, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyWithLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> uiKeyBits=" + keyBits);
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new GenerateKeyCipherRequest(keyBits), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyWithLMK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyWithLMK() end");
		}
		return returnValue;
	}

	// 生成sm2
	public ByteKeyPair generateSM2KeyPairWithLMK(int keyBits, String serviceIP) throws CryptoException {
		// Sends the fixed algorithm constant 131072. The first response part goes into ByteKeyPair
		// first as resultPrivate and the second as resultPublic, the opposite of
		// generateRSAKeyPairEx, which puts the public key first.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPairWithLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> uiKeyBits=" + keyBits);
			logger.fine("=> unAlgID=131072");
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new GenerateSM2KeyPairCipherRequest(131072, keyBits), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateSM2KeyPairWithLMK error," + response.getErrorInfo());
		}
		byte[] resultPrivate = response.getResponseData();
		byte[] resultPublic = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateSM2KeyPairWithLMK() end");
		}
		return new ByteKeyPair(resultPrivate, resultPublic);
	}

	// 单双向自定义密钥单算法加密IKP
	public byte[] encryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] pucInData, String serviceIP)
			throws CryptoException {
		// The key is given as bytes, not an index, and only its length is logged. The result is
		// the first response part.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyEncryptRequest(algId, key, iv, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKey() end");
		}
		return returnValue;
	}

	// 单双向自定义密钥单算法解密IKP
	public byte[] decryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] pucInData, String serviceIP)
			throws CryptoException {
		// Same argument handling as encryptWithCipherKey, with an EncKeyDecryptRequest.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyDecryptRequest(algId, key, iv, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();

		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKey() end");
		}
		return returnValue;
	}

	// GCM 单双向自定义密钥单算法加密IKP，返回密文后接tag
	public byte[] encryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] pucInData, byte[] aad,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKeyGCM()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(aad));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyGCMEncryptRequest(algId, key, iv, pucInData, aad), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptWithCipherKeyGCM error," + response.getErrorInfo());
		}
		// A 20-byte ciphertext and a 16-byte tag give 36 bytes with the tag at offset 20, the same
		// layout as the index-based encryptAdditional.
		byte[] cipher = response.getResponseData();
		byte[] tag = response.getResponseData2();
		byte[] returnValue = new byte[cipher.length + tag.length];
		System.arraycopy(cipher, 0, returnValue, 0, cipher.length);
		System.arraycopy(tag, 0, returnValue, cipher.length, tag.length);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKeyGCM() end");
		}
		return returnValue;
	}

	// GCM 单双向自定义密钥单算法解密IKP
	public byte[] decryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] pucInData, byte[] aad,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKeyGCM()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(aad));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyGCMDecryptRequest(algId, key, iv, pucInData, aad), serviceIP);
		// The cast happens before the response code is checked, so it relies on createResponse
		// mapping this request's code to DecryptAdditionalResponse.
		DecryptAdditionalResponse aadRes = ((DecryptAdditionalResponse) response);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decryptWithCipherKeyGCM error," + response.getErrorInfo());
		}
		// The end message is logged before the check code is tested, so it appears even when the
		// check fails.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKeyGCM() end");
		}
		// 第一段响应数据为校验结果，0表示通过
		if (BytesUtil.bytes2int(aadRes.getResponseData()) == 0) {
			byte[] returnValue = aadRes.getResponseData2();
			return returnValue;
		} else {
			throw new CryptoException("decrypt with cipher key error, verify not passed");
		}
	}

	// 密钥索引、密钥类型、密钥
	public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] pbEncPrivKey, byte[] pucInData,
			String serviceIP) throws CryptoException {

		// The encrypted private key is logged only by length. The signature is decoded into an
		// SM2refSignature from the first response part.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2SignWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unKeyUsage=" + unKeyUsage);
			logger.fine("=> EncprivKey.length=" + byteLength(pbEncPrivKey));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new SM2EncKeySignRequest(unKeyIndex, unKeyUsage, pbEncPrivKey, pucInData),
				serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("SM2SignWithCipherKey error," + response.getErrorInfo());
		}
		byte[] signatureTemp = response.getResponseData();
		SM2refSignature returnValue = new SM2refSignature();
		returnValue.decode(signatureTemp);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2SignWithCipherKey() end");
		}
		return returnValue;
	}

	// 密钥索引 密钥类型 密钥
	public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] pbEncPrivKey, byte[] pucInData,
			String serviceIP) throws CryptoException {
		// Same inputs as SM2SignWithCipherKey; the plaintext is the raw first response part.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2DecryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unKeyUsage=" + unKeyUsage);
			logger.fine("=> EncprivKey.length=" + byteLength(pbEncPrivKey));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(
				new SM2EncKeyDecryptRequest(unKeyIndex, unKeyUsage, pbEncPrivKey, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("SM2DecryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2DecryptWithCipherKey() end");
		}
		return returnValue;
	}

	// LMK加密转为GCM格式KEK加密
	public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD,
			byte[] pucInData, String serviceIP) throws CryptoException {
		// Forwards algorithm, index, key, IV, AAD and data in parameter order, and returns the
		// first response part as is.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromLMKToKEK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> pKey.length=" + byteLength(pKey));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(pIV));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(pbAAD));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(
				new EncryptLMK2KekGCMRequest(unAlgID, unKeyIndex, pKey, pIV, pbAAD, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptFromLMKToKEK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromLMKToKEK() end");
		}
		return returnValue;
	}

	// GCM格式KEK加密转为LMK加密
	public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD,
			byte[] pucInData, String serviceIP) throws CryptoException {
		// Same argument layout as encryptFromLMKToKEK, with the opposite request class.
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromKEKToLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> pKey.length=" + byteLength(pKey));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(pIV));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(pbAAD));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(
				new EncryptKekGCM2LMKRequest(unAlgID, unKeyIndex, pKey, pIV, pbAAD, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptFromKEKToLMK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();

		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromKEKToLMK() end");
		}
		return returnValue;
	}

	/**
	 * The index is read from the typed GetIndexByLabelResponse, so the request's command code must
	 * map to that class in createResponse.
	 */
	public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getIndexByLabel()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> nKeyType=" + nKeyType);
			logger.fine("=> pbKeyLabel=" + BytesUtil.bytes2hex(pbKeyLabel));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new GetIndexByLabelRequest(nKeyType, pbKeyLabel), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("get index by label error," + response.getErrorInfo());
		}
		int returnValue = ((GetIndexByLabelResponse) response).getUnKeyIndex();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getIndexByLabel() end");
		}
		return returnValue;
	}

	/**
	 * Returns the label as raw bytes, with no character decoding.
	 */
	public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getLabelByIndex()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> nKeyType=" + nKeyType);
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new GetLabelByIndexRequest(unKeyIndex, unAlgID, nKeyType), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("get label by index error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getLabelByIndex() end");
		}
		return returnValue;
	}

	/**
	 * Log helper like lengthOf but without brackets: a 16-byte array gives "16" and null gives
	 * "null".
	 */
	private static String byteLength(byte[] data) {
		return data == null ? "null" : String.valueOf(data.length);
	}
}
