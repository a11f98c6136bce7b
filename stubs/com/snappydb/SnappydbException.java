// Stand-in for SnappyDB 0.5 (com.snappydb): its native LevelDB store does not load on a JVM.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
