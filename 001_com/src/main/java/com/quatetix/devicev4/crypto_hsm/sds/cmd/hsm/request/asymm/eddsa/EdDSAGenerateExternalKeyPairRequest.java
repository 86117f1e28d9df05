/*
 * Reuses the ECDSA external key-pair request unchanged for EdDSA, so the same body layout with a
 * trailing curve type is sent.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateExternalKeyPairRequest;

/**
 * @ClassName: EdDSAGenerateExternalKeyPairRequest<br>
 * @Description:获取椭圆曲线密钥对请求<br>
 *     
 */
public class EdDSAGenerateExternalKeyPairRequest extends ECDSAGenerateExternalKeyPairRequest {

	public EdDSAGenerateExternalKeyPairRequest(int eddsaKeyIndex, int eddsaKeyType, int curveType) {
		// The arguments pass through by position to the three-int ECDSA constructor, so no
		// curve-type conversion happens here.
		super(eddsaKeyIndex, eddsaKeyType, curveType);

	}
}
