/*
 * Adapts ChainHandler so subclasses only decide whether to stop. handle runs doHandle, and if it
 * returns true, it returns true without touching the chain. Otherwise it calls proceed to reach
 * the next handler and returns that handler's result.
 */
package com.bytedance.sdk.bridge.chain;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

/**
 * 抽象的Handler
 * 构造Handler的一个基类的实现。
 * 对于逻辑类的Handler，接入方希望关注的时后续逻辑的处理。
 */
public abstract class AbstractChainHandler<T> implements ChainHandler<T> {

    @Override
    public boolean handle(T object, BridgeMethodInfo methodInfo, HandlerChain<T> handlerChain) {
        if(doHandle(object, methodInfo)) {
            return true;
        }
        return handlerChain.proceed(object, methodInfo);
    }

    /**
     * 实际的执行体，子类关注这个方法即可。
     * @return true：不再继续向后执行。false：继续向后执行。
     */
    protected abstract boolean doHandle(T object, BridgeMethodInfo methodInfo);
}
