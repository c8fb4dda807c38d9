/*
 * Turns an incoming one-to-one stimulate message into a StimulateEntity, copying the user id and
 * content.
 */
package com.edu.classroom.stimulate.common.entity

import edu.drariza.stimulate.StimulateMessageToOne

fun StimulateMessageToOne.toEntity(): StimulateEntity {
    return StimulateEntity(
        uid = user_id,
        _stimulateContent = stimulate_content
    )
}
