/*
 * Resolves each of the attribute's color ids through ResourceColors and hands the resulting list,
 * in the same order, to a ColorPaintView. Views of any other type are left unchanged.
 */
package com.tencent.portfolio.a.a;

import android.view.View;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.resource.ResourceColors;
import com.tencent.portfolio.skin.attr.base.ColorPaintView;

import java.util.ArrayList;
import java.util.List;

public class PaintColorAttr extends SkinAttribute {

	@Override
	protected void applyTo(View view) {
		if ((view instanceof ColorPaintView)) {
			List<Integer> colors = new ArrayList<Integer>();
			for (Integer colorId : this.colorIds) {
				colors.add(ResourceColors.getColor(colorId.intValue()));
			}
			ColorPaintView cpv = (ColorPaintView)view;
			cpv.setPaintColor(colors);
		}

	}

}
