/*
 * Runs a read-aloud follow exercise inside a parent fragment. The parent supplies the injector and
 * may set fsmMessageSubject, whose messages start or cancel a follow through AudioFollowViewModel.
 * The ViewModel drives the screen through LiveData: follow states switch between text, recording
 * and score views, wave data feeds AudioWaveView, and a true recording flag subscribes to the FSM
 * messages. Before recording, the fragment checks or requests the microphone permission and
 * reports the outcome, and a score state plays a coin animation through a GoldAnimViewModel taken
 * from the parent fragment. Injection in onAttach must happen before onActivityCreated, which
 * builds both ViewModels.
 */
package com.edu.classroom.follow.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.o
import com.edu.android.daliketang.R
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.base.monitor.EventMonitor
import com.edu.classroom.base.monitor.EventReporter
import com.edu.classroom.base.rx.bindTo
import com.edu.classroom.base.ui.permission.PermissionCallback
import com.edu.classroom.base.ui.permission.PermissionManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.utils.AnalyticsReporter
import com.edu.classroom.base.utils.AppPreferences
import com.edu.classroom.follow.api.FollowApiConstants
import com.edu.classroom.follow.ui.di.AudioFollowComponentProvider
import com.edu.classroom.follow.ui.viewmodel.AudioFollowViewModel
import com.edu.classroom.follow.ui.viewmodel.FollowIdleState
import com.edu.classroom.follow.ui.viewmodel.FollowScoreState
import com.edu.classroom.follow.ui.viewmodel.FollowStartState
import com.edu.classroom.follow.ui.viewmodel.FollowState
import com.edu.classroom.follow.ui.viewmodel.FollowTextState
import com.edu.classroom.gold.viewmodel.GoldAnimViewModel
import com.edu.classroom.teach.api.model.FsmMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONObject

class AudioFollowFragment : Fragment() {

    /**
     * Filled by the component built in onAttach, then used in onActivityCreated against the parent
     * fragment's ViewModel store.
     */
    @Inject
    lateinit var goldViewModelFactory: ViewModelFactory<GoldAnimViewModel>

    @Inject
    lateinit var audioViewModelFactory: ViewModelFactory<AudioFollowViewModel>

    /**
     * Receives a follow_audio show event each time a follow starts.
     */
    @Inject
    lateinit var monitor: EventMonitor

    /**
     * Read on first use, not at creation. A missing or non-String room_id throws
     * IllegalArgumentException then, which happens on the first FollowStartState or score report.
     */
    private val roomId by lazy {
        arguments?.get("room_id") as? String ?: throw IllegalArgumentException("room_id is null")
    }

    /**
     * Unlike roomId, a missing key here falls back to an empty string instead of failing;
     * enterFrom does the same.
     */
    private val lessonId by lazy {
        this.arguments?.get("keshi_id") as? String ?: ""
    }

    private val enterFrom by lazy {
        arguments?.get("enter_from") as? String ?: ""
    }

    /**
     * Sent as 1 or 0 in the is_replay analytics field.
     */
    private val isPlayback by lazy {
        arguments?.get("is_playback") as? Boolean ?: false
    }

    /**
     * Read once per fragment instance and defaults to true, so later preference changes are not
     * seen. It needs the fragment attached because of context!!.
     */
    private val isFirstEnter by lazy {
        AppPreferences.prefs(context!!).getBoolean("lesson_first_enter", true)
    }

    /**
     * Must be set from outside before recording turns on. If it is still uninitialized at that
     * moment, FSM messages are not subscribed for that recording event.
     */
    lateinit var fsmMessageSubject: Subject<FsmMessage>

    /**
     * Holds the FSM subscriptions, one added for each recording=true event.
     */
    private val disposable by lazy { CompositeDisposable() }

    // fsm state 1 cancels the follow, state 2 begins it
    private var lastFsmState = 1
    /**
     * Called only after a score with status -2 has finished fading in.
     */
    var followEndListener: OnFollowEndListener? = null

    private lateinit var goldAnimViewModel: GoldAnimViewModel
    private lateinit var audioFollowViewModel: AudioFollowViewModel

    /**
     * The parent fragment must implement AudioFollowComponentProvider, or the cast throws
     * ClassCastException. Injection runs before super.onAttach, so the lateinit fields are set
     * before any later lifecycle step.
     */
    override fun onAttach(context: Context) {
        requireParentFragment()
            .let { it as AudioFollowComponentProvider }
            .builder()
            .fragment(this)
            .build()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teach_classroom_follow, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the follow state lives as long as this fragment does.
        audioFollowViewModel = ViewModelProviders.of(
            this, audioViewModelFactory
        ).get(AudioFollowViewModel::class.java)
        audioFollowViewModel.run {
            stateLiveData().observe(this@AudioFollowFragment, object : Observer<FollowState> {
                override fun onChanged(state: FollowState?) {
                    handleState(state!!)
                }
            })
            toastLiveData().observe(this@AudioFollowFragment, object : Observer<Unit> {
                override fun onChanged(state: Unit?) {
                    o.a(context, R.string.teach_loudly_speak)
                }
            })
            waveLiveData().observe(this@AudioFollowFragment, object : Observer<DoubleArray> {
                override fun onChanged(state: DoubleArray?) {
                    // Keeps only indices 3 through 18. A 32-value array becomes 16 values, and a
                    // 10-value array keeps indices 3 to 9, which is 7 values.
                    requireView().findViewById<AudioWaveView>(R.id.audioWaveView)
                        .setData(state!!.filterIndexed { index, _ -> !(index < 3 || index > 18) }.toDoubleArray())
                }
            })
            recordingLiveData().observe(this@AudioFollowFragment, object : Observer<Boolean> {
                override fun onChanged(state: Boolean?) {
                    // Each true value adds another subscription. sample passes on only the latest
                    // message of every 200 ms window, and delivers it on the main thread.
                    if (state!! && ::fsmMessageSubject.isInitialized) {
                        fsmMessageSubject
                            .sample(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .bindTo(disposable) { handleFsmMessage(it) }
                    }
                }
            })
        }
        // Taken from the parent fragment's store rather than this one, so the coin animation state
        // is tied to the parent and can be shared with it.
        goldAnimViewModel = ViewModelProviders.of(parentFragment!!, goldViewModelFactory)[GoldAnimViewModel::class.java]
    }

    private fun handleFsmMessage(it: FsmMessage) {
        // Repeated states are dropped. Because lastFsmState starts at 1, an initial state-1
        // message does nothing, the first 2 begins a follow, and further 2s are ignored until a
        // different state arrives.
        if (it.state == lastFsmState) return
        if (it.state == 1) {
            audioFollowViewModel.cancelFollow()
        } else if (it.state == 2) {
            audioFollowViewModel.beginFollow(it.payload.followId, it.payload.text)
        }
        // Any other state value is remembered too, so a 2 arriving after it begins a new follow.
        lastFsmState = it.state
    }

    private fun handleState(state: FollowState) {
        when (state) {
            is FollowTextState -> showFollowText(state)
            is FollowStartState -> {
                // The monitor event carries only follow_id, while the analytics map below adds the
                // room, lesson, replay and first-enter values.
                val followParams = JSONObject().apply {
                    put("follow_id", state.followId)
                }
                monitor.show("follow_audio", "show", null, null, extra = followParams)
                val followShowParams = mapOf(
                    "room_id" to roomId,
                    "lesson_id" to lessonId,
                    "follow_id" to state.followId,
                    "is_replay" to if (isPlayback) 1 else 0,
                    "is_first_alltime" to isFirstEnter
                )
                AnalyticsReporter.report("english_to_read", followShowParams)
                // Runs after the reports, because the permission path inside may finish later
                // through a callback.
                startFollow(state)
            }
            is FollowIdleState -> showRecording()
            is FollowScoreState -> showScoreResult(state)
        }
    }

    private fun showFollowText(state: FollowTextState) {
        requireView().findViewById<TextView>(R.id.followContentTv).text = state.text
    }

    private fun startFollow(state: FollowStartState) {
        // Cancelling stops any fade left from the previous score, so its end action does not fire
        // during the new follow. Alpha is reset because a cancelled fade can leave a view partly
        // transparent.
        requireView().findViewById<ImageView>(R.id.followScoreIv).animate().cancel()
        requireView().findViewById<ImageView>(R.id.followScoreIv).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.followScoreIv).alpha = 1f
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).animate().cancel()
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.VISIBLE
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).alpha = 1f
        requireView().findViewById<ConstraintLayout>(R.id.followLayout).visibility = View.VISIBLE
        // If the permission is already held, recording starts at once and authorization_status 1
        // is reported. Otherwise the outcome comes back later through the callback.
        if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            audioFollowViewModel.onRecordPermissionGranted()
            val sense = JSONObject().apply { put("sence", "live") }
            val recordPermissionParams = JSONObject().apply {
                put("room_id", roomId)
                put("authorization_type", 1)
                put("authorization_status", 1)
            }
            EventReporter.report("widgets", "device_authorization_status", null, null, sense, recordPermissionParams)
        } else {
            PermissionManager.getInstance()
                .request(this, arrayOf(Manifest.permission.RECORD_AUDIO), object : PermissionCallback {
                    override fun onDenied(message: String?) {
                        ClassroomLog.w(FollowApiConstants.TAG, "record audio permission denied")
                        val sense = JSONObject().apply { put("sence", "live") }
                        val recordPermissionParams = JSONObject().apply {
                            put("room_id", roomId)
                            put("authorization_type", 1)
                            put("authorization_status", 0)
                        }
                        EventReporter.report(
                            "widgets",
                            "device_authorization_status",
                            null,
                            null,
                            sense,
                            recordPermissionParams
                        )
                        // On denial nothing is recorded. The follow is reported with empty
                        // strings, zero values and -1 as the final argument.
                        audioFollowViewModel.reportResult(state.followId, "", 0, 0, 0, "", -1)
                    }

                    override fun onGranted() {
                        audioFollowViewModel.onRecordPermissionGranted()
                        val sense = JSONObject().apply { put("sence", "live") }
                        val recordPermissionParams = JSONObject().apply {
                            put("room_id", roomId)
                            put("authorization_type", 1)
                            put("authorization_status", 1)
                        }
                        EventReporter.report(
                            "widgets",
                            "device_authorization_status",
                            null,
                            null,
                            sense,
                            recordPermissionParams
                        )
                    }
                })
        }
    }

    private fun showRecording() {
        // INVISIBLE keeps the score image's space in the layout, so showing the wave does not
        // shift the views.
        requireView().findViewById<ConstraintLayout>(R.id.followLayout).visibility = View.VISIBLE
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.followScoreIv).visibility = View.INVISIBLE
    }

    private fun showScoreResult(state: FollowScoreState) {
        requireView().findViewById<ConstraintLayout>(R.id.followLayout).visibility = View.VISIBLE
        // The image level comes from state.level and is set before the image becomes visible in
        // either branch.
        requireView().findViewById<ImageView>(R.id.followScoreIv).setImageLevel(state.level)
        // a non-zero status plays the result animation, -2 also notifies the end listener
        if (state.status != 0) {
            addCoinAnimation(state.level, state.coin, state.bonus)
            requireView().findViewById<ImageView>(R.id.followScoreIv).let { scoreIV ->
                scoreIV.alpha = 0f
                scoreIV.visibility = View.VISIBLE
                // Both animations wait the same 1250 ms after the coin animation starts. The score
                // image then fades in over 320 ms while the wave fades out over 200 ms.
                scoreIV.animate()
                    .setStartDelay(1250)
                    .setDuration(320)
                    .alpha(1f)
                    .withEndAction {
                        if (state.status == -2) {
                            followEndListener?.onFollowEnd()
                        }
                    }.start()
            }

            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).apply {
                animate()
                    .setStartDelay(1250)
                    .setDuration(200)
                    .alpha(0f)
                    .withEndAction {
                        // Restoring alpha to 1 while hiding the wave lets the next startFollow or
                        // showRecording show it at full opacity. reset() runs last.
                        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).alpha = 1f
                        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.INVISIBLE
                        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).reset()
                    }.start()
            }
        } else {
            // Status 0 switches straight to the score image, with no coin animation and no
            // end-listener call.
            requireView().findViewById<AudioWaveView>(R.id.audioWaveView).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.followScoreIv).visibility = View.VISIBLE
        }
        // Negative coin values are reported as 0, so coin -3 is sent as 0. The score field carries
        // state.level.
        val followParams = mapOf(
            "room_id" to roomId,
            "lesson_id" to lessonId,
            "is_first_alltime" to isFirstEnter,
            "follow_id" to state.followId,
            "is_replay" to if (isPlayback) 1 else 0,
            "score" to state.level,
            "coin" to if (state.coin > 0) state.coin else 0,
            "enter_from" to enterFrom
        )
        AnalyticsReporter.report("english_read", followParams)
    }

    /**
     * Logs the level and coin count, then passes coin, level and bonus, in that order, to the
     * parent-scoped gold ViewModel.
     */
    private fun addCoinAnimation(level: Int, coinCount: Int, bonus: Int) {
        ClassroomLog.i(
            FollowApiConstants.TAG,
            "add follow result animation: level=$level, coin_count=$coinCount"
        )
        goldAnimViewModel.playCoinAnimation(coinCount, level, bonus)
    }

    /**
     * Implemented by whoever assigns followEndListener, and called from showScoreResult.
     */
    interface OnFollowEndListener {
        fun onFollowEnd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the wave fade keeps its end action, which looks the view up again, from
        // running after the view is destroyed.
        requireView().findViewById<AudioWaveView>(R.id.audioWaveView).animate().cancel()
        disposable.c()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Hands the system result and the host activity to PermissionManager so the request made
        // in startFollow can reach its callback. requestCode is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(activity!!, permissions, grantResults)
    }
}
