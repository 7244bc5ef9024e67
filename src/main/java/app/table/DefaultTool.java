/*
 * Concrete subclass of ShapeBase that declares no members and inherits all of its behaviour.
 */
package app.table;

public class DefaultTool extends ShapeBase {
}
