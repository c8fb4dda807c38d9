package com.bytedance.sdk.bridge.chain;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

/**
 * 责任链中的一环，用于构造一个单一的处理逻辑单元。
 * 调用handlerChain的proceed方法，可以让处理逻辑向后执行（前提为此次未中断）
 * 譬如：handlerChain的执行顺序为1->2->3->4。
 * 其中第二环的handle方法中调用了handlerChain的proceed，则由第二环转向第三环执行。第三环执行完毕后，转向第四环执行。
 *
 * 在第二环的handle方法中，由于没有调用handlerChain的proceed，则不会继续向后执行。
 * 但是同样最后需要返回一个true/false的结果。这个结果指代了这个handlerChain是否处理了这个请求。
 * 应当返回true，具体的处理流程都会根据此处返回的值来给出结果。
 */
public interface ChainHandler<T> {
    /** 由于执行逻辑，在每一环执行完毕后，都会返回一个结果。
     * 这个结果可以作为是否处理此请求的标识，返回true。
     * 处理过程中可以决定是否向后执行，当对处理产生中断时。直接返回true，并根据实际情况处理中断结果。
     * 当此次不中断时，需要调用handlerChain的proceed(args...)方法。
     * 否则返回false。在此链环中的处理结束。
     *
     * @param object             要处理的对象。
     * @param methodInfo        方法注解信息。
     * @param handlerChain      分发责任链。
     * @return 是否中断此请求的处理。
     */
    boolean handle(T object, BridgeMethodInfo methodInfo, HandlerChain<T> handlerChain);
}
