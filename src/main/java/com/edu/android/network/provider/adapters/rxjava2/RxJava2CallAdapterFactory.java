/*
 * Builds RxJava 2 call adapters for API methods and reads the retry count from a Retry annotation
 * on the method. The factory keeps no state, so one instance serves every API interface.
 */
package com.edu.android.network.provider.adapters.rxjava2;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.adapter.rxjava2.RxJava2CallAdapter;
import com.bytedance.retrofit2.q;
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Lets the EC API interfaces return Observable, Single, Maybe, Completable or Flowable. The call
 * runs when subscribed; a method marked {@link Retry} runs again on failure, up to its count.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    private RxJava2CallAdapterFactory() {
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, q retrofit) {
        // Every return type is handed to RxJava2CallAdapter together with the retry count, which
        // is 0 when the method has no Retry.
        return RxJava2CallAdapter.forReturnType(returnType, retryCount(annotations));
    }

    static int retryCount(Annotation[] annotations) {
        if (annotations == null) {
            return 0;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof Retry) {
                Retry retry = (Retry) annotation;
                // Only the first Retry found counts; for example @Retry(count = 3) gives max(0,
                // max(3, 0)) = 3.
                return Math.max(retry.value(), Math.max(retry.count(), retry.maxRetryCount()));
            }
        }
        return 0;
    }
}
