/*
 * An IOException whose constructors build messages about a mismatched version byte, reporting
 * either only the version found or the expected and found values together.
 */
package graph.io;

import b.table.KeyDerivation;

import java.io.IOException;

/**
 * Exception that signals an incompatible version number.
 *
 * @see IOException
 */
public class IncompatibleVersionException extends IOException {
    private static final long seedKey;
    static {
        seedKey = KeyDerivation.intern( -6822386799731410866L,
            -8014995747245924770L, null ).nextHash( 267155428362926L );
    }	
	
    public IncompatibleVersionException( byte version )
    {
        super( "Incompatible version number found : " + version );
    }

    /**
     * For example, expected 2 and found 3 gives the message "Expected version 2 but found : 3".
     */
    public IncompatibleVersionException( byte expected, byte found )
    {
        super( "Expected version " + expected + " but found : " + found );
    }
    
    public IncompatibleVersionException()
    {
        super();
    }

    public IncompatibleVersionException( String message )
    {
        super( message );
    }
}
