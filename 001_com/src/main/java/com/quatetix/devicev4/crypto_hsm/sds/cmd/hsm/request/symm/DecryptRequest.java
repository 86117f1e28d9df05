/*
 * Plain decrypt request with the fixed command 0x100002. The four-argument form passes its key
 * array to CipherRequest as keyIndexBytes, so that array is decoded into a key index.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class DecryptRequest extends CipherRequest {
	// algoType, type, keyIndex, key, iv, dataInput

	public DecryptRequest(int algoType, int keyIndex,
			byte[] key, byte[] iv, byte[] dataInput) {
		super(0x100002, algoType, keyIndex, key, iv, dataInput);

	}
	public DecryptRequest(int algoType, byte[] key,
			byte[] iv, byte[] dataInput) {
		super(0x100002, algoType, key, iv, dataInput);

	}
}
