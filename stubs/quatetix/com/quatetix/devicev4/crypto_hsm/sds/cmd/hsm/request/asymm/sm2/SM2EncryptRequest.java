// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_ENCRYPT
// (GBCMDConst_SWC); only the command code differs from the other public-key commands.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;

public class SM2EncryptRequest extends PublicKeyOperationRequest {

    public SM2EncryptRequest(int keyIndex, int keyUsage, byte[] publicKey, byte[] data) {
        super(0x80005, keyIndex, keyUsage, publicKey, data);
    }
}
