/*
 * Runs a per-instance HandlerChain for each bridge call. handle delegates to runChain, which
 * starts the chain at its cursor and then resets the cursor, so each call begins at the first
 * handler.
 */
package com.bytedance.sdk.bridge.chain;

import com.bytedance.sdk.bridge.BridgeHandler;
import com.bytedance.sdk.bridge.BridgeMethodInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 基础的责任链分发类。
 */
public abstract class BaseChainDispatcher<T> implements BridgeHandler<T> {

    protected HandlerChain<T> chain = new HandlerChain<>();

    protected boolean runChain(T object, BridgeMethodInfo methodInfo) {
        boolean result = chain.proceed(object, methodInfo);
        // Without the reset the cursor stays where the last run stopped, so the next call would
        // skip earlier handlers, or return false at once if every handler had run.
        chain.reset();
        return result;
    }

    @Override
    public boolean handle(T bridge, @NotNull BridgeMethodInfo methodInfo) {
        return runChain(bridge, methodInfo);
    }


    public BaseChainDispatcher<T> addHandler(ChainHandler<T> chainHandler) {
        chain.addHandler(chainHandler);
        return this;
    }
}
