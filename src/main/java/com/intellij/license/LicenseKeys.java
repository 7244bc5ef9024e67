/*
 * Decodes licenses the same way as LicenseDecoder.decode2, but with its own RSA modulus and
 * exponent. It reuses LicenseDecoder's rsaDecrypt, verifyBlock and parseFields, so the strip regex
 * and the flags come from that class, and the first call also runs LicenseDecoder's static
 * initializer. The two numbers are built once here by DES-decrypting chunks of an embedded string,
 * in the same way as LicenseDecoder.
 */
package com.intellij.license;

import app.table.Fingerprint;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseKeys
{
	public static LicenseData decode(String info, String sign) throws LicenseException
	{
		final LicenseData data = new LicenseData();
		// rsaDecrypt sets data.version before verifyBlock uses it in the 14-byte checksum test.
		final byte[] rawInfo = LicenseDecoder.rsaDecrypt(info, data, publicExponent, modulus);
		LicenseDecoder.verifyBlock(rawInfo, data, sign, 14);
		LicenseDecoder.parseFields(rawInfo, data, sign, -1);
		return data;
	}

	public static void setKeys(String[] keys)
	{
		LicenseKeys.keys = keys;
	}

	public static String[] getKeys()
	{
		return keys;
	}

	private static BigInteger modulus;
	private static BigInteger publicExponent;

	static
	{
		try
		{
			final long key = Fingerprint.intern(-1838911394974825443L, -4767596173426280876L, null).nextHash(149407241065420L) ^ 0x1174d9d72b5fL;
			// The stored keys array is replaced with a five-element one only when one was already
			// set.
			if(getKeys() != null) setKeys(new String[5]);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			final byte[] buf = new byte[8];
			buf[0] = (byte)(key >>> 56);
			for(int n = 1; n < 8; n++) buf[n] = (byte)(key << (8 * n) >>> 56);
			SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(buf));
			IvParameterSpec baseIV = new IvParameterSpec(new byte[8]);
			c.init(Cipher.DECRYPT_MODE, secretKey, baseIV);
			String source = "";
			int idx = 0, length = source.length();
			int chunk = 136;
			String[] keys = new String[2];
			// The chunking is the same as in LicenseDecoder: 136 characters first, then lengths
			// taken from the separator characters. Chunk 0 is the hex modulus and chunk 1 the hex
			// public exponent.
			for(int l = -1; ; chunk = source.charAt(l))
			{
				keys[idx++] = decodeModifiedUtf8(c.doFinal(source.substring(++l, l += chunk).getBytes("ISO-8859-1"))).intern();
				if(l >= length) break;
			}
			String mod = keys[0];
			LicenseKeys.modulus = new BigInteger(mod, 16);
			final String pubExp = keys[1];
			LicenseKeys.publicExponent = new BigInteger(pubExp, 16);
		}
		catch(Exception ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	private static String[] keys;

	/**
	 * This is the same byte-to-char decoding as LicenseDecoder's; for example, E2 82 AC gives (2
	 * << 12) | (2 << 6) | 0x2C = 0x20AC.
	 */
	private static String decodeModifiedUtf8(byte[] x)
	{
		final int len = x.length;
		char[] ch = new char[len];
		int l = 0;
		for(int i = 0; i < len; i++)
		{
			int c = 0xFF & x[i];
			if(c < 0xC0)
			{
				ch[l++] = (char)c;
				continue;
			}
			if(c < 0xE0)
			{
				ch[l++] = (char)(((char)(c & 0x1F) << 6) | (char)(x[++i] & 0x3F));
				continue;
			}
			if(i < len - 2)
			{
				ch[l++] = (char)(((char)(c & 0x0F) << 12) | ((char)(x[++i] & 0x3F) << 6) | (char)(x[++i] & 0x3F));
			}
		}
		return new String(ch, 0, l);
	}
}
