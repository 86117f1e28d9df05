/*
 * Base class for ISDSCryptoInternal implementations. It supplies shared helpers: argument checks
 * that throw CryptoException, decoders that turn raw byte arrays into key structures, a check that
 * an IP address appears among configured device entries, level-gated logging and a key number
 * mapping. Most checks take a printf-style template plus arguments, which String.format turns into
 * the message only when the check fails. The RSA and DSA decoders choose between Lite and Ex
 * layouts by comparing the input length to the Lite size, while the other key types use one layout
 * each.
 */
package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCryptoInternal;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPrivateKeyEx;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPrivateKeyLite;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPublicKeyEx;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyLite;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.util.List;

public abstract class AbstractCrypto implements ISDSCryptoInternal {
	/**
	 * 检查，如果 flag 是 true, 则抛异常
	 * @param flag 判断标志
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 */
	public void checkState(boolean flag, String errorMessageTemplate) {
        // A true flag means failure. This variant throws the unchecked IllegalStateException,
        // unlike the checkArgument overloads, which throw the checked CryptoException.
        if (flag) {
            throw new IllegalStateException(errorMessageTemplate);
        }
    }
	
	/**
	 * 检查，如果 flag 是 true, 则抛 CryptoException
	 * @param flag 判断标志
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 */
	public void checkArgument(boolean flag, String errorMessageTemplate) throws CryptoException {
        // The message is used as is, so a percent sign in it is not treated as a format specifier.
        if (flag) {
            throw new CryptoException(errorMessageTemplate);
        }
    }
	
	/**
	 * 检查，如果 flag 是 true, 则抛 CryptoException
	 * @param flag 判断标志
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 * @param errorMessageArgs 异常消息的参数，消息格式化使用
	 */
	public void checkArgument(boolean flag, String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException{
        // String.format runs only when the check fails, so on success the template is never
        // parsed.
        if (flag) {
            throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

	/**
	 * 检查 value 的值是否在 limitMin 和 limitMax 之间，必须满足 limitMin <= value <= limitMax
	 * @param value 判断的 int 类型值
	 * @param limitMin 最小值
	 * @param limitMax 最大值
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 * @param errorMessageArgs 异常消息的参数，消息格式化使用
	 */
	public void checkArgument(int value, Integer limitMin, Integer limitMax, String errorMessageTemplate,
			Object... errorMessageArgs) throws CryptoException {
		// A null bound is skipped, leaving that side open; e.g. value 5 with limits null and 4
		// fails, while value 5 with limits 1 and null passes.
		if ((null != limitMin && value < limitMin) || (null != limitMax && value > limitMax)) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}

	/**
	 * 检查 value 的值是 divisior 的整数倍，且在 limitMin 和 limitMax 之间，必须满足 limitMin <= value <=
	 * limitMax and value%divisior = 0
	 * 
	 * @param value 判断的 int 值
	 * @param limitMin 最小值
	 * @param limitMax 最大值
	 * @param divisior 除数
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 * @param errorMessageArgs 异常消息的参数，消息格式化使用
	 */
	public void checkArgument(int value, Integer limitMin, Integer limitMax, Integer divisior,
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		// Each of the three conditions can be switched off with null. For example, value 1024 with
		// limits 512 and 4096 and divisor 64 passes, while 1000 fails the divisor test because
		// 1000 % 64 is 40.
		if ((null != limitMin && value < limitMin) || (null != limitMax && value > limitMax)
				|| (null != divisior && value % divisior != 0)) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	/**
	 * 检查 value 的值是否等于某个值
	 * @param value 判断的 int 值
	 * @param matchValue 要匹配的值
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 * @param errorMessageArgs 异常消息的参数，消息格式化使用
	 */
	public void checkArgument(int value, int matchValue,
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		if (value != matchValue) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	public void checkArgument(int value, int[] matchValues, 
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		// Passes if value equals any element, so an empty matchValues array always fails.
		boolean flag = false;
		for (int matchValue : matchValues) {
			if (value == matchValue) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	public void checkArgument(byte[] byteArray, Integer lenEqual, 
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		// A null array fails before its length is read.
		if (byteArray == null || byteArray.length != lenEqual) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	/***
	 * 检查byteArray的长度
	 * @param limitMin 检查byteArray长度的最小值
	 * @param limitMax 检查byteArray长度的最大值
	 * @param errorMessageTemplate 异常的详细消息，即使抛出
	 * @param errorMessageArgs 异常消息的参数，消息格式化使用
	 */
	public void checkArgument(byte[] byteArray, Integer limitMin, Integer limitMax,
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		// A null array fails even when both limits are null; otherwise a null limit leaves that
		// side unchecked.
		if (byteArray == null ||
				(null != limitMin && byteArray.length < limitMin) || 
				(null != limitMax && byteArray.length > limitMax)) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}

	public void checkArgument(byte[] byteArray, int[] lenValues, 
			String errorMessageTemplate, Object... errorMessageArgs) throws CryptoException {
		boolean flag = false;
		// Null is rejected first so that the loop can read the length; e.g. with lenValues 16, 24
		// and 32, a 20-byte array fails.
		if (byteArray == null) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
		for (int lenValue : lenValues) {
			if (byteArray.length == lenValue) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			throw new CryptoException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	
	public IRSArefPublicKey decodeRSAPublicKey(byte[] publicKeyValue) throws CryptoException {
		IRSArefPublicKey rsaPublicKey = null;
		// The array must not be null. Only a length exactly equal to the Lite size selects the
		// Lite layout; any other length goes to the Ex layout, and parsing is left to that
		// structure's decode.
		if(publicKeyValue.length == RSArefPublicKeyLite.sizeof()){
			rsaPublicKey = new RSArefPublicKeyLite();
		}else{
			rsaPublicKey = new RSArefPublicKeyEx();
		}
		rsaPublicKey.decode(publicKeyValue);
		return rsaPublicKey;
	}

	public IRSArefPrivateKey decodeRSAPrivateKey(byte[] privateKeyValue) throws CryptoException {
		IRSArefPrivateKey rsaPrivateKey = null;
		// Uses the same length rule as decodeRSAPublicKey, but with the Lite private key size.
		if(privateKeyValue.length == RSArefPrivateKeyLite.sizeof()){
			rsaPrivateKey = new RSArefPrivateKeyLite();
		}else{
			rsaPrivateKey = new RSArefPrivateKeyEx();
		}
		rsaPrivateKey.decode(privateKeyValue);
		return rsaPrivateKey;
	}
	
	public SM2refPublicKey decodeSM2PublicKey(byte[] publicKeyValue) throws CryptoException {
		// Uses a single layout, so all parsing is left to the structure's decode; the ECDSA and
		// EdDSA decoders below follow the same pattern.
		SM2refPublicKey sm2PublicKey = new SM2refPublicKey();
		sm2PublicKey.decode(publicKeyValue);
		return sm2PublicKey;
	}

	public SM2refPrivateKey decodeSM2PrivateKey(byte[] privateKeyValue) throws CryptoException {
		SM2refPrivateKey sm2PrivateKey = new SM2refPrivateKey();
		sm2PrivateKey.decode(privateKeyValue);
		return sm2PrivateKey;
	}
	
	public ECDSArefPublicKey decodeECDSAPublicKey(byte[] publicKeyValue) throws CryptoException {
		ECDSArefPublicKey ecdsaPublicKey = new ECDSArefPublicKey();
		ecdsaPublicKey.decode(publicKeyValue);
		return ecdsaPublicKey;
	}
	
	public ECDSArefPrivateKey decodeECDSAPrivateKey(byte[] privateKeyValue) throws CryptoException {
		ECDSArefPrivateKey ecdsaPrivateKey = new ECDSArefPrivateKey();
		ecdsaPrivateKey.decode(privateKeyValue);
		return ecdsaPrivateKey;
	}
	
	public IDSArefPublicKey decodeDSAPublicKey(byte[] publicKeyValue) throws CryptoException {
		IDSArefPublicKey dsaPublicKey = null;
		// Length picks Lite or Ex here as in the RSA decoders.
		if(publicKeyValue.length == DSArefPublicKeyLite.sizeof()){
			dsaPublicKey = new DSArefPublicKeyLite();
		}else{
			dsaPublicKey = new DSArefPublicKeyEx();
		}
		dsaPublicKey.decode(publicKeyValue);
		return dsaPublicKey;
	}
	
	public IDSArefPrivateKey decodeDSAPrivateKey(byte[] privateKeyValue) throws CryptoException {
		IDSArefPrivateKey dsaPrivateKey = null;
		if(privateKeyValue.length == DSArefPrivateKeyLite.sizeof()){
			dsaPrivateKey = new DSArefPrivateKeyLite();
		}else{
			dsaPrivateKey = new DSArefPrivateKeyEx();
		}
		dsaPrivateKey.decode(privateKeyValue);
		return dsaPrivateKey;
	}
	
	public EdDSArefPublicKey decodeEdDSAPublicKey(byte[] publicKeyValue) throws CryptoException {
		EdDSArefPublicKey edDSAPublickey = new EdDSArefPublicKey();
		edDSAPublickey.decode(publicKeyValue);
		return edDSAPublickey;
	}

	public EdDSArefPrivateKey decodeEdDSAPrivateKey(byte[] privateKeyValue) throws CryptoException {
		EdDSArefPrivateKey edDSAPrivateKey = new EdDSArefPrivateKey();
		edDSAPrivateKey.decode(privateKeyValue);
		return edDSAPrivateKey;
	}
	
	/**
	 * 检查密码机IP地址，是否包含在配置之内
	 */
	public void checkContains(List<HSMInfo> hsmInfos,String ipAddr)throws CryptoException{
		boolean isContains=false;
		// Null entries are skipped, so Config's slot-indexed list, null slots and all, can be
		// passed directly. IPs compare case-insensitively, and ipAddr must not be null.
		for(HSMInfo hsmInfo:hsmInfos){
			if(hsmInfo == null){
				continue;
			}
			if(ipAddr.equalsIgnoreCase(hsmInfo.getIp())){
				isContains=true;
				break;
			}
		}
		// No match, which includes an empty list, throws CryptoException.
		if(!isContains){
			throw new CryptoException("IpAddress must be in swsds.ini");	
		}
	}
	
	public void logMsg(Logger logger, Level level, String msg) {
		// Checking isLoggable first avoids building the message when the level is disabled.
		if (logger.isLoggable(level)) {
			logger.log(level, msg);
		}
	}
	
	public void logInteger(Logger logger, Level level, String msg, int value) {
		if (logger.isLoggable(level)) {
			logger.log(level, msg + value);
		}
	}
	
	public void logIntegerHex(Logger logger, Level level, String msg, int value) {
		if (logger.isLoggable(level)) {
			// The value is printed as unsigned hex without a prefix; e.g. 255 gives ff and -1
			// gives ffffffff.
			logger.log(level, msg + Integer.toHexString(value));
		}
	}
	
	public void logBytes(Logger logger, Level level, String msg, byte[] bytes) {
		if (logger.isLoggable(level)) {
			// The hex conversion runs only when the level is enabled, and a null array is printed
			// as the word null.
			logger.log(level, msg + (bytes == null ? "null" : BytesUtil.bytes2hex(bytes)));
		}
	}
	
	public int getKeyNum(int keyNum, int keyType) {
		// Gives each key number two numbers: type 1 takes the odd one and any other type the even
		// one; e.g. keyNum 3 gives 5 for type 1 and 6 otherwise.
		keyNum *= 2;

		// 类型为 1 时取奇数编号
		if (keyType == 1) {
			keyNum -= 1;
		}
		
		return keyNum;
	}
}
