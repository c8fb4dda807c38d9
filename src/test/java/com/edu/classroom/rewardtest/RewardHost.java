package com.edu.classroom.rewardtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.clivia.DiffItemAdapter;
import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.award.RemoteAwardRankSourceFactory;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactories;
import com.edu.classroom.stimulate.di.PairProvider;
import com.edu.classroom.stimulate.di.RankFragmentInjector;
import com.edu.classroom.stimulate.di.RankListComponentProvider;
import com.edu.classroom.stimulate.di.RankListSubcomponent;
import com.edu.classroom.stimulate.di.ReceiveOthersInjector;
import com.edu.classroom.stimulate.di.ReceiveSelfInjector;
import com.edu.classroom.stimulate.ui.RankListFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveOthersFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveSelfFragmentInjector;
import com.edu.classroom.stimulate.ui.StimulateRankFragment;
import com.edu.classroom.stimulate.ui.StimulateRankListFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment;
import com.edu.classroom.stimulate.viewmodel.RankViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveOthersDataFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveSelfDataFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import edu.drariza.common.AwardCurrency;
import kotlin.Pair;

/**
 * The classroom screen's parts the reward fragments look for: an activity holding the student
 * fragment (RewardHost.Screen), which — like BaseStudentFragment — puts the receive fragments in
 * their containers, shows the rank panel, and fills their fields through the generated-style
 * injectors with the room's services (as StudentLiveComponentImpl does).
 */
public class RewardHost extends FragmentActivity {

    static final int SCREEN = 0x7f0a7101;

    static RewardRoom room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(SCREEN);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(SCREEN, new Screen(), "screen").commitNow();
        }
    }

    Screen screen() {
        return (Screen) getSupportFragmentManager().findFragmentByTag("screen");
    }

    /** The student's classroom fragment: containers for the receive fragments and the rank panel. */
    public static class Screen extends Fragment implements ReceiveSelfInjector, ReceiveOthersInjector,
            RankFragmentInjector, RankListComponentProvider {

        static final int SELF = 0x7f0a7102;
        static final int OTHERS = 0x7f0a7103;
        static final int RANK = 0x7f0a7104;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            for (int id : new int[]{RANK, OTHERS, SELF}) {
                FrameLayout child = new FrameLayout(inflater.getContext());
                child.setId(id);
                root.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return root;
        }

        /** As BaseStudentFragment.addStimulateFragments. */
        void addStimulateFragments() {
            getChildFragmentManager().beginTransaction()
                    .replace(SELF, StimulateReceiveSelfFragment.Factory.newInstance(), "stimulate_receive_self")
                    .replace(OTHERS, StimulateReceiveOthersFragment.Companion.newInstance(), "stimulate_receive_others")
                    .commitNow();
        }

        /** As the mask's rank button: the rank panel. */
        StimulateRankFragment showRank() {
            StimulateRankFragment fragment = StimulateRankFragment.Companion.newInstance();
            getChildFragmentManager().beginTransaction().add(RANK, fragment, "stimulate_rank_fragment").commitNow();
            return fragment;
        }

        StimulateReceiveSelfFragment self() {
            return (StimulateReceiveSelfFragment) getChildFragmentManager().findFragmentByTag("stimulate_receive_self");
        }

        StimulateReceiveOthersFragment others() {
            return (StimulateReceiveOthersFragment) getChildFragmentManager().findFragmentByTag("stimulate_receive_others");
        }

        @Override
        public void inject(StimulateReceiveSelfFragment fragment) {
            ReceiveFragmentInjector.injectReceiveFragment(fragment, room.noPlayer);
            ReceiveSelfFragmentInjector.injectReceiveSelfViewModel(fragment,
                    ViewModelFactories.create(DoubleCheck.lazy(ReceiveSelfDataFactory.create(room.channel))));
        }

        @Override
        public void inject(StimulateReceiveOthersFragment fragment) {
            ReceiveFragmentInjector.injectReceiveFragment(fragment, room.noPlayer);
            ReceiveOthersFragmentInjector.injectViewModelFactory(fragment,
                    ViewModelFactories.create(DoubleCheck.lazy(ReceiveOthersDataFactory.create(room.channel))));
            ReceiveOthersFragmentInjector.injectReceiveOthersUser(fragment, room.userState);
        }

        @Override
        public void injectRankFragment(StimulateRankFragment fragment) {
            com.edu.classroom.stimulate.ui.RankFragmentInjector.injectRankFragment(fragment, room.eventSink);
        }

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder getRankListBuilder() {
            return new RankListBuilder();
        }
    }

    /** As StudentLiveComponentImpl's rank-list subcomponent: one per list, its currency bound. */
    static final class RankListBuilder implements RankListSubcomponent.RankListSubcomponentBuilder {
        private StimulateRankListFragment fragment;
        private AwardCurrency currency;

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindFragment(StimulateRankListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindAwardCurrency(AwardCurrency awardCurrency) {
            this.currency = awardCurrency;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public RankListSubcomponent build() {
            if (fragment == null || currency == null) throw new IllegalStateException("fragment and currency must be bound");
            final AwardCurrency boundCurrency = currency;
            return target -> {
                Pair<Integer, ViewHolderFactory> pair = PairProvider.createPair();
                Map<Integer, ViewHolderFactory> factories = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                Provider<RetrofitClient> retrofit = () -> room.retrofit;
                RankListFragmentInjector.injectRankListClient(target, new DiffItemAdapter(factories));
                RankListFragmentInjector.injectViewModelFactory(target, ViewModelFactories.create(DoubleCheck.lazy(
                        RankViewModelFactory.create((Provider) RemoteAwardRankSourceFactory.create(retrofit),
                                () -> room.userState, () -> RewardRoom.ROOM, InstanceFactory.create(boundCurrency)))));
                RankListFragmentInjector.injectRankListUser(target, room.userState);
            };
        }
    }
}
