/*
 * Accepts a TLS connection only when the hostname exactly equals one of the listed hosts, using a
 * case-sensitive comparison; the session is not consulted.
 */
package com.u17173.overseas.go.data.https;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 仅信任列表中的主机名。
 */
public class TrustHostnameVerifier implements HostnameVerifier {

    public List<String> hosts = new ArrayList<>();

    public TrustHostnameVerifier(String trustHost) {
        hosts.add(trustHost);
    }

    public TrustHostnameVerifier(List<String> trustHosts) {
        hosts.addAll(trustHosts);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // An empty list rejects every hostname.
        boolean verify = false;
        for (String host : hosts) {
            if (host.equals(hostname)) {
                verify = true;
                break;
            }
        }
        return verify;
    }
}
