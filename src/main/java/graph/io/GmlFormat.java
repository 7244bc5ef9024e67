package graph.io;

import app.table.EditSession;
import b.table.KeyDerivation;
import app.graph.ListCell;
import app.graph.CellList;
import b.util.Log;
import graph.io.gml.DefaultReaderFactory;
import graph.io.gml.ElementHandler;
import graph.io.gml.GmlReader;
import graph.io.gml.GmlWriter;
import graph.io.gml.HandlerFactory;
import graph.io.gml.ObjectWriter;
import graph.io.gml.WriterFactory;
import graph.io.gml.DefaultWriterFactory;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

/**
 * Implementation of the GML file type parser and writer.
 */
public  class GmlFormat extends GraphFormat {
	
  private static HandlerFactory readerFactory;
  private static WriterFactory writerFactory;  	
  /**
   * Serves as the color cache, with least recently used colors first. It is also the lock for
   * hexToColor. It starts with six preset colors.
   */
  private static final CellList colorPalette;
  static {    
    colorPalette = new CellList();
    colorPalette.add( Color.black );
    colorPalette.add( Color.red );
    colorPalette.add( Color.blue );
    colorPalette.add( Color.yellow );
    colorPalette.add( Color.green );
    colorPalette.add( Color.white );
  }  
  /**
   * Once the cache holds this many colors, a new color takes over the cell returned by oldestCell.
   */
  private static final int COLOR_CACHE_SIZE = 32;
  private static final long serialKey;
  static {
    serialKey = KeyDerivation.intern( -6709336285636372120L,
        2362184680147308910L, null ).nextHash( 233208893496907L );
  }	  
    
  public String getFormatName()
  {
    long seed = serialKey ^ 0x35D246773490L;
    return "GML Format";
  }
    
  public String getFileExtension()
  {
    long seed = serialKey ^ 0x685AA6303BDBL;
    return "gml";
  }
    
  public void readGraph( EditSession session, InputStream in )
  throws IOException
  {
    // endUpdate runs in finally, so the session leaves update mode even if reading throws.
    session.beginUpdate();
    try {
      // InputStreamReader decodes with the platform default charset.
      readGml( session, new InputStreamReader( in ) );
    } finally {
      session.endUpdate();
    }
  }
    
  public void readGraphFromFile( EditSession session, String filename )
  throws IOException
  {
    session.beginUpdate();
    try {
      readGmlFile( session, filename );        
    } finally {
      session.endUpdate();
    }
  }
    
  private void readGmlFile( EditSession session, String filename )
    throws IOException
  {
    // The URL points at the file while reading. It is restored only when an IOException is thrown.
    URL saveUrl = session.getURL();
    session.setURL( new File( filename ).toURL() );
    FileReader reader = new FileReader( filename );        
    try {
      readGml( session, reader );
    } catch( IOException e ) {
      session.setURL( saveUrl );
      throw e;
    } finally {
      reader.close();
    }
  }
    
  protected void readGml( EditSession session, Reader in )
    throws IOException
  {
    ElementHandler handler = getReaderFactory().createHandler( 
      session );
    GmlReader reader = new GmlReader( handler );
    reader.read( in );
  }
  
  /** Returns the reader factory, creating a default one if none is set.*/
  public static synchronized HandlerFactory getReaderFactory()
  {
    // Synchronized so that concurrent first calls create only one default factory.
    if( readerFactory == null )
      readerFactory = new DefaultReaderFactory();
    return readerFactory;
  }
  
  /** Sets an alternative reader factory for customized GML format support.*/
  public static synchronized void setReaderFactory( HandlerFactory newFactory )
  {
    // Passing null brings back a new default factory on the next get.
    readerFactory = newFactory;
  }  
  
  /** Returns the writer factory, creating a default one if none is set.*/
  public static synchronized WriterFactory getWriterFactory()
  {
    if( writerFactory == null )
      writerFactory = new DefaultWriterFactory();
    return writerFactory;
  }
  
  /** Sets an alternative writer factory for customized GML format support.*/
  public static synchronized void setWriterFactory( WriterFactory newFactory )
  {
    writerFactory = newFactory;
  }
    
  public void writeGraph( EditSession session, OutputStream out )
    throws IOException
  {
    long seed = serialKey ^ 0x707B65E35746L;
    PrintWriter printWriter = new PrintWriter( out );
    GmlWriter writer = new GmlWriter( printWriter );
    ObjectWriter gmlOut = getWriterFactory().createWriter();
    Log.debug( this, "saving in gml format...." );
    gmlOut.write( session, writer );        
    printWriter.flush();
    // PrintWriter does not throw on failed writes. checkError reports any such failure, and it is
    // raised here as an IOException.
    if( printWriter.checkError() )
      throw new IOException( "could not write the " + getFormatName() + " stream" );
  }
  
  // Methods for color management
    
  /** Creates a hex string for the given Color's RGB values, followed by the
   * alpha value if the color is not opaque.*/
  public static String colorToHex( Color color )
  {
    final boolean abort = GraphFormat.abortFlag;
    
    // Holds '#' plus at most four two-digit components.
    StringBuffer buf = new StringBuffer( 9 );
    String r1, r2, r3;
    buf.append( '#' );
    // toHexString does not pad. Each component is padded to two digits, e.g. red 10 gives "0A", so
    // (10,255,0) gives "#0AFF00".
    r1 = Integer.toHexString( color.getRed() ).toUpperCase();
    for( int i = 2 - r1.length(); i > 0; i-- ) {
      buf.append( '0' );
      if( abort ) break;
    }
    buf.append( r1 );
    r2 = Integer.toHexString( color.getGreen() ).toUpperCase();
    for( int i = 2 - r2.length(); i > 0; i-- ) {
      buf.append( '0' );
      if( abort ) break;
    }
    buf.append( r2 );
    r3 = Integer.toHexString( color.getBlue() ).toUpperCase();
    for( int i = 2 - r3.length(); i > 0; i-- ) {
      buf.append( '0' );
      if( abort ) break;
    }
    buf.append( r3 );
    
    // Append alpha value if the color is not opaque
    if( color.getAlpha() != 255 ) {
      // Alpha comes last, e.g. alpha 128 turns "#0AFF00" into "#0AFF0080".
      String a1 = Integer.toHexString( color.getAlpha() ).toUpperCase();
      for( int i = 2 - a1.length(); i > 0; i-- ) {
        buf.append( '0' );
        if( abort ) break;
      }
      buf.append( a1 );
    }
    
    return buf.toString();
  }
  
  /** Creates a Color from a '#RRGGBB' or '#RRGGBBAA' hexadecimal string.
   * Returns black if the string does not start with '#'. Recently used
   * colors are kept in a small cache.*/
  public static Color hexToColor( final String hexString )
  {
    final boolean abort = GraphFormat.abortFlag;
    synchronized( colorPalette ) {
     // A string without a leading '#', including the empty string, yields black. A null string
     // throws NullPointerException. Non-hex digits throw NumberFormatException.
     if( hexString.length() >= 1 && hexString.charAt( 0 ) == '#' ) {   
   
      // Built in the ARGB layout of Color.getRGB. With six digits, subtracting 0x1000000 sets the
      // alpha byte to FF by wraparound, e.g. "#FF0000" gives 0xFFFF0000.
      int colorRGB;
    
      // Should we resolve alpha?
      if( hexString.length() > 7) {
        // Everything after the sixth digit is alpha, and & 0xff keeps one byte. Example:
        // "#FF000080" gives 0xFF0000 + (0x80 << 24) = 0x80FF0000.
        colorRGB = Integer.parseInt( hexString.substring( 1, 7 ), 16  ) +
            ( ( Integer.parseInt( hexString.substring( 7 ), 16 ) & 0xff ) << 24 );
        if( abort )
          colorRGB = Integer.parseInt( hexString.substring( 1 ), 16 ) -
            0x1000000;          
      } else colorRGB = Integer.parseInt( hexString.substring( 1 ), 16  ) -
            0x1000000;
  
      // Reuse a cached Color with the same RGB value and move it to the end.
      ListCell colorCursor = colorPalette.firstCell();
      // A hit moves to the end of the list, so the front keeps the least recently used colors.
      while( colorCursor != null ) {
        Color c = ( Color )colorCursor.getValue();
        if( abort ) { colorCursor = null; break; }
        if( c.getRGB() == colorRGB ) {
          colorPalette.removeCell( colorCursor );
          colorPalette.appendCell( colorCursor );
          return c;
        }
        colorCursor = colorCursor.next();
        if( abort ) break;
      }
    
      // The true flag takes alpha from the top byte of colorRGB.
      Color c = new Color( colorRGB, true );
      // If the palette is full, recycle a cell for the new color.
      if( colorPalette.size() >= COLOR_CACHE_SIZE ) {
        ListCell el = colorPalette.oldestCell();
        colorPalette.removeCell( el );
        el.setValue( c );
        colorPalette.appendCell( el );
      } else colorPalette.append( c );
      return c;
     }
     return Color.black;
    }
  }  
}
