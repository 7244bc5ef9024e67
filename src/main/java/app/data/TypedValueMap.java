package app.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Basically we use a java.util.Map implementation as backing store.
 */
public final class TypedValueMap implements InstanceProvider {

    private final Map map;

    public TypedValueMap() {
        this(new HashMap());
    }

    /**
     * @param map Concrete map implementation to be used.
     */
    public TypedValueMap(Map map) {
        if (null == map)
            throw new IllegalArgumentException("map must not be null");

        // The map is kept as given, so changes made through other references to it show here.
        this.map = map;
    }

    /**
     * @param type the type to register
     * @param value A type compatible value
     * @throws NullPointerException if type is null and value is non-null
     * @throws IllegalArgumentException if value is non-null and not an
     * instance of type
     */
    public void put(Class type, Object value) {
        // A null value passes for every type, so a type can be present with no instance.
        if (null == value || type.isInstance(value)) {
            /*
             * Whether a null type is accepted for a null value depends on
             * the backing map implementation.
             */
            map.put(type, value);
        } else {
            throw new IllegalArgumentException("Value not of type!");
        }
    }

    /**
     * @see InstanceProvider#provideInstance(java.lang.Class)
     */
    public Object provideInstance(Class type) {
        // Returns null both for an absent type and for one stored with a null value; contains
        // tells them apart.
        return map.get(type);
    }

    /**
     * @see InstanceProvider#contains(java.lang.Class)
     */
    public boolean contains(Class type) {
        return map.containsKey(type);
    }

    public void remove(Class type) {
        map.remove(type);
    }
}
