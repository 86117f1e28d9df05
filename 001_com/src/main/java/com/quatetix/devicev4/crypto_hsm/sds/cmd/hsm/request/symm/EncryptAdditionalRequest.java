/*
 * Encrypt request with associated data; no tag is split off because isDec is false, and the
 * command code is chosen from algoType.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class EncryptAdditionalRequest extends CipherRequest {

	public EncryptAdditionalRequest(int algoType, int keyIndex, byte[] key,
									byte[] iv, byte[] additionalData, byte[] dataInput) {
		super(false, 0, algoType, keyIndex, key, iv, additionalData, dataInput);

		// 0x440 and 0x2040 map to 0x100004, and 0x4a0 and 0x20a0 map to 0x100006; any other value
		// throws IllegalArgumentException.
		switch(algoType) {
			case 0x440 : {nCommand  = 0x100004;break;}
			case 0x4a0 : {nCommand  = 0x100006;break;}
			case 0x2040 : {nCommand  = 0x100004;break;}
			case 0x20a0 : {nCommand  = 0x100006;break;}

			default : {
				throw new IllegalArgumentException("Illegal algoType "+Integer.toHexString(algoType));
			}
		}
	}
}
