package com.intellij.license;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The checksum that guards a licence block: its last two bytes hold it. */
class Checksum
{
	static short compute(String sign, int version, byte[] block)
	{
		final CRC32 crc = new CRC32();
		crc.update(sign.getBytes(StandardCharsets.UTF_8));
		// update(int) feeds only the low byte of version.
		crc.update(version);
		// The last two bytes hold the checksum, so they are left out. A block shorter than two
		// bytes throws.
		crc.update(block, 0, block.length - 2);
		// Only the low 16 bits of the CRC are kept.
		return (short) crc.getValue();
	}
}
