/* Stand-in for ByteDance retrofit2's Retrofit (obfuscated name q, not served): a(service) makes an annotated interface callable; a_2 is the builder. */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Turns an annotated interface into a proxy: each call looks up a cached per-method description,
 * wraps the arguments in an SsHttpCall and passes it to a call adapter. A b_2 return type is
 * returned as is, ahead of any added adapter factory; other types go to the added factories in
 * order. Converter lookup tries the built-in converters first, then the added factories, and the
 * first non-null result wins. Without a set executor, one shared cached pool of daemon threads is
 * made on first use and kept for all instances.
 */
public final class q {
    private static volatile ExecutorService defaultExecutor;

    private final String baseUrl;
    private final com.bytedance.retrofit2.a.a_2.a_3 clientProvider;
    private final List<com.bytedance.retrofit2.b.a_2> interceptors;
    private final List<f.a_2> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Executor httpExecutor;
    private final Map<Method, ServiceMethod<?, ?>> serviceMethodCache = new ConcurrentHashMap<>();

    q(a_2 builder) {
        this.baseUrl = builder.baseUrl;
        this.clientProvider = builder.clientProvider;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        List<f.a_2> converters = new ArrayList<>();
        converters.add(new BuiltInConverters());
        converters.addAll(builder.converterFactories);
        this.converterFactories = Collections.unmodifiableList(converters);
        this.adapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.adapterFactories));
        this.httpExecutor = builder.httpExecutor;
    }

    /** The base url. */
    public String a() {
        return baseUrl;
    }

    List<com.bytedance.retrofit2.b.a_2> interceptors() {
        return interceptors;
    }

    com.bytedance.retrofit2.a.a_2 client() {
        return clientProvider.a();
    }

    Executor httpExecutor() {
        if (httpExecutor != null) return httpExecutor;
        if (defaultExecutor == null) {
            synchronized (q.class) {
                if (defaultExecutor == null) {
                    defaultExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "retrofit-http");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return defaultExecutor;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        default:
                            return method.invoke(this, args);
                    }
                }
                ServiceMethod<Object, Object> serviceMethod = (ServiceMethod<Object, Object>) loadServiceMethod(method);
                return serviceMethod.callAdapter.adapt(new SsHttpCall<>(q.this, serviceMethod, args));
            }
        });
    }

    ServiceMethod<?, ?> loadServiceMethod(Method method) {
        ServiceMethod<?, ?> result = serviceMethodCache.get(method);
        if (result == null) {
            result = new ServiceMethod<>(this, method);
            serviceMethodCache.put(method, result);
        }
        return result;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        if (Types.rawType(returnType) == b_2.class) {
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("Call return type must be parameterized as b_2<Foo>");
            }
            final Type responseType = Types.parameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public b_2<Object> adapt(b_2<Object> call) {
                    return call;
                }
            };
        }
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) return adapter;
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    public f<g, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        Type stripped = Types.strip(type);
        for (f.a_2 factory : converterFactories) {
            f<g, ?> converter = factory.a(stripped, annotations, this);
            if (converter != null) return converter;
        }
        throw new IllegalArgumentException("Could not locate response converter for " + type);
    }

    public f<?, h> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        Type stripped = Types.strip(type);
        for (f.a_2 factory : converterFactories) {
            f<?, h> converter = factory.a(stripped, parameterAnnotations, methodAnnotations, this);
            if (converter != null) return converter;
        }
        throw new IllegalArgumentException("Could not locate request converter for " + type);
    }

    /** Builder: a(baseUrl), a(client provider), a(interceptor), a(executor), a(call adapter factory), a(converter factory), then build(). */
    public static final class a_2 {
        private String baseUrl;
        private com.bytedance.retrofit2.a.a_2.a_3 clientProvider;
        private final List<com.bytedance.retrofit2.b.a_2> interceptors = new ArrayList<>();
        private final List<f.a_2> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private Executor httpExecutor;

        public a_2() {
        }

        public a_2 a(String baseUrl) {
            if (baseUrl == null) throw new NullPointerException("baseUrl == null");
            okhttp3.HttpUrl.get(baseUrl);
            this.baseUrl = baseUrl;
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.a.a_2.a_3 provider) {
            this.clientProvider = provider;
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.b.a_2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public a_2 a(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        public a_2 a(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public a_2 a(f.a_2 factory) {
            converterFactories.add(factory);
            return this;
        }

        public q build() {
            if (baseUrl == null) throw new IllegalStateException("Base URL required.");
            if (clientProvider == null) throw new IllegalStateException("Client provider required.");
            return new q(this);
        }
    }
}
