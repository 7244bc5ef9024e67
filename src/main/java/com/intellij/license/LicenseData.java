package com.intellij.license;

import java.util.Date;

/** The fields of a decoded licence. */
public class LicenseData
{
	public int version;
	public String name;
	public int type;
	public int category;
	public int level;
	public int edition;
	/**
	 * Date objects are mutable; changing one held elsewhere changes this licence too.
	 */
	public Date issued;
	public Date expires;
	public Date supportUntil;
}
