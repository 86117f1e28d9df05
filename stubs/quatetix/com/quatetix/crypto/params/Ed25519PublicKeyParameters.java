// Stand-in for the crypto SDK's Ed25519 public key (com.quatetix.crypto.params, missing from the tree): the
// 32-byte key A.
package com.quatetix.crypto.params;

public class Ed25519PublicKeyParameters extends AsymmetricKeyParameter {
    public static final int KEY_SIZE = 32;
    private final byte[] data = new byte[KEY_SIZE];

    public Ed25519PublicKeyParameters(byte[] buf, int off) {
        super(false);
        System.arraycopy(buf, off, data, 0, KEY_SIZE);
    }

    public byte[] getEncoded() {
        return data.clone();
    }
}
