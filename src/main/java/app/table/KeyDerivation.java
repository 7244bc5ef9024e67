package app.table;

/** Another name of the key derivation {@link Fingerprint}. */
public class KeyDerivation extends Fingerprint
{
}
