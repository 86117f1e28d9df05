/*
 * Carries the inputs for generating an SM9 user key, on top of the master key spec fields. A key
 * index and key type can name the key, or a master private key and a hid byte can be used to
 * derive it. Either way a non-empty user id is required, and the HSM address is optional.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

public class SM9UserKeyAlgorithmParameterSpec extends SM9MasterKeyAlgorithmParameterSpec {
    private JCESM9MasterPrivateKey masterPrivateKey;
    private byte hid;
    private byte[] userId;

    public SM9UserKeyAlgorithmParameterSpec(int keyIndex, int keyType, byte[] userId) {
        // In this form masterPrivateKey stays null and hid keeps its default of 0.
        this(keyIndex, keyType, userId, null);
    }

    public SM9UserKeyAlgorithmParameterSpec(int keyIndex, int keyType, byte[] userId, String hsmIP){
        super(keyIndex, keyType, hsmIP);
        if (userId == null || userId.length == 0) {
            throw new IllegalArgumentException("The userId is empty");
        }
        // The array is stored by reference, so later changes to the caller's array show through
        // getUserId.
        this.userId = userId;
    }

    public SM9UserKeyAlgorithmParameterSpec(JCESM9MasterPrivateKey masterPrivateKey, byte hid, byte[] userId) {
        this(masterPrivateKey, hid, userId, null);
    }

    public SM9UserKeyAlgorithmParameterSpec(JCESM9MasterPrivateKey masterPrivateKey, byte hid, byte[] userId, String hsmIP){
        super(masterPrivateKey.getKeyType(), hsmIP);
        if (userId == null || userId.length == 0) {
            throw new IllegalArgumentException("The userId is empty");
        }
        if (masterPrivateKey == null) {
            throw new IllegalArgumentException("The masterPrivateKey is empty");
        }
        this.masterPrivateKey = masterPrivateKey;
        // hid accepts any byte value, since no range check is applied.
        this.hid = hid;
        this.userId = userId;

    }

    public JCESM9MasterPrivateKey getMasterPrivateKey() {
        return masterPrivateKey;
    }

    public byte getHid() {
        return hid;
    }

    public byte[] getUserId() {
        return userId;
    }
}
