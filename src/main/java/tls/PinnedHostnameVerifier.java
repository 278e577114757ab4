/*
 * Checks a TLS session's host name with OkHttp's default verifier. For hosts matched by the
 * allowedHosts set, it also requires a certificate in the cleaned peer chain to hash to a value in
 * pinnedCertHashes. verify calls isAllowedHost to decide whether pinning applies, and hosts
 * outside the set pass on the default check alone. Both sets come from suppliers invoked on every
 * call, so their contents can change between handshakes without rebuilding the verifier. The chain
 * cleaner is built once, in the constructor, from the platform trust manager.
 */
package tls;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class PinnedHostnameVerifier implements HostnameVerifier {

    public final Function0<Set<String>> allowedHosts;

    public final Function0<Set<String>> pinnedCertHashes;

    public final CertificateChainCleaner certificateChainCleaner;

    public final HostnameVerifier delegate;

    /**
     * Builds the chain cleaner from the platform's default trust manager, so pins are compared
     * against the chain rebuilt up to a trusted root rather than the raw list the peer sent.
     */
    public PinnedHostnameVerifier(Function0<Set<String>> schedulerProvider, Function0<Set<String>> originEncryptingCodeHash) {
        Platform platformTls = Platform.get();
        X509TrustManager trustManager = platformTls.platformTrustManager();
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        CertificateChainCleaner certificateChainCleaner = platformTls.buildCertificateChainCleaner(trustManager);
        OkHostnameVerifier defaultHostnameVerifier = OkHostnameVerifier.INSTANCE;
        Intrinsics.checkNotNullParameter(certificateChainCleaner, "certificateChainCleaner");
        this.allowedHosts = schedulerProvider;
        this.pinnedCertHashes = originEncryptingCodeHash;
        this.certificateChainCleaner = certificateChainCleaner;
        this.delegate = defaultHostnameVerifier;
    }

    // True if the host is listed directly or its parent domain matches a "*." wildcard entry.
    public final boolean isAllowedHost(String str) {
        Object obj;
        Intrinsics.checkNotNullParameter(str, "host");
        if (this.allowedHosts.invoke().contains(str)) {
            return true;
        }
        // Reached only when no exact entry matched. The supplier is invoked again here, and only
        // "*." entries are kept, with the two-character prefix dropped.
        Iterable<String> iterableC = this.allowedHosts.invoke();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterableC) {
            if (StringsKt.startsWith((String) obj2, "*.", false)) {
                arrayList.add(obj2);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str2 = ((String) it.next()).substring(2);
            Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).substring(startIndex)");
            arrayList2.add(str2);
        }
        // A host without a dot has no parent domain, so only an exact entry could admit it.
        if (!StringsKt.contains(str, ".", false)) {
            return false;
        }
        // Only the first label is dropped, so a wildcard covers one level. With "*.a.b", host
        // "c.a.b" gives parent "a.b" and matches, while "d.c.a.b" gives "c.a.b" and does not, nor
        // does "a.b" itself (parent "b").
        String strSubstring = str.substring(StringsKt.indexOf(str, ".", 0, false) + 1);
        Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String).substring(startIndex)");
        Iterator it2 = arrayList2.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (Intrinsics.areEqual((String) obj, strSubstring)) {
                break;
            }
        }
        // obj stays null when the loop runs out without finding an equal entry.
        return obj != null;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        Intrinsics.checkNotNullParameter(str, "host");
        Intrinsics.checkNotNullParameter(sSLSession, "session");
        try {
            // The default verifier runs first for every host, so a name mismatch fails before any
            // pin is examined.
            if (!this.delegate.verify(str, sSLSession)) {
                return false;
            }
            // Pinning applies only to hosts that isAllowedHost accepts. Any other host that passed
            // the default check is accepted here.
            if (!isAllowedHost(str)) {
                return true;
            }
            CertificateChainCleaner certificateChainCleaner = this.certificateChainCleaner;
            Certificate[] peerCertificates = sSLSession.getPeerCertificates();
            Intrinsics.checkNotNullExpressionValue(peerCertificates, "session.peerCertificates");
            // clean rebuilds the chain from the leaf to a trusted root and throws if it cannot;
            // the catch below turns that into false.
            Iterable<Certificate> iterableC = (Iterable<Certificate>) certificateChainCleaner.clean(ArraysKt.toList(peerCertificates), str);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableC, 10));
            Iterator<Certificate> it = iterableC.iterator();
            while (it.hasNext()) {
                CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
                // CertificatePinner.pin produces the "sha256/" plus base64 public-key hash form,
                // so pinnedCertHashes entries must use that same form to match.
                arrayList.add(CertificatePinner.pin((Certificate) it.next()));
            }
            Iterator<String> it2 = this.pinnedCertHashes.invoke().iterator();
            while (it2.hasNext()) {
                // One match anywhere in the cleaned chain is enough, whether leaf, intermediate or
                // root. An empty pinnedCertHashes set makes every allowed host fail.
                if (arrayList.contains(it2.next())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th2) {
            th2.printStackTrace();
            return false;
        }
    }
}
