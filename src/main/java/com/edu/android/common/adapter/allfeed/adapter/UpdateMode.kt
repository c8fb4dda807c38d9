/*
 * Chooses how updateItems refreshes rows: a DiffUtil diff or a full notification.
 */
package com.edu.android.common.adapter.allfeed.adapter

/**
 * 更新模式
 *
 */
enum class UpdateMode {
    PartUpdate,
    FullUpdate
}
