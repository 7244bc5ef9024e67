/*
 * Stand-in for the product maker's RSA decoder (outside code, not available here).
 * It decodes Base64 text into a number and raises it to the key's exponent modulo the key's modulus.
 */
package org.jetbrains.rsa;

import com.intellij.license.LicenseException;

import java.math.BigInteger;
import java.util.Base64;

public class RSADecoder
{
	private final BigInteger exponent;
	private final BigInteger modulus;

	public RSADecoder(BigInteger exponent, BigInteger modulus, int radix)
	{
		this.exponent = exponent;
		this.modulus = modulus;
	}

	public byte[] decode(String text) throws LicenseException
	{
		try
		{
			final BigInteger block = new BigInteger(1, Base64.getMimeDecoder().decode(text));
			return block.modPow(exponent, modulus).toByteArray();
		}
		catch(IllegalArgumentException | ArithmeticException ex)
		{
			throw new LicenseException();
		}
	}
}
