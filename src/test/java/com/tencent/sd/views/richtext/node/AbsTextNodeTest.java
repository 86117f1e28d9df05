/*
 * Builds rich-text node lists as maps with a type and an optional value, and checks the text that
 * parse produces. A link node's children are expected to render after its own value. An icon with
 * no src is expected to be skipped without dropping the text around it.
 */
package com.tencent.sd.views.richtext.node;

import static org.junit.Assert.assertEquals;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsTextNodeTest {

    /**
     * Builds one node map; a null value leaves the value key out entirely instead of storing null.
     */
    private static HippyMap node(String type, String value) {
        HippyMap map = new HippyMap();
        map.pushString("type", type);
        if (value != null) {
            map.pushString("value", value);
        }
        return map;
    }

    @Test
    public void linkChildrenAreRendered() {
        HippyArray children = new HippyArray();
        children.pushMap(node("text", "b"));
        HippyMap link = node("link", "a");
        link.pushArray("children", children);
        HippyArray array = new HippyArray();
        array.pushMap(link);

        // The link's own value a comes first and then its child's b, which gives ab.
        assertEquals("ab", AbsTextNode.parse(RuntimeEnvironment.getApplication(), array).toString());
    }

    @Test
    public void iconWithoutSrcKeepsTheRest() {
        HippyArray array = new HippyArray();
        array.pushMap(node("text", "x"));
        array.pushMap(node("icon", null));
        array.pushMap(node("text", "y"));

        // x and y are kept on either side of the icon without a src, so the result is xy with
        // nothing between them.
        assertEquals("xy", AbsTextNode.parse(RuntimeEnvironment.getApplication(), array).toString());
    }
}
