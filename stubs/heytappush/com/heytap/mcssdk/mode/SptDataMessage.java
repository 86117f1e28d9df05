// Stand-in for the OPPO (HeyTap) push SDK's SptDataMessage: the message's content.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
