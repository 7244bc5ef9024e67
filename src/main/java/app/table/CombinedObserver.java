/*
 * Package-private interface that combines the Observer and Notifier contracts into one type.
 */
package app.table;

import app.util.Notifier;
import app.util.Observer;

interface CombinedObserver
    extends Observer, Notifier {
}
