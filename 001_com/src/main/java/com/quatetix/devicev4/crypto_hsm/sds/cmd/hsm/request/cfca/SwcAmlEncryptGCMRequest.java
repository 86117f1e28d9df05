/*
 * Packs five ints and eight byte arrays into a request. The constructor stores all thirteen values
 * and makes one calcAddInt or calcAddBytes call for each, in field order. encode writes the same
 * fields, in the same order, after whatever super.encode writes. recordLog dumps them at FINE
 * level, with the two key arrays reduced to their lengths.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.cfca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class SwcAmlEncryptGCMRequest extends Request {
	private int asymmetricAlg;
	private int asymmetricKeyIndex;
	/**
	 * Like every array in this class, the key bytes are kept by reference, not copied, so a change
	 * the caller makes to the array before encode changes the bytes written.
	 */
	private byte[] asymmetricPrivateKey;
	private int mode;
	private byte[] encryptedPin;
	private byte[] encryptedRandomClient;
	private byte[] randomServer;
	private byte[] userName;
	private int symmetricAlg;
	private int symmetricKeyIndex;
	private byte[] symmetricKey;
	private byte[] iv;
	private byte[] aad;
	
	public SwcAmlEncryptGCMRequest(
			int asymmetricAlg,
			int asymmetricKeyIndex,
			byte[] asymmetricPrivateKey,
			int mode,
			byte[] encryptedPin,
			byte[] encryptedRandomClient,
			byte[] randomServer,
			byte[] userName,
			int symmetricAlg,
			int symmetricKeyIndex,
			byte[] symmetricKey,
			byte[] iv,
			byte[] aad
			) {
		super(458800);
		this.asymmetricAlg = asymmetricAlg;
		this.asymmetricKeyIndex = asymmetricKeyIndex;
		this.asymmetricPrivateKey = asymmetricPrivateKey;
		this.mode = mode;
		this.encryptedPin = encryptedPin;
		this.encryptedRandomClient = encryptedRandomClient;
		this.randomServer = randomServer;
		this.userName = userName;
		this.symmetricAlg = symmetricAlg;
		this.symmetricKeyIndex = symmetricKeyIndex;
		this.symmetricKey = symmetricKey;
		this.iv = iv;
		this.aad = aad;
		
		// Each calc call pairs with the write call at the same position in encode, by kind and
		// order: ints are first, second, fourth, ninth and tenth, arrays fill the other places. If
		// one list is reordered or extended, the other must change the same way.
		calcAddInt();
		calcAddInt();
		calcAddBytes(asymmetricPrivateKey);
		calcAddInt();
		calcAddBytes(encryptedPin);
		calcAddBytes(encryptedRandomClient);
		calcAddBytes(randomServer);
		calcAddBytes(userName);
		calcAddInt();
		calcAddInt();
		calcAddBytes(symmetricKey);
		calcAddBytes(iv);
		calcAddBytes(aad);
	}

	@Override
	public void encode() {
		super.encode();
		writeInt(asymmetricAlg);
		writeInt(asymmetricKeyIndex);
		writeBytes(asymmetricPrivateKey);
		writeInt(mode);
		writeBytes(encryptedPin);
		writeBytes(encryptedRandomClient);
		writeBytes(randomServer);
		writeBytes(userName);
		writeInt(symmetricAlg);
		writeInt(symmetricKeyIndex);
		writeBytes(symmetricKey);
		writeBytes(iv);
		writeBytes(aad);
	}
	
	@Override
	public void recordLog(Logger logger){
		super.recordLog(logger);
		// The ints here are logged in decimal, while the hash requests log their algorithm value
		// in hex.
		logger.fine("=> asymmetricAlg="+asymmetricAlg);
		logger.fine("=> asymmetricKeyIndex="+asymmetricKeyIndex);
		if(this.asymmetricPrivateKey!=null){
			// key material itself is never logged
			logger.fine("=> asymmetricPrivateKey length="+this.asymmetricPrivateKey.length);
		}
		logger.fine("=> mode="+mode);
		// Unlike the two keys, encryptedPin, both randoms, userName, iv and aad are logged in full
		// as hex, not just by length.
		logger.fine("=> encryptedPin="+BytesUtil.bytes2hex(this.encryptedPin));
		logger.fine("=> encryptedRandomClient="+BytesUtil.bytes2hex(this.encryptedRandomClient));
		logger.fine("=> randomServer="+BytesUtil.bytes2hex(this.randomServer));
		logger.fine("=> userName="+BytesUtil.bytes2hex(this.userName));
		logger.fine("=> symmetricAlg="+symmetricAlg);
		logger.fine("=> symmetricKeyIndex="+symmetricKeyIndex);
		// A null symmetric key writes no log line at all, the same as the asymmetric key above.
		if(this.symmetricKey!=null){
			logger.fine("=> symmetricKey length="+this.symmetricKey.length);
		}
		logger.fine("=> iv="+BytesUtil.bytes2hex(this.iv));
		logger.fine("=> aad="+BytesUtil.bytes2hex(this.aad));
	}
}
