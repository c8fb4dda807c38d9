/*
 * Receives NetworkHelper's delayed network type on the main looper.
 */
package com.edu.classroom.base.network

import com.edu.classroom.base.network.NetworkUtils

interface NetworkChangeListener {
    fun onNetworkTypeChanged(networkType: NetworkUtils.b_2)
}
