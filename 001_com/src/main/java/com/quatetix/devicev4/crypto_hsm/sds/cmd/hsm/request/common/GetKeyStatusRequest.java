/*
 * Wraps one int, keyType, in a request: the constructor counts it once, encode writes it after the
 * superclass part, and recordLog logs it in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class GetKeyStatusRequest extends Request {

	private int keyType;

	public GetKeyStatusRequest(int keyType) {
		super(131077);
		this.keyType = keyType;

		calcAddInt();
	}

	@Override
	public void encode() {
		super.encode();
		writeInt(keyType);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		// In hex, keyType 16 logs as 10 and -1 logs as ffffffff.
		logger.fine("=> keyType=" + Integer.toHexString(keyType));
	}

}
