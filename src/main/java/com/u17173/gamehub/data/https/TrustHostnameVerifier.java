/*
 * Hostname verifier that accepts a hostname only when it equals one of the listed hosts; the
 * session is never inspected, and an empty list rejects everything.
 */
package com.u17173.gamehub.data.https;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {

    public List<String> hosts = new ArrayList<>();

    public TrustHostnameVerifier(String host) {
        hosts.add(host);
    }

    public TrustHostnameVerifier(List<String> hosts) {
        this.hosts.addAll(hosts);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        for (String host : hosts) {
            // String.equals is exact and case-sensitive with no wildcards, so "API.example" does
            // not match "api.example", and a null hostname is rejected.
            if (host.equals(hostname)) {
                return true;
            }
        }
        return false;
    }
}
