/*
 * Converts TeacherStateData to and from JSON text carried inside a JSON string value, relying on a
 * new default Gson for the inner conversion. The raw-typed deserialize and serialize entry points
 * only delegate to the typed methods, and each of those first lets PatchProxy hand back a result.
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

public class TeacherStateData_TypeAdapter implements JsonDeserializer, JsonSerializer {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
      return deserializeTeacherState(element, typeOfT, context);
  }

  @Override
  public JsonElement serialize(Object teacherState, Type typeOfT,
      JsonSerializationContext context) {
    // The cast throws ClassCastException when this raw-typed adapter is given an object that is
    // not a TeacherStateData.
    return serializeTeacherState((TeacherStateData) teacherState, typeOfT, context);
  }

  public TeacherStateData deserializeTeacherState(JsonElement element, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element, typeOfT, context}, this, changeQuickRedirect, false, 10857);
    if (proxyResult.isSupported) {
      return (TeacherStateData) proxyResult.result;
    }

    Gson gson = new Gson();
    // The element must be a JSON string that contains JSON text; getAsString throws on a JSON
    // object or JSON null instead of parsing.
    TeacherStateData result = gson.fromJson(element.getAsString(), TeacherStateData.class);

    return result;
  }

  public JsonElement serializeTeacherState(TeacherStateData teacherState, Type typeOfT,
      JsonSerializationContext context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teacherState, typeOfT, context}, this, changeQuickRedirect, false, 10858);
    if (proxyResult.isSupported) {
      return (JsonElement) proxyResult.result;
    }

    Gson gson = new Gson();
    // toJson returns text such as {"x":1}, and serializing that String produces the escaped string
    // "{\"x\":1}" that deserializeTeacherState reads back.
    JsonElement json = context.serialize(gson.toJson(teacherState));
    return json;
  }
}
