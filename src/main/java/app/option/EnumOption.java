package app.option;

import java.util.Arrays;

/** An option whose value is one of a fixed list of strings. */
public class EnumOption extends OptionItem {
    private final String[] values;

    public EnumOption(String name, String[] values, int index) {
        // The index must lie within values, or the array access throws.
        super(name, values[index]);
        this.values = values;
    }

    /** The position of the value in the list. */
    public int getIndex() {
        // Gives -1 once the value has been set to something not in the list.
        return Arrays.asList(values).indexOf(getValue());
    }
}
