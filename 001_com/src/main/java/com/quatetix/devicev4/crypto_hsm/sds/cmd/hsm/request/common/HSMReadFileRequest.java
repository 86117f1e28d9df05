/*
 * Builds a request carrying a start position, a length and a zero-terminated file name. The
 * constructor counts them and encode writes them in that order after the superclass part.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/*
 * 读安全存储文件
 */
public class HSMReadFileRequest extends Request{

	private byte[] fileName;
	private int startPos;
	private int dataLength;
	
	public HSMReadFileRequest(
			int startPos,
			int dataLength,
			byte[] fileName) {
		
		super(4194306);
		this.startPos = startPos;
		this.dataLength = dataLength;
		// one extra zero byte terminates the name
		this.fileName = new byte[fileName.length + 1];
		System.arraycopy(fileName, 0, this.fileName, 0, fileName.length);
		
		calcAddInt();
		calcAddInt();
		calcAddBytes(this.fileName);
	}
	
	@Override
	public void encode() {
		super.encode();
		writeInt(startPos);
		writeInt(dataLength);
		writeBytes(fileName);
	}
	
	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		// The log labels startPosition and readLength differ from the field names startPos and
		// dataLength.
		logger.fine("=> startPosition=" + startPos);
		logger.fine("=> readLength=" + dataLength);
		logger.fine("=> fileName=" + BytesUtil.bytes2hex(fileName));
	}
}
