package com.u17173.gamehub.data.https;

/**
 * 默认 SSL 工厂：the same as OG173's, the platform's default trust.
 */
public class SSLSocketFactoryCreator extends com.u17173.overseas.go.data.https.SSLSocketFactoryCreator {
}
