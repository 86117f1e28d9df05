/*
 * Renders a link. Its text is attr's value (empty when absent), and its children follow that text.
 * A LinkSpan with the optional href and data is added over the whole range, on top of the base
 * style spans.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tencent.sd.views.richtext.span.LinkSpan;

class LinkNode extends AbsTextNode {

  public static final String NODE_TYPE = "link";

  private LinkNode(Context context) {
    super(context);
  }

  @Override
  public String toString() {
    Object value = attr.get("value");
    return value == null ? "" : value.toString();
  }

  @Override
  protected void updateSpans(SpannableStringBuilder builder, int level) {
    super.updateSpans(builder, level);
    if (attr == null) {
      return;
    }
    LinkSpan span = new LinkSpan();
    if (attr.containsKey("href")) {
      span.setURL(attr.get("href").toString());
    }
    if (attr.containsKey("data")) {
      span.setData(attr.get("data"));
    }
    // Same priority as this node's style spans, so an enclosing node's spans rank below it.
    builder.setSpan(span, 0, builder.length(), createSpanFlag(level));
  }

  @Override
  protected boolean isInternalNode() {
    return true;
  }

  static class LinkNodeCreator implements RichTextNodeCreator<LinkNode> {

    @Override
    public LinkNode createRichTextNode(Context context) {
      return new LinkNode(context);
    }
  }
}
