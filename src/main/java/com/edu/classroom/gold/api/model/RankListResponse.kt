/*
 * Gson fills the private-set properties from the reply, and each RankItem's medal is not stored
 * but derived from its honors list whenever it is read.
 */
package com.edu.classroom.gold.api.model

import com.edu.classroom.base.network.BaseResponse
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * One page of a room's coin ranking (JSON, /ev/coin/v1/rank_list/): the student's own entry and
 * the ranked entries from offset, best first.
 */
class RankListResponse : BaseResponse() {

    /**
     * A key missing from the reply leaves the default in place: an empty RankItem with rank 0, an
     * empty list, and has_more false.
     */
    @SerializedName("self_rank")
    var selfRank: RankItem = RankItem()
        private set

    @SerializedName("rank_list")
    var rankList: List<RankItem> = emptyList()
        private set

    @SerializedName("has_more")
    var hasMore: Boolean = false
        private set

    /**
     * medal is the first MedalInfo among the honors; null honors, or honors with no medal, give
     * null.
     */
    class RankItem(
        @SerializedName("user_id")
        val userId: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("avatar_url")
        val avatarUrl: String = "",
        /** 1 is first; 0 when the student is not ranked. */
        @SerializedName("rank")
        val rank: Int = 0,
        @SerializedName("coin_count")
        val coinCount: Int = 0,
        @SerializedName("honors")
        @JsonAdapter(HonorDeserializer::class)
        val honors: List<Honor>? = null
    ) {
        /** The combo medal among the honors, if any. */
        val medal: MedalInfo?
            get() = honors?.filterIsInstance<MedalInfo>()?.firstOrNull()
    }
}
