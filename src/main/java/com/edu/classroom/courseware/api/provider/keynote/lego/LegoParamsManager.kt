/*
 * Holds process-wide state for building interactive courseware page URLs: the current interactive
 * version, an optional template URL override and the last applied interactive info.
 * updateInteractive applies new info only when it differs from the stored info. It then replaces
 * the template override and version, and asks LegoWebViewManager to preload web views. buildUrl
 * picks the elego builder for the Lego version and the online builder otherwise. Each builder uses
 * the template URL when it is set, and otherwise a built-in base chosen by the BOE network flag.
 * reset clears the stored info and version but keeps the template URL.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.net.Uri
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveInfo
import edu.drariza.page.InteractiveVersion

object LegoParamsManager {

    var version: InteractiveVersion = InteractiveVersion.InteractiveVersionLego
        private set

    private var templateUrl: String? = null

    private var onlineUrl: String = "https://lego-interaction.example/lego/preview/interaction/"

    private var onlineBoeUrl: String = "https://lego-interaction-boe.example/lego/preview/interaction/"

    private var elegoUrl: String = "https://elego.example/elego/classroom/"
    private var elegoBoeUrl: String = "http://elego-boe.example/elego/classroom/"

    private var interactiveInfo: InteractiveInfo? = null

    private var initialized: Boolean = true

    private val defaultVersion = InteractiveVersion.InteractiveVersionLego

    fun isLegoVersion() = version == InteractiveVersion.InteractiveVersionLego

    fun setTemplateUrl(url: String?) {
        templateUrl = url
    }

    /** The bases buildUrl builds pages from: the template URL when set, and the built-in pages. */
    fun pageBaseUrls(): List<String> = listOfNotNull(templateUrl, onlineUrl, onlineBoeUrl, elegoUrl, elegoBoeUrl)

    /**
     * The Lego version routes to buildElegoUrl; every other version routes to buildOnlineUrl.
     */
    fun buildUrl(dataUrl: String, pageIndex: Int): String {
        return if (isLegoVersion()) {
            buildElegoUrl(dataUrl, pageIndex)
        } else {
            buildOnlineUrl(dataUrl, pageIndex)
        }
    }

    fun buildOnlineUrl(dataUrl: String, pageIndex: Int): String {
        // A null or empty template falls back to the built-in base, so the non-null assertion only
        // meets a non-empty templateUrl.
        var legoUrl = if (templateUrl.isNullOrEmpty()) {
            if (ClassroomConfig.instance.networkConfig.isBoe) onlineBoeUrl else onlineUrl
        } else {
            templateUrl
        }!!

        val sb = StringBuilder(legoUrl)
        // Example: a base ending in "/interaction/" gains
        // "?role=student&page_index=2&page_type=classroom&data_url=…", while a template that
        // already has a query gains "&role=student" instead.
        if (!legoUrl.contains("?")) {
            sb.append("?role=student")
        } else {
            sb.append("&role=student")
        }
        return sb.append("&page_index=$pageIndex")
            .append("&page_type=classroom")
            .append("&data_url=${Uri.encode(dataUrl)}")
            .toString()
    }

    fun buildElegoUrl(dataUrl: String, pageIndex: Int): String {
        // The compressed flag is read from settings on every call and passed on as "true" or
        // "false".
        val fetchCompressed = SettingsCenter.obtainSettings().coursewareSettings().enableCompressed()
        val legoUrl = if (templateUrl.isNullOrEmpty()) {
            if (ClassroomConfig.instance.networkConfig.isBoe) elegoBoeUrl else elegoUrl
        } else {
            templateUrl
        }!!

        val sb = StringBuilder(legoUrl)
        if (!legoUrl.contains("?")) {
            sb.append("?page_index=$pageIndex")
        } else {
            sb.append("&page_index=$pageIndex")
        }
        return sb.append("&data_url=${Uri.encode(dataUrl)}")
            .append("&compressed=$fetchCompressed")
            .toString()
    }

    fun updateInteractive(interactiveInfo: InteractiveInfo?) {
        Logger.d("LegoParamsManager", "tryUpdateInteractive interactive_info:$interactiveInfo")
        // Null info is ignored, and so is info whose first data and template URLs match the stored
        // info, so repeated pushes do not reload views.
        if (interactiveInfo != null
            && isInteractiveChanged(this@LegoParamsManager.interactiveInfo, interactiveInfo)) {
            this@LegoParamsManager.interactiveInfo = interactiveInfo
            // An empty or null list gives a null template,
            // which clears the override.
            val templateUrl = interactiveInfo.interactive_template_urls?.firstOrNull()
            setTemplateUrl(templateUrl)
            CoursewareLogger.info(
                "LegoParamsManager tryUpdateInteractive changed interactive_info:$interactiveInfo templateUrl:$templateUrl")

            // Info without a version falls back to the Lego version.
            this@LegoParamsManager.version = interactiveInfo.version ?: defaultVersion

            val context = ClassroomConfig.instance.context
            val dataUrl = interactiveInfo.interactive_data_urls?.firstOrNull()
            val templateUrl1 = interactiveInfo?.interactive_template_urls?.firstOrNull()
            // The preload runs after the version is set, so LegoWebViewManager builds URLs and
            // controllers for the new version.
            LegoWebViewManager.preload(context, dataUrl, templateUrl1)
        }
    }

    /**
     * templateUrl is left as is, so buildUrl keeps using any override until new info replaces it.
     */
    fun reset() {
        interactiveInfo = null
        version = defaultVersion
    }
}
