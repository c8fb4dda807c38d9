/*
 * Converts FSMQuizData to and from JSON text held inside a JSON string value, with a fresh default
 * Gson doing the inner conversion. The raw-typed deserialize and serialize entry points only
 * forward to the typed methods, and each of those lets PatchProxy supply a result first.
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

public class FSMQuizData_TypeAdapter implements JsonDeserializer, JsonSerializer {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return deserializeQuizData(element, typeOfT, context);
  }

  @Override
  public JsonElement serialize(Object quizData, Type typeOfT,
      JsonSerializationContext context) {
    // Passing any object that is not an FSMQuizData to this raw-typed adapter throws
    // ClassCastException here.
    return serializeQuizData((FSMQuizData) quizData, typeOfT, context);
  }

  public FSMQuizData deserializeQuizData(JsonElement element, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element, typeOfT, context}, this, changeQuickRedirect, false, 10821);
    if (proxyResult.isSupported) {
      return (FSMQuizData) proxyResult.result;
    }

    Gson gson = new Gson();
    // The element must be a JSON string holding JSON text; getAsString throws on a JSON object or
    // JSON null instead of parsing it.
    FSMQuizData result = gson.fromJson(element.getAsString(), FSMQuizData.class);
    return result;
  }

  public JsonElement serializeQuizData(FSMQuizData quizData, Type typeOfT,
      JsonSerializationContext context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{quizData, typeOfT, context}, this, changeQuickRedirect, false, 10822);
    if (proxyResult.isSupported) {
      return (JsonElement) proxyResult.result;
    }

    Gson gson = new Gson();
    // toJson returns a String such as {"x":1}, and serializing that String produces the escaped
    // string value "{\"x\":1}" that deserializeQuizData expects.
    JsonElement json = context.serialize(gson.toJson(quizData));
    return json;
  }
}
