package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.padding.PKCS5Padding;
import com.quatetix.devicev4.util.HashUtil;
import com.quatetix.devicev4.util.SymmetryUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.IllegalBlockSizeException;

/**
 * Command-based implementation of the crypto operations. Each method checks its arguments locally,
 * then forwards to hsmCmd and rethrows any CryptoException with the operation name and key label
 * added to the message.
 */
public class CMDCrypto extends AbstractCrypto {
	
	private HSMCmd hsmCmd;
	/**
	 * Largest input, in bytes, that encrypt and decrypt send to hsmCmd in one call. Longer inputs
	 * are cut into packages of this size.
	 */
	private int packageSize = 8000;

	@Override
	public int hsmCreateFile(String fileName, int length)
			throws CryptoException {
		// checkArgument throws when its condition is true. File names must be 1 to 128 characters
		// long.
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		// A file's size must be between 1 and 8192 bytes.
		checkArgument(length, 1, 8192,
				"file length 1-8192 )");
		try {
			return hsmCmd.hsmCreateFile(fileName, length);
		} catch (CryptoException e) {
			throw new CryptoException("hsmCreateFile, ErrorCode:"
					+ e.getMessage());
		}
	}

	@Override
	public byte[] hsmReadFile(String fileName, int startPosition,
			int readLength) throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		// Only the end offset is range-checked: startPosition + readLength must fall between 1 and
		// 8192. For example, 8000 + 192 passes, but 8000 + 193 fails.
		checkArgument(startPosition + readLength, 1, 8192,
				"file length(startPosition+readLength) >8192");
		try {
			return hsmCmd.hsmReadFile(fileName, startPosition, readLength);
		} catch (CryptoException e) {
			throw new CryptoException("hsmReadFile, ErrorCode:" + e.getMessage());
		}
	}

	@Override
	public int hsmWriteFile(String fileName, int startPosition, byte[] inData)
			throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		// Same end-offset rule as reading, using the data's length. A null inData fails here with
		// a NullPointerException before any call is made.
		checkArgument(startPosition + inData.length, 1, 8192,
				"file length(startPosition+readLength) >8192");
		try {
			return hsmCmd.hsmWriteFile(fileName, startPosition, inData);
		} catch (CryptoException e) {
			throw new CryptoException("hsmWriteFile, ErrorCode:" + e.getMessage());
		}
	}

	@Override
	public int hsmDeleteFile(String fileName) throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		try {
			return hsmCmd.hsmDeleteFile(fileName);
		} catch (CryptoException e) {
			throw new CryptoException("hsmDeleteFile, ErrorCode:"
					+ e.getMessage());
		}
	}
	

	@Override
	public IRSArefPublicKey getRSAPublicKey(String keyID)
			throws CryptoException {
		// Key labels must be 1 to 31 characters long.
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");

		try {
			byte[] data = hsmCmd.exportPublicKey(keyID);
			return decodeRSAPublicKey(data);
		} catch (CryptoException e) {
			throw new CryptoException("get RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	@Override
	public void generateRSAKeyPair(String keyID, int bits)
            throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
	public void rsaImportKeyPair(String keyID,
                                 IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		// The public key is required, but the private key may be null, which imports only the
		// public half.
		checkArgument(refPublicKey == null, "refPublicKey is null");

		try {
			byte[] priKey = (refPrivateKey == null) ? null : refPrivateKey
					.encode();
			// The key size is taken from the public key and sent together with both encodings.
			hsmCmd.importKeyPair(keyID, refPublicKey.getBits(),
					refPublicKey.encode(), priKey);
		} catch (CryptoException e) {
			throw new CryptoException("Import RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	@Override
	public void rsaDeleteKeyPair(String keyID) throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");

		try {
			hsmCmd.deleteKeyPair(keyID);
		} catch (CryptoException e) {
			throw new CryptoException("Import RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	@Override
	public byte[] rsaPublicKeyOperation(String keyID, byte[] inData)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData, 1, (Integer) null, "Input operation data is null.");
		// The operation data must be non-empty and a whole multiple of 128 bytes, for example 128,
		// 256 or 384.
		checkArgument(inData.length % 128 != 0,
				"Operation data is not 128 integer times.");

		try {
			return hsmCmd.rsaPublicKeyOperation(keyID, inData);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(" + keyID
					+ ")public key operation error: " + e.getMessage(), e);
		}
	}

	@Override
	public byte[] rsaPrivateKeyOperation(String keyID, byte[] inData)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData, 1, (Integer) null, "Input operation data is null.");
		// Same 128-byte multiple rule as the public-key operation.
		checkArgument(inData.length % 128 != 0,
				"Operation data is not 128 integer times.");

		try {
			return hsmCmd.rsaPrivateKeyOperation(keyID, inData);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(" + keyID
					+ ") private key operat error: " + e.getMessage(), e);
		}
	}

	@Override
	public SM2refPublicKey getSM2PublicKey(String keyID, boolean isSignKey)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
	public byte[] getCertificate(String keyID, boolean isSignKey)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
	public SM2refSignature sm2Sign(String keyID, byte[] inData)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
	public byte[] sm2Decrypt(String keyID, SM2refCipher details)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
    public void importKey(String keyLabel, byte[] key) throws CryptoException {
        checkArgument(keyLabel == null || keyLabel.length() < 1
                || keyLabel.length() >= 32, "keyLabel should <32");
        // Both a null key and an empty key are rejected.
        checkArgument(key == null || key.length == 0, "key is null");

        try {
            hsmCmd.inputKey(keyLabel,  key);
        } catch (CryptoException e) {
            throw new CryptoException("inputKey("+keyLabel+") error: " + e.getMessage(), e);
        }
    }

    @Override
    public void deleteKey(String keyLabel) throws CryptoException {
        checkArgument(keyLabel == null || keyLabel.length() < 1
                || keyLabel.length() >= 32, "keyLabel should <32");

        try {
            hsmCmd.deleteKey(keyLabel);
        } catch (CryptoException e) {
            throw new CryptoException("Import RSA(" + keyLabel + ") error: "
                    + e.getMessage(), e);
        }
    }

    @Override
	public void generateKey(String keyID, int bits) throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	@Override
	public byte[] encrypt(int algID, String keyID, byte[] secdata,
			byte[] inData) throws CryptoException {
		// The IV is validated against the algorithm before anything else, so an unsuitable IV is
		// reported even when the other arguments are also wrong.
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		// The input length must suit the algorithm's block rules, since encrypt applies no
		// padding.
		checkArgument(!SymmetryUtil.isRightInput(algID, inData),
				"Integer multiple of the non grouped length of the input data");
		// Only inputs strictly longer than packageSize are split; an input of exactly 8000 bytes
		// goes out in one call. For 20000 bytes the packages are 8000, 8000 and 4000.
		if (inData.length > packageSize) {
			byte[] outData = new byte[inData.length];
			int inlen = inData.length;
			int blockLen = packageSize;
			byte[] tmpData = new byte[packageSize];
			// Large inputs are sent in packages; the IV is chained between them
			while (inlen > 0) {
				// The last, shorter package gets its own array of exactly the remaining length, so
				// no stale bytes from the previous package are sent.
				if (inlen < packageSize) {
					tmpData = new byte[inlen];
					blockLen = inlen;
				}
				System.arraycopy(inData, inData.length - inlen, tmpData, 0,
						blockLen);
				byte[] encData;
				try {
					encData = hsmCmd.encrypt(algID, keyID, null, secdata,
							tmpData);
				} catch (CryptoException e) {
					throw new CryptoException(
							"Inner key (" + keyID + ") ("
									+ GBAlgorithmID_SGD.toAllAlgoName(algID)
									+ ")" + "encrypt error: " + e.getMessage(),
							e);
				}
				// Only blockLen bytes are copied back, so each package's ciphertext is taken to be
				// as long as its plaintext, and outData keeps the input's length.
				System.arraycopy(encData, 0, outData, inData.length - inlen,
						blockLen);
				// The tail of this package's ciphertext becomes the IV for the next package, so
				// the packages chain as one continuous stream. This overwrites the caller's
				// secdata array in place.
				System.arraycopy(encData, encData.length - secdata.length,
						secdata, 0, secdata.length);
				// Each pass reduces inlen by the package just sent, so the loop ends after
				// ceil(length / packageSize) calls.
				inlen = inlen - blockLen;
			}
			return outData;
		} else {
			try {
				return hsmCmd.encrypt(algID, keyID, null, secdata, inData);
			} catch (CryptoException e) {
				throw new CryptoException("Inner key(" + keyID + ")("
						+ GBAlgorithmID_SGD.toAllAlgoName(algID) + ")"
						+ "encrypt error: " + e.getMessage(), e);
			}
		}
	}

	@Override
	public byte[] decrypt(int algID, String keyID, byte[] secdata,
			byte[] inData) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		// The ciphertext length must satisfy the same block rules as encrypt's input.
		checkArgument(!SymmetryUtil.isRightInput(algID, inData),
				"Integer multiple of the non grouped length of the input data");
		// Same packaging as encrypt, so an input of at most packageSize bytes is decrypted in a
		// single call.
		if (inData.length > packageSize) {
			byte[] outData = new byte[inData.length];
			int inlen = inData.length;
			int blockLen = packageSize;
			byte[] tmpData = new byte[packageSize];
			// Large inputs are sent in packages; the last cipher block becomes the next IV
			while (inlen > 0) {
				if (inlen < packageSize) {
					tmpData = new byte[inlen];
					blockLen = inlen;
				}
				System.arraycopy(inData, inData.length - inlen, tmpData, 0,
						blockLen);
				byte[] decData;
				try {
					decData = hsmCmd.decrypt(algID, keyID, null, secdata,
							tmpData);
				} catch (CryptoException e) {
					throw new CryptoException(
							"Inner key(" + keyID + ")("
									+ GBAlgorithmID_SGD.toAllAlgoName(algID)
									+ ")decrypt error: " + e.getMessage(), e);
				}
				System.arraycopy(decData, 0, outData, inData.length - inlen,
						blockLen);
				// The next IV comes from the tail of this package's input ciphertext, not the
				// decrypted output. The caller's secdata array is overwritten with it.
				System.arraycopy(tmpData, tmpData.length - secdata.length,
						secdata, 0, secdata.length);
				inlen = inlen - blockLen;
			}
			return outData;
		} else {
			try {
				return hsmCmd.decrypt(algID, keyID, null, secdata, inData);
			} catch (CryptoException e) {
				throw new CryptoException("Inner key(" + keyID + ")("
						+ GBAlgorithmID_SGD.toAllAlgoName(algID) + ")"
						+ "decrypt error: " + e.getMessage(), e);
			}
		}
	}

	@Override
	public byte[] encrypt_add(int algID, String keyID, byte[] secdata,
			byte[] inData, byte[] add) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		// Unlike encrypt, no block-length check is made here, and add is passed on unchecked,
		// possibly null.
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		try {
			return hsmCmd.encryptAdditional(algID, keyID, null, secdata,
					inData, add);
		} catch (CryptoException e) {
			// This message does not keep the original exception as its cause.
			throw new CryptoException("External symmetric key( "
					+ GBAlgorithmID_SGD.toAllAlgoName(algID)
					+ " ) encrytption error:" + e.getMessage());
		}
	}

	@Override
	public byte[] decrypt_add(int algID, String keyID, byte[] secdata,
			byte[] inData, byte[] add) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		try {
			return hsmCmd.decryptAdditional(algID, keyID, null, secdata,
					inData, add);
		} catch (CryptoException e) {
			throw new CryptoException("External symmetric key ( "
					+ GBAlgorithmID_SGD.toAllAlgoName(algID)
					+ " ) decryption error:" + e.getMessage());
		}
	}

	@Override
	public byte[] genPBKDF2KeyExt(int hashAlg, int iterationCount,
			int keyLen, char[] pwd, byte[] salt, String keyID)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(!HashUtil.isRightSHAAlg(hashAlg),
				"Illegal hash alg:%08x", hashAlg);
		// The iteration count has only a lower bound of 0 here; keyLen is not checked at all.
		checkArgument(iterationCount, 0, (Integer) null, "Illegal iterateCount(%s)",
				iterationCount);
		checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
		checkArgument(salt, 1, (Integer) null, "salt data is empty");

		try {
			// The password characters are sent as their UTF-8 bytes.
			return hsmCmd.genPBKDF2KeyExt(hashAlg, iterationCount, keyLen,
					new String(pwd).getBytes(StandardCharsets.UTF_8), salt, keyID);
		} catch (CryptoException e) {
			throw new CryptoException("genPBKDF2Key error:"+e.getMessage(),e);
		}
	}


    @Override
    public List<byte[]> SDF_GenerateEncKeyPairWithKEK(int alg, int keyBits, int kekIndex, int kekAlg) throws CryptoException {
        checkArgument(alg, new int[]{0x10000, 0x20000},
                "Illegal alg parameter(%08x)", alg);
        // Only values 1024 and 2048 are accepted for 0x10000, and only 256 for 0x20000. Each check
        // applies only when alg matches.
        checkArgument(alg == 0x10000 && keyBits != 1024 && keyBits != 2048,
                "Illegal bits parameter for RSA(%s)", keyBits);
        checkArgument(alg == 0x20000 && keyBits != 256,
                "Illegal alg parameter for SM2(%s)", keyBits);
        // KEK indexes start at 1 and have no upper bound here.
        checkArgument(kekIndex, 1, (Integer) null,
                "Illegal kekIndex parameter(%s)", kekIndex);
        checkArgument(kekAlg, new int[]{0x00000401, 0x00002001},
                "Illegal kekAlg parameter(%08x)", kekAlg);

        try {
            return hsmCmd.generateEncKeyPairWithKEK( alg, keyBits, kekIndex,kekAlg);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg) + "( bits:" + keyBits + ") " +
                    "with No." + kekIndex+" kekAlg " + GBAlgorithmID_SGD.toAllAlgoName(kekAlg)+ " error: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_SignWithEncPrivateKey(int signAlg,int hashAlg, int kekAlg, int kekIndex,
											byte[] encPrivateKey, byte[] data) throws CryptoException {
        checkArgument(signAlg, new int[]{0x00010100, 0x00020100}, "Illegal signAlg parameter(%08x)", signAlg);
        // Value 0 is one of the accepted hashAlg values.
        checkArgument(hashAlg, new int[]{0x00000004, 0x00000001,0x00000000}, "Illegal hashAlg  parameter (%08x)", hashAlg);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1,(Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);
        checkArgument(encPrivateKey, 1,(Integer) null,"Input encPrivateKey is null.");
        checkArgument(data, 1,(Integer) null,"Input operation data is null.");

        try {
            return hsmCmd.signWithEncPrivateKey(signAlg, hashAlg, kekAlg, kekIndex,encPrivateKey, data);
        } catch (CryptoException e) {
            throw new CryptoException("get signAlg:" + GBAlgorithmID_SGD.toAllAlgoName(signAlg) + " hashAlg:" + GBAlgorithmID_SGD.toAllAlgoName(hashAlg)+ " kekAlg:" + GBAlgorithmID_SGD.toAllAlgoName(kekAlg) + " with No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_GeneratSymEncKey(int alg, int kekIndex, int keyBits) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);
        checkArgument(keyBits,new int[]{128,256},"Illegal keyBits parameter(%s)",keyBits);
        try {
            return hsmCmd.generatSymEncKey(alg,kekIndex,keyBits);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+" keyBits:"+keyBits + " error: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_SymEncryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001,0x00000402, 0x00002002},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(encKey, 1,(Integer) null,"Input encKey is null.");
        // Only padding types 0 and 1 are allowed. The iv is passed through without validation.
        checkArgument(paddingType, new int[]{0, 1},
                "Illegal alg parameter(%s)", paddingType);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");
        try {
            return hsmCmd.symEncryptWithEncKey(alg,encKey,paddingType,iv,kekAlg,kekIndex,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+"paddingType: "+paddingType+"kekAlg: "+kekAlg + " error: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public byte[] SDF_SymDecryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001,0x00000402, 0x00002002},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(encKey, 1,(Integer) null,"Input encKey is null.");// 密钥密文
        checkArgument(paddingType, new int[]{0, 1},
                "Illegal alg parameter(%s)", paddingType);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");
        try {
            return hsmCmd.symDecryptWithEncKey(alg,encKey,paddingType,iv,kekAlg,kekIndex,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+"paddingType: "+paddingType+"kekAlg: "+kekAlg + " error: "
                    + e.getMessage(), e);
        }
    }




    @Override
    public byte[] SDF_HMACWithKEK(int alg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000001, 0x00000002,0x00000004},
                "Illegal alg parameter(%08x)", alg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");// 原始数据
        try {
            // No key bytes are passed, so the HMAC is computed only with the key at kekIndex.
            return hsmCmd.generateHMAC(alg, kekIndex, null,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with kekIndex No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }


    @Override
    public byte[] SDF_DecryptWithEncPrivateKey(int kekAlg, int kekIndex, byte[] encPrivateKey, byte[] inData,int decDataAlg) throws CryptoException {
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(encPrivateKey, 1,(Integer) null,"Input encPrivateKey is null.");// 数字信封加密私钥
        // decDataAlg is only required to be at least 1, and no list of values is enforced here.
        checkArgument(decDataAlg, 1, (Integer) null,"Illegal decDataAlg parameter(%08x)",decDataAlg);// 解密数据算法类型
        checkArgument(inData, 1,(Integer) null,"Illegal data , is empty");// 密文
        try {
            return hsmCmd.decryptWithEncPrivateKey(kekAlg, kekIndex, encPrivateKey, inData, decDataAlg);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(kekAlg)+ " with kekIndex No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }

	@Override
	public byte[] SDF_SymEncryptWithKek(int alg, int kekIndex,  byte[] inData,
			int paddingType,byte[] secdata) throws CryptoException {
		byte [] clearData;
			try {
				// Padding type 1 applies PKCS5 padding to a 16-byte block. Any other value sends
				// inData unchanged, so its length must already suit the algorithm.
				if(paddingType==1) {
					clearData= new PKCS5Padding(16).padding(inData);
				}else{
					clearData=inData;
				}
			} catch (IllegalBlockSizeException e) {
				throw new CryptoException("Fail to padding",e);
			}
		
		
		// The KEK index is passed where the other encrypt methods take a key label, so the
		// four-argument overload with an int index handles this call.
		return  encrypt(alg,kekIndex,secdata,clearData);
	}

	

}
