// Stand-in for the Getui SDK's GTCmdMessage (the real SDK is not served): the result of a command sent to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;
    private final String clientId;

    public GTCmdMessage(int action, String clientId) {
        this.action = action;
        this.clientId = clientId;
    }

    public int getAction() {
        return action;
    }

    public String getClientId() {
        return clientId;
    }
}
