/*
 * Hands out the builder that creates a RankListSubcomponent for the rank list.
 */
package com.edu.classroom.stimulate.di

interface RankListComponentProvider {
    fun getRankListBuilder(): RankListSubcomponent.RankListSubcomponentBuilder
}
