/*
 * This SDK's own signer interface, written from its callers (SignInterceptor, HeaderInterceptor,
 * EasyG173Lib) in place of the missing project class com.u17173.game.solib.G173Lib.
 */
package com.u17173.game.solib;

/**
 * 请求签名
 */
public interface G173Lib {

    /**
     * 请求参数签名
     *
     * @param env         environment code of the caller's config
     * @param path        request path relative to the base URL
     * @param paramString the sorted key+value string of the request params
     * @param secret      app secret
     */
    String sign(int env, String path, String paramString, String secret);

    /**
     * User-Agent 签名; input is the user agent followed by the timestamp.
     */
    String signUa(int env, String input);
}
