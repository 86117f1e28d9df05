/*
 * Builds a key-pair generation request with the fixed code 262146. Its body is two ints: the
 * algorithm type as given, and a key bit length derived from the newer key type and key usage.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.gb.struct.key.ecdsa.V3V4HSMECDSAConstant;
import java.util.logging.Logger;

/**
 * @ClassName: ECDSAGenerateExternalKeyPairRequestV3(低版本)<br>
 * @Description:获取椭圆曲线密钥对请求<br>
 *     
 */
public class ECDSAGenerateExternalKeyPairRequestV3 extends Request {

	private int algType;
	private int keyBits;

	// 新外部密钥体系兼容下调接口
	public ECDSAGenerateExternalKeyPairRequestV3(int V4KeyType, int v5KeyType, int v5KeyUsage) {
		super(262146);
		algType = V4KeyType;
		// The bit length comes from V3V4HSMECDSAConstant.v5ToV3Bits. The two calcAddInt calls
		// below match the two writeInt calls in encode.
		keyBits = V3V4HSMECDSAConstant.v5ToV3Bits(v5KeyType, v5KeyUsage);
		this.calcAddInt();
		this.calcAddInt();
	}

	@Override
	public void encode() {
		super.encode();
		this.writeInt(algType);
		this.writeInt(keyBits);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> algType=" + Integer.toHexString(algType));
		logger.fine("=> keyBits=" + keyBits);

	}

}
