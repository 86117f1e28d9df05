/*
 * Makes an empty node of one type, which parse then fills from its map.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;

public interface RichTextNodeCreator<T extends AbsTextNode> {

  T createRichTextNode(Context context);
}
