/*
 * Fixes the command 0x100011 for an FPERequest; all fields and the encoding come from that class.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class FPEDecryptRequest extends FPERequest {

	public FPEDecryptRequest(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] charset,byte[] dataInput) {
		super(0x100011, algoType, keyIndex, key, iv, charset, dataInput);
	}
}
