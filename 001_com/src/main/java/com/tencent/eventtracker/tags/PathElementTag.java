/*
 * Finds its view through the link's element list by xpath id rather than through the link's target
 * view, then applies SimpleTag's custom-tag string match to that element's target.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;

import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.meta.XpathViewElement;

public class PathElementTag extends SimpleTag {
    public String xpathId;

    @Override
    public boolean matchesLink(XPathViewLink link) {
        // An empty or null id never matches.
        if (TextUtils.isEmpty(xpathId)) {
            return false;
        }
        for (XpathViewElement ele : link.elements) {
            if (xpathId.equals(ele.xPathId)) {
                boolean match = matchesView(ele.target);
                // Example: with two elements carrying "cl:x", a miss on the first goes on to try
                // the second. For an id like "btn", the first element with that id decides the
                // result.
                if (match || !xpathId.startsWith("cl:")) { // "cl:" ids keep searching on a miss
                    return match;
                }
            }
        }
        return false;
    }
}
