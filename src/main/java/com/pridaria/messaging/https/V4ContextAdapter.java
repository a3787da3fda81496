/*
 * Builds a TLS SSLContext from either a private key with its certificate chain or a key store, and
 * hands out client and server socket factories from it. Key material comes from an inner key
 * manager that exposes one fixed alias, or from the platform KeyManagerFactory over the key store.
 * Trust starts from the platform default trust manager loaded with the JRE cacerts file. Its first
 * X509 trust manager is wrapped so that an optional ISSLVerifier can replace, precede or back up
 * the default check, as chosen by verifierMode. Each constructor sets its fields before calling
 * context.init, because getKeyManagers reads them during that call.
 */
package com.pridaria.messaging.https;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * JSSE based implementation of the SSL context adapter.
 */
class V4ContextAdapter implements IContextAdapter {

    /**
     * Initialized once in each constructor; both socket factories come from it and share its key
     * and trust managers.
     */
    private SSLContext context;
    /**
     * When null, trust checks go straight to the default manager and verifierMode is ignored.
     */
    private ISSLVerifier verifier;
    /**
     * Only 0, 1 and 2 are handled; any other value is accepted here and fails later, on the first
     * trust check.
     */
    private int verifierMode;
    /**
     * Set only by the first constructor; when non-null, getKeyManagers uses the single-alias
     * MyKeyManager.
     */
    private PrivateKey privateKey;
    private X509Certificate[] certChain;
    /**
     * Set only by the second constructor, and used only when privateKey is null.
     */
    private KeyStore keyStore;
    private String keyStorePassword;

    /** Creates a new instance of V4ContextAdapter */
    V4ContextAdapter(
        ISSLVerifier verifier,
        int verifierMode,
        PrivateKey privateKey,
        X509Certificate[] certChain
    ) throws GeneralSecurityException {
        // These must be assigned before context.init, since getKeyManagers tests privateKey and
        // MyKeyManager later returns privateKey and certChain.
        this.verifier = verifier;
        this.verifierMode = verifierMode;
        this.privateKey = privateKey;
        this.certChain = certChain;
        context = SSLContext.getInstance("TLS");
        // getKeyManagers may return null, which SSLContext.init accepts; the null SecureRandom
        // selects the default source of randomness.
        context.init(
            getKeyManagers(),
            getTrustManagers(),
            null
        );
    }

    /**
     * Key-store variant: keys come from the store, unlocked with password.
     */
    V4ContextAdapter(
        ISSLVerifier verifier,
        int verifierMode,
        KeyStore keyStore,
        String password
    ) throws GeneralSecurityException {
        this.verifier = verifier;
        this.verifierMode = verifierMode;
        this.keyStore = keyStore;
        this.keyStorePassword = password;
        context = SSLContext.getInstance("TLS");
        context.init(
            getKeyManagers(),
            getTrustManagers(),
            null
        );
    }

    /**
     * @return socket factory for https client connections
     */
    public SSLSocketFactory getSocketFactory()
        throws GeneralSecurityException
    {
        return context.getSocketFactory();
    }

    /**
     * @return socket factory for https server connections
     */
    public SSLServerSocketFactory getServerSocketFactory()
        throws GeneralSecurityException
    {
        return context.getServerSocketFactory();
    }

    // returns key managers for the private key or the key store, if any
    private KeyManager[] getKeyManagers()
        throws GeneralSecurityException
    {
        if (privateKey != null)
            return new KeyManager[] { new MyKeyManager() };
        if (keyStore != null) {
            KeyManagerFactory factory
                = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm()
            );
            // keyStorePassword must be non-null on this path, since toCharArray is called on it.
            factory.init(keyStore, keyStorePassword.toCharArray());
            return factory.getKeyManagers();
        }
        // With neither a private key nor a key store, no key managers are supplied.
        return null;
    }

    // returns trust managers with the default X509TrustManager wrapped
    private TrustManager[] getTrustManagers()
        throws GeneralSecurityException
    {
        // Locate available default X509TrustManagerFactory
        TrustManagerFactory factory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        );
        // Initialize a factory with standard CA certificates
        factory.init(loadCaCerts());
        // Build chain of trust managers,
        // the first one will wrap default X509TrustManager
        TrustManager[] managers = factory.getTrustManagers();
        // Only the first X509TrustManager is wrapped; break stops the scan, so any later managers
        // stay in the array unchanged.
        boolean foundX509 = false;
        for (int i=0; i < managers.length; i++) {
            if (managers[i] instanceof X509TrustManager) {
                managers[i]
                    = new MyTrustManager((X509TrustManager)managers[i]);
                foundX509 = true;
                break;
            }
        }
        // An unchecked RuntimeException is thrown here, not the declared GeneralSecurityException.
        if (!foundX509)
            throw new RuntimeException(
                "No default X509TrustManager available"
            );
        return managers;
    }

    // loads standard CA certificates
    static KeyStore loadCaCerts()
        throws GeneralSecurityException
    {
        try {
            // The path is built from the java.home property; for example a java.home of /opt/jre
            // gives /opt/jre/lib/security/cacerts.
            KeyStore ks = KeyStore.getInstance("JKS");
            String fname = (
                new StringBuffer().append(System.getProperty("java.home")).append(
                    "/lib/security/cacerts"
                )
            ).toString();
            FileInputStream fis = new FileInputStream(fname);
            try {
                // The finally block closes the file stream whether or not load throws.
                ks.load(new BufferedInputStream(fis), null);
            } finally {
                fis.close();
            }
            return ks;
        } catch (IOException e) {
            // A missing or unreadable file becomes a GeneralSecurityException carrying only the
            // text of e, without e chained as its cause.
            throw new GeneralSecurityException(e.toString());
        }
    }

    /**
     * Sets the platform hostname verification for specified https connection
     */
    static void disableHostnameVerification(HttpsURLConnection conn) {
        // Affects only this connection; the installed verifier passes each check on to the
        // platform default verifier.
        conn.setHostnameVerifier(new NullHostnameVerifier());
    }

    /**
     * Offers one identity under one alias; as an inner class it reads the outer privateKey and
     * certChain at handshake time.
     */
    private class MyKeyManager implements X509KeyManager {
        //
        // KeyManager implementation
        //

      // Any ...

        public String chooseClientAlias(
            String[] keyType,
            Principal[] codes,
            Socket socket
        ) {
            // Same alias whatever key types or issuers are asked for, so the peer's accepted
            // issuers do not influence the choice.
            return "OneAndOnly";
        }

        public String chooseServerAlias(String keyType, Principal[] codes,
            Socket socket)
        {
            return "OneAndOnly";
        }

      // ... aliases

        public String[] getClientAliases(String keyType, Principal[] issuer) {
            // The same ALIASES array is returned for every key type and issuer list.
            return ALIASES;
        }

        public String[] getServerAliases(String keyType, Principal[] issuer) {
            return ALIASES;
        }

      // ... and only entity data

        public X509Certificate[] getCertificateChain(String alias) {
            // Any other alias, including null, gets null.
            return "OneAndOnly".equals(alias)? certChain: null;
        }

        public PrivateKey getPrivateKey(String alias) {
            return "OneAndOnly".equals(alias)? privateKey: null;
        }

    }

    // TrustManager implementation
    //

    /**
     * TrustManager based on default TrustManager implementation
     * with pluggable trust post-filter
     */
    private class MyTrustManager implements X509TrustManager {

        /**
         * The wrapped default manager, used for issuers and for the default half of each check.
         */
        private X509TrustManager baseManager;

        public X509Certificate[] getAcceptedIssuers() {
            return baseManager.getAcceptedIssuers();
        }

        /**
         * With a verifier present, verifierMode chooses which checks run and which must pass.
         */
        public void checkClientTrusted(
            X509Certificate[] chain,
            String authType
        ) throws CertificateException {
            if (verifier == null)
                baseManager.checkClientTrusted(chain, authType);
            else
                switch (verifierMode) {
                // Mode 0: passing either check is enough; a verifier failure is caught and the
                // default check decides.
                case 0:
                    // verifier first, default check only if it fails
                    try {
                        checkVerified(chain);
                    } catch (CertificateException ee) {
                        baseManager.checkClientTrusted(chain, authType);
                    }
                    break;
                // Mode 1: both must pass; the verifier runs first, so its failure skips the
                // default check.
                case 1:
                    checkVerified(chain);
                    baseManager.checkClientTrusted(chain, authType);
                    break;
                // Mode 2: only the verifier decides, and the default manager is not consulted.
                case 2:
                    checkVerified(chain);
                    break;
                default:
                    // An IllegalArgumentException is unchecked, so an unknown mode does not reach
                    // callers as a CertificateException.
                    throw new IllegalArgumentException(
                        "Unknown verifierMode: " + verifierMode
                    );
                }
        }

        /**
         * Same mode rules as checkClientTrusted, with the default server check in place of the
         * client one.
         */
        public void checkServerTrusted(
            X509Certificate[] chain,
            String authType
        ) throws CertificateException {
            if (verifier == null)
                baseManager.checkServerTrusted(chain, authType);
            else
                switch (verifierMode) {
                case 0:
                    // verifier first, default check only if it fails
                    try {
                        checkVerified(chain);
                    } catch (CertificateException ee) {
                        baseManager.checkServerTrusted(chain, authType);
                    }
                    break;
                case 1:
                    checkVerified(chain);
                    baseManager.checkServerTrusted(chain, authType);
                    break;
                case 2:
                    checkVerified(chain);
                    break;
                default:
                    throw new IllegalArgumentException(
                        "Unknown verifierMode: " + verifierMode
                    );
                }
        }

        // invokes verifier
        private void checkVerified(X509Certificate[] chain)
            throws CertificateException
        {
            try {
                // Turning SSLVerifierException into CertificateException is what lets mode 0 catch
                // a verifier failure and fall back.
                verifier.verifyTrust(chain);
            } catch (SSLVerifierException e) {
                throw new CertificateException(e.toString());
            }
        }

        //
        // constructor
        //

        private MyTrustManager(X509TrustManager baseManager) {
            this.baseManager = baseManager;
        }

    }

    // checks host names with the platform default verifier
    private static class NullHostnameVerifier implements HostnameVerifier {
        public boolean verify(String host, SSLSession s) {
            HostnameVerifier defaultVerifier
                = HttpsURLConnection.getDefaultHostnameVerifier();
            // Comparing with this avoids endless recursion when an instance has been installed as
            // the default; with no default, every host is rejected.
            if (defaultVerifier == null || defaultVerifier == this)
                return false;
            return defaultVerifier.verify(host, s);
        }
    }

}
