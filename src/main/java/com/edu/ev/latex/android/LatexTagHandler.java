/*
 * Callback that handles one tag by editing the output text at a given position.
 */
package com.edu.ev.latex.android;

import android.text.Editable;

import java.util.HashMap;

public interface LatexTagHandler {
    void handleTag(String tag, Editable output, int position, HashMap<String, String> attributes);
}
