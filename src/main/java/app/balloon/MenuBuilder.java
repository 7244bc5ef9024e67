/*
 * Builds a Swing menu for one package node: each sub-package adds the item its own createItem
 * returns, and each item string becomes an entry whose clicks come back to this listener. A
 * click's action command is looked up as a module of the same package and handed to the executor,
 * or reported on standard error if not found.
 */
package app.balloon;

import app.graph.ItemCursor;
import app.debug.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuBuilder implements ActionListener {
    private PackageNode packageNode;
    private ModuleExecutor executor;
    private final static int logLevel = 5;

    public MenuBuilder(PackageNode packageNode, ModuleExecutor executor) {
        this.packageNode = packageNode;
        this.executor = executor;
    }

    /**
     * Set only by createMenu; populateMenu fills whichever menu it is passed and leaves this field
     * alone.
     */
    private JMenu menu;

    public void populateMenu(final JMenu menu) {
        Log.log(logLevel, "Create Menu for Package: " + packageNode.getName());

        // Add sub-packages
        for (ItemCursor iter = packageNode.getChildren(); iter.hasNext(); iter.advance()) {
            PackageNode m = (PackageNode) iter.next();
            final JMenuItem menuItem = m.createItem(executor);
            menu.add(menuItem);
        }

        // Add module items
        for (ItemCursor iter = packageNode.getItems(); iter.hasNext(); iter.advance()) {
            final String s = (String) iter.next();
            Log.log(logLevel,"Add item: " + s);
            // JMenuItem uses its text as the default action command, so this label is the name
            // that actionPerformed resolves through findModule.
            final JMenuItem menuItem = new JMenuItem(s);
            menuItem.addActionListener(this);
            menu.add(menuItem);
        }
    }

    public JMenu createMenu() {
        menu = new JMenu(packageNode.getName());
        populateMenu(menu);
        return menu;
    }

    /**
     * User pressed the menu item (module command)
     */
    public void actionPerformed(ActionEvent e) {
        final String command = e.getActionCommand();
        final ModuleNode module = packageNode.findModule(command);
        if (module != null) {
            executor.execute(module);
        } else {
            System.err.println("Cannot execute module: " + command);
        }
    }
}
