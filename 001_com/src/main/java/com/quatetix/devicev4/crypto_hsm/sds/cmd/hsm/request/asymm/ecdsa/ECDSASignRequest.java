/*
 * Builds an ECDSA signing request, handing the fixed code 524295, key index, key type, key and
 * hash to the private-key parent.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

public class ECDSASignRequest extends PrivateKeyOperationRequest {
	
	public ECDSASignRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] ecdsaHash) {
		super(524295, ecdsaIndex, ecdsaKeyType, ecdsaKey, ecdsaHash);
	}
}
