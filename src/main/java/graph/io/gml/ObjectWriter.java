package graph.io.gml;

import java.io.IOException;

/**
 * Writes objects using a GmlWriter.
 */
public interface ObjectWriter {
  
  /**
   * Writes the specified object to the specified writer.
   * @param object the object to write
   * @param writer the writer
   */
  public void write( Object object, GmlWriter writer ) throws IOException;
}
