/*
 * Process-wide connectivity watcher. On first use it reads the current state and registers a
 * broadcast receiver on the application context for connectivity changes. Each broadcast refreshes
 * the connected flag and networkType, then posts one notify task to the main thread 100 ms later.
 * Any pending task is cancelled first, so broadcasts that arrive close together produce one
 * notification. Listeners registered through addListener receive the latest networkType on the
 * main thread.
 */
package com.edu.android.common.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.NetworkUtils
import com.edu.android.config.EcConfig

object NetworkMonitor {

    private val appContext = EcConfig.getRequiredConfig().context
    private val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Plain list iterated by NotifyListenersTask; addListener keeps it free of duplicates.
     */
    private val listeners = mutableListOf<NetworkStateListener>()

    fun addListener(listener: NetworkStateListener) {
        // Adding the same listener again is ignored, so it is notified at most once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    /**
     * Set from NetworkUtils when the object is initialized, and updated only in
     * refreshNetworkState.
     */
    var networkType: NetworkUtils.b_2 = NetworkUtils.getNetworkType(appContext)
        private set
    /**
     * Whether an active network exists and is available; set at init and on each refresh.
     */
    private var connected = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                refreshNetworkState()
            }
        }
    }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * A single object instance, so removeCallbacks matches the same task that was posted earlier.
     */
    private object NotifyListenersTask : Runnable {
        override fun run() {
            listeners.forEach {
                it.onNetworkChanged(networkType)
            }
        }
    }

    private val notifyTask = NotifyListenersTask

    /**
     * Runs after the properties above, in declaration order, so receiver already exists when it is
     * registered.
     */
    init {
        val networkInfo = connectivityManager.activeNetworkInfo
        connected = networkInfo != null && networkInfo.isAvailable
        try {
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            appContext.registerReceiver(receiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshNetworkState() {
        try {
            val networkInfo = connectivityManager.activeNetworkInfo
            connected = networkInfo != null && networkInfo.isAvailable
            networkType = NetworkUtils.getNetworkType(appContext)
            // Broadcasts at 0 ms and 50 ms: the first post is cancelled, and listeners run once at
            // 150 ms with the newest type.
            mainHandler.removeCallbacks(notifyTask)
            mainHandler.postDelayed(notifyTask, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
