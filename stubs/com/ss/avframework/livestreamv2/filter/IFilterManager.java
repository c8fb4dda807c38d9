/* Stand-in for ByteDance avframework's IFilterManager (not served): the beauty/effect filter chain of a LiveCore. */
package com.ss.avframework.livestreamv2.filter;

public interface IFilterManager {
    interface EffectMsgListener {
        void onMessageReceived(int msgType, int arg1, int arg2, String message);
    }

    void enable(boolean enable);

    boolean isEnabled();

    void setEffectMsgListener(EffectMsgListener listener);

    int setEffect(String path, boolean enable);

    int composerSetMode(int mode, int orderType);

    int composerSetNodes(String[] nodes, int count);

    int composerUpdateNode(String node, String key, float value);
}
