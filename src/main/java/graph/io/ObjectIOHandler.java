package graph.io;

import app.table.EditSession;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Specifies a handler for low-level object serialization.
 */
public interface ObjectIOHandler {	
	
  /**
   * Restores some state information from the given stream.
   * @param session the edit session this ObjectIOHandler should work on.
   * @param io the object the state restored should be set to / applied on.
   * @param in the ObjectInputStream this action should read from.
   */
  void readState( EditSession session, Object io, ObjectInputStream in ) 
    throws IOException;
  
  /**
   * Writes some state information to the given stream.
   * @param session the edit session this ObjectIOHandler should work on.
   * @param io the object the state stored here should be get from.
   * @param out the ObjectOutputStream this action should write to.
   */  
  void writeState( EditSession session, Object io, ObjectOutputStream out )
    throws IOException;
}
