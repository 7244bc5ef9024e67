/*
 * Deserializes object streams in which javax.swing.ImageIcon descriptors may carry a
 * serialVersionUID that differs from the local class. resolveClass compares each ImageIcon
 * descriptor's UID with the local one and redirects two specific UIDs to replacement classes. The
 * local UID is found lazily by probeSerialVersion through an in-memory write-and-read round trip.
 * resolveObject, enabled in the constructor, then swaps each replacement instance for the result
 * of its resolve() method. The local UID is cached per stream instance, while the loaded
 * replacement classes sit in static fields shared by all instances.
 */
package graph.io;

import b.table.KeyDerivation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;

/**
 * An ObjectInputStream that maps ImageIcon class descriptors with known
 * foreign serialVersionUIDs to replacement classes, and resolves instances
 * of those replacement classes to the objects they stand for.
 */
class CompatibleObjectInputStream extends ObjectInputStream {
  private static final String IMAGE_ICON_CLASS_NAME = "javax.swing.ImageIcon";
  private Long cachedVersion;
  static Class iconClass;
  static Class otherIconClass;
  private static final long seedKey;
  static {
      seedKey = KeyDerivation.intern( -2213252053700609607L,
          7753226975082923244L, null ).nextHash( 201329086952536L );
  }  
      
  CompatibleObjectInputStream( InputStream in ) throws IOException
  {
    super( in );
    // Without this call the stream never invokes resolveObject, so replacement instances would
    // reach the caller unconverted.
    enableResolveObject( true );
  }
  
  protected Object resolveObject( Object obj ) throws IOException
  {
    if( obj instanceof b.e.a.ImageIcon )
      return ( ( b.e.a.ImageIcon ) obj ).resolve();
    if( obj instanceof b.e.b.ImageIcon )
      return ( ( b.e.b.ImageIcon ) obj ).resolve();    
    return super.resolveObject( obj );
  }
  
  protected Class resolveClass( ObjectStreamClass objectStreamClass )
    throws IOException, ClassNotFoundException
  {
    long seed = seedKey ^ 0x2b350c43317cL;
    if( IMAGE_ICON_CLASS_NAME.equals( objectStreamClass.getName() ) ) {      
      // Determine the serialVersionUID of the local ImageIcon class once
      if( cachedVersion == null )
        cachedVersion = probeSerialVersion();

      // A null probe result or a matching UID sends the descriptor to default resolution, and so
      // does a mismatching UID other than the two listed below.
      if( cachedVersion != null && cachedVersion.longValue() !=
        objectStreamClass.getSerialVersionUID() ) {
        if( 532615968316031794L == objectStreamClass.getSerialVersionUID() ) {
          // Loads the replacement class on first need and keeps it in a static field, so later
          // streams reuse it.
          return iconClass == null ? ( iconClass = classForName( "b.e.a.ImageIcon" ) )
            : iconClass;        
        } else if( -962022720109015502L == objectStreamClass.getSerialVersionUID() ) {
          return otherIconClass == null ? ( otherIconClass = classForName( "b.e.b.ImageIcon" ) )
            : otherIconClass;        
        }
      }
    }
    return super.resolveClass( objectStreamClass );
  }
  
  /**
   * Returns null when the round trip fails. Because cachedVersion then stays null, the probe is
   * tried again at the next ImageIcon descriptor.
   */
  private static Long probeSerialVersion()
  {
    try {
      return computeSerialVersion();
    } catch( ClassNotFoundException ex ) {
      return null;
    } catch( IOException ex ) {
      return null;      
    }
  }
  
  /**
   * Serializes an empty ImageIcon to memory and reads it back through SerialVersionProbe. The
   * object must actually be read, because the probe records the UID only when the descriptor is
   * resolved.
   */
  private static Long computeSerialVersion() throws ClassNotFoundException, IOException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream( bout );
    try {
      out.writeObject( new ImageIcon() );
      out.flush();
    } finally {
      out.close();
    }

    SerialVersionProbe probe =
      new SerialVersionProbe( new ByteArrayInputStream( bout.toByteArray() ) );
    try {
      probe.readObject();
    } finally {
      probe.close();
    }
    
    return probe.getCachedVersion();
  }  
  
  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so the caching expressions in
   * resolveClass need no checked-exception handling.
   */
  static Class classForName( String className )
  {
    try {
      return Class.forName( className );
    } catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
}
