/*
 * Extends CMac with its validate hook replaced by a no-op, so init accepts any parameters; both
 * constructors pass the cipher and optional MAC size straight to CMac.
 */
package com.quatetix.crypto.macs;

import com.quatetix.crypto.BlockCipher;
import com.quatetix.crypto.CipherParameters;

public class CMacWithIV extends CMac {
    public CMacWithIV(final BlockCipher cipher)  {
        super(cipher);
    }

    public CMacWithIV(final BlockCipher cipher,final int macSizeInBits){
        super(cipher,macSizeInBits);
    }

    @Override
    void validate(final CipherParameters params){
        // any parameters are accepted
    }
}
