/*
 * Maps a node type string to its creator; four built-in types are registered when the class loads.
 * createRichTextNode looks up the creator, builds the node and fills it from the map. For an
 * unknown type the creator is null, and the resulting exception is swallowed like any other thrown
 * while parsing. The call then returns null and the caller drops that map.
 */
package com.tencent.sd.views.richtext.node;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.tencent.mtt.hippy.common.HippyMap;

import java.util.Map;

public class RichTextNodeManager {

    private static final Map<String, RichTextNodeCreator> registeredTextNodes = new ArrayMap<String, RichTextNodeCreator>();

    static {
        registerTextNode(TextNode.NODE_TYPE, new TextNode.TextNodeCreator());
        registerTextNode(LinkNode.NODE_TYPE, new LinkNode.LinkNodeCreator());
        registerTextNode(IconNode.NODE_TYPE, new IconNode.IconNodeCreator());
        registerTextNode(LinkIconNode.NODE_TYPE, new LinkIconNode.IconNodeCreator());
    }

    /**
     * A later registration for the same type replaces the earlier one.
     */
    public static void registerTextNode(String type, RichTextNodeCreator creator) {
        registeredTextNodes.put(type, creator);
    }

    static AbsTextNode createRichTextNode(Context context, HippyMap hippyMap) {
        AbsTextNode vdomNode = null;
        if (hippyMap != null) {
            try {
                String nodeType = hippyMap.getString(AbsTextNode.TYPE);
                RichTextNodeCreator creator = registeredTextNodes.get(nodeType);
                AbsTextNode createdNode = creator.createRichTextNode(context);
                createdNode.parse(context, hippyMap);
                vdomNode = createdNode;
            } catch (Exception e) {
            }
        }
        return vdomNode;
    }
}
