package app.balloon;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import app.graph.ItemCursor;

/** A package of modules for the module menu: sub-packages and module entries in the order added. */
public class PackageNode {
    private final String name;
    private final List<PackageNode> children = new ArrayList<>();
    private final List<ModuleNode> modules = new ArrayList<>();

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
        return cursor(children);
    }

    /** The names of the modules. */
    public ItemCursor getItems() {
        List<String> names = new ArrayList<>();
        for (ModuleNode module : modules) {
            names.add(module.getName());
        }
        return cursor(names);
    }

    /** The sub-menu of this package. */
    public JMenuItem createItem(ModuleExecutor executor) {
        return new MenuBuilder(this, executor).createMenu();
    }

    /** The module of this package with the name, or null. */
    public ModuleNode findModule(String name) {
        for (ModuleNode module : modules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    private static ItemCursor cursor(final List<?> list) {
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
