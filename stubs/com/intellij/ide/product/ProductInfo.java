/*
 * Stand-in for the product maker's product settings (outside code, not available here).
 * The licence mode is read from the system property "product.licenseMode", 0 when unset.
 */
package com.intellij.ide.product;

public class ProductInfo
{
	public static int licenseMode()
	{
		return Integer.getInteger("product.licenseMode", 0);
	}
}
