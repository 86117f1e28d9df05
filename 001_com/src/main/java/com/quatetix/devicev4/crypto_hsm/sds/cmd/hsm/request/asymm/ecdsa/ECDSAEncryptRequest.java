/*
 * Builds an ECDSA encryption request, handing the fixed code 524304, key index, key type, key and
 * plaintext to the public-key parent.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;

public class ECDSAEncryptRequest extends PublicKeyOperationRequest {
	
	public ECDSAEncryptRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] plainData) {
		super(524304, ecdsaIndex, ecdsaKeyType, ecdsaKey, plainData);
	}
}
