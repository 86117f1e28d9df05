/*
 * Extends the external key-pair generation request with one curve-type int. Each constructor
 * counts that int once, and encode writes it after the parent's fields.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateExternalKeyPairRequest;
import com.quatetix.devicev4.gb.struct.key.ecdsa.V3V4HSMECDSAConstant;
import java.util.logging.Logger;

/**
 * @ClassName: ECDSAGenerateExternalKeyPairRequest<br>
 * @Description:获取椭圆曲线密钥对请求<br>
 *     
 */
public class ECDSAGenerateExternalKeyPairRequest extends GenerateExternalKeyPairRequest {

	/**
	 * 椭圆曲线类型
	 */
	private int curveType;

	public ECDSAGenerateExternalKeyPairRequest(int ecKeyType, int ecKeyIndex, int curveType) {
		super(ecKeyType, ecKeyIndex);
		this.curveType = curveType;
		this.calcAddInt();
	}

	// 新外部密钥体系兼容下调接口
	public ECDSAGenerateExternalKeyPairRequest(int ecKeyType, int ecKeyIndex, int v5curveType, boolean s) {
		super(ecKeyType, ecKeyIndex);
		// This form takes a curve type in the newer numbering and converts it with
		// V3V4HSMECDSAConstant.v5ToV4CurveType. The boolean is never read; it only tells this
		// overload apart from the three-int one.
		curveType = V3V4HSMECDSAConstant.v5ToV4CurveType(v5curveType);
		this.calcAddInt();
	}

	@Override
	public void encode() {
		super.encode();
		// The curve type is written last, matching the single calcAddInt in either constructor.
		this.writeInt(curveType);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> curveType=" + curveType);
	}

}
