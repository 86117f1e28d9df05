/*
 * Turns a Hippy array of node maps into one styled Spannable. A node is built for each map through
 * RichTextNodeManager. Its package-private parse copies the style map, keeps the whole map as
 * attr, and builds child nodes from "children" the same way. Each top-level node renders through
 * toSpan at level 1: it appends its own text, then its children's spans at deeper levels if it is
 * internal, then calls updateSpans over the whole range. Priority decreases with depth.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.node.HippyStyleSpan;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.views.dom.HippyStyle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsTextNode {

  /**
   * TYPE picks the node class in RichTextNodeManager, while STYLE and CHILDREN are read in parse.
   */
  public static final String TAG = "tag";
  public static final String TYPE = "type";
  public static final String STYLE = "style";
  public static final String ATTR = "attr";
  public static final String CHILDREN = "children";

  /**
   * 255 fits the 8-bit priority field of span flags, which begins at bit 16.
   */
  private static final int MAX_LEVEL = 255;

  /**
   * A null or empty array gives an empty SpannableString. Otherwise, maps that fail to build are
   * dropped and the rest are concatenated.
   */
  public static Spannable parse(Context context, HippyArray hippyArray) {
    if (hippyArray == null || hippyArray.size() == 0) {
      return new SpannableString("");
    }
    return parse(createNodes(context, hippyArray));
  }

  /**
   * One node per map of the array, in order; maps that are null or of an unknown type are skipped.
   */
  private static List<AbsTextNode> createNodes(Context context, HippyArray hippyArray) {
    List<AbsTextNode> richTextNodes = new ArrayList<>(hippyArray.size());
    for (int i = 0, size = hippyArray.size(); i < size; i++) {
      HippyMap hippyMap = hippyArray.getMap(i);
      if (hippyMap == null) {
        continue;
      }
      AbsTextNode richTextNode = RichTextNodeManager.createRichTextNode(context, hippyMap);
      if (richTextNode == null) {
        continue;
      }
      richTextNodes.add(richTextNode);
    }
    return richTextNodes;
  }

  /**
   * With INCLUSIVE_EXCLUSIVE, text inserted at a span's start is covered but text at its end is
   * not. Example: level 1 gives 254 << 16 combined with that flag.
   */
  public static int createSpanFlag(int level) {
    return Spannable.SPAN_INCLUSIVE_EXCLUSIVE | createPriorityFlag(level);
  }

  /**
   * A copy of the map's style entry; it is empty, not null, once parse has run.
   */
  protected HippyMap style;
  /**
   * The whole node map, read for value, src, href and data.
   */
  protected HippyMap attr;
  /**
   * Null when the map has no children array.
   */
  protected List<AbsTextNode> children;
  protected final Context mContext;

  protected AbsTextNode(Context context) {
    mContext = context;
  }

  /**
   * the inherited subclass is not allowed to override
   */
  private static Spannable parse(List<AbsTextNode> richTextNodes) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (AbsTextNode node : richTextNodes) {
      // Top-level nodes start at level 1, which gives them priority 254.
      Spannable text = node.toSpan(1);
      builder.append(text);
    }
    return builder;
  }

  /**
   * the inherited subclass is not allowed to override
   */
  final void parse(Context context, HippyMap data) {
    style = new HippyMap();
    HippyMap map = data.getMap(STYLE);
    if (map != null) {
      style.pushAll(map);
    }
    attr = data;
    HippyArray array = data.getArray(CHILDREN);
    if (array != null) {
      children = createNodes(context, array);
    }
  }

  /**
   * update views in textviews contains style:
   * color, backgroundColor, fontSize, fontWeight, fontStyle, fontFamily
   * subclass can override this method
   */
  protected void updateSpans(SpannableStringBuilder builder, int level) {
    if (style == null) {
      return;
    }

    List<Object> spans = new LinkedList<>();
    HippyStyleSpan styleSpan = createCustomStyleSpan();
    if (styleSpan != null) {
      spans.add(styleSpan);
    }

    // font size
    if (style.containsKey("fontSize")) {
      // The size is converted from dp to pixels and rounded up to a whole pixel.
      int fontSize = (int) Math.ceil(
          PixelUtil.dp2px(HippyStyle.getFontSize(style, 14.0F)));
      spans.add(new AbsoluteSizeSpan(fontSize));
    }

    // background color
    if (style.containsKey("backgroundColor")) {
      int backgroundColor = HippyStyle.getBackgroundColor(style);
      // A background color of 0 adds no span.
      if (backgroundColor != 0) {
        spans.add(new BackgroundColorSpan(backgroundColor));
      }
    }

    // foreground color
    if (style.containsKey("color")) {
      spans.add(new ForegroundColorSpan(HippyStyle.getTextColor(style)));
    }

    int flags = createSpanFlag(level);
    for (Object span : spans) {
      // Each span covers the whole builder, including the children's text appended before this
      // call.
      builder.setSpan(span, 0, builder.length(), flags);
    }
  }

  /**
   * -1 and null mean "not set". A span is made only if a weight, style or family is present;
   * otherwise null is returned.
   */
  private HippyStyleSpan createCustomStyleSpan() {
    int fontStyle = -1;
    int fontWeight = -1;
    String fontFamily = null;
    if (style.containsKey("fontWeight")) {
      fontWeight = HippyStyle.getFontWeight(style);
    }
    if (style.containsKey("fontStyle")) {
      fontStyle = HippyStyle.getFontStyle(style);
    }
    if (style.containsKey("fontFamily")) {
      fontFamily = HippyStyle.getFontFamily(style);
    }

    if (fontStyle != -1 || fontWeight != -1 || fontFamily != null) {
      return new HippyStyleSpan(fontStyle, fontWeight, fontFamily);
    }
    return null;
  }

  /**
   * This node's text comes first, then its children's, and this node's spans are applied last over
   * the entire range. Example: a link with value "see " and a text child "more" gives "see more",
   * with the link span over all 8 characters.
   */
  private Spannable toSpan(int level) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(toString());
    if (isInternalNode()) {

      if (children != null) {
        for (AbsTextNode child : children) {
          Spannable childText = child.toSpan(level + 1);
          builder.append(childText);
        }
      }
    }

    updateSpans(builder, level);
    return builder;
  }

  /**
   * Example: level 1 gives 254 << 16 and level 255 gives 0. Levels above 255 all get 255 << 16.
   */
  private static int createPriorityFlag(int level) {
    if (level <= MAX_LEVEL) {
      return (MAX_LEVEL - level) << 16;
    }
    return MAX_LEVEL << 16;
  }

  /**
   * The text the node contributes ahead of its children.
   */
  @Override
  public abstract String toString();

  /**
   * When true, toSpan renders the children after this node's text.
   */
  protected abstract boolean isInternalNode();
}
