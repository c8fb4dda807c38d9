/*
 * Holds an ordered list of ChainHandlers and a cursor. Each proceed hands the request to the
 * handler at the cursor and advances it; a handler passes control on by calling proceed itself.
 * The cursor is shared state, so reset must run between requests.
 */
package com.bytedance.sdk.bridge.chain;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任链结构。
 * 用于承接ChainHandler操作。
 */
public class HandlerChain<T> {

    /**
     * 下一环用于执行的handler下标。
     */
    private int index;

    /**
     * 用于持有责任链列表的handler列表。
     */
    private List<ChainHandler> handlers;

    /** 最缺省的处理时的返回值。
     * 仅当将所有的chain环执行完毕后，即无handler继续proceed。此时会返回这个值。
     */
    private final boolean defaultResult = false;

    public HandlerChain() {
        handlers = new ArrayList<>();
        index = 0;
    }

    /**
     * 将分发体添加到链中。
     * @param chainHandler 即将责任链中的一环。
     * @return 自身，用于实现链式。
     */
    public HandlerChain addHandler(ChainHandler chainHandler) {
        handlers.add(chainHandler);
        return this;
    }

    /**
     * 执行责任链中的一环。
     *
     * 在handle的过程中，可能不会将责任链向后传递下去。
     *
     * @param object 要处理的对象。
     * @param methodInfo 方法注解信息。
     * @return 责任链中的终结结果。如果执行到结束环节，则返回缺省结果。否则返回被中断执行的handler的返回值。
     */
    public boolean proceed(T object, BridgeMethodInfo methodInfo) {
        // Past the last handler the chain ends with false; for example, with three handlers, index
        // 3 stops here.
        if (index == handlers.size()) {
            return defaultResult;
        }
        // The index advances before handle runs, so a proceed call nested inside that handler
        // reaches the next one.
        return handlers.get(index++).handle(object, methodInfo, this);
    }

    /**
     * 重置
     */
    public void reset() {
        index = 0;
    }

}
