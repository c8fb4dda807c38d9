package com.edu.android.common.network

import com.bytedance.common.utility.NetworkUtils

/**
 * NetworkMonitor calls this on the main thread, after a burst of changes settles.
 */
interface NetworkStateListener {
    fun onNetworkChanged(networkType: NetworkUtils.b_2)
}
