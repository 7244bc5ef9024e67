/*
 * Turns a license string into a filled LicenseData. rsaDecrypt strips characters matching a regex
 * and reads an optional version prefix from the first line. It then RSA-decodes the rest into
 * bytes. verifyBlock brings the block to 14 bytes and compares its last two bytes with a checksum
 * over the sign string and version. parseFields unpacks type, category, edition and dates from
 * fixed byte offsets. The RSA numbers and the regex are static state, built once in the static
 * initializer by DES-decrypting chunks of an embedded string; two flags kept in LicenseException
 * steer the branches.
 */
package com.intellij.license;

import app.table.Fingerprint;

import com.intellij.ide.product.ProductInfo;

import java.math.BigInteger;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.jetbrains.rsa.RSADecoder;

public class LicenseDecoder
{
	/**
	 * The first line must end at a '\n', or at a '\r' when the flag is set, otherwise decoding
	 * fails. When the flag is set, the digits before the first dash of that line become
	 * data.version, which verifyBlock later feeds to the checksum.
	 */
	protected static byte[] rsaDecrypt(final String info, final LicenseData data, final BigInteger publicKey, final BigInteger modulus) throws LicenseException
	{
		final String cleanInfo = LicenseDecoder.pattern.matcher(info).replaceAll("").trim();
		final boolean flag = LicenseException.getFlag();
		int ix = cleanInfo.indexOf(10);
		if(flag && ix < 0) ix = cleanInfo.indexOf('\r');
		if(ix < 0) throw new LicenseException();
		final String firstLine = cleanInfo.substring(0, ix);
		final int dash = firstLine.indexOf('-');
		if(flag)
		{
			try
			{
				// "12-XYZ" gives version 12; a line with no dash, or one starting with a dash,
				// gives -1; "ab-XYZ" fails with LicenseException.
				data.version = (dash > 0) ? Integer.parseInt(firstLine.substring(0, dash)) : -1;
			}
			catch(NumberFormatException ex)
			{
				throw new LicenseException();
			}
		}
		final RSADecoder decoder = new RSADecoder(publicKey, modulus, 64);
		return decoder.decode(cleanInfo.substring(ix + 1));
	}

	/**
	 * The order matters: unwrap sets data.version, and verifyBlock needs it for the checksum.
	 */
	public static LicenseData decode2(final String info, final String sign) throws LicenseException
	{
		final LicenseData data = new LicenseData();
		int length = 14;
		final byte[] rawInfo = unwrap(info, data);
		verifyBlock(rawInfo, data, sign, length);
		parseFields(rawInfo, data, sign, -1);
		return data;
	}

	/**
	 * Passes publicExponent as rsaDecrypt's key argument and privateExponent as its modulus
	 * argument.
	 */
	protected static byte[] unwrap(String info, LicenseData data) throws LicenseException
	{
		final BigInteger d1 = LicenseDecoder.publicExponent;
		final BigInteger d2 = LicenseDecoder.privateExponent;
		return rsaDecrypt(info, data, d1, d2);
	}

	static void verifyBlock(byte[] rawInfo, LicenseData data, String sign, int length) throws LicenseException
	{
		final boolean controlFlag = LicenseException.getControlFlag();
		short check;
		// the block is brought to exactly `length` bytes: a leading zero byte is dropped, shorter blocks are left-padded
		if(controlFlag || rawInfo.length != length)
		{
			if(!controlFlag && rawInfo.length == length + 1)
			{
				if(rawInfo[0] != 0) throw new LicenseException();
				final byte[] stripped = new byte[length];
				System.arraycopy(rawInfo, 1, stripped, 0, length);
				rawInfo = stripped;
			}
			else
			{
				if(rawInfo.length >= length) throw new LicenseException();
				final byte[] byte14 = new byte[length];
				System.arraycopy(rawInfo, 0, byte14, length - rawInfo.length, rawInfo.length);
				rawInfo = byte14;
				if(controlFlag) throw new LicenseException();
			}
		}
		// without a sign string there is no checksum to verify
		if(sign == null) return;
		check = Checksum.compute(sign, data.version, rawInfo);
		// The checksum is stored little-endian in the last two bytes: check 0x1234 must give byte
		// 12 = 0x34 and byte 13 = 0x12.
		if(rawInfo[length - 2] != (byte) (check & 255) || rawInfo[length - 1] != (byte) ((check >> 8) & 255)) throw new LicenseException();
	}

	/**
	 * A non-negative i replaces the maintenance day count read from bytes 10 and 11; both decode
	 * paths pass -1.
	 */
	static void parseFields(byte[] rawInfo, LicenseData data, String sign, int i) throws LicenseException
	{
		final boolean controlFlag = LicenseException.getControlFlag();
		try
		{
			data.name = sign;
			data.type = rawInfo[0] & 15;
			// The byte is sign-extended before the shift, so a first byte of 0xA3 gives type 3 and
			// category -6; level behaves the same way.
			data.category = rawInfo[0] >> 4;
			data.level = rawInfo[1] >> 4;
			// Bytes 2 to 5 form an unsigned little-endian 32-bit number, shifted left 16 to give
			// epoch milliseconds; bytes 00 00 01 00 give 65536, then 4294967296 ms.
			long issued = (((((((long) (rawInfo[2]) & 255) + ((long) (rawInfo[3]) & 255) * 256) + ((long) (rawInfo[4]) & 255) * 65536) + ((long) (rawInfo[5]) & 255) * 16777216) << 16));
			data.issued = new Date(issued);
			data.edition = rawInfo[1] & 15;
			// Bytes 6 and 7 hold a little-endian day count; zero means no expiry date is set.
			int days = (rawInfo[6] & 255) + ((rawInfo[7] & 255) << 8);
			if(!controlFlag)
			{
				if(days != 0) data.expires = new Date(issued + days * 24L * 60 * 60 * 1000);
				int maintainDays = (i > -1) ? i : ((rawInfo[10] & 255) + ((rawInfo[11] & 255) << 8));
				// A nonzero expiry day count also becomes the support period, replacing the
				// maintenance value.
				if(days != 0) maintainDays = days;
				data.supportUntil = new Date(issued + ((long) maintainDays) * 24 * 60 * 60 * 1000);
			}
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			throw new LicenseException();
		}
		// With license mode 0 the flag is left unchanged; otherwise it is set to the opposite of
		// the control flag.
		if(ProductInfo.licenseMode() == 0) return;
		LicenseException.setFlag(!controlFlag);
	}


	public static void setKeys(String[] keys)
	{
		LicenseDecoder.keys = keys;
	}

	public static String[] getKeys()
	{
		return keys;
	}

	private static BigInteger privateExponent;
	private static BigInteger publicExponent;

	private static final Pattern pattern;

	static
	{
		try
		{
			// The derived 64-bit value becomes the DES key, written into buf most significant byte
			// first.
			final long key = Fingerprint.intern(1218733492739373679L, -8384926592164242683L, null).nextHash(90472443889666L) ^ 0x25aea38c193cL;
			if(getKeys() == null) setKeys(new String[1]);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			final byte[] buf = new byte[8];
			buf[0] = (byte) (key >>> 56);
			for(int n = 1; n < 8; n++) buf[n] = (byte) (key << (8 * n) >>> 56);
			SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(buf));
			IvParameterSpec baseIV = new IvParameterSpec(new byte[8]);
			c.init(Cipher.DECRYPT_MODE, secretKey, baseIV);
			String source = "";
			int idx = 0, length = source.length();
			int chunk = 136;
			String[] keys = new String[3];
			// The first chunk is 136 characters long; the character right after each chunk gives
			// the length of the next one. Decrypted chunk 0 is the hex value for privateExponent,
			// chunk 1 the strip regex, and chunk 2 the hex value for publicExponent.
			for(int l = -1; ; chunk = source.charAt(l))
			{
				keys[idx++] = decodeModifiedUtf8(c.doFinal(source.substring(++l, l += chunk).getBytes("ISO-8859-1"))).intern();
				if(l >= length) break;
			}
			String exp0 = keys[0];
			LicenseDecoder.privateExponent = new BigInteger(exp0, 16);
			final String exp2 = keys[2];
			LicenseDecoder.publicExponent = new BigInteger(exp2, 16);
			pattern = Pattern.compile(keys[1]);
		}
		catch(Exception ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	private static String[] keys;

	/**
	 * Bytes below 0xC0 map straight to a char, 0xC0 to 0xDF start a two-byte form, and higher
	 * bytes start a three-byte form that is dropped when fewer than two bytes follow. For example,
	 * C3 A9 gives (3 << 6) | 0x29 = 0xE9.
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
				ch[l++] = (char) c;
				continue;
			}
			if(c < 0xE0)
			{
				ch[l++] = (char) (((char) (c & 0x1F) << 6) | (char) (x[++i] & 0x3F));
				continue;
			}
			if(i < len - 2)
			{
				ch[l++] = (char) (((char) (c & 0x0F) << 12) | ((char) (x[++i] & 0x3F) << 6) | (char) (x[++i] & 0x3F));
			}
		}
		return new String(ch, 0, l);
	}
}
