/*
 * Three load flags: a default state, an error state and an empty state.
 */
package com.ec.android.sutdent.fragment

enum class LoadState {
    FLAG_DEFAULT,
    FLAG_ERROR,
    FLAG_EMPTY;
}
