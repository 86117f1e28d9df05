/*
 * Makes a clickable icon by adding a LinkSpan, with the optional href and data, next to the icon
 * span. Both cover the icon's text at the same priority. IconNode.updateSpans is not called, so
 * its width, height and src checks are repeated here.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tencent.sd.views.richtext.span.LinkSpan;

import java.util.LinkedList;
import java.util.List;

class LinkIconNode extends IconNode {

  public static final String NODE_TYPE = "linkIcon";

  private LinkIconNode(Context context) {
    super(context);
  }

  @Override
  protected void updateSpans(SpannableStringBuilder builder, int level) {
    if (!style.containsKey("width") || !style.containsKey("height")) {
      return;
    }

    if (!attr.containsKey("src")) {
      return;
    }

    List<Object> spans = new LinkedList<>();

    LinkSpan span = new LinkSpan();
    if (attr.containsKey("href")) {
      span.setURL(attr.get("href").toString());
    }
    if (attr.containsKey("data")) {
      span.setData(attr.get("data"));
    }
    spans.add(span);
    spans.add(createImgSpan());

    int flags = createSpanFlag(level);
    for (Object s : spans) {
      builder.setSpan(s, 0, builder.length(), flags);
    }
  }

  /**
   * Registered in RichTextNodeManager under the "linkIcon" type.
   */
  static class IconNodeCreator implements RichTextNodeCreator<LinkIconNode> {

    @Override
    public LinkIconNode createRichTextNode(Context context) {
      return new LinkIconNode(context);
    }
  }
}
