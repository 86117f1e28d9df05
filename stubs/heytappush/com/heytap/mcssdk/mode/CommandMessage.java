// Stand-in for the OPPO (HeyTap) push SDK's CommandMessage: the message's content.
package com.heytap.mcssdk.mode;

public class CommandMessage {
    private String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
