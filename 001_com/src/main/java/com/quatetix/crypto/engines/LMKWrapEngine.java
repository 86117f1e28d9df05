/*
 * Converts key material held under an HSM key, addressed by label, between protection under the
 * device's LMK and under a KEK. init must be called first. It stores the AEAD nonce and associated
 * data, the key spec and a device handle. Both wrap and unwrap first resolve the label to a key
 * index on the HSM named by the key spec, then make a single device call with the same mode
 * constant.
 */
package com.quatetix.crypto.engines;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;
import org.bouncycastle.jcajce.provider.symmetric.util.BaseWrapCipher;
import org.bouncycastle.jcajce.spec.AEADParameterSpec;

public class LMKWrapEngine extends BaseWrapCipher {

    private boolean forWrapping;
    private HsmSecretKeySpec secretKey;
    private ISDSCrypto crypto;
    private AEADParameterSpec param;

    public LMKWrapEngine() {
    }
    
    public void init(boolean forWrapping, AEADParameterSpec param, HsmSecretKeySpec secretKey){
        this.param = param;
        try {
            crypto = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            // Only the cause's message is carried over, not the cause itself.
            throw new RuntimeCryptoException(e.getMessage());
        }
        this.secretKey = secretKey;
        this.forWrapping = forWrapping;
    }

    public byte[] wrap(byte[] input){
        String label = secretKey.getKeyLabel();
        int index;
        try {
            // The index is looked up anew on each call, using the HSM address from the key spec.
            index = crypto.getIndexByLabel(1, label.getBytes("UTF-8"), secretKey.getHsmIP());
        } catch (Exception e) {
            throw new RuntimeException("error get index by label", e);
        }
         byte[] result = null;
        try {
            result = crypto.encryptFromLMKToKEK(0x2040, index, null, param.getNonce(), param.getAssociatedData(), input, secretKey.getHsmIP());
        } catch (CryptoException ex) {
            throw new RuntimeException("encrypt from lmk to kek error", ex);
        }
        return result;
    }

    public byte[] unwrap(byte[] input){
        String label = secretKey.getKeyLabel();
        int index;
        try {
            index = crypto.getIndexByLabel(1, label.getBytes("UTF-8"), secretKey.getHsmIP());
        } catch (Exception e) {
            throw new RuntimeException("error get index by label", e);
        }

        byte[] result = null;
        try {
            // Takes the same arguments as wrap but runs in the KEK-to-LMK direction; its error
            // text is the same as wrap's.
            result = crypto.encryptFromKEKToLMK(0x2040, index, null, param.getNonce(), param.getAssociatedData(), input, secretKey.getHsmIP());
        } catch (CryptoException ex) {
            throw new RuntimeException("encrypt from lmk to kek error", ex);
        }
        return result;
    }

    public String getAlgorithmName() {
        return "SM4";
    }
}
