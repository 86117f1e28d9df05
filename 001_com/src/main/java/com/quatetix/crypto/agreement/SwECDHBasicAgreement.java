/*
 * Performs ECDH key agreement by delegating the computation to a device crypto interface taken
 * from a factory when the object is built. init stores the local private key and must run before
 * getFieldSize or calculateAgreement. calculateAgreement checks that both keys share domain
 * parameters, packs the peer point's affine coordinates into a device public-key struct, and asks
 * the device for the shared secret. It uses either a key index held on the device or the encoded
 * private scalar.
 */
package com.quatetix.crypto.agreement;

import com.quatetix.crypto.BasicAgreement;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ECPrivateKeyParameters;
import com.quatetix.crypto.params.ECPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * 
 * @ClassName: SwECDHBasicAgreement
 * @Description: ecdh原始密钥协商算法，提供安全协议所需要的密钥协商算法,提供输入参数
 *
 */
public class SwECDHBasicAgreement implements BasicAgreement {

	private ECPrivateKeyParameters	key;
	private ISDSCrypto				crypto	= null;

	public SwECDHBasicAgreement() throws CryptoException {
		crypto = SwxaDeviceFactory.getInstance();
	}

	@Override
	public void init(CipherParameters param) {
		this.key = (ECPrivateKeyParameters) param;
	}

	@Override
	public int getFieldSize() {
		// Rounds the curve's bit size up to whole bytes, e.g. 256 bits gives (256+7)/8 = 32 and
		// 255 bits also gives 32.
		return (this.key.getParameters().getCurve().getFieldSize() + 7) / 8;
	}

	@Override
	public BigInteger calculateAgreement(CipherParameters pubKey) {
		ECPublicKeyParameters pubParams = (ECPublicKeyParameters) pubKey;
		byte[] sharekey = null;
		if (!pubParams.getParameters().equals(this.key.getParameters())) {
			throw new IllegalStateException(
					"ECDH public key has wrong domain parameters");
		}

		ECPoint P = pubParams.getQ();

		// toByteArray gives a signed two's-complement form, so a coordinate with its top bit set
		// gets an extra leading zero byte.
		byte[] x = P.getAffineXCoord().toBigInteger().toByteArray();
		byte[] y = P.getAffineYCoord().toBigInteger().toByteArray();

		ECDSArefPublicKey rk = new ECDSArefPublicKey(this.key.getBits(),
				this.key.getCurveType(), x, y);
		try {
			// A positive index selects a key stored in the device; zero or negative falls back to
			// passing the scalar d directly.
			if (this.key.getKeyIndex() > 0) {

				sharekey = crypto.ecdhAgreement(this.key.getKeyIndex(),
						this.key.getKeyType(), rk.encode());

			} else {
				byte[] d = this.key.getD().toByteArray();
				ECDSArefPrivateKey key1 = new ECDSArefPrivateKey(
						this.key.getBits(), this.key.getCurveType(), d);
		
				sharekey = crypto
						.ecdhAgreement(key1.encode(), rk.encode());
			}
		} catch (CryptoException e) {
			// Rewraps the checked device error as an unchecked exception and keeps it as the
			// cause.
			throw new RuntimeCryptoException(
					"ECDH algorithm key agreement calculateAgreement error", e);
		}
		// Signum 1 reads the bytes as an unsigned magnitude, so a leading byte of 0x80 or above
		// still gives a positive value.
		return new BigInteger(1, sharekey);

	}
}
