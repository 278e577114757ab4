package com.cylavel.mfm.security

import android.util.Base64
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyAgreement
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object ClientAuthCrypto {

    /**
     * Encrypts [text] using AES/CBC/PKCS7Padding.
     * Returns Base64-encoded ciphertext ("NO_WRAP").
     */
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptAesCbc(text: String, key: ByteArray, iv: ByteArray): String {
        val secretKey = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    /**
     * Writes [value] as a fixed-width [width]-byte big-endian integer into [dst] at [offset].
     * Handles the case where BigInteger.toByteArray() returns width+1 bytes due to a leading
     * zero sign byte.
     */
    @JvmStatic
    fun writeFixedWidthBytes(dst: ByteArray, width: Int, value: ByteArray, offset: Int) {
        if (value.size <= width) {
            // Pad with leading zeros on the left
            System.arraycopy(value, 0, dst, offset + (width - value.size), value.size)
        } else if (value.size == width + 1 && value[0] == 0.toByte()) {
            // BigInteger added a leading 0x00 sign byte — skip it
            System.arraycopy(value, 1, dst, offset, width)
        } else {
            throw IllegalStateException("value is too large")
        }
    }

    /**
     * Builds the client-auth signature payload.
     *
     * Steps:
     * 1. ECDH key exchange with the remote public key (uncompressed EC point) and a freshly generated local EC keypair
     * 2. Derive AES-256 key + 16-byte IV via PBKDF2WithHmacSHA1 (uuid as salt, 10 iterations, 384-bit)
     * 3. Encode the local public key as uncompressed EC point (Base64)
     * 4. AES/CBC/PKCS7 encrypt username and password
     * 5. HMAC-SHA256(username + password + installationId + encodedPublicKeyPoint + uuid, Base64(derivedKey))
     *
     * Returns [SecurityResponse.ClientAuthSignatureResponse] with fields:
     *   - username  = encrypted username (NO_WRAP Base64)
     *   - password  = encrypted password (NO_WRAP Base64)
     *   - data2     = encoded local public key (uncompressed EC point, NO_WRAP Base64)
     *   - data3     = HMAC-SHA256 signature (NO_WRAP Base64)
     *   - tag       = uuid used as PBKDF2 salt
     */
    @JvmStatic
    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        InvalidParameterSpecException::class,
        NoSuchPaddingException::class,
        InvalidAlgorithmParameterException::class
    )
    fun buildClientAuthSignature(
        publicKey: String,
        login: String,
        password: String,
        installationId: String
    ): SecurityResponse.ClientAuthSignatureResponse {
        // Step 1: decode the remote public key (uncompressed EC point, Base64)
        val serverPublicKeyBytes = Base64.decode(publicKey, Base64.NO_WRAP)

        val keyGen: KeyPairGenerator = KeyPairGenerator.getInstance("EC")
        val spec = ECGenParameterSpec("secp256r1")
        keyGen.initialize(spec, SecureRandom())
        val other = keyGen.generateKeyPair()
        val keyAgreement: KeyAgreement = KeyAgreement.getInstance("ECDH")
        keyAgreement.init(other.private)
        val algorithmParameters: AlgorithmParameters = AlgorithmParameters.getInstance("EC")
        algorithmParameters.init(ECGenParameterSpec("secp256r1"))
        val parameterSpec = algorithmParameters.getParameterSpec(ECParameterSpec::class.java)
        val serverPubKey = KeyFactory.getInstance("EC").generatePublic(
            ECPublicKeySpec(
                ECPoint(
                    BigInteger(1, serverPublicKeyBytes.copyOfRange(1, 33)),
                    BigInteger(1, serverPublicKeyBytes.copyOfRange(33, 65))
                ),
                parameterSpec
            )
        )

        // Step 1: ECDH — remote public key goes to doPhase (lastPhase=true),
        // local private key to init() above
        keyAgreement.doPhase(serverPubKey, true)

        val sharedSecret = keyAgreement.generateSecret()

        // Step 2: derive AES-256 key (first 32 bytes of PBKDF2 output)
        // and IV (last 16 bytes) — PBKDF2WithHmacSHA1, 10 iterations, 384-bit output
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(sharedSecret)
        val secretBytes = messageDigest.digest()
        val secretBytesString = Base64.encodeToString(secretBytes, Base64.NO_WRAP)

        // Derive AES key and IV using PBKDF2 with uuid as the salt.
        val tag = UUID.randomUUID().toString()
        val pbeKeySpec = PBEKeySpec(
            secretBytesString.toCharArray(),
            tag.toByteArray(Charsets.UTF_8),
            10,
            384
        )
        val pbkdf2KeySpec = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbeKeySpec)
        val digest = pbkdf2KeySpec.encoded
        val key = digest.copyOf(32)
        val iv = digest.copyOfRange(32, 48)

        // Step 3: encode the local public key as an uncompressed EC point, Base64
        val ecPublicKey = other.public as ECPublicKey
        val coordinateSize: Int = (ecPublicKey.params.curve.field.fieldSize + 7) ushr 3
        val concat = ByteArray(coordinateSize * 2 + 1)
        concat[0] = 4
        val x = ecPublicKey.w.affineX.toByteArray()
        writeFixedWidthBytes(concat, coordinateSize, x, 1)
        val y = ecPublicKey.w.affineY.toByteArray()
        writeFixedWidthBytes(concat, coordinateSize, y, 1 + coordinateSize)
        val encodedPublicKey = Base64.encodeToString(concat, Base64.NO_WRAP)

        // Step 4: AES/CBC/PKCS7 encrypt credentials
        val encryptedUsername = encryptAesCbc(login, key, iv)
        val encryptedPassword = encryptAesCbc(password, key, iv)

        // Step 5: HMAC-SHA256 signature
        // HMAC key = Base64(derivedKey) (the string form used as PBKDF2 input)
        val hmacKey = secretBytesString.toByteArray(Charsets.UTF_8)
        val strSign = login + password + installationId + encodedPublicKey + tag
        val mac = HmacUtils.getInitializedMac(HmacAlgorithms.HMAC_SHA_256, hmacKey)
        val strSignDigest = mac.doFinal(strSign.toByteArray(Charsets.UTF_8))
        val signatureBase64 = Base64.encodeToString(strSignDigest, Base64.NO_WRAP)

        return SecurityResponse.ClientAuthSignatureResponse(
            username = encryptedUsername,
            password = encryptedPassword,
            data2 = encodedPublicKey,
            data3 = signatureBase64,
            tag = tag
        )
    }
}
