package com.tencent.foundation.utility;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringSupport{
	
	/** 十六进制字符转换表 */
	private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
	
    /**
     * 将camel case 风格转换成 underscore风格
     * @param camelCaseName
     * @return  underscore风格
     */
    public static String underscore(String camelCaseName) {     //将camel case 风格转换成 underscore风格
        final String underscoreSeparator = "_";
        return TextUtils.join(underscoreSeparator, splitByCharacterTypeCamelCase(camelCaseName)).toLowerCase(Locale.US);
    }
    
    /**
     * Splits the provided text into tokens of the same character type,
     * treating an upper case letter followed by lower case letters as
     * one token.
     * <p>
     * A <code>null</code> input String returns <code>null</code>.
     *
     * @param str  the String to parse, may be <code>null</code>
     * @return an array of parsed Strings, <code>null</code> if null String input
     */
    public static String[] splitByCharacterTypeCamelCase(String str) {
        return splitByCharacterType(str, true);
    }
    
    /**
     * Splits the provided text into tokens, starting a new token wherever
     * the character type (as returned by Character.getType) changes.
     * <p>
     * A <code>null</code> input String returns <code>null</code>.
     * 
     * <pre>
     * splitByCharacterTypeCamelCase(null)         = null
     * splitByCharacterTypeCamelCase("")           = []
     * splitByCharacterTypeCamelCase("ab de fg")   = ["ab", " ", "de", " ", "fg"]
     * splitByCharacterTypeCamelCase("ab   de fg") = ["ab", "   ", "de", " ", "fg"]
     * splitByCharacterTypeCamelCase("ab:cd:ef")   = ["ab", ":", "cd", ":", "ef"]
     * splitByCharacterTypeCamelCase("number5")    = ["number", "5"]
     * splitByCharacterTypeCamelCase("fooBar")     = ["foo", "Bar"]
     * splitByCharacterTypeCamelCase("foo200Bar")  = ["foo", "200", "Bar"]
     * splitByCharacterTypeCamelCase("ASFRules")   = ["ASF", "Rules"]
     * </pre>
     *
     * @param str  the String to parse, may be <code>null</code>
     * @param camelCase  whether to use so-called "camel-case" for letter types
     * @return an array of parsed Strings, <code>null</code> if null String input
     */
    private static String[] splitByCharacterType(String str, boolean camelCase) {
        if (str == null) {
            return null;
        }
        if (str.length() == 0) {
            return new String[0];
        }
        char[] c = str.toCharArray();
        List<String> list = new ArrayList<String>();
        int tokenStart = 0;
        int currentType = Character.getType(c[tokenStart]);
        for (int pos = tokenStart + 1; pos < c.length; pos++) {
            int type = Character.getType(c[pos]);
            if (type == currentType) {
                continue;
            }
            if (camelCase && type == Character.LOWERCASE_LETTER && currentType == Character.UPPERCASE_LETTER) {
                int newTokenStart = pos - 1;
                if (newTokenStart != tokenStart) {
                    list.add(new String(c, tokenStart, newTokenStart - tokenStart));
                    tokenStart = newTokenStart;
                }
            } else {
                list.add(new String(c, tokenStart, pos - tokenStart));
                tokenStart = pos;
            }
            currentType = type;
        }
        list.add(new String(c, tokenStart, c.length - tokenStart));
        return (String[]) list.toArray(new String[list.size()]);
    }
    
    public static String buildStringBySeperator(String[] inputStrings, String seperator){
    	if(inputStrings == null || seperator == null)
    		return null;
    	StringBuffer sb = new StringBuffer();
    	for(int i = 0; i < inputStrings.length; i++){
    		sb.append(inputStrings[i]);
    		if(i < (inputStrings.length - 1))
    			sb.append(seperator);
    	}
    	return sb.toString();
    }
    
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
             hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
