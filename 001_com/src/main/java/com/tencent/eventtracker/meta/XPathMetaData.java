package com.tencent.eventtracker.meta;

import android.text.TextUtils;

import com.tencent.eventtracker.tags.Tag;

import java.util.ArrayList;

/**
 * One configured event: the path key it is filed under, the path itself, the event id it reports
 * and the tags a clicked view must also satisfy.
 */
public class XPathMetaData {
    public String fastKey;
    public String original;
    public String eventId;
    public ArrayList<Tag> tags;

    /**
     * -1 when a tag does not match the link; otherwise the number of tags, so the entry with more
     * conditions met wins.
     */
    public int match(XPathViewLink link) {
        if (tags == null || tags.isEmpty()) {
            return 0;
        }
        for (Tag tag : tags) {
            if (tag == null || !tag.matchesLink(link)) {
                return -1;
            }
        }
        return tags.size();
    }

    /**
     * Same path and the same tags, in any order.
     */
    public boolean isEqualXpath(XPathMetaData other) {
        if (other == null || !TextUtils.equals(fastKey, other.fastKey) || !TextUtils.equals(original, other.original)) {
            return false;
        }
        int size = tags == null ? 0 : tags.size();
        int otherSize = other.tags == null ? 0 : other.tags.size();
        if (size != otherSize) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            boolean found = false;
            for (Tag otherTag : other.tags) {
                if (tags.get(i) != null && tags.get(i).isSameTag(otherTag)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
