/*
 * Reads an object stream only to learn which serialVersionUID was written for
 * javax.swing.ImageIcon. CompatibleObjectInputStream feeds it a stream it has just written and
 * then calls getCachedVersion.
 */
package graph.io;

import b.table.KeyDerivation;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/** An ObjectInputStream that records the serialVersionUID of the
 * javax.swing.ImageIcon class descriptor found in the stream.*/
final class SerialVersionProbe extends ObjectInputStream {
  private Long cachedVersion;
  private static final long seedKey;
  static {
      seedKey = KeyDerivation.intern( 2989354176538065971L,
          -2625023739959175289L, null ).nextHash( 244747224192774L );
  }  
  
  SerialVersionProbe( InputStream in ) throws IOException
  {
    super( in );
  }
  
  protected Class resolveClass( ObjectStreamClass objectStreamClass )
    throws IOException, ClassNotFoundException
  {
    long seed = seedKey ^ 0x53f7d92aa520L;
    // Resolution still proceeds normally, and each ImageIcon descriptor overwrites the field, so
    // the last one read wins.
    if( "javax.swing.ImageIcon".equals( objectStreamClass.getName() ) )
      cachedVersion = new Long( objectStreamClass.getSerialVersionUID() );
    return super.resolveClass( objectStreamClass );
  }  
  
  /**
   * Returns null if no ImageIcon descriptor has been resolved yet.
   */
  Long getCachedVersion()
  {
    return cachedVersion;
  }  
}
