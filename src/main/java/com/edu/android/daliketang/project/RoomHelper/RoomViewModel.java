/*
 * Each getRoomId call builds a service for the configured classroom host and starts one
 * asynchronous request. The two callback overrides post either to roomId or to error, never both
 * for one response. They use postValue, so they may run off the main thread.
 */
package com.edu.android.daliketang.project.RoomHelper;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.bytedance.retrofit2.v;
import com.edu.android.common.network.RetrofitServiceFactory;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.RetrofitConfig;

import java.util.Map;

/**
 * Debug panel: asks the classroom server for a test room (GetRoomIDApi) and publishes its id in
 * roomId. A failed request, or a reply without a room, publishes nothing and leaves the reason
 * in error.
 */
public class RoomViewModel extends ViewModel {

    public final MutableLiveData<String> roomId = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();

    /** Requests a test room with these query parameters (record, quiz_mode, teacher_id, minute). */
    public void getRoomId(Map<String, String> params) {
        // The base url is computed for every call, so a change to ClassroomConfig's network
        // settings applies to the next request.
        GetRoomIDApi api = RetrofitServiceFactory.INSTANCE.createService(classroomBaseUrl(), GetRoomIDApi.class, true);
        api.get(params).a(new e<CreateRoomBean>() {
            @Override
            public void a(b_2<CreateRoomBean> call, v<CreateRoomBean> response) {
                // A null response or null body counts as a reply without a room.
                CreateRoomBean bean = response != null ? response.body() : null;
                // All three conditions must hold. For example, err_no 0 with an empty room_id
                // still goes to error and carries err_tips, which may be null.
                if (bean != null && bean.errNo == 0 && !TextUtils.isEmpty(bean.roomId)) {
                    roomId.postValue(bean.roomId);
                } else {
                    error.postValue(bean != null ? bean.errTips : "no reply");
                }
            }

            @Override
            public void a(b_2<CreateRoomBean> call, Throwable t) {
                // String.valueOf gives the throwable's own toString text, usually its class name
                // and message.
                error.postValue(String.valueOf(t));
            }
        });
    }

    /** The classroom API host the app is configured with, with its scheme and a trailing slash. */
    private static String classroomBaseUrl() {
        RetrofitConfig config = ClassroomConfig.Companion.get().getNetworkConfig();
        return (config.getUseHttp() ? "http://" : "https://") + config.getHost() + "/";
    }
}
