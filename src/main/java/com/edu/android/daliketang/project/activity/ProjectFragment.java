/*
 * Serves as a developer panel. It shows the build version, device id and user id (a long press
 * copies either one), and opens live or playback class screens through the router using room ids
 * that are remembered in the "sp_project" preferences. It can also request a generated test room
 * from RoomViewModel, whose roomId LiveData then fills the live room input. Switches between
 * server environments and between http and https are saved to server prefs, and each switch ends
 * the process. The field serverOnline is shared: bindServerToggle loads it while the view is
 * built, and the test room button reads it on each click.
 */
package com.edu.android.daliketang.project.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.common.utility.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.Router;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SharedPrefUtils;
import com.edu.android.common.appinfo.AppProperties;
import com.edu.android.daliketang.project.R;
import com.edu.android.daliketang.project.RoomHelper.RoomViewModel;
import com.ss.android.common.applog.AppLogHelper;
import com.ss.android.common.util.EventsSender;

import java.util.HashMap;
import java.util.Map;

public class ProjectFragment extends BaseFragment {

    private EditText liveRoomIdInput;
    private EditText playbackRoomIdInput;
    private EditText classTimeInput;
    private EditText teacherIdInput;
    private RoomViewModel roomViewModel;
    /**
     * Starts true and is pushed into the quiz switch, so the switch shows the field rather than
     * the layout default.
     */
    private boolean quizMode = true;
    /**
     * Overwritten from the record switch's layout state during onCreateView, so false only holds
     * before inflation.
     */
    private boolean recordEnabled = false;
    /**
     * Loaded from server prefs in bindHttpsToggle, defaulting to true when the key is missing, and
     * flipped on each click.
     */
    private boolean httpsEnabled;
    /**
     * Loaded in bindServerToggle (default true) and read by the test room button to refuse
     * requests outside BOE.
     */
    private boolean serverOnline;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.project_activity, container, false);
        TextView releaseDesc = view.findViewById(R.id.release_desc);
        releaseDesc.setText(AppProperties.getInstance().getVersionInfo(false));
        liveRoomIdInput = view.findViewById(R.id.liveRoomIdEt);
        TextView tvDid = view.findViewById(R.id.tv_did);
        String did = AppLogHelper.getDeviceId();
        // The listener captures the local did, so it copies the value read at inflation even if
        // the device id changes later.
        tvDid.setText("did=" + did + ", 长按复制到剪切板");
        tvDid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DebugLogHelper.INSTANCE.copyToClipboard("did", did);
                return true;
            }
        });

        TextView tvUid = view.findViewById(R.id.tv_uid);
        String uid = ServiceManager.getService(IAccountDepend.class).getUserId();
        tvUid.setText("uid=" + uid + ", 长按复制到剪切板");
        tvUid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DebugLogHelper.INSTANCE.copyToClipboard("uid", uid);
                return true;
            }
        });

        teacherIdInput = view.findViewById(R.id.teacherIdEt);
        classTimeInput = view.findViewById(R.id.classTimeEt);
        // Default duration in minutes, sent as the "minute" parameter when requesting a test room.
        classTimeInput.setText("31");
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // Each new roomId value replaces the live room input text, so a generated room is ready to
        // enter with one tap. The fragment itself is the lifecycle owner here.
        roomViewModel.roomId.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                liveRoomIdInput.setText(roomViewModel.roomId.getValue());
            }
        });
        Switch recordSwitch = view.findViewById(R.id.record_switch);
        // The field reads the switch here, while quizMode works the other way and sets its switch.
        recordEnabled = recordSwitch.isChecked();
        recordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recordEnabled = isChecked;
            }
        });

        Switch quizSwitch = view.findViewById(R.id.quiz_mode_switch);
        quizSwitch.setChecked(quizMode);
        quizSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                quizMode = isChecked;
            }
        });
        // Both enter handlers get this same instance and write the last id back after routing.
        SharedPreferences sp = requireContext().getSharedPreferences("sp_project", Context.MODE_PRIVATE);
        String roomId = sp.getString("live_room_id", "");
        // The saved id is restored only when it is non-empty, so a first launch keeps the layout
        // default.
        if (!roomId.isEmpty()) {
            liveRoomIdInput.setText(roomId);
        }
        view.findViewById(R.id.enterLiveBtn).setOnClickListener(v -> enterLiveRoom(sp, v));
        playbackRoomIdInput = view.findViewById(R.id.playbackRoomIdEt);
        String playbackRoomId = sp.getString("playback_room_id", "");
        if (!playbackRoomId.isEmpty()) {
            playbackRoomIdInput.setText(playbackRoomId);
        }
        view.findViewById(R.id.enterPlaybackBtn).setOnClickListener(v -> enterPlaybackRoom(sp,v));
        view.findViewById(R.id.roomIdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a test room is only possible on the BOE environment
                if (serverOnline) {
                    ToastUtils.showToast(getActivity(), "请切 boe 环境");
                    return;
                }
                // The record key is added only when true. quiz_mode is always present: 2 when on,
                // 1 when off. teacher_id and minute are skipped when blank. For example, record
                // off, quiz on, no teacher and class time "31" gives {quiz_mode=2, minute=31}.
                Map<String, String> params = new HashMap<>();
                if (recordEnabled) {
                    params.put("record", String.valueOf(recordEnabled));
                }
                if (quizMode) {
                    params.put("quiz_mode", String.valueOf(2));
                } else {
                    params.put("quiz_mode", String.valueOf(1));
                }
                String teacherId = teacherIdInput.getText().toString();
                if (!teacherId.isEmpty()) {
                    params.put("teacher_id", teacherId);
                }
                String classTime = classTimeInput.getText().toString();
                if (!classTime.isEmpty()) {
                    params.put("minute", classTime);
                }
                // No value is returned here; the result comes back through the roomId observer set
                // above.
                roomViewModel.getRoomId(params);
            }
        });
        bindToolButton(view.findViewById(R.id.button_tool));
        bindEtVerifyButton(view.findViewById(R.id.button_et_applog_tool));
        // The two environment toggles load their flags here, before any click can reach the room
        // button handler.
        bindHttpsToggle(view.findViewById(R.id.button_https));
        bindResetButton(view.findViewById(R.id.button_reset));
        bindResetGuideButton(view.findViewById(R.id.button_reset_guide));
        bindServerToggle(view.findViewById(R.id.button_server));
        bindTestNetEnvHeader(view.findViewById(R.id.button_server_header));
        bindFlutterFeedback(view.findViewById(R.id.button_flutter_test));
        bindStudentLive(view.findViewById(R.id.button_student_live));
        view.findViewById(R.id.button_js_bridge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build(getContext(), "//webview")
                    .withParam("url", "http://boe.example/webview/page/test/?titleBarOpacity=1&fullPage=0")
                    .withParam("title", "JS Bridge")
                    .open();
            }
        });
        view.findViewById(R.id.net_diagnosis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build(getContext(), "//mine/net_diagnosis").open();
            }
        });
        return view;
    }

    /**
     * An empty id shows a toast and leaves the saved id unchanged. Otherwise the id is saved only
     * after the route opens, and apply writes it asynchronously so the next onCreateView restores
     * it.
     */
    private void enterLiveRoom(SharedPreferences sp, View v) {
        String roomId = liveRoomIdInput.getText().toString();
        if (roomId.isEmpty()) {
            Toast.makeText(requireContext(), R.string.project_invalid_room_id, Toast.LENGTH_SHORT).show();
            return;
        }
        Router.build(requireContext(), "//class/room")
                .withParam("room_id", roomId)
                .open();
        sp.edit().putString("live_room_id", roomId).apply();
    }

    /**
     * Same flow as enterLiveRoom, but it uses the playback route and its own preference key, so
     * the two remembered ids never overwrite each other.
     */
    private void enterPlaybackRoom(SharedPreferences sp, View v) {
        String roomId = playbackRoomIdInput.getText().toString();
        if (roomId.isEmpty()) {
            Toast.makeText(requireContext(), R.string.project_invalid_room_id, Toast.LENGTH_SHORT).show();
            return;
        }
        Router.build(requireContext(), "//class/playback")
                .withParam("room_id", roomId)
                .open();
        sp.edit().putString("playback_room_id", roomId).apply();
    }

    /**
     * The label names the next action and is based on the sender's current state. The verify URL
     * is set again each time the view is built.
     */
    private void bindEtVerifyButton(TextView view) {
        view.setText(EventsSender.inst().isSenderEnable() ? "关闭ET埋点验证" : "开启ET埋点验证");
        EventsSender.inst().setEtVerifyUrl("https://data.internal.example/et_api/logview/verify/");
        view.setOnClickListener(v -> toggleEtVerify(view, v));
    }

    /**
     * Sender and verify are both set from one flipped value, so after any click they always match
     * each other. The label then shows the opposite action.
     */
    private static void toggleEtVerify(TextView view, View v) {
        boolean enable = !EventsSender.inst().isSenderEnable();
        EventsSender.inst().setSenderEnable(enable);
        EventsSender.inst().setVerifyEnable(enable);
        view.setText(enable ? "关闭ET埋点验证" : "开启ET埋点验证");
    }

    private void bindFlutterFeedback(View view) {
        view.setOnClickListener(v -> openFlutterFeedback(v));
    }

    private void openFlutterFeedback(View v) {
        Router.build(getContext(), "//flutter/feedback").open();
    }

    private void bindStudentLive(View view) {
        view.setOnClickListener(v -> openStudentLive(v));
    }

    /**
     * Opens the live room route with a fixed room id and does not touch the saved live room id.
     */
    private void openStudentLive(View v) {
        Router.build(getContext(), "//class/room").withParam("room_id", "6823978344850134798").open();
    }

    private void bindTestNetEnvHeader(View view) {
        view.setOnClickListener(v -> openTestNetEnvHeader(v));
    }

    private void openTestNetEnvHeader(View v) {
        startActivity(new Intent(getContext(), TestNetEnvHeaderActivity.class));
    }

    /**
     * Clears four flag groups through the application context; the guide-only button below clears
     * just one of them.
     */
    private void bindResetButton(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.clearStartupFlags(requireContext().getApplicationContext());
                SharedPrefUtils.clearGuideFlags(requireContext().getApplicationContext());
                SharedPrefUtils.clearTipFlags(requireContext().getApplicationContext());
                SharedPrefUtils.clearDialogFlags(requireContext().getApplicationContext());
                ToastUtils.showToast(getContext(), "标志位清除");
            }
        });
    }

    private void bindResetGuideButton(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.clearGuideFlags(requireContext().getApplicationContext());
                ToastUtils.showToast(getContext(), "标志位清除");
            }
        });
    }

    /**
     * The label and flag start from the stored value, with "server_online" treated as true when
     * absent. A click flips the flag, saves it, and clears stored user info through the account
     * service. It then ends the process 500 ms later via a Handler on the calling thread, so the
     * toast is shown first and the next launch reads the new choice.
     */
    private void bindServerToggle(TextView tv) {
        SharedPreferences sp = SharedPrefUtils.getServerPrefs(getActivity());
        serverOnline = sp.getBoolean("server_online", true);
        tv.setText(serverOnline ? "切 BOE" : "切正式服");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverOnline = !serverOnline;
                SharedPrefUtils.editServerPrefs(getActivity())
                        .putBoolean("server_online", serverOnline)
                        .apply();
                tv.setText(serverOnline ? "切  BOE" : "切正式服");
                ToastUtils.showToast(getActivity(), serverOnline ? "使用正式服务器" : "使用 BOE 务器");
                IAccountDepend accountDepend = ServiceManager.getService(IAccountDepend.class);
                accountDepend.clearUserInfo();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            }
        });
    }

    /**
     * Works like bindServerToggle for "server_https", defaulting to true. It exits after 500 ms
     * but leaves user info untouched.
     */
    private void bindHttpsToggle(TextView tv) {
        SharedPreferences sp = SharedPrefUtils.getServerPrefs(getActivity());
        httpsEnabled = sp.getBoolean("server_https", true);
        tv.setText(httpsEnabled ? "切http" : "切https");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpsEnabled = !httpsEnabled;
                SharedPrefUtils.editServerPrefs(getActivity())
                        .putBoolean("server_https", httpsEnabled)
                        .apply();
                tv.setText(httpsEnabled ? "切http" : "切https");
                ToastUtils.showToast(getActivity(), httpsEnabled ?"使用https" :"使用http");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            }
        });
    }

    /**
     * The tool button hands the monitor page to whatever app handles ACTION_VIEW for the URI.
     */
    private void bindToolButton(View view) {
        view.setOnClickListener(v -> openFeatureMonitor(v));
    }

    /**
     * All setup happens in onCreateView, so these BaseFragment hooks stay empty.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void afterInit() {
    }

    private void openFeatureMonitor(View v) {
        Uri uri = Uri.parse("https://app.internal.example/page?aid=YOUR_APP_ID&platform=android&label=288&filter=feature_monitor_dx&page=0");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
