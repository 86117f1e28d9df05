/*
 * Builds a request carrying a start position, a zero-terminated file name and the data bytes.
 * Constructor counting and encode both follow that order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/*
 * 写安全存储文件
 */
public class HSMWriteFileRequest extends Request{

	private byte[] fileName;
	private int startPos;
	private byte[] data;
	
	public HSMWriteFileRequest(
			int startPos,
			byte[] fileName,
			byte[] data) {
		
		super(4194307);
		this.startPos = startPos;
		// one extra zero byte terminates the name
		this.fileName = new byte[fileName.length + 1];
		System.arraycopy(fileName, 0, this.fileName, 0, fileName.length);
		// Unlike the name, data is kept by reference, so edits to the caller's array before encode
		// change what is written.
		this.data = data;
		
		calcAddInt();
		calcAddBytes(this.fileName);
		calcAddBytes(this.data);
	}
	
	@Override
	public void encode() {
		super.encode();
		writeInt(startPos);
		writeBytes(fileName);
		writeBytes(data);
	}
	
	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> startPosition=" + startPos);
		logger.fine("=> fileName=" + BytesUtil.bytes2hex(fileName));
		// The data is logged in full as hex, so a large write gives a long log line.
		logger.fine("=> data=" + BytesUtil.bytes2hex(data));
	}
}
