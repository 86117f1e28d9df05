/*
 * Checks that downloaded APK files are signed with the same keys as the installed app named by
 * QQSTOCK_PACKAGE_NAME, deleting files that fail. getInstalledAppPublicKey reads that app's
 * signatures from PackageManager, and getPublicKey parses each one as an X.509 certificate to get
 * its public key. verifySignature and getValidSignatureFiles then open each file as a JarFile.
 * isSignedByKeys walks its entries, loadCertificates reads each entry fully so the jar verifier
 * fills in its certificates, and hasMatchingKey compares those against the installed keys.
 * handleData runs RSA encryption or decryption, and getPublicKeyString extracts the modulus text
 * of an installed package's first signing key.
 */
package com.tencent.foundation.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class SignatureUtil {
	
	static final String TAG = "SignatureUtil";
	
	/** 行情APP的包名 */
	public static final String QQSTOCK_PACKAGE_NAME = "com.tencent.portfolio";
	/**
	 * 根据PackageInfo 获取对应的 公钥
	 * @param packageinfo 包信息
	 * @return 公钥数组
	 */
	private static PublicKey[]  getPublicKey(PackageInfo packageinfo){
		// A missing PackageInfo or an empty signature list gives null, which both public verifiers
		// treat as a failure.
		if (packageinfo == null 
                || packageinfo.signatures == null ||
                packageinfo.signatures.length == 0) {
            return null;
        }

        // One key per signature, kept in the same index order as packageinfo.signatures.
        PublicKey[] publickeys = new PublicKey[packageinfo.signatures.length];
        for (int i = 0; i < publickeys.length; i++) {
            byte[] cert = packageinfo.signatures[i].toByteArray();
            InputStream input = null;
            X509Certificate cert_509 = null;
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            input = new ByteArrayInputStream(cert);
            try {
                // Parses the DER-encoded signature bytes into a certificate so its public key can
                // be read.
                cert_509 = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            publickeys[i] = cert_509.getPublicKey();
        }
        return publickeys;
	}
	
	/**
     * 获取指定包名应用的公钥
     * @param context 上下文
     * @param packageName 包名
     * @return 公钥数组
	 */
	private static PublicKey[] getInstalledAppPublicKey(Context context,
            String packageName) {

        // Null arguments give null, so verifySignature returns false and getValidSignatureFiles
        // returns null.
        if (context == null || packageName == null) {
            return null;
        }

        PublicKey[] signalPublickeylist = null;

        PackageManager pm = context.getPackageManager();
        PackageInfo qqstockInstallInfo = null;
        try {
            // GET_SIGNATURES is required; without it the returned PackageInfo carries no
            // signatures.
            qqstockInstallInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Keys are only read when versionName is present; otherwise the result stays null.
            if (qqstockInstallInfo != null
                    && qqstockInstallInfo.versionName != null) {
                signalPublickeylist = getPublicKey(qqstockInstallInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 应用未安装，返回 null
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signalPublickeylist;
    }
	
	
	
    /**
     * 获取认证数据
     * @param jarFile jar文件
     * @param je jar文件的入口
     * @return 该入口文件的证书
     */
	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je) {
        InputStream is = null;
        if (jarFile == null || je == null) {
            return null;
        }
        // The bytes read are discarded; the buffer only drives the stream to its end.
        byte[] readBuffer = new byte[1024];
        try {
            is = jarFile.getInputStream(je);
            // The whole entry must be read before JarFile checks its digest and attaches
            // certificates. A digest mismatch throws SecurityException, which is not caught here
            // and reaches isSignedByKeys.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // we just read. this will throw a SecurityException
                // if a signature/digest check fails.
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An entry that carries no signature yields null, which hasMatchingKey rejects.
        return je != null ? je.getCertificates() : null;
    }

    /**
     * 判断jar文件中除签名目录外的所有入口是否都由指定公钥签名
     * @param jarFile jar文件
     * @param publicKeys 公钥数组
     * @return 是否全部签名通过
     */
    private static boolean isSignedByKeys(JarFile jarFile, PublicKey[] publicKeys) {
        // A file without classes.dex is rejected at once, so a valid result always means at least
        // that entry was checked.
        if (jarFile.getJarEntry("classes.dex") == null) {
            return false;
        }
        try {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry je = entries.nextElement();
                // Directories have no content, and the META-INF signature files are not themselves
                // covered by the signature, so both are skipped.
                if (je.isDirectory() || je.getName().startsWith("META-INF/")) {
                    continue;
                }
                // A single failing entry rejects the whole file. For example, if the second of
                // three entries has no certificates, the method returns false at that entry.
                if (!hasMatchingKey(loadCertificates(jarFile, je), publicKeys)) {
                    return false;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException means an entry's content does not match its signed digest.
            return false;
        }
        return true;
    }

    /**
     * 判断证书中是否有与指定公钥一致的
     * @param certs 证书数组
     * @param publicKeys 公钥数组
     * @return 是否匹配
     */
    private static boolean hasMatchingKey(Certificate[] certs, PublicKey[] publicKeys) {
        if (certs == null || certs.length == 0) {
            return false;
        }
        // One certificate whose key equals any of the installed keys is enough. PublicKey.equals
        // compares the key material.
        for (Certificate cert : certs) {
            PublicKey certKey = cert.getPublicKey();
            for (PublicKey key : publicKeys) {
                if (certKey.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
	
	
	 /**
     * 判断下载的 插件是否是正常，就是验证是否是 行情APP 签名打包的。
     * 
     * @param context 上下文
     * @param apkfilepath 插件文件路径
     * @return 签名是否通过
     */
    public static boolean verifySignature(Context context, String apkfilepath) {
        // Null input counts as unverified.
        if (context == null || apkfilepath == null) {
            return false;
        }

        boolean bvalidate = false;

        try {
            PublicKey[] current_publicKey_qqstock = getInstalledAppPublicKey(context, QQSTOCK_PACKAGE_NAME);

            // If the reference app is not installed, or its keys cannot be read, nothing can pass.
            if (current_publicKey_qqstock == null || current_publicKey_qqstock.length == 0) {
                return false;
            }

            // A path that is not a readable zip throws here; the exception is caught below and the
            // result stays false.
            JarFile jarFile = new JarFile(apkfilepath);
            bvalidate = isSignedByKeys(jarFile, current_publicKey_qqstock);
            jarFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bvalidate;
    }

    /**
     * 对文件数组验证签名，把签名通过的文件返回
     * @param context				上下文
     * @param downloedFilelist 待验证的文件列表，未通过的文件会被删除
     * @return 签名通过的文件
     */
    public static ArrayList<File> getValidSignatureFiles(Context context,
            ArrayList<File> downloedFilelist) {
        // Null is also returned when the reference keys are unavailable, so callers must tell null
        // apart from an empty list.
        if (context == null || downloedFilelist == null) {
            return null;
        }
        try {
            PublicKey[] current_publicKey_qqstock = getInstalledAppPublicKey(context,
                    QQSTOCK_PACKAGE_NAME);

            if (current_publicKey_qqstock == null
                    || current_publicKey_qqstock.length == 0) {
                return null;
            }
            boolean bvalidate;
            // The loop walks backwards so that remove(j) only shifts elements already visited.
            // With three files, removing index 2 leaves indices 0 and 1 in place.
            for (int j = downloedFilelist.size() - 1; j >= 0; j--) {

                String filepath = downloedFilelist.get(j).getPath();
                bvalidate = false;
                try {
                    JarFile jarFile = new JarFile(filepath);
                    bvalidate = isSignedByKeys(jarFile, current_publicKey_qqstock);
                    jarFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bvalidate == false) {
                    // A failing file is deleted from disk and removed from the caller's list; the
                    // same list object is returned.
                    downloedFilelist.get(j).delete();
                    downloedFilelist.remove(j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloedFilelist;
    }

    /**
     * 加密/解密
     * 
     * @param key
     *            密钥
     * @param srcdata
     *            待处理的数据
     * @param type
     *            1 加密 0解密
     * @return 处理后的数据
     * @throws Exception
     */
    public static byte[] handleData(Key key, byte[] srcdata, int type)
            throws Exception {
        if (key != null) {
            // "RSA" uses the provider's default mode and padding for that algorithm.
            Cipher cipher = Cipher.getInstance("RSA");

            // type 1 encrypts and type 0 decrypts. Any other value prints a message and returns
            // null, as does a null key.
            if (type == 1) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return cipher.doFinal(srcdata);
            } else if (type == 0) {
                cipher.init(Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(srcdata);
            } else {
                System.out.println("参数必须为: 1 加密 0解密");
            }
        }
        return null;
    }

    // 获取公钥的16进制串值
    public static String getPublicKeyString(Context pContext, String pPkgName) {
        List<PackageInfo> packlist = pContext.getPackageManager()
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        byte[] pubKey = null;
        CertificateFactory cf = null;
        X509Certificate cert = null;

        for (Iterator iterator = packlist.iterator(); iterator.hasNext();) {
            PackageInfo pi = (PackageInfo) iterator.next();
            String packageName = pi.packageName;
            if (packageName.equals(pPkgName)) {
                // Only the first signature of the matching package is used.
                pubKey = (byte[]) pi.signatures[0].toByteArray();
                break;
            }
        }

        // 取公钥有错
        if (pubKey == null)
            return null;

        try {
            cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(pubKey));

            String src = cert.getPublicKey().toString();

            // The pattern strips all whitespace from the key's toString text.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(src);
            // Commas are removed and the text lowercased so the labels "modulus" and
            // "publicexponent" can be found in one form.
            src = m.replaceAll("").replace(",", "").toLowerCase();

            // Takes the text between "modulus=" and "publicexponent", which depends on the key's
            // toString layout. For example, "...modulus=ab12publicexponent=10001" gives "ab12".
            return src.substring(src.indexOf("modulus") + "modulus=".length(),
                    src.indexOf("publicexponent"));
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        }

    }

   	 	
}
