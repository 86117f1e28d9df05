/*
 * Signs and verifies messages with SM9 user keys, handing the work to an HSM signer. An
 * SM9AlgorithmParameterSpec must be set through setParameter before either init. Signing needs the
 * spec's master public key, and verifying also needs its hid. Each init clears the buffer and
 * update calls collect the message bytes in memory. sign or verify then passes the whole buffer to
 * the signer in one call and empties it, and signer failures come back as SignatureException.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.crypto.signers.SM9HsmSigner;
import com.quatetix.devicev4.api.CryptoRuntimeException;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;

public class SM9SignatureSpi extends SignatureSpi {
    /**
     * Only engineSetParameter assigns this, so one spec serves every later init, sign and verify
     * until it is replaced.
     */
    private SM9AlgorithmParameterSpec spec;
    /**
     * Holds the whole message because the signer takes the data in one piece. It is cleared on
     * each init and before each sign or verify call.
     */
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    private SM9HsmSigner signer = new SM9HsmSigner();

    @Override
    protected void engineInitVerify(PublicKey pubKey) throws InvalidKeyException {

        // The spec is checked before the key, so a missing spec is reported even when the key type
        // is also wrong.
        if (null == spec) {
            throw new InvalidKeyException("Please call engineSetParameter before this");
        }

        if (null == spec.getMasterPublicKey() || null == spec.getHid()) {
            throw new InvalidKeyException("Please call engineSetParameter for verify before this");
        }

        // The buffer is reset before the key checks, so a rejected key still discards any bytes
        // buffered earlier.
        outputStream.reset();
        // 判断PublicKey是否JCESM9UserPublicKey类型
        if (!(pubKey instanceof JCESM9UserPublicKey)) {
            throw new InvalidKeyException("PublicKey should be JCESM9UserPublicKey and is signKey");
        }

        final JCESM9UserPublicKey userPublicKey = (JCESM9UserPublicKey) pubKey;
        // A JCESM9UserPublicKey whose isSign flag is false is refused as well.
        if (!userPublicKey.isSign()) {
            throw new InvalidKeyException("PublicKey should be JCESM9UserPublicKey and is signKey");
        }

        // Verification takes the user public key, the master public key and the hid, which is
        // unboxed to a byte with byteValue.
        signer.init(userPublicKey.getParameters(), spec.getMasterPublicKey().getParameters(), spec.getHid().byteValue());
    }

    @Override
    protected void engineInitSign(PrivateKey prvkey) throws InvalidKeyException {

        if (null == spec) {
            throw new InvalidKeyException("Please call engineSetParameter before this");
        }

        // Unlike verification, signing does not require a hid, because signer initialisation here
        // takes only the user private key and the master public key.
        if (null == spec.getMasterPublicKey()) {
            throw new InvalidKeyException("Please call engineSetParameter for sign before this");
        }

        outputStream.reset();
        // 判断PrivateKey是否JCESM9UserPrivateKey类型
        if (!(prvkey instanceof JCESM9UserPrivateKey)) {
            throw new InvalidKeyException("PrivateKey should be JCESM9UserPrivateKey and is signKey");
        }

        JCESM9UserPrivateKey userPrivateKey = (JCESM9UserPrivateKey) prvkey;
        if (!userPrivateKey.isSign()) {
            throw new InvalidKeyException("PrivateKey should be JCESM9UserPrivateKey and is signKey");
        }

        signer.init(userPrivateKey.getParameters(), spec.getMasterPublicKey().getParameters());
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        outputStream.write(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        // A null array is ignored without error, and off and len are checked by the stream.
        if (null != b) {
            outputStream.write(b, off, len);
        }
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        // These checks read the current spec, but a spec set after init is not passed to the
        // signer, which keeps the keys from its last init.
        if (null == spec) {
            throw new SignatureException("Please call engineInitSign before this");
        }

        if (null == spec.getMasterPublicKey()) {
            throw new SignatureException("Please call engineSetParameter for sign before this");
        }

        byte[] data = outputStream.toByteArray();
        // The buffer is emptied before the signer runs, so a failed sign still leaves the object
        // ready for a new message.
        outputStream.reset();
        try {
            byte[] sigRet = signer.sign(data);
            return sigRet;
        } catch (CryptoRuntimeException e) {
            throw new SignatureException(e);
        }

    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        if (null == spec) {
            throw new SignatureException("Please call enginInitVerify before this");
        }

        if (null == spec.getMasterPublicKey() || null == spec.getHid()) {
            throw new SignatureException("Please call engineSetParameter for verify before this");
        }

        byte[] data = outputStream.toByteArray();
        // The buffer is cleared before verifying, so a second verify without new updates checks an
        // empty message.
        outputStream.reset();
        try {
            boolean isValid = signer.verify(data, sigBytes);
            return isValid;
        } catch (CryptoRuntimeException e) {
            throw new SignatureException(e);
        }
    }

    @Override
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
        // String-keyed parameters are refused with an unchecked exception; only the spec overload
        // configures this class.
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    protected Object engineGetParameter(String param) throws InvalidParameterException {
        throw new UnsupportedOperationException("engineGetParameter unsupported");
    }

    @Override
    protected void engineSetParameter(AlgorithmParameterSpec params) {
        // Null and any other spec type are refused. The accepted spec is kept by reference, not
        // copied.
        if (!(params instanceof SM9AlgorithmParameterSpec)) {
            throw new IllegalArgumentException("params should be SM9AlgorithmParameterSpec");
        }
        this.spec = (SM9AlgorithmParameterSpec)params;
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        // No AlgorithmParameters object is exposed, so getParameters returns null.
        return null;
    }
}
