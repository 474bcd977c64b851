/*
 * Stand-in for sun.misc.BASE64Encoder, which Java 9 and later no longer ship.
 * It hands on to java.util.Base64's MIME encoder, which wraps lines as the old encoder did.
 */
package SymeRio;

import java.util.Base64;

public class BASE64Encoder
{
	public String encode(byte[] pBytes)
	{
		return Base64.getMimeEncoder().encodeToString(pBytes);
	}
}
