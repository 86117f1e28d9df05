/*
 * Renders an icon. Its text is the src value, or for "data:image" sources a fixed placeholder
 * wrapped in RichTextHelper's image markers. An IconSpan over that text draws either a decoded
 * base64 bitmap or the icon mapping's resource. The span is added only when style has width and
 * height and attr has src. Sizes and horizontal padding are read in dp and converted to pixels.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.views.dom.HippyStyle;
import com.tencent.sd.views.richtext.IconMapping;
import com.tencent.sd.views.richtext.RichTextHelper;
import com.tencent.sd.views.richtext.span.IconSpan;

import java.util.LinkedList;
import java.util.List;

class IconNode extends AbsTextNode {

  public static final String NODE_TYPE = "icon";


  protected IconNode(Context context) {
    super(context);
  }

  @Override
  public String toString() {
    Object src = attr.get("src");
    if (src == null) {
      return "";
    }
    if (src.toString().startsWith("data:image")) {
      return RichTextHelper.KImgInfoStart + "图片" + RichTextHelper.KImgInfoEnd;
    }
    return src.toString();
  }

  @Override
  protected boolean isInternalNode() {
    // Icons never render children, even if the map has them.
    return false;
  }

  @Override
  protected void updateSpans(SpannableStringBuilder builder, int level) {
    // Without both sizes, or without src, no span is set and the text stays as plain characters.
    if (!style.containsKey("width") || !style.containsKey("height")) {
      return;
    }

    if (!attr.containsKey("src")) {
      return;
    }

    List<Object> spans = new LinkedList<>();

    spans.add(createImgSpan());

    int flags = createSpanFlag(level);
    for (Object span : spans) {
      builder.setSpan(span, 0, builder.length(), flags);
    }
  }

  /**
   * Width, height and paddings default to 0. When no drawable can be made, an empty BitmapDrawable
   * with no bounds is used, so a span is still returned.
   */
  protected ImageSpan createImgSpan() {
    int width = HippyStyle.getInt(style, "width", 0);
    int height = HippyStyle.getInt(style, "height", 0);
    int paddingLeft = HippyStyle.getInt(style, "paddingLeft", 0);
    int paddingRight = HippyStyle.getInt(style, "paddingRight", 0);
    width = (int) PixelUtil.dp2px(width);
    height = (int) PixelUtil.dp2px(height);
    paddingLeft = (int) PixelUtil.dp2px(paddingLeft);
    paddingRight = (int) PixelUtil.dp2px(paddingRight);
    Drawable drawable = null;
    IconMapping iconMapping = RichTextHelper.get().getIconMapping();
    if (attr.containsKey("src")) {
      String iconPath = attr.get("src").toString();
      if (iconPath.startsWith("data:image")) { //从base64中获取图片
        Bitmap bitmap = RichTextHelper.decodeBase64Bitmap(iconPath);
        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
      } else {
        // An id above 0 means the mapping knows this path.
        int resid = iconMapping.resId(iconPath);
        if (resid > 0) {
          drawable = mContext.getResources().getDrawable(resid);
        }
      }

    }
    IconSpan span = null;
    if (drawable != null) {
      // The bounds give the drawn size in pixels.
      drawable.setBounds(0, 0, width, height);
      span = new IconSpan(drawable);
    } else {
      span = new IconSpan(new BitmapDrawable(mContext.getResources()));
    }
    span.setPadding(paddingLeft, paddingRight);
    return span;
  }

  static class IconNodeCreator implements RichTextNodeCreator<IconNode> {

    @Override
    public IconNode createRichTextNode(Context context) {
      return new IconNode(context);
    }
  }
}
