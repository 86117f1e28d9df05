/*
 * Fixes the command code 0x80042 for an EncKeyRequest; all fields and the encoding come from that
 * class.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class EncKeyDecryptRequest  extends EncKeyRequest{
	public EncKeyDecryptRequest(int unAlgID, byte[] pKey,
			byte[] pIV, byte[] pucEncData) {
		super(0x80042, unAlgID, pKey, pIV, pucEncData);
	}
}
