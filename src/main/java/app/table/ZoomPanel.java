package app.table;

/** Something with a zoom that can be changed. */
interface ZoomPanel {
    double getZoom();

    /**
     * No range is set here; implementations decide which zoom values they accept.
     */
    void setZoom(double zoom);
}
