/*
 * Counts input length for word limits: code points 0 to 255 weigh one half, all others weigh one,
 * and the total is rounded up. A separate helper counts ASCII digits.
 */
package com.tencent.portfolio.common.utils;

/**
 * 统计用户输入字数
 */
public class GetStringCountUtil {


    public static int getWordCount(String s)
    {
        // "ab中" gives 2/2 + 2/2 = 2; "a中" gives 0.5 + 1 = 1.5, which rounds up to 2. A null string
        // throws.
        return (int) Math.ceil(getCharCount(s) / 2.0 + getTextCount(s) / 2.0);//一个中文字符算1，一个英文字符算0.5
    }

    /**
     * 获取码点在0-255之间的字符个数
     */
    public static int getCharCount(String s)
    {
        int count = 0;

        // Indexes by char, so a surrogate pair is visited twice; neither visit is in 0-255, so it
        // adds nothing here.
        for(int i=0;i<s.length();i++)
        {
            int tmp = s.codePointAt(i);
            if(tmp>= 0&&tmp<=255)
                count++;
        }

        return count;
    }

    // 获取码点大于255的字符数，每个按2计
    public static int getTextCount(String s)
    {
        int count = 0;
        for(int i=0;i<s.length();i++)
        {
            int tmp = s.codePointAt(i);
            if(tmp>= 0&&tmp<=255)
                continue;
            if(tmp> 0xff)
                count += 2;
            // A supplementary code point such as an emoji is read whole at its high surrogate and
            // counted once as 2, and its low surrogate is then skipped.
            if(Character.isSupplementaryCodePoint(tmp))
                i++;
        }
        return count;
    }

    // 获取数字0-9的个数
    public static int getNumCount(String s)
    {
        int count = 0;

        for(int i=0;i<s.length();i++)
        {
            if(s.charAt(i)>='0'&&s.charAt(i)<='9')
                count++;
        }
        return count;
    }


}
