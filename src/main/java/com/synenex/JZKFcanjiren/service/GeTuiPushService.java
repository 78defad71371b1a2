package com.synenex.JZKFcanjiren.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，PushManager.initialize 时传入（HomeFragActivity.startPush），由个推 SDK 驱动。
 */
public class GeTuiPushService extends PushService {
}
