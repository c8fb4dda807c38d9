/*
 * Builds the dependency graph for a student playback classroom screen and fills the fields of its
 * fragments from that graph. A caller gets a builder from builder(), sets a room id, a user id, a
 * BaseComponent and a ClassroomLiveComponent, and calls build; the private constructor then runs
 * initialize, which wires Provider fields that mostly forward to getters of the
 * ClassroomLiveComponent, plus several view model providers made by factories from those. Each
 * public inject, attach, bind or onPlaybackMask method hands one fragment to a private method that
 * sets its members, taking values from those providers or straight from core getters. An inner
 * subcomponent reuses the outer providers for the rank list fragment. Every method first offers
 * its call to PatchProxy and, when the returned result reports isSupported, returns that result
 * instead of running its own body.
 */
package com.edu.classroom.teach.di;

import com.android.clivia.DiffItemAdapter;
import com.android.clivia.ViewHolderFactories;
import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderMapFactory;
import com.edu.classroom.RotateStageAware;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.RoomSettingsProvider;
import com.edu.classroom.StimulateStatisticRepository;
import com.edu.classroom.StimulateStatisticRepositoryFactory;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.award.AwardRankRepository;
import com.edu.classroom.award.AwardRankRepositoryFactory;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactories;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.classvideo.api.MediaStateSource;
import com.edu.classroom.classvideo.ui.ClassVideoFragment;
import com.edu.classroom.classvideo.ui.ClassVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.inject.ClassVideoInjector;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModelFactory;
import com.edu.classroom.core.ClassroomLiveComponent;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareFragmentMembersInjector;
import com.edu.classroom.courseware.ui.inject.CourseWareFragmentInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.im.ui.chat.ChatPresenterFactory;
import com.edu.classroom.im.ui.chat.StudentChatViewModel;
import com.edu.classroom.im.ui.listener.ChatStateFactory;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.im.ui.view.StudentChatFragmentMembersInjector;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.playback.SyncVideoManager;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.quiz.api.QuizManager;
import com.edu.classroom.quiz.ui.QuizFragment;
import com.edu.classroom.quiz.ui.QuizFragmentInjector;
import com.edu.classroom.quiz.ui.QuizPresenterFactory;
import com.edu.classroom.quiz.ui.QuizViewModel;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.di.PairProvider;
import com.edu.classroom.stimulate.di.RankListSubcomponent;
import com.edu.classroom.stimulate.ui.RankFragmentInjector;
import com.edu.classroom.stimulate.ui.RankListFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveOthersFragmentInjector;
import com.edu.classroom.stimulate.ui.ReceiveSelfFragmentInjector;
import com.edu.classroom.stimulate.ui.StimulateRankFragment;
import com.edu.classroom.stimulate.ui.StimulateRankListFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment;
import com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment;
import com.edu.classroom.stimulate.viewmodel.RankViewModel;
import com.edu.classroom.stimulate.viewmodel.RankViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveOthersDataFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveOthersViewModel;
import com.edu.classroom.stimulate.viewmodel.ReceiveSelfDataFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveSelfViewModel;
import com.edu.classroom.student.OnScreenFragmentInjector;
import com.edu.classroom.student.StudentOnScreenFragment;
import com.edu.classroom.student.StudentPresenterFactory;
import com.edu.classroom.student.StudentViewModel;
import com.edu.classroom.student.StudentsFragment;
import com.edu.classroom.student.StudentsFragmentInjector;
import com.edu.classroom.student.di.UserPairProvider;
import com.edu.classroom.teach.BaseStudentFragmentInjector;
import com.edu.classroom.teach.StudentPlaybackFragment;
import com.edu.classroom.teach.StudentPlaybackFragmentInjector;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.MaskPresenterFactory;
import com.edu.classroom.teach.component.mask.PlaybackMaskFragment;
import com.edu.classroom.teach.component.mask.PlaybackMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.PlaybackStimulateAccountManager;
import com.edu.classroom.teach.component.mask.viewmodel.MaskStateFactory;
import com.edu.classroom.teach.component.mask.viewmodel.PlaybackMaskViewModel;
import com.edu.classroom.teach.component.settings.SettingsFragment;
import com.edu.classroom.teach.component.settings.SettingsFragmentMembersInjector;
import com.edu.classroom.teach.component.settings.SettingsPresenterFactory;
import com.edu.classroom.teach.component.settings.SettingsViewModel;
import com.edu.classroom.teach.toast.ClassroomToastNoopImpl;
import com.edu.classroom.teach.state.TeachHelperFactory;
import com.edu.classroom.teach.viewmodel.StudentPlaybackViewModel;
import com.edu.classroom.teach.viewmodel.StudentPlaybackViewModelFactory;
import com.edu.classroom.teacher.TeacherPresenter;
import com.edu.classroom.teacher.TeacherPresenterFactory;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragmentMembersInjector;
import com.edu.classroom.tools.handup.controller.HandUpController;
import com.edu.classroom.tools.handup.ui.HandUpViewModel;
import com.edu.classroom.tools.handup.ui.HandUpViewModelFactory;
import com.edu.classroom.tools.handup.ui.HandsUpFragment;
import com.edu.classroom.tools.handup.ui.HandsUpFragmentInjector;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.vote.presenter.VoteActions;
import com.edu.classroom.vote.ui.PlaybackVoteFragment;
import com.edu.classroom.vote.ui.PlaybackVoteFragmentMembersInjector;
import com.edu.classroom.vote.ui.VoteFragmentInjector;
import com.edu.classroom.vote.ui.viewmodel.VoteLogViewModel;
import com.edu.classroom.vote.ui.viewmodel.VoteViewModelFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import edu.drariza.common.AwardCurrency;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Only TeachComponentBuilder.build creates instances, since the constructor is private. initialize
 * assigns every Provider field exactly once and nothing reassigns them later, so the fields stay
 * fixed for the component's lifetime. The inner subcomponent classes read these fields through
 * TeachComponentImpl.this, so a component must finish construction before getRankListBuilder is
 * used.
 */
public final class TeachComponentImpl implements StudentPlaybackComponent {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class. Being static,
     * one value covers all instances. The nested classes declare their own handles.
     */
    public static ChangeQuickRedirect instance;
    /**
     * Despite its name, this supplies ReceiveSelfViewModel. It is built from stimulateApiProvider
     * and read only by stimulateViewModel.
     */
    private Provider<ReceiveSelfViewModel> stimulateRankProvider;
    /**
     * Supplies ReceiveOthersViewModel, built from the same stimulateApiProvider as the self
     * variant, and read only by stimulateDetailViewModel.
     */
    private Provider<ReceiveOthersViewModel> stimulateDetailProvider;
    /**
     * Unscoped SettingsViewModel provider built from the room id and the user API, read by
     * settingsViewModel.
     */
    private Provider<SettingsViewModel> settingsViewModelProvider;
    /**
     * Forwards to core.getMessageManager; it feeds both the mask view model and the playback view
     * model.
     */
    private Provider<MessageBus> messageProvider;
    /**
     * The only provider built from the BaseComponent. Both the statistic repository and the award
     * rank repository are created from it.
     */
    private Provider<RetrofitClient> networkProvider;
    /**
     * Despite the name, it supplies a StimulateStatisticRepository created from networkProvider.
     * Its only consumer is the factory behind maskProvider.
     */
    private Provider<StimulateStatisticRepository> mediaProvider;
    /**
     * Supplies PlaybackStimulateAccountManager instances made by MaskPresenterFactory from the
     * statistic repository and the room id, and is used only as an input to maskViewModelProvider.
     */
    private Provider<PlaybackStimulateAccountManager> maskProvider;
    /**
     * Forwards to core.getSyncVideoManager; shared by the mask view model and the playback view
     * model.
     */
    private Provider<SyncVideoManager> maskStateProvider;
    private Provider<PlaybackMaskViewModel> maskViewModelProvider;
    /**
     * Forwards to core.getVoteApi and is used only by the vote view model factory.
     */
    private Provider<VoteActions> voteApiProvider;
    private Provider<BuzzerManager> buzzerApiProvider;
    /**
     * VoteLogViewModel provider combining vote actions and the buzzer manager.
     */
    private Provider<VoteLogViewModel> voteViewModelProvider;
    /**
     * Forwards to core.getPageApi and is consumed only by the playback view model factory.
     */
    private Provider<PageDataProvider> pageApiProvider;
    /**
     * Wraps the user id given to the constructor. The user id is stored nowhere else, and only the
     * playback view model factory reads this provider.
     */
    private Provider<String> stringProvider;
    /**
     * StudentPlaybackViewModel provider, the largest view model in the graph with ten constructor
     * inputs.
     */
    private Provider<StudentPlaybackViewModel> playbackViewModelProvider;
    /**
     * AwardRankRepository provider built from networkProvider. Nothing in the outer component
     * reads it; only the rank list subcomponent does.
     */
    private Provider<AwardRankRepository> fileProvider;
    /**
     * Forwards to core.getRoomRepository; shared by the teacher presenter, the mask view model and
     * the playback view model.
     */
    private Provider<RoomSession2> roomProvider;
    private Provider<RoomSettingsProvider> classroomProvider;
    private Provider<TextureViewPublisher> teacherProvider;
    /**
     * Unscoped TeacherPresenter provider, so every get() asks the factory again. Caching happens
     * only inside the lazy made by teacherViewModel.
     */
    private Provider<TeacherPresenter> teacherViewModelProvider;
    private Provider<RotateStageAware> infoProvider;
    private Provider<StimulateListener> chatRepoProvider;
    private Provider<RoomMessageSender> userInfoProvider;
    private Provider<UserStateController> userApiProvider;
    /**
     * Scoped with DoubleCheck.provider in initialize, so all fragments of one component share a
     * single StudentViewModel.
     */
    private Provider<StudentViewModel> studentViewModelProvider;
    /**
     * Holds the room id as a Provider, so factories that take providers can use it. The raw roomId
     * field serves direct injections instead.
     */
    private Provider<String> roomIdProvider;
    /**
     * Forwards to core.getRoomMode, typed as ClassroomType. Only the courseware view model factory
     * uses this provider, while several inject methods call getRoomMode directly.
     */
    private Provider<ClassroomType> coreProvider;
    private Provider<CoursewareApi2> coursewareApiProvider;
    private Provider<CourseWareViewModel> coursewareViewModelProvider;
    private Provider<HandUpController> handUpApiProvider;
    private Provider<HandUpViewModel> handUpViewModelProvider;
    /**
     * Scoped EventSink taken from TeachHelperFactory. Every get() on it returns the same object
     * within one component, so each fragment that calls awardProvider.get() shares one sink with
     * the chat, mask and playback view models.
     */
    private Provider<EventSink> awardProvider;
    private Provider<ImManager> imApiProvider;
    private Provider<StudentChatViewModel> imViewModelProvider;
    private Provider<MediaStateSource> classVideoApiProvider;
    private Provider<ClassVideoViewModel> classVideoViewModelProvider;
    private Provider<QuizManager> quizApiProvider;
    private Provider<QuizViewModel> quizViewModelProvider;
    private Provider<StimulateChannel> stimulateApiProvider;
    /**
     * Kept so the private inject methods can call core getters directly, bypassing the provider
     * fields. Each such call is null-checked where it is used.
     */
    private final ClassroomLiveComponent core;
    /**
     * Raw room id, injected directly into ClassVideoFragment and QuizFragment without a provider.
     */
    private final String roomId;

    /**
     * Stores core and roomId before calling initialize, although initialize itself uses only its
     * parameters. userId is not kept as a field; it survives only inside stringProvider.
     * baseComponent is likewise only captured by NetworkProvider.
     */
    private TeachComponentImpl(BaseComponent baseComponent, ClassroomLiveComponent classroomLiveComponent, String roomId, String userId) {
        this.core = classroomLiveComponent;
        this.roomId = roomId;
        initialize(baseComponent, classroomLiveComponent, roomId, userId);
    }

    /**
     * Static entry point that returns a fresh builder on every call, so the builder's fields never
     * carry over between components.
     */
    public static StudentPlaybackComponent.StudentPlaybackComponentBuilder builder() {
        // Passes null and true where instance methods pass this and false, matching a static call.
        // If the proxy result reports isSupported, its object is returned as the builder and no
        // TeachComponentBuilder is created.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, instance, true, 12265);
        if (result.isSupported) {
            return (StudentPlaybackComponent.StudentPlaybackComponentBuilder) result.result;
        }
        return new TeachComponentBuilder();
    }

    /**
     * Every call wraps teacherViewModelProvider in a new DoubleCheck.lazy, so the TeacherPresenter
     * is created at most once per returned factory. Because the provider is unscoped, two injected
     * TeacherRtcFragments would get separate presenters.
     */
    private ViewModelFactory<TeacherPresenter> teacherViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12266);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.teacherViewModelProvider));
    }

    /**
     * Builds one Integer-keyed ViewHolderFactory pair from the user API.
     * Preconditions.checkNotNull throws NullPointerException with the quoted message when
     * core.getUserApi() returns null, so the adapter cannot be built without a user API.
     */
    private Pair<Integer, ViewHolderFactory> rankEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12267);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return UserPairProvider.providePair(Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the chat view holder pair from core.getImApi(). A null IM API throws
     * NullPointerException here, which aborts any adapter construction that calls this.
     */
    private Pair<Integer, ViewHolderFactory> imEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12268);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return ChatStateFactory.provideChatState(Preconditions.checkNotNull(this.core.getImApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Collects the four view holder pairs that make up the adapter's type table: rank, a default
     * from ViewHolderFactories, chat, and one from PairProvider. Since the result is a Set, two
     * equal pairs would collapse into a single entry.
     */
    private Set<Pair<Integer, ViewHolderFactory>> multiEntrySet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12269);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // The SetBuilder is presized to 4, matching the four add calls. Adding another pair means
        // raising that number too, or the builder grows past its initial size.
        return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(4).add(rankEntry()).add(ViewHolderFactories.create()).add(imEntry()).add(PairProvider.createPair()).build();
    }

    /**
     * Turns the pair set into an Integer-to-factory map for DiffItemAdapter. It rebuilds the set
     * on every call, so nothing is cached between adapters.
     */
    private Map<Integer, ViewHolderFactory> entryMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12270);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return ViewHolderMapFactory.create(multiEntrySet());
    }

    /**
     * Builds a new DiffItemAdapter on each call, rerunning rankEntry and imEntry. StudentsFragment
     * and StudentChatFragment therefore each receive their own adapter, and any failure in either
     * entry surfaces during their injection.
     */
    private DiffItemAdapter clivaProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12271);
        if (result.isSupported) {
            return (DiffItemAdapter) result.result;
        }
        return new DiffItemAdapter(entryMap());
    }

    /**
     * A new lazy and factory are made per call, but the provider beneath is scoped.
     * StudentsFragment and StudentOnScreenFragment therefore end up with the same StudentViewModel
     * instance.
     */
    private ViewModelFactory<StudentViewModel> studentViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12272);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.studentViewModelProvider));
    }

    /**
     * The courseware view model is built lazily from the room id, the room mode and the courseware
     * API on the first request to the returned factory.
     */
    private ViewModelFactory<CourseWareViewModel> coursewareViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12273);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.coursewareViewModelProvider));
    }

    /**
     * Each HandsUpFragment injection gets its own lazy over the unscoped HandUpViewModel provider.
     */
    private ViewModelFactory<HandUpViewModel> handUpViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12274);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.handUpViewModelProvider));
    }

    /**
     * The chat view model behind this factory takes the IM API and the shared EventSink.
     */
    private ViewModelFactory<StudentChatViewModel> imViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12275);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.imViewModelProvider));
    }

    /**
     * The ClassVideoViewModel depends only on the class video API supplied by
     * ClassVideoApiProvider.
     */
    private ViewModelFactory<ClassVideoViewModel> classVideoViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12276);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.classVideoViewModelProvider));
    }

    /**
     * The QuizViewModel is built from the quiz API alone; the room id and the other quiz inputs go
     * straight into the fragment instead.
     */
    private ViewModelFactory<QuizViewModel> quizViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12277);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.quizViewModelProvider));
    }

    /**
     * The receive-self view model factory, reading the field named stimulateRankProvider.
     */
    private ViewModelFactory<ReceiveSelfViewModel> stimulateViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12278);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.stimulateRankProvider));
    }

    /**
     * The receive-others view model factory; it shares stimulateApiProvider with the receive-self
     * one, but each gets its own unscoped instance.
     */
    private ViewModelFactory<ReceiveOthersViewModel> stimulateDetailViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12279);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.stimulateDetailProvider));
    }

    /**
     * The settings view model is built on first use from the room id and the user API.
     */
    private ViewModelFactory<SettingsViewModel> settingsViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12280);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.settingsViewModelProvider));
    }

    /**
     * The mask view model pulls five providers, so its first creation triggers the statistic
     * repository, and therefore the network client, through maskProvider.
     */
    private ViewModelFactory<PlaybackMaskViewModel> maskViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12281);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.maskViewModelProvider));
    }

    /**
     * The vote view model combines the vote API and the buzzer API.
     */
    private ViewModelFactory<VoteLogViewModel> voteViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12282);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.voteViewModelProvider));
    }

    /**
     * The playback view model is created lazily on the first request to this factory, which
     * resolves all ten of its providers at that moment.
     */
    private ViewModelFactory<StudentPlaybackViewModel> playbackViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12283);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.playbackViewModelProvider));
    }

    /**
     * Order matters: each factory captures the Provider references it is given at this moment, so
     * every provider must be assigned before the first factory that takes it. Moving, for example,
     * the roomProvider line below the TeacherPresenterFactory call would hand that factory null.
     * No getter on the components runs here; values are fetched only on later get() calls.
     */
    private void initialize(BaseComponent baseComponent, ClassroomLiveComponent classroomLiveComponent, String roomId, String userId) {
        // If the proxy reports isSupported, every provider field stays null, and any later
        // injection would fail on its first dereference.
        if (PatchProxy.proxy(new Object[]{baseComponent, classroomLiveComponent, roomId, userId}, this, instance, false, 12284).isSupported) {
            return;
        }
        // These core-backed providers store only the component. Each get() calls the matching
        // getter again and checks it for null.
        this.roomProvider = new RoomProvider(classroomLiveComponent);
        this.classroomProvider = new RoomStateProvider(classroomLiveComponent);
        this.teacherProvider = new TeacherRepoProvider(classroomLiveComponent);
        // Not wrapped in DoubleCheck.provider, so every get() may produce a new TeacherPresenter.
        this.teacherViewModelProvider = TeacherPresenterFactory.create(this.roomProvider, this.classroomProvider, this.teacherProvider);
        this.infoProvider = new ClassroomInfoProvider(classroomLiveComponent);
        this.chatRepoProvider = new ChatRepoProvider(classroomLiveComponent);
        this.userInfoProvider = new ClassroomProvider(classroomLiveComponent);
        this.userApiProvider = new UserApiProvider(classroomLiveComponent);
        // Wrapped in DoubleCheck.provider: the first get() creates the StudentViewModel, and every
        // later get() returns that same instance.
        this.studentViewModelProvider = DoubleCheck.provider(StudentPresenterFactory.create(this.infoProvider, this.chatRepoProvider, this.teacherProvider, this.userInfoProvider, this.userApiProvider));
        // InstanceFactory holds the room id, and every get() returns that one string; the builder
        // has already rejected a null value.
        this.roomIdProvider = InstanceFactory.create(roomId);
        this.coreProvider = new CoreProvider(classroomLiveComponent);
        this.coursewareApiProvider = new CoursewareApiProvider(classroomLiveComponent);
        // The courseware view model reads the room id, the room mode as ClassroomType, and the
        // courseware API.
        this.coursewareViewModelProvider = CourseWareViewModelFactory.create(this.roomIdProvider, this.coreProvider, this.coursewareApiProvider);
        this.handUpApiProvider = new HandUpApiProvider(classroomLiveComponent);
        // The hands-up view model takes the room id and the hand-up controller from
        // getHandUpManager.
        this.handUpViewModelProvider = HandUpViewModelFactory.create(this.roomIdProvider, this.handUpApiProvider);
        // TeachHelperFactory.getInstance() passes through a raw Provider cast, so its type
        // argument is not checked against EventSink at compile time. DoubleCheck.provider then
        // caches the first value it returns.
        this.awardProvider = DoubleCheck.provider((Provider) TeachHelperFactory.getInstance());
        this.imApiProvider = new ImApiProvider(classroomLiveComponent);
        // The chat view model factory shares the scoped awardProvider, so chat logging goes to the
        // same EventSink the fragments receive.
        this.imViewModelProvider = ChatPresenterFactory.create(this.imApiProvider, this.awardProvider);
        this.classVideoApiProvider = new ClassVideoApiProvider(classroomLiveComponent);
        this.classVideoViewModelProvider = ClassVideoViewModelFactory.create(this.classVideoApiProvider);
        this.quizApiProvider = new QuizApiProvider(classroomLiveComponent);
        // The quiz view model provider depends only on the quiz API, casting the value as
        // QuizApiProvider does.
        this.quizViewModelProvider = QuizPresenterFactory.create(this.quizApiProvider);
        this.stimulateApiProvider = new StimulateApiProvider(classroomLiveComponent);
        // Both receive view models below draw on one StimulateChannel provider, which calls
        // core.getStimulateApi on every get().
        this.stimulateRankProvider = ReceiveSelfDataFactory.create(this.stimulateApiProvider);
        this.stimulateDetailProvider = ReceiveOthersDataFactory.create(this.stimulateApiProvider);
        // The settings view model needs only the room id and the user API; the RTC and room mode
        // values go into the fragment directly.
        this.settingsViewModelProvider = SettingsPresenterFactory.create(this.roomIdProvider, this.userApiProvider);
        this.messageProvider = new MessageProvider(classroomLiveComponent);
        // This is the only place the BaseComponent is used; it is captured here and not stored on
        // the component.
        this.networkProvider = new NetworkProvider(baseComponent);
        // A chain forms here: network client, then statistic repository, then account manager,
        // then mask view model. Each link is unscoped, so each mask view model creation may build
        // a new repository.
        this.mediaProvider = StimulateStatisticRepositoryFactory.create(this.networkProvider);
        // The raw Provider cast lets the statistic repository provider be passed without its type
        // argument being checked against the factory's parameter.
        this.maskProvider = MaskPresenterFactory.create((Provider) this.mediaProvider, this.roomIdProvider);
        this.maskStateProvider = new ShowMaskProvider(classroomLiveComponent);
        // The mask view model receives the message bus, the account manager (through a raw cast),
        // the room session, the sync video manager and the shared EventSink.
        this.maskViewModelProvider = MaskStateFactory.create(this.messageProvider, (Provider) this.maskProvider, this.roomProvider, this.maskStateProvider, this.awardProvider);
        this.voteApiProvider = new VoteApiProvider(classroomLiveComponent);
        this.buzzerApiProvider = new BuzzerApiProvider(classroomLiveComponent);
        // The buzzer provider is also read directly in injectPlaybackVoteFragment through
        // core.getBuzzerApi, so the view model and the fragment fetch it separately.
        this.voteViewModelProvider = VoteViewModelFactory.create(this.voteApiProvider, this.buzzerApiProvider);
        this.pageApiProvider = new PageApiProvider(classroomLiveComponent);
        // The user id becomes a provider here and is consumed only by the playback view model
        // below.
        this.stringProvider = InstanceFactory.create(userId);
        // Ten inputs in order: room, IM, page data, message bus, EventSink, user id, guidance
        // listener, user API, sync video and user API again. userApiProvider fills both the eighth
        // and the tenth position.
        this.playbackViewModelProvider = StudentPlaybackViewModelFactory.create(this.roomProvider, this.imApiProvider, this.pageApiProvider, this.messageProvider, this.awardProvider, this.stringProvider, this.chatRepoProvider, this.userApiProvider, this.maskStateProvider, this.userApiProvider);
        // Assigned last, and used only by RankListSubcomponent. Subcomponents can only be built
        // through getRankListBuilder after construction, so they always see it set.
        this.fileProvider = AwardRankRepositoryFactory.create(this.networkProvider);
    }

    @Override
    public void bindFragment(TeacherRtcFragment teacherRtcFragment) {
        if (!PatchProxy.proxy(new Object[]{teacherRtcFragment}, this, instance, false, 12285).isSupported) {
            injectTeacherRtcFragment(teacherRtcFragment);
        }
    }

    @Override
    public void attachTo(StudentsFragment studentsFragment) {
        if (!PatchProxy.proxy(new Object[]{studentsFragment}, this, instance, false, 12286).isSupported) {
            injectStudentsFragment(studentsFragment);
        }
    }

    @Override
    public void attachTo(StudentOnScreenFragment studentOnScreenFragment) {
        if (!PatchProxy.proxy(new Object[]{studentOnScreenFragment}, this, instance, false, 12287).isSupported) {
            injectStudentOnScreenFragment(studentOnScreenFragment);
        }
    }

    @Override
    public void inject(CourseWareFragment courseWareFragment) {
        if (!PatchProxy.proxy(new Object[]{courseWareFragment}, this, instance, false, 12288).isSupported) {
            injectCourseWareFragment(courseWareFragment);
        }
    }

    @Override
    public void inject(HandsUpFragment handsUpFragment) {
        if (!PatchProxy.proxy(new Object[]{handsUpFragment}, this, instance, false, 12289).isSupported) {
            injectHandsUpFragment(handsUpFragment);
        }
    }

    @Override
    public void bind(StudentChatFragment studentChatFragment) {
        if (!PatchProxy.proxy(new Object[]{studentChatFragment}, this, instance, false, 12290).isSupported) {
            injectStudentChatFragment(studentChatFragment);
        }
    }

    @Override
    public void inject(ClassVideoFragment classVideoFragment) {
        if (!PatchProxy.proxy(new Object[]{classVideoFragment}, this, instance, false, 12291).isSupported) {
            injectClassVideoFragment(classVideoFragment);
        }
    }

    @Override
    public void inject(QuizFragment quizFragment) {
        if (!PatchProxy.proxy(new Object[]{quizFragment}, this, instance, false, 12292).isSupported) {
            injectQuizFragment(quizFragment);
        }
    }

    @Override
    public RankListSubcomponent.RankListSubcomponentBuilder getRankListBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12293);
        if (result.isSupported) {
            return (RankListSubcomponent.RankListSubcomponentBuilder) result.result;
        }
        return new StimulateRankListSubcomponentBuilder();
    }

    @Override
    public void inject(StimulateReceiveSelfFragment stimulateReceiveSelfFragment) {
        if (!PatchProxy.proxy(new Object[]{stimulateReceiveSelfFragment}, this, instance, false, 12294).isSupported) {
            injectStimulateReceiveSelfFragment(stimulateReceiveSelfFragment);
        }
    }

    @Override
    public void inject(StimulateReceiveOthersFragment stimulateReceiveOthersFragment) {
        if (!PatchProxy.proxy(new Object[]{stimulateReceiveOthersFragment}, this, instance, false, 12295).isSupported) {
            injectStimulateReceiveOthersFragment(stimulateReceiveOthersFragment);
        }
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        if (!PatchProxy.proxy(new Object[]{settingsFragment}, this, instance, false, 12296).isSupported) {
            injectSettingsFragment(settingsFragment);
        }
    }

    @Override
    public void injectRankFragment(StimulateRankFragment stimulateRankFragment) {
        if (!PatchProxy.proxy(new Object[]{stimulateRankFragment}, this, instance, false, 12297).isSupported) {
            injectStimulateRankFragment(stimulateRankFragment);
        }
    }

    @Override
    public void onPlaybackMask(PlaybackMaskFragment playbackMaskFragment) {
        if (!PatchProxy.proxy(new Object[]{playbackMaskFragment}, this, instance, false, 12298).isSupported) {
            injectPlaybackMaskFragment(playbackMaskFragment);
        }
    }

    @Override
    public void bind(PlaybackVoteFragment playbackVoteFragment) {
        if (!PatchProxy.proxy(new Object[]{playbackVoteFragment}, this, instance, false, 12299).isSupported) {
            injectPlaybackVoteFragment(playbackVoteFragment);
        }
    }

    @Override
    public void inject(StudentPlaybackFragment studentPlaybackFragment) {
        if (!PatchProxy.proxy(new Object[]{studentPlaybackFragment}, this, instance, false, 12300).isSupported) {
            injectStudentPlaybackFragment(studentPlaybackFragment);
        }
    }

    /**
     * Returns the fragment only to its caller, which ignores it; the work is the two setter calls.
     */
    private TeacherRtcFragment injectTeacherRtcFragment(TeacherRtcFragment teacherRtcFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{teacherRtcFragment}, this, instance, false, 12301);
        if (result.isSupported) {
            return (TeacherRtcFragment) result.result;
        }
        // The user API comes straight from core rather than through userApiProvider. A null getter
        // throws before the view model factory is set.
        TeacherRtcFragmentMembersInjector.injectUser(teacherRtcFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        TeacherRtcFragmentMembersInjector.injectViewModelFactory(teacherRtcFragment, teacherViewModel());
        return teacherRtcFragment;
    }

    private StudentsFragment injectStudentsFragment(StudentsFragment studentsFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentsFragment}, this, instance, false, 12302);
        if (result.isSupported) {
            return (StudentsFragment) result.result;
        }
        // Setters run in sequence, so if a later core getter returns null, checkNotNull throws
        // after the earlier members have already been set, leaving the fragment partly injected.
        StudentsFragmentInjector.injectClientType(studentsFragment, Preconditions.checkNotNull(this.core.getClientType(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectRoomManager(studentsFragment, Preconditions.checkNotNull(this.core.getRoomRepository(), "Cannot return null from a non-@Nullable component method"));
        // A fresh adapter is built for this fragment, running both entry builders again.
        StudentsFragmentInjector.injectCliviaClient(studentsFragment, clivaProvider());
        // core.getClassroomManager is passed as the config member; the same getter backs
        // ClassroomProvider.
        StudentsFragmentInjector.injectConfig(studentsFragment, Preconditions.checkNotNull(this.core.getClassroomManager(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectBoardDelegate(studentsFragment, Preconditions.checkNotNull(this.core.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectUserState(studentsFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        // The factory returned here shares the scoped StudentViewModel with
        // StudentOnScreenFragment.
        StudentsFragmentInjector.injectViewModelFactory(studentsFragment, studentViewModel());
        return studentsFragment;
    }

    private StudentOnScreenFragment injectStudentOnScreenFragment(StudentOnScreenFragment studentOnScreenFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentOnScreenFragment}, this, instance, false, 12303);
        if (result.isSupported) {
            return (StudentOnScreenFragment) result.result;
        }
        // This fragment receives the same scoped StudentViewModel as StudentsFragment, through its
        // own factory and lazy.
        OnScreenFragmentInjector.injectOnScreenViewModel(studentOnScreenFragment, studentViewModel());
        OnScreenFragmentInjector.injectOnScreenUser(studentOnScreenFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        // Like StudentsFragment, it receives the board manager directly from core.
        OnScreenFragmentInjector.injectOnScreenBoard(studentOnScreenFragment, Preconditions.checkNotNull(this.core.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        return studentOnScreenFragment;
    }

    private CourseWareFragment injectCourseWareFragment(CourseWareFragment courseWareFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseWareFragment}, this, instance, false, 12304);
        if (result.isSupported) {
            return (CourseWareFragment) result.result;
        }
        // The view model factory is set first; the room mode and guidance API below come directly
        // from core.
        CourseWareFragmentMembersInjector.injectViewModelFactory(courseWareFragment, coursewareViewModel());
        CourseWareFragmentMembersInjector.injectCoreHandler(courseWareFragment, Preconditions.checkNotNull(this.core.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        // core.getGuidanceApi is injected as the play status handler. ChatRepoProvider uses the
        // same getter typed as StimulateListener.
        CourseWareFragmentMembersInjector.injectPlayStatusHandler(courseWareFragment, Preconditions.checkNotNull(this.core.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        return courseWareFragment;
    }

    private HandsUpFragment injectHandsUpFragment(HandsUpFragment handsUpFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handsUpFragment}, this, instance, false, 12305);
        if (result.isSupported) {
            return (HandsUpFragment) result.result;
        }
        // The hand-up view model is built through getHandUpManager, while the api member below
        // uses getHandUpApi.
        HandsUpFragmentInjector.injectViewModelFactory(handsUpFragment, handUpViewModel());
        HandsUpFragmentInjector.injectApi(handsUpFragment, Preconditions.checkNotNull(this.core.getHandUpApi(), "Cannot return null from a non-@Nullable component method"));
        // get() on the scoped provider returns the component-wide EventSink; the first such call
        // creates it.
        HandsUpFragmentInjector.injectBus(handsUpFragment, this.awardProvider.get());
        return handsUpFragment;
    }

    private StudentChatFragment injectStudentChatFragment(StudentChatFragment studentChatFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentChatFragment}, this, instance, false, 12306);
        if (result.isSupported) {
            return (StudentChatFragment) result.result;
        }
        // Each chat fragment gets its own DiffItemAdapter from clivaProvider.
        StudentChatFragmentMembersInjector.injectAdapter(studentChatFragment, clivaProvider());
        StudentChatFragmentMembersInjector.injectViewModelFactory(studentChatFragment, imViewModel());
        // A new ClassroomToastNoopImpl is created per injection and is not shared with other
        // fragments.
        StudentChatFragmentMembersInjector.injectUiHelper(studentChatFragment, new ClassroomToastNoopImpl());
        // The logger is the shared EventSink, the same instance the chat view model gets through
        // ChatPresenterFactory.
        StudentChatFragmentMembersInjector.injectLogger(studentChatFragment, this.awardProvider.get());
        return studentChatFragment;
    }

    private ClassVideoFragment injectClassVideoFragment(ClassVideoFragment classVideoFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classVideoFragment}, this, instance, false, 12307);
        if (result.isSupported) {
            return (ClassVideoFragment) result.result;
        }
        // The class video fragment gets both a factory and the raw room id, since its view model
        // is built without the room id.
        ClassVideoFragmentInjector.injectViewModelFactory(classVideoFragment, classVideoViewModel());
        ClassVideoFragmentInjector.injectPlayStatusHandler(classVideoFragment, Preconditions.checkNotNull(this.core.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        // Uses the roomId field, so this fragment sees exactly the value given to setRoomId.
        ClassVideoFragmentInjector.injectRoomId(classVideoFragment, this.roomId);
        // core.getRoomMode is passed as the scene.
        ClassVideoFragmentInjector.injectScene(classVideoFragment, Preconditions.checkNotNull(this.core.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        return classVideoFragment;
    }

    private QuizFragment injectQuizFragment(QuizFragment quizFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{quizFragment}, this, instance, false, 12308);
        if (result.isSupported) {
            return (QuizFragment) result.result;
        }
        // The quiz fragment takes the largest set of direct values after the playback fragment: a
        // factory, the room id, the EventSink, a toast implementation, the room mode and the
        // stimulate API.
        QuizFragmentInjector.injectViewModelFactory(quizFragment, quizViewModel());
        // The room id is passed into the member named quiz id.
        QuizFragmentInjector.injectQuizId(quizFragment, this.roomId);
        QuizFragmentInjector.injectBaseDependency(quizFragment, this.awardProvider.get());
        // A fresh ClassroomToastNoopImpl is passed into the member named base view model.
        QuizFragmentInjector.injectBaseViewModel(quizFragment, new ClassroomToastNoopImpl());
        QuizFragmentInjector.injectCoreDependency(quizFragment, Preconditions.checkNotNull(this.core.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        // Fetches the stimulate API directly from core, separately from stimulateApiProvider.
        QuizFragmentInjector.injectStimulateChannel(quizFragment, Preconditions.checkNotNull(this.core.getStimulateApi(), "Cannot return null from a non-@Nullable component method"));
        return quizFragment;
    }

    private StimulateReceiveSelfFragment injectStimulateReceiveSelfFragment(StimulateReceiveSelfFragment stimulateReceiveSelfFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateReceiveSelfFragment}, this, instance, false, 12309);
        if (result.isSupported) {
            return (StimulateReceiveSelfFragment) result.result;
        }
        // Both receive fragments first go through the shared ReceiveFragmentInjector with the
        // guidance API, then through their own injector.
        ReceiveFragmentInjector.injectReceiveFragment(stimulateReceiveSelfFragment, Preconditions.checkNotNull(this.core.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        // The receive-self fragment gets only its view model factory, with no user API.
        ReceiveSelfFragmentInjector.injectReceiveSelfViewModel(stimulateReceiveSelfFragment, stimulateViewModel());
        return stimulateReceiveSelfFragment;
    }

    private StimulateReceiveOthersFragment injectStimulateReceiveOthersFragment(StimulateReceiveOthersFragment stimulateReceiveOthersFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateReceiveOthersFragment}, this, instance, false, 12310);
        if (result.isSupported) {
            return (StimulateReceiveOthersFragment) result.result;
        }
        ReceiveFragmentInjector.injectReceiveFragment(stimulateReceiveOthersFragment, Preconditions.checkNotNull(this.core.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        // The receive-others fragment takes the factory and also the user API below, unlike the
        // receive-self one.
        ReceiveOthersFragmentInjector.injectViewModelFactory(stimulateReceiveOthersFragment, stimulateDetailViewModel());
        ReceiveOthersFragmentInjector.injectReceiveOthersUser(stimulateReceiveOthersFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        return stimulateReceiveOthersFragment;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment settingsFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{settingsFragment}, this, instance, false, 12311);
        if (result.isSupported) {
            return (SettingsFragment) result.result;
        }
        // Four direct values then the factory; a null from getRtcApi stops injection before
        // anything else is set.
        SettingsFragmentMembersInjector.injectRtcManager(settingsFragment, Preconditions.checkNotNull(this.core.getRtcApi(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembersInjector.injectUserService(settingsFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembersInjector.injectCoreService(settingsFragment, Preconditions.checkNotNull(this.core.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        // The shared EventSink goes into the member named base service.
        SettingsFragmentMembersInjector.injectBaseService(settingsFragment, this.awardProvider.get());
        SettingsFragmentMembersInjector.injectViewModelFactory(settingsFragment, settingsViewModel());
        return settingsFragment;
    }

    private StimulateRankFragment injectStimulateRankFragment(StimulateRankFragment stimulateRankFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankFragment}, this, instance, false, 12312);
        if (result.isSupported) {
            return (StimulateRankFragment) result.result;
        }
        // Only the EventSink is injected; the rank list itself is wired by RankListSubcomponent.
        RankFragmentInjector.injectRankFragment(stimulateRankFragment, this.awardProvider.get());
        return stimulateRankFragment;
    }

    private PlaybackMaskFragment injectPlaybackMaskFragment(PlaybackMaskFragment playbackMaskFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playbackMaskFragment}, this, instance, false, 12313);
        if (result.isSupported) {
            return (PlaybackMaskFragment) result.result;
        }
        // The base mask injector runs first with the EventSink, then the playback-specific
        // injector sets the view model factory.
        BaseMaskFragmentInjector.injectAppLogger(playbackMaskFragment, this.awardProvider.get());
        PlaybackMaskFragmentInjector.injectViewModelFactory(playbackMaskFragment, maskViewModel());
        return playbackMaskFragment;
    }

    private PlaybackVoteFragment injectPlaybackVoteFragment(PlaybackVoteFragment playbackVoteFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playbackVoteFragment}, this, instance, false, 12314);
        if (result.isSupported) {
            return (PlaybackVoteFragment) result.result;
        }
        // Five members are set through VoteFragmentInjector, then the playback-specific injector
        // adds the view model factory.
        VoteFragmentInjector.inject(playbackVoteFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        VoteFragmentInjector.injectBuzzerManager(playbackVoteFragment, Preconditions.checkNotNull(this.core.getBuzzerApi(), "Cannot return null from a non-@Nullable component method"));
        // core.getDarkToolApi is passed as the vote manager.
        VoteFragmentInjector.injectVoteManager(playbackVoteFragment, Preconditions.checkNotNull(this.core.getDarkToolApi(), "Cannot return null from a non-@Nullable component method"));
        VoteFragmentInjector.injectEventSink(playbackVoteFragment, this.awardProvider.get());
        VoteFragmentInjector.injectToast(playbackVoteFragment, new ClassroomToastNoopImpl());
        // The vote view model factory built from the vote and buzzer providers.
        PlaybackVoteFragmentMembersInjector.inject(playbackVoteFragment, voteViewModel());
        return playbackVoteFragment;
    }

    private StudentPlaybackFragment injectStudentPlaybackFragment(StudentPlaybackFragment studentPlaybackFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentPlaybackFragment}, this, instance, false, 12315);
        if (result.isSupported) {
            return (StudentPlaybackFragment) result.result;
        }
        // The base injector sets nine members from core getters, the EventSink and a new toast
        // implementation. Then the playback injector adds the view model factory.
        BaseStudentFragmentInjector.injectAppLogger(studentPlaybackFragment, this.awardProvider.get());
        BaseStudentFragmentInjector.injectBoardManager(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectRoomManager(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getRoomRepository(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectMessageSender(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getClassroomManager(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectUserStateController(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        // core.getQuizApi is passed to the member named quiz view model.
        BaseStudentFragmentInjector.injectQuizViewModel(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getQuizApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectHandUpManager(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getHandUpApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectBaseUiHelper(studentPlaybackFragment, new ClassroomToastNoopImpl());
        // core.getStimulateRecordApi is passed as the stimulate action.
        BaseStudentFragmentInjector.injectStimulateAction(studentPlaybackFragment, Preconditions.checkNotNull(this.core.getStimulateRecordApi(), "Cannot return null from a non-@Nullable component method"));
        // This factory's lazy resolves all ten playback view model inputs on first use.
        StudentPlaybackFragmentInjector.injectViewModelFactory(studentPlaybackFragment, playbackViewModel());
        return studentPlaybackFragment;
    }

    /**
     * Holds the four inputs until build. Every field starts null, each setter rejects null at
     * once, and calling a setter twice keeps only the last value.
     */
    private static final class TeachComponentBuilder implements StudentPlaybackComponent.StudentPlaybackComponentBuilder {
        public static ChangeQuickRedirect instance;
        private String appId;
        private String appKey;
        private BaseComponent baseComponent;
        private ClassroomLiveComponent core;

        /**
         * The value given as the user id is stored in appKey. It reaches the component as userId and
         * ends up only in stringProvider.
         */
        @Override
        public StudentPlaybackComponent.StudentPlaybackComponentBuilder setUserId(String userId) {
            return setAppKey(userId);
        }

        @Override
        public StudentPlaybackComponent.StudentPlaybackComponentBuilder setRoomId(String roomId) {
            // The room id is stored in appId, which build passes as the constructor's roomId.
            return setAppId(roomId);
        }

        @Override
        public StudentPlaybackComponent.StudentPlaybackComponentBuilder setBaseDependency(BaseComponent baseComponent2) {
            // Delegates to setBaseComponent, which performs the null check.
            return setBaseComponent(baseComponent2);
        }

        @Override
        public StudentPlaybackComponent.StudentPlaybackComponentBuilder setCoreDependency(ClassroomLiveComponent classroomLiveComponent) {
            // Delegates to setCoreComponent; the interface and concrete setters share one field.
            return setCoreComponent(classroomLiveComponent);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null id, so a null never
         * reaches build.
         */
        public TeachComponentBuilder setAppId(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, instance, false, 12318);
            if (result.isSupported) {
                return (TeachComponentBuilder) result.result;
            }
            this.appId = Preconditions.checkNotNull(str);
            return this;
        }

        /**
         * Rejects null the same way; the stored value becomes the component's user id.
         */
        public TeachComponentBuilder setAppKey(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, instance, false, 12319);
            if (result.isSupported) {
                return (TeachComponentBuilder) result.result;
            }
            this.appKey = Preconditions.checkNotNull(str);
            return this;
        }

        /**
         * The base component is only used later to create NetworkProvider.
         */
        public TeachComponentBuilder setBaseComponent(BaseComponent baseComponent2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent2}, this, instance, false, 12320);
            if (result.isSupported) {
                return (TeachComponentBuilder) result.result;
            }
            this.baseComponent = Preconditions.checkNotNull(baseComponent2);
            return this;
        }

        /**
         * Stored as core; every core-backed provider and every direct getter call goes through
         * this object.
         */
        public TeachComponentBuilder setCoreComponent(ClassroomLiveComponent classroomLiveComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomLiveComponent}, this, instance, false, 12321);
            if (result.isSupported) {
                return (TeachComponentBuilder) result.result;
            }
            this.core = Preconditions.checkNotNull(classroomLiveComponent);
            return this;
        }

        @Override
        public StudentPlaybackComponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12322);
            if (result.isSupported) {
                return (StudentPlaybackComponent) result.result;
            }
            // checkBuilderRequirement throws IllegalStateException when a field was never set.
            // Both ids are checked with String.class, so the message for an unset room id and an
            // unset user id names the same class.
            Preconditions.checkBuilderRequirement(this.appId, String.class);
            Preconditions.checkBuilderRequirement(this.appKey, String.class);
            Preconditions.checkBuilderRequirement(this.baseComponent, BaseComponent.class);
            Preconditions.checkBuilderRequirement(this.core, ClassroomLiveComponent.class);
            // appId is passed as roomId, and appKey as userId.
            return new TeachComponentImpl(this.baseComponent, this.core, this.appId, this.appKey);
        }
    }

    /**
     * Inner rather than static, so the subcomponent it builds can read the outer component's
     * providers and core.
     */
    private final class StimulateRankListSubcomponentBuilder implements RankListSubcomponent.RankListSubcomponentBuilder {
        public ChangeQuickRedirect instance;
        private AwardCurrency currency;
        private StimulateRankListFragment fragment;

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindAwardCurrency(AwardCurrency awardCurrency) {
            return setCurrency(awardCurrency);
        }

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindFragment(StimulateRankListFragment stimulateRankListFragment) {
            return setFragment(stimulateRankListFragment);
        }

        public StimulateRankListSubcomponentBuilder setFragment(StimulateRankListFragment stimulateRankListFragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, instance, false, 12323);
            if (result.isSupported) {
                return (StimulateRankListSubcomponentBuilder) result.result;
            }
            // Throws NullPointerException on null; calling again replaces the stored fragment.
            this.fragment = Preconditions.checkNotNull(stimulateRankListFragment);
            return this;
        }

        public StimulateRankListSubcomponentBuilder setCurrency(AwardCurrency awardCurrency) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{awardCurrency}, this, instance, false, 12324);
            if (result.isSupported) {
                return (StimulateRankListSubcomponentBuilder) result.result;
            }
            // The currency is required; build fails without it.
            this.currency = Preconditions.checkNotNull(awardCurrency);
            return this;
        }

        @Override
        public RankListSubcomponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12325);
            if (result.isSupported) {
                return (RankListSubcomponent) result.result;
            }
            // Both values must be set, otherwise IllegalStateException is thrown before any
            // subcomponent exists.
            Preconditions.checkBuilderRequirement(this.fragment, StimulateRankListFragment.class);
            Preconditions.checkBuilderRequirement(this.currency, AwardCurrency.class);
            return new StimulateRankListSubcomponent(this.fragment, this.currency);
        }
    }

    /**
     * One subcomponent per rank list build. Its only state is two providers; everything else comes
     * from the enclosing component.
     */
    private final class StimulateRankListSubcomponent implements RankListSubcomponent {
        public ChangeQuickRedirect instance;
        private Provider<AwardCurrency> awardCurrencyProvider;
        private Provider<RankViewModel> rankViewModelProvider;

        /**
         * Construction just delegates to initialize, which sets both providers.
         */
        private StimulateRankListSubcomponent(StimulateRankListFragment stimulateRankListFragment, AwardCurrency awardCurrency) {
            initialize(stimulateRankListFragment, awardCurrency);
        }

        /**
         * Rebuilds the same four view holder pairs as the outer multiEntrySet, calling the outer
         * rankEntry and imEntry, so the rank list adapter uses the same type table as the students
         * and chat adapters.
         */
        private Set<Pair<Integer, ViewHolderFactory>> clivaSet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12326);
            if (result.isSupported) {
                return (Set) result.result;
            }
            return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(4).add(TeachComponentImpl.this.rankEntry()).add(ViewHolderFactories.create()).add(TeachComponentImpl.this.imEntry()).add(PairProvider.createPair()).build();
        }

        /**
         * Creates a new map on every call, like the outer entryMap.
         */
        private Map<Integer, ViewHolderFactory> clivaMap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12327);
            if (result.isSupported) {
                return (Map) result.result;
            }
            return ViewHolderMapFactory.create(clivaSet());
        }

        /**
         * Each rank list injection gets its own DiffItemAdapter instance.
         */
        private DiffItemAdapter clivaEntry() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12328);
            if (result.isSupported) {
                return (DiffItemAdapter) result.result;
            }
            return new DiffItemAdapter(clivaMap());
        }

        /**
         * A new lazy per call over an unscoped provider, so each injected rank list fragment gets
         * its own RankViewModel.
         */
        private ViewModelFactory<RankViewModel> rankViewModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12329);
            if (result.isSupported) {
                return (ViewModelFactory) result.result;
            }
            return ViewModelFactories.create(DoubleCheck.lazy(this.rankViewModelProvider));
        }

        /**
         * If the proxy reports isSupported, both providers stay null and rankViewModel would later
         * wrap a null provider.
         */
        private void initialize(StimulateRankListFragment stimulateRankListFragment, AwardCurrency awardCurrency) {
            if (!PatchProxy.proxy(new Object[]{stimulateRankListFragment, awardCurrency}, this, instance, false, 12330).isSupported) {
                // InstanceFactory keeps the currency, so every RankViewModel from this
                // subcomponent sees the same currency.
                this.awardCurrencyProvider = InstanceFactory.create(awardCurrency);
                // Combines the outer award rank repository (through a raw cast), the user API and
                // the room id with this subcomponent's currency. Different currencies therefore
                // need separate subcomponents.
                this.rankViewModelProvider = RankViewModelFactory.create((Provider) TeachComponentImpl.this.fileProvider, TeachComponentImpl.this.userApiProvider, TeachComponentImpl.this.roomIdProvider, this.awardCurrencyProvider);
            }
        }

        @Override
        public void inject(StimulateRankListFragment stimulateRankListFragment) {
            if (!PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, instance, false, 12331).isSupported) {
                injectStimulateRankListFragment(stimulateRankListFragment);
            }
        }

        private StimulateRankListFragment injectStimulateRankListFragment(StimulateRankListFragment stimulateRankListFragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, instance, false, 12332);
            if (result.isSupported) {
                return (StimulateRankListFragment) result.result;
            }
            // The adapter is built first, so a null user or IM API fails before the view model
            // factory is set.
            RankListFragmentInjector.injectRankListClient(stimulateRankListFragment, clivaEntry());
            RankListFragmentInjector.injectViewModelFactory(stimulateRankListFragment, rankViewModel());
            // The user API is read from the outer core directly, not through userApiProvider.
            RankListFragmentInjector.injectRankListUser(stimulateRankListFragment, Preconditions.checkNotNull(TeachComponentImpl.this.core.getUserApi(), "Cannot return null from a non-@Nullable component method"));
            return stimulateRankListFragment;
        }
    }

    /**
     * Reads getNetworkService on every get(), with no caching; the repositories built on it decide
     * how often it is asked.
     */
    private static class NetworkProvider implements Provider<RetrofitClient> {
        public static ChangeQuickRedirect instance;
        private final BaseComponent baseComponent;

        NetworkProvider(BaseComponent baseComponent2) {
            this.baseComponent = baseComponent2;
        }

        @Override
        public RetrofitClient get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12333);
            if (result.isSupported) {
                return (RetrofitClient) result.result;
            }
            return Preconditions.checkNotNull(this.baseComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getClassroomContext typed as TextureViewPublisher, and feeds only the teacher
     * presenter.
     */
    private static class TeacherRepoProvider implements Provider<TextureViewPublisher> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        TeacherRepoProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public TextureViewPublisher get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12334);
            if (result.isSupported) {
                return (TextureViewPublisher) result.result;
            }
            // The null check runs on each get(), so a context that becomes null later fails at
            // that later call.
            return Preconditions.checkNotNull(this.core.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getBuzzerApi; used only by the vote view model factory.
     */
    private static class BuzzerApiProvider implements Provider<BuzzerManager> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        BuzzerApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public BuzzerManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12335);
            if (result.isSupported) {
                return (BuzzerManager) result.result;
            }
            return Preconditions.checkNotNull(this.core.getBuzzerApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getClassVideoApi as MediaStateSource for the class video view model.
     */
    private static class ClassVideoApiProvider implements Provider<MediaStateSource> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ClassVideoApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public MediaStateSource get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12336);
            if (result.isSupported) {
                return (MediaStateSource) result.result;
            }
            return Preconditions.checkNotNull(this.core.getClassVideoApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getCoursewareApi for the courseware view model.
     */
    private static class CoursewareApiProvider implements Provider<CoursewareApi2> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        CoursewareApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public CoursewareApi2 get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12337);
            if (result.isSupported) {
                return (CoursewareApi2) result.result;
            }
            return Preconditions.checkNotNull(this.core.getCoursewareApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getClassroomManager typed as RoomMessageSender, and feeds the scoped student
     * view model.
     */
    private static class ClassroomProvider implements Provider<RoomMessageSender> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ClassroomProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public RoomMessageSender get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12338);
            if (result.isSupported) {
                return (RoomMessageSender) result.result;
            }
            return Preconditions.checkNotNull(this.core.getClassroomManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getHandUpManager, a different getter from the getHandUpApi call used for fragment
     * injection.
     */
    private static class HandUpApiProvider implements Provider<HandUpController> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        HandUpApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public HandUpController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12339);
            if (result.isSupported) {
                return (HandUpController) result.result;
            }
            return Preconditions.checkNotNull(this.core.getHandUpManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getImApi for the chat and playback view models; imEntry calls the same getter
     * directly.
     */
    private static class ImApiProvider implements Provider<ImManager> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ImApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public ImManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12340);
            if (result.isSupported) {
                return (ImManager) result.result;
            }
            return Preconditions.checkNotNull(this.core.getImApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getMessageManager as MessageBus for the mask and playback view models.
     */
    private static class MessageProvider implements Provider<MessageBus> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        MessageProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public MessageBus get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12341);
            if (result.isSupported) {
                return (MessageBus) result.result;
            }
            return Preconditions.checkNotNull(this.core.getMessageManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getPageApi for the playback view model only.
     */
    private static class PageApiProvider implements Provider<PageDataProvider> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        PageApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public PageDataProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12342);
            if (result.isSupported) {
                return (PageDataProvider) result.result;
            }
            return Preconditions.checkNotNull(this.core.getPageApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getGuidanceApi typed as StimulateListener, shared by the student and playback
     * view models.
     */
    private static class ChatRepoProvider implements Provider<StimulateListener> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ChatRepoProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public StimulateListener get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12343);
            if (result.isSupported) {
                return (StimulateListener) result.result;
            }
            return Preconditions.checkNotNull(this.core.getGuidanceApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getSyncVideoManager for the mask and playback view models.
     */
    private static class ShowMaskProvider implements Provider<SyncVideoManager> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ShowMaskProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public SyncVideoManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12344);
            if (result.isSupported) {
                return (SyncVideoManager) result.result;
            }
            return Preconditions.checkNotNull(this.core.getSyncVideoManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getRoomMode typed as ClassroomType, used only by the courseware view model
     * factory.
     */
    private static class CoreProvider implements Provider<ClassroomType> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        CoreProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public ClassroomType get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12345);
            if (result.isSupported) {
                return (ClassroomType) result.result;
            }
            return Preconditions.checkNotNull(this.core.getRoomMode(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the quiz API to the quiz view model factory.
     */
    private static class QuizApiProvider implements Provider<QuizManager> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        QuizApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public QuizManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12346);
            if (result.isSupported) {
                return (QuizManager) result.result;
            }
            // The explicit cast throws ClassCastException if getQuizApi returns an object that is
            // not a QuizManager; the null check runs before the cast.
            return (QuizManager) Preconditions.checkNotNull(this.core.getQuizApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getRoomRepository as RoomSession2, shared by the teacher presenter, the mask
     * view model and the playback view model.
     */
    private static class RoomProvider implements Provider<RoomSession2> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        RoomProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public RoomSession2 get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12347);
            if (result.isSupported) {
                return (RoomSession2) result.result;
            }
            return Preconditions.checkNotNull(this.core.getRoomRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getLaunchParams typed as RotateStageAware, feeding only the student view model.
     */
    private static class ClassroomInfoProvider implements Provider<RotateStageAware> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        ClassroomInfoProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public RotateStageAware get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12348);
            if (result.isSupported) {
                return (RotateStageAware) result.result;
            }
            return Preconditions.checkNotNull(this.core.getLaunchParams(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getStimulateApi to both receive view model factories.
     */
    private static class StimulateApiProvider implements Provider<StimulateChannel> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        StimulateApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public StimulateChannel get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12349);
            if (result.isSupported) {
                return (StimulateChannel) result.result;
            }
            return Preconditions.checkNotNull(this.core.getStimulateApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns core.getInjectionParams typed as RoomSettingsProvider, used only by the teacher
     * presenter.
     */
    private static class RoomStateProvider implements Provider<RoomSettingsProvider> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        RoomStateProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public RoomSettingsProvider get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12350);
            if (result.isSupported) {
                return (RoomSettingsProvider) result.result;
            }
            return Preconditions.checkNotNull(this.core.getInjectionParams(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getUserApi. It is the most widely shared provider, used by the student, settings,
     * playback and rank list view models.
     */
    private static class UserApiProvider implements Provider<UserStateController> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        UserApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public UserStateController get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12351);
            if (result.isSupported) {
                return (UserStateController) result.result;
            }
            return Preconditions.checkNotNull(this.core.getUserApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Forwards getVoteApi as VoteActions for the vote view model.
     */
    private static class VoteApiProvider implements Provider<VoteActions> {
        public static ChangeQuickRedirect instance;
        private final ClassroomLiveComponent core;

        VoteApiProvider(ClassroomLiveComponent classroomLiveComponent) {
            this.core = classroomLiveComponent;
        }

        @Override
        public VoteActions get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, instance, false, 12352);
            if (result.isSupported) {
                return (VoteActions) result.result;
            }
            return Preconditions.checkNotNull(this.core.getVoteApi(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
