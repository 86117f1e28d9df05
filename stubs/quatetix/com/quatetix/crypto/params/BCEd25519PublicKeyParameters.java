// Stand-in for the crypto SDK's blockchain Ed25519 public key (com.quatetix.crypto.params, missing from the
// tree): the raw 32-byte key, checked and encoded (X.509 SubjectPublicKeyInfo) by BouncyCastle.
package com.quatetix.crypto.params;

import com.quatetix.crypto.RuntimeCryptoException;

import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

import java.io.IOException;

public class BCEd25519PublicKeyParameters extends AsymmetricKeyParameter {
    private final org.bouncycastle.crypto.params.Ed25519PublicKeyParameters key;

    public BCEd25519PublicKeyParameters(byte[] buf, int off, int len) {
        super(false);
        if (len != org.bouncycastle.crypto.params.Ed25519PublicKeyParameters.KEY_SIZE) {
            throw new IllegalArgumentException("Ed25519 public key should be 32 bytes");
        }
        this.key = new org.bouncycastle.crypto.params.Ed25519PublicKeyParameters(buf, off);
    }

    /** The raw 32-byte key. */
    public byte[] getEncoded() {
        return key.getEncoded();
    }

    /** The key as an X.509 SubjectPublicKeyInfo (DER). */
    public byte[] encode() {
        try {
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(key).getEncoded();
        } catch (IOException e) {
            throw new RuntimeCryptoException("Ed25519 public key encode error", e);
        }
    }
}
