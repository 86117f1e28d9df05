/*
 * Plain encrypt request with the fixed command 0x100001. The four-argument form passes its key
 * array to CipherRequest as keyIndexBytes, which gives type 2 and no key bytes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class EncryptRequest extends CipherRequest {
	// algoType, type, keyIndex, key, iv, dataInput

	public EncryptRequest(int algoType, int keyIndex,
						  byte[] key, byte[] iv, byte[] dataInput) {
		super(0x100001, algoType, keyIndex, key, iv, dataInput);
	}

	public EncryptRequest(int algoType,byte[] key,
						  byte[] iv, byte[] dataInput) {
		super(0x100001, algoType, key, iv, dataInput);

	}
}
