/*
 * Loads the award configuration for the injected room id and caches it. execute sends the request
 * through repo, which must be injected first. Success replaces configList and emits the same list
 * on configPublisher, and errors are dropped.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.stimulate.common.AwardConfigApi
import com.edu.classroom.stimulate.common.StimulateAction
import edu.drariza.stimulate.AwardConfig
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named

class AwardConfigPresenter @Inject constructor(@Named("roomId") private val roomId: String) : StimulateAction {

    @Inject
    lateinit var repo: AwardConfigApi

    private val configList: MutableList<AwardConfig> = mutableListOf()

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val configPublisher: BehaviorSubject<List<AwardConfig>> by lazy {
        BehaviorSubject.create<List<AwardConfig>>()
    }

    override fun execute() {
        fetchAwardConfig()
    }
    private fun fetchAwardConfig() {
        repo.fetchAwardConfig(roomId).applySchedulers().subscribe(disposables, { response ->
            configList.clear()
            // configList is cleared before this check, so a null config_list leaves it empty and
            // emits nothing on configPublisher.
            response.config_list?.let { configs ->
                configList.addAll(configs)
                configPublisher.onNext(configs)
            }
        }, { })
    }
}
