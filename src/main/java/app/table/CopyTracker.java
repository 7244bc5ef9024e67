package app.table;

/**
 * Owner of a {@link DelegatingLayoutHelper}: it names the copy factory that does the copying and
 * hears of every original/copy pair.
 */
abstract class CopyTracker {
    /** The factory that makes the copies; null means a {@link NoOpDelegate}. */
    b.support.CopyFactory factory;

    /** Called with an original node or edge and the copy made of it. */
    abstract void onCopied(Object original, Object copy);
}
