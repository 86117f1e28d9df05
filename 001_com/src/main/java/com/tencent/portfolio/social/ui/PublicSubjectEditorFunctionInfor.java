/*
 * Holds the editor's feature switches as public flags: forward, topic, at and emoji start enabled,
 * and anonymous starts disabled.
 */
package com.tencent.portfolio.social.ui;

public class PublicSubjectEditorFunctionInfor {
    public boolean forwardEnabled = true;
    public boolean anonymousEnabled = false;

    public boolean topicEnabled = true;
    public boolean atEnabled = true;
    public boolean emojiEnabled = true;
}
