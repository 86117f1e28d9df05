/*
 * Turns text into pinyin with pinyin4j. getPinyinWhole maps each character to lower-case,
 * tone-free pinyin, and getPinyinFirstChar upper-cases the first letter of that result. Nothing is
 * kept between calls, and a new output format is built on each call.
 */
package com.tencent.portfolio.common.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {

    /**
     * 获取汉字对应的拼音（第一个字母，大写） 注意：如果该汉字有多个拼音，只返回的其中的一个
     *
     * @param word 要获取拼音的汉字
     * @return 拼音的第一个字母
     */
    public static String getPinyinFirstChar(String word) {
        // Null or empty input comes back as it is, unlike the "#" from getPinyinWhole. For "中国"
        // the whole pinyin is "zhongguo", giving "Z". A word that starts with a digit gives "#",
        // and an all-whitespace word gives an empty string.
        if (TextUtils.isEmpty(word))
            return word;
        String pinyinString = getPinyinWhole(word);
        return !TextUtils.isEmpty(pinyinString) ? pinyinString.substring(0, 1).toUpperCase() : pinyinString;
    }

    /**
     * 获取汉字对应的拼音 注意：如果该汉字有多个拼音，只返回的其中的一个
     * [\u4e00-\u9fa5]是汉字范围，字母原样保留，空白跳过，其他字符替换为#
     *
     * @param word 要获取拼音的汉字
     * @return pinyinString 该汉字的拼音字符串
     */
    public static String getPinyinWhole(String word) {
        if (TextUtils.isEmpty(word))
            return "#";
        char[] chArr = word.toCharArray();
        HanyuPinyinOutputFormat format =
                new HanyuPinyinOutputFormat();
        // Lower-case letters without tone marks or numbers, e.g. "zhong".
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyinString = new StringBuilder();
        for (char ch : chArr) {
            if (Character.isWhitespace(ch)) {
                continue;
            }
            if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
                // The array starts empty, so a format exception leaves no pinyin for this
                // character. A null or empty lookup result also adds nothing, so the character
                // simply drops out.
                String[] strArr = new String[0];
                try {
                    strArr = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                String str = strArr != null && strArr.length > 0 ? strArr[0] : "";
                pinyinString.append(str != null ? str : "");
            } else if (Character.toString(ch).matches("^[a-zA-Z]*")) {
                pinyinString.append(ch);
            } else {
                pinyinString.append("#");
            }
        }
        return pinyinString.toString();
    }

}
