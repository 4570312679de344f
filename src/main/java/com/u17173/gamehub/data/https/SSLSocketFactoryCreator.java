package com.u17173.gamehub.data.https;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 默认 SSL 工厂。
 */
public class SSLSocketFactoryCreator {

    /**
     * TLS with the platform's default key managers and trust store, so certificates are checked
     * as usual (hostnames are checked separately by TrustHostnameVerifier). Returns null on
     * failure, and EasyHttp then keeps the connection's own factory.
     */
    public static SSLSocketFactory createDefault() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }
}
