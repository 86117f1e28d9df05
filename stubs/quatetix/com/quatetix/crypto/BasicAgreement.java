// Stand-in for the crypto SDK's key agreement interface (com.quatetix.crypto, missing from the tree), laid out
// like the BouncyCastle lightweight API's.
package com.quatetix.crypto;

import java.math.BigInteger;

public interface BasicAgreement {
    void init(CipherParameters param);

    int getFieldSize();

    BigInteger calculateAgreement(CipherParameters pubKey);
}
