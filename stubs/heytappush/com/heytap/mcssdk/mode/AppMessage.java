// Stand-in for the OPPO (HeyTap) push SDK's AppMessage: the message's content.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
