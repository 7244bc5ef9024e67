package app.table;

/** The bend handling of the default route profile. */
class BendHandler implements BendHandling {
}
