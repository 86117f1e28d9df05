/*
 * Decodes a reply by reading three header ints and then, only when the total length exceeds 12, a
 * 4-byte payload into responseData.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.IOException;
import java.io.InputStream;

public class ImportSessionKeyResponse extends Response {

	public ImportSessionKeyResponse(int cmdCode) {
		super(cmdCode);
	}
	

	@Override
	public void decode(InputStream in) throws IOException {
		super.nTotalLength = Integer.valueOf(readInt(in));
		super.nTaskSN = Integer.valueOf(readInt(in));
		super.nResponseCode = Integer.valueOf(readInt(in));
		
		// 响应数据包中有响应数据
		if (super.nTotalLength.intValue() > 12) { 
			// 读取4字节响应数据
			super.responseData = new byte[4];
			// Keep reading until all 4 bytes have arrived or the stream ends.
			int off = 0;
			while (off < super.responseData.length) {
				int n = in.read(super.responseData, off, super.responseData.length - off);
				// If the stream ends early the loop stops without an error, and any bytes not yet
				// read stay zero, as every new Java array starts out.
				if (n < 0) {
					break;
				}
				off += n;
			}
	
		}
	}

}
