/*
 * Shows a room's coin leaderboard: the user's own rank, coin count and combo medal, plus a list of
 * ranked entries. onAttach injects the adapter and view-model factory through a GoldComponent
 * built from the room_id argument. onViewCreated attaches the adapter, makes the root swallow
 * touches and wires the error text as a retry button. onActivityCreated creates the
 * GoldRankViewModel and observes its self-rank, response, items, loading and error LiveData, so
 * every screen update comes from those observers. The order matters: injection must finish before
 * onViewCreated uses the adapter, and viewMode only exists once onActivityCreated has run.
 */
package com.edu.classroom.gold.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.android.clivia.RankAdapter
import com.edu.android.daliketang.R
import com.edu.classroom.base.di.component.AppComponentHolder
import com.edu.classroom.base.utils.AnalyticsReporter
import com.edu.classroom.base.utils.AppPreferences
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.gold.viewmodel.GoldRankViewModel
import com.edu.classroom.gold.di.GoldComponent
import com.facebook.drawee.view.SimpleDraweeView

import javax.inject.Inject

class GoldRankListFragment : Fragment() {

    /**
     * Set by injection in onAttach, so it is ready when onViewCreated hands it to the
     * RecyclerView.
     */
    @Inject
    lateinit var adapter: RankAdapter
    @Inject
    lateinit var viewModeFactory: ViewModelFactory<GoldRankViewModel>
    /**
     * Assigned only in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewMode: GoldRankViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, and the component needs roomId, whose lazy getter
        // throws IllegalArgumentException if the room_id argument is missing or not a String.
        GoldComponent.builder().roomId(roomId).appComponent(AppComponentHolder.getComponent()).build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.teach_fragment_gold_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listView).adapter = adapter
        // Consuming every touch on the root keeps taps on the leaderboard from reaching the views
        // underneath it.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).setOnTouchListener(ConsumeTouchListener)
        // Retry clicks can only arrive after onActivityCreated has assigned viewMode, so refresh
        // is called on an initialized view model.
        requireView().findViewById<TextView>(R.id.errorTv).setOnClickListener {
            viewMode.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewMode = ViewModelProviders.of(this, viewModeFactory)[GoldRankViewModel::class.java]
        viewMode.selfRankInfo.observe(this, Observer {
            requireView().findViewById<SimpleDraweeView>(R.id.headerIv).setImageURI(it.avatarUrl)
            // A rank of zero or below leaves whatever text rankTv already shows.
            if (it.rank > 0) {
                requireView().findViewById<TextView>(R.id.rankTv).text = it.rank.toString()
            }
            // Ranks 1, 2 and 3 each get their own color; any other value, including 0, falls to
            // font_color_f4. For example, rank 4 is shown in font_color_f4.
            when (it.rank) {
                1 -> requireView().findViewById<TextView>(R.id.rankTv).setTextColor(context!!.resources.getColor(R.color.font_color_ffd419))
                2 -> requireView().findViewById<TextView>(R.id.rankTv).setTextColor(context!!.resources.getColor(R.color.font_color_9d8df7))
                3 -> requireView().findViewById<TextView>(R.id.rankTv).setTextColor(context!!.resources.getColor(R.color.font_color_ff9b42))
                else -> requireView().findViewById<TextView>(R.id.rankTv).setTextColor(context!!.resources.getColor(R.color.font_color_f4))
            }
            requireView().findViewById<TextView>(R.id.goldCntTv).text = it.coinCount.toString()
            requireView().findViewById<TextView>(R.id.teach_username).text = it.name
            // The medal is hidden first on every emission, so a null medal leaves it hidden rather
            // than showing a stale image.
            requireView().findViewById<ImageView>(R.id.teach_medalIv).visibility = View.GONE
            var medal = it.medal
            medal?.let { _medal ->
                requireView().findViewById<ImageView>(R.id.teach_medalIv).visibility = View.VISIBLE
                var name = _medal.comboCount
                // comboCount 10 to 1000 shows the king medal, 5 to 9 show their numbered medal,
                // and anything else hides the view again. For example, 12 shows the king medal and
                // 4 hides it.
                when (name) {
                    in 10..1000 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_king)
                    }
                    9 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_9)
                    }
                    8 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_8)
                    }
                    7 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_7)
                    }
                    6 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_6)
                    }
                    5 -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).setImageResource(R.drawable.teach_medal_combo_5)
                    }
                    else -> {
                        requireView().findViewById<ImageView>(R.id.teach_medalIv).visibility = View.GONE
                    }
                }
            }
        })
        viewMode.rankListResponse.observe(this, Observer {
            // The flag defaults to true when it was never stored; this fragment only reads it and
            // never writes it.
            val firstEnter = AppPreferences.getPreferences(context!!).getBoolean("lesson_first_enter", true)
            // The event is reported each time the response LiveData emits, and reading keshiId
            // here throws if the keshi_id argument is missing.
            AnalyticsReporter.onEvent("view_coin_leaderboard",
                mapOf(
                    "lesson_id" to keshiId,
                    "coin" to it.selfRank.coinCount,
                    "rank" to it.selfRank.rank,
                    "room_id" to roomId,
                    "is_first_alltime" to if (firstEnter) "yes" else "no"
                )
            )
        })
        viewMode.rankItems.observe(this, Observer {
            // The empty text is only ever made visible here; a later non-empty list does not hide
            // it again.
            if (it.isEmpty()) requireView().findViewById<TextView>(R.id.emptyTv).visibility = View.VISIBLE
            adapter.setDataList(it!!)
        })
        viewMode.loading.observe(this, Observer {
            // Loading hides the error text and shows the spinner; when loading ends only the
            // spinner is hidden, so the error text is left to the error observer.
            if (it) {
                requireView().findViewById<TextView>(R.id.errorTv).visibility = View.INVISIBLE
                requireView().findViewById<LoadingView>(R.id.progressBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LoadingView>(R.id.progressBar).visibility = View.INVISIBLE
            }
        })
        // Any emitted error value shows the retry text; its content is ignored.
        viewMode.error.observe(this, Observer { requireView().findViewById<TextView>(R.id.errorTv).visibility = View.VISIBLE })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resolved on first use and then cached; a missing or non-String argument throws
     * IllegalArgumentException at that first read.
     */
    private val keshiId: String by lazy {
        arguments?.get("keshi_id") as? String ?: throw IllegalArgumentException("keshi_id is null")
    }
    private val roomId: String by lazy {
        arguments?.get("room_id") as? String ?: throw IllegalArgumentException("room_id is null")
    }

    // Swallows every touch so it does not reach the views underneath.
    object ConsumeTouchListener : View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }

    }

}
