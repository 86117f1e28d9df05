/*
 * Fixes the command code 0x80041 for an EncKeyRequest; all fields and the encoding come from that
 * class.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class EncKeyEncryptRequest  extends EncKeyRequest{
	public EncKeyEncryptRequest(int unAlgID, byte[] pKey,
			byte[] pIV, byte[] pucEncData) {
		super(0x80041, unAlgID, pKey, pIV, pucEncData);
	}
}
