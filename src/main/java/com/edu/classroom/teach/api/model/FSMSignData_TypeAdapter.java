/*
 * Turns FSMSignData into JSON text stored as a JSON string value, and back again, through a
 * separate default Gson for the inner step. The raw-typed deserialize and serialize methods just
 * forward to the typed methods, each of which first lets PatchProxy return a result.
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

public class FSMSignData_TypeAdapter implements JsonDeserializer, JsonSerializer {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return deserializeSignData(element, typeOfT, context);
  }

  @Override
  public JsonElement serialize(Object signData, Type typeOfT,
      JsonSerializationContext context) {
    // A non-FSMSignData argument arriving through this raw-typed method fails the cast with
    // ClassCastException.
    return serializeSignData((FSMSignData) signData, typeOfT, context);
  }

  public FSMSignData deserializeSignData(JsonElement element, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element, typeOfT, context}, this, changeQuickRedirect, false, 10823);
    if (proxyResult.isSupported) {
      return (FSMSignData) proxyResult.result;
    }

    Gson gson = new Gson();
    // getAsString works only when the element is a JSON string containing JSON text; for a JSON
    // object or JSON null it throws rather than parsing.
    FSMSignData result = gson.fromJson(element.getAsString(), FSMSignData.class);
    return result;
  }

  public JsonElement serializeSignData(FSMSignData signData, Type typeOfT,
      JsonSerializationContext context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signData, typeOfT, context}, this, changeQuickRedirect, false, 10824);
    if (proxyResult.isSupported) {
      return (JsonElement) proxyResult.result;
    }

    Gson gson = new Gson();
    // For example, toJson text {"x":1} becomes the JSON string "{\"x\":1}", the shape
    // deserializeSignData unwraps.
    JsonElement json = context.serialize(gson.toJson(signData));
    return json;
  }
}
