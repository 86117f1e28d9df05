/*
 * Static helpers with no shared state: percent-encoding for URLs, SHA-1 and MD5 digests of a file
 * or byte array, lowercase hex rendering of digest bytes, and date formatting. Each digest method
 * passes its result through toHexString, and failures come back as null rather than as thrown
 * exceptions.
 */
package com.tencent.cos.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Utils {
	public static String urlEncode(String value) {
		try {
			// Null or empty input is returned as given, and an encoding failure also returns the
			// original string.
			if (!TextUtils.isEmpty(value))
				value = URLEncoder.encode(value, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
	public static String calculateSHA1(String filePath) {
        FileInputStream fileInputStream = null;
        MessageDigest messageDigest;
        try {
            fileInputStream = new FileInputStream(filePath);
            messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[65536];
            int len;
            // Reads in 64 KiB chunks until read returns -1 at end of file; any error, such as a
            // missing file, falls to the catch and yields null.
            while ((len = fileInputStream.read(buffer, 0, buffer.length)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path; the null check skips closing when the file never opened.
            if (null != fileInputStream)
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
	 public static String calculateMD5(byte[] data) {
	        MessageDigest digester;
	        try {
	            digester = MessageDigest.getInstance("MD5");
	            digester.update(data);
	            return toHexString(digester.digest());
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	            return null;
	        }
	    }
	 public static String calculateMD5(String filePath) {
	        InputStream fis = null;
	        MessageDigest digester;
	        try {
	            digester = MessageDigest.getInstance("MD5");
	            byte[] buffer = new byte[100 * 1024];
	            fis = new FileInputStream(filePath);
	            int len;
	            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
	                digester.update(buffer, 0, len);
	            }
	            return toHexString(digester.digest());
	        } catch (Exception e) {
	            // Unlike the SHA-1 method, failures here return null without printing a stack
	            // trace.
	            return null;
	        }finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	    }
	/**
	 * @return HEX String
	 */
	public static String toHexString(byte[] b) {
		char[] digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };// 用来将字节转换成 16 进制表示的字符
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the unsigned shift keeps the sign out: byte 0xAB (-85) gives high
			// nibble 0xA -> 'a' and low nibble 0xB -> 'b', so "ab".
			sb.append(digit[(b[i] & 0xf0) >>> 4]);
			sb.append(digit[b[i] & 0xf]);
		}
		return sb.toString();
	}
	
	/**
	 * times is milliseconds since the epoch; the pattern is applied in the device's default time
	 * zone, and Locale.CHINA governs locale-dependent text such as month names.
	 */
	public static String timeFormat(long times, String schema) {
		  Date date = new Date(times);
		  GregorianCalendar calendar = new GregorianCalendar();
		  calendar.setTime(date);
		  SimpleDateFormat sdf = new SimpleDateFormat(schema,Locale.CHINA);
		  String timestamp = sdf.format(calendar.getTime());
		  return timestamp;
	  }
}
