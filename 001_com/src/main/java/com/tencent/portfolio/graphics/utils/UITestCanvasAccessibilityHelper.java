/*
 * Builds virtual nodes from text draw calls by estimating each string's bounds from the draw
 * origin, the paint's font metrics and its measured width. The nodes are then handed to the
 * accessibility helper. Whole-string draws produce a node at once. Span draws are stitched into
 * one pending node that begins at start 0 and is added when a span reaches the end of the text.
 */
package com.tencent.portfolio.graphics.utils;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.tencent.portfolio.common.AppRunningStatus;

/**
 * Turns draw calls into virtual nodes, but only while AppRunningStatus.isInDorraVia() is true;
 * otherwise every method does nothing.
 */
public class UITestCanvasAccessibilityHelper {

    private UITestAccessibilityHelper testHelper;
    /**
     * Shared by both span methods, it carries the node being assembled from one call to the next.
     */
    private TextVirtualNode pendingNode;

    /**
     * Leaves testHelper null, so each record method does nothing.
     */
    public UITestCanvasAccessibilityHelper() {
    }

    public UITestCanvasAccessibilityHelper(UITestAccessibilityHelper testHelper) {
        this.testHelper = testHelper;
    }

    public void clearNodes(){
        if (AppRunningStatus.isInDorraVia() && null != testHelper) {
            testHelper.clearNodes();
        }
    }

    public void recordText(String text, float x, float y, Paint paint) {
        if (AppRunningStatus.isInDorraVia() && !TextUtils.isEmpty(text) && testHelper != null) {
            TextVirtualNode node = new TextVirtualNode();
            node.setText(text.toString());
            RectF rect = new RectF();
            rect.left = x;
            // y is the baseline and font-metrics top is negative. With y=100, top=-20 and
            // bottom=5, the rect spans 80 to 105.
            rect.top = y + paint.getFontMetrics().top;
            rect.right = x + paint.measureText(text, 0, text.length());
            rect.bottom = y + paint.getFontMetrics().bottom;
            node.setRectInParent(rect);
            testHelper.addNode(node);
        }
    }

    public void recordTextSpan(String text, int start, int end, float x, float y, Paint paint) {
        if (AppRunningStatus.isInDorraVia() && !TextUtils.isEmpty(text) && testHelper != null) {
            // A span starting at 0 always begins a new pending node and discards any unfinished
            // one.
            if (start == 0) {
                pendingNode = new TextVirtualNode();
                pendingNode.setText(text.toString());
                RectF rect = new RectF();
                rect.left = x;
                rect.top = y + paint.getFontMetrics().top;
                rect.right = x + paint.measureText(text, start, end);
                rect.bottom = y + paint.getFontMetrics().bottom;
                pendingNode.setRectInParent(rect);
            }

            // Spans of other text that do not start at 0 are ignored, so they do not extend this
            // node.
            if (pendingNode != null && text.equals(pendingNode.getText())) {
                // Intermediate spans widen the rect to the farthest right edge seen so far and
                // move its bottom to the current line, so a later span drawn lower grows the rect
                // downward.
                if (end < text.length()) {
                    RectF rect = pendingNode.getRectInParent();
                    rect.right = Math.max(rect.right, x + paint.measureText(text, start, end));
                    rect.bottom = y + paint.getFontMetrics().bottom;
                } else if (end == text.length()) {
                    // A single call covering the whole string creates the node and adds it in one
                    // pass.
                    testHelper.addNode(pendingNode);
                }
            }
        }
    }

    public void recordSequenceSpan(CharSequence text, int start, int end, float x, float y, Paint paint) {
        if (AppRunningStatus.isInDorraVia() && !TextUtils.isEmpty(text) && testHelper != null) {
            if (start == 0) {
                pendingNode = new TextVirtualNode();
                pendingNode.setText(text.toString());
                RectF rect = new RectF();
                rect.left = x;
                rect.top = y + paint.getFontMetrics().top;
                rect.right = x + paint.measureText(text, start, end);
                rect.bottom = y + paint.getFontMetrics().bottom;
                pendingNode.setRectInParent(rect);
            }

            // TextUtils.equals compares characters, so a CharSequence matches the String stored
            // from its toString.
            if (pendingNode != null && TextUtils.equals(text, pendingNode.getText())) {
                if (end < text.length()) {
                    RectF rect = pendingNode.getRectInParent();
                    rect.right = Math.max(rect.right, x + paint.measureText(text, start, end));
                    rect.bottom = y + paint.getFontMetrics().bottom;
                } else if (end == text.length()) {
                    testHelper.addNode(pendingNode);
                }
            }
        }
    }

    public void recordDescRect(RectF rect, String desc) {
        recordNode(rect, null, desc);
    }

    public void recordTextRect(RectF rect, String text) {
        recordNode(rect, text, null);
    }

    public void recordNode(RectF rect, String text, String desc) {
        // Either text or desc must be non-empty. The rect is stored as passed, not copied.
        if (AppRunningStatus.isInDorraVia() && (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(desc)) && testHelper != null) {
            TextVirtualNode node = new TextVirtualNode();
            node.setText(text);
            node.setDesc(desc);
            node.setRectInParent(rect);
            testHelper.addNode(node);
        }
    }
}
