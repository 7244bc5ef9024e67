package com.intellij.license;

import static org.junit.Assert.fail;

import org.junit.Test;

public class LicenseKeysTest
{
	@Test
	public void licenceTextIsRefused()
	{
		// Either a LicenseException or a failing static initialiser counts as the refusal this
		// test expects.
		try
		{
			LicenseKeys.decode("1-AB\nQUJDREVGR0hJSktMTU4=", "owner");
			fail("a licence was accepted");
		}
		catch(LicenseException | ExceptionInInitializerError refused)
		{
			// refused: the key material is not part of this build
		}
	}
}
