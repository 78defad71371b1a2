package com.synenex.JZKFcanjiren.Bean;

/**
 * EventBus 消息。type 区分事件（如 1 登录成功、3 退出登录、4096 定位完成），message 为说明文字。
 */
public class MessageEvent {
    private String message;
    private int type;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
