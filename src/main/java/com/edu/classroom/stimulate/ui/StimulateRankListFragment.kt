/*
 * Displays an award rank list and the current user's own rank row, using a dependency component
 * that the host provides and binds to this fragment and its award currency. Injection runs in
 * onAttach. onActivityCreated then creates RankViewModel and observes its self item, rank list,
 * loading and error streams. Each stream moves the screen between loading, empty and content
 * states by toggling the self rank row, the list, the loading view and the empty text. reload()
 * scrolls the list to the top and asks the view model to load again.
 */
package com.edu.classroom.stimulate.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.android.clivia.DiffItem
import com.android.clivia.DiffItemAdapter
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.CommonLoadingView
import com.edu.classroom.stimulate.di.RankListComponentProvider
import com.edu.classroom.stimulate.viewmodel.RankViewModel
import com.edu.classroom.stimulate.ui.adapter.StimulateRankViewItem
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.UserState2
import com.facebook.drawee.view.SimpleDraweeView

import edu.drariza.common.AwardCurrency
import edu.drariza.common.Honor
import edu.drariza.common.HonorType
import edu.drariza.stimulate.AwardRankItem

import javax.inject.Inject

/**
 * Shows the award rank list together with the current user's own rank.
 */
class StimulateRankListFragment : Fragment() {
    @Inject
    lateinit var adapter: DiffItemAdapter

    @Inject
    lateinit var viewModeFactory: ViewModelFactory<RankViewModel>

    @Inject
    lateinit var userInfoManager: UserStateController

    private lateinit var viewMode: RankViewModel


    /**
     * Read once, on first access, from the arguments key AWARD_CURRENCY. A missing value or a
     * non-Int value throws IllegalArgumentException. onAttach is the first reader, so callers must
     * set an Int argument before the fragment attaches.
     */
    private val awardCurrency: Int by lazy { arguments?.get(AWARD_CURRENCY) as? Int ?: throw IllegalArgumentException("award_currency is null") }

    override fun onAttach(context: Context) {
        // Values that AwardCurrency does not recognise are bound as AwardCurrencyUnknown for the
        // component, while the icon choice in onActivityCreated falls back to gold for them.
        val currency = AwardCurrency.fromValue(awardCurrency) ?: AwardCurrency.AwardCurrencyUnknown
        // The injected fields are assigned here, before super.onAttach. Every later lifecycle
        // method and observer depends on adapter, viewModeFactory and userInfoManager being set.
        HostFinder.findHost(RankListComponentProvider::class.java, this).getRankListBuilder()
                .bindFragment(this)
                .bindAwardCurrency(currency)
                .build()
                .inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.stimulate_rank_list_fragment_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listView)?.adapter = adapter
        // Consume every touch on the root view.
        view.findViewById<ConstraintLayout>(R.id.rootView)?.setOnTouchListener { _, _ -> true }


        UiConfig.requireInstance().fontSupport?.getTypeface()?.let {
            view.findViewById<TextView>(R.id.rankTv)?.setTypeface(it)
            view.findViewById<TextView>(R.id.tv_reward_count)?.setTypeface(it)
        }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewMode is lateinit and assigned only here, so calling reload() before
        // onActivityCreated throws UninitializedPropertyAccessException.
        viewMode = ViewModelProviders.of(this, viewModeFactory).get(RankViewModel::class.java)
        viewMode.selfItem.observe(this, Observer {
            bindMyRankItem(it)
        })
        viewMode.rankItems.observe(this, Observer {
            showRankList(it)
        })

        viewMode.loadingLiveData.observe(this, Observer {
            // A null or false value only hides the loading view. Which state follows is left to
            // the rankItems observer through showRankList.
            if (it == true) {
                showLoadingState()
                view?.findViewById<CommonLoadingView>(R.id.loading_view)?.showLoading()
            } else {
                view?.findViewById<CommonLoadingView>(R.id.loading_view)?.hide()
            }
        })

        // Any emitted error, whatever its value, switches to the loading layout and shows the
        // error UI. Its retry callback calls viewMode.load() again.
        viewMode.errorLiveData.observe(this, Observer {
            showLoadingState()
            view?.findViewById<CommonLoadingView>(R.id.loading_view)?.showError(
                    CommonLoadingView.LoadingContent(callback = object : CommonLoadingView.LoadingCallback {
                        override fun run() {
                            viewMode.load()
                        }
                    }))
        })


        view?.findViewById<ImageView>(R.id.iv_reward_icon)?.let {
            // The currency comes from arguments, not the view model. For example, the diamond
            // value shows icon_diamond, and gold or any other value shows icon_gold.
            val res = when (awardCurrency) {
                AwardCurrency.AwardCurrencyGold.value -> R.drawable.icon_gold
                AwardCurrency.AwardCurrencyDiamond.value -> R.drawable.icon_diamond
                else -> R.drawable.icon_gold
            }
            it.setImageResource(res)
        }

    }

    /**
     * A null item resets the row through resetMyRank. index is zero-based, so index 0 displays
     * "1". A negative index leaves the previous rank text unchanged.
     */
    private fun bindMyRankItem(item: AwardRankItem?) {
        item?.let {
            val userInfo = getUserInfo(it.user_id)
            if (it.index >= 0) {
                view?.findViewById<TextView>(R.id.rankTv)?.text = (it.index + 1).toString()
            }
            view?.findViewById<SimpleDraweeView>(R.id.headerIv)?.setImageURI(userInfo.avatarUrl)
            view?.findViewById<TextView>(R.id.tv_user_name)?.text = userInfo.nickname
            // The badge is hidden first. It becomes visible again only when the first honor passes
            // honorFilter and its count maps to a badge.
            view?.findViewById<ImageView>(R.id.iv_label)?.setVisibility(View.GONE)
            it.honors.firstOrNull()?.takeIf(honorFilter)?.let {
                it.continuous_right_cnt?.let { combo ->
                    view?.findViewById<ImageView>(R.id.iv_label)?.setVisibility(View.VISIBLE)
                    // Counts from 10 to 1000 show the king badge, and counts from 5 to 9 show
                    // their numbered badge. Any other count, such as 4 or 1001, hides the label
                    // again.
                    when (combo) {
                        in 10..1000 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_king)
                        9 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_9)
                        8 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_8)
                        7 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_7)
                        6 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_6)
                        5 -> view?.findViewById<ImageView>(R.id.iv_label)?.setImageResource(R.drawable.icon_correct_answer_combo_5)
                        else -> view?.findViewById<ImageView>(R.id.iv_label)?.setVisibility(View.GONE)
                    }
                }
            }
            view?.findViewById<TextView>(R.id.tv_reward_count)?.text = it.number.toString()
        } ?: resetMyRank()

    }

    /**
     * Only continuous-right honors with a non-null count qualify. A null count would leave nothing
     * for the combo mapping in bindMyRankItem to use.
     */
    private val honorFilter = { honor: Honor ->
        honor.honor_type == HonorType.HonorTypeContinuousRight && honor.continuous_right_cnt != null
    }

    /**
     * Restores the default rank text and blanks the avatar and name when there is no self item.
     */
    private fun resetMyRank() {
        view?.findViewById<TextView>(R.id.rankTv)?.text = getString(R.string.stimulate_rank_default)
        view?.findViewById<SimpleDraweeView>(R.id.headerIv)?.setImageURI("")
        view?.findViewById<TextView>(R.id.tv_user_name)?.text = ""
        view?.findViewById<ImageView>(R.id.iv_label)?.setVisibility(View.GONE)
    }

    /**
     * An empty list selects the empty state, and anything else selects the content state, which
     * also reveals the self rank row.
     */
    private fun showRankList(rankItems: List<StimulateRankViewItem>) {
        if (rankItems.isEmpty()) {
            showEmptyState()
        } else {
            showContentState()
        }
        // The list is submitted even when empty, so the adapter replaces any rows shown before.
        adapter.submitList(rankItems as List<DiffItem>)
    }

    private fun getUserInfo(userId: String): UserState2 {
        return userInfoManager.findUser(userId)
    }

    /**
     * The self rank row, list and empty text are hidden while the loading view is shown. This
     * state is used for both loading and error.
     */
    private fun showLoadingState(){
        view?.findViewById<LinearLayout>(R.id.rl_my_rank_pos)?.setVisibility(View.GONE)
        view?.findViewById<RecyclerView>(R.id.listView)?.visibility = View.GONE
        view?.findViewById<CommonLoadingView>(R.id.loading_view)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.emptyTv)?.visibility = View.GONE
    }

    /**
     * Unlike showLoadingState, this sets the loading view to GONE and also calls hide() on it.
     */
    private fun showEmptyState() {
        view?.findViewById<LinearLayout>(R.id.rl_my_rank_pos)?.setVisibility(View.GONE)
        view?.findViewById<RecyclerView>(R.id.listView)?.visibility = View.GONE
        view?.findViewById<CommonLoadingView>(R.id.loading_view)?.setVisibility(View.GONE)
        view?.findViewById<CommonLoadingView>(R.id.loading_view)?.hide()
        view?.findViewById<TextView>(R.id.emptyTv)?.visibility = View.VISIBLE

    }

    /**
     * The self rank row is visible only in this state.
     */
    private fun showContentState() {
        view?.findViewById<LinearLayout>(R.id.rl_my_rank_pos)?.setVisibility(View.VISIBLE)
        view?.findViewById<RecyclerView>(R.id.listView)?.visibility = View.VISIBLE
        view?.findViewById<CommonLoadingView>(R.id.loading_view)?.setVisibility(View.GONE)
        view?.findViewById<CommonLoadingView>(R.id.loading_view)?.hide()
        view?.findViewById<TextView>(R.id.emptyTv)?.visibility = View.GONE
    }


    /**
     * The scroll happens before load(), so new data is shown from the top.
     */
    fun reload() {
        view?.findViewById<RecyclerView>(R.id.listView)?.scrollToPosition(0)
        viewMode.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Argument key read by awardCurrency. Its value must be an Int, matching an AwardCurrency
         * value.
         */
        const val AWARD_CURRENCY = "award_currency";

        fun newInstance(): StimulateRankListFragment {
            return StimulateRankListFragment()
        }
    }
}
