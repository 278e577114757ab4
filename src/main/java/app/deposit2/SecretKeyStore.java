/*
 * Keeps an AES key on the device and uses it to decrypt a value saved in the preferences. The
 * constructor makes sure an RSA key pair exists in the Android keystore. It then either unwraps
 * the stored AES key with the private key, or creates a new AES key and saves it wrapped with the
 * public key. decryptLastAccount then decrypts the saved last-account text with that key. Keystore
 * work and decryption run under a lock on the class. Failures are printed rather than thrown from
 * the constructor and can leave fields null.
 */
package app.deposit2;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class SecretKeyStore
{
	public KeyPair keyPair;
	public SecretKey wrappingKey;
	// The AES key under the name the model reads it by; set once the constructor has unwrapped it
	public SecretKey secretKey;

	public SecretKeyStore(Context context)
	{
		try
		{
			// Locking on the class makes pair creation and key unwrapping a single step across all
			// instances, and decryptLastAccount takes the same lock.
			synchronized (SecretKeyStore.class)
			{
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

				// The Android keystore must be loaded before use, and it takes no stream or
				// password, hence null.
				keyStore.load(null);

				// The pair is generated only when the alias is absent; later runs reuse it under
				// the same alias.
				if (!keyStore.containsAlias("com.alvetec.deposit.security.keyPair"))
					generateKeyPair();

				KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("com.alvetec.deposit.security.keyPair", null);

				keyPair = new KeyPair(keyEntry.getCertificate().getPublicKey(), keyEntry.getPrivateKey());

				// keyPair must already be set when this is called, because both unwrapping and
				// wrapping read it.
				unwrapOrCreateKey(context);
				secretKey = wrappingKey;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void generateKeyPair()
	{
		try
		{
			GregorianCalendar start = new GregorianCalendar();
			GregorianCalendar end = new GregorianCalendar();
			end.add(Calendar.YEAR, 100);

			// The pair is created inside the Android keystore, so the private key is used through
			// its alias rather than held by the app.
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

			// The purposes, block mode and padding must match the "RSA/ECB/PKCS1Padding" cipher
			// used in unwrapOrCreateKey, or the keystore rejects that cipher's init.
			KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("com.alvetec.deposit.security.keyPair", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
				.build();

			keyPairGenerator.initialize(spec);

			keyPairGenerator.generateKeyPair();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// The AES key is kept in the preferences, wrapped with the keystore RSA key pair
	public void unwrapOrCreateKey(Context context)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			SharedPreferences prefs = context.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE);

			final String PREFERENCES_KEY = "settings.security.wrappedKey";

			byte[] wrappedKey = null;

			String s = prefs.getString(PREFERENCES_KEY, null);

			// A stored value is the Base64 text of the wrapped key, which is unwrapped with the
			// private key into an AES key.
			if (s != null)
			{
				KeyPair pair = keyPair;

				byte[] decoded = Base64.decode(s, Base64.NO_WRAP);

				SecretKey key = null;
				try
				{
					cipher.init(Cipher.UNWRAP_MODE, pair.getPrivate());
					key = (SecretKey) cipher.unwrap(decoded, "AES", Cipher.SECRET_KEY);

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				// A failed unwrap leaves key null, so the branch below creates a new key and
				// overwrites the stored one.
				wrappingKey = key;
			}

			if (wrappingKey == null)
			{
				KeyGenerator keyGen = KeyGenerator.getInstance("AES");

				// The argument sets the AES key length to 256 bits.
				keyGen.init(256);

				wrappingKey = keyGen.generateKey();

				KeyPair pair = keyPair;

				try
				{
					cipher.init(Cipher.WRAP_MODE, pair.getPublic());

					wrappedKey = cipher.wrap(wrappingKey);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				SharedPreferences.Editor editor = prefs.edit();

				editor.putString(PREFERENCES_KEY, Base64.encodeToString(wrappedKey, Base64.NO_WRAP));

				// apply writes the preference in the background and returns immediately.
				editor.apply();
			}
		}
		catch (Exception e)
		{
			// Errors outside the inner catches are rethrown unchecked, and the constructor catches
			// them.
			throw new RuntimeException(e);
		}
	}

	// The stored value has the form base64(iv) + "]" + base64(ciphertext)
	public String decryptLastAccount()
	{
		AppState state = AppState.getInstance();

		SharedPreferences prefs = state.appContext.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE);

		String  encryptedText = prefs.getString("settings.deposit.lastAccount", null);

		String s = null;

		synchronized (SecretKeyStore.class)
		{
			if ((wrappingKey != null) && (encryptedText != null))
			{
				try
				{
					// The IV and the ciphertext are split at "]", a character Base64 never
					// produces; anything other than exactly two parts is rejected.
					String[] fields = encryptedText.split("]");

					if (fields.length != 2)
						throw new IllegalArgumentException("Invalid encypted text format");

					byte[] iv = Base64.decode(fields[0], Base64.NO_WRAP);

					byte[] encrypted = Base64.decode(fields[1], Base64.NO_WRAP);

					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

					IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

					// CBC decryption needs the same IV the text was encrypted with, which is why
					// the IV is stored next to the ciphertext.
					cipher.init(Cipher.DECRYPT_MODE, wrappingKey, ivParameterSpec);

					s = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		// Returns null when there is no key, no saved text, or the decryption fails.
		return s;
	}
}
