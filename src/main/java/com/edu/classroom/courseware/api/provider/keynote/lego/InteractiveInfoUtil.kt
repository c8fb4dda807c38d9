/*
 * Info counts as changed when there is no previous info, or when the first data URL or first
 * template URL differs.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveInfo

fun isInteractiveChanged(oldInfo: InteractiveInfo?, other: InteractiveInfo): Boolean {
    return if (oldInfo != null) {
        oldInfo.interactive_data_urls?.firstOrNull() != other.interactive_data_urls?.firstOrNull() || oldInfo.interactive_template_urls?.firstOrNull() != other.interactive_template_urls?.firstOrNull()
    } else {
        true
    }
}
