/*
 * Shows a finished quiz's result card: the correct-answer rate as large text and a two-slice ring
 * chart, the time spent, the gold and diamond awards, and a per-question list. The constructor
 * inflates the layout and sets the ring to zero. showResult either shows the loading view or fills
 * every part from a QuizInfo and an optional UserQuizRecord. Taps on list rows go from the
 * adapter's listener to whatever ItemClickListener was last passed to setReportListener.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.daliketang.R
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.base.device.ScreenSize
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.widget.CommonLoadingView
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.StimulateContent
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.api.model.UserQuizResultInfo
import com.edu.classroom.quiz.ui.DensityUtils
import com.edu.classroom.quiz.ui.sheet.DividerDecoration
import com.edu.classroom.quiz.ui.sheet.QuizAnswerListener
import com.edu.classroom.quiz.ui.sheet.QuizResultAdapter
import com.edu.classroom.quiz.ui.widget.charting.data.PieData
import com.edu.classroom.quiz.ui.widget.charting.data.PieDataSet
import com.edu.classroom.quiz.ui.widget.charting.data.PieEntry
import com.edu.classroom.quiz.ui.widget.charting.charts.PieChart
import edu.drariza.quiz.UserQuestionRecord
import edu.drariza.quiz.UserQuizRecord
import org.jetbrains.anko.b_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QuizResultView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context) {

    /**
     * Time cost is read as milliseconds and shown as minutes and seconds only, so 125000 becomes
     * "02:05" and any whole hours are dropped.
     */
    private val timeFormat = SimpleDateFormat("mm:ss", Locale.PRC)
    private val rateText: TextView
    private val costText: TextView
    private val goldText: TextView
    private val diamondText: TextView
    private val pieChart: PieChart
    private val resultList: RecyclerView
    private val columnCount: Int
    private val resultAdapter: QuizResultAdapter
    private val loadingView: CommonLoadingView

    init {
        val screenWidth = ScreenSize.getScreenWidth(context)
        val padding = b_2.a(getContext(), 38.5f)
        val itemWidth: Int = b_2.a(getContext(), 40.5f)
        columnCount = (screenWidth - padding) / itemWidth
        View.inflate(context, R.layout.courseware_view_quiz_result, this)
        setBackgroundResource(R.drawable.courseware_quiz_result_bg)
        costText = findViewById(R.id.quiz_result_cost)!!
        goldText = findViewById(R.id.quiz_result_gold)!!
        rateText = findViewById(R.id.quiz_result_rate)!!
        diamondText = findViewById(R.id.quiz_result_diamond)!!
        diamondText.typeface = UiConfig.instance.fontSupport.getTypeface()
        goldText.typeface = UiConfig.instance.fontSupport.getTypeface()
        costText.typeface = UiConfig.instance.fontSupport.getTypeface()
        rateText.typeface = UiConfig.instance.fontSupport.getTypeface()
        // The rate text and the chart both start at zero, so the card looks consistent before
        // showResult runs.
        rateText.text = formatRate("0")
        pieChart = findViewById(R.id.quiz_result_chart)!!
        resultList = findViewById(R.id.quiz_result_list)!!
        loadingView = findViewById(R.id.loading_view)!!

        resultAdapter = QuizResultAdapter().apply {
            listener = (object : QuizAnswerListener<QuizQuestionInfo> {
                override fun onAnswer(info: QuizQuestionInfo?) {
                    // reportListener is read when the tap happens, not when the adapter is built,
                    // so setReportListener can be called before or after construction.
                    val listener = reportListener
                    listener?.onClickItem(info?.questionId)
                }
            })
        }

        resultList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
            this.addItemDecoration(
                DividerDecoration(
                    context.resources,
                    R.color.quiz_divider_color_divider0,
                    DensityUtils.dpToPx(context, 0.5f),
                    androidx.recyclerview.widget.OrientationHelper.VERTICAL
                )
            )
        }
        pieChart.setCenterText("")
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f)
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)
        pieChart.contentDescription = ""
        pieChart.setDescription(null)
        pieChart.setTransparentCircleColor(Color.WHITE)
        //内圆的半径
        pieChart.setHoleRadius(67f)
        //透明内圆的半径
        pieChart.setTransparentCircleRadius(59f)
        //去掉中间文本
        pieChart.setDrawCenterText(false)
        pieChart.setRotationAngle(270f)
        //禁止图表旋转
        pieChart.setRotationEnabled(false)
        //取消点击环形时显示内容框
        pieChart.setHighlightPerTapEnabled(false)

        // Draws an empty ring (0% correct) so the chart has data before any result arrives.
        setQuizChartData("0")

        val legend = pieChart.legend
        legend.setEnabled(false)
        legend.setDrawInside(false)
    }

    /**
     * Builds a two-entry ring from a percent string: the first slice is the correct share, the
     * second is the rest. For "75", per is 0.75, giving slices of 0.75 and 0.25.
     */
    private fun setQuizChartData(rate: String) {
        val entries = ArrayList<PieEntry>()

        val per = try {
            rate.toFloat() / 100
        } catch (e: Exception) {
            // Any text that does not parse as a float draws the ring as 0% rather than failing,
            // giving slices of 0 and 1.
            0f
        }
        entries.add(PieEntry(per))
        entries.add(PieEntry(1 - per))
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1F)
        dataSet.setDrawValues(false)

        //环形颜色数据
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(getContext(), R.color.quiz_background_color_bg5))
        colors.add(ContextCompat.getColor(getContext(), R.color.quiz_background_color_bg6))


        //环形渐变色
        val graColors = ArrayList<Int>()
        graColors.add(ContextCompat.getColor(getContext(), R.color.quiz_background_color_bg4))


        graColors.add(ContextCompat.getColor(getContext(), R.color.quiz_background_color_bg5))
        graColors.add(ContextCompat.getColor(getContext(), R.color.quiz_background_color_bg4))
        //第一个颜色渐变
        val graMap = HashMap<Int, List<Int>>()
        // The gradient map is keyed by 0, the index of the first entry, so only the correct-share
        // slice gets the three-stop gradient. The second slice keeps its plain colour from the
        // colors list.
        graMap[0] = graColors
        dataSet.setGradientColors(graMap)
        dataSet.setColors(colors)

        val data = PieData(dataSet)
        data.setDrawValues(false)
        pieChart.setData(data)

        pieChart.invalidate() //刷新布局
    }

    /**
     * Gold and diamond are shown only as a pair. If either is null, both labels read "+0".
     * Non-negative values get a leading plus, so 5 shows "+5", 0 shows "+0" and -3 shows "-3".
     */
    fun setAwardText(gold: Int? = null, diamond: Int? = null) {
        if (gold == null || diamond == null) {
            goldText.text = "+0"
            diamondText.text = "+0"
        } else {
            goldText.text = if (gold >= 0) "+$gold" else gold.toString()
            diamondText.text = if (diamond >= 0) "+$diamond" else diamond.toString()
        }
    }

    fun showLoading() {
        loadingView.showLoading("课件加载中")
    }

    /**
     * A null info means the quiz has not loaded yet, so only the loading view is shown. A null
     * record leaves the rate, chart and time from the earlier state, and gives every question a
     * null user record.
     */
    fun showResult(info: QuizInfo?, record: UserQuizRecord?) {
        if (info == null) {
            showLoading()
            return
        }
        loadingView.hide()
        var goldCount: Int? = null
        var diamondCount: Int? = null
        var quizList: Map<String, UserQuestionRecord>? = null
        record?.let {
            quizList = it.user_question_record_map
            /**
             * An empty right_percent is shown and charted as "0". A value that is not numeric
             * still appears as text, but the chart falls back to 0%.
             */
            if (!TextUtils.isEmpty(record.right_percent)) {
                rateText.text = formatRate(record.right_percent)
                setQuizChartData(record.right_percent)
            } else {
                rateText.text = formatRate("0")
                setQuizChartData("0")
            }
            costText.text =
                timeFormat.format(Date(it.time_cost.toLong()))
        }
        val quizResultList = ArrayList<UserQuizResultInfo>()
        // Keeps the order of info.questionList. A question with no entry in the record map is
        // paired with null.
        info.questionList.forEach {
            val userQuizRecord = quizList?.get(it.questionId)
            quizResultList.add(UserQuizResultInfo(it, userQuizRecord))
        }
        resultAdapter.setItems(quizResultList)
        // sessionId is parsed as JSON into StimulateContent to find the awards. It is parsed once
        // per currency, so a failure for one currency does not skip the lookup for the other.
        info.sessionId?.let {
            try {
                val content = JsonHelper.gson.fromJson<StimulateContent>(
                    it,
                    StimulateContent::class.java
                )
                // first throws when no award has the gold type. The catch then leaves goldCount
                // null, and setAwardText shows "+0" for both labels.
                goldCount = content?.awardContent?.obtained_awards?.first {
                    it.getCurrencyType() == AwardCurrency.AwardCurrencyGold
                }?.number
            } catch (e: Exception) {
            }
            try {
                val content = JsonHelper.gson.fromJson<StimulateContent>(
                    it,
                    StimulateContent::class.java
                )
                diamondCount = content?.awardContent?.obtained_awards?.first {
                    it.getCurrencyType() == AwardCurrency.AwardCurrencyDiamond
                }?.number
            } catch (e: Exception) {
            }
            // The let block ends in setAwardText, which returns Unit rather than null, so the
            // elvis branch runs only when sessionId is null.
            setAwardText(goldCount, diamondCount)
        } ?: setAwardText()

    }

    /**
     * Builds the rate text with the number at 20dp and the "%" at 17dp (the true flag makes both
     * sizes dip), so "80" renders as "80%" with a smaller percent sign.
     */
    private fun formatRate(rate: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val rateSpan = SpannableString(rate)
        rateSpan.setSpan(AbsoluteSizeSpan(20, true), 0, rateSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(rateSpan)
        val perSpan = SpannableString("%")
        perSpan.setSpan(AbsoluteSizeSpan(17, true), 0, perSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(perSpan)
        return builder
    }

    /**
     * Holds the receiver for row taps. It may be null, in which case taps are ignored.
     */
    private var reportListener: QuizResultView.ItemClickListener? = null

    fun setReportListener(listener: ItemClickListener?) {
        this.reportListener = listener
    }

    interface ItemClickListener {
        /**
         * Receives the tapped question's id, which is null when the adapter passes no question
         * info.
         */
        fun onClickItem(questionId: String?)
    }
}
