package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the reply to a session-key generation command: a 12-byte header, then, only when the
 * total length exceeds it, a 4-byte value followed by a length-read block.
 */
public class GenerateSessionKeyResponse extends Response {

	
	public GenerateSessionKeyResponse(int cmdCode) {
		super(cmdCode);
	}

	@Override
	public void decode(InputStream in) throws IOException {
		// The three header ints are read in this fixed order; their 12 bytes are why 12 is the
		// threshold below.
		super.nTotalLength = Integer.valueOf(readInt(in));
		super.nTaskSN = Integer.valueOf(readInt(in));
		super.nResponseCode = Integer.valueOf(readInt(in));
		
		// 响应数据包中有响应数据
		if (super.nTotalLength.intValue() > 12) { 
			// 读取4字节响应数据
			super.responseData = new byte[4];
			// A single read may return fewer than 4 bytes, so all 4 are read before the
			// following readBytes.
			new DataInputStream(in).readFully(super.responseData);
			// 标记用于session key
			super.responseData2 = readBytes(in);
		}
	}

}
