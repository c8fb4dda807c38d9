/*
 * Base class for the video render managers: it holds one local render item and a map of remote
 * items keyed by user. Each item wraps an IZegoVideoSink in a three-state machine (not
 * initialized, initialized, started) that calls the sink's lifecycle hooks on each transition. A
 * data source supplies each user's state when a renderer is attached and must be set first.
 * Subclasses build the items through genVideoRenderItem. A null user always refers to the local
 * item.
 */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.mediaio;

import android.view.Surface;

import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.manager.entity.ZegoUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染管理器基类。
 */
public abstract class ZegoLiveRoomVideoRendererManager {

    // 视频画面大小变化的回调
    public interface SurfaceChangedBlock {
        void surfaceChanged(Surface surface);
    }

    protected static abstract class ZegoLiveRoomVideoRenderItem {
        private int mRendererState;
        protected IZegoVideoSink mRenderer;

        /**
         * The state field starts at 0, which is NOT_INITIALIZE, so this call returns early and the
         * sink gets no callbacks when the item is constructed.
         */
        protected ZegoLiveRoomVideoRenderItem(IZegoVideoSink renderer) {
            mRenderer = renderer;
            setRenderState(ZegoLiveRoomVideoRendererState.NOT_INITIALIZE);
        }

        /**
         * Walks the sink through each step between the current and target state, in order. Forward
         * steps call onInitialize and then onStart; backward steps call onStop and then onDispose.
         * For example, STARTED to NOT_INITIALIZE calls onStop, then onDispose. Repeating the
         * current state does nothing, and an unknown value is stored without any callback.
         */
        protected void setRenderState(int state) {
            if (mRendererState == state) {
                return;
            }
            switch (mRendererState) {
                case ZegoLiveRoomVideoRendererState.NOT_INITIALIZE:
                    if (state == ZegoLiveRoomVideoRendererState.STARTED) {
                        mRenderer.onInitialize();
                        mRenderer.onStart();
                    } else if (state == ZegoLiveRoomVideoRendererState.INITIALIZED) {
                        mRenderer.onInitialize();
                    }
                    break;
                case ZegoLiveRoomVideoRendererState.INITIALIZED:
                    if (state == ZegoLiveRoomVideoRendererState.NOT_INITIALIZE) {
                        mRenderer.onDispose();
                    } else if (state == ZegoLiveRoomVideoRendererState.STARTED) {
                        mRenderer.onStart();
                    }
                    break;
                case ZegoLiveRoomVideoRendererState.STARTED:
                    if (state == ZegoLiveRoomVideoRendererState.NOT_INITIALIZE) {
                        mRenderer.onStop();
                        mRenderer.onDispose();
                    } else if (state == ZegoLiveRoomVideoRendererState.INITIALIZED) {
                        mRenderer.onStop();
                    }
            }
            mRendererState = state;
        }

        /**
         * Does nothing by default; an override can report a new surface through the block.
         */
        protected void onVideoSizeChanged(int width, int height, SurfaceChangedBlock block) {
        }
    }

    protected ZegoLiveRoomVideoRenderItem mLocalRenderItem; // 本地渲染项
    /**
     * A HashMap keyed by ZegoUser, so lookups depend on ZegoUser's equals and hashCode.
     */
    protected Map<ZegoUser, ZegoLiveRoomVideoRenderItem> mRemoteRenderItems; // 远端渲染项
    protected IZegoLiveRoomVideoRendererStateDataSource mDataSource;
    protected IVideoRendererSurfaceChangedCallback mSurfaceChangedCallback;

    /**
     * true selects the texture manager's instance and false the memory manager's.
     */
    public static ZegoLiveRoomVideoRendererManager getInstance(boolean useTexture) {
        if (useTexture) {
            return ZegoLiveRoomVideoTextureRendererManager.getInstance();
        } else {
            return ZegoLiveRoomVideoMemoryRendererManager.getInstance();
        }
    }

    public ZegoLiveRoomVideoRendererManager() {
        mRemoteRenderItems = new HashMap<>();
    }

    /**
     * Only the local item is initialized here; remote items go through
     * initializeAllRemoteRenderers.
     */
    public void initialize() {
        ZegoLiveRoomVideoRenderItem renderItem = renderItemWithUser(null);
        if (renderItem != null) {
            renderItem.setRenderState(ZegoLiveRoomVideoRendererState.INITIALIZED);
        }
    }

    /**
     * Moves the local item and every remote item to NOT_INITIALIZE, calling onStop and onDispose
     * as needed, but keeps the items registered so start can bring them back.
     */
    public void dispose() {
        ZegoLiveRoomVideoRenderItem renderItem = renderItemWithUser(null);
        if (renderItem != null) {
            renderItem.setRenderState(ZegoLiveRoomVideoRendererState.NOT_INITIALIZE);
        }

        for (ZegoLiveRoomVideoRenderItem item : mRemoteRenderItems.values()) {
            item.setRenderState(ZegoLiveRoomVideoRendererState.NOT_INITIALIZE);
        }
    }

    public void setDataSource(IZegoLiveRoomVideoRendererStateDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void setVideoRendererSurfaceChangedCallback(IVideoRendererSurfaceChangedCallback callback) {
        mSurfaceChangedCallback = callback;
    }

    /**
     * A null renderer clears the local item. Otherwise a new item is built and moved straight to
     * the state the data source reports for the null user, so mDataSource must already be set.
     */
    public void setLocalVideoRenderer(IZegoVideoSink renderer) {
        boolean ret = renderer != null;
        if (ret == false) {
            mLocalRenderItem = null;
        } else {
            mLocalRenderItem = genVideoRenderItem(renderer);
            mLocalRenderItem.setRenderState(mDataSource.rendererStateForUser(null));
        }
    }

    /**
     * A null renderer removes the user's entry; otherwise a new item replaces any existing entry
     * for that user.
     */
    public void setRemoteVideoRenderer(ZegoUser user, IZegoVideoSink renderer) {
        boolean ret = renderer != null;
        if (ret == false) {
            mRemoteRenderItems.remove(user);
        } else {
            int state = mDataSource.rendererStateForUser(user);
            ZegoLiveRoomVideoRenderItem renderItem = genVideoRenderItem(renderer);
            renderItem.setRenderState(state);
            mRemoteRenderItems.put(user, renderItem);
        }
    }

    /**
     * Only drops the references; no sink lifecycle callbacks are made here.
     */
    public void removeAllVideoRenderer() {
        mLocalRenderItem = null;
        mRemoteRenderItems.clear();
    }

    /**
     * From NOT_INITIALIZE this calls onInitialize; from STARTED it calls onStop.
     */
    public void initializeAllRemoteRenderers() {
        for (ZegoLiveRoomVideoRenderItem item : mRemoteRenderItems.values()) {
            item.setRenderState(ZegoLiveRoomVideoRendererState.INITIALIZED);
        }
    }

    /**
     * Returns null for a user with no registered item, and every caller here checks for that.
     */
    protected ZegoLiveRoomVideoRenderItem renderItemWithUser(ZegoUser user) {
        ZegoLiveRoomVideoRenderItem currentRenderItem = null;
        if (user == null) {
            currentRenderItem = mLocalRenderItem;
        } else {
            currentRenderItem = mRemoteRenderItems.get(user);
        }
        return currentRenderItem;
    }

    /**
     * Starting from NOT_INITIALIZE calls both onInitialize and onStart.
     */
    public void start(ZegoUser user) {
        ZegoLiveRoomVideoRenderItem renderItem = renderItemWithUser(user);
        if (renderItem != null) {
            renderItem.setRenderState(ZegoLiveRoomVideoRendererState.STARTED);
        }
    }

    /**
     * Stopping only returns the item to INITIALIZED through onStop; onDispose runs only through
     * dispose or a NOT_INITIALIZE transition.
     */
    public void stop(ZegoUser user) {
        ZegoLiveRoomVideoRenderItem renderItem = renderItemWithUser(user);
        if (renderItem != null) {
            renderItem.setRenderState(ZegoLiveRoomVideoRendererState.INITIALIZED);
        }
    }

    abstract protected ZegoLiveRoomVideoRenderItem genVideoRenderItem(IZegoVideoSink renderer);

    /**
     * mSurfaceChangedCallback is read when the block runs, not when it is created, so a callback
     * set later is still used. With no callback set, the surface is ignored.
     */
    public void onVideoSizeChanged(ZegoUser user, int width, int height) {
        ZegoLiveRoomVideoRenderItem renderItem = renderItemWithUser(user);
        if (renderItem != null) {
            renderItem.onVideoSizeChanged(width, height, (surface) -> {
                if (mSurfaceChangedCallback != null) {
                    mSurfaceChangedCallback.onVideoRendererSurfaceChanged(surface, user);
                }
            });
        }
    }

    /**
     * setRenderState compares these values only for equality.
     */
    public static class ZegoLiveRoomVideoRendererState {
        public static final int NOT_INITIALIZE = 0;
        public static final int INITIALIZED = 1;
        public static final int STARTED = 2;
    }
}
