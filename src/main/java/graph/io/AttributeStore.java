package graph.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a name and a table of ImageMapAttributes entries.
 */
public class AttributeStore {

    private String name = "";
    /**
     * Keys may be any object. Putting under an existing key replaces its entry.
     */
    private final Map entries = new HashMap();

    /**
     * Returns the name of this AttributeStore.
     */ 
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of this AttributeStore.
     */  
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * Returns the ImageMapAttributes entry for the given key from this
     * AttributeStore.
     */
    public ImageMapAttributes getEntry( Object key )
    {
        // Returns null when no entry is stored under the key.
        return ( ImageMapAttributes )entries.get( key );
    }

    /**
     * Adds an ImageMapAttributes entry to this AttributeStore.
     * @param key the key of the entry.
     * @param attr the ImageMapAttributes instance associated with the key. 
     */        
    public void putEntry( Object key, ImageMapAttributes attr )
    {
        // The stored instance is kept by reference, so later changes to attr show up here.
        entries.put( key, attr );
    }

    /**
     * Removes the given entry from this AttributeStore.
     */        
    public void removeEntry( Object key )
    {
        entries.remove( key );
    }
    	
    /**
     * Clears the name and removes all entries from this AttributeStore.
     */
    public void reset()
    {
        // The name goes back to the empty string, not null.
        name = "";
        entries.clear();
    }
}
