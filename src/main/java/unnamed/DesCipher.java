/*
 * Encrypts and decrypts strings with DES under a key given as text, moving the ciphertext as
 * Base64. Both methods build the key the same way: UTF-8 key bytes, then DESKeySpec, then
 * SecretKeyFactory. Either method returns null when an argument is null or any step throws.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	private String encoding = "UTF8";
	private String algorithm = "DES";
	private int flags = Base64.DEFAULT;

	/**
	 * The key's UTF-8 bytes go into DESKeySpec, which needs at least eight bytes and uses the
	 * first eight, so a shorter key throws and yields null. The cipher bytes are Base64-encoded
	 * with the same flags that decrypt decodes with.
	 */
	public String encrypt(String key, String data) {
		if (key == null || data == null)
			return null;
		try {
			DESKeySpec key_spec = new DESKeySpec(key.getBytes(encoding));
			SecretKeyFactory key_factory = SecretKeyFactory
					.getInstance(algorithm);
			SecretKey skey = key_factory.generateSecret(key_spec);
			byte[] cleartext = data.getBytes(encoding);

			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, skey);

			return Base64.encodeToString(cipher.doFinal(cleartext), flags);
		} catch (Exception ex) {
			return null;
		}
	}

	public String decrypt(String key, String data) {
		if (key == null || data == null)
			return null;
		try {
			// The Base64 is decoded before the key is built, so malformed input fails here and
			// returns null through the catch.
			byte[] cipherData = Base64.decode(data, flags);
			DESKeySpec key_spec = new DESKeySpec(key.getBytes(encoding));
			SecretKeyFactory key_factory = SecretKeyFactory
					.getInstance(algorithm);
			SecretKey skey = key_factory.generateSecret(key_spec);

			Cipher cipher = Cipher.getInstance(algorithm);

			cipher.init(Cipher.DECRYPT_MODE, skey);

			return new String(cipher.doFinal(cipherData));

		} catch (Exception ex) {
			return null;
		}
	}
}
