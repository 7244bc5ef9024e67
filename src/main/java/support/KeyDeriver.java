package support;

import app.table.Fingerprint;

/** Another name of the key derivation {@link Fingerprint}. */
public class KeyDeriver extends Fingerprint
{
}
