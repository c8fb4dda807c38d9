package com.edu.android.common.network

import com.edu.android.network.provider.NetworkProvider

/**
 * Deprecated with no message and declares no members of its own.
 */
@Deprecated("")
class NetworkProviderCompat : NetworkProvider
