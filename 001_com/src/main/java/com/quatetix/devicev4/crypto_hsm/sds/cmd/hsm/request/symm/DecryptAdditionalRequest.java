/*
 * Decrypt request with associated data whose last 16 input bytes become the tag; the command code
 * is taken from algoType.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class DecryptAdditionalRequest extends CipherRequest {

	public DecryptAdditionalRequest(int algoType, int keyIndex,
									byte[] key, byte[] iv, byte[] additionalData, byte[] dataInput) {
		super(true,0, algoType, keyIndex, key, iv, additionalData, dataInput);

		// 0x440 and 0x2040 map to 0x100005, and 0x4a0 and 0x20a0 map to 0x100007; any other value
		// throws.
		switch(algoType) {

			case 0x440 : {nCommand = 0x100005;break;}
			case 0x4a0 : {nCommand = 0x100007;break;}
			case 0x2040 : {nCommand = 0x100005;break;}
			case 0x20a0 : {nCommand = 0x100007;break;}
			default : {
				throw new IllegalArgumentException("Illegal algoType "+Integer.toHexString(algoType));
			}
		}
	}

}
