/*
 * Base for requests that carry an RSA signature computed once, at construction, from the payload's
 * toSign text and the nonce. The key comes from the Android keystore under an alias built from the
 * lowercased user id. Each subclass supplies a PayloadData whose toSign fixes the exact signed
 * string.
 */
package com.cylavel.mfm.bam.api.data

import android.util.Base64

import androidx.annotation.Keep

import crypto.KeyStoreHelper

import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.util.Locale

@Keep
abstract class SignedRequest(
        userId: String,
        val nonce: String,
        val payload: PayloadData,
) {
    // Signs the payload text followed by the decoded nonce bytes with the user's key
    val requestSignature = run {
        val toSign = payload.toSign()
        // Locale.ROOT lowercasing maps "Alice" and "alice" to the same alias.
        val alias = "USER_ALIAS${userId.lowercase(Locale.ROOT)}"
        KeyStoreHelper.prepareKey(alias)
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val privateKey = keyStore.getKey(alias, null) as PrivateKey
        val signature: ByteArray = Signature.getInstance("SHA256withRSA").apply {
            initSign(privateKey)
            // The nonce is Base64 text, and its decoded bytes, not the text, follow the UTF-8
            // payload, so a verifier must rebuild this exact byte sequence.
            update(toSign.toByteArray(Charsets.UTF_8) + Base64.decode(nonce, Base64.NO_WRAP))
        }.sign()
        // The signature is returned as Base64 with no line breaks.
        Base64.encodeToString(signature, Base64.NO_WRAP)!!
    }

    @Keep
    abstract class PayloadData(
            val tenantId: String,
            val userId: String,
    ) {
        /**
         * The field order and the underscore separators in each implementation are part of the
         * signed bytes.
         */
        abstract fun toSign(): String
    }
}
