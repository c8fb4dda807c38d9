/* Part of the stand-in for ByteDance retrofit2 (not served): the call behind each interface method; runs the interceptors, then the client, then the response converter. */
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.a.c_2;
import com.bytedance.retrofit2.a.d;
import com.bytedance.retrofit2.b.a_2;

import java.util.List;

final class SsHttpCall<T> implements b_2<T> {
    private final q retrofit;
    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private boolean executed;

    SsHttpCall(q retrofit, ServiceMethod<T, ?> serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    /** The interface method this call came from. */
    ServiceMethod<T, ?> serviceMethod() {
        return serviceMethod;
    }

    @Override
    @SuppressWarnings("unchecked")
    public v<T> a() throws Exception {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        if (canceled) throw new java.io.IOException("Canceled");
        c_2 request = serviceMethod.toRequest(args);
        return (v<T>) new RealChain(retrofit.interceptors(), 0, request).a(request);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(final e<? super T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        final e<T> target = (e<T>) callback;
        retrofit.httpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final v<T> response = SsHttpCall.this.a();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (canceled) {
                                target.a(SsHttpCall.this, new java.io.IOException("Canceled"));
                            } else {
                                target.a(SsHttpCall.this, response);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            target.a(SsHttpCall.this, t);
                        }
                    });
                }
            }
        });
    }

    /** Callbacks run on the main thread when there is one. */
    private static void deliver(Runnable runnable) {
        Looper main = null;
        try {
            main = Looper.getMainLooper();
        } catch (Throwable ignored) {
        }
        if (main != null) {
            new Handler(main).post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public b_2<T> clone() {
        return new SsHttpCall<>(retrofit, serviceMethod, args);
    }

    private final class RealChain implements a_2.a_3 {
        private final List<a_2> interceptors;
        private final int index;
        private final c_2 request;

        RealChain(List<a_2> interceptors, int index, c_2 request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public c_2 a() {
            return request;
        }

        @Override
        public c_2 request() {
            return request;
        }

        @Override
        public v<?> a(c_2 next) throws Exception {
            if (canceled) throw new java.io.IOException("Canceled");
            if (index < interceptors.size()) {
                v<?> response = interceptors.get(index).a(new RealChain(interceptors, index + 1, next));
                if (response == null) throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
                return response;
            }
            return callServer(next);
        }
    }

    /** The end of the chain: the client sends the request and the converter reads the body. */
    private v<T> callServer(c_2 request) throws Exception {
        d raw = retrofit.client().a(request);
        int status = raw.b();
        if (status < 200 || status >= 300) {
            return v.error(raw.e(), raw);
        }
        if (status == 204 || status == 205 || raw.e() == null) {
            return v.success(null, raw);
        }
        T body = serviceMethod.responseConverter.b(raw.e());
        return v.success(body, raw);
    }
}
