package app.data;

/** The GraphML facade to create: see {@link DataFormat}. */
public class DataHandlerRegistry extends DataSupport {
}
