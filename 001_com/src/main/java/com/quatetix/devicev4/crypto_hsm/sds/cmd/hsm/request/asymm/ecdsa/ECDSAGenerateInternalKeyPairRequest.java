/*
 * Adds a curve type to the internal key-pair generation request. The constructor counts one int
 * for it, and encode writes it after the parent's fields.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateInternalKeyPairRequest;
import java.util.logging.Logger;

public class ECDSAGenerateInternalKeyPairRequest extends GenerateInternalKeyPairRequest {
	/**
	 * 椭圆曲线类型
	 */
	private int curveType;

	public ECDSAGenerateInternalKeyPairRequest(int KeyBits, int sdsVersion, int encType, int curveType) {
		super(KeyBits, sdsVersion, encType);
		this.curveType = curveType;
		this.calcAddInt();
	}

	@Override
	public void encode() {
		super.encode();
		// This write must stay after super.encode so that the curve type follows the parent's
		// fields.
		writeInt(curveType);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> curveType=" + curveType);
	}

}
