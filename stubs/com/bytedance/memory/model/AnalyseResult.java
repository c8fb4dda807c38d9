/* Stand-in for ByteDance's memory widget AnalyseResult (not served): leaked objects found by a heap analysis. */
package com.bytedance.memory.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnalyseResult implements Serializable {
    private final List<String> objects = new ArrayList<>();

    public List<String> getObjects() {
        return objects;
    }

    /** {"objects":[...]} */
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("objects", new JSONArray(objects));
        } catch (Exception ignored) {
            // constant key
        }
        return o.toString();
    }
}
