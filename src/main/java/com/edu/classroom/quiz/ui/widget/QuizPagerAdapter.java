/*
 * Feeds a ViewPager the pages of one quiz. While the quiz runs, there is one page per question and
 * an answer sheet as the last page. Once the quiz is paused or ended, a result report takes the
 * first page instead. setQuiz stores the quiz and calls notifyDataSetChanged, and instantiateItem
 * picks each page's kind from its position and the quiz state. Question views come from a small
 * pool and are tracked by position, so selectPage can resume one and stop the rest. The listeners
 * and playback mode must be set before the pages they affect are built.
 */
package com.edu.classroom.quiz.ui.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.edu.classroom.quiz.api.QuizLogger;
import com.edu.classroom.quiz.api.model.QuizInfo;
import com.edu.classroom.quiz.api.model.QuizQuestionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import edu.drariza.quiz.UserQuizRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 互动习题的pager adapter
 */
public class QuizPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect redirect;

    // 复用View的缓存池
    private androidx.core.util.Pools.SimplePool<BaseQuizView> itemPool = new androidx.core.util.Pools.SimplePool<>(3);
    /**
     * Holds question views keyed by the position they were instantiated for. instantiateItem fills
     * it, destroyItem removes entries, and selectPage and releasePages walk it. Report and sheet
     * pages never enter it.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, BaseQuizView> pageViews = new HashMap<>(3); //缓存当前显示的View

    // 互动习题的id
    private String quizId;
    // 互动习题实体
    private QuizInfo quizInfo;
    /**
     * Copied from the quiz in setQuiz and read by the report page; a null quiz leaves the earlier
     * record in place.
     */
    private UserQuizRecord quizRecord;
    // 答题事件
    private QuizListener quizListener;

    // 答题卡
    private SheetView sheetView;
    private SheetView.SheetListener sheetListener;

    // 答题报告
    private QuizResultView reportView;
    private QuizResultView.ItemClickListener reportListener;

    private final int initialPosition;
    private boolean playbackMode;

    public QuizPagerAdapter(QuizListener quizListener, int position) {
        this.quizListener = quizListener;
        initialPosition = position;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 9409);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // One page per question plus one extra: 5 questions give 6 pages, while no quiz or no list
        // gives 1.
        int count = 0;
        if (quizInfo != null && quizInfo.getQuestionList() != null) {
            count = quizInfo.getQuestionList().size();
        }
        return count + 1; // 加答题卡
    }

    // 位置变化
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes each notifyDataSetChanged destroy and
        // re-instantiate all pages. This is how setQuiz and resetPages get views rebuilt from the
        // current quiz.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, redirect, false, 9410);
        if (result.isSupported) {
            return result.result;
        }
        // 报告页
        if (quizInfo != null && quizInfo.isPausedOrEnded()) {
            // In the paused or ended layout, the report takes position 0 and question i sits at
            // position i + 1. With 3 questions, positions 1 to 3 show questions 0 to 2, and no
            // sheet page exists. A count of 1 means an empty question list, which also shows the
            // report.
            if (position == 0 || getCount() == 1) {
                // 报告页
                if (reportView == null) {
                    // The report view is built once and reused, and its listener is attached only
                    // here. setReportListener must therefore be called before the first report
                    // page is built.
                    reportView = new QuizResultView(container.getContext());
                    reportView.setReportListener(reportListener);
                }
                reportView.showResult(quizInfo, quizRecord);
                container.addView(reportView);

                Bundle params = new Bundle();
                params.putString("quiz_id", quizInfo.getQuizId());
                params.putInt("status", 0);
                QuizLogger.INSTANCE.info("quiz_report_show", params);
                return reportView;
            } else {
                // 从缓存中取
                QuizQuestionInfo questionInfo = quizInfo.getQuestionList().get(position - 1);

                // A free pooled view is reused when there is one. A new LatexQuizQuestionView gets
                // the quiz listener only at creation, and pooled views keep the listener from
                // their own creation.
                BaseQuizView itemView = itemPool.acquire();
                if (itemView == null) {
                    itemView = new LatexQuizQuestionView(container.getContext());
                    itemView.setQuizListener(quizListener);
                }
                pageViews.put(position, itemView);

                itemView.setPlaybackMode(this.playbackMode);
                itemView.bind(quizInfo, quizId, questionInfo, true);
                container.addView(itemView);
                return itemView;
            }
        }

        // 如果只有1页，那是报告页
        if (getCount() == 1) {
            // 报告页
            if (reportView == null) {
                // Reached while the quiz is live and has a single page, which means no questions
                // or no quiz. The log then falls back to the stored quizId when the quiz is null.
                reportView = new QuizResultView(container.getContext());
                reportView.setReportListener(reportListener);
            }
            reportView.showResult(quizInfo, quizRecord);
            container.addView(reportView);

            Bundle params = new Bundle();
            params.putString("quiz_id", quizInfo != null ? quizInfo.getQuizId() : quizId);
            params.putInt("status", 0);
            QuizLogger.INSTANCE.info("quiz_report_show", params);
            return reportView;
        } else if (position == getCount() - 1) {
            // 答题卡
            if (sheetView == null) {
                // The last page of a live quiz is the answer sheet: with 3 questions, positions 0
                // to 2 are questions and position 3 is the sheet. It is built once and gets the
                // sheet listener only at creation.
                sheetView = new SheetView(container.getContext());
                sheetView.setSheetListener(sheetListener);
            }
            sheetView.setData(quizInfo);
            container.addView(sheetView);
            return sheetView;
        } else {
            // 从缓存中取
            QuizQuestionInfo questionInfo = null;
            if (quizInfo != null) {
                questionInfo = quizInfo.getQuestionList().get(position);
            }
            BaseQuizView itemView = itemPool.acquire();
            if (itemView == null) {
                itemView = new LatexQuizQuestionView(container.getContext());
                itemView.setQuizListener(quizListener);
            }
            pageViews.put(position, itemView);

            itemView.setPlaybackMode(playbackMode);
            if (questionInfo != null) {
                itemView.bind(quizInfo, quizId, questionInfo, false);
            }
            container.addView(itemView);
            return itemView;
        }
    }

    // 移除页面，题目View放回缓存池
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, redirect, false, 9411).isSupported) {
            return;
        }
        // Only question views are reset, returned to the pool and dropped from pageViews. The
        // report and sheet are just removed from the container and kept for reuse. A pool already
        // holding 3 views does not keep the extra one.
        if (object instanceof BaseQuizView) {
            BaseQuizView itemView = (BaseQuizView) object;
            itemView.reset();
            itemPool.release(itemView);
            pageViews.remove(position);
        }
        container.removeView((View) object);
    }

    public void setQuiz(String quizId, QuizInfo quiz) {
        if (PatchProxy.proxy(new Object[]{quizId, quiz}, this, redirect, false, 9412).isSupported) {
            return;
        }
        this.quizId = quizId;
        this.quizInfo = quiz;
        if (quizInfo != null) {
            quizRecord = quizInfo.getUserQuizRecord();
        }
        notifyDataSetChanged();
    }

    public void setReportListener(QuizResultView.ItemClickListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setPlaybackMode(boolean playbackMode) {
        // Read only when a question page is instantiated, so views already on screen keep their
        // mode until the pager rebuilds them.
        this.playbackMode = playbackMode;
    }

    /**
     * 通过questionId找到question
     */
    public QuizQuestionInfo findQuestionById(String questionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{questionId}, this, redirect, false, 9414);
        if (result.isSupported) {
            return (QuizQuestionInfo) result.result;
        }
        // A null id returns null; otherwise the first question with a matching id is returned. A
        // quiz must already be set, because its list is read directly.
        if (questionId != null) {
            for (QuizQuestionInfo question : quizInfo.getQuestionList()) {
                if (question != null && questionId.equals(question.getQuestionId())) {
                    return question;
                }
            }
        }
        return null;
    }

    void refreshSheet() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9415).isSupported) {
            return;
        }
        if (sheetView != null) {
            sheetView.setData(quizInfo);
        }
    }

    /**
     * 暂停或结束时报告页占用第一个索引，返回值需要注意
     */
    int indexOfQuestion(String questionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{questionId}, this, redirect, false, 9416);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the questions before the match, null entries included. For questions a, b, c and
        // id b, sum is 1, returned as 1 while live and as 2 when paused or ended. No quiz, a null
        // id, an empty list or no match gives -1.
        if (quizInfo == null) {
            return -1;
        }
        if (questionId != null) {
            List<QuizQuestionInfo> list = quizInfo.getQuestionList();
            if (list != null && !list.isEmpty()) {
                boolean found = false;
                int sum = 0;
                for (QuizQuestionInfo q : list) {
                    if (q != null && questionId.equals(q.getQuestionId())) {
                        found = true;
                        break;
                    }
                    sum++;
                }
                if (found) {
                    if (quizInfo != null && quizInfo.isPausedOrEnded()) {
                        return sum + 1;
                    }
                    return sum;
                }
            }
        }
        return -1;
    }

    public String getQuestionId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 9417);
        if (result.isSupported) {
            return (String) result.result;
        }
        QuizQuestionInfo info = null;
        // Reverses indexOfQuestion. Positions on the report, the sheet or outside the list give an
        // empty string, for example position 0 when paused or position 3 of a live quiz with 3
        // questions.
        if (quizInfo != null && quizInfo.isPausedOrEnded()) {
            int size = quizInfo.getQuestionList().size();
            if (size != 0 && position - 1 >= 0 && position - 1 < size) {
                info = quizInfo.getQuestionList().get(position - 1);
            }
        } else {
            int size = quizInfo != null ? quizInfo.getQuestionList().size() : 0;
            if (size != 0 && position >= 0 && position < size) {
                info = quizInfo.getQuestionList().get(position);
            }
        }
        return info != null ? info.getQuestionId() : "";
    }

    void selectPage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, redirect, false, 9418).isSupported) {
            return;
        }
        // Only question views are held here, so selecting the report or the sheet stops every held
        // question view.
        for (Map.Entry<Integer, BaseQuizView> entry : pageViews.entrySet()) {
            if (entry.getKey() == position) {
                entry.getValue().onResume();
            } else {
                entry.getValue().onStop();
            }
        }
    }

    /**
     * Stops the question pages still shown (audio, pending renders); they are bound again when
     * the pager asks for them.
     */
    /**
     * A quiz begins: every page is built again from the current quiz (fresh question views,
     * nothing left from an earlier showing).
     */
    void resetPages() {
        // Views are reset first; the rebuild then destroys them into the pool and binds fresh
        // pages from the current quiz.
        releasePages();
        notifyDataSetChanged();
    }

    void releasePages() {
        // Resets the views but leaves them in pageViews and in the container; only destroyItem
        // returns them to the pool.
        for (BaseQuizView view : pageViews.values()) {
            view.reset();
        }
    }

    public void setSheetListener(SheetView.SheetListener listener) {
        this.sheetListener = listener;
    }
}
