// Stand-in for SnappyDB 0.5 (com.snappydb): opens the app's store, one file per key under
// the files dir, values serialized with Kryo.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {
    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create " + dir, null);
        }
        return new DB(dir);
    }
}
