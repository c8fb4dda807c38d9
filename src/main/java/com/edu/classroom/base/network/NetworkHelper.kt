/*
 * Tracks connectivity for the process. On first access it reads the current network type and
 * availability, then registers for CONNECTIVITY_ACTION broadcasts. Each broadcast updates
 * connected and networkType at once, but listeners hear about it through a main-looper post after
 * 100 ms. A new broadcast within that window cancels the pending post, so a burst gives one
 * callback carrying the latest type.
 */
package com.edu.classroom.base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.network.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig

object NetworkHelper {
  /**
   * ClassroomConfig must already be set up before this object is first touched.
   */
  private val context: Context = ClassroomConfig.get().context.applicationContext
  private val connectivityManager: ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  /**
   * Duplicates are kept: a listener added twice is called twice, and one removal drops only one
   * copy.
   */
  private val listeners: MutableList<NetworkChangeListener> = mutableListOf()
  var networkType: NetworkUtils.b_2 = NetworkUtils.getNetworkType(context)
    private set
  private var connected = connectivityManager.activeNetworkInfo?.isAvailable ?: false

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
        updateNetworkState()
      }
    }
  }

  private val handler = Handler(Looper.getMainLooper())
  private val refreshTask = Runnable {
    listeners.forEach {
      it.onNetworkTypeChanged(networkType)
    }
  }

  /**
   * This runs after the properties above, so receiver already exists. If registration fails, the
   * error is printed and networkType keeps its first value.
   */
  init {
    try {
      val filter = IntentFilter()
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
      context.registerReceiver(receiver, filter)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun updateNetworkState() {
    try {
      connected = connectivityManager.activeNetworkInfo?.isAvailable ?: false
      networkType = NetworkUtils.getNetworkType(context)
      // notify listeners once after a burst of connectivity broadcasts
      handler.removeCallbacks(refreshTask)
      handler.postDelayed(refreshTask, 100)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


  fun addListener(listener: NetworkChangeListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: NetworkChangeListener) {
    listeners.remove(listener)
  }

  fun register(listener: NetworkChangeListener) = addListener(listener)

  fun unregister(listener: NetworkChangeListener) = removeListener(listener)

  /** The default per-call extras (timeouts) for an @ExtraInfo argument. */
  val config: Any
    get() = NetworkConfig.defaultConfig
}
