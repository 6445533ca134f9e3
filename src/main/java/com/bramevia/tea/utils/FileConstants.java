package com.bramevia.tea.utils;

/**
 * Values that name the kinds of course files on the server.
 */
public class FileConstants {

    /**
     * The course list's "type" for each kind of file: index 0 is the morning-reading audio and
     * index 1 the story videos. They equal the playType that the play records of the same kind
     * report (1 for reading, 2 for video).
     */
    public static final int[] sourceCodes = {1, 2};
}
