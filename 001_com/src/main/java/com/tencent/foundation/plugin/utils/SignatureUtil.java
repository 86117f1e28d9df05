/*
 * Checks plugin archives against the signing keys of the installed package named by
 * QQSTOCK_PACKAGE_NAME. It also offers an RSA encrypt/decrypt helper and a text form of a
 * package's key modulus. getInstalledAppPublicKey reads that package's signatures, and
 * getPublicKey turns each one into an X.509 public key. loadCertificates collects the certificates
 * of an archive's classes.dex entry. verifySignature and getValidSignatureFiles pass a file when
 * any of those entry certificates has a public key equal to any installed key.
 */
package com.tencent.foundation.plugin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignatureUtil {

	public static final String QQSTOCK_PACKAGE_NAME = "com.tencent.portfolio";
	static final String TAG = "SignatureUtil";
	
	
	/**
	 * Returns one key per signature in the same order, or null when there is no package info or
	 * there are no signatures.
	 */
	private static PublicKey[] getPublicKey(PackageInfo packageInfo) {
		PublicKey publicKey[] = null;
		
		if(packageInfo != null
				&& packageInfo.signatures != null
				&& packageInfo.signatures.length != 0) {
			
			Signature[] signatures = packageInfo.signatures;  
			publicKey = new PublicKey[signatures.length];	
			
			for(int i =0; i < publicKey.length; ++i) {
				byte[] cert = signatures[i].toByteArray();
				// 将Certificate转换成X509Certificate, 再获取公钥
				CertificateFactory certFactory = null;						
				try {							
					// Looked up anew for each signature; the factory parses the raw signature
					// bytes as an X.509 certificate.
					certFactory = CertificateFactory.getInstance("X.509");
				} catch (CertificateException e) {
					e.printStackTrace();
				}
				X509Certificate x509Cert = null;
				InputStream input = new ByteArrayInputStream(cert);
				try {
					x509Cert = (X509Certificate) certFactory.generateCertificate(input);
				} catch (CertificateException e) {
					e.printStackTrace();
				} 
				finally{
					if(input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				publicKey[i]  = x509Cert.getPublicKey() ;
				
			}
		}
		
		return publicKey;		
	}
	
	
	/**
	 * Returns null on null arguments, on an unknown package (the NameNotFoundException is dropped
	 * without logging) or on a package info without versionName. Any other exception is printed
	 * and also gives null.
	 */
	private static PublicKey[] getInstalledAppPublicKey(Context context, String packageName) {

		if(context == null || packageName == null) {
			return null;
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		PublicKey[] publicKeys = null;
		
		try {
			
		    // GET_SIGNATURES is needed, because without it packageInfo.signatures is not filled.
		    packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);  
			if(packageInfo == null || packageInfo.versionName == null) {
				return null;
			}
			publicKeys = getPublicKey(packageInfo);
		} catch (NameNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		return publicKeys;
	}

	/**
	 * 
	 * loadCertificates 读取证书
	 * 
	 * @param JarFile
	 *            jarFile
	 * @param JarEntry
	 *            jarEntry
	 * @return Certificate[] 证书数组
	 */
	private static Certificate[] loadCertificates(JarFile jarFile,
			JarEntry jarEntry) {
		if (jarFile == null || jarEntry == null) {
			return null;
		}
		final int BUFFER = 1024;
		InputStream is = null;
		try {
			is = jarFile.getInputStream(jarEntry);
			byte[] buffer = new byte[BUFFER];
			while (true) {
				int len = is.read(buffer, 0, buffer.length);
				if (len == -1) {
					break;
				}
			}
			// Closed and nulled here, so the finally block closes the stream only when an
			// IOException cut the read short.
			is.close();
			is = null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Certificate[] certs = null;
		if (null != jarEntry) {
			certs = jarEntry.getCertificates();
		}
		return certs;
	}
	
	/**
	 * 
	 * verifySignature 校验文件签名 如果校验时候签名和本地的公钥相同 则校验通过
	 * 
	 * @param Context
	 *            context 上下文对象
	 * @param String
	 *            filePath 插件路径
	 * @return boolean 签名是否通过
	 */
	public static boolean verifySignature(Context context, String filePath) {
		if(context == null || filePath == null) {
			return false;
		}
		
		boolean retVal = false;
		try {
			
			// Without installed keys nothing can match, so the file fails at once.
			PublicKey publicKey[] = getInstalledAppPublicKey(context, QQSTOCK_PACKAGE_NAME);
			
			if(publicKey == null || publicKey.length == 0) {
				return false;
			}
			JarFile jarFile = new JarFile(filePath);
			// Only the signature on classes.dex is checked. An archive with no such entry gets
			// null certificates and fails.
			JarEntry jarEntry = jarFile.getJarEntry("classes.dex");
			Certificate[] cert = loadCertificates(jarFile, jarEntry);
			if (cert != null && cert.length > 0) {
				// Stops at the first certificate whose key equals any installed key; a single
				// match is enough for the whole file to pass.
				for (int i = 0; i < cert.length; ++i) {	
					PublicKey pk = cert[i].getPublicKey(); // 获取公钥； 
					for(int j = 0; j < publicKey.length; ++j) { 
						if(pk.equals(publicKey[j])) { //本地公钥和文件的公钥相同，验证通过
				            retVal = true;  
				            break;  
				        }
					}					
			        if(retVal == true) {
			        	break;
			        }
				}
			}
			jarFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * 
	 * getValidSignatureFiles 筛选签名校验通过的插件文件 校验不通过的文件会被删除
	 * 
	 * @param Context
	 *            context 上下文对象
	 * @param ArrayList
	 *            <File> plugins 插件文件集合
	 * @return ArrayList<File> 签名校验通过的插件文件
	 */
	public static ArrayList<File> getValidSignatureFiles(Context context, ArrayList<File> plugins) {
		if(context == null || plugins == null) {
			return null;
		}
		
		boolean retVal = false;
		try {
			
			PublicKey publicKey[] = getInstalledAppPublicKey(context, QQSTOCK_PACKAGE_NAME);
			
			if(publicKey == null || publicKey.length == 0) {
				return null;
			}
			
			//帅选符合签名校验的文件集合
			for (int index = plugins.size() - 1; index >= 0; index--) {
				retVal = false;
				String filePath = plugins.get(index).getPath();
				JarFile jarFile = new JarFile(filePath);
				JarEntry jarEntry = jarFile.getJarEntry("classes.dex");
				Certificate[] cert = loadCertificates(jarFile, jarEntry);
				if (cert != null && cert.length > 0) {
					for (int i = 0; i < cert.length; ++i) {	
						PublicKey pk = cert[i].getPublicKey(); // 获取公钥； 
						for(int j = 0; j < publicKey.length; ++j) { 
							if(pk.equals(publicKey[j])) { //本地公钥和文件的公钥相同，验证通过
					            retVal = true;  
					            break;  
					        }
						}					
				        if(retVal == true) {
				        	break;
				        }
					}
				}
				jarFile.close();
				if(retVal == false) { //不符合签名校验，将文件从原始结合中删除
					// A failing file is deleted from disk as well as dropped from the list. The
					// list is changed in place and also returned.
					plugins.get(index).delete(); //删除不符合签名的运行时的插件文件
					plugins.remove(index);
				}
			}
			
		} catch (Exception e) {
			// An exception ends the loop, so the list returned may be only partly filtered:
			// entries below the index where it stopped keep their place untested.
			e.printStackTrace();
		}

		return plugins;
	}
	
	
	/**
	 * 
	 * handleData 公钥或者私钥 加密解密数据
	 * 
	 * @param Key
	 *            key 公钥或者私钥
	 * @param byte[]
	 *            srcData 原始数据
	 * @param int
	 *            mode 1:加密 0:解密
	 * @return byte[] 加密结果
	 */
	public static byte[] handleData(Key key, byte[] srcData, int mode)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		if (null == key) {
			return null;
		}
		// "RSA" with no mode or padding named takes the provider's default mode and padding.
		Cipher cp = Cipher.getInstance("RSA");
		if (mode == 1) {
			// 加密
			cp.init(Cipher.ENCRYPT_MODE, key);
			byte[] b1 = cp.doFinal(srcData);
			return b1;
		} else if (mode == 0) {
			// 解密
			cp.init(Cipher.DECRYPT_MODE, key);
			byte[] b1 = cp.doFinal(srcData);
			return b1;
		} else {
			// Any mode other than 1 or 0 prints a message and falls through to return null.
			System.out.println("参数必须为: 1 加密 0解密");
		}

		return null;
	}

	public static String getPublicKeyString(Context context, String packagename) {

		PackageManager pm = context.getPackageManager();
		// Scans all installed packages and uses only the first signature of the first package with
		// a matching name; null is returned when no package matches.
		List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
		byte[] tmpPublicKey = null;
		for (PackageInfo packageInfo : packs) {
			if (packageInfo.packageName.equals(packagename)) {
				tmpPublicKey = packageInfo.signatures[0].toByteArray();
				break;
			}
		}
		String publicKey = null;
		if(tmpPublicKey != null)
		{
			// 将Certificate转换成PublicKey以及截取
			CertificateFactory certFactory = null;
			try {
				certFactory = CertificateFactory.getInstance("X.509");
				X509Certificate x509Cert = (X509Certificate) certFactory
						.generateCertificate(new ByteArrayInputStream(
								tmpPublicKey));
				PublicKey publicK = x509Cert.getPublicKey();
				String publickStr = publicK.toString();
				// Strips every whitespace character, then commas, then lowercases the text, so the
				// key's toString output can be cut between fixed markers.
				String p = "\\s*|\t|\r|\n";
				Pattern pattern = Pattern.compile(p);
				Matcher matcher = pattern.matcher(publickStr);
				publickStr = matcher.replaceAll("");
				publickStr = publickStr.replace(",", "");
				publickStr = publickStr.toLowerCase();
				// Keeps the text that starts one character after the end of "modulus" and runs up
				// to "publicexponent", which is the modulus as printed by the key's toString.
				publicKey = publickStr.substring(publickStr.indexOf("modulus") + 8,
						publickStr.indexOf("publicexponent"));
			} catch (CertificateException e1) {
				e1.printStackTrace();
			}

		}
		return publicKey;
	}
}
