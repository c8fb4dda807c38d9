/*
 * Decodes payload bytes into a PacketList through its ADAPTER; the handler skips failures.
 */
package com.edu.classroom.board

import edu.drariza.board.PacketList
import io.reactivex.functions.Function
import okio.ByteString

object PacketListDecoder : Function<ByteString, PacketList> {
    override fun apply(t: ByteString): PacketList {
        return PacketList.ADAPTER.decode(t)
    }
}
