package app.table;

/** An access token for the tool installer's constructor. */
final class FactoryMarker {
}
