// Stand-in for SnappyDB 0.5 (com.snappydb): a key is a file under the store's folder, its value
// an object array serialized with Kryo, so the data survives a restart of the app process.
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class DB {
    private final File dir;
    private final Kryo kryo = new Kryo();

    DB(File dir) {
        this.dir = dir;
        kryo.setRegistrationRequired(false);
        kryo.setReferences(true);
    }

    private File file(String key) throws SnappydbException {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void put(String key, Object[] values) throws SnappydbException {
        File target = file(key);
        // The value goes to a .tmp file that is then renamed over the key's file, so a failed
        // write leaves the earlier value for this key in place.
        File tmp = new File(dir, target.getName() + ".tmp");
        try (Output out = new Output(new FileOutputStream(tmp))) {
            kryo.writeClassAndObject(out, values);
        } catch (Exception e) {
            throw new SnappydbException("Cannot write " + key, e);
        }
        if (!tmp.renameTo(target)) {
            throw new SnappydbException("Cannot write " + key, null);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        Object[] values;
        try (Input in = new Input(new FileInputStream(file(key)))) {
            values = (Object[]) kryo.readClassAndObject(in);
        } catch (Exception e) {
            throw new SnappydbException("Cannot read " + key, e);
        }
        T[] result = (T[]) Array.newInstance(className, values.length);
        for (int i = 0; i < values.length; i++) {
            result[i] = className.cast(values[i]);
        }
        return result;
    }

    /**
     * Empty, as no file stays open between calls; each read and write opens and closes its own
     * stream.
     */
    public void close() {
    }
}
