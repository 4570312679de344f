package com.u17173.http;

/**
 * 回调所在线程。MAIN_THIREAD (spelled as its callers spell it) posts to the main thread;
 * CHILD_THREAD runs the callback on the pool thread that did the request.
 */
public enum ResponseCallBackThread {
    /**
     * Keep this spelling. Renaming the constant breaks every caller that names it.
     */
    MAIN_THIREAD,
    CHILD_THREAD
}
