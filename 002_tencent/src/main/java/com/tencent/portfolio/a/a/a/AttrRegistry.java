package com.tencent.portfolio.a.a.a;

import com.tencent.portfolio.a.a.BackgroundAttr;
import com.tencent.portfolio.a.a.ExpandableDividerAttr;
import com.tencent.portfolio.a.a.ImageSrcAttr;
import com.tencent.portfolio.a.a.ListDividerAttr;
import com.tencent.portfolio.a.a.ListSelectorAttr;
import com.tencent.portfolio.a.a.PaintColorAttr;
import com.tencent.portfolio.a.a.ProgressIndicatorAttr;
import com.tencent.portfolio.a.a.TextColorAttr;
import com.tencent.portfolio.a.a.TextHintColorAttr;

import java.util.HashMap;

/**
 * This class is used to collect system  attributes.
 *
 */
public class AttrRegistry {
	
	/**
	 * The key is the name of attribute, value is the obj of attribute, they are both acted 
	 * as a couple to do some action to view properties.
	 * */
	private static HashMap<String, SkinAttribute> attrHandlers = new HashMap<String, SkinAttribute>();
	
	/**
	 * register attrs.
	 * */
	static {
		//support view background attr
		attrHandlers.put("background", new BackgroundAttr());
		//support view textColor attr
		attrHandlers.put("textColor", new TextColorAttr());
		//support ImageView's source attr
		attrHandlers.put("src", new ImageSrcAttr());
		//support ProgressBar's indeterminateDrawable attr
		attrHandlers.put("indeterminateDrawable", new ProgressIndicatorAttr());
		//support ListView's listSelector attr
		attrHandlers.put("listSelector", new ListSelectorAttr());
		//support ListView's divider attr
		attrHandlers.put("divider", new ListDividerAttr());
		//support ExpandableListView's childDivider attr
		attrHandlers.put("childDivider", new ExpandableDividerAttr());
		//support text's textHintColor attr
		attrHandlers.put("textColorHint", new TextHintColorAttr());
		//support paint view set color attr
		attrHandlers.put("setPaintColor", new PaintColorAttr());
	}
	
	/**
	 * Create a attribute object via the param given.
	 * @param name attr name.
	 * @param res the R id of the attr value.
	 * @param typeName the type name of the attr value.
	 * @param entryName the name of the attr value.
	 * @return If the attr is supported, it will return a new instance of the attr or null.
	 * */
	public static SkinAttribute createAttr(String name, int res, String typeName, String entryName) {
		// Attribute names are case-sensitive keys and must match a registered name exactly, e.g.
		// "textColorHint", not "textHintColor".
		SkinAttribute newAttr = null;
		// Fields below are set on whatever copy() returns. copy() must therefore return a distinct
		// object, or the shared registered handler is overwritten for every view.
		if (attrHandlers.containsKey(name)) {
			//generate new attr
			newAttr = attrHandlers.get(name).copy();
		}
		
		// Unknown names yield null; isSupported gives the same answer without creating anything.
		if (null == newAttr) return null;
		//config the new attr.
		newAttr.attrName = name;
		// res, typeName and entryName are stored without any check.
		newAttr.resId = res;
		newAttr.typeName = typeName;
		newAttr.valueName = entryName;
		
		return newAttr;
	}

	/**
	 * whether the attribute is supported
	 * @param attrName the attr name to check.
	 * @return whether the attr is supported, true for supported, false for not supported.
	 * */
	public static boolean isSupported(String attrName) {
		// Membership is fixed when the class loads, because only the static block adds handlers
		// and nothing removes them.
		return attrHandlers.containsKey(attrName);
	}

}
