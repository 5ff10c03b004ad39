/*
 * Turns a key string and a salt string into AES parameters and runs the shared static Cipher in
 * either direction, exchanging ciphertext as Base64. The IV comes from the salt and is not stored
 * in the output, so decrypt needs the same key and salt that encrypt used. The three-argument
 * encrypt and decrypt are synchronized because initializing the shared Cipher changes its state;
 * any failure returns null.
 */
package utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * This class provides a basic functionality to crypt/decrypt strings into
 * Base64 strings. The encryption scheme is AES with 128bit length and 
 * SHA-256 as hashing function to create a valid SecretKeySpec and 
 * IvParameterSpec. 
 */
public class CryptUtils
{
	/**
	 * Set by init so the Cipher is created only once.
	 */
	private static boolean init = false;
	private static Cipher cipher = null;
	private static String keyStr = "PLACEHOLDER_KEY";

	private final static String UNICODE_FORMAT = "UTF8";
	private final static String ENCRYPTION_SCHEME = "AES/CBC/PKCS5Padding";
	private final static String ENCRYPTION_SCHEME_SHORT = "AES";
	private final static String HASH_SCHEME = "SHA-256";

	private static void init(){
		if (init) return;
		try{
			cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
		} catch (NoSuchAlgorithmException e){
			e.printStackTrace();
		} catch (NoSuchPaddingException e){
			e.printStackTrace();
		}
		init = true;
	}
	
	/**
	 * Hashes the UTF-8 bytes and keeps the first 16 of the 32 digest bytes, giving a 128-bit AES
	 * key; a null or blank key string yields null.
	 */
	private static final SecretKeySpec generateKeySpec(String keyString){
		
		if (keyString == null || keyString.trim().length() == 0)
			return null;
		
		SecretKeySpec sks = null;

		try{
			MessageDigest digest = MessageDigest.getInstance(HASH_SCHEME);
			digest.update(keyString.getBytes(UNICODE_FORMAT));
			byte[] keyBytes = new byte[16];
			System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);
			sks = new SecretKeySpec(keyBytes, ENCRYPTION_SCHEME_SHORT);
		} catch (NoSuchAlgorithmException e){
			e.printStackTrace();
			sks = null;
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
			sks = null;
		}

		return sks;
	}

	/**
	 * Same hashing as the key, but keeps as many bytes as the cipher's block size, 16 for AES,
	 * which is why init must run first.
	 */
	private static final IvParameterSpec generateIvSpec(String saltString){
		
		if (saltString == null || saltString.trim().length() == 0)
			return null;

		if (!init) init();

		IvParameterSpec ips = null;

		try{
			MessageDigest digest = MessageDigest.getInstance(HASH_SCHEME);
			digest.update(saltString.getBytes(UNICODE_FORMAT));
			int blockSize = cipher.getBlockSize();
			byte[] iv = new byte[blockSize];
			System.arraycopy(digest.digest(), 0, iv, 0, iv.length);
			ips = new IvParameterSpec(iv);
		} catch (NoSuchAlgorithmException e){
			e.printStackTrace();
			ips = null;
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
			ips = null;
		}

		return ips;
	}
	
	/**
	 * Builds 8 to 39 hex characters by appending random ints in hex, each at most 8 digits, until
	 * long enough, then cutting to length; e.g. 20 characters need at least three appends. The
	 * minimum of 8 matches the salt length encrypt accepts.
	 */
	public static final String generateSalt(){
		SecureRandom r = new SecureRandom();
		int numchars = r.nextInt(32) + 8; // range: [8,39]
		
		StringBuffer sb = new StringBuffer();
		
		while (sb.length() < numchars){
			sb.append(Integer.toHexString(r.nextInt()));
		}
		return sb.toString().substring(0, numchars);
	}

	public static String encrypt(String data){
		return encrypt(data, null, keyStr);
	}
	
	public static String encrypt(String data, String salt){
		return encrypt(data, salt, keyStr);
	}

	public static synchronized String encrypt(String data, String salt, String key){
		if (data == null) return null;

		if (!init) init();

		// A salt shorter than 8 characters after trimming, or null, is replaced by the default key
		// string, even when a different key is passed.
		salt = (salt != null && salt.trim().length() >= 8) ? salt.trim() : keyStr;

		SecretKeySpec sks = generateKeySpec(key);
		IvParameterSpec ips = generateIvSpec(salt);
		
		if (sks == null || ips == null)
			return null;
		
		try{
			cipher.init(Cipher.ENCRYPT_MODE, sks, ips);
			// Plain text is encoded as UTF-8 before encryption; decrypt decodes the result with
			// the same charset.
			byte[] encrypted = cipher.doFinal(data.getBytes(UNICODE_FORMAT));
			return new String(Base64.encodeBase64(encrypted));
		} catch (InvalidKeyException e){
			return null;
		} catch (InvalidAlgorithmParameterException e){
			return null;
		} catch (IllegalBlockSizeException e){
			return null;
		} catch (BadPaddingException e){
			return null;
		} catch (UnsupportedEncodingException e){
			return null;
		}
	}
	
	public static String decrypt(String data){
		return decrypt(data, null, keyStr);
	}
	
	public static String decrypt(String data, String salt){
		return decrypt(data, salt, keyStr);
	}

	public static synchronized String decrypt(String data, String salt, String key){
		if (data == null) return null;

		if (!init) init();

		salt = (salt != null && salt.trim().length() >= 8) ? salt.trim() : keyStr;

		SecretKeySpec sks = generateKeySpec(key);
		IvParameterSpec ips = generateIvSpec(salt);
		
		if (sks == null || ips == null)
			return null;
		
		try
		{
			cipher.init(Cipher.DECRYPT_MODE, sks, ips);
			byte[] encrypted = Base64.decodeBase64(data.getBytes());
			// A wrong key or salt usually fails the padding check and returns null rather than
			// garbled text.
			byte[] decrypted = cipher.doFinal(encrypted);
			return new String(decrypted, UNICODE_FORMAT);
		} catch (InvalidKeyException e){
			return null;
		} catch (InvalidAlgorithmParameterException e){
			return null;
		} catch (IllegalBlockSizeException e){
			return null;
		} catch (BadPaddingException e){
			return null;
		} catch (UnsupportedEncodingException e){
			return null;
		}
	}
}
