/*
 * Checks hostnames by delegating each call to HttpsURLConnection's current default hostname
 * verifier and returning its answer unchanged.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnames implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
