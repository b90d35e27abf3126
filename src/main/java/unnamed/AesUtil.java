/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS7 padding, and carries the
 * ciphertext as Base64 text. Each call builds a new key, IV and cipher from its string arguments.
 * It stores them in static fields shared by both methods, then runs doFinal.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

	private static SecretKeySpec keySpec;
	private static Cipher cipher;
	private static IvParameterSpec ivSpec;

	public static String encrypt(String plainText, String hexKey, String ivKey)
			throws NoSuchAlgorithmException,
			NoSuchPaddingException,
			InvalidKeyException,
			UnsupportedEncodingException,
			InvalidParameterSpecException,
			IllegalBlockSizeException,
			BadPaddingException {
		try {

		// The IV is the raw UTF-8 bytes of ivKey, so for CBC it must encode to exactly 16 bytes,
		// for example a 16-character ASCII string.
		ivSpec = new IvParameterSpec(ivKey.getBytes("UTF-8"));
		// hexKey is not hex-decoded: its UTF-8 bytes are the key itself, so 16, 24 or 32 ASCII
		// characters select AES-128, AES-192 or AES-256.
		keySpec = new SecretKeySpec(hexKey.getBytes("UTF-8"), "AES");
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		} catch(Exception e){
			e.printStackTrace();
		}
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		// Base64.DEFAULT wraps output lines at 76 characters and ends with a newline;
		// Base64.decode in decrypt accepts that form.
		String encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
		return encoded;
	}

	public static String decrypt(String cypherText, String hexKey, String ivKey)
			throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidParameterSpecException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException, UnsupportedEncodingException {
		try {

		ivSpec = new IvParameterSpec(ivKey.getBytes("UTF-8"));
		keySpec = new SecretKeySpec(hexKey.getBytes("UTF-8"), "AES");
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		} catch(Exception e){
			e.printStackTrace();
		}
		byte[] decodedByte = Base64.decode(cypherText, Base64.DEFAULT);
		byte[] cipherTextArray = decodedByte;
		byte[] decryptedTextArray = cipher.doFinal(cipherTextArray);
		// trim drops leading and trailing whitespace, so a plaintext of " ab " comes back as "ab".
		return new String(decryptedTextArray, "UTF-8").trim();
	}
}
