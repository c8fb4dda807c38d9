/*
 * Gson deserializer that turns a JSON array of objects into a List of the string held in each
 * object's "url" member; deserialize ignores the target type and delegates to parseUrls.
 */
package com.edu.android.daliketang.mine.feedback;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UploadImageUrlAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseUrls(jsonElement, type, jsonDeserializationContext);
    }

    public List<String> parseUrls(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        List<String> arrayList = new ArrayList<String>();
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        if (asJsonArray != null) {
            for (int i = 0; i < asJsonArray.size(); i++) {
                // Each element must be an object with a "url" member: a non-object element makes
                // getAsJsonObject throw, and a missing key makes get return null, so getAsString
                // fails.
                arrayList.add(asJsonArray.get(i).getAsJsonObject().get("url").getAsString());
            }
        }
        return arrayList;
    }
}
