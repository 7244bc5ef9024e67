package app.table;

/**
 * Seeded key derivation: derives a number from its seeds, deterministically, and nothing more.
 * Other names for it extend this class and inherit its static factories.
 */
public class Fingerprint
{
	private long seed;

	protected Fingerprint()
	{
	}

	public static Fingerprint intern(long first, long second, Object context)
	{
		final Fingerprint fingerprint = new Fingerprint();
		// The product wraps on overflow, and the context argument is not used.
		fingerprint.seed = mix(first * 31 + second);
		return fingerprint;
	}

	public static Fingerprint create(long first, long second, Object context)
	{
		// create and open are intern under other names, as derive and value are nextHash.
		return intern(first, second, context);
	}

	public static Fingerprint open(long first, long second, Object context)
	{
		return intern(first, second, context);
	}

	public long nextHash(long salt)
	{
		return mix(seed ^ salt);
	}

	public long derive(long salt)
	{
		return nextHash(salt);
	}

	public long value(long salt)
	{
		return nextHash(salt);
	}

	private static long mix(long h)
	{
		// Each xor-shift and multiply round spreads every input bit over the whole result.
		h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
		h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
		return h ^ (h >>> 33);
	}
}
