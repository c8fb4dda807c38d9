package com.edu.classroom.interacttest;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edu.classroom.im.ui.listener.StudentChatFragmentListener;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.quiz.ui.QuizFragment;
import com.edu.classroom.quiz.ui.di.QuizFragmentInjector;
import com.edu.classroom.signin.di.StudentLiveSignInInjector;
import com.edu.classroom.signin.ui.StudentLiveSignInFragment;
import com.edu.classroom.tools.handup.ui.HandsUpFragment;
import com.edu.classroom.tools.handup.ui.inject.HandsUpFragmentInjector;
import com.edu.classroom.vote.ui.LiveVoteFragment;
import com.edu.classroom.vote.ui.callback.LiveVoteCallback;

/**
 * The classroom screen's part the interaction fragments look for (HostFinder): it fills their
 * fields through the generated-style injectors, with what the test's room built (injector).
 */
public class InteractionHost extends FragmentActivity implements StudentChatFragmentListener,
        QuizFragmentInjector, LiveVoteCallback, HandsUpFragmentInjector, StudentLiveSignInInjector {

    /** Fills a fragment's fields; set by the test before the fragment is added. */
    public interface Injector {
        void inject(Fragment fragment);
    }

    static Injector injector;

    static final int CONTAINER = 0x7f0a7001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }

    void show(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment, tag).commitNow();
    }

    @Override
    public void bind(StudentChatFragment fragment) {
        injector.inject(fragment);
    }

    @Override
    public void inject(QuizFragment fragment) {
        injector.inject(fragment);
    }

    @Override
    public void bind(LiveVoteFragment fragment) {
        injector.inject(fragment);
    }

    @Override
    public void inject(HandsUpFragment fragment) {
        injector.inject(fragment);
    }

    @Override
    public void inject(StudentLiveSignInFragment fragment) {
        injector.inject(fragment);
    }
}
