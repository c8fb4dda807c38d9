/*
 * Shows a quiz's answer sheet: a title counting the unanswered questions above a grid of question
 * cells. The constructor inflates the layout and sets up a 4-column grid with 19dp spacing.
 * setData fits the column count and spacing to the question list, rebuilds the title, then hands
 * the list to QuizSheetAdapter. A tap on a cell reaches onItemClick, which forwards the question's
 * id to the SheetListener when one is set.
 */
package com.edu.classroom.quiz.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.android.daliketang.R;
import com.edu.classroom.quiz.api.model.QuizInfo;
import com.edu.classroom.quiz.api.model.QuizQuestionInfo;
import com.edu.classroom.quiz.ui.sheet.GridSpacingDecoration;
import com.edu.classroom.quiz.ui.sheet.QuizSheetAdapter;
import com.edu.classroom.quiz.ui.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 答题卡
 */
public class SheetView extends ConstraintLayout {
    public static ChangeQuickRedirect redirect;

    private TextView titleView;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private QuizSheetAdapter sheetAdapter;
    private QuizInfo quizInfo;
    /**
     * Null until setSheetListener is called; taps are dropped in the meantime.
     */
    private SheetListener sheetListener;
    private GridSpacingDecoration spacingDecoration;

    public interface SheetListener {
        void onQuestionClick(String questionId);
    }

    public SheetView(Context context) {
        super(context);
        inflate(context, R.layout.courseware_view_sheet, this);

        titleView = findViewById(R.id.quiz_sheet_status);
        recyclerView = findViewById(R.id.quiz_sheet_list);
        sheetAdapter = new QuizSheetAdapter();
        // The adapter also passes a view type, which is ignored; only the question's id is sent
        // on.
        sheetAdapter.setListener(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(sheetAdapter);
        // Starts at 4 columns; setData swaps this decoration whenever the column count changes.
        spacingDecoration = new GridSpacingDecoration(4, DensityUtils.INSTANCE.dpToPx(context, 19.0F), false, null);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    private void onItemClick(QuizQuestionInfo info, Integer itemViewType) {
        if (PatchProxy.proxy(new Object[]{info, itemViewType}, this, redirect, false, 9433).isSupported) {
            return;
        }
        if (sheetListener != null) {
            sheetListener.onQuestionClick(info.getQuestionId());
        }
    }

    public void setData(QuizInfo quizInfo) {
        if (PatchProxy.proxy(new Object[]{quizInfo}, this, redirect, false, 9430).isSupported) {
            return;
        }
        // A null quiz or question list is ignored, and the previous contents stay on screen.
        if (quizInfo == null || quizInfo.getQuestionList() == null) {
            return;
        }
        this.quizInfo = quizInfo;
        // Columns are min(4, question count), or 4 when the list is empty: 2 questions give 2 columns, 9 give 4.
        int count = 4;

        List<QuizQuestionInfo> items = quizInfo.getQuestionList();

        if (items.size() < 4 && !items.isEmpty()) {
            count = items.size();
        }
        // 设置列数
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                && count != ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount()) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(count);
        }
        // 设置divider
        if (count != spacingDecoration.getSpanCount()) {
            // The spacing decoration is built for one column count, so it is replaced rather than
            // changed. The old one is removed first, because the offsets of two decorations would
            // add up.
            recyclerView.removeItemDecoration(spacingDecoration);
            spacingDecoration = new GridSpacingDecoration(count, DensityUtils.INSTANCE.dpToPx(getContext(), 19.0F), false, null);
            recyclerView.addItemDecoration(spacingDecoration);
        }
        // 设置title
        int unAnsweredCount = 0;
        // A question counts as unanswered when it is null, has no record, or its record has no
        // selected answers: 5 questions with 2 answered give 3.
        for (QuizQuestionInfo itemInfo : items) {
            if (itemInfo == null || itemInfo.getQuestionRecord() == null || !itemInfo.getQuestionRecord().hasSelectedAnswers()) {
                unAnsweredCount++;
            }
        }
        if (unAnsweredCount != 0) {
            String leftCount = String.valueOf(unAnsweredCount);
            Spannable requiredSpan = new SpannableString(String.format(getResources().getString(R.string.quiz_result_question_no_selected_total), leftCount));
            // Colours the text from index 3 up to 3 plus the count's length, which relies on the
            // formatted text placing the count at index 3. For "12", characters 3 and 4 are
            // coloured.
            requiredSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(),
                                    R.color.quiz_font_color_f12)),
                    3, 3 + leftCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            titleView.setText(requiredSpan);
        } else {
            // With every question answered, the title is cleared.
            titleView.setText("");
        }

        sheetAdapter.replaceItems(quizInfo.getQuestionList());
    }

    public void setSheetListener(SheetListener sheetListener) {
        this.sheetListener = sheetListener;
    }

    @Override
    public void onAttachedToWindow() {
        // The attach and detach overrides only put the patch hook in front of the standard call,
        // and the standard call is skipped when the hook handles it.
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9431).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9432).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }
}
