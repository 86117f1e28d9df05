/*
 * Converts an ASN.1 envelope-format SM2 key into device LMK format. The string method
 * Base64-decodes both inputs and delegates to the byte method. That method takes a protecting key
 * from the stored key pair, parses the envelope into cipher, public key and encrypted private key,
 * and builds device key structures from them. It then has the device convert the envelope and
 * returns the public key encoding followed by the converted private key encoding.
 */
package com.quatetix.ali;

import org.bouncycastle.asn1.ASN1Sequence;
import com.quatetix.asn1.pkcs.SM2CipherStructure;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refEnvelopedKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.util.Arrays;
import com.quatetix.util.BigIntegerUitl;
import org.bouncycastle.util.encoders.Base64;

public class AliTool {

	/**
	 * 将信封格式密钥导入密码卡，转成符合LMK密钥格式数据
	 * 
	 * @param lmkKeyPair
	 *            密码卡内存储的密钥对
	 * @param envelop_key
	 *            信封格式密钥数据
	 * @return 符合LMK密钥格式的密钥数据，包含公钥和私钥
	 */
	public static String sm2EnvelopToLmk(String lmkKeyPair, String envelop_key) throws CryptoException {
		if (lmkKeyPair == null) {
			throw new IllegalArgumentException("The lmkKeyPair should not be empty");
		}
		if (envelop_key == null) {
			throw new IllegalArgumentException("The envelop should not be empty");
		}
		// Decoded bytes go to the byte-array overload, whose result is Base64-encoded again, so
		// both overloads produce the same data.
		byte[] keyPair = Base64.decode(lmkKeyPair);
		byte[] envelop = Base64.decode(envelop_key);
		byte[] lmkKey = sm2EnvelopToLmk(keyPair, envelop);
		return Base64.toBase64String(lmkKey);
	}

	/**
	 * 将信封格式密钥导入密码卡，转成符合LMK密钥格式数据
	 * 
	 * @param lmkKeyPair
	 *            密码卡内存储的密钥对
	 * @param envelop
	 *            信封格式密钥数据
	 * @return 符合LMK密钥格式的密钥数据，包含公钥和私钥
	 */
	public static byte[] sm2EnvelopToLmk(byte[] lmkKeyPair, byte[] envelop) throws CryptoException {
		// Exactly 200 bytes are required; bytes 168 through 199, the last 32, become the
		// protecting private key.
		if (lmkKeyPair == null || lmkKeyPair.length != 200) {
			throw new IllegalArgumentException("The lmkKeyPair length should be 200");
		}
		if (envelop == null) {
			throw new IllegalArgumentException("The envelop should not be empty");
		}
		/* 私钥保护密钥 */
		byte[] key = Arrays.copyOfRange(lmkKeyPair, 168, 200);

		SM2refPrivateKey defKey = new SM2refPrivateKey(key);

		SM2EnvelopedKey envelopedKey = SM2EnvelopedKey.getInstance(ASN1Sequence.getInstance(envelop));

		SM2CipherStructure cipherStructure = envelopedKey.getSymEncryptedKey();

		/* 公钥 */
		byte[] publicKey_set = envelopedKey.getSm2PublicKey().getOctets();

		/* 用对称密钥加密的明文 */
		byte[] clear_hash = cipherStructure.getM();
		byte[] cipher_text = cipherStructure.getC();
		// Coordinates are written as unsigned 32-byte arrays so the cipher structure receives
		// fixed-width point values.
		byte[] point_x = BigIntegerUitl.asUnsigned32ByteArray(cipherStructure.getX());
		byte[] point_y = BigIntegerUitl.asUnsigned32ByteArray(cipherStructure.getY());

		SM2refCipher cipher = new SM2refCipher(point_x, point_y, cipher_text, clear_hash);

		/* 公钥 */
		byte[] publicKey_x = Arrays.copyOfRange(publicKey_set, 1, 33);
		// The public key bit string is read as one leading byte, then x in bytes 1 to 32 and y in
		// bytes 33 to 64, so it needs at least 65 bytes.
		byte[] publicKey_y = Arrays.copyOfRange(publicKey_set, 33, 65);
		SM2refPublicKey publicKey = new SM2refPublicKey(publicKey_x, publicKey_y);

		/* 私钥 */
		byte[] enk2 = envelopedKey.getSm2EncryptedPrivateKey().getBytes();
		// Only the first 32 bytes of the encrypted private key bit string are passed on.
		byte[] privatekey = Arrays.copyOfRange(enk2, 0, 32);

		SM2refEnvelopedKey sm2EnvelopedKey = new SM2refEnvelopedKey(131072, 8193, cipher, publicKey, privatekey);
		// The device receives the encoded protecting key and the encoded envelope and returns the
		// private key in LMK form, which is decoded into a fresh structure.
		byte[] sm2PrivateKey = SwxaDeviceFactory.getInstance().envelopKey2Lmk(defKey.encode(), sm2EnvelopedKey.encode());
		SM2refPrivateKey temp = new SM2refPrivateKey();
		temp.decode(sm2PrivateKey);

		int len1 = publicKey.size(true);
		int len2 = temp.size(true);
		// Output length is the sum of both encoded sizes; for example, 68 bytes of public key and
		// 36 of private key give 104 bytes, private key starting at offset 68.
		byte[] out = new byte[len1 + len2];
		System.arraycopy(publicKey.encode(true), 0, out, 0, len1);
		System.arraycopy(temp.encode(true), 0, out, len1, len2);

		return out;
	}


}
