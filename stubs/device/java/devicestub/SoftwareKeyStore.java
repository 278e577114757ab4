/*
 * Stand-in for Android's "AndroidKeyStore" provider, a device part that Robolectric does not have.
 * A plain software JCA provider: its KeyGenerator (AES, HmacSHA256) and KeyPairGenerator (RSA, EC)
 * take the KeyGenParameterSpec the app passes and keep the generated key under the spec's alias in
 * memory; its KeyStore ("AndroidKeyStore") loads with no stream and hands the keys back by alias.
 * There is no secure hardware and no user-authentication check: the keys are ordinary software
 * keys, so any provider's Cipher or Signature takes them. Tests call install() before the app runs.
 */
package devicestub;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class SoftwareKeyStore extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** The keys by alias; a key pair's private key comes with a certificate of its public key. */
    private final Map<String, Key> keys = new ConcurrentHashMap<>();
    private final Map<String, Certificate> certificates = new ConcurrentHashMap<>();
    /**
     * All entries live in this provider object, so a new provider starts empty. Android's
     * keystore, by contrast, keeps keys across process restarts.
     */
    private final Map<String, Date> created = new ConcurrentHashMap<>();

    /** Registers the provider, once per class loader (a new Robolectric sandbox gets a new one). */
    public static synchronized void install() {
        Provider current = Security.getProvider(NAME);
        if (current != null && current.getClass() == SoftwareKeyStore.class) return;
        if (current != null) Security.removeProvider(NAME);
        Security.addProvider(new SoftwareKeyStore());
    }

    public SoftwareKeyStore() {
        super(NAME, "1.0", "Software stand-in for the Android keystore");
        service("KeyStore", NAME);
        service("KeyGenerator", "AES");
        service("KeyGenerator", "HmacSHA256");
        service("KeyPairGenerator", "RSA");
        service("KeyPairGenerator", "EC");
    }

    private void service(String type, String algorithm) {
        putService(new Service(this, type, algorithm, SoftwareKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                if (type.equals("KeyStore")) return new Store();
                if (type.equals("KeyGenerator")) return new SecretKeys(algorithm);
                return new KeyPairs(algorithm);
            }
        });
    }

    private void keep(String alias, Key key, Certificate certificate) {
        keys.put(alias, key);
        created.put(alias, new Date());
        if (certificate != null) certificates.put(alias, certificate);
        else certificates.remove(alias);
    }

    private static KeyGenParameterSpec spec(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
        }
        return (KeyGenParameterSpec) params;
    }

    private final class SecretKeys extends KeyGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;

        SecretKeys(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = spec(params);
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                // Only the alias and key size are read from the spec, not its purposes, block
                // modes, paddings or digests. The key therefore serves any operation, while
                // Android's keystore refuses uses the spec did not authorize.
                if (spec.getKeySize() > 0) generator.init(spec.getKeySize());
                // Here getEncoded() on the key gives its raw bytes. On Android, a keystore key
                // gives null because its material never leaves the keystore.
                SecretKey key = generator.generateKey();
                keep(spec.getKeystoreAlias(), key, null);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final class KeyPairs extends KeyPairGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;

        KeyPairs(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = spec(params);
        }

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is required");
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                if (spec.getAlgorithmParameterSpec() != null) generator.initialize(spec.getAlgorithmParameterSpec());
                else if (spec.getKeySize() > 0) generator.initialize(spec.getKeySize());
                KeyPair pair = generator.generateKeyPair();
                // Android gives a generated pair a self-signed X509Certificate. This certificate
                // is not one, so code that casts the chain's first entry to X509Certificate fails
                // here but not on a device.
                keep(spec.getKeystoreAlias(), pair.getPrivate(), new PublicKeyCertificate(pair.getPublic()));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Carries a generated pair's public key; unsigned, so verify() refuses. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super(NAME);
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) throws CertificateException {
            throw new CertificateException("The software keystore's certificates are not signed");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws CertificateException {
            verify(key);
        }

        @Override
        public String toString() {
            return "PublicKeyCertificate(" + publicKey.getAlgorithm() + ")";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    private final class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) throw new IllegalArgumentException("The keystore loads from no stream");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The keystore is not stored to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        /** No password protects an entry (the app asks with null, as on a device). */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Key key = keys.get(alias);
            if (key instanceof PrivateKey) return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
            if (key instanceof SecretKey) return new KeyStore.SecretKeyEntry((SecretKey) key);
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = certificates.get(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return certificates.get(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return created.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keep(alias, key, key instanceof PrivateKey && chain != null && chain.length > 0 ? chain[0] : null);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Encoded keys are not imported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Certificates alone are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            certificates.remove(alias);
            created.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Certificate> entry : certificates.entrySet()) {
                if (entry.getValue().equals(cert)) return entry.getKey();
            }
            return null;
        }
    }
}
