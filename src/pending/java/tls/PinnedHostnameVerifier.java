package tls;

import a9.d_2;

import am.c_2;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import ji.i_2;
import ji.n_2;

import kl.m_2;
import kl.q_2;

import pl.f_2;

import ui.Function0;

import vi.Intrinsics;

import xl.h_2;

/**
 * Runs the standard hostname check first. Pins are enforced only for hosts in the allowed set; any
 * other host passes on the standard check alone.
 */
public final class PinnedHostnameVerifier implements HostnameVerifier {

    public final Function0<Set<String>> allowedHosts;

    public final Function0<Set<String>> pinnedCertHashes;

    public final d_2 certificateChainCleaner;

    public final HostnameVerifier delegate;

    public PinnedHostnameVerifier(Function0<Set<String>> schedulerProvider, Function0<Set<String>> originEncryptingCodeHash) {
        h_2 platformTls = h_2.a;
        X509TrustManager trustManager = h_2.a.n();
        Intrinsics.f(trustManager, "trustManager");
        d_2 certificateChainCleaner = h_2.a.b(trustManager);
        c_2 defaultHostnameVerifier = c_2.a;
        Intrinsics.f(certificateChainCleaner, "certificateChainCleaner");
        // Both sets are read through suppliers on every check, so changes to them take effect
        // without rebuilding the verifier.
        this.allowedHosts = schedulerProvider;
        this.pinnedCertHashes = originEncryptingCodeHash;
        this.certificateChainCleaner = certificateChainCleaner;
        this.delegate = defaultHostnameVerifier;
    }

    // True if the host is listed directly or its parent domain matches a "*." wildcard entry.
    public final boolean isAllowedHost(String str) {
        Object obj;
        Intrinsics.f(str, "host");
        if (this.allowedHosts.invoke().contains(str)) {
            return true;
        }
        Iterable<String> iterableC = this.allowedHosts.invoke();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterableC) {
            if (m_2.y((String) obj2, "*.", false)) {
                arrayList.add(obj2);
            }
        }
        ArrayList arrayList2 = new ArrayList(n_2.Q(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Drops the leading "*." so only the part after it is compared.
            String str2 = ((String) it.next()).substring(2);
            Intrinsics.e(str2, "this as java.lang.String).substring(startIndex)");
            arrayList2.add(str2);
        }
        // A host with no dot never matches a wildcard entry.
        if (!q_2.A(str, ".", false)) {
            return false;
        }
        String strSubstring = str.substring(q_2.H(str, ".", 0, false, 6) + 1);
        Intrinsics.e(strSubstring, "this as java.lang.String).substring(startIndex)");
        Iterator it2 = arrayList2.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (Intrinsics.a((String) obj, strSubstring)) {
                break;
            }
        }
        return obj != null;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        Intrinsics.f(str, "host");
        Intrinsics.f(sSLSession, "session");
        try {
            if (!this.delegate.verify(str, sSLSession)) {
                return false;
            }
            // Hosts outside the allowed set are accepted here, with no pin lookup.
            if (!isAllowedHost(str)) {
                return true;
            }
            d_2 certificateChainCleaner = this.certificateChainCleaner;
            Certificate[] peerCertificates = sSLSession.getPeerCertificates();
            Intrinsics.e(peerCertificates, "session.peerCertificates");
            Iterable<Certificate> iterableC = (Iterable<Certificate>) certificateChainCleaner.g(str, i_2.A(peerCertificates));
            ArrayList arrayList = new ArrayList(n_2.Q(iterableC));
            Iterator<Certificate> it = iterableC.iterator();
            while (it.hasNext()) {
                f_2 certificatePinner = f_2.c;
                arrayList.add(f_2.a_2.a((Certificate) it.next()));
            }
            // Accepts if any pinned hash equals the hash of any certificate in the cleaned chain.
            // An empty pin set therefore rejects every allowed host.
            Iterator<String> it2 = this.pinnedCertHashes.invoke().iterator();
            while (it2.hasNext()) {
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
