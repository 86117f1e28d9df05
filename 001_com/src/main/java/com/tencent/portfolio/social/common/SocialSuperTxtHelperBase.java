/*
 * Static helpers for the social rich-text format. Text fragments are wrapped in marker tags built
 * from single characters with fixed codes, and tagged pieces are turned into SpannableStrings for
 * display. wrapAtMarkup and unwrapAtMarkup add and strip the mention tags. The create*Span methods
 * build either an icon span, a bold colored title, or a plain string with a resource label in
 * front. parseSpanData splits a wrapped, comma-separated data block into up to six fields. The
 * static fields near the top are class-wide, so any change to them is seen by every caller and
 * subclass.
 */
package com.tencent.portfolio.social.common;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.function_EditorModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResourceUtil;

import java.net.URLDecoder;

public class SocialSuperTxtHelperBase
{
	// 成员变量
	protected static final String separatorChar = Character.toString((char) 30);
	/**
	 * Topic tags wrap a name in the code-30 character plus a bracket on each side, and mention
	 * tags do the same with a caret, so each tag is two characters long.
	 */
	protected static final String topicStartTag = separatorChar + "[";
	protected static final String topicEndTag = "]" + separatorChar;
	protected static final String atStartTag = separatorChar + "^";
	protected static final String atEndTag = "^" + separatorChar;
	/**
	 * The field separator is the character with code 28; the type tags below wrap a type between
	 * it and angle brackets.
	 */
	protected static final String fieldSeparatorChar = Character.toString((char) 28);

    protected static final String typeStartTag = fieldSeparatorChar + "<";// 类型
    protected static final String typeEndTag = ">" + fieldSeparatorChar;

	/**
	 * parseSpanData strips exactly one of these from each end of a data block.
	 */
	protected static final String dataWrapperChar = Character.toString((char) 1); //数据标识符

	/**
	 * Computed once, when the class loads, from 20 dp through JarEnv.dip2pix.
	 */
	protected static int iconSizePx = JarEnv.dip2pix(20.0f);



	protected static int highlightColor = 0xFF56616F;

  	protected static boolean isReadOnly = false;


	/**
	 * Both start at -1 and are static, so they are shared by every caller and subclass.
	 */
	protected static int selectionStart = -1;
	protected static int selectionEnd = -1;

	protected static String pendingText = null;

    public static class TopicItem
    {
        public String topicName;
        public String topicCode;
    }

    public static class SocialSuperTxtData
    {
        public String content = "";
        public int type = 0;
    }


    /**
     * wrap up with AT meta-tagged characters
     */
	public static String wrapAtMarkup(String from)
	{
		// A null input gives an empty string, not the bare tags.
		StringBuilder retInfo = new StringBuilder();
		if(from!= null)
        {
            retInfo.append(atStartTag);
            retInfo.append(from);
            retInfo.append(atEndTag);
		}

		return retInfo.toString();
	}

	/**
	 * clip AT meta-tagged characters
	 */
    protected static String unwrapAtMarkup(String string)
	{
		// Only the start tag is checked, and two characters are cut from each end because each
		// mention tag is two characters long. Example: wrapAtMarkup("bob") gives a 7-character
		// string, and substring(2, 5) returns "bob".
		if(string != null && string.startsWith(atStartTag))
		{
			return string.substring(2, string.length() - 2);
		}
		else
			return string;
    }

	public static SpannableString createForwardIconSpan(int verticalAlign)
	{
        // The icon is sized from two dimension resources, not from iconSizePx.
        Drawable imgDraw = PConfigurationCore.sApplicationContext.getResources().getDrawable(R.drawable.full_editor_content_zhuanfa_icon);
        imgDraw.setBounds(0, 0, JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.circle_timeline_insert_zhuanfa_icon_width)
        ,JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.circle_timeline_insert_zhuanfa_icon_height));
		SocialTextImgSpan imgSpan = new SocialTextImgSpan(imgDraw, verticalAlign, "", 100000.0f, 0);
		// The placeholder text only carries the image span, which covers all four of its
		// characters.
		SpannableString spannableStr = new SpannableString("temp");
		spannableStr.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStr;
	}

	protected static SpannableString createTitleSpan(String txtContent)
	{
		// Null or empty input becomes an empty string, so both spans are set over a zero-length
		// range.
		if (TextUtils.isEmpty(txtContent))
        {
			txtContent = "";
		}
		SpannableString spanContent = new SpannableString(txtContent);
		spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0,
				txtContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanContent.setSpan(
				new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.fulleditor_zhuanfa_content_title_color)), 0,
				txtContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanContent;
	}

	public static SpannableString createKlineSpan(String klineCode, String klineName, int colorHLTxt)
    {
        if(!TextUtils.isEmpty(klineCode) && !TextUtils.isEmpty(klineName))
        {
            // The suffix is the first two characters of the code in upper case, so a code shorter
            // than two characters throws here. Example: name "Foo" and code "ab123" give the kline
            // label followed by "Foo.AB".
            String typeString = klineCode.substring(0, 2).toUpperCase();
            String shl = klineName + "." + typeString;
            return new SpannableString(ResourceUtil.getString(R.string.kline) + shl);

        }
        else
        {
            return null;
        }
	}

	public static SpannableString createTopicSpan(String topicName, int colorHLTxt)
	{
        // Each of these span builders returns null for empty input; otherwise it puts a resource
        // label in front of the text and applies no styling.
        if(TextUtils.isEmpty(topicName))
        {
            return null;
        }
		String shl = topicName;
        return new SpannableString(ResourceUtil.getString(R.string.topic_tiny) + shl);
	}

	public static SpannableString createAtSpan(String strUserName, int colorHLTxt)
	{
        if(TextUtils.isEmpty(strUserName))
        {
            return null;
        }
		String shl = strUserName;
        return new SpannableString(ResourceUtil.getString(R.string.at) + shl);
	}

	public static SpannableString createStrategySpan(String title, int colorHLTxt)
	{
        if(TextUtils.isEmpty(title))
        {
            return null;
        }
		String shl = title;
        return new SpannableString(ResourceUtil.getString(R.string.strategy) + shl);
	}

	public static SpannableString createLinkSpan(String title, int colorHLTxt)
	{
        if(TextUtils.isEmpty(title))
        {
            return null;
        }
		String shl = title;
        return new SpannableString(ResourceUtil.getString(R.string.link) + shl);
	}

	public static SpannableString createLiveSpan(String title, int colorHLTxt)
	{
        if(TextUtils.isEmpty(title))
        {
            return null;
        }
		String shl = title;
        return new SpannableString(ResourceUtil.getString(R.string.live) + shl);
	}



	protected static String[] parseSpanData(String spanText)
	{
        // There are always six slots, and any field the input lacks stays null.
        String[] resultData = new String[6];
		try
		{
			// Throws for null or too-short input; the catch below logs it and returns the array as
			// filled so far.
			String spanInfo = spanText.substring(dataWrapperChar.length(),
					spanText.length() - dataWrapperChar.length());
			String []strArr = spanInfo.split(",");
            // Only the second field is URL-decoded. The first two fields are kept only when there
            // are at least two, so a one-field block gives all nulls. Example: wrapper +
            // "7,x%2Cy,z" + wrapper gives "7", "x,y", "z" and three nulls; because decoding
            // happens after the split, an encoded comma can sit inside a field.
            if(strArr.length >= 2)
            {
                strArr[1] = URLDecoder.decode(strArr[1]);
                resultData[0] = strArr[0];
                resultData[1] = strArr[1];
            }
            if(strArr.length >= 3)
            {
                resultData[2] = strArr[2];
            }
            if(strArr.length >= 4)
            {
                resultData[3] = strArr[3];
            }

            if(strArr.length >= 5)
            {
                resultData[4] = strArr[4];
            }
            // Any field after the sixth is dropped.
            if(strArr.length >= 6)
            {
                resultData[5] = strArr[5];
            }
		}
		catch (Exception e)
		{
            QLog.e(e.getMessage());
		}
		return resultData;
	}
}
