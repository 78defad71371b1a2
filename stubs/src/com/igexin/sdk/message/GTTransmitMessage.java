// Stand-in for the Getui SDK's GTTransmitMessage (the real SDK is not served): a pass-through push message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String messageId;
    private final String taskId;
    private final byte[] payload;
    private final String clientId;
    private final String pkgName;

    public GTTransmitMessage(String messageId, String taskId, byte[] payload, String clientId, String pkgName) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.payload = payload;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getClientId() {
        return clientId;
    }
}
