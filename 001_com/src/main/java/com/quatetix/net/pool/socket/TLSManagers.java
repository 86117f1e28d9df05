/*
 * Builds one process-wide SSLContext from a signing key store, an optional encryption key store
 * and a trust store, and caches the key managers, trust managers and context in static fields.
 * getSSLContext is the entry point. It creates the context for the requested protocol, then asks
 * getClientKeyManagers and getClientTrustManagers for their arrays. Each of those reads files only
 * while its cache is null. When an encryption store is given, its keys and the signing keys are
 * merged into one in-memory store. releaseSSLContext clears all three caches, so the next
 * getSSLContext call rebuilds everything from the arguments it receives.
 */
package com.quatetix.net.pool.socket;

import com.quatetix.net.NetException;
import com.quatetix.net.log.ConsoleLogger;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class TLSManagers {

    private static Logger logger = ConsoleLogger.getLogger();

    /**
     * Password for the in-memory stores built here (the merged key store and the trust store built
     * from X.509 files); it is also given to the key manager factory when the merged store is
     * used.
     */
    private static final char[] defaultPs = "CHANGE_ME".toCharArray();

    /**
     * Cached results. Once non-null, the getters return them without reading their arguments, and
     * only releaseSSLContext sets them back to null.
     */
    private static KeyManager[] kms;
    private static TrustManager[] tms = null;

    /**
     * Type of every store built in memory here, whatever type the files on disk use.
     */
    private static final String defaultType = "JKS";

    private static SSLContext context = null;

    /**
     * Returns the cached key managers, or builds them from the signing store plus the encryption
     * store when all three encryption arguments are non-null. It is reached only from the
     * synchronized getSSLContext.
     */
    private static final KeyManager[] getClientKeyManagers(
            String algorithmProvider, String keyStoreProvider,
            String keyManagerfactoryAlgorithm, String keyStoreType,
            String keyStorePath, String password,
            String encKeyStoreType, String encKeyStorePath,
            String encPassword) throws IOException, NetException {
        if (kms == null) {
            KeyStore keystore = loadKeyStore(keyStoreProvider,keyStorePath,keyStoreType,password);
            KeyStore sslKeyStore = null;
            char[] pw = null;
            // With an encryption store, keys from both files are copied into a fresh store under
            // one shared password. Otherwise the signing store and its own password go to the
            // factory unchanged.
            if (encKeyStorePath != null && encKeyStoreType != null && encPassword != null){
                KeyStore enckeystore = loadKeyStore(keyStoreProvider,encKeyStorePath,encKeyStoreType,encPassword);
                //创建一个SSLKeyStore
                try {
                    if(keyStoreProvider == null){
                        sslKeyStore = KeyStore.getInstance(defaultType);
                    }else{
                        sslKeyStore = KeyStore.getInstance(defaultType,keyStoreProvider);
                    }
                    // Loading with a null stream creates an empty store, which must be done before
                    // entries can be set.
                    sslKeyStore.load(null, defaultPs);

                    Enumeration<String> aliases = keystore.aliases();
                    while(aliases.hasMoreElements()){
                        String alias = aliases.nextElement();
                        if(keystore.isKeyEntry(alias)){
                            // Prefixes keep aliases distinct across the two files: alias k1 in
                            // both files becomes sign-k1 and enc-k1. Only key entries are copied,
                            // each re-protected with the shared password.
                            sslKeyStore.setKeyEntry("sign-"+alias, keystore.getKey(alias, password.toCharArray()), defaultPs, keystore.getCertificateChain(alias));
                        }
                    }
                    aliases = enckeystore.aliases();
                    while(aliases.hasMoreElements()){
                        String alias = aliases.nextElement();
                        if(enckeystore.isKeyEntry(alias)){
                            sslKeyStore.setKeyEntry("enc-"+alias, enckeystore.getKey(alias, encPassword.toCharArray()), defaultPs, enckeystore.getCertificateChain(alias));
                        }
                    }
                } catch (Exception e) {
                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.severe("create keystore fail :" + e.getMessage());
                    }
                    throw new NetException(e);
                }
                // The factory must get the password the merged entries were stored under, not
                // either file's password.
                pw = defaultPs;
            }else{
                pw = password.toCharArray();
                sslKeyStore = keystore;
            }
            //获得所有证书的颁发者
            String issuerStr = "";
            // Joins the issuer name of the certificate at each key entry, each one followed by &;.
            // For example, issuers CN=A and CN=B give CN=A&;CN=B&;. A failure here is only logged,
            // and the property is then set to whatever was gathered so far.
            try {
                Enumeration<String> aliases = sslKeyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    if (sslKeyStore.isKeyEntry(alias)) {
                        java.security.cert.Certificate cert = sslKeyStore.getCertificate(alias);
                        issuerStr += ((X509Certificate) cert).getIssuerX500Principal().getName()+"&;";
                    }
                }
            } catch (Exception e) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.severe("Load TLCPSANSEC fail :" + e.getMessage());
                }
            }
            // JVM-wide system property, replaced each time the key managers are rebuilt.
            System.setProperty("TLCPSANSEC",issuerStr);
            try {
                KeyManagerFactory keyManagerFactory = null;
                if(algorithmProvider == null){
                    keyManagerFactory = KeyManagerFactory
                            .getInstance(keyManagerfactoryAlgorithm);
                }else{
                    keyManagerFactory = KeyManagerFactory
                            .getInstance(keyManagerfactoryAlgorithm,algorithmProvider);
                }
                keyManagerFactory.init(sslKeyStore, pw);
                kms = keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.severe("Load keystore fail :" + e.getMessage());
                }
                throw new NetException(e);
            }
        }
        return kms;
    }

    /**
     * Returns the cached trust managers, or builds them from one file. Type x509 (in any case)
     * means a file of certificates rather than a key store, and password is read only in the key
     * store case.
     */
    private static final TrustManager[] getClientTrustManagers(String algorithmProvider, String keyStoreProvider,
                                                               String trustManagerfactoryAlgorithm, String keyStoreType,
                                                               String keyStorePath, String password)
            throws NetException, IOException {
        if(tms == null){
            File keyStoreFile = null;
            keyStoreFile = new File(keyStorePath);
            // Fails before any stream is opened. getSSLContext wraps this FileNotFoundException in
            // NetException.
            if (!keyStoreFile.exists() || !keyStoreFile.isFile() || !keyStoreFile.canRead()) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.severe("TrustKeyStore file is not existing, file path is " + keyStorePath);
                }
                throw new FileNotFoundException("Trust keystore file is not found");
            }
            FileInputStream fis = new FileInputStream(keyStoreFile);
            KeyStore keyStore = null;
            if(keyStoreType.equalsIgnoreCase("x509")){
                try {
                    CertificateFactory cerFactory = null;
                    if(keyStoreProvider == null) cerFactory = CertificateFactory.getInstance("X509");
                    else cerFactory = CertificateFactory.getInstance("X509",keyStoreProvider);
                    // Reads every certificate in the stream, so one bundle file can hold several.
                    Collection<? extends Certificate> certList = cerFactory.generateCertificates(fis);
                    if(keyStoreProvider == null){
                        keyStore = KeyStore.getInstance(defaultType);
                    }else{
                        keyStore = KeyStore.getInstance(defaultType,keyStoreProvider);
                    }
                    keyStore.load(null, defaultPs);
                    Iterator<? extends Certificate> it = certList.iterator();
                    int i = 1;
                    while(it.hasNext()){
                        Certificate cert = it.next();
                        // Entries are numbered from 1 in file order, so three certificates become
                        // trust1, trust2 and trust3.
                        keyStore.setCertificateEntry("trust"+i, cert);
                        i++;
                    }
                }catch (Exception e) {
                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.severe("create trust key store fail :" + e.getMessage());
                    }
                    throw new NetException(e);
                } finally {
                    fis.close();
                }
            }else{
                try {
                    if(keyStoreProvider == null){
                        keyStore = KeyStore.getInstance(keyStoreType);
                    }else{
                        keyStore = KeyStore.getInstance(keyStoreType,keyStoreProvider);
                    }
                    keyStore.load(fis, password.toCharArray());
                } catch (Exception e) {
                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.severe("Load trust key store fail :" + e.getMessage());
                    }
                    throw new NetException(e);
                } finally {
                    fis.close();
                }
            }
            try {
                TrustManagerFactory trustManagerFactory = null;
                if(algorithmProvider == null) {
                    trustManagerFactory = TrustManagerFactory
                            .getInstance(trustManagerfactoryAlgorithm);
                }else{
                    trustManagerFactory = TrustManagerFactory
                            .getInstance(trustManagerfactoryAlgorithm,algorithmProvider);
                }
                trustManagerFactory.init(keyStore);
                tms =  trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.severe("Load trust managers fail :" + e.getMessage());
                }
                throw new NetException(e);
            }
        }
        return tms;
    }

    /**
     * Returns the shared context and builds it on the first call. It is synchronized so that
     * concurrent callers get one instance, and the arguments of later calls are ignored until
     * releaseSSLContext.
     */
    public static synchronized final SSLContext getSSLContext(
            String algorithmProvider,
            String keyStoreProvider,
            String kengManagerFactoryAlgorithm,
            String trustManagerFactoryAlgorithm,
            String protocal,
            String keyStoreType, String keyStorePath,
            String keyStorePassword, String trustKeyStoreType,
            String trustKeyStorePath, String trustKeyStorePassword
            ,String encKeyStoreType, String encKeyStorePath,
            String encPassword) throws NetException {//获取SSL上下文
        if (context == null) {
            try {
                if(algorithmProvider == null){
                    context = SSLContext.getInstance(protocal);
                }else{
                    context = SSLContext.getInstance(protocal,algorithmProvider);
                }
                KeyManager[] kms = getClientKeyManagers(algorithmProvider,
                        keyStoreProvider, kengManagerFactoryAlgorithm,
                        keyStoreType, keyStorePath, keyStorePassword, encKeyStoreType,encKeyStorePath,encPassword);
                TrustManager[] tms = getClientTrustManagers(algorithmProvider, keyStoreProvider,
                        trustManagerFactoryAlgorithm, trustKeyStoreType,
                        trustKeyStorePath, trustKeyStorePassword);
                // Key managers are fetched before trust managers, so a failing trust store still
                // leaves the key manager cache filled.
                context.init(kms, tms, new SecureRandom());// 初始化ssl上下文
            }catch (Exception e) {
                // Resetting the field makes the next call start again instead of returning a
                // context that was created but never initialised. The cached manager arrays are
                // kept.
                context = null;
                throw new NetException(e);
            }
        }
        return context;
    }

    /**
     * Clears every cache, so the next getSSLContext call reloads the files. Contexts already
     * returned keep working, since they are separate references.
     */
    public static synchronized void releaseSSLContext(){
        kms = null;
        tms = null;
        context = null;
    }

    /**
     * Opens one key store file with the given type and password, using the named provider when it
     * is not null. A missing, non-regular or unreadable path gives IOException, any load failure
     * is wrapped in NetException, and the stream is closed in both cases.
     */
    private static KeyStore loadKeyStore(String keyStoreProvider,
                                         String keyStorePath, String keyStoreType,
                                         String password)
            throws IOException, NetException {
        File keyStoreFile = null;
        keyStoreFile = new File(keyStorePath);
        if (!keyStoreFile.exists() || !keyStoreFile.isFile() || !keyStoreFile.canRead()) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.severe("KeyStore file is not existing, file path is " + keyStorePath);
            }
            throw new IOException("KeyStore["+keyStorePath+"] is not exiting or cannot read");
        }
        FileInputStream fis = new FileInputStream(keyStoreFile);
        KeyStore keyStore = null;

        try {
            if(keyStoreProvider == null){
                keyStore = KeyStore.getInstance(keyStoreType);
            }else{
                keyStore = KeyStore.getInstance(keyStoreType,keyStoreProvider);
            }
            keyStore.load(fis, password.toCharArray());
        } catch (Exception e) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.severe("Load trust managers fail :" + e.getMessage());
            }
            throw new NetException(e);
        } finally {
            fis.close();
        }
        return keyStore;
    }
}
