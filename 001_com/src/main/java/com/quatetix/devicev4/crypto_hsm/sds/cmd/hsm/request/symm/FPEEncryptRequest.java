/*
 * Fixes the command 0x100010 for an FPERequest; all fields and the encoding come from that class.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class FPEEncryptRequest extends FPERequest {

	public FPEEncryptRequest(int algoType, int keyIndex,byte[] key, byte[] iv, byte[] charset,byte[] dataInput) {
		super(0x100010, algoType, keyIndex, key, iv, charset, dataInput);
	}
}
