/*
 * Lists audio file extensions as lower-case names without dots, for matching scanned file names.
 */
package com;

/**
 * File extensions (lower case, without the dot) that the folder scan takes for audio.
 */
public class AudioExtensions {
    public static final String[] EXTENSIONS = {
            "mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac", "amr", "awb", "wma", "mid", "midi", "3gp", "mka"
    };
}
