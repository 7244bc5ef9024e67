package com.intellij.license;

/** Thrown when a licence text is refused; also holds the decoder's global flags. */
public class LicenseException extends Exception
{
	/**
	 * The field is static, so every instance and thread share it, with no synchronization.
	 */
	private static boolean flag;
	private static boolean controlFlag;

	public LicenseException()
	{
	}

	public static boolean getFlag()
	{
		return flag;
	}

	public static void setFlag(boolean value)
	{
		flag = value;
	}

	public static boolean getControlFlag()
	{
		return controlFlag;
	}
}
