/*
 * Declares an empty package-private class without any fields or methods.
 */
package graph.layout.router;

class UnusedStub
{
}
