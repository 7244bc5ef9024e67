/*
 * Reads and writes the XML variant of GML by reusing GmlFormat's shared reader and writer
 * factories with XML-specific reader and writer classes. Writing wraps the factory writer's output
 * in an enclosing "xgml" section. Reading builds an element handler for the session and feeds an
 * XgmlReader from a SAX InputSource. readGraph brackets the read with beginUpdate and endUpdate.
 * readGraphFromFile points the session URL at the file first and restores it if reading throws an
 * IOException.
 */
package graph.io;

import app.table.EditSession;
import b.table.KeyDerivation;
import b.util.Log;
import graph.io.gml.ElementHandler;
import graph.io.gml.GmlWriter;
import graph.io.gml.ObjectWriter;
import graph.io.gml.XgmlReader;
import graph.io.gml.XgmlWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import org.xml.sax.InputSource;

/**
 * Implementation of the XGML file type parser and writer.
 */
public class XgmlFormat extends GmlFormat {
    
  public String getFormatName()
  {
    long seed = serialKey2 ^ 0x137885E1234AL;
    return "GML/XML Format";
  }  
  
  public String getFileExtension()
  {
    long seed = serialKey2 ^ 0x4EF065A62C01L;
    return "xgml"; 
  }
  
  public void writeGraph( EditSession session, OutputStream out )
  throws IOException
  {
    long seed = serialKey2 ^ 0x56D1A675409CL;
    
    PrintWriter printWriter = new PrintWriter( out );
    GmlWriter writer = new XgmlWriter( printWriter );
    ObjectWriter gmlOut = getWriterFactory().createWriter();
    Log.debug( this, "saving in xgml format...." );
    // The section is opened before and closed after the object writer runs, so the whole graph
    // sits inside one xgml element; the pair must stay balanced.
    writer.beginSection( "xgml" );
    gmlOut.write( session, writer );
    writer.endSection();        
    // PrintWriter does not throw on write failures, so its error flag is checked after flushing
    // and reported as an IOException.
    printWriter.flush();
    if( printWriter.checkError() )
      throw new IOException( "could not write the " + getFormatName() + " stream" );
  }
  
  protected void readGml( EditSession session, Reader in )
  throws IOException
  {    
    ElementHandler handler = getReaderFactory().createHandler( session );
    XgmlReader reader = new XgmlReader( handler );
    reader.read( new InputSource( in ) );    
  } 
  
  public void readGraph( EditSession session, InputStream in )
  throws IOException
  {
    session.beginUpdate();
    try {
      // Passing the byte stream in an InputSource lets the XML parser work out the encoding from
      // the document itself.
      readXgmlSource( session, new InputSource( in ) );
    } finally {
      session.endUpdate();
    }
  }
  
  private void readXgmlSource( EditSession session, InputSource source )
  throws IOException
  {
    ElementHandler handler = getReaderFactory().createHandler( session );
    XgmlReader reader = new XgmlReader( handler );
    reader.read( source );        
  }
  
  /**
   * Replaces GmlFormat's character-reader version with a byte stream routed through readGraph, so
   * the update bracket comes from readGraph. The file is opened before the URL changes, so a
   * missing file leaves the session URL untouched.
   */
  public void readGraphFromFile( EditSession session, String filename )
  throws IOException
  {
    InputStream in = new FileInputStream( filename );
    URL saveUrl = session.getURL();
    session.setURL( new File( filename ).toURL() );
    try {
      readGraph( session, in );
    } catch( IOException e ) {
      session.setURL( saveUrl );
      throw e;
    } finally {
      in.close();
    }
  }
  
  private static final long serialKey2;
  static {
    serialKey2 = KeyDerivation.intern( -7549457329399370423L,
        -1475532133458903681L, null ).nextHash( 15703514875873L );
  }
}
