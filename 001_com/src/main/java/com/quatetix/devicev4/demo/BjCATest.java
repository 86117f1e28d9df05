/*
 * An interactive console harness that drives a crypto device interface through a text menu,
 * running one operation per choice. The constructor obtains the device from the factory and stores
 * it in a static field. Every test method reads that field, whether static or not, so main builds
 * an instance before dispatching anything. Each test reads its parameters from standard input one
 * line at a time and maps menu numbers to the algorithm ids noted beside them. It fills data or
 * IVs from a shared Random, calls the device and prints the results as hex, which can be pasted
 * into later tests as input.
 */
package com.quatetix.devicev4.demo;

import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class BjCATest {
	/**
	 * Set only by the constructor, so a static test run before any instance is built would find it
	 * null.
	 */
	private static ISDSCrypto crypto;
	/**
	 * Unseeded and shared by all tests, so the generated plaintexts, IVs and data change on every
	 * run.
	 */
	static Random random = new Random();

	public BjCATest() throws CryptoException {
		String factory = "com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory";
		String config = "D:\\bjca\\swsds.ini";
		// Each construction overwrites the static handle, so the last instance built decides which
		// device every test uses.
		crypto = SwxaDeviceFactory.getInstance(factory, config);
	}

	//生成内部密钥，并使用其加密私钥
	private void test_SDF_GenerateEncKeyPairWithKEK() throws IOException {
		System.out.println("密钥算法：1-SGD_RSA|2-SGD_SM2:");
		int iAlgID;
		int uiKEKIndex, uiKEKPri, keyBits;
		
		// Each prompt wraps System.in in a new reader and parses one line. A non-numeric line, or
		// end of input where readLine returns null, throws NumberFormatException. Nothing in this
		// class catches it, so it propagates out of main and ends the program.
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		// A menu number selects the algorithm id shown beside it; any other number returns before
		// the device is called.
		switch(algChoice) {
			case 1:
				iAlgID = 65536; // SGD_RSA
				break;
			case 2:
				iAlgID = 131072; // SGD_SM2
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		
		System.out.print("密钥长度(bit 1024,2048,256)：");
		// Passed on unchecked. The prompt suggests 1024 or 2048 for RSA and 256 for SM2, and the
		// device accepts or rejects the combination.
		keyBits = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.print("KEK密钥索引(1-200):");
		uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("KEK加密私钥算法,1-SGD_AES_ECB|2-SGD_SM4_ECB:");
		int algKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algKek) {
			case 1:
				uiKEKPri = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiKEKPri = 8193; // SGD_SM4_ECB
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		List<byte[]> key = null;
		try {
			// On failure the trace is printed and the method returns, so key is read only after a
			// successful call.
			key = crypto.SDF_GenerateEncKeyPairWithKEK(iAlgID, keyBits, uiKEKIndex, uiKEKPri);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		// Prints the menu number that was entered, not the algorithm id; for example, choosing SM4
		// prints 2, not 8193.
		System.out.println("-->Type[" + algKek + "]");
		// Element 0 is shown as the public key and element 1 as the private key encrypted under
		// the chosen KEK. The hex of element 1 is what option 2 asks for.
		System.out.println("PublicKey:\n" + BytesUtil.bytes2hex(key.get(0)));
		System.out.println("PrivateKey:\n" + BytesUtil.bytes2hex(key.get(1)));
	}

	//使用加密私钥密文签名
	private void test_SDF_SignWithEncPrivateKey() throws IOException {
		System.out.println("签名算法：1-SGD_RSA_SIGN|2-SGD_SM2_SIGN:");
		int iAlgID, iHashAlg, uiKEKPri, uiKEKIndex;
		byte[] privateKey;
		
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algChoice) {
			case 1:
				iAlgID = 65792; // SGD_RSA_SIGN
				break;
			case 2:
				iAlgID = 131328; // SGD_SM2_SIGN
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.println("摘要算法：1-SGD_SHA256|2-SGD_SM3|0-不做摘要:");
		int algHash = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		// Menu numbers differ from ids here: 1 sends 4 (SHA256), 2 sends 1 (SM3), and 0 sends 0,
		// meaning no digest.
		switch(algHash) {
			case 0:
				iHashAlg = 0; // 不做摘要
				break;
			case 1:
				iHashAlg = 4; // SGD_SHA256
				break;
			case 2:
				iHashAlg = 1; // SGD_SM3
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.println("对称KEK算法：1-SGD_AES_ECB|2-SGD_SM4_ECB:");
		int algKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algKek) {
			case 1:
				uiKEKPri = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiKEKPri = 8193; // SGD_SM4_ECB
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.print("KEK密钥索引(1-200):");
		uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.print("私钥密文(16进制字符串):");
		String sz = new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine();
		// The hex typed here should be a private key ciphertext from option 1, made with the same
		// KEK index and KEK algorithm chosen above.
		privateKey = BytesUtil.hex2bytes(sz);
		
		System.out.println("待签名数据长度:");
		int len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		// A length of 0 signs an empty message, while a negative length throws
		// NegativeArraySizeException before the device is reached.
		byte[] data = new byte[len];
		random.nextBytes(data);
		System.out.println("明文：\n" + BytesUtil.bytes2hex(data));
		
		byte[] sigVal = null;
		try {
			sigVal = crypto.SDF_SignWithEncPrivateKey(iAlgID, iHashAlg, uiKEKPri, uiKEKIndex, privateKey, data);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		System.out.println("签名值:\n" + BytesUtil.bytes2hex(sigVal));
		
	}

	
	/** 生成加密密钥**/
	private void test_SDF_GeneratSymEncKey() throws IOException {
		System.out.println("KEK加密私钥算法,1-SGD_AES_ECB|2-SGD_SM4_ECB:");
		int uiKEKPri;
		int algKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algKek) {
			case 1:
				uiKEKPri = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiKEKPri = 8193; // SGD_SM4_ECB
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.print("KEK密钥索引(1-200):");
		int uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.print("密钥长度(bit 128,256)：");
		int keyLen = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		byte[] encKey = null;
		try {
			// The new symmetric key comes back as ciphertext under the selected KEK. Its hex can
			// be fed to option 4 together with the same KEK settings.
			encKey = crypto.SDF_GeneratSymEncKey(uiKEKPri, uiKEKIndex, keyLen);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		System.out.println("对称密钥密文:\n" + BytesUtil.bytes2hex(encKey));
	}
	
	
	//使用对称密钥密文加密或解密
	private void test_SDF_SymEncryptWithEncKey() throws IOException {
		byte[] encData = null;
		
		System.out.println("对称密钥算法,1-SGD_AES_ECB|2-SGD_SM4_ECB|3-SGD_AES_CBC|4-SGD_SM4_CBC:");
		int specialKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		int uiSymAlgID;
		// The numbering here puts both ECB modes first; options 7 and 8 order the same four ids
		// differently.
		switch (specialKek) {
		case 1:
			uiSymAlgID = 1025; // SGD_AES_ECB
			break;
		case 2:
			uiSymAlgID = 8193; // SGD_SM4_ECB
			break;
		case 3:
			uiSymAlgID = 1026; // SGD_AES_CBC
			break;
		case 4:
			uiSymAlgID = 8194; // SGD_SM4_CBC
			break;
		default:
			System.out.println("error choice");
			return ;
		}
		
		System.out.print("私钥密文(16进制字符串):");
		String sz = new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine();
		// Expects a key ciphertext as hex, for example what option 3 prints.
		byte[] privateKey = BytesUtil.hex2bytes(sz);
		
		System.out.println("补丁模式：1-PKCS5|0-不打补丁:");
		// Forwarded as entered, 1 for PKCS5 and 0 for none. AES and SM4 use 16-byte blocks, so
		// without padding the data length must be a multiple of 16.
		int pading = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("IV长度:");
		int len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		// A random IV is generated even for the ECB choices; the CBC modes of AES and SM4 take 16
		// bytes.
		byte[] iv = new byte[len];
		random.nextBytes(iv);
		System.out.println("iv值:" + BytesUtil.bytes2hex(iv));
		
		System.out.println("对称KEK算法：1-SGD_AES_ECB|2-SGD_SM4_ECB:");
		int uiKEKPri, uiKEKIndex;
		int algKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algKek) {
			case 1:
				uiKEKPri = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiKEKPri = 8193; // SGD_SM4_ECB
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		System.out.print("KEK密钥索引(1-200):");
		uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("待加密数据长度:");
		// Reuses len from the IV prompt, so the IV length and the data length are chosen
		// independently.
		len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		byte[] data = new byte[len];
		random.nextBytes(data);
		System.out.println("待加密数据：\n" + BytesUtil.bytes2hex(data));
		
		try {
			encData = crypto.SDF_SymEncryptWithEncKey(uiSymAlgID, privateKey, pading, iv, uiKEKPri, uiKEKIndex, data);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		System.out.println("密文:\n" + BytesUtil.bytes2hex(encData));
		
		try {
			// Decrypts with exactly the same algorithm, key ciphertext, padding, IV and KEK as the
			// encryption. The printed plaintext should therefore match the random input, for
			// example 32 random bytes in and the same 32 out.
			data = crypto.SDF_SymDecryptWithEncKey(uiSymAlgID, privateKey, pading, iv, uiKEKPri, uiKEKIndex, encData);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		System.out.println("明文:\n" + BytesUtil.bytes2hex(data));
	}
	
	//对称密钥做HMAC运算
	private void test_SDF_HMACWithKEK() throws IOException {
		System.out.println("密钥算法：1-SGD_SM3|2-SGD_SHA1|3-SGD_SHA256:");
		int iAlgID;
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algChoice) {
			case 1:
				iAlgID = 1; // SGD_SM3
				break;
			case 2:
				iAlgID = 2; // SGD_SHA1
				break;
			case 3:
				iAlgID = 4; // SGD_SHA256
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.print("KEK密钥索引(1-200):");
		// Only the index goes to the device; the HMAC key is the KEK stored there, so no key bytes
		// pass through this code.
		int iKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("待运算数据长度:");
		int len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		byte[] data = new byte[len];
		random.nextBytes(data);
		System.out.println("明文：\n" + BytesUtil.bytes2hex(data));
		
		byte[] mac = null;
		
		try {
			mac = crypto.SDF_HMACWithKEK(iAlgID, iKEKIndex, data);
		} catch (CryptoException e) {
			e.printStackTrace();
			return ;
		}
		System.out.println("HMAC结果:\n"
				+ BytesUtil.bytes2hex(mac));
	}

	
	//使用私钥密文解密数据
	public static void SDF_DecryptWithEncPrivateKeyTset() throws IOException, CryptoException {
		// Runs a full round trip: generate a key pair whose private key is encrypted under the
		// KEK, encrypt random data with the plain public key, then have the device decrypt using
		// the private key ciphertext. Failures in key generation or public-key encryption are not
		// caught and escape to main; only the final decryption is guarded.
		System.out.println("对称算法，用于解密私钥密文：1-SGD_AES_ECB|2-SGD_SM4_ECB:");
		int uiSymAlgId;
		int algKek = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algKek) {
			case 1:
				uiSymAlgId = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiSymAlgId = 8193; // SGD_SM4_ECB
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		System.out.print("KEK密钥索引(1-200):");
		int uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("明文私钥解密data的算法：1-SGD_RSA|2-SGD_SM2:");
		int iAlgID;
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algChoice) {
			case 1:
				iAlgID = 65536; // SGD_RSA
				break;
			case 2:
				iAlgID = 131072; // SGD_SM2
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		System.out.print("私钥密钥长度(bit 1024,2048,256)：");
		int keyLen = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		// The same uiSymAlgId and uiKEKIndex are passed again at decryption, so the private key
		// can be unwrapped with the KEK that wrapped it.
		List<byte[]> key = crypto.SDF_GenerateEncKeyPairWithKEK(iAlgID, keyLen, uiKEKIndex, uiSymAlgId);
		System.out.println("已加密的私钥密文:" + BytesUtil.bytes2hex(key.get(1)));
		
		byte[] priKeyEnc = key.get(1);
		
		System.out.println("待加密数据长度:");
		int len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		byte[] data = new byte[len];
		random.nextBytes(data);
		data[0] = 0;
		
		// The initial value exists only so the compiler sees encKey as definitely assigned. The
		// switch above leaves just the two ids tested below, so one branch always replaces it.
		byte[] encKey = data;
		
		//公钥加密
		if(iAlgID == 65536) {
			RSArefPublicKeyLite pub = new RSArefPublicKeyLite();
			// Element 0 of the generated list, the public key, is decoded into the structure the
			// public-key call expects.
			pub.decode(key.get(0));
			encKey = crypto.rsaPublicKeyOperation(pub, data);
		} else if(iAlgID == 131072) {
			SM2refPublicKey pub = new SM2refPublicKey();
			pub.decode(key.get(0));
			// SM2 encryption returns a cipher structure, and encode() turns it into the byte form
			// passed to the decryption call.
			encKey = crypto.sm2Encrypt(pub, data).encode();
		}
		System.out.println("待解密数据:" + BytesUtil.bytes2hex(encKey));
		byte[] decData;
		try {
			// Argument order differs from the other calls: symmetric algorithm and KEK index come
			// first, and the asymmetric algorithm comes last.
			decData = crypto.SDF_DecryptWithEncPrivateKey(uiSymAlgId, uiKEKIndex, priKeyEnc, encKey, iAlgID);
			System.out.println("解密原文:" + BytesUtil.bytes2hex(decData));
		} catch (CryptoException e) {
			e.printStackTrace();
		}
	}

	//对称密钥加密解密数据
	public static void SDF_SymEncryptWithKekTest() throws IOException {
		// Numbering differs from option 4: here 2 is AES_CBC and 3 is SM4_ECB.
		System.out.println("密钥算法：1-SGD_AES_ECB|2-SGD_AES_CBC|3-SGD_SM4_ECB|4-SGD_SM4_CBC:");
		int uiAlgID;
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algChoice) {
			case 1:
				uiAlgID = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiAlgID = 1026; // SGD_AES_CBC
				break;
			case 3:
				uiAlgID = 8193; // SGD_SM4_ECB
				break;
			case 4:
				uiAlgID = 8194; // SGD_SM4_CBC
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		 System.out.println("补丁模式：1-PKCS5|0-不打补丁:");
		  int iCBCPadMode =
		  Integer.parseInt(new
		  BufferedReader(new InputStreamReader(System.in,
		  "utf-8")).readLine());
		  
		 
		
		 System.out.println("IV长度:");
		 int ivLen =
		 Integer.parseInt(new BufferedReader(new InputStreamReader(System.in,
		 "utf-8")).readLine());
		  
		  // A negative length throws NegativeArraySizeException, while 0 gives an empty IV that is
		  // still passed to the device.
		  byte[] iv = new byte[ivLen];
		 
		random.nextBytes(iv); System.out.println("iv数据：\n" +
		 BytesUtil.bytes2hex(iv));
		 
		
		System.out.print("KEK密钥索引(1-200):");
		int uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		System.out.println("待加密数据(即原文)长度:");
		int len = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		byte[] rawData = new byte[len];
		random.nextBytes(rawData);
		System.out.println("明文：\n" + BytesUtil.bytes2hex(rawData));

		try {
			// Encryption uses the KEK held in the device at the given index; only the index, data,
			// padding mode and IV are supplied.
			byte[] encData = crypto.SDF_SymEncryptWithKek(
					uiAlgID, 
					uiKEKIndex, rawData, 
					iCBCPadMode, 
					iv);
			System.out.println("加密数据:" + BytesUtil.bytes2hex(encData));

			// Runs inside the same try, so a failed encryption skips decryption. With identical
			// parameters the printed plaintext should equal rawData.
			byte[] decData = crypto.SDF_SymDecryptWithKek(uiAlgID, uiKEKIndex, encData, iCBCPadMode, iv);
			System.out.println("明文数据:" + BytesUtil.bytes2hex(decData));

		} catch (CryptoException e) {
			e.printStackTrace();
		}
	}

	public static void SDF_SymDecryptWithKekTest() throws IOException {
		// Decrypts ciphertext typed as hex, such as the encrypted output of option 7. The
		// algorithm, KEK index, padding mode and IV must match the ones used then, though this
		// prompt order asks for the KEK index before padding.
		System.out.println("密钥算法：1-SGD_AES_ECB|2-SGD_AES_CBC|3-SGD_SM4_ECB|4-SGD_SM4_CBC:");
		int uiAlgID;
		int algChoice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		switch(algChoice) {
			case 1:
				uiAlgID = 1025; // SGD_AES_ECB
				break;
			case 2:
				uiAlgID = 1026; // SGD_AES_CBC
				break;
			case 3:
				uiAlgID = 8193; // SGD_SM4_ECB
				break;
			case 4:
				uiAlgID = 8194; // SGD_SM4_CBC
				break;
			default:
				System.out.println("error choice");
				return ;
		}
		
		System.out.print("KEK密钥索引(1-200):");
		int uiKEKIndex = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
		
		 System.out.println("补丁模式：1-PKCS5|0-不打补丁:");
		  int iCBCPadMode =
		  Integer.parseInt(new
		  BufferedReader(new InputStreamReader(System.in,
		  "utf-8")).readLine());
		  
		 
		
		 System.out.println("IV数据:");
		 
		 // The IV is read as hex rather than generated, so the IV that option 7 printed can be
		 // entered again.
		 String ivstr = new BufferedReader(new InputStreamReader(System.in,"utf-8")).readLine();
		 
		  
		 
		byte[] iv = BytesUtil.hex2bytes(ivstr);
		 
		
		System.out.println("待解密数据(即密文):");
		
		String cipherText = new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine();
		// The ciphertext is decoded from hex and sent as-is; the decrypted bytes are printed as
		// hex.
		byte[] encData = BytesUtil.hex2bytes(cipherText);

		try {
			byte[] decData = crypto.SDF_SymDecryptWithKek(uiAlgID, uiKEKIndex, encData, iCBCPadMode, iv);
			System.out.println("明文数据" + BytesUtil.bytes2hex(decData));
		} catch (CryptoException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println(BytesUtil.bytes2hex(null));

		// Constructing the instance first sets the static device handle that options 6 to 8 read
		// through their static methods.
		BjCATest test = new BjCATest();
		int choice;
		
		// Loops until 0 or an unlisted number is entered; for example, 9 prints error choice and
		// ends main just as 0 does.
		while(true) {
			System.out.println("++++++++++++++++++++++++++++++++++Crypto功能测试++++++++++++++++++++++++++++++++");
			System.out.println("1:生成内部加密的公私钥对,SDF_GenerateEncKeyPairWithKEK");
			System.out.println("2:私钥密文签名,SDF_SignWithEncPrivateKey");
			System.out.println("3:生成对称密钥密文,SDF_GeneratSymEncKey");
			System.out.println("4:使用对称密钥密文加密解密,SDF_SymEncryptWithEncKey,SDF_SymDecryptWithEncKey");
			System.out.println("5:内部对称密钥生成HMAC,SDF_HMACWithKEK");
			System.out.println("6:使用私钥密文解密数据");
			System.out.println("7:使用内部KEK加密数据");
			System.out.println("8:使用内部KEK解密数据");
			System.out.println("");
			System.out.println("0：退出");
			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			System.out.print("选择测试：");
			// A non-numeric entry here throws NumberFormatException, which main declares and does
			// not catch, ending the program.
			choice = Integer.parseInt(new BufferedReader(new InputStreamReader(System.in, "utf-8")).readLine());
			switch (choice) {
			case 0:
				return;
			case 1:
				test.test_SDF_GenerateEncKeyPairWithKEK();
				break;
			case 2:
				test.test_SDF_SignWithEncPrivateKey();
				break;
			case 3:
				test.test_SDF_GeneratSymEncKey();
				break;
			case 4:
				test.test_SDF_SymEncryptWithEncKey();
				break;
			case 5:
				test.test_SDF_HMACWithKEK();
				break;
			case 6:
				BjCATest.SDF_DecryptWithEncPrivateKeyTset();
				break;
			case 7:
				BjCATest.SDF_SymEncryptWithKekTest();
				break;
			case 8:
				BjCATest.SDF_SymDecryptWithKekTest();
				break;
			default:
				System.out.println("error choice");
				return ;
			}
		}
		
	}
}
