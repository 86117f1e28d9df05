/*
 * Shrinks a TextView's text size until the text's measured width fits maxWidth.
 */
package com.tencent.portfolio.common.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextFitter {
	
	public static void fitTextSize(TextView tv, float maxWidth, String text, int startSize){
		if( tv==null || text==null || startSize<=1 ){
			return;
		}
		
		tv.setText(text);
		
		Paint paint = tv.getPaint();
		// If nothing fits, it stops at size 1; a maxWidth of 0 or less leaves the size unchanged.
		for(int size=startSize; size>0 && maxWidth>0; size--){
			tv.setTextSize(size);
			float fontWidth = paint.measureText(text);
			if( fontWidth<=maxWidth )
				return;
		}		
	}

}
