package com.edu.classroom.rewardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.android.daliketang.R;
import com.edu.classroom.StimulateAnimData;
import com.edu.classroom.StimulateStatisticRepository;
import com.edu.classroom.stimulate.ui.StimulateRankFragment;
import com.edu.classroom.stimulate.ui.StimulateRankListFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment;
import com.edu.classroom.stimulate.ui.state.StimulateState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edu.drariza.common.AwardCurrency;
import edu.drariza.stimulate.GetUserStimulateStatisticResponse;
import edu.drariza.stimulate.Reward;
import edu.drariza.stimulate.StimulateMessage;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.RewardRoutes;

/**
 * The classroom rewards (J24 j) as the live classroom screen runs them: the receive fragments and
 * the rank panel in a host that injects them the way the screen's components do, the room's
 * stimulate channel built by its factory, and the teacher's side on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class RewardJobsTest {

    private RewardRoom room;
    private ActivityController<RewardHost> controller;
    private RewardHost host;

    @Before
    public void setUp() {
        room = new RewardRoom();
        RewardHost.room = room;
        controller = Robolectric.buildActivity(RewardHost.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        room.close();
    }

    static int diamonds(GetUserStimulateStatisticResponse response) {
        for (Reward reward : response.awards) {
            if (reward.currency == AwardCurrency.AwardCurrencyDiamond) return reward.number;
        }
        return 0;
    }

    static GetUserStimulateStatisticResponse statistic(RewardRoom room) throws InterruptedException {
        StimulateStatisticRepository repository = new StimulateStatisticRepository(room.retrofit);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.fetchStatistic(RewardRoom.ROOM, continuation));
    }

    @Test
    public void diamondsToTheStudentPlayOnTheSelfFragmentAndRaiseTheCount() throws Exception {
        RewardHost.Screen screen = host.screen();
        screen.addStimulateFragments();
        StimulateReceiveSelfFragment self = screen.self();
        StimulateReceiveOthersFragment others = screen.others();

        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 1);
        assertTrue("the self fragment plays the award", room.await(5000, () -> self.currentState() != StimulateState.IDLE));
        StimulateAnimData shown = self.currentMessage();
        assertNotNull(shown);
        assertEquals(StimulateMessage.EnimoType.EnimoTypeDiamond, shown.getType());
        assertEquals(room.me, shown.getUserId());
        assertEquals(1, shown.getDiamondCnt());
        assertEquals(View.VISIBLE, self.requireView().findViewById(R.id.fl_stimulate_diamond).getVisibility());
        assertEquals(1, self.currentCombo());

        // A second diamond while the first still shows: the combo count rises.
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 1);
        assertTrue("the combo rises", room.await(5000, () -> self.currentCombo() == 2));
        assertEquals(StimulateState.IDLE, others.currentState());
        assertEquals(View.INVISIBLE, others.requireView().findViewById(R.id.fl_root).getVisibility());

        // The student's count on the server rose with them.
        assertEquals(2, diamonds(statistic(room)));

        // The diamond layer goes away once the combo has been held.
        assertTrue(room.await(5000, () -> self.currentState() == StimulateState.IDLE));
        assertEquals(View.GONE, self.requireView().findViewById(R.id.fl_stimulate_diamond).getVisibility());
    }

    @Test
    public void diamondsToAClassmatePlayOnTheOthersFragment() throws Exception {
        RewardHost.Screen screen = host.screen();
        screen.addStimulateFragments();
        StimulateReceiveSelfFragment self = screen.self();
        StimulateReceiveOthersFragment others = screen.others();

        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, RewardRoutes.DIAMOND, 1);
        assertTrue("the others fragment plays the award", room.await(5000, () -> others.currentState() != StimulateState.IDLE));
        assertEquals(RewardRoom.CLASSMATE, others.currentMessage().getUserId());
        assertEquals(View.VISIBLE, others.requireView().findViewById(R.id.fl_root).getVisibility());
        TextView name = others.requireView().findViewById(R.id.tv_student_name);
        assertEquals(RewardRoom.CLASSMATE_NAME, name.getText().toString());
        assertEquals(StimulateState.IDLE, self.currentState());

        // The banner hides again after its hold.
        assertTrue(room.await(5000, () -> others.currentState() == StimulateState.IDLE));
        assertEquals(View.INVISIBLE, others.requireView().findViewById(R.id.fl_root).getVisibility());
    }

    @Test
    public void theRankListShowsTheStandInRankingInOrder() throws Exception {
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, 30, 6);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, room.me, 10, 1);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, RewardRoom.OTHER, 20, 2);

        StimulateRankFragment rank = host.screen().showRank();
        RewardRoom.idle(100);
        StimulateRankListFragment gold = listOf(rank, AwardCurrency.AwardCurrencyGold);
        assertNotNull("the gold list is the first tab", gold);
        RecyclerView list = gold.requireView().findViewById(R.id.listView);
        assertTrue("the ranking arrives", room.await(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        RewardRoom.idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);

        List<String> names = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        List<String> ranks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            counts.add(((TextView) row.findViewById(R.id.tv_reward_count)).getText().toString());
            TextView rankNum = row.findViewById(R.id.tv_rank_num);
            ranks.add(rankNum.getVisibility() == View.VISIBLE ? rankNum.getText().toString() : "medal");
        }
        assertEquals(Arrays.asList(RewardRoom.CLASSMATE_NAME, RewardRoom.OTHER_NAME, RewardRoom.MY_NAME), names);
        assertEquals(Arrays.asList("30", "20", "10"), counts);
        assertEquals(Arrays.asList("medal", "medal", "medal"), ranks);
        // The streak of 6 shows its label on the first row only.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_reward_label).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_reward_label).getVisibility());

        // The student's own row: third, with 10 coins.
        assertEquals("3", ((TextView) gold.requireView().findViewById(R.id.rankTv)).getText().toString());
        assertEquals("10", ((TextView) gold.requireView().findViewById(R.id.tv_reward_count)).getText().toString());
        assertEquals(RewardRoom.MY_NAME, ((TextView) gold.requireView().findViewById(R.id.tv_user_name)).getText().toString());
    }

    private static StimulateRankListFragment listOf(StimulateRankFragment rank, AwardCurrency currency) {
        for (Fragment child : rank.getChildFragmentManager().getFragments()) {
            if (child instanceof StimulateRankListFragment
                    && child.getArguments() != null
                    && child.getArguments().getInt(StimulateRankListFragment.AWARD_CURRENCY) == currency.getValue()) {
                return (StimulateRankListFragment) child;
            }
        }
        return null;
    }
}
