/*
 * Builds a DSA signing request: the private-key operation parent receives the fixed code 524298
 * with the key index, key type, key bytes and hash.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

public class DSASignRequest extends PrivateKeyOperationRequest {
	
	public DSASignRequest(int dsaIndex, int dsaKeyType, byte[] dsaKey, byte[] dsaHash) {
		super(524298, dsaIndex, dsaKeyType, dsaKey, dsaHash);
	}
}
