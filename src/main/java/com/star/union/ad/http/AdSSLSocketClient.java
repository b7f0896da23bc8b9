/*
 * Supplies the socket factory and hostname verifier for the ad HTTP client, both built on the
 * platform's default certificate checks.
 */
package com.star.union.ad.http;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/** The TLS settings the ad client is built with: the platform's trusted certificates and hostname checks. */
public class AdSSLSocketClient {
    /**
     * Looked up once when the class loads; a failure there surfaces as an initializer error on
     * first use.
     */
    public static final X509TrustManager X509 = platformTrustManager();

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate, and null randomness uses the default
            // source; each call builds a new context.
            context.init(null, new TrustManager[]{X509}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's trusted certificates; the first
            // X509 manager found is returned.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509 trust manager");
    }
}
