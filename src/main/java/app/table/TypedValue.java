/*
 * Pairs an object with a byte tag, both fixed once set.
 */
package app.table;

final class TypedValue {

    TypedValue(Object obj, byte byte0) {

        value = obj;

        tag = byte0;

    }

    final Object value;

    final byte tag;
}
