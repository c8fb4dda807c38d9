/*
 * Implements the bridge SDK's BridgeService contract and holds Gecko keys for each environment,
 * the asset URL prefix for detail pages, and flags for init state, JavaScript call cost and
 * preloaded WebView compatibility.
 */
package com.edu.android.common.thirdsdk.helper

import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.b_2
import com.bytedance.sdk.bridge.d_2

class BridgeServiceImpl: BridgeService {
    private val TAG = "BridgeServiceImpl"

    private val GECKO_TEST_KEY = "YOUR_GECKO_TEST_KEY"
    /** 线上key */
    private val GECKO_ONLINE_KEY = "YOUR_GECKO_ONLINE_KEY"
    /** 泳道key */
    private val GECKO_BOE_KEY = "YOUR_GECKO_BOE_KEY"

    /**
     * detail页的base url前缀
     */
    private val DETAIL_BASEURL_PREFIX = "file:///android_asset/article/"

    /**
     * Volatile makes a write to this flag on one thread visible to reads on any other thread
     * without locking.
     */
    @Volatile
    private var isInit = false

    private var jsCallSuccessCostEnable = false
    private var isCompatiblePreLoadWebview = false

    override fun initBridgeConfig(): b_2 {
        TODO("not implemented")
    }

    override fun initBridgeSDK() {
        TODO("not implemented")
    }

    override fun initBridgeLazyConfig(): d_2 {
        TODO("not implemented")
    }

    override fun reportErrorInfo(
        tag: String,
        msg: String
    ) {
        TODO("not implemented")
    }

}
