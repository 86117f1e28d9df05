// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_DECRYPT
// (GBCMDConst_SWC); only the command code differs from the other private-key commands.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

public class SM2DecryptRequest extends PrivateKeyOperationRequest {

    public SM2DecryptRequest(int keyIndex, int keyUsage, byte[] privateKey, byte[] cipher) {
        super(0x80006, keyIndex, keyUsage, privateKey, cipher);
    }
}
