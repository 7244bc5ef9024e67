package app.layout;

/** Another name of the mode stage {@link layout.LayoutSettings}, the one the GRIP layouter runs in. */
public class GripSettings extends layout.LayoutSettings {
}
