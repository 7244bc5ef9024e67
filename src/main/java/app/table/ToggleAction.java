/*
 * A Reversible that turns an EditController off on disable and on enable sets it to the value
 * fixed at construction, so enable leaves it off when that value is false.
 */
package app.table;

final class ToggleAction implements Reversible {
    private final EditController target;
    private final boolean value;

    ToggleAction(EditController target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void disable() {
        this.target.setEnabled(false);
    }

    @Override
    public void enable() {
        this.target.setEnabled(this.value);
    }
}
