/*
 * Opens the live screen signed in and sends rewards through RewardRoutes. The test then reads the
 * reward fragments that are children of the "student_live" fragment, found by tag through part.
 * The helper shows watches the whole view tree with a layout listener, so even a short animation
 * is caught. The diamond count comes from fragment_mask. The rank test opens the rank panel and
 * picks the gold list by its award_currency argument. It then lays the list out full size and
 * reads each row's place, shown as a number or a medal, along with the name and count.
 */
package com.edu.classroom.stimulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.stimulate.ui.StimulateRankListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import edu.drariza.common.AwardCurrency;
import standin.RewardRoutes;
import standin.StandInState;

/**
 * The classroom rewards on the live screen opened from the app's start: the teacher's
 * awards arrive as "stimulate_to_one" channel messages, the counts as the room's student list.
 * Classmates s-101 (小红) and s-102 (小刚) are the stand-in room's students. Room ids are numbers:
 * the channel drops messages of another room, and its room ids are numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardScreenJobsTest {
    /**
     * Starts the app and its server afresh for each test.
     */
    @Rule
    public final TestRule app = AppStart.rule();

    private static StandInState state() {
        return AppStart.server().state();
    }

    /** A part of the live screen: the student fragment's child with this tag. */
    private static Fragment part(Activity screen, String tag) {
        // The reward parts are children of the live fragment, not of the activity, so they are
        // found through its child manager.
        Fragment live = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live");
        return live.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Whether the view shows at a layout pass from now on: an award plays for under a second of
     * the looper's clock, which a burst of layouts (a frame each) can move past between two looks.
     */
    private static AtomicBoolean shows(Activity screen, String tag, int id) {
        View view = part(screen, tag).requireView().findViewById(id);
        // Starts from the current visibility. compareAndSet(false, …) only ever turns false into
        // true, so a single visible layout is enough and later hiding does not reset it.
        AtomicBoolean shown = new AtomicBoolean(view.getVisibility() == View.VISIBLE);
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> shown.compareAndSet(false, view.getVisibility() == View.VISIBLE));
        return shown;
    }

    /**
     * Reads the diamond count text that the mask fragment shows.
     */
    private static String diamondCount(Activity screen) {
        return ((TextView) part(screen, "fragment_mask").requireView().findViewById(R.id.tvDiamondCount)).getText().toString();
    }

    @Test
    public void anAwardToTheStudentPlaysOnTheSelfFragmentAndRaisesTheCount() {
        Activity screen = LiveClass.enterSignedIn("14001", "13800000141");
        assertEquals("0", diamondCount(screen));
        AtomicBoolean self = shows(screen, "stimulate_receive_self", R.id.fl_stimulate_diamond);
        AtomicBoolean others = shows(screen, "stimulate_receive_others", R.id.fl_root);
        // The award goes to the signed-in student, so the self part plays it and the count goes
        // from 0 to 2.
        RewardRoutes.sendToOne(state(), "14001", state().student.userId, RewardRoutes.DIAMOND, 2);

        assertTrue("the self fragment plays the diamonds", LiveClass.await(5000, self::get));
        assertTrue("the count rises", LiveClass.await(5000, () -> diamondCount(screen).equals("2")));
        // The flag was never set, so the others part did not show at any layout.
        assertFalse(others.get());
    }

    @Test
    public void anAwardToAClassmatePlaysOnTheOthersFragment() {
        Activity screen = LiveClass.enterSignedIn("14002", "13800000142");
        AtomicBoolean self = shows(screen, "stimulate_receive_self", R.id.fl_stimulate_diamond);
        AtomicBoolean shown = shows(screen, "stimulate_receive_others", R.id.fl_root);
        // s-101 is a classmate, so the award plays on the others part, with that classmate's name,
        // while self's count stays 0.
        RewardRoutes.sendToOne(state(), "14002", "s-101", RewardRoutes.DIAMOND, 1);

        assertTrue("the others fragment plays the award", LiveClass.await(5000, shown::get));
        View others = part(screen, "stimulate_receive_others").requireView();
        assertEquals("小红", ((TextView) others.findViewById(R.id.tv_student_name)).getText().toString());
        assertFalse(self.get());
        assertEquals("0", diamondCount(screen));
    }

    @Test
    public void theRankListShowsTheRankingInOrderWithEqualCountsSharingAPlace() {
        String room = "14003";
        Activity screen = LiveClass.enterSignedIn(room, "13800000143");
        // s-101 gets 30 gold with a streak of 6; s-102 and the student get 10 gold each, so the
        // two share a count.
        RewardRoutes.quizReward(state(), room, "s-101", 30, 6);
        RewardRoutes.sendToOne(state(), room, "s-102", RewardRoutes.GOLD, 10);
        RewardRoutes.sendToOne(state(), room, state().student.userId, RewardRoutes.GOLD, 10);

        part(screen, "fragment_mask").requireView().findViewById(R.id.iv_rank).performClick();
        // Gives the panel 500 ms to open and to add its child fragments.
        AppStart.idle(500);
        Fragment rank = part(screen, "fragment_mask").getChildFragmentManager().findFragmentByTag("stimulate_rank_fragment");
        StimulateRankListFragment gold = null;
        // Keeps the child whose award_currency argument is gold's value; if more than one matches,
        // the last one wins.
        for (Fragment f : rank.getChildFragmentManager().getFragments()) {
            if (f.requireArguments().getInt("award_currency") == AwardCurrency.AwardCurrencyGold.getValue()) {
                gold = (StimulateRankListFragment) f;
            }
        }
        RecyclerView list = gold.requireView().findViewById(R.id.listView);
        assertTrue("the ranking arrives", LiveClass.await(5000, () -> list.getAdapter().getItemCount() == 3));
        // The panel as a taller screen lays it out: every row shows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            TextView place = row.findViewById(R.id.tv_rank_num);
            // A visible number gives the place as text; otherwise medal names the icon that is
            // shown.
            rows.add(place.getVisibility() == View.VISIBLE ? place.getText().toString() : medal(screen, row));
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            rows.add(((TextView) row.findViewById(R.id.tv_reward_count)).getText().toString());
        }
        // The two counts of 10 both show the second place, with the classmate listed before the
        // student.
        assertEquals(Arrays.asList("first", "小红", "30", "second", "小刚", "10",
                "second", state().student.userName, "10"), rows);
        // The streak of 6 labels the first row only.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_reward_label).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_reward_label).getVisibility());
        // The student's own place is 2, the place they share.
        assertEquals("2", ((TextView) gold.requireView().findViewById(R.id.rankTv)).getText().toString());
    }

    private static String medal(Activity screen, View row) {
        // Drawables loaded from the same resource share their ConstantState, so comparing by
        // identity tells which medal the row shows. When none matches, the result is "?".
        Drawable.ConstantState shown = ((ImageView) row.findViewById(R.id.iv_rank_icon)).getDrawable().getConstantState();
        int[] medals = {R.drawable.icon_rank_list_first, R.drawable.icon_rank_list_second, R.drawable.icon_rank_list_third};
        String[] names = {"first", "second", "third"};
        for (int i = 0; i < medals.length; i++) {
            if (screen.getDrawable(medals[i]).getConstantState() == shown) return names[i];
        }
        return "?";
    }
}
