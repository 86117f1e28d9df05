/*
 * Builds a key-pair generation request with the fixed code 262164. Its body is six ints in a fixed
 * order: algorithm type, key bits, key index, exponent, curve type and flag. Only the key bits and
 * exponent come from the caller; the other four come from field initialisers.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class RSAGeneratePairExRequest extends Request {

	/**
	 * 算法类型
	 */
	private int algType = 0x10000;

	/**
	 * 密钥位数
	 */
	private int keyBits;

	/**
	 * 密钥索引值，固定为0
	 */
	private int keyIndex = 0;

	/**
	 * 公钥指数
	 */
	private int exponent;

	/**
	 * ECC密钥类型 现在未用到.
	 */
	private int curveType = 0;

	/**
	 * 标识位，固定为0
	 */
	private int overFlag = 0;

	/**
	 * 构造方法
	 * 
	 * @param keyBits
	 *            密钥的位数
	 * @param exponent
	 *            公钥指数
	 */
	public RSAGeneratePairExRequest(int keyBits, int exponent) {
		super(262164);
		this.keyBits = keyBits;
		this.exponent = exponent;
		// There is one int tally per field written in encode. Adding a write there without a
		// matching calcAddInt here would leave the counted body length short.
		this.calcAddInt(); // algType
		this.calcAddInt(); // keyBits
		this.calcAddInt(); // keyIndex
		this.calcAddInt(); // exponent
		this.calcAddInt(); // curveType
		this.calcAddInt(); // overFlag
	}

	@Override
	public void encode() {
		super.encode();
		// The write order here must match the tally order in the constructor.
		this.writeInt(algType);
		this.writeInt(keyBits);
		this.writeInt(keyIndex);
		this.writeInt(exponent);
		this.writeInt(curveType);
		this.writeInt(overFlag);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		// algType is logged in hex and the other fields in decimal.
		logger.fine("=> algType=" + Integer.toHexString(algType));
		logger.fine("=> keyBits=" + keyBits);
		logger.fine("=> keyIndex=" + keyIndex);
		logger.fine("=> exponent=" + exponent);
		logger.fine("=> curveType=" + curveType);
		logger.fine("=> overFlag=" + overFlag);
	}
}
