/*
 * Base fragment for showing stimulate animations: it inflates the subclass's layout and creates
 * the view model in onActivityCreated. It forwards each non-null result from the view model to
 * onAnimDataChanged. It also registers a player listener that drops whatever is showing when
 * playback becomes ready or pauses. The current message, state and combo count are shared mutable
 * fields that reset() returns to their idle values. A main-looper handler passes delayed messages
 * to onHandleMessage. onDestroyView tears down the disposables, pending messages, listener and
 * view cache.
 */
package com.edu.classroom.stimulate.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.edu.classroom.StimulateAnimData
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.stimulate.ui.state.StimulateState
import com.edu.classroom.stimulate.viewmodel.StimulateViewModelBase

import io.reactivex.disposables.CompositeDisposable

import java.util.HashMap

import javax.inject.Inject

abstract class AbsStimulateReceiveFragment : Fragment() {
  var state: StimulateState = StimulateState.IDLE

  var mode: Int = 1

  /**
   * Created on first use by DisposableFactory. clear() in onDestroyView disposes current
   * subscriptions but leaves the container usable for the next view.
   */
  private val disposableHolder by lazy(DisposableFactory)
  /**
   * Runs on the main thread. Both reset() and onDestroyView remove every pending message, so a
   * scheduled hide never fires after either call.
   */
  val handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      onHandleMessage(msg)
    }
  }

  /**
   * Must be injected before onActivityCreated, which registers playStatusReceiver on it.
   */
  @Inject
  lateinit var playStatusHandler: StimulateListener
  private lateinit var viewModel: StimulateViewModelBase

  var animData: StimulateAnimData? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(getLayoutId(), container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel = createViewModel()
    // Observation is tied to the view lifecycle, and null results are skipped rather than passed
    // to subclasses.
    viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
      if (it != null) {
        onAnimDataChanged(it)
      }
    })
    // Paired with onStimulateEnd in onDestroyView, so the listener lives only as long as the view.
    playStatusHandler.onStimulateStart(playStatusReceiver)
  }

  override fun onDestroyView() {
    disposable().clear()
    super.onDestroyView()
    handler.removeCallbacksAndMessages(null)
    playStatusHandler.onStimulateEnd(playStatusReceiver)
    clearViewCache()
  }

  fun disposable(): CompositeDisposable = disposableHolder

  abstract fun getLayoutId(): Int

  /** Playback moved or paused: whatever is showing is dropped. */
  open fun updateStimulateState() {
    cancel()
  }

  open fun cancel() {
    onHide()
  }

  open fun onHide() {
    reset()
  }

  /** Back to idle: no message, no pending hide, combo count 1. */
  open fun reset() {
    handler.removeCallbacksAndMessages(null)
    animData = null
    state = StimulateState.IDLE
    comboCount = 1
  }

  var comboCount: Int = 1

  fun currentState(): StimulateState = state

  fun updateState(newState: StimulateState) {
    state = newState
  }

  fun currentMessage(): StimulateAnimData? = animData

  fun updateMessage(data: StimulateAnimData?) {
    animData = data
  }

  fun currentCombo(): Int = comboCount

  fun updateCombo(count: Int) {
    comboCount = count
  }

  abstract fun onAnimDataChanged(data: StimulateAnimData)

  abstract fun onHandleMessage(msg: Message)

  abstract fun createViewModel(): StimulateViewModelBase

  open fun onReady() {}

  /**
   * A ready value of false is ignored; only ready playback or a pause clears the display.
   */
  private val playStatusReceiver = object : PlayerListenerAdapter() {
    override fun onPlayStateChanged(ready: Boolean, position: Long) {
      super.onPlayStateChanged(ready, position)
      if (ready) {
        updateStimulateState()
      }
    }

    override fun onPause() {
      super.onPause()
      updateStimulateState()
    }
  }

  // Views looked up by id, cleared when the fragment's view is destroyed.
  private var viewCache: HashMap<Int, View?>? = null

  /**
   * Returns null before the view exists. A null lookup result is stored, but because the map then
   * reads null, the next call for that id searches again.
   */
  open fun findCachedView(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var view = viewCache!![id]
    if (view == null) {
      val root = this.view ?: return null
      view = root.findViewById(id)
      viewCache!![id] = view
    }
    return view
  }

  open fun clearViewCache() {
    viewCache?.clear()
  }

  private object DisposableFactory : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable {
      return CompositeDisposable()
    }
  }

  companion object
}
