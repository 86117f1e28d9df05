/*
 * Builds an ECDSA decryption request, handing the fixed code 524305, key index, key type, key and
 * ciphertext to the private-key parent.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

public class ECDSADecryptRequest extends PrivateKeyOperationRequest {
	
	public ECDSADecryptRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] encData) {
		super(524305, ecdsaIndex, ecdsaKeyType, ecdsaKey, encData);
	}
}
