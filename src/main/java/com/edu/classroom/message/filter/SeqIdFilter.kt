/*
 * Rejects null messages and any message whose seq_id is below the highest accepted so far. Equal
 * ids pass, so repeated messages are kept.
 */
package com.edu.classroom.message.filter

import com.edu.classroom.message.MessageFilter
import edu.drariza.common.Fsm
import javax.inject.Inject

class SeqIdFilter @Inject constructor() : MessageFilter<Fsm> {
    private var lastSeqId: Long = 0

    override fun accept(msg: Fsm?): Boolean {
        if (msg == null) {
            return false
        }
        return if (msg.seq_id >= lastSeqId) {
            lastSeqId = msg.seq_id
            true
        } else {
            false
        }
    }
}
