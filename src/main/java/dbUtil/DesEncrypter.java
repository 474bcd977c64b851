/*
 * Seals a Serializable object with a key derived from a pass phrase by PBEWithMD5AndDES, and opens
 * such objects again. Because the salt and iteration count are fixed, the same pass phrase always
 * gives the same key, so a later instance can open what an earlier one sealed.
 */
package dbUtil;

import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password based DES (PBEWithMD5AndDES): seals an object for the connection file and opens it again.
 */
public class DesEncrypter
{
	private static final byte[] salt = {(byte)0xA9, (byte)0x9B, (byte)0xC8, (byte)0x32, (byte)0x56, (byte)0x35, (byte)0xE3, (byte)0x03};
	private static final int iterationCount = 19;
	private Cipher ecipher;
	private SecretKey key;
	private PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

	public DesEncrypter(String passPhrase) throws Exception
	{
		key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passPhrase.toCharArray()));
		// The encrypting cipher is made once and reused by each ObjectEncrypt call, while
		// ObjectDecrypt builds a fresh decrypting cipher each time.
		ecipher = Cipher.getInstance(key.getAlgorithm());
		ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
	}

	public Object ObjectEncrypt(Object pObj) throws Exception
	{
		// An argument that is not Serializable fails the cast with a ClassCastException.
		return new SealedObject((Serializable)pObj, ecipher);
	}

	public Object ObjectDecrypt(Object pObj) throws Exception
	{
		Cipher dcipher = Cipher.getInstance(key.getAlgorithm());
		dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		// Takes only a SealedObject and returns the object read back from its decrypted content.
		return ((SealedObject)pObj).getObject(dcipher);
	}
}
