/*
 * Exposes rectangles of text and descriptions drawn on a custom view as accessibility virtual
 * views through ExploreByTouchHelper. Nodes are kept twice: a map by id for touch lookups and node
 * population, and an ordered list that sets the order of visible virtual views. Callers add nodes
 * while drawing and then call postRefresh so the root is invalidated on the main thread.
 * clearNodes empties both collections without invalidating.
 */
package com.tencent.portfolio.graphics.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UITestAccessibilityHelper extends ExploreByTouchHelper {

    /**
     * Keyed by each node's generated id. If an id is added twice, only the newer node stays here,
     * while the list keeps both.
     */
    private HashMap<Integer, TextVirtualNode> nodesById = new HashMap<>();
    /**
     * Copy-on-write lets getVisibleVirtualViews iterate a snapshot even if nodes are added during
     * that iteration.
     */
    private CopyOnWriteArrayList<TextVirtualNode> nodeList = new CopyOnWriteArrayList<>();
    private View hostView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UITestAccessibilityHelper(View view) {
        super(view);
        this.hostView = view;
    }

    public void clearNodes(){
        nodesById.clear();
        nodeList.clear();
    }

    /**
     * Posting defers invalidateRoot to the main looper, so this can be called from drawing code or
     * another thread.
     */
    public void postRefresh(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UITestAccessibilityHelper.this.invalidateRoot();
            }
        });
    }

    public void addDescNode(RectF rect, String desc) {
        TextVirtualNode node = new TextVirtualNode();
        node.setDesc(desc);
        // The rect is copied, so later changes the caller makes to its own RectF do not move the
        // node.
        RectF rectInHost = new RectF();
        rectInHost.left = rect.left;
        rectInHost.top = rect.top;
        rectInHost.right = rect.right;
        rectInHost.bottom = rect.bottom;
        node.setRectInParent(rectInHost);

        // Description nodes go to the front of the list, ahead of nodes added with addNode.
        insertNode(node, true);
    }

    public void addNode(TextVirtualNode node) {
        insertNode(node, false);
    }

    public void insertNode(TextVirtualNode node, boolean front) {
        node.generateId();
        nodesById.put(node.getId(), node);

        if (front) {
            nodeList.add(0, node);
        } else {
            nodeList.add(node);
        }
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        // Map iteration order is unspecified, so when rects overlap, any matching node may win.
        for (Map.Entry<Integer, TextVirtualNode> entry : nodesById.entrySet()) {
            if (entry.getValue().isInRect(x, y)) {
                // Integer.hashCode is the integer value itself, so this returns the id.
                return entry.getKey().hashCode();
            }
        }
        return ExploreByTouchHelper.INVALID_ID;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        for (TextVirtualNode node : nodeList) {
            virtualViewIds.add(node.getId());
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        TextVirtualNode virtualNode = nodesById.get(virtualViewId);
        if (virtualNode != null) {
            node.setText(virtualNode.getText());
            Rect rect = new Rect((int) virtualNode.getRectInParent().left, (int) virtualNode.getRectInParent().top,
                    (int) virtualNode.getRectInParent().right, (int) virtualNode.getRectInParent().bottom);
            if (TextUtils.isEmpty(virtualNode.getDesc())) {
                node.setContentDescription(virtualNode.getText());
            } else {
                node.setContentDescription(virtualNode.getDesc());
            }
            node.setBoundsInParent(rect);
        } else {
            node.setBoundsInParent(new Rect(0, 0, 0, 0));
            node.setText("invalidate");
        }
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // No actions are handled, so every action request reports failure.
        return false;
    }
}
