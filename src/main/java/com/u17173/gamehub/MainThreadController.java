package com.u17173.gamehub;

/**
 * 主线程任务调度：the same main-thread handler as OG173's.
 */
public class MainThreadController extends com.u17173.overseas.go.MainThreadController {
}
