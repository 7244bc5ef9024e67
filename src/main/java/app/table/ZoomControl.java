package app.table;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** A panel with a box that shows and offers zoom percentages. */
class ZoomControl extends JPanel {
    private final JComboBox zoomBox = new JComboBox(new String[] {"25.0%", "50.0%", "100.0%", "200.0%", "400.0%"});

    ZoomControl() {
        // Editable, so a value not in the list can be typed.
        zoomBox.setEditable(true);
        add(zoomBox);
    }

    static JComboBox getZoomBox(ZoomControl control) {
        return control.zoomBox;
    }
}
