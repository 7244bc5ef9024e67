package b.table;

import app.table.Fingerprint;

/** Another name of the key derivation {@link Fingerprint}. */
public class KeyDerivation extends Fingerprint
{
}
