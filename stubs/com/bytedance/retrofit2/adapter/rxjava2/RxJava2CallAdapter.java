/* Part of the stand-in for ByteDance retrofit2 (not served): the RxJava 2 path of the call adapters. Turns a call into Observable, Single, Maybe, Completable or Flowable of the body (or of the whole response v), run when subscribed, retried up to a given count. */
package com.bytedance.retrofit2.adapter.rxjava2;

import com.bytedance.frameworks.baselib.network.http.a.c_2;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.v;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;

public final class RxJava2CallAdapter<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    private final Class<?> rxType;
    private final boolean wholeResponse;
    private final int retryCount;

    private RxJava2CallAdapter(Type responseType, Class<?> rxType, boolean wholeResponse, int retryCount) {
        this.responseType = responseType;
        this.rxType = rxType;
        this.wholeResponse = wholeResponse;
        this.retryCount = retryCount;
    }

    /**
     * An adapter for an RxJava 2 return type (Observable, Single, Maybe, Completable, Flowable), or
     * null for any other type. retryCount: how many times a failed call is run again.
     */
    public static CallAdapter<?, ?> forReturnType(Type returnType, int retryCount) {
        Class<?> raw = rawType(returnType);
        if (raw != Observable.class && raw != Single.class && raw != Maybe.class
                && raw != Completable.class && raw != Flowable.class) {
            return null;
        }
        if (raw == Completable.class) {
            return new RxJava2CallAdapter<Object>(Void.class, raw, false, retryCount);
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(raw.getSimpleName() + " return type must be parameterized as "
                    + raw.getSimpleName() + "<Foo> or " + raw.getSimpleName() + "<? extends Foo>");
        }
        Type inner = upperBound(((ParameterizedType) returnType).getActualTypeArguments()[0]);
        if (rawType(inner) == v.class) {
            if (!(inner instanceof ParameterizedType)) {
                throw new IllegalStateException("v must be parameterized as v<Foo>");
            }
            Type bodyType = upperBound(((ParameterizedType) inner).getActualTypeArguments()[0]);
            return new RxJava2CallAdapter<Object>(bodyType, raw, true, retryCount);
        }
        return new RxJava2CallAdapter<Object>(inner, raw, false, retryCount);
    }

    private static Type upperBound(Type type) {
        return type instanceof WildcardType ? ((WildcardType) type).getUpperBounds()[0] : type;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawType(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(final b_2<R> call) {
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                final b_2<R> attempt = call.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        attempt.cancel();
                    }
                });
                v<R> response = attempt.a();
                if (emitter.isDisposed()) return;
                if (wholeResponse) {
                    emitter.onNext(response);
                    emitter.onComplete();
                    return;
                }
                if (!response.d()) {
                    String reason = response.a() != null ? response.a().d() : null;
                    emitter.onError(new c_2(response.b(), reason != null && !reason.isEmpty() ? reason : ("HTTP " + response.b())));
                    return;
                }
                R body = response.e();
                if (body != null) {
                    emitter.onNext(body);
                } else if (rxType != Maybe.class && rxType != Completable.class) {
                    emitter.onError(new NullPointerException("Response body is null: " + (response.a() != null ? response.a().a() : "")));
                    return;
                }
                emitter.onComplete();
            }
        });
        if (retryCount > 0) {
            observable = observable.retry(retryCount);
        }
        if (rxType == Flowable.class) return observable.toFlowable(BackpressureStrategy.LATEST);
        if (rxType == Single.class) return observable.singleOrError();
        if (rxType == Maybe.class) return observable.singleElement();
        if (rxType == Completable.class) return observable.ignoreElements();
        return observable;
    }
}
