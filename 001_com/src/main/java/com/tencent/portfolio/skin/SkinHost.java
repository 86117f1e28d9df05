package com.tencent.portfolio.skin;

/**
 * Marks a page (activity or fragment) that follows the skin; a fragment keeps the activity it is
 * attached to as its host when that activity is one.
 */
public interface SkinHost {
}
