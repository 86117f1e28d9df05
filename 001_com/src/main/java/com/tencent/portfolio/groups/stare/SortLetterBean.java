/*
 * Pairs a stare list item with a sort key built from its name, so items can be ordered by pinyin
 * and names led by non-letters placed last. The constructor computes the key, and setName
 * recomputes it while also renaming the wrapped item, so key and name stay in step.
 */
package com.tencent.portfolio.groups.stare;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 排序支持类，将string转成pinyin,#用来区分不规则的拼音
 * 排序使用这个的compareWith()，内部已经处理了#排序
 */
public class SortLetterBean implements Comparable {
    /**
     * The list adapter in the same package reads this directly.
     */
    StareIndexDotDataBean.DataBean.Bean bean;

    private String sortKey;

    /**
     * This is a raw Comparable, so passing any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        SortLetterBean item = (SortLetterBean)obj;
        return compareWith(item);
    }

    public SortLetterBean(StareIndexDotDataBean.DataBean.Bean item) {
        bean = item;
        sortKey = toSortKey(bean.name);
    }

    /**
     * Whitespace is dropped. Each CJK char becomes its first upper-case toneless pinyin reading,
     * ASCII letters are kept in their own case, and anything else becomes '#'. Example: 'a 1'
     * gives 'a#'. A null or empty name gives '#', and an all-whitespace name gives an empty key.
     */
    public static String toSortKey(String name) {

        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuilder sortKey = new StringBuilder();
        char[] chars = name.toCharArray();
        for (char c : chars) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                String pinyin = "";
                try {
                    String[] strs = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // Polyphonic chars return several readings, and only the first is used; a char
                    // with no reading appends nothing.
                    if (strs != null && strs.length > 0) {
                        pinyin = strs[0];
                    }
                    if (pinyin == null) {
                        pinyin = "";
                    }
                    sortKey.append(pinyin);
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                    sortKey.append(pinyin);
                }
            } else if (Character.toString(c).matches("^[a-zA-Z]*")) {
                sortKey.append(c);
            } else {
                sortKey.append("#");
            }
        }
        return sortKey.toString();
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setName(String name) {
        bean.name = name;
        sortKey = toSortKey(bean.name);
    }

    /**
     * Keys starting with '#' sort after all others; otherwise plain String order applies. For
     * example, '#1' against 'AN' gives 1, and 'AN' against 'BAO' is negative.
     */
    public int compareWith(SortLetterBean comparedSortKey) {
        if (sortKey.startsWith("#") && !comparedSortKey.getSortKey().startsWith("#"))
            return 1;
        if (!sortKey.startsWith("#") && comparedSortKey.getSortKey().startsWith("#"))
            return -1;
        return sortKey.compareTo(comparedSortKey.getSortKey());
    }

}
