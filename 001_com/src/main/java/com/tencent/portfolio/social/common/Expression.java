/*
 * Maps bracketed face tags to drawable resources and groups them into the pages the face keyboard
 * shows. M_EXPRESSIONS holds five pages of 21 tags, each ending with the delete tag "[删除]". The
 * static block fills mExpressMap with one entry per tag, so every tag on a page has a resource.
 * The lookups, whether static or on an instance holding one tag, return 0 for null, empty or
 * unknown text, and getExpressionsOnePage hands one page row to the keyboard adapter.
 */
package com.tencent.portfolio.social.common;

import com.tencent.tpwidget.R;

import java.io.Serializable;
import java.util.HashMap;

public class Expression implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable for as long as the class keeps this value.
	 */
	static final long serialVersionUID = -9072701187805356538L;
	private String mExpDescriptionStr;
    /**
     * Each page holds twenty faces plus the delete key, so five pages hold the 100 faces.
     */
    public static final int EXPRESSION_COUNT_EACH_PAGE = 21;
    public static final int TOTAL_COUNT_OF_VIEWPAGES = 5;

	public Expression(String expDescriptionStr){
		mExpDescriptionStr = expDescriptionStr;		
	}
	
	/**
	 * Matches only whole bracketed keys: "[微笑]" is true, while "微笑" and "[微笑] " are false. The
	 * delete tag "[删除]" also counts as an expression.
	 */
	public static boolean isExpression(String expDescriptionStr){
        return expDescriptionStr != null && expDescriptionStr.length() != 0 && mExpressMap.containsKey(expDescriptionStr);
	}
	
	public int getExpressionResId(){
        // 0 serves as the no-resource result, since Android never assigns 0 as a resource id.
        if(mExpDescriptionStr == null || mExpDescriptionStr.length() == 0 || !mExpressMap.containsKey(mExpDescriptionStr)){
			return 0;
		}else{
			return mExpressMap.get(mExpDescriptionStr); 
		}
	}
	
	/**
	 * Same lookup as the instance method, but for any given tag; callers should test for 0 before
	 * using the result as a drawable.
	 */
	public static int getExpressionResId(String expDescriptionStr){
        if(expDescriptionStr == null || expDescriptionStr.length() == 0 || !mExpressMap.containsKey(expDescriptionStr)){
			return 0;
		}else{
			return mExpressMap.get(expDescriptionStr); 
		}		
	}
	
	/**
	 * Row p is page p. For column c below 20 the face drawable is number 20p + c + 1; for example,
	 * page 2, column 3, "[糗大了]", maps to circle_exp_044. Column 20 is always the delete tag.
	 */
	public static final String M_EXPRESSIONS[][] = {	
		{"[微笑]","[撇嘴]","[色]","[发呆]","[得意]","[流泪]","[害羞]","[闭嘴]","[睡]","[大哭]","[尴尬]","[发怒]","[调皮]","[呲牙]","[惊讶]","[难过]","[酷]","[冷汗]","[抓狂]","[吐]","[删除]"},//21
		{"[偷笑]","[愉快]","[白眼]","[傲慢]","[饥饿]","[困]","[惊恐]","[流汗]","[憨笑]","[悠闲]","[奋斗]","[咒骂]","[疑问]","[嘘]","[晕]","[疯了]","[衰]","[骷髅]","[敲打]","[再见]","[删除]"},
   	    {"[擦汗]","[抠鼻]","[鼓掌]","[糗大了]","[坏笑]","[左哼哼]","[右哼哼]","[哈欠]","[鄙视]","[委屈]","[快哭了]","[阴险]","[亲亲]","[吓]","[可怜]","[菜刀]","[西瓜]","[啤酒]","[篮球]","[乒乓]","[删除]"},
   	    {"[咖啡]","[饭]","[猪头]","[玫瑰]","[凋谢]","[嘴唇]","[爱心]","[心碎]","[蛋糕]","[闪电]","[炸弹]","[刀]","[足球]","[瓢虫]","[便便]","[月亮]","[太阳]","[礼物]","[拥抱]","[强]","[删除]"},
	   	{"[弱]","[握手]","[胜利]","[抱拳]","[勾引]","[拳头]","[差劲]","[爱你]","[NO]","[OK]","[爱情]","[飞吻]","[跳跳]","[发抖]","[怄火]","[转圈]","[磕头]","[回头]","[跳绳]","[投降]","[删除]"}
	};   
	
	public static final HashMap<String,Integer> mExpressMap;
	
	static{
		// Filled through an instance initializer of an anonymous HashMap subclass. It holds 101
		// keys: the 100 faces in page order, plus "[删除]" mapped to the keyboard delete drawable
		// rather than to a face.
		mExpressMap = new HashMap<String,Integer>() {
			{
				put("[微笑]",R.drawable.circle_exp_001);
				put("[撇嘴]",R.drawable.circle_exp_002);
				put("[色]",R.drawable.circle_exp_003);
				put("[发呆]",R.drawable.circle_exp_004);
				put("[得意]",R.drawable.circle_exp_005);
				put("[流泪]",R.drawable.circle_exp_006);
				put("[害羞]",R.drawable.circle_exp_007);
				put("[闭嘴]",R.drawable.circle_exp_008);
				put("[睡]",R.drawable.circle_exp_009);
				put("[大哭]",R.drawable.circle_exp_010);
				put("[尴尬]",R.drawable.circle_exp_011);
				put("[发怒]",R.drawable.circle_exp_012);
				put("[调皮]",R.drawable.circle_exp_013);
				put("[呲牙]",R.drawable.circle_exp_014);
				put("[惊讶]",R.drawable.circle_exp_015);
				put("[难过]",R.drawable.circle_exp_016);
				put("[酷]",R.drawable.circle_exp_017);
				put("[冷汗]",R.drawable.circle_exp_018);
				put("[抓狂]",R.drawable.circle_exp_019);
				put("[吐]",R.drawable.circle_exp_020);
				
				put("[偷笑]",R.drawable.circle_exp_021);
				put("[愉快]",R.drawable.circle_exp_022);
				put("[白眼]",R.drawable.circle_exp_023);
				put("[傲慢]",R.drawable.circle_exp_024);
				put("[饥饿]",R.drawable.circle_exp_025);
				put("[困]",R.drawable.circle_exp_026);
				put("[惊恐]",R.drawable.circle_exp_027);
				put("[流汗]",R.drawable.circle_exp_028);
				put("[憨笑]",R.drawable.circle_exp_029);
				put("[悠闲]",R.drawable.circle_exp_030);
				put("[奋斗]",R.drawable.circle_exp_031);
				put("[咒骂]",R.drawable.circle_exp_032);
				put("[疑问]",R.drawable.circle_exp_033);
				put("[嘘]",R.drawable.circle_exp_034);
				put("[晕]",R.drawable.circle_exp_035);
				put("[疯了]",R.drawable.circle_exp_036);
				put("[衰]",R.drawable.circle_exp_037);
				put("[骷髅]",R.drawable.circle_exp_038);
				put("[敲打]",R.drawable.circle_exp_039);
				put("[再见]",R.drawable.circle_exp_040);
			
				put("[擦汗]",R.drawable.circle_exp_041);
				put("[抠鼻]",R.drawable.circle_exp_042);
				put("[鼓掌]",R.drawable.circle_exp_043);
				put("[糗大了]",R.drawable.circle_exp_044);
				put("[坏笑]",R.drawable.circle_exp_045);
				put("[左哼哼]",R.drawable.circle_exp_046);
				put("[右哼哼]",R.drawable.circle_exp_047);
				put("[哈欠]",R.drawable.circle_exp_048);
				put("[鄙视]",R.drawable.circle_exp_049);
				put("[委屈]",R.drawable.circle_exp_050);
				put("[快哭了]",R.drawable.circle_exp_051);
				put("[阴险]",R.drawable.circle_exp_052);
				put("[亲亲]",R.drawable.circle_exp_053);
				put("[吓]",R.drawable.circle_exp_054);
				put("[可怜]",R.drawable.circle_exp_055);
				put("[菜刀]",R.drawable.circle_exp_056);		
				put("[西瓜]",R.drawable.circle_exp_057);
				put("[啤酒]",R.drawable.circle_exp_058);
				put("[篮球]",R.drawable.circle_exp_059);
				put("[乒乓]",R.drawable.circle_exp_060);
				
				put("[咖啡]",R.drawable.circle_exp_061);
				put("[饭]",R.drawable.circle_exp_062);
				put("[猪头]",R.drawable.circle_exp_063);
				put("[玫瑰]",R.drawable.circle_exp_064);
				put("[凋谢]",R.drawable.circle_exp_065);
				put("[嘴唇]",R.drawable.circle_exp_066);		
				put("[爱心]",R.drawable.circle_exp_067);
				put("[心碎]",R.drawable.circle_exp_068);
				put("[蛋糕]",R.drawable.circle_exp_069);
				put("[闪电]",R.drawable.circle_exp_070);
				put("[炸弹]",R.drawable.circle_exp_071);
				put("[刀]",R.drawable.circle_exp_072);
				put("[足球]",R.drawable.circle_exp_073);
				put("[瓢虫]",R.drawable.circle_exp_074);
				put("[便便]",R.drawable.circle_exp_075);
				put("[月亮]",R.drawable.circle_exp_076);		
				put("[太阳]",R.drawable.circle_exp_077);						
				put("[礼物]",R.drawable.circle_exp_078);
				put("[拥抱]",R.drawable.circle_exp_079);
				put("[强]",R.drawable.circle_exp_080);
				
				put("[弱]",R.drawable.circle_exp_081);
				put("[握手]",R.drawable.circle_exp_082);
				put("[胜利]",R.drawable.circle_exp_083);
				put("[抱拳]",R.drawable.circle_exp_084);
				put("[勾引]",R.drawable.circle_exp_085);		
				put("[拳头]",R.drawable.circle_exp_086);
				put("[差劲]",R.drawable.circle_exp_087);
				put("[爱你]",R.drawable.circle_exp_088);
				put("[NO]",R.drawable.circle_exp_089);
				put("[OK]",R.drawable.circle_exp_090);
				put("[爱情]",R.drawable.circle_exp_091);
				put("[飞吻]",R.drawable.circle_exp_092);
				put("[跳跳]",R.drawable.circle_exp_093);
				put("[发抖]",R.drawable.circle_exp_094);
				put("[怄火]",R.drawable.circle_exp_095);
				put("[转圈]",R.drawable.circle_exp_096);		
				put("[磕头]",R.drawable.circle_exp_097);						
				put("[回头]",R.drawable.circle_exp_098);
				put("[跳绳]",R.drawable.circle_exp_099);
				put("[投降]",R.drawable.circle_exp_100);
				put("[删除]",R.drawable.circle_customkeyboarddelete);
			}
		};
	}
	
	public static String[] getExpressionsOnePage(int index){
		// Out-of-range indexes, such as -1 or 5, fall back to page 0. The returned array is the
		// row stored in M_EXPRESSIONS itself, so writes to it change that page for all callers.
		if(index < 0 || index > 4){
			return M_EXPRESSIONS[0];
		}else{
			return M_EXPRESSIONS[index];
		}
	}	
}
