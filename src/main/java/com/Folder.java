/*
 * Holds a folder's name, path and the songs found in it.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * A local folder with the songs a scan found in it, stored under "TABLE_LOCAL_FOLDER". Folders
 * are told apart by path and sorted by name.
 */
public class Folder implements Comparable<Folder> {
    public String name;
    public String path;
    public List<Song> songs = new ArrayList<>();

    public Folder() {
    }

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public int compareTo(Folder other) {
        // Ordering by name and equality by path differ: two same-named folders at different paths
        // compare as 0 yet are unequal.
        return name.compareToIgnoreCase(other.name);
    }

    @Override
    public boolean equals(Object o) {
        // path must be non-null for equals and hashCode, as name must be for compareTo.
        return o instanceof Folder && path.equals(((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
