/*
 * Computes the MD5 digest of a byte array as a lowercase hex string of 32 characters, or null when
 * MD5 is unavailable.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	public static String md5Hex(byte[] data) {
		String digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5hash = md.digest(data);
			// Signum 1 keeps the number positive, and %032x restores leading zero digits that
			// BigInteger would drop.
			BigInteger bi = new BigInteger(1, md5hash);
			digest = String.format("%032x", bi);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return digest;
	}
}
