package graph.io;

import app.table.EditSession;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;
import app.graph.NodeList;
import app.graph.NodeCursor;
import b.util.FilterSession;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Base class for file formats that read and write the graph of an
 * {@link EditSession}.
 */
public abstract class GraphFormat { 
    
  /**
   * Shared by all formats. When it is set, the loops below stop early.
   */
  public static boolean abortFlag = false;
    
  /**
   * Writes the graph of the given EditSession to an output stream.
   * @param session the EditSession whose graph is written
   * @param out the OutputStream to write to
   */
  public abstract void writeGraph( EditSession session, OutputStream out )
      throws IOException;
    
  /**
   * Writes the graph of the given EditSession to an output stream,
   * leaving out the nodes and edges that the given DataMap does not accept.
   *
   * @param session the EditSession whose graph is written
   * @param nodesToFilter the DataMap that decides which elements are written
   * @param out the OutputStream to write to
   */
  public void writeFiltered( EditSession session, DataMap nodesToFilter, OutputStream out )
    throws IOException
  {
    // The filtered elements are hidden in the session's graph. restore in finally brings them back
    // even if writing fails.
    FilterSession w = new FilterSession( session );
    removeFilteredElements( w, nodesToFilter );
    try {
    writeGraph( session, out );
    } finally {
    w.restore();
    }
  }  
  
  /**
   * Reads a graph from the given input stream into the given EditSession.
   *
   * @param session the EditSession that will store the data read
   * @param in the InputStream that will be read
   */
  public abstract void readGraph( EditSession session, InputStream in )
    throws IOException;

  /**
   * Returns a descriptive, short name for this GraphFormat.
   */
  public abstract String getFormatName();
  
  /**
   * Returns the file extension of this GraphFormat.
   * @see #getFormatName()
   */
  public abstract String getFileExtension();  
    
  /**
   * Writes the graph of the given EditSession to the file with the given
   * name, using {@link #writeGraph(EditSession, OutputStream)}.
   */
  public void writeGraphToFile( EditSession session, String filename )
    throws IOException
  {    
    // An IOException from flush or close is rethrown. If one occurs, it replaces any exception
    // thrown by writeGraph.
    OutputStream out = new FileOutputStream( filename );
    try {
      writeGraph( session, out );
    } finally {
      if( out != null ) {
        try {
          out.flush();
          out.close();
        } catch( IOException e ) {
          throw e;
        }
      }
    }
  }
  
  /**
   * Writes the graph of the given EditSession to the file with the given
   * name, leaving out the nodes and edges that the given DataMap does not
   * accept.
   * @param session the EditSession whose graph is written
   * @param nodesToFilter the DataMap that decides which elements are written
   * @param file the name of the file to write
   */
  public void writeFilteredToFile( EditSession session, DataMap nodesToFilter, 
                                   String file )
      throws IOException
  {
    FilterSession w = new FilterSession( session );
    removeFilteredElements( w, nodesToFilter );
    try {
    writeGraphToFile( session, file );
    } finally {
    w.restore();
    }
  }
  
  /**
   * Reads the graph from the file with the given name, using
   * {@link #readGraph(EditSession, InputStream)}. The session's URL is set
   * to the file and restored if reading fails.
   */
  public void readGraphFromFile( EditSession session, String filename )
      throws IOException
  {
    // The stream is opened before the URL changes, so a file that cannot be opened leaves the URL
    // untouched. The URL is restored only when an IOException is thrown.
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
  
  /**
   * Reads a graph from the given URL, using
   * {@link #readGraph(EditSession, InputStream)}. The session's URL is set
   * to the given one and restored if reading fails.
   */
  public void readGraphFromUrl( EditSession session, URL url ) throws IOException
  {
    // Same order as for files: a URL that cannot be opened leaves the session URL unchanged.
    InputStream in = url.openStream();
    URL saveUrl = session.getURL();
    session.setURL( url );        
    try {
      readGraph( session, in );
    } catch( IOException e ) {
      session.setURL( saveUrl );
      throw e;
    } finally {
      in.close();
    }
  }  
    
  /**
   * Opens a buffered ObjectInputStream on the file with the given name.
   */
  public static ObjectInputStream openObjectInput( String filename )
      throws IOException
  {
    // The ObjectInputStream constructor reads the stream header. An empty or non-serialized file
    // fails here, and the file is closed before the exception is rethrown.
    FileInputStream s = new FileInputStream( filename );
    BufferedInputStream buffer = new BufferedInputStream( s ); 
    try {
      return new CompatibleObjectInputStream( buffer );
    } catch( IOException e ) {
      s.close();
      throw e;
    }
  }
  
  /**
   * Opens an ObjectOutputStream on the file with the given name.
   */
  public static ObjectOutputStream openObjectOutput( String filename )
      throws IOException
  {
    // The constructor writes the stream header to the file at once.
    return new ObjectOutputStream( new FileOutputStream( filename ) );       
  }
  
  /**
   * Returns true if this GraphFormat allows to write files.
   * Default implementation returns true.
   */
  public boolean supportsWriting()
  {
    return true;
  }
  
  /**
   * Returns true if this GraphFormat allows to read files.
   * Default implementation returns true.
   */  
  public boolean supportsReading()
  {
    return true;
  }
    
  /**
   * Returns true if this GraphFormat is enabled.
   * Default implementation returns true.
   * @return true
   */  
  public boolean isEnabled()
  {
    return true;
  }
    
  /**
   * Collects the edges and nodes that the given DataMap does not accept
   * and hides them in the given FilterSession.
   *
   * @param w the FilterSession that is to be modified.
   * @param nodesToFilter the DataMap that decides which elements are kept.
   */    
  protected void removeFilteredElements( FilterSession w, DataMap nodesToFilter )
  {    
    // Both scans finish before anything is hidden, so every keep test sees the full graph. Edges
    // are hidden before nodes.
    EdgeList edg = new EdgeList();
    EdgeCursor ec = w.getGraph().edges();
    while( ec.valid() ) {
      final Edge e = ec.edge();
      if( !isEdgeKept( e, nodesToFilter ) ) edg.add( e );
      ec.next();      
      if( GraphFormat.abortFlag ) break;      
    }
    
    NodeList nod = new NodeList();
    NodeCursor nc = w.getGraph().nodes();
    while( nc.valid() ) {      
      final Element2 dr = nc.node();      
      if( GraphFormat.abortFlag ) return;
      if( !isNodeKept( dr, nodesToFilter ) ) nod.add( dr );
      nc.next();
      if( GraphFormat.abortFlag ) break;
    }
    w.hideEdges( edg );
    w.hideNodes( nod );
  }

  /**
   * Returns true if the given node is kept: the DataMap is null, accepts
   * the node itself, or keeps one of the node's edges.
   *
   * @param b the node to be tested.
   * @param edges the DataMap that decides which elements are kept.
   */  
  protected boolean isNodeKept( final Element2 b, DataMap edges )
  {
    final boolean abort = GraphFormat.abortFlag;
    // A null map keeps every node. A node the map rejects is still kept if any of its edges is
    // kept.
    if( edges != null && !edges.getBool( b ) ) {

      EdgeCursor s = b.edges();
      while( s.valid() ) {
        boolean b1 = isEdgeKept( s.edge(), edges );
        if( abort ) return b1;
        if( b1 ) return true;
        s.next();
        if( GraphFormat.abortFlag ) break;
      }
      return false;
    } else return true;
  }

  /**
   * Returns true if the given edge is kept: the DataMap is null, accepts
   * the edge itself, or accepts both of its end nodes.
   *
   * @param e the Edge instance to be tested.
   * @param nodes the DataMap that decides which elements are kept.
   */ 
  protected boolean isEdgeKept( final Edge e, DataMap nodes )
  {
    // Example: if the map accepts only nodes A and B, edge A-B is kept and edge A-C is dropped.
    // Node C is then dropped, since none of its edges is kept.
    return nodes == null || nodes.getBool( e )
      || ( nodes.getBool( e.source() ) && nodes.getBool(  
        e.target() ) );
  }
}
