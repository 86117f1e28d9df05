/*
 * Routes ECIES-style public-key encryption and decryption through an HSM device from
 * SwxaDeviceFactory instead of computing it in software. Each of the two three-argument init
 * overloads fixes the direction and stores either the public key or the private key, together with
 * the IES parameters. processBlock then fetches the device on each call. When encrypting, it packs
 * the device's result into one byte array; when decrypting, it unpacks such an array into the
 * device's cipher structure and asks the device to decrypt it. A key index of zero means the key
 * material itself goes to the device; any other index names a key held inside it.
 */
package com.quatetix.crypto.engines;

import org.bouncycastle.crypto.BufferedBlockCipher;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.KeyParser;
import com.quatetix.crypto.Mac;
import com.quatetix.crypto.RuntimeCryptoException;
import org.bouncycastle.crypto.generators.EphemeralKeyPairGenerator;
import com.quatetix.crypto.params.AsymmetricKeyParameter;
import com.quatetix.crypto.params.ECPrivateKeyParameters;
import com.quatetix.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.IESParameters;
import com.quatetix.crypto.params.ParametersWithIV;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.log.CryptoLogger;
import org.bouncycastle.math.ec.ECPoint;
import java.util.logging.Logger;

import java.util.Arrays;

public class IESHsmEngine
    extends IESEngine
{
    
    private Logger logger = CryptoLogger.logger;
    
    boolean forEncryption;
    private byte[] IV;
    IESParameters param;
    AsymmetricKeyParameter pubParam, privParam;
    private ISDSCrypto device;
    public void init(
        boolean forEncryption,
        CipherParameters publicKey,
        CipherParameters privateKey,
        CipherParameters params)
    {
        // The four-argument form always throws, so callers must use one of the single-key
        // overloads below.
        throw new RuntimeException(
                "Unsupport exception");
    }
    
    public void init(
            AsymmetricKeyParameter publicParameter,
            CipherParameters params,
            EphemeralKeyPairGenerator ephemeralKeyPairGenerator)
    {
        // The ephemeral key pair generator passed in is never used by this class.
        forEncryption = true;
        this.pubParam = publicParameter;
        extractParams(params);
    }
    
    public void init(
            AsymmetricKeyParameter privateParameter,
            CipherParameters params,
            KeyParser publicKeyParser)
    {
        // The public key parser passed in is never used; the ephemeral point is read directly from
        // the ciphertext in processBlock.
        this.forEncryption = false;
        this.privParam = privateParameter;
        extractParams(params);
    }
    
    /**
     * Accepts bare IESParameters or IESParameters wrapped with an IV. In the bare case IV is reset
     * to null so a value from an earlier init does not linger. Any other parameter type fails with
     * a ClassCastException.
     */
    private void extractParams(CipherParameters params)
    {
        if (params instanceof ParametersWithIV)
        {
            ParametersWithIV p = (ParametersWithIV)params;
            this.IV = p.getIV();
            this.param = (IESParameters)p.getParameters();
        }
        else
        {
            this.IV = null;
            this.param = (IESParameters)params;
        }
    }
    
    public BufferedBlockCipher getCipher()
    {
        return cipher;
    }
    
    public Mac getMac()
    {
        return mac;
    }
    
    public byte[] processBlock(byte[] in, int inOff, int inLen)
            throws InvalidCipherTextException
    {
        byte[] pData;
        // Works on a copy of just the requested range, leaving the caller's buffer untouched.
        pData = Arrays.copyOfRange(in, inOff, inOff + inLen);
        ISDSCrypto device;
        try {
            // The device is looked up on every call rather than kept from init, and a failed
            // lookup is rethrown as a RuntimeCryptoException.
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException(
                    "Get HSM device instance error", e);
        }
        if(forEncryption) {
            ECPublicKeyParameters param = (ECPublicKeyParameters) this.pubParam;
            byte[] xData, yData, cData, mData, pubKeyData;
            int keyIndex, keyType, coordinateLen;
            
            keyIndex = param.getKeyIndex();
            keyType = param.getKeyType();
            // Coordinate size in bytes; for example, a 256-bit key gives 32.
            coordinateLen = param.getBits() / 8;
            
            ECIESrefCipher cipherData;
            // Index zero sends the key's own affine coordinates to the device; a nonzero index
            // makes the device use its stored key of that index and type.
            if (keyIndex == 0) {
                ECPoint ecPoint = param.getQ();
                xData = ecPoint.getAffineXCoord().toBigInteger().toByteArray();
                yData = ecPoint.getAffineYCoord().toBigInteger().toByteArray();
                ECDSArefPublicKey pubKey = new ECDSArefPublicKey(param.getBits(),
                        param.getCurveType(), xData,yData);
                try {
                    cipherData = device.ecdsaEncrypt(pubKey, pData);
                } catch (Exception e) {
                    throw new RuntimeCryptoException(
                            "External ECDSA public key encrypt error", e);
                }
            } else {
                try {
                    cipherData = device.ecdsaEncrypt(keyIndex,keyType,pData);
                } catch (Exception e) {
                    throw new RuntimeCryptoException(
                            "Internal ECDSA public key encrypt error", e);
                }
            }
            // The output layout is 0x04, X, Y, C and a 20-byte MAC. For a 256-bit key and 16 bytes
            // of C this gives 1+64+16+20 = 101 bytes.
            pubKeyData = new byte[coordinateLen*2+1+cipherData.getCLength()+20];
            pubKeyData[0] = 0x04;
            xData = cipherData.getX();
            yData = cipherData.getY();
            cData = cipherData.getC();
            mData = cipherData.getM();
            // Only the last coordinateLen bytes of each device coordinate are taken, which drops
            // any leading bytes the device supplies.
            System.arraycopy(xData, xData.length-coordinateLen, pubKeyData,1 , coordinateLen);
            System.arraycopy(yData, yData.length-coordinateLen, pubKeyData,1+coordinateLen, coordinateLen);
            System.arraycopy(cData, 0, pubKeyData,1+2*coordinateLen, cData.length);
            // the 20-byte MAC sits at offset 44 of the device's 64-byte M field
            System.arraycopy(mData, 44, pubKeyData, 1+2*coordinateLen+cData.length, 20);
            return pubKeyData;
        } else {
            //For decryption!!!
            ECPrivateKeyParameters priParam = (ECPrivateKeyParameters) this.privParam;
            int keyIndex = priParam.getKeyIndex();
            int keyType = priParam.getKeyType();
            int keyLen = priParam.getBits();
            
            int coordinateLen = keyLen/8;
            ECIESrefCipher cipherData;
            // Each coordinate is copied to the tail of an 80-byte field, and the leading bytes
            // stay zero.
            byte[] xData = new byte[80];
            System.arraycopy(pData, 1, xData, xData.length-coordinateLen, coordinateLen);
            byte[] yData = new byte[80];
            System.arraycopy(pData, 1+coordinateLen, yData, yData.length-coordinateLen, coordinateLen);
            // C is everything between the point and the trailing 20-byte MAC. With a 256-bit key
            // and a 101-byte input, it is 101-85 = 16 bytes. An input shorter than 85 bytes gives
            // a negative size and a NegativeArraySizeException.
            byte[] cData = new byte[pData.length-(1+ 2*coordinateLen + 20)];
            System.arraycopy(pData, 1+ 2*coordinateLen, cData, 0, cData.length);
            byte[] mData = new byte[64];
            // Puts the MAC back at offset 44 of a zeroed 64-byte M field, as the encryption side
            // read it.
            System.arraycopy(pData, 1+ 2*coordinateLen + cData.length, mData, 44, 20);
            cipherData = new ECIESrefCipher(0,xData,yData,cData,mData);
            
            byte[] pubKeyData;
            // As with encryption, index zero passes the private scalar D itself, while any other
            // index uses the key stored in the device.
            if (keyIndex == 0) {
                
                byte[] dData = priParam.getD().toByteArray();
                ECDSArefPrivateKey priKey = new ECDSArefPrivateKey(priParam.getBits(),
                        priParam.getCurveType(),dData);
                try {
                    pubKeyData = device.ecdsaDecrypt(priKey, cipherData);
                } catch (Exception e) {
                    throw new RuntimeCryptoException(
                            "External ECDSA private key decrypt error", e);
                }
            } else {
                try {
                    pubKeyData = device.ecdsaDecrypt(keyIndex, keyType, cipherData);
                } catch (Exception e) {
                    throw new RuntimeCryptoException(
                            "Internal ECDSA private key decrypt error", e);
                }
            }
            return pubKeyData;
        }
    }
}
