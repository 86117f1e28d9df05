/*
 * Bundles a subject with a page of its comments, a total count and an index.
 */
package com.tencent.portfolio.social.data;

import java.util.ArrayList;

public class LongTextCommentsInfo {
    public ArrayList<Comment> comments;
    public Subject subject;
    public int totalCount;
    public int index;

    public LongTextCommentsInfo() {
    }
}
