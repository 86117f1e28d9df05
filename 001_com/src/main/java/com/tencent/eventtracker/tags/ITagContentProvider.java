/*
 * Exposes one no-argument method that returns a string, whose content implementations decide.
 */
package com.tencent.eventtracker.tags;

public interface ITagContentProvider {
    String getTagContent();
}
