package app.balloon;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import app.graph.ItemCursor;

/** A package of modules for the module menu: sub-packages and module entries in the order added. */
public class PackageNode {
    private final String name;
    /**
     * Sub-packages and modules are kept in separate lists, each in the order added.
     */
    private final List children = new ArrayList();
    private final List modules = new ArrayList();

    public PackageNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PackageNode add(PackageNode child) {
        children.add(child);
        return child;
    }

    public ModuleNode add(ModuleNode module) {
        modules.add(module);
        return module;
    }

    /** The sub-packages. */
    public ItemCursor getChildren() {
        // Reads the live list, so packages added during iteration show up.
        return cursor(children);
    }

    /** The names of the modules. */
    public ItemCursor getItems() {
        // A snapshot of the names at call time; modules added later are not listed.
        List names = new ArrayList();
        for (int i = 0; i < modules.size(); i++) {
            names.add(((ModuleNode) modules.get(i)).getName());
        }
        return cursor(names);
    }

    /** The sub-menu of this package. */
    public JMenuItem createItem(ModuleExecutor executor) {
        return new MenuBuilder(this, executor).createMenu();
    }

    /** The module of this package with the name, or null. */
    public ModuleNode findModule(String name) {
        for (int i = 0; i < modules.size(); i++) {
            ModuleNode module = (ModuleNode) modules.get(i);
            // Case-sensitive. Among modules of the same name the first added wins.
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    private static ItemCursor cursor(final List list) {
        // next does not move the cursor; only advance does. next past the end throws from the
        // list.
        return new ItemCursor() {
            private int index;

            public boolean hasNext() {
                return index < list.size();
            }

            public Object next() {
                return list.get(index);
            }

            public void advance() {
                index++;
            }
        };
    }
}
