/*
 * Holds a message's text and its flagged mark on top of Info, both public and set by plain
 * setters.
 */
package cn.com.welvinor.dau.dao;

public class MATMessage extends Info{

    public String content;
    public boolean flagged;

    public MATMessage() {

    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
