package app.table;

/** Another name of the key derivation {@link Fingerprint}. */
public class KeyTable extends Fingerprint
{
}
