/*
 * Sends the command 0x080040 with a single int, uiKeyBits, which is counted in the constructor and
 * written after Request's encoding.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class GenerateKeyCipherRequest extends Request {
	private int uiKeyBits;
	

	public GenerateKeyCipherRequest(int uiKeyBits) {
		super(0x080040);
		this.uiKeyBits = uiKeyBits;

		calcAddInt();
	}
	public void encode() {
		super.encode();
		writeInt(uiKeyBits);
	}
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> uiKeyBits="+uiKeyBits);
	}
}
