package graph.io;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides a hash table to store string attributes by key.
 *
 * @see AttributeStore
 */
public class ImageMapAttributes {

    public static final String XLINK_HREF = "xlink:href";
    public static final String ACCESS_KEY = "accesskey";
    public static final String COORDS = "coords";
    public static final String HREF = "href";
    public static final String SHAPE = "shape";
    public static final String TAB_INDEX = "tabindex";	
    public static final String ALT = "alt";
    /**
     * Same value as ALT, so both constants address one entry.
     */
    public static final String ALT_KEY = "alt";
    public static final String TITLE = "title";	
    public static final String RECT = "rect";
    public static final String CIRCLE = "circle";
    public static final String POLYGON = "polygon";
    public static final String SWF_URL = "swf_url";
    public static final String SWF_TARGET = "swf_target";

    /**
     * Starts with capacity 1 and grows as attributes are added.
     */
    private Map attributes = new HashMap( 1 );

    /** 
     * Creates a new instance of the ImageMapAttributes class.
     */
    public ImageMapAttributes()
    {
    }

    /**
     * Returns the value for the given key.
     */
    public String getAttribute( String key )
    {
        // Returns null both when the key is absent and when null was stored for it. hasAttribute
        // tells the two apart.
        return ( String )attributes.get( key );
    }

    /**
     * Returns true if this attribute table is not empty, otherwise false.
     */
    public boolean hasAttributes()
    {
        return !attributes.isEmpty();
    }

    /**
     * Returns true if the hash table contains the given key.
     */
    public boolean hasAttribute( String key )
    {
        return attributes.containsKey( key );
    }

    /**
     * Sets a value for the given key.
     */
    public void setAttribute( String key, String value )
    {
        // Setting an existing key replaces its value.
        attributes.put( key, value );
    }

    /**
     * Returns an iterator over all keys.
     * @return Object-iterator over String-keys.
     */
    public Iterator attributeNames()
    {
        // The iterator is backed by the table. Adding a key while iterating throws
        // ConcurrentModificationException.
        return attributes.keySet().iterator();
    }

    public void clear()
    {
        attributes.clear();
    }
}
