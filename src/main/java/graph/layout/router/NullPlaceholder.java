/*
 * Declares an empty package-private class with no fields or methods.
 */
package graph.layout.router;

class NullPlaceholder
{}
