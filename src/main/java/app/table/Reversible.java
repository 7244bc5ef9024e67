package app.table;

/** Something that can be switched off and on again. */
interface Reversible {
    void disable();

    void enable();
}
