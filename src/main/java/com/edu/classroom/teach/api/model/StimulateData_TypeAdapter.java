/*
 * Turns StimulateData into JSON text stored as a JSON string value and back, using a separate
 * default Gson for the inner conversion. The raw-typed deserialize and serialize methods only pass
 * through to the typed methods, each of which lets PatchProxy supply a result before doing its own
 * work.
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

public class StimulateData_TypeAdapter implements JsonDeserializer, JsonSerializer {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return deserializeStimulateData(element, typeOfT, context);
  }

  @Override
  public JsonElement serialize(Object stimulateData, Type typeOfT,
      JsonSerializationContext context) {
    // Anything other than a StimulateData sent through this raw-typed adapter fails this cast with
    // ClassCastException.
    return serializeStimulateData((StimulateData) stimulateData, typeOfT, context);
  }

  public StimulateData deserializeStimulateData(JsonElement element, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element, typeOfT, context}, this, changeQuickRedirect, false, 10852);
    if (proxyResult.isSupported) {
      return (StimulateData) proxyResult.result;
    }

    Gson gson = new Gson();
    // getAsString needs a JSON string element whose text is JSON; a JSON object or JSON null
    // element makes it throw rather than parse.
    StimulateData result = gson.fromJson(element.getAsString(), StimulateData.class);
    return result;
  }

  public JsonElement serializeStimulateData(StimulateData stimulateData, Type typeOfT,
      JsonSerializationContext context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stimulateData, typeOfT, context}, this, changeQuickRedirect, false, 10853);
    if (proxyResult.isSupported) {
      return (JsonElement) proxyResult.result;
    }

    Gson gson = new Gson();
    // For example, toJson text {"x":1} is written as the JSON string "{\"x\":1}", which is the
    // input deserializeStimulateData expects to unwrap.
    JsonElement json = context.serialize(gson.toJson(stimulateData));
    return json;
  }


}
