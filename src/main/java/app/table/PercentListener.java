/*
 * Shows a zoom change in the control's zoom box as a percent label, reading the new value as
 * tenths of a percent.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PercentListener implements PropertyChangeListener {

    

    PercentListener(ZoomControl control)

    {

 

owner = control;

    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)

    {

int i = ((Number)propertychangeevent.getNewValue()).intValue();

// 1234 gives 123 and 4, hence 123.4%.
String s = (new StringBuffer()).append(String.valueOf(i / 10)).append(".").append(String.valueOf(i % 10)).append("%").toString();

        ZoomControl.getZoomBox(owner).setSelectedItem(s);

    }

    private final ZoomControl owner;


}
