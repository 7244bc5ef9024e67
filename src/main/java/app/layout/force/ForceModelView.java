package app.layout.force;

/** A numeric setting with a range, a default and a precision, as an editor shows it. */
public interface ForceModelView {
    double getCurrentValue();

    void setCurrentValue(double value);

    /**
     * Minimum and maximum have no setters here, unlike the current and default values.
     */
    double getMinimum();

    double getMaximum();

    double getDefaultValue();

    void setDefaultValue(double value);

    double getPrecision();
}
