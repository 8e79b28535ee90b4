/*
 * Builds TLS settings for mutual authentication. A trust store is filled from the given X.509
 * certificate streams, and a client key store is read from a BKS stream with the password. Both
 * feed one TLS SSLContext, and its socket factory is returned together with the trust manager, so
 * a caller can hand both to an OkHttp builder. Any security or IO failure, including a wrong
 * password, is rethrown as IllegalStateException.
 */
package com.elretra.manager.commonmodule.utils;

import java.io.*;
import java.security.*;
import java.security.cert.CertificateFactory;

import javax.net.ssl.*;

public class SslUtils {

    public static class SslSettings {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslSettings createSslSettings(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty store; setCertificateEntry would fail on a store
            // that was never loaded.
            trustStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                // Each stream is read as one certificate under the alias "ca" plus its index, for
                // example ca0 for the first. The streams are not closed here, so the caller must
                // close them.
                trustStore.setCertificateEntry("ca" + i, CertificateFactory.getInstance("X.509").generateCertificate(certificates[i]));
            }
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
            trustManagers.init(trustStore);
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // A wrong password makes load throw IOException, which is wrapped below as
            // IllegalStateException; the wrong-password test relies on this.
            keyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks the private key entries, so the store and its keys must
            // share one password.
            keyManagers.init(keyStore, password.toCharArray());

            SslSettings sslSettings = new SslSettings();
            // A PKIX factory yields a single X509TrustManager first, which the cast expects.
            sslSettings.trustManager = (X509TrustManager) trustManagers.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing the same trust manager object keeps the socket factory consistent with the
            // returned trustManager. A null SecureRandom selects the default source.
            sslContext.init(keyManagers.getKeyManagers(), new TrustManager[]{sslSettings.trustManager}, null);
            sslSettings.sslSocketFactory = sslContext.getSocketFactory();
            return sslSettings;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
