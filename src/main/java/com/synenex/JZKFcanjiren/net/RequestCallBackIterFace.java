/*
 * Receives a finished task through one of five outcomes. The task itself carries the response text
 * and the retry count.
 */
package com.synenex.JZKFcanjiren.net;

public interface RequestCallBackIterFace {
    void onResponseSuc(NewHYTask task);//成功

    void onResponseErr(NewHYTask task);//有错误，不一定是网络连接错误，应用业务错误

    void onConnectSocketTimeout(NewHYTask task);//网络连接超时

    void onResponseBigData(NewHYTask task);//返回包过大

    void onResponseCanceld(NewHYTask task);//主动取消时的返回
}
