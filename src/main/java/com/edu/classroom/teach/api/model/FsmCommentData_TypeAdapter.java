/*
 * Converts FsmCommentData to and from JSON text nested inside a JSON string value, letting a fresh
 * default Gson perform the inner conversion. The raw-typed deserialize and serialize methods
 * merely delegate to the typed methods, each of which first gives PatchProxy the chance to return
 * a result.
 */
package com.edu.classroom.teach.api.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

public class FsmCommentData_TypeAdapter implements JsonDeserializer, JsonSerializer {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return deserializeCommentData(element, typeOfT, context);
  }

  @Override
  public JsonElement serialize(Object commentData, Type typeOfT,
      JsonSerializationContext context) {
    // If this raw-typed adapter receives something other than an FsmCommentData, the cast throws
    // ClassCastException.
    return serializeCommentData((FsmCommentData) commentData, typeOfT, context);
  }

  public FsmCommentData deserializeCommentData(JsonElement element, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element, typeOfT, context}, this, changeQuickRedirect, false, 10837);
    if (proxyResult.isSupported) {
      return (FsmCommentData) proxyResult.result;
    }

    Gson gson = new Gson();
    // Parsing works only when the element is a JSON string holding JSON text; for a JSON object or
    // JSON null, getAsString throws instead.
    FsmCommentData result = gson.fromJson(element.getAsString(), FsmCommentData.class);
    return result;
  }

  public JsonElement serializeCommentData(FsmCommentData commentData, Type typeOfT,
      JsonSerializationContext context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commentData, typeOfT, context}, this, changeQuickRedirect, false, 10838);
    if (proxyResult.isSupported) {
      return (JsonElement) proxyResult.result;
    }

    Gson gson = new Gson();
    // toJson produces a String such as {"x":1}; serializing it gives the JSON string "{\"x\":1}",
    // which deserializeCommentData turns back into an object.
    JsonElement json = context.serialize(gson.toJson(commentData));
    return json;
  }
}
