/*
 * Renders plain text. It contributes attr's value (empty when absent), renders its children after
 * it, and gets only the base style spans.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class TextNode extends AbsTextNode {

  public static final String NODE_TYPE = "text";

  private TextNode(Context context) {
    super(context);
  }

  @Override
  public String toString() {
    Object value = attr.get("value");
    return value == null ? "" : value.toString();
  }

  @Override
  protected boolean isInternalNode() {
    return true;
  }

  @Override
  protected void updateSpans(SpannableStringBuilder builder, int level) {
    super.updateSpans(builder, level);
  }

  static class TextNodeCreator implements RichTextNodeCreator<TextNode> {

    @Override
    public TextNode createRichTextNode(Context context) {
      return new TextNode(context);
    }
  }
}
