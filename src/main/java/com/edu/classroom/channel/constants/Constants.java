/*
 * Holds one public string constant, TAG, for shared use.
 */
package com.edu.classroom.channel.constants;

public class Constants {
    public static final String TAG = "a";
}
