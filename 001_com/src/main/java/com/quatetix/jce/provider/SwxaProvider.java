package com.quatetix.jce.provider;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.HSMStateListener;
import com.quatetix.devicev4.api.HSMStatus;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import com.quatetix.jcajce.provider.util.AlgorithmProvider;
import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * java security center interaction interface.
 * It can make java applications to obtain API cryptographic functions and
 * HSMencryption service.
 * 
 */

public final class SwxaProvider extends Provider implements ConfigurableProvider
{
    /**
     * Provider name of SwxaProvider when add it.
     */
    public static final String PROVIDER_NAME = "SwxaJCE";

    private static String info = "Quatetix Security Provider";

    /**
     * One configuration object shared by every instance of the provider.
     */
    public static final ProviderConfiguration CONFIGURATION = new BouncyCastleProviderConfiguration();

    /**
     * Provider Version.
     */
    private static final double VERSION = 5.3;

    
    /**
     * serial version id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static and guarded by its own monitor. A later converter for the same OID replaces the
     * earlier one for every instance.
     */
    private static final Map keyInfoConverters = new HashMap();

    private static final String DIGEST_PACKAGE = "com.quatetix.jcajce.provider.digest.";
    private static final String SYMMETRIC_PACKAGE = "com.quatetix.jcajce.provider.symmetric.";
    private static final String ASYMMETRIC_PACKAGE = "com.quatetix.jcajce.provider.asymmetric.";
    private static final String KEYSTORE_PACKAGE = "com.quatetix.jcajce.provider.keystore.";
    private static final String RANDOM_PACKAGE = "com.quatetix.jcajce.provider.random.";

    private static final String[] SYMMETRIC_GENERIC =
    { "PBEPBKDF2", "PBEPKCS12", "TLSKDF" };

    private static final String[] SYMMETRIC_MACS =
    { "SipHash" };

    private static final String[] SYMMETRIC_CIPHERS =
    { "AES", "ARC4", "Blowfish", "Camellia", "CAST5", "CAST6", "ChaCha",
    		"DES", "DESede", "GOST28147", "Grainv1", "Grain128", "HC128",
    		"HC256", "IDEA", "Noekeon", "RC2", "RC5", "RC6", "Rijndael",
    		"Salsa20", "SEED", "Serpent", "Shacal2", "Skipjack", "SM4", "TEA", 
    		"Twofish", "Threefish", "VMPC", "VMPCKSA3", "XTEA", "XSalsa20", "OpenSSLPBKDF",
    		//quatetix
    		"HsmBlockCipher", "HsmKeyGenerator", "JrBlockCipher", "HsmKeyFactory"
    };

    private static final String[] ASYMMETRIC_GENERIC =
    { "X509", "IES" };

    private static final String[] ASYMMETRIC_CIPHERS =
    { "DSA", "DH", "EC", "RSA", "GOST", "ECGOST", "ElGamal", "DSTU4145", "SM2" ,"EdEC", "SM9"};

    private static final String[] DIGESTS =
    { "GOST3411", "Keccak", "MD2", "MD4", "MD5", "SHA1", "RIPEMD128", "RIPEMD160", "RIPEMD256", "RIPEMD320", 
        "SHA224", "SHA256", "SHA384", "SHA512", "SHA3", "Skein", "SM3", "Tiger", "Whirlpool", "Blake2b" };

    private static final String[] KEYSTORES =
    { "BC", "PKCS12", "SWKS", "JKS", "SWKSHSM", "SWKSLabel", "JKSOld" };

    private static final String[] RANDOMS =
    { "SecureRandom" };

    /**
     * Static, so it is shared by every instance in the JVM. Once the (String, String) or
     * five-argument constructor sets it with a null argument, later no-argument, String, three-
     * and four-argument constructors skip device setup. Nothing in this class sets it back to
     * false.
     */
    private static boolean isNull = false;

    /**
     * Only the HSMInfo, InputStream and List constructors set this to true. It gates addHsm,
     * setHsm, delHsm and setLog.
     */
    private boolean canEditHsmOnAPI = false;

    /**
     * The prkey map that direct algorithm use device.
     */
    private static Map<String, String> asymDeviceMap = new HashMap<String, String>();
    /**
     * The symmkey map that direct algorithm use device.
     */
    private static Map<String, String> symmDeviceMap = new HashMap<String, String>();

    /**
     * asymDeviceMap is read only by isHsm, with PublicKey/PrivateKey suffixes in the key.
     * symmDeviceMap is read by getService. Keys must match the requested "Type.Name" exactly, so
     * case variants such as DESEDE and DESede are listed separately.
     */
    static
    {
        asymDeviceMap.put("KeyPairGenerator.RSA", ".HSM");
        asymDeviceMap.put("Cipher.RSA.PublicKey", ".HSM");
        asymDeviceMap.put("Cipher.RSA.PrivateKey", ".HSM");
        asymDeviceMap.put("KeyPairGenerator.SM2", ".HSM");
        asymDeviceMap.put("KeyPairGenerator.SM2CipherKey", ".HSM");
        asymDeviceMap.put("Cipher.SM2WithCipherKey.PrivateKey", ".HSM");
        asymDeviceMap.put("Cipher.SM2.PublicKey", ".HSM");
        asymDeviceMap.put("Cipher.SM2.PrivateKey", ".HSM");
        asymDeviceMap.put("Signature.SM2.PublicKey", ".HSM");
        asymDeviceMap.put("Signature.SM2.PrivateKey", ".HSM");
        asymDeviceMap.put("KeyPairGenerator.ECDSA", ".HSM");
        asymDeviceMap.put("Cipher.ECDSA.PublicKey", ".HSM");
        asymDeviceMap.put("Cipher.ECDSA.PrivateKey", ".HSM");
        asymDeviceMap.put("Signature.ECDSA.PublicKey", ".HSM");
        asymDeviceMap.put("Signature.ECDSA.PrivateKey", ".HSM");
        asymDeviceMap.put("KeyPairGenerator.ED25519", ".HSM");
        asymDeviceMap.put("Signature.ED25519.PublicKey", ".HSM");
        asymDeviceMap.put("Signature.ED25519.PrivateKey", ".HSM");
        asymDeviceMap.put("KeyPairGenerator.DSA", ".HSM");
        asymDeviceMap.put("Signature.DSA.PublicKey", ".HSM");
        asymDeviceMap.put("Signature.DSA.PrivateKey", ".HSM");
        asymDeviceMap.put("KeyAgreement.ECDH.PrivateKey", ".HSM");
        
        symmDeviceMap.put("KeyGenerator.AES", ".HSM");
        symmDeviceMap.put("KeyGenerator.SM1", ".HSM");
        symmDeviceMap.put("KeyGenerator.SM7", ".HSM");
        symmDeviceMap.put("KeyGenerator.SM4", ".HSM");
        symmDeviceMap.put("KeyGenerator.SM4CipherKey", ".HSM");
        symmDeviceMap.put("KeyGenerator.SSF33", ".HSM");
        symmDeviceMap.put("KeyGenerator.DES", ".HSM");
        symmDeviceMap.put("KeyGenerator.3DES", ".HSM");
        symmDeviceMap.put("KeyGenerator.DES3", ".HSM");
        symmDeviceMap.put("KeyGenerator.DESEDE", ".HSM");
        symmDeviceMap.put("KeyGenerator.DESede", ".HSM");
        
        symmDeviceMap.put("SecretKeyFactory.AES", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.SM1", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.SM4", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.3DES", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.DES3", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.DESEDE", ".HSM");
        symmDeviceMap.put("SecretKeyFactory.DESede", ".HSM");
        
        symmDeviceMap.put("Cipher.AES", ".HSM");
        symmDeviceMap.put("Cipher.AES128", ".HSM");
        symmDeviceMap.put("Cipher.AESCBC", ".HSM");
        symmDeviceMap.put("Cipher.AESGCM", ".HSM");
        symmDeviceMap.put("Cipher.AESCFB", ".HSM");
        symmDeviceMap.put("Cipher.AESOFB", ".HSM");
        // OID keys use the OID's string form, matching the keys addAlgorithmHsm builds from the
        // same identifier.
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes128_ECB, ".HSM");
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes192_ECB, ".HSM");
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes256_ECB, ".HSM");
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes128_CBC, ".HSM");
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes192_CBC, ".HSM");
        symmDeviceMap.put("Cipher." + NISTObjectIdentifiers.id_aes256_CBC, ".HSM");

        symmDeviceMap.put("Cipher.SM1", ".HSM");
        symmDeviceMap.put("Cipher." + GBObjectIdentifiers.sm1, ".HSM");
        symmDeviceMap.put("Cipher.SM1CBC", ".HSM");
        symmDeviceMap.put("Cipher.SM1CTR", ".HSM");
        symmDeviceMap.put("AlgorithmParameters.SM1", ".HSM");
        symmDeviceMap.put("AlgorithmParameterGenerator.SM1", ".HSM");

        symmDeviceMap.put("Cipher.SM4", ".HSM");
        symmDeviceMap.put("Cipher.SM4WithCipherKey", ".HSM");
        symmDeviceMap.put("Cipher.SM4Wrapper", ".HSM");
        symmDeviceMap.put("Cipher." + GBObjectIdentifiers.sm4, ".HSM");
        symmDeviceMap.put("Cipher.SM4CBC", ".HSM");
        symmDeviceMap.put("Cipher.SM4CTR", ".HSM");
        symmDeviceMap.put("Cipher.SM4/GCM", ".HSM");
        symmDeviceMap.put("Cipher.SM4CCM", ".HSM");
        symmDeviceMap.put("AlgorithmParameters.SM4", ".HSM");
        symmDeviceMap.put("AlgorithmParameterGenerator.SM4", ".HSM");

        symmDeviceMap.put("Cipher.SM7", ".HSM");
        symmDeviceMap.put("Cipher." + GBObjectIdentifiers.sm7, ".HSM");
        symmDeviceMap.put("Cipher.SM7CBC", ".HSM");
        symmDeviceMap.put("Cipher.SM7CTR", ".HSM");
        symmDeviceMap.put("AlgorithmParameters.SM7", ".HSM");
        symmDeviceMap.put("AlgorithmParameterGenerator.SM7", ".HSM");

        symmDeviceMap.put("Cipher.SSF33", ".HSM");
        symmDeviceMap.put("Alg.Alias.Cipher." + GBObjectIdentifiers.ssf33, ".HSM");
        symmDeviceMap.put("Cipher.SSF33CBC", ".HSM");
        symmDeviceMap.put("AlgorithmParameters.SSF33", ".HSM");
        symmDeviceMap.put("AlgorithmParameterGenerator.SSF33", ".HSM");

        symmDeviceMap.put("Cipher.DESEDE3", ".HSM");
        symmDeviceMap.put("Cipher.DESede", ".HSM");
        symmDeviceMap.put("Cipher.DES3", ".HSM");
        symmDeviceMap.put("Cipher.3DES", ".HSM");
        symmDeviceMap.put("Cipher." + PKCSObjectIdentifiers.des_EDE3_CBC, ".HSM");
        symmDeviceMap.put("Cipher.3DES/CBC/", ".HSM");
        symmDeviceMap.put("Cipher.3DESCBC", ".HSM");
        symmDeviceMap.put("Cipher.3DESCFB", ".HSM");
        symmDeviceMap.put("Cipher.3DESOFB", ".HSM");
        symmDeviceMap.put("Cipher.DESede/CBC/", ".HSM");
        symmDeviceMap.put("Cipher.DESedeCBC", ".HSM");
        symmDeviceMap.put("Cipher.DESedeCFB", ".HSM");
        symmDeviceMap.put("Cipher.DESedeOFB", ".HSM");

    }
    /**
     * Constructs a new crypto provider using the default device factory
     * configuration (swsds.ini).
     * When the configuration cannot be loaded, it throws RuntimeCryptoException.
     */
    public SwxaProvider()
    {
        // Every constructor fills the algorithm table before touching the device, so a failed
        // device setup still leaves a fully configured object behind the exception.
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        if(isNull)
        {
            return;
        }
        else
        {
            try
            {
                SwxaDeviceFactory.getInstance("com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory");
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initlize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    }

    /**
     * Constructs a new crypto provider with hsm device id.
     * @param workId hsm device id to use
     * @throws RuntimeCryptoException when initialize error
     */
    public SwxaProvider(int workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        try
        {
            SwxaDeviceFactory.getInstance(workId);
        }catch(Exception e)
        {
            throw new RuntimeCryptoException("Initialize device error", e);
        }
        this.canEditHsmOnAPI = false;
    }

    /**
     * Construct a new crypto provider with {@link HSMInfo} and hsm device id
     * @param hsmInfo {@link HSMInfo}
     * @param workId hsm device id to use
     * @throws RuntimeCryptoException when initialize error
     */
    public SwxaProvider(HSMInfo hsmInfo,int workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        try
        {
            SwxaDeviceFactory.getInstance(hsmInfo,workId);
        }catch(Exception e)
        {
            throw new RuntimeCryptoException("Initialize HSM Pools error", e);
        }
        this.canEditHsmOnAPI = true;
    }

    /**
     * Construct a new crypto provider with the specified swsds.ini InputStream.
     * @param iniFileInput InputStream of swsds.ini file.
     * @throws RuntimeCryptoException When the iniFileInput is null or
     * when the configuration cannot be loaded.
     */
    public SwxaProvider(InputStream iniFileInput)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        // Checked after setup, so the algorithm table is already loaded when this throws.
        if(iniFileInput == null)
        {
            throw new RuntimeCryptoException("iniFileInputStream cannot be null.");
        }
        try
        {
            SwxaDeviceFactory.getInstance(iniFileInput);
        }catch(Exception e)
        {
            throw new RuntimeCryptoException("Initialize HSM Pools error,Please check iniFileInputStream.", e);
        }

        this.canEditHsmOnAPI = true;
    }

    /**
     * Construct a new crypto provider from a single string.
     * If it contains ",%", it is split into one or three parts that are
     * passed to the device factory; otherwise it is passed as is.
     * @param psw psws[0]:iniPath, psws[1]:psw, psws[2]:caPath
     */
    public SwxaProvider(String psw)
    {
    	
    	super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        if(isNull)
        {
            return;
        }
        else
        {
            try
            {
            	// Parts are separated by ",%": "a.ini,%pw,%ca" gives three parts. Trailing empty
            	// parts are dropped by split, so "a.ini,%" gives one part and is treated as a path
            	// with null password and certificate path.
            	if(psw.contains(",%"))
            	{
                	String[] psws = psw.split(",%");
                    if(psws.length==3||psws.length==1)
                    {
                    	if(psws.length==3)
                    	{
                    		SwxaDeviceFactory.getInstance("com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory",psws[0],psws[1],psws[2]);
                    	}else
                    	{
                    		SwxaDeviceFactory.getInstance("com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory", psws[0],null,null);
                    	}
                    }else
                    {
                    	// Two parts, or four or more, end here. This exception and a
                    	// NullPointerException from a null psw are both caught below and rethrown
                    	// with the swsds.ini message.
                    	throw new RuntimeCryptoException("Initialize error,psws.length!=3||1.");
                    }
            	}else
            	{
                    SwxaDeviceFactory.getInstance(psw);
            	}
            	
            	
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initialize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    	
    }
    
    /**
     * Construct a new crypto provider with swsds.ini configuration file path and device serial number to be specified.
     * If workId is null, no device is initialized and later constructors that check it skip initialization.
     * @param iniFileFullPath swsds.ini full path.
     * @param workId The serial number to be specified.
     * @throws RuntimeCryptoException when fail to load configuration file.
     */
    public SwxaProvider(String iniFileFullPath, String workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        // A null workId sets the static isNull flag, which affects later constructors as well as
        // this one.
        if(workId == null)
        {
    		isNull = true;
            return;
        }
        else
        {
            try
            {
                SwxaDeviceFactory.getInstance(iniFileFullPath, workId);
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initialize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    }

    /**
     * Construct a new crypto provider with three configuration parameters
     * passed to the device factory.
     * @param iniFileFullPath : swsds.ini full path.
     * @param psw : password.
     * @param caPath : certificate path.
     * @throws RuntimeCryptoException when fail to load configuration file.
     */
    public SwxaProvider(String iniFileFullPath, String psw, String caPath)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        if(isNull)
        {
            return;
        }
        else
        {
            try
            {
                SwxaDeviceFactory.getInstance("com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory", iniFileFullPath, psw, caPath);
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initialize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    }

    /**
     * Construct a new crypto provider with swsds.ini configuration file path, requester password and device
     * serial number.
     * @param iniFileFullPath : swsds.ini full path.
     * @param caPath : The path to the requester's certificate.
     * @param requestPsw : Requester password.
     * @param workId : The serial number to be specified.
     * @throws RuntimeCryptoException when fail to load configuration file.
     */
    public SwxaProvider(String iniFileFullPath, String caPath, String requestPsw, String workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        if(isNull)
        {
            return;
        }
        else
        {
            try
            {
                SwxaDeviceFactory.getInstance("com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory", iniFileFullPath, caPath, requestPsw, workId);
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initialize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    }

    /**
     * Construct a new crypto provider with five configuration parameters
     * passed to the device factory.
     * If protectFactor is null, no device is initialized.
     * @param iniFileFullPath : swsds.ini full path.
     * @param protectFactor : key protect factor.
     * @param iniPsw : swsds.ini password.
     * @param indexList : the list of devices to load.
     * @param workId : The serial number to be specified.
     */
    public SwxaProvider(String iniFileFullPath, String protectFactor, String iniPsw, String indexList, String workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        // Like the (String, String) constructor, a null protectFactor sets the shared isNull flag
        // and skips device setup.
        if(protectFactor == null)
        {
    		isNull = true;
            return;
        }
        else
        {
            try
            {
                SwxaDeviceFactory.getInstance(iniFileFullPath, protectFactor, iniPsw, indexList, workId);
            }catch(Exception e)
            {
                throw new RuntimeCryptoException("Initialize HSM Pools error,Please check the swsds.ini.", e);
            }
        }
    }

    /**
     * Construct a new crypto provider with {@link HSMInfo} list and a device id to work with.
     * @param hsmList Hsm list to be added
     * @param workId id of hsm to use
     * @throws RuntimeCryptoException
     */
    public SwxaProvider(List<HSMInfo> hsmList, int workId)
    {
        super(PROVIDER_NAME, VERSION, info);
        doPrivileged();
        try
        {
            SwxaDeviceFactory.getInstance(hsmList,workId);
        }catch(Exception e)
        {
            throw new RuntimeCryptoException("Initialize HSM Pools error", e);
        }
        this.canEditHsmOnAPI = true;
    }

    /**
     * get SDSCryptoInterface Instance.
     * @return SDSCryptoInterface Instance.
     */
    private ISDSCrypto getCrypto() throws IllegalStateException
    {
        // Reads the factory's existing device instance. This never creates one, so a constructor
        // must have initialized the device first.
        ISDSCrypto crypto = SwxaDeviceFactory.getExistInstance();
        if(crypto == null)
        {
            throw new IllegalStateException("Crypto is null , please new SwxaProvider first");
        }
        return crypto;
    }

    /**
     * Add an HSM dynamic.
     * @param basicInfo :{@link HSMInfo} to be added.
     * @throws CryptoException when the device fails to add it.
     */
    public void addHsm(HSMInfo basicInfo) throws CryptoException
    {
        ISDSCrypto crypto = this.getCrypto();
        // The device check above runs first, so with no device the caller gets the "Crypto is
        // null" error, not this one.
        if(this.canEditHsmOnAPI == false)
        {
            throw new IllegalStateException("Could not add HSM when use config file");
        }
        crypto.addHsm(basicInfo);
    }

    /**
     * Set an exists HSM dynamic.
     * @param basicInfo :{@link HSMInfo} to be set.
     * @throws CryptoException when the device fails to set it.
     */
    public void setHsm(HSMInfo basicInfo) throws CryptoException
    {
        ISDSCrypto crypto = this.getCrypto();
        if(this.canEditHsmOnAPI == false)
        {
            throw new IllegalStateException("Could not set HSM when use config file");
        }
        crypto.setHsm(basicInfo);
    }

    /**
     * Delete an exists HSM dynamic.
     * @param hsmGroupId :the id to be deleted.
     * @throws CryptoException when the device fails to delete it.
     *
     */
    public void delHsm(int hsmGroupId) throws CryptoException
    {
        ISDSCrypto crypto = this.getCrypto();
        if(this.canEditHsmOnAPI == false)
        {
            throw new IllegalStateException("Could not del HSM when use config file");
        }
        crypto.delHsm(hsmGroupId);
    }

    /**
     * Set log level, file path, max file size and max file backup number dynamic.
     * @param logLevel : log level.
     * @param logFilePath : log file path.
     * @param maxLogFileSize : log file max size.
     * @param maxLogBackupNum : log file backup number.
     * @throws CryptoException
     */
    public void setLog(int logLevel, String logFilePath, int maxLogFileSize, int maxLogBackupNum) throws CryptoException
    {
        ISDSCrypto crypto = this.getCrypto();
        if(this.canEditHsmOnAPI == false)
        {
            throw new IllegalStateException("Could not set log info when use config file");
        }
        crypto.setLog(logLevel, logFilePath, maxLogFileSize, maxLogBackupNum);
    }

    /**
     * Get all the loaded HSM devices status.
     * @return All the loaded HSM devices status.
     * @throws CryptoException when the status cannot be read.
     */
    public Map<String,HSMStatus> getDeviceStatus() throws CryptoException
    {
        ISDSCrypto crypto = getCrypto();
        return crypto.getDeviceStatus();
    }

    /**
     * Release the device instance and remove this provider from Security.
     * A new provider must be created to use JCE again.
     */
    public void release()
    {
        // Called only for its check: release without a device throws IllegalStateException before
        // releaseInstance is reached.
        this.getCrypto();

        SwxaDeviceFactory.releaseInstance();
        // Removes whatever provider is installed under "SwxaJCE", which need not be this instance.
        if(Security.getProvider(PROVIDER_NAME)!=null)
        {
            Security.removeProvider(PROVIDER_NAME);
        }
    }

    /**
     * setup runs with this provider's own permissions, so class loading and Provider.put do not
     * depend on the permissions of the calling code.
     */
    private void doPrivileged()
    {
        AccessController.doPrivileged(new PrivilegedAction()
        {
            public Object run()
            {
                setup();
                return null;
            }
        });
    }

    private void setup()
    {
        // The Mappings classes register first, through addAlgorithm, which rejects duplicates. The
        // put calls below overwrite without any check.
        loadAlgorithms(DIGEST_PACKAGE, DIGESTS);
        loadAlgorithms(SYMMETRIC_PACKAGE, SYMMETRIC_GENERIC);
        loadAlgorithms(SYMMETRIC_PACKAGE, SYMMETRIC_MACS);
        loadAlgorithms(SYMMETRIC_PACKAGE, SYMMETRIC_CIPHERS);
        loadAlgorithms(ASYMMETRIC_PACKAGE, ASYMMETRIC_GENERIC);
        loadAlgorithms(ASYMMETRIC_PACKAGE, ASYMMETRIC_CIPHERS);
        loadAlgorithms(KEYSTORE_PACKAGE, KEYSTORES);
        loadAlgorithms(RANDOM_PACKAGE, RANDOMS);

        //
        // Certification Path API
        //
        put("X509Store.CERTIFICATE/COLLECTION", "com.quatetix.jce.provider.X509StoreCertCollection");
        put("X509Store.ATTRIBUTECERTIFICATE/COLLECTION", "com.quatetix.jce.provider.X509StoreAttrCertCollection");
        put("X509Store.CRL/COLLECTION", "com.quatetix.jce.provider.X509StoreCRLCollection");
        put("X509Store.CERTIFICATEPAIR/COLLECTION", "com.quatetix.jce.provider.X509StoreCertPairCollection");
        put("X509Store.CERTIFICATE/LDAP", "com.quatetix.jce.provider.X509StoreLDAPCerts");
        put("X509Store.CRL/LDAP", "com.quatetix.jce.provider.X509StoreLDAPCRLs");
        put("X509Store.ATTRIBUTECERTIFICATE/LDAP", "com.quatetix.jce.provider.X509StoreLDAPAttrCerts");
        put("X509Store.CERTIFICATEPAIR/LDAP", "com.quatetix.jce.provider.X509StoreLDAPCertPairs");

        put("X509StreamParser.CERTIFICATE", "com.quatetix.jce.provider.X509CertParser");
        put("X509StreamParser.ATTRIBUTECERTIFICATE", "com.quatetix.jce.provider.X509AttrCertParser");
        put("X509StreamParser.CRL", "com.quatetix.jce.provider.X509CRLParser");
        put("X509StreamParser.CERTIFICATEPAIR", "com.quatetix.jce.provider.X509CertPairParser");

        //
        // Certpath API
        //
        put("CertPathValidator.RFC3280", "com.quatetix.jce.provider.PKIXCertPathValidatorSpi");
        put("CertPathBuilder.RFC3280", "com.quatetix.jce.provider.PKIXCertPathBuilderSpi");
        put("CertPathValidator.PKIX", "com.quatetix.jce.provider.PKIXCertPathValidatorSpi");
        put("CertPathBuilder.PKIX", "com.quatetix.jce.provider.PKIXCertPathBuilderSpi");

        //
        // Cert Stores
        //
        put("CertStore.Collection", "com.quatetix.jce.provider.CertStoreCollectionSpi");
        put("CertStore.LDAP", "com.quatetix.jce.provider.X509LDAPCertStoreSpi");
        put("CertStore.Multi", "com.quatetix.jce.provider.MultiCertStoreSpi");
        // Alias entry, so a request for CertStore "X509LDAP" resolves to the "LDAP" store.
        put("Alg.Alias.CertStore.X509LDAP", "LDAP");

        /**
         *  Broken algorithms
         */
        put("Cipher.BROKENPBEWITHMD5ANDDES", "com.quatetix.jce.provider.BrokenJCEBlockCipher$BrokePBEWithMD5AndDES");
        put("Cipher.BROKENPBEWITHSHA1ANDDES", "com.quatetix.jce.provider.BrokenJCEBlockCipher$BrokePBEWithSHA1AndDES");
        put("Cipher.OLDPBEWITHSHAANDTWOFISH-CBC", "com.quatetix.jce.provider.BrokenJCEBlockCipher$OldPBEWithSHAAndTwofish");

        // The TLS key generators are registered last, through plain put, so they replace any
        // earlier entry with the same key.
        loadSSL();
    }
    private void loadSSL() {
        put("KeyGenerator.SwTlsPrf", "com.quatetix.jsses.provider.TlsPrfGenerator");
        put("KeyGenerator.SwTlsRsaPremasterSecret", "com.quatetix.jsses.provider.TlsRsaPremasterSecretGenerator");
        put("KeyGenerator.SwTlsSm2PremasterSecret", "com.quatetix.jsses.provider.TlsSm2PremasterSecretGenerator");
        put("KeyGenerator.SwTlsMasterSecret", "com.quatetix.jsses.provider.TlsMasterSecretGenerator");
        put("KeyGenerator.SwTlsKeyMaterial", "com.quatetix.jsses.provider.TlsKeyMaterialGenerator");
    }
    /**
     * For each name, loads "<package><name>$Mappings" and lets it register its algorithms on this
     * provider.
     */
    private void loadAlgorithms(
        String packageName,
        String[] names)
    {
        for (int i = 0; i != names.length; i++)
        {
            Class  cl = null;

            try
            {
                ClassLoader loader = this.getClass().getClassLoader();
                if (loader != null)
                {
                    // For example, DIGEST_PACKAGE with "SM3" loads
                    // "com.quatetix.jcajce.provider.digest.SM3$Mappings". A null loader means this
                    // class came from the bootstrap loader, hence the Class.forName branch.
                    cl = loader.loadClass(packageName + names[i] + "$Mappings");
                }
                else
                {
                    cl = Class.forName(packageName + names[i] + "$Mappings");
                }
            }
            catch (ClassNotFoundException e)
            {
                // ignore
            }

            // A name whose Mappings class is absent is skipped without error and adds no
            // algorithms.
            if (cl != null)
            {
                try
                {
                    ((AlgorithmProvider)cl.newInstance()).configure(this);
                }
                catch (Exception e)
                {
                    // Any failure inside configure, including the duplicate-key
                    // IllegalStateException from addAlgorithm, surfaces as this InternalError and
                    // aborts construction.
                    throw new InternalError("cannot create instance of "
                        + packageName + names[i] + "$Mappings : " + e);
                }
            }
        }
    }

    public void setParameter(
        String  parameterName,
        Object  parameter)
    {
        // CONFIGURATION is static, so the lock and the parameters are shared by all instances.
        synchronized (CONFIGURATION)
        {
            ((BouncyCastleProviderConfiguration)CONFIGURATION).setParameter(parameterName, parameter);
        }
    }

    public boolean hasAlgorithm(
        String  type,
        String  name)
    {
        // Only plain and alias keys are checked; entries added with addAlgorithmHsm carry a ".HSM"
        // suffix and are not matched.
        return containsKey(type + "." + name)
            || containsKey("Alg.Alias." + type + "." + name);
    }

    public void addAlgorithm(
        String key,
        String value)
    {
        // Each instance starts with an empty table, so this rejects only a key registered twice on
        // the same instance.
        if (containsKey(key))
        {
            throw new IllegalStateException("duplicate provider key (" + key + ") found");
        }

        put(key, value);
    }

    public void addAlgorithm(String key, ASN1ObjectIdentifier oid, String value)
    {
        // For example, key "Cipher" and OID 1.2.3 register "Cipher.1.2.3" and "Cipher.OID.1.2.3".
        // If the first key already exists, neither is added, but if only the second exists, the
        // first stays registered.
        addAlgorithm(key + "." + oid, value);
        addAlgorithm(key + ".OID." + oid, value);
    }

    public void addAlgorithmHsm(
        String key,
        String value)
    {
        // For example, "Cipher.SM4" is stored as "Cipher.SM4.HSM", the name getService asks for
        // when symmDeviceMap maps "Cipher.SM4" to ".HSM".
        key += ".HSM";
        if (containsKey(key))
        {
            throw new IllegalStateException("duplicate provider key (" + key + ") found");
        }

        put(key, value);
    }

    public void addAlgorithmHsm(String key, ASN1ObjectIdentifier oid, String value)
    {
        // Produces "<key>.<oid>.HSM" and "<key>.OID.<oid>.HSM".
        addAlgorithmHsm(key + "." + oid, value);
        addAlgorithmHsm(key + ".OID." + oid, value);
    }

    public void addKeyInfoConverter(
        ASN1ObjectIdentifier oid,
        AsymmetricKeyInfoConverter keyInfoConverter)
    {
        synchronized (keyInfoConverters)
        {
            keyInfoConverters.put(oid, keyInfoConverter);
        }
    }

    public AsymmetricKeyInfoConverter getKeyInfoConverter(ASN1ObjectIdentifier oid)
    {
        return null;
    }
    
    /**
     * Looks up the converter registered for the given OID.
     * @param oid
     * @return the converter, or null if none is registered
     */
    private static AsymmetricKeyInfoConverter getAsymmetricKeyInfoConverter(ASN1ObjectIdentifier oid)
    {
        synchronized (keyInfoConverters)
        {
              return (AsymmetricKeyInfoConverter)keyInfoConverters.get(oid);
        }
    }

    public static PublicKey getPublicKey(SubjectPublicKeyInfo publicKeyInfo) throws IOException
    {
        AlgorithmIdentifier algId = publicKeyInfo.getAlgorithm();
        ASN1ObjectIdentifier oid = algId.getAlgorithm();
        ASN1Encodable asn1Encodable = algId.getParameters();
        // When the algorithm parameters are the sm2 OID, the converter registered under sm2 is
        // used, whatever the algorithm OID says.
        if(asn1Encodable instanceof ASN1ObjectIdentifier)
        {
            if(((ASN1ObjectIdentifier)asn1Encodable).equals(GBObjectIdentifiers.sm2))
            {
                oid = GBObjectIdentifiers.sm2;
            }
        }
        AsymmetricKeyInfoConverter converter = getAsymmetricKeyInfoConverter(oid);
        // An OID with no registered converter gives null rather than an exception.
        if(converter == null)
        {
            return null;
        }
        return converter.generatePublic(publicKeyInfo);
    }

    public static PrivateKey getPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException
    {
        AlgorithmIdentifier algId = privateKeyInfo.getPrivateKeyAlgorithm();
        ASN1ObjectIdentifier oid = algId.getAlgorithm();
        ASN1Encodable asn1Encodable = algId.getParameters();
        if(asn1Encodable instanceof ASN1ObjectIdentifier)
        {
            // Same sm2 substitution as getPublicKey, applied to the private key algorithm.
            if(((ASN1ObjectIdentifier)asn1Encodable).equals(GBObjectIdentifiers.sm2))
            {
                oid = GBObjectIdentifiers.sm2;
            }
        }
        AsymmetricKeyInfoConverter converter = getAsymmetricKeyInfoConverter(oid);
        if(converter == null)
        {
            return null;
        }

        return converter.generatePrivate(privateKeyInfo);
    }

    public void addAttributes(String key, Map<String,String> attributeMap)
    {
    }

    /**
     * Setting the key generation of the corresponding asymmetric algorithm to the HSM device or not.
     *
     * @param keyType   key type, e.g. "KeyPairGenerator", "Cipher", "Signature".
     * @param algorithm Algorithm name.
     * @param device    "HSM" to use the HSM device, anything else to clear it.
     */
    public static void setAsymDevice(String keyType, String algorithm, String device)
    {
        setDevice(asymDeviceMap, keyType, algorithm, device);
    }

    /**
     * see : setAsymDevice(String keyType, String algorithm, String device)
     *
     * @param keyType
     * @param algorithm
     * @param device
     */
    public static void setsymmDevice(String keyType, String algorithm, String device)
    {
        setDevice(symmDeviceMap, keyType, algorithm, device);
    }

    private static void setDevice(Map map, String keyType, String algorithm, String device)
    {
        // A null device throws NullPointerException here. "hsm" in any letter case selects the
        // HSM; any other value stores an empty suffix rather than removing the key, so later
        // lookups get the bare algorithm name back.
        if("HSM".equals(device.toUpperCase()))
        {
            map.put(keyType + "." + algorithm, "." + "HSM");
        }
        else
        {
            map.put(keyType + "." + algorithm, "");
        }
    }

    /**
     * Appends the device suffix stored in map for "keyType.algorithm" to algorithm. With no entry,
     * or an empty one, the name comes back unchanged.
     */
    private static String getDevice(Map map, String keyType, String algorithm)
    {
        // The property is read on every call, so it can be switched at run time. While it is
        // "true", no name gets a suffix, getService uses plain names and isHsm returns false for
        // every argument.
        boolean isSSL = Boolean.parseBoolean(System.getProperty("QUATETIX.SSL", "false"));
        if(isSSL) {
            return algorithm;
        }
        String key = keyType + "." + algorithm;
        // For example, map entry "Cipher.SM4" -> ".HSM" turns ("Cipher", "SM4") into "SM4.HSM",
        // while ("Cipher", "Blowfish") stays "Blowfish". Keys are matched case-sensitively.
        return (algorithm + (map.containsKey(key) ? (String)map.get(key) : ""));
    }

    /**
     * Check if it is the device.
     *
     * @param priv
     * @param keyType
     * @param algorithm
     * @return
     */
    public static boolean isHsm(Boolean priv, String keyType, String algorithm)
    {
        // A null priv checks the algorithm entry without a PrivateKey/PublicKey suffix.
        if(priv == null)
        {
            return (algorithm + "." + "HSM").equals(getDevice(asymDeviceMap, keyType, algorithm));
        }
        else if(priv)
        {
            // For example, isHsm(true, "Signature", "SM2") reads key "Signature.SM2.PrivateKey",
            // gets ".HSM", and compares "SM2.PrivateKey.HSM" with itself, giving true. Only
            // asymDeviceMap is consulted, never symmDeviceMap.
            return (algorithm + "." + "PrivateKey" + "." + "HSM")
                            .equals(getDevice(asymDeviceMap, keyType, algorithm + "." + "PrivateKey"));
        }
        else
        {
            return (algorithm + "." + "PublicKey" + "." + "HSM")
                            .equals(getDevice(asymDeviceMap, keyType, algorithm + "." + "PublicKey"));
        }
    }

    /**
     * Every service lookup on this provider goes through this rename. A type and algorithm listed
     * in symmDeviceMap with ".HSM" resolve to the entry registered by addAlgorithmHsm, and the
     * base class returns null when no such entry exists.
     */
    @Override
    public synchronized Service getService(String type, String algorithm) {
        return super.getService(type, getDevice(symmDeviceMap, type, algorithm));
    }

    /**
     * Set hsm state listener, sleepTime is the interval for checking device status
     * @param listener  a listener instance
     * @param sleepTime the interval for checking device status
     */
    public static void setStateListener(HSMStateListener listener, int sleepTime)
    {
        if(listener == null)
        {
            throw new RuntimeCryptoException("HSMStateListener can not be null.");
        }
        // A sleep time of 0 is accepted; only negative values are rejected.
        if(sleepTime < 0)
        {
            throw new RuntimeCryptoException("ListenerSleepTime should not less than 0.");
        }

        try
        {
            // Uses the factory's no-argument getInstance, not the existing instance check used by
            // getCrypto.
            SwxaDeviceFactory.getInstance().setHsmStateListener(listener, sleepTime);
        } catch (CryptoException e)
        {
            throw new RuntimeCryptoException("Fail to set state listener.", e);
        }
    }

    public static ProviderStatus getProviderStatus()
    {
        ProviderStatus providerStatus = new ProviderStatus();
        // Starts as unavailable, which is kept when no device reports STATUS_OK.
        providerStatus.setStatus(ProviderStatus.STATUS_UNAVAILABLE);
        Map<String, String> hsmStatus = new HashMap<String, String>();
        ISDSCrypto crypto = SwxaDeviceFactory.getExistInstance();
        if(crypto == null)
        {
            throw new IllegalStateException("Crypto is null , please new SwxaProvider first");
        }
        Map<String, HSMStatus> deviceStatus;
        try
        {
            deviceStatus = crypto.getDeviceStatus();
        } catch (CryptoException e)
        {
            throw new RuntimeCryptoException("Fail to get device status.", e);
        }
        int availableCount = 0;
        Set<String> keys = deviceStatus.keySet();
        Iterator<String> iterator = keys.iterator();
        for(; iterator.hasNext();)
        {
            String hsmId = iterator.next();
            // Any status other than STATUS_OK counts as unavailable.
            String statusStr = ProviderStatus.STATUS_AVAILABLE;
            HSMStatus status = deviceStatus.get(hsmId);
            if(status == HSMStatus.STATUS_OK)
            {
                availableCount++;
            }
            else
            {
                statusStr = ProviderStatus.STATUS_UNAVAILABLE;
            }
            hsmStatus.put(hsmId, statusStr);
        }

        // For example, 3 devices with 2 OK give "partially", 3 OK give "available" and 0 OK stay
        // "unavailable". An empty device map gives 0 == 0 and so reports "available".
        if(availableCount == keys.size())
        {
            providerStatus.setStatus(ProviderStatus.STATUS_AVAILABLE);
        }
        else if(availableCount > 0)
        {
            providerStatus.setStatus(ProviderStatus.STATUS_PARTIALLY);
        }
        providerStatus.setHsmStatus(hsmStatus);
        return providerStatus;
    }

    /**
     * Provider status.
     */
    public static class ProviderStatus
    {
        /**
         * Overall state is one of these three strings. getHsmStatus maps each device id from
         * getDeviceStatus to "available" or "unavailable".
         */
        public static final String STATUS_AVAILABLE = "available";
        public static final String STATUS_UNAVAILABLE = "unavailable";
        public static final String STATUS_PARTIALLY = "partially";
        private Map<String, String> hsmStatus;
        private String status;

        public String getStatus()
        {
            return status;
        }

        /**
         * Protected, so only this class, its package or subclasses set the values;
         * getProviderStatus always sets both.
         */
        protected void setStatus(String status)
        {
            this.status = status;
        }

        public Map<String, String> getHsmStatus()
        {
            return hsmStatus;
        }

        protected void setHsmStatus(Map<String, String> hsmStatus)
        {
            this.hsmStatus = hsmStatus;
        }
    }
}
