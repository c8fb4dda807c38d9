/* Part of the stand-in for ByteDance retrofit2 (not served): reads one annotated interface method and turns its arguments into a request. */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.a.b_2;
import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Header;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Part;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

final class ServiceMethod<R, T> {
    final Method method;
    final CallAdapter<R, T> callAdapter;
    final f<g, R> responseConverter;
    private final q retrofit;
    private final String httpMethod;
    private final String relativeUrl;
    private final List<b_2> fixedHeaders = new ArrayList<>();
    private final boolean form;
    private final boolean multipart;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final f<Object, h>[] bodyConverters;

    @SuppressWarnings("unchecked")
    ServiceMethod(q retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String url = "";
        boolean isForm = false;
        boolean isMultipart = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                verb = "GET";
                url = pick(((GET) annotation).value(), ((GET) annotation).a());
            } else if (annotation instanceof POST) {
                verb = "POST";
                url = pick(((POST) annotation).value(), ((POST) annotation).a());
            } else if (annotation instanceof Headers) {
                String[] lines = ((Headers) annotation).value().length > 0 ? ((Headers) annotation).value() : ((Headers) annotation).a();
                for (String line : lines) {
                    int colon = line.indexOf(':');
                    if (colon <= 0) throw error("@Headers value must be 'Name: Value': " + line);
                    fixedHeaders.add(new b_2(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            } else if (annotation instanceof FormUrlEncoded) {
                isForm = true;
            } else if (annotation instanceof Multipart) {
                isMultipart = true;
            }
        }
        if (verb == null) throw error("HTTP method annotation is required (e.g., @GET, @POST)");
        this.httpMethod = verb;
        this.relativeUrl = url;
        this.form = isForm;
        this.multipart = isMultipart;
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();
        this.bodyConverters = new f[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body) {
                    bodyConverters[i] = (f<Object, h>) retrofit.requestBodyConverter(parameterTypes[i], parameterAnnotations[i], method.getAnnotations());
                }
            }
        }
        Type returnType = method.getGenericReturnType();
        this.callAdapter = (CallAdapter<R, T>) retrofit.callAdapter(returnType, method.getAnnotations());
        Type responseType = callAdapter.responseType();
        this.responseConverter = (f<g, R>) retrofit.responseBodyConverter(responseType, method.getAnnotations());
    }

    private static String pick(String value, String a) {
        return value != null && !value.isEmpty() ? value : (a == null ? "" : a);
    }

    private RuntimeException error(String message) {
        return new IllegalArgumentException(message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    /** Builds the request of one call from its arguments. */
    c_2 toRequest(Object[] args) throws IOException {
        String url = relativeUrl;
        List<String[]> queries = new ArrayList<>();
        List<b_2> headers = new ArrayList<>(fixedHeaders);
        FormBody.Builder formBuilder = form ? new FormBody.Builder() : null;
        MultipartBody.Builder multipartBuilder = multipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
        boolean hasParts = false;
        h body = null;
        int maxLength = -1;
        boolean addCommonParams = true;
        Object extraInfo = null;
        String fullUrl = null;
        int count = args == null ? 0 : args.length;
        for (int i = 0; i < count; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Url) {
                    if (arg != null) fullUrl = arg.toString();
                } else if (annotation instanceof Path) {
                    String name = pick(((Path) annotation).value(), ((Path) annotation).a());
                    if (arg == null) throw error("Path parameter \"" + name + "\" value must not be null.");
                    url = url.replace("{" + name + "}", HttpUrlEncoding.pathSegment(arg.toString()));
                } else if (annotation instanceof Query) {
                    String name = pick(((Query) annotation).value(), ((Query) annotation).a());
                    addValues(queries, name, arg);
                } else if (annotation instanceof QueryMap) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                queries.add(new String[]{entry.getKey().toString(), entry.getValue().toString()});
                            }
                        }
                    }
                } else if (annotation instanceof Header) {
                    String name = pick(((Header) annotation).value(), ((Header) annotation).a());
                    if (arg != null) headers.add(new b_2(name, arg.toString()));
                } else if (annotation instanceof HeaderList) {
                    if (arg != null) {
                        for (Object item : (List<?>) arg) {
                            if (item instanceof b_2) headers.add((b_2) item);
                        }
                    }
                } else if (annotation instanceof Field) {
                    String name = pick(((Field) annotation).value(), ((Field) annotation).a());
                    if (formBuilder == null) throw error("@Field parameters can only be used with form encoding.");
                    List<String[]> pairs = new ArrayList<>();
                    addValues(pairs, name, arg);
                    for (String[] pair : pairs) formBuilder.add(pair[0], pair[1]);
                } else if (annotation instanceof FieldMap) {
                    if (formBuilder == null) throw error("@FieldMap parameters can only be used with form encoding.");
                    if (arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                formBuilder.add(entry.getKey().toString(), entry.getValue().toString());
                            }
                        }
                    }
                } else if (annotation instanceof Part) {
                    String name = pick(((Part) annotation).value(), ((Part) annotation).a());
                    if (multipartBuilder == null) throw error("@Part parameters can only be used with multipart encoding.");
                    if (arg != null) {
                        addPart(multipartBuilder, name, arg);
                        hasParts = true;
                    }
                } else if (annotation instanceof PartMap) {
                    if (multipartBuilder == null) throw error("@PartMap parameters can only be used with multipart encoding.");
                    if (arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                addPart(multipartBuilder, entry.getKey().toString(), entry.getValue());
                                hasParts = true;
                            }
                        }
                    }
                } else if (annotation instanceof Body) {
                    if (arg == null) throw error("Body parameter value must not be null.");
                    if (bodyConverters[i] == null) throw error("Unable to create @Body converter for " + parameterTypes[i]);
                    body = bodyConverters[i].b(arg);
                } else if (annotation instanceof MaxLength) {
                    if (arg instanceof Number) maxLength = ((Number) arg).intValue();
                } else if (annotation instanceof AddCommonParam) {
                    if (arg instanceof Boolean) addCommonParams = (Boolean) arg;
                } else if (annotation instanceof ExtraInfo) {
                    extraInfo = arg;
                }
            }
        }
        HttpUrl base = HttpUrl.get(retrofit.a());
        String target = fullUrl != null ? fullUrl : url;
        HttpUrl resolved = base.resolve(target);
        if (resolved == null) throw error("Malformed URL. Base: " + base + ", Relative: " + target);
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        for (String[] pair : queries) urlBuilder.addQueryParameter(pair[0], pair[1]);
        if (formBuilder != null) {
            body = toTyped(formBuilder.build());
        } else if (multipartBuilder != null) {
            if (!hasParts) throw error("Multipart body must have at least one part.");
            body = toTyped(multipartBuilder.build());
        }
        if (body == null && "POST".equals(httpMethod)) {
            body = new e("application/octet-stream", new byte[0]);
        }
        return new c_2.Builder()
                .method(httpMethod, body)
                .url(urlBuilder.build().toString())
                .a(headers)
                .maxLength(maxLength)
                .addCommonParams(addCommonParams)
                .extraInfo(extraInfo)
                .build();
    }

    private static void addValues(List<String[]> out, String name, Object arg) {
        if (arg == null) return;
        if (arg instanceof Iterable) {
            for (Object item : (Iterable<?>) arg) {
                if (item != null) out.add(new String[]{name, item.toString()});
            }
        } else if (arg.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(arg);
            for (int i = 0; i < n; i++) {
                Object item = java.lang.reflect.Array.get(arg, i);
                if (item != null) out.add(new String[]{name, item.toString()});
            }
        } else {
            out.add(new String[]{name, arg.toString()});
        }
    }

    private static void addPart(MultipartBody.Builder builder, String name, Object value) throws IOException {
        if (value instanceof h) {
            final h typed = (h) value;
            RequestBody partBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(typed.a());
                }

                @Override
                public long contentLength() {
                    return typed.b();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    OutputStream out = sink.outputStream();
                    typed.a(out);
                    out.flush();
                }
            };
            builder.addFormDataPart(name, typed.c(), partBody);
        } else {
            builder.addFormDataPart(name, value.toString());
        }
    }

    private static h toTyped(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        MediaType type = body.contentType();
        return new e(type != null ? type.toString() : "application/octet-stream", buffer.readByteArray());
    }

    /** Percent-encoding for one path segment. */
    static final class HttpUrlEncoding {
        static String pathSegment(String value) {
            return HttpUrl.get("http://h/").newBuilder().addPathSegment(value).build().encodedPath().substring(1);
        }
    }
}
