/*
 * Builds the dependency graph for the student live classroom screens and injects a set of
 * fragments and one feedback dialog from it. A builder collects a base component, a classroom
 * component and user and room id strings, then the constructor runs initialize, which wires
 * Provider fields that either read services from the parent components on demand or create view
 * models through factories. Each public entry method passes its fragment to a private inject
 * method that sets members through the matching injector, using view model factories, the scoped
 * event sink, freshly built adapters and toast helpers. A nested builder and subcomponent serve
 * the rank list fragment and reuse this component's providers. Most methods first call PatchProxy
 * and, when its result reports support, return that result instead of running their own body.
 */
package com.edu.classroom.teach.di;

import com.android.clivia.DefaultPairProvider;
import com.android.clivia.DiffItemAdapter;
import com.android.clivia.ViewHolderFactory;
import com.android.clivia.ViewHolderFactoryMap;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.RoomSettingsProvider;
import com.edu.classroom.RotateStageAware;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.award.RemoteAwardRankSource;
import com.edu.classroom.award.RemoteAwardRankSourceFactory;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactories;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.classvideo.api.MediaStateSource;
import com.edu.classroom.classvideo.ui.ClassVideoFragment;
import com.edu.classroom.classvideo.ui.ClassVideoFragmentInjector;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModel;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModelFactory;
import com.edu.classroom.core.ClassroomComponent3;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareFragmentMembersInjector;
import com.edu.classroom.courseware.ui.inject.CourseWareFragmentInjector;
import com.edu.classroom.courseware.ui.CourseWareViewModel;
import com.edu.classroom.courseware.ui.CourseWareViewModelFactory;
import com.edu.classroom.feedback.ui.AbsFeedbackDialog;
import com.edu.classroom.feedback.ui.AbsFeedbackDialogInjector;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.im.ui.chat.ChatPresenterFactory;
import com.edu.classroom.im.ui.chat.StudentChatViewModel;
import com.edu.classroom.im.ui.listener.ChatStateFactory;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.im.ui.view.StudentChatFragmentMembersInjector;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.quiz.api.QuizViewModel;
import com.edu.classroom.quiz.ui.QuizFragment;
import com.edu.classroom.quiz.ui.QuizFragmentInjector;
import com.edu.classroom.quiz.ui.QuizPresenterFactory;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.signin.di.CounterPairFactory;
import com.edu.classroom.signin.di.CounterPairProvider;
import com.edu.classroom.signin.store.SignStateStore;
import com.edu.classroom.signin.ui.SignInFragmentInjector;
import com.edu.classroom.signin.ui.StudentLiveSignInFragment;
import com.edu.classroom.signin.viewmodel.PresenterFactory;
import com.edu.classroom.signin.viewmodel.SignInViewModel;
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
import com.edu.classroom.teach.StudentLiveFragment;
import com.edu.classroom.teach.StudentLiveFragmentInjector;
import com.edu.classroom.teach.component.mask.BaseMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.LiveMaskFragment;
import com.edu.classroom.teach.component.mask.LiveMaskFragmentInjector;
import com.edu.classroom.teach.component.mask.MaskControllerFactory;
import com.edu.classroom.teach.component.mask.StudentStatusAccountManager;
import com.edu.classroom.teach.component.mask.viewmodel.LiveMaskViewModel;
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModelFactory;
import com.edu.classroom.teach.component.settings.SettingsFragment;
import com.edu.classroom.teach.component.settings.SettingsFragmentMembersInjector;
import com.edu.classroom.teach.component.settings.SettingsPresenterFactory;
import com.edu.classroom.teach.component.settings.SettingsViewModel;
import com.edu.classroom.teach.state.TeachStateFactory;
import com.edu.classroom.teach.toast.ClassroomToastImpl;
import com.edu.classroom.teach.viewmodel.StudentLiveViewModel;
import com.edu.classroom.teach.viewmodel.StudentLiveViewModelFactory;
import com.edu.classroom.teacher.TeacherPresenter;
import com.edu.classroom.teacher.TeacherPresenterFactory;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.TeacherRtcFragmentMembersInjector;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.edu.classroom.tools.handup.controller.HandUpController;
import com.edu.classroom.tools.handup.ui.HandUpViewModel;
import com.edu.classroom.tools.handup.ui.HandUpViewModelFactory;
import com.edu.classroom.tools.handup.ui.HandsUpFragment;
import com.edu.classroom.tools.handup.ui.HandsUpFragmentInjector;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.vote.presenter.VoteActions;
import com.edu.classroom.vote.ui.BaseVoteFragmentInjector;
import com.edu.classroom.vote.ui.LiveVoteFragment;
import com.edu.classroom.vote.ui.LiveVoteFragmentInjector;
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModel;
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModelFactory;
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
 * Dagger component that wires the fragments of the student live classroom.
 */
public final class StudentLiveComponentImpl implements StudentLiveComponent {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class's own methods; when the
     * returned result reports isSupported, the method returns that result, or simply returns if it
     * is void, and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Buzzer provider, shared by the vote view model factory and the live view model factory.
     */
    private Provider<BuzzerManager> buzzerApi;
    /**
     * Parent classroom component, read directly by the inject methods and the pair builders; the
     * small provider classes wrap this same object to give lazy access from factories.
     */
    private final ClassroomComponent3 coreComponent;
    private Provider<MediaStateSource> classVideoApi;
    private Provider<ClassVideoViewModel> classVideoViewModelFactory;
    private Provider<TextureViewPublisher> classroomConfig;
    private Provider<RoomSettingsProvider> classroomInfo;
    private Provider<RoomMessageSender> classroomRepo;
    /**
     * Base component, read directly only for the image cache config handed to the mask and live
     * fragments; the network provider receives it through the initialize parameter.
     */
    private final BaseComponent component;
    private Provider<ClassroomType> coreApi;
    private Provider<CoursewareApi2> coursewareApi;
    private Provider<CourseWareViewModel> coursewareViewModelFactory;
    private Provider<DarkStatusSource> darkModeApi;
    /**
     * Scoped with DoubleCheck.provider, so the first get() creates one EventSink for this
     * component and every later get() returns that same object; several inject methods call get()
     * directly and two view model factories take the provider.
     */
    private Provider<EventSink> eventSink;
    private Provider<HandUpController> handUpApi;
    private Provider<HandUpViewModel> handUpViewModelFactory;
    private Provider<ImManager> imApi;
    private Provider<StudentChatViewModel> imViewModelFactory;
    private Provider<LiveMaskViewModel> maskViewModelFactory;
    private Provider<MessageBus> messageApi;
    private Provider<RetrofitClient> networkApi;
    private Provider<PageDataProvider> pageApi;
    private Provider<QuizViewModel> quizApi;
    private Provider<com.edu.classroom.quiz.ui.QuizViewModel> quizViewModelFactory;
    /**
     * Read only by the rank list subcomponent, which passes it to RankViewModelFactory; initialize
     * assigns it last, and no subcomponent can exist before the constructor has finished.
     */
    private Provider<RemoteAwardRankSource> remoteAwardRankSource;
    /**
     * Provider of the StimulateChannel from the classroom component, shared by the receive-self
     * and receive-others data factories.
     */
    private Provider<StimulateChannel> rankListComponentBuilder;
    /**
     * Built by ReceiveSelfDataFactory; it backs the view model factory given to the receive-self
     * fragment.
     */
    private Provider<ReceiveSelfViewModel> rankListStore;
    /**
     * Built by ReceiveOthersDataFactory; it backs the view model factory given to the
     * receive-others fragment.
     */
    private Provider<ReceiveOthersViewModel> receiveSelfStore;
    /**
     * Constant provider of the room id from the builder; only the live view model factory consumes
     * it.
     */
    private Provider<String> roomIdProvider;
    private Provider<RoomSession2> roomStore;
    private Provider<StimulateListener> rubbishApi;
    private Provider<SettingsViewModel> settingsPresenter;
    private Provider<SignStateStore> signInApi;
    private Provider<SignInViewModel> signInStore;
    private Provider<RotateStageAware> rotateStage;
    private Provider<StudentStatusAccountManager> state;
    /**
     * Scoped with DoubleCheck.provider, so one StudentViewModel exists per component; the students
     * list and on-screen fragments both reach it through studentViewModel() and therefore share
     * that instance.
     */
    private Provider<StudentViewModel> studentStore;
    private Provider<StudentLiveViewModel> studentLiveViewModelProvider;
    private Provider<TeacherPresenter> teacherViewModelFactory;
    /**
     * Raw user id string from the builder, passed as a plain value into the class video and quiz
     * fragments; userIdProvider wraps the same string for the factories.
     */
    private final String userId;
    private Provider<UserStateController> userApi;
    /**
     * Constant provider around the user id, consumed by the courseware, hand-up, settings and
     * sign-in factories and by the rank view model factory in the subcomponent.
     */
    private Provider<String> userIdProvider;
    private Provider<VoteActions> voteApi;
    private Provider<VoteSyncViewModel> voteViewModelFactory;

    /**
     * Private so that instances come only from the builder, whose build has already checked that
     * all four arguments are set. The three fields are stored before initialize runs, but
     * initialize reads only its parameters, not these fields.
     */
    private StudentLiveComponentImpl(BaseComponent baseComponent, ClassroomComponent3 classroomComponent, String userId, String roomId) {
        this.coreComponent = classroomComponent;
        this.userId = userId;
        this.component = baseComponent;
        initialize(baseComponent, classroomComponent, userId, roomId);
    }

    /**
     * Static entry point, so PatchProxy receives null as its target; otherwise it returns a new
     * builder on each call, and the caller must set all four inputs before build succeeds.
     */
    public static StudentLiveComponent.StudentLiveComponentBuilder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12171);
        if (result.isSupported) {
            return (StudentLiveComponent.StudentLiveComponentBuilder) result.result;
        }
        return new StudentLiveComponentBuilderImpl();
    }

    /**
     * Wraps the unscoped teacher presenter provider in DoubleCheck.lazy, so the Lazy held by the
     * returned factory fetches from the provider at most once; each call of this method builds a
     * new Lazy and so can lead to a separate presenter.
     */
    private ViewModelFactory<TeacherPresenter> teacherViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12172);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.teacherViewModelFactory));
    }

    /**
     * Reads the user API from the classroom component on every call and turns it into one view
     * type and view holder factory pair for the adapter map; a null user API throws
     * NullPointerException with the fixed message.
     */
    private Pair<Integer, ViewHolderFactory> stimulatePair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12173);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return UserPairProvider.providePair(Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same pattern as stimulatePair but with the IM API; since it is called for every adapter
     * built, the classroom component is asked for the IM API each time.
     */
    private Pair<Integer, ViewHolderFactory> imPair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12174);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return ChatStateFactory.provideChatState(Preconditions.checkNotNull(this.coreComponent.getImApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Gathers six pairs into a set; the 6 only presizes the builder to match the six add calls.
     * Equal pairs collapse, so if two providers returned equal pairs the set would hold five
     * elements. The stimulate and chat pairs are rebuilt on every call, so no set is reused.
     */
    private Set<Pair<Integer, ViewHolderFactory>> buildRankSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12175);
        if (result.isSupported) {
            return (Set) result.result;
        }
        return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(6).add(stimulatePair()).add(DefaultPairProvider.providePair()).add(imPair()).add(CounterPairFactory.provideCounterPair()).add(CounterPairProvider.provideCounterPair()).add(PairProvider.createPair()).build();
    }

    /**
     * Turns the freshly built pair set into the Integer-keyed map of view holder factories that
     * the DiffItemAdapter constructor takes.
     */
    private Map<Integer, ViewHolderFactory> buildRankMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12176);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return ViewHolderFactoryMap.fromPairs(buildRankSet());
    }

    /**
     * Nothing is cached: each call builds a new set, map and DiffItemAdapter, so every fragment
     * that receives one owns its own adapter. The sign-in fragment, which gets two, holds two
     * independent adapters.
     */
    private DiffItemAdapter rankManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12177);
        if (result.isSupported) {
            return (DiffItemAdapter) result.result;
        }
        return new DiffItemAdapter(buildRankMap());
    }

    /**
     * Its Lazy sits over the scoped studentStore, and DoubleCheck.lazy reuses a provider that is
     * already a DoubleCheck, so factories from repeated calls still yield the one StudentViewModel
     * of this component.
     */
    private ViewModelFactory<StudentViewModel> studentViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12178);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.studentStore));
    }

    /**
     * New Lazy over the unscoped courseware factory provider on each call, so each courseware
     * fragment injection gets a factory with its own lazily created view model.
     */
    private ViewModelFactory<CourseWareViewModel> courseWareViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12179);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.coursewareViewModelFactory));
    }

    /**
     * New Lazy over the hand-up view model provider, which combines the user id with the hand-up
     * controller provider.
     */
    private ViewModelFactory<HandUpViewModel> handUpViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12180);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.handUpViewModelFactory));
    }

    /**
     * New Lazy over the chat presenter provider built from the IM API provider and the scoped
     * event sink.
     */
    private ViewModelFactory<StudentChatViewModel> imViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12181);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.imViewModelFactory));
    }

    /**
     * New Lazy over the class video view model provider, whose only input is the MediaStateSource
     * provider.
     */
    private ViewModelFactory<ClassVideoViewModel> classVideoViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12182);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.classVideoViewModelFactory));
    }

    /**
     * Produces the UI quiz view model, the fully qualified type, not the api QuizViewModel that
     * QuizApiProvider supplies as its input.
     */
    private ViewModelFactory<com.edu.classroom.quiz.ui.QuizViewModel> quizViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12183);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.quizViewModelFactory));
    }

    /**
     * Backed by the ReceiveSelfDataFactory provider held in rankListStore.
     */
    private ViewModelFactory<ReceiveSelfViewModel> stimulateReceiveSelfViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12184);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.rankListStore));
    }

    /**
     * Backed by the ReceiveOthersDataFactory provider held in receiveSelfStore.
     */
    private ViewModelFactory<ReceiveOthersViewModel> stimulateReceiveOthersViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12185);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.receiveSelfStore));
    }

    /**
     * New Lazy over the settings presenter provider, built from the user id and user API
     * providers.
     */
    private ViewModelFactory<SettingsViewModel> settingsViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12186);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.settingsPresenter));
    }

    /**
     * New Lazy over the sign-in provider, built from the room, sign-in API and user id providers.
     */
    private ViewModelFactory<SignInViewModel> signInViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12187);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.signInStore));
    }

    /**
     * New Lazy over the mask view model provider, built from the message bus, mask controller and
     * room providers.
     */
    private ViewModelFactory<LiveMaskViewModel> maskViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12188);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.maskViewModelFactory));
    }

    /**
     * New Lazy over the vote sync view model provider, built from the vote and buzzer providers.
     */
    private ViewModelFactory<VoteSyncViewModel> voteViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12189);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.voteViewModelFactory));
    }

    /**
     * New Lazy over the live view model provider, which depends on eight providers assigned in
     * initialize.
     */
    private ViewModelFactory<StudentLiveViewModel> studentLiveViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12190);
        if (result.isSupported) {
            return (ViewModelFactory) result.result;
        }
        return ViewModelFactories.create(DoubleCheck.lazy(this.studentLiveViewModelProvider));
    }

    /**
     * Assigns every Provider field. Order matters because each factory create call receives the
     * current field values, so a provider must be assigned above any line that passes it on; had
     * the userApi line come after studentStore, the student presenter factory would receive null.
     * No getter on either parent component runs here, so a missing service shows up as a
     * NullPointerException on first get(), not at build time. If PatchProxy reports support, the
     * method returns early and all these fields stay null.
     */
    private void initialize(BaseComponent baseComponent, ClassroomComponent3 classroomComponent, String userId, String roomId) {
        if (PatchProxy.proxy(new Object[]{baseComponent, classroomComponent, userId, roomId}, this, changeQuickRedirect, false, 12191).isSupported) {
            return;
        }
        // Room, settings and context providers come first because the teacher presenter factory
        // right after them takes all three.
        this.roomStore = new RoomProvider(classroomComponent);
        this.classroomInfo = new ClassroomInfoProvider(classroomComponent);
        this.classroomConfig = new ClassroomConfigProvider(classroomComponent);
        this.teacherViewModelFactory = TeacherPresenterFactory.create(this.roomStore, this.classroomInfo, this.classroomConfig);
        // Launch params, guidance API, classroom manager and user API providers must exist before
        // the scoped student presenter that combines them with the context provider.
        this.rotateStage = new TeachStoreProvider(classroomComponent);
        this.rubbishApi = new RoomInfoApiProvider(classroomComponent);
        this.classroomRepo = new ClassroomProvider(classroomComponent);
        this.userApi = new UserApiProvider(classroomComponent);
        this.studentStore = DoubleCheck.provider(StudentPresenterFactory.create(this.rotateStage, this.rubbishApi, this.classroomConfig, this.classroomRepo, this.userApi));
        // The builder already rejected a null id, so this constant provider always has a value;
        // the courseware, hand-up, settings and sign-in factories share it.
        this.userIdProvider = InstanceFactory.create(userId);
        this.coreApi = new CoreApiProvider(classroomComponent);
        this.coursewareApi = new CoursewareApiProvider(classroomComponent);
        this.coursewareViewModelFactory = CourseWareViewModelFactory.create(this.userIdProvider, this.coreApi, this.coursewareApi);
        this.handUpApi = new HandUpApiProvider(classroomComponent);
        this.handUpViewModelFactory = HandUpViewModelFactory.create(this.userIdProvider, this.handUpApi);
        // The TeachStateFactory instance is cast to a raw Provider and scoped, giving one
        // EventSink per component; it must be assigned before the chat factory and the live view
        // model factory that take it.
        this.eventSink = DoubleCheck.provider((Provider) TeachStateFactory.getInstance());
        this.imApi = new ImApiProvider(classroomComponent);
        this.imViewModelFactory = ChatPresenterFactory.create(this.imApi, this.eventSink);
        this.classVideoApi = new ClassVideoApiProvider(classroomComponent);
        this.classVideoViewModelFactory = ClassVideoViewModelFactory.create(this.classVideoApi);
        this.quizApi = new QuizApiProvider(classroomComponent);
        this.quizViewModelFactory = QuizPresenterFactory.create(this.quizApi);
        // One StimulateChannel provider serves both receive-data factories on the next two lines.
        this.rankListComponentBuilder = new StimulateApiProvider(classroomComponent);
        this.rankListStore = ReceiveSelfDataFactory.create(this.rankListComponentBuilder);
        this.receiveSelfStore = ReceiveOthersDataFactory.create(this.rankListComponentBuilder);
        // Reuses the user API provider from above; the user API has several consumers, so its
        // position near the top of this method matters.
        this.settingsPresenter = SettingsPresenterFactory.create(this.userIdProvider, this.userApi);
        this.signInApi = new SignInApiProvider(classroomComponent);
        // The room provider assigned at the start is reused here, in the mask factory and in the
        // live view model factory.
        this.signInStore = PresenterFactory.create(this.roomStore, this.signInApi, this.userIdProvider);
        this.messageApi = new MessageApiProvider(classroomComponent);
        // The mask controller provider is passed to the mask factory through a raw Provider cast,
        // together with the message bus and room providers.
        this.state = MaskControllerFactory.create(this.userApi);
        this.maskViewModelFactory = MaskViewModelFactory.create(this.messageApi, (Provider) this.state, this.roomStore);
        this.voteApi = new VoteApiProvider(classroomComponent);
        // The buzzer provider must exist before both the vote factory next to it and the live view
        // model factory further down.
        this.buzzerApi = new BuzzerApiProvider(classroomComponent);
        this.voteViewModelFactory = VoteSyncViewModelFactory.create(this.voteApi, this.buzzerApi);
        this.pageApi = new PageApiProvider(classroomComponent);
        this.darkModeApi = new DarkModeApiProvider(classroomComponent);
        this.roomIdProvider = InstanceFactory.create(roomId);
        // Reuses room, IM, page, dark mode, buzzer, event sink, room id and message providers, so
        // this line has to stay below all eight assignments.
        this.studentLiveViewModelProvider = StudentLiveViewModelFactory.create(this.roomStore, this.imApi, this.pageApi, this.darkModeApi, this.buzzerApi, this.eventSink, this.roomIdProvider, this.messageApi);
        // The only provider that reads the base component; the award rank source built from it is
        // used only by the rank list subcomponent.
        this.networkApi = new NetworkApiProvider(baseComponent);
        this.remoteAwardRankSource = RemoteAwardRankSourceFactory.create(this.networkApi);
    }

    /**
     * Each entry point below passes its fragment or dialog to the private inject method for that
     * type and discards the returned reference, unless PatchProxy reports support first.
     */
    @Override
    public void bindFragment(TeacherRtcFragment teacherRtcFragment) {
        if (PatchProxy.proxy(new Object[]{teacherRtcFragment}, this, changeQuickRedirect, false, 12192).isSupported) {
            return;
        }
        injectTeacherRtcFragment(teacherRtcFragment);
    }

    /**
     * Overload for the students list; the on-screen overload that follows shares the same scoped
     * student view model.
     */
    @Override
    public void attachTo(StudentsFragment studentsFragment) {
        if (PatchProxy.proxy(new Object[]{studentsFragment}, this, changeQuickRedirect, false, 12193).isSupported) {
            return;
        }
        injectStudentsFragment(studentsFragment);
    }

    @Override
    public void attachTo(StudentOnScreenFragment studentOnScreenFragment) {
        if (PatchProxy.proxy(new Object[]{studentOnScreenFragment}, this, changeQuickRedirect, false, 12194).isSupported) {
            return;
        }
        injectStudentOnScreenFragment(studentOnScreenFragment);
    }

    /**
     * Courseware entry; the private method injects the view model factory first, then the two
     * classroom handlers.
     */
    @Override
    public void inject(CourseWareFragment courseWareFragment) {
        if (PatchProxy.proxy(new Object[]{courseWareFragment}, this, changeQuickRedirect, false, 12195).isSupported) {
            return;
        }
        injectCourseWareFragment(courseWareFragment);
    }

    @Override
    public void inject(HandsUpFragment handsUpFragment) {
        if (PatchProxy.proxy(new Object[]{handsUpFragment}, this, changeQuickRedirect, false, 12196).isSupported) {
            return;
        }
        injectHandsUpFragment(handsUpFragment);
    }

    @Override
    public void bind(StudentChatFragment studentChatFragment) {
        if (PatchProxy.proxy(new Object[]{studentChatFragment}, this, changeQuickRedirect, false, 12197).isSupported) {
            return;
        }
        injectStudentChatFragment(studentChatFragment);
    }

    @Override
    public void inject(ClassVideoFragment classVideoFragment) {
        if (PatchProxy.proxy(new Object[]{classVideoFragment}, this, changeQuickRedirect, false, 12198).isSupported) {
            return;
        }
        injectClassVideoFragment(classVideoFragment);
    }

    @Override
    public void inject(QuizFragment quizFragment) {
        if (PatchProxy.proxy(new Object[]{quizFragment}, this, changeQuickRedirect, false, 12199).isSupported) {
            return;
        }
        injectQuizFragment(quizFragment);
    }

    /**
     * Returns a new inner builder on each call; because the builder is an inner class, the
     * subcomponent it builds reads this component's providers and pair methods.
     */
    @Override
    public RankListSubcomponent.RankListSubcomponentBuilder getRankListBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12200);
        if (result.isSupported) {
            return (RankListSubcomponent.RankListSubcomponentBuilder) result.result;
        }
        return new StimulateRankListComponentBuilderImpl();
    }

    @Override
    public void inject(StimulateReceiveSelfFragment stimulateReceiveSelfFragment) {
        if (PatchProxy.proxy(new Object[]{stimulateReceiveSelfFragment}, this, changeQuickRedirect, false, 12201).isSupported) {
            return;
        }
        injectStimulateReceiveSelfFragment(stimulateReceiveSelfFragment);
    }

    @Override
    public void inject(StimulateReceiveOthersFragment stimulateReceiveOthersFragment) {
        if (PatchProxy.proxy(new Object[]{stimulateReceiveOthersFragment}, this, changeQuickRedirect, false, 12202).isSupported) {
            return;
        }
        injectStimulateReceiveOthersFragment(stimulateReceiveOthersFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        if (PatchProxy.proxy(new Object[]{settingsFragment}, this, changeQuickRedirect, false, 12203).isSupported) {
            return;
        }
        injectSettingsFragment(settingsFragment);
    }

    /**
     * Rank fragment entry; the only member it gets is the scoped event sink.
     */
    @Override
    public void injectRankFragment(StimulateRankFragment stimulateRankFragment) {
        if (PatchProxy.proxy(new Object[]{stimulateRankFragment}, this, changeQuickRedirect, false, 12204).isSupported) {
            return;
        }
        injectStimulateRankFragment(stimulateRankFragment);
    }

    @Override
    public void inject(StudentLiveSignInFragment studentLiveSignInFragment) {
        if (PatchProxy.proxy(new Object[]{studentLiveSignInFragment}, this, changeQuickRedirect, false, 12205).isSupported) {
            return;
        }
        injectStudentLiveSignInFragment(studentLiveSignInFragment);
    }

    /**
     * Mask entry; injection goes through the base mask injector before the live mask injector.
     */
    @Override
    public void onLiveMask(LiveMaskFragment liveMaskFragment) {
        if (PatchProxy.proxy(new Object[]{liveMaskFragment}, this, changeQuickRedirect, false, 12206).isSupported) {
            return;
        }
        injectLiveMaskFragment(liveMaskFragment);
    }

    @Override
    public void bind(LiveVoteFragment liveVoteFragment) {
        if (PatchProxy.proxy(new Object[]{liveVoteFragment}, this, changeQuickRedirect, false, 12207).isSupported) {
            return;
        }
        injectLiveVoteFragment(liveVoteFragment);
    }

    /**
     * The only non-fragment target; it receives just the feedback API.
     */
    @Override
    public void onDialogShown(AbsFeedbackDialog absFeedbackDialog) {
        if (PatchProxy.proxy(new Object[]{absFeedbackDialog}, this, changeQuickRedirect, false, 12208).isSupported) {
            return;
        }
        injectAbsFeedbackDialog(absFeedbackDialog);
    }

    @Override
    public void inject(StudentLiveFragment studentLiveFragment) {
        if (PatchProxy.proxy(new Object[]{studentLiveFragment}, this, changeQuickRedirect, false, 12209).isSupported) {
            return;
        }
        injectStudentLiveFragment(studentLiveFragment);
    }

    /**
     * Sets the user API, checked for null, then a teacher view model factory; if the user API is
     * null, the exception is thrown before the factory is set.
     */
    private TeacherRtcFragment injectTeacherRtcFragment(TeacherRtcFragment teacherRtcFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{teacherRtcFragment}, this, changeQuickRedirect, false, 12210);
        if (result.isSupported) {
            return (TeacherRtcFragment) result.result;
        }
        TeacherRtcFragmentMembersInjector.injectUser(teacherRtcFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        TeacherRtcFragmentMembersInjector.injectViewModelFactory(teacherRtcFragment, teacherViewModel());
        return teacherRtcFragment;
    }

    /**
     * Sets seven members: client type, room repository, a fresh adapter, classroom manager, board
     * manager, user API and the shared student view model factory. Each parent getter is checked
     * at injection time, so a null from any one throws NullPointerException and leaves the members
     * set before it in place.
     */
    private StudentsFragment injectStudentsFragment(StudentsFragment studentsFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentsFragment}, this, changeQuickRedirect, false, 12211);
        if (result.isSupported) {
            return (StudentsFragment) result.result;
        }
        StudentsFragmentInjector.injectClientType(studentsFragment, Preconditions.checkNotNull(this.coreComponent.getClientType(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectRoomManager(studentsFragment, Preconditions.checkNotNull(this.coreComponent.getRoomRepository(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectCliviaClient(studentsFragment, rankManager());
        StudentsFragmentInjector.injectConfig(studentsFragment, Preconditions.checkNotNull(this.coreComponent.getClassroomManager(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectBoardDelegate(studentsFragment, Preconditions.checkNotNull(this.coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectUserState(studentsFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        StudentsFragmentInjector.injectViewModelFactory(studentsFragment, studentViewModel());
        return studentsFragment;
    }

    /**
     * Gets the same scoped student view model as the students list fragment, plus the user API and
     * board manager checked for null.
     */
    private StudentOnScreenFragment injectStudentOnScreenFragment(StudentOnScreenFragment studentOnScreenFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentOnScreenFragment}, this, changeQuickRedirect, false, 12212);
        if (result.isSupported) {
            return (StudentOnScreenFragment) result.result;
        }
        OnScreenFragmentInjector.injectOnScreenViewModel(studentOnScreenFragment, studentViewModel());
        OnScreenFragmentInjector.injectOnScreenUser(studentOnScreenFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        OnScreenFragmentInjector.injectOnScreenBoard(studentOnScreenFragment, Preconditions.checkNotNull(this.coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        return studentOnScreenFragment;
    }

    /**
     * Room mode serves as the core handler and the guidance API as the play status handler, both
     * checked for null after the view model factory is set.
     */
    private CourseWareFragment injectCourseWareFragment(CourseWareFragment courseWareFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseWareFragment}, this, changeQuickRedirect, false, 12213);
        if (result.isSupported) {
            return (CourseWareFragment) result.result;
        }
        CourseWareFragmentMembersInjector.injectViewModelFactory(courseWareFragment, courseWareViewModel());
        CourseWareFragmentMembersInjector.injectCoreHandler(courseWareFragment, Preconditions.checkNotNull(this.coreComponent.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        CourseWareFragmentMembersInjector.injectPlayStatusHandler(courseWareFragment, Preconditions.checkNotNull(this.coreComponent.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        return courseWareFragment;
    }

    /**
     * Calling get() on the scoped event sink here creates it on first use and returns the same
     * instance to every later injection in this component.
     */
    private HandsUpFragment injectHandsUpFragment(HandsUpFragment handsUpFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handsUpFragment}, this, changeQuickRedirect, false, 12214);
        if (result.isSupported) {
            return (HandsUpFragment) result.result;
        }
        HandsUpFragmentInjector.injectViewModelFactory(handsUpFragment, handUpViewModel());
        HandsUpFragmentInjector.injectApi(handsUpFragment, Preconditions.checkNotNull(this.coreComponent.getHandUpApi(), "Cannot return null from a non-@Nullable component method"));
        HandsUpFragmentInjector.injectBus(handsUpFragment, this.eventSink.get());
        return handsUpFragment;
    }

    /**
     * Each injection builds its own adapter and its own toast helper; the logger is the
     * component's single event sink.
     */
    private StudentChatFragment injectStudentChatFragment(StudentChatFragment studentChatFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentChatFragment}, this, changeQuickRedirect, false, 12215);
        if (result.isSupported) {
            return (StudentChatFragment) result.result;
        }
        StudentChatFragmentMembersInjector.injectAdapter(studentChatFragment, rankManager());
        StudentChatFragmentMembersInjector.injectViewModelFactory(studentChatFragment, imViewModel());
        StudentChatFragmentMembersInjector.injectUiHelper(studentChatFragment, new ClassroomToastImpl());
        StudentChatFragmentMembersInjector.injectLogger(studentChatFragment, this.eventSink.get());
        return studentChatFragment;
    }

    /**
     * Sets the class video view model factory, the guidance API, the builder's userId string as a
     * plain value, and the room mode.
     */
    private ClassVideoFragment injectClassVideoFragment(ClassVideoFragment classVideoFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classVideoFragment}, this, changeQuickRedirect, false, 12216);
        if (result.isSupported) {
            return (ClassVideoFragment) result.result;
        }
        ClassVideoFragmentInjector.injectViewModelFactory(classVideoFragment, classVideoViewModel());
        ClassVideoFragmentInjector.injectPlayStatusHandler(classVideoFragment, Preconditions.checkNotNull(this.coreComponent.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        ClassVideoFragmentInjector.injectRoomId(classVideoFragment, this.userId);
        ClassVideoFragmentInjector.injectScene(classVideoFragment, Preconditions.checkNotNull(this.coreComponent.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        return classVideoFragment;
    }

    /**
     * Besides the quiz factory it sets the userId string, the event sink, a new toast helper, the
     * room mode and the stimulate API, in that order.
     */
    private QuizFragment injectQuizFragment(QuizFragment quizFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{quizFragment}, this, changeQuickRedirect, false, 12217);
        if (result.isSupported) {
            return (QuizFragment) result.result;
        }
        QuizFragmentInjector.injectViewModelFactory(quizFragment, quizViewModel());
        QuizFragmentInjector.injectQuizId(quizFragment, this.userId);
        QuizFragmentInjector.injectBaseDependency(quizFragment, this.eventSink.get());
        QuizFragmentInjector.injectBaseViewModel(quizFragment, new ClassroomToastImpl());
        QuizFragmentInjector.injectCoreDependency(quizFragment, Preconditions.checkNotNull(this.coreComponent.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        QuizFragmentInjector.injectStimulateChannel(quizFragment, Preconditions.checkNotNull(this.coreComponent.getStimulateApi(), "Cannot return null from a non-@Nullable component method"));
        return quizFragment;
    }

    /**
     * The shared ReceiveFragmentInjector first sets the guidance API member common to both receive
     * fragments, then the self-specific injector adds its view model factory.
     */
    private StimulateReceiveSelfFragment injectStimulateReceiveSelfFragment(StimulateReceiveSelfFragment stimulateReceiveSelfFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateReceiveSelfFragment}, this, changeQuickRedirect, false, 12218);
        if (result.isSupported) {
            return (StimulateReceiveSelfFragment) result.result;
        }
        ReceiveFragmentInjector.injectReceiveFragment(stimulateReceiveSelfFragment, Preconditions.checkNotNull(this.coreComponent.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        ReceiveSelfFragmentInjector.injectReceiveSelfViewModel(stimulateReceiveSelfFragment, stimulateReceiveSelfViewModel());
        return stimulateReceiveSelfFragment;
    }

    /**
     * Same shared first step as the receive-self method, followed by the receive-others factory
     * and the user API.
     */
    private StimulateReceiveOthersFragment injectStimulateReceiveOthersFragment(StimulateReceiveOthersFragment stimulateReceiveOthersFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateReceiveOthersFragment}, this, changeQuickRedirect, false, 12219);
        if (result.isSupported) {
            return (StimulateReceiveOthersFragment) result.result;
        }
        ReceiveFragmentInjector.injectReceiveFragment(stimulateReceiveOthersFragment, Preconditions.checkNotNull(this.coreComponent.getGuidanceApi(), "Cannot return null from a non-@Nullable component method"));
        ReceiveOthersFragmentInjector.injectViewModelFactory(stimulateReceiveOthersFragment, stimulateReceiveOthersViewModel());
        ReceiveOthersFragmentInjector.injectReceiveOthersUser(stimulateReceiveOthersFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        return stimulateReceiveOthersFragment;
    }

    /**
     * The RTC, user and room-mode services come from the classroom component, the base service is
     * the event sink, and the view model factory is set last.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment settingsFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{settingsFragment}, this, changeQuickRedirect, false, 12220);
        if (result.isSupported) {
            return (SettingsFragment) result.result;
        }
        SettingsFragmentMembersInjector.injectRtcManager(settingsFragment, Preconditions.checkNotNull(this.coreComponent.getRtcApi(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembersInjector.injectUserService(settingsFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembersInjector.injectCoreService(settingsFragment, Preconditions.checkNotNull(this.coreComponent.getRoomMode(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembersInjector.injectBaseService(settingsFragment, this.eventSink.get());
        SettingsFragmentMembersInjector.injectViewModelFactory(settingsFragment, settingsViewModel());
        return settingsFragment;
    }

    private StimulateRankFragment injectStimulateRankFragment(StimulateRankFragment stimulateRankFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankFragment}, this, changeQuickRedirect, false, 12221);
        if (result.isSupported) {
            return (StimulateRankFragment) result.result;
        }
        RankFragmentInjector.injectRankFragment(stimulateRankFragment, this.eventSink.get());
        return stimulateRankFragment;
    }

    /**
     * rankManager() runs twice here, so the service and router members receive two distinct
     * adapters, each with its own map; the navigator is a new toast helper.
     */
    private StudentLiveSignInFragment injectStudentLiveSignInFragment(StudentLiveSignInFragment studentLiveSignInFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentLiveSignInFragment}, this, changeQuickRedirect, false, 12222);
        if (result.isSupported) {
            return (StudentLiveSignInFragment) result.result;
        }
        SignInFragmentInjector.injectViewModel(studentLiveSignInFragment, signInViewModel());
        SignInFragmentInjector.injectService(studentLiveSignInFragment, rankManager());
        SignInFragmentInjector.injectRouter(studentLiveSignInFragment, rankManager());
        SignInFragmentInjector.injectNavigator(studentLiveSignInFragment, new ClassroomToastImpl());
        return studentLiveSignInFragment;
    }

    /**
     * The base mask injector sets the logger first; the live injector then adds the view model
     * factory and the image cache config taken from the base component.
     */
    private LiveMaskFragment injectLiveMaskFragment(LiveMaskFragment liveMaskFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveMaskFragment}, this, changeQuickRedirect, false, 12223);
        if (result.isSupported) {
            return (LiveMaskFragment) result.result;
        }
        BaseMaskFragmentInjector.injectAppLogger(liveMaskFragment, this.eventSink.get());
        LiveMaskFragmentInjector.injectViewModelFactory(liveMaskFragment, maskViewModel());
        LiveMaskFragmentInjector.injectSettingsStore(liveMaskFragment, Preconditions.checkNotNull(this.component.getImageCacheConfig(), "Cannot return null from a non-@Nullable component method"));
        return liveMaskFragment;
    }

    /**
     * Live-vote members, including a new toast helper, are set before the base vote injector adds
     * the view model factory.
     */
    private LiveVoteFragment injectLiveVoteFragment(LiveVoteFragment liveVoteFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveVoteFragment}, this, changeQuickRedirect, false, 12224);
        if (result.isSupported) {
            return (LiveVoteFragment) result.result;
        }
        LiveVoteFragmentInjector.injectUserApi(liveVoteFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        LiveVoteFragmentInjector.injectBuzzerApi(liveVoteFragment, Preconditions.checkNotNull(this.coreComponent.getBuzzerApi(), "Cannot return null from a non-@Nullable component method"));
        LiveVoteFragmentInjector.injectDarkToolApi(liveVoteFragment, Preconditions.checkNotNull(this.coreComponent.getDarkToolApi(), "Cannot return null from a non-@Nullable component method"));
        LiveVoteFragmentInjector.injectEventSink(liveVoteFragment, this.eventSink.get());
        LiveVoteFragmentInjector.injectToast(liveVoteFragment, new ClassroomToastImpl());
        BaseVoteFragmentInjector.injectViewModelFactory(liveVoteFragment, voteViewModel());
        return liveVoteFragment;
    }

    /**
     * Only the feedback API is injected, and it is checked for null.
     */
    private AbsFeedbackDialog injectAbsFeedbackDialog(AbsFeedbackDialog absFeedbackDialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{absFeedbackDialog}, this, changeQuickRedirect, false, 12225);
        if (result.isSupported) {
            return (AbsFeedbackDialog) result.result;
        }
        AbsFeedbackDialogInjector.injectFeedbackApi(absFeedbackDialog, Preconditions.checkNotNull(this.coreComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method"));
        return absFeedbackDialog;
    }

    /**
     * The largest injection: nine members through the base student injector, then five through the
     * live injector. Most values come from the classroom component; the base ones also include the
     * event sink and a new toast helper, and the live ones the live view model factory and the
     * image cache config from the base component.
     */
    private StudentLiveFragment injectStudentLiveFragment(StudentLiveFragment studentLiveFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentLiveFragment}, this, changeQuickRedirect, false, 12226);
        if (result.isSupported) {
            return (StudentLiveFragment) result.result;
        }
        BaseStudentFragmentInjector.injectBoardManager(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getBoardManager(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectMessageSender(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getClassroomManager(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectStimulateAction(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getStimulateRecordApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectAppLogger(studentLiveFragment, this.eventSink.get());
        BaseStudentFragmentInjector.injectUserStateController(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectQuizViewModel(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getQuizApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectHandUpManager(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getHandUpApi(), "Cannot return null from a non-@Nullable component method"));
        BaseStudentFragmentInjector.injectBaseUiHelper(studentLiveFragment, new ClassroomToastImpl());
        BaseStudentFragmentInjector.injectRoomManager(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getRoomRepository(), "Cannot return null from a non-@Nullable component method"));
        StudentLiveFragmentInjector.injectViewModelFactory(studentLiveFragment, studentLiveViewModel());
        StudentLiveFragmentInjector.injectSettings(studentLiveFragment, Preconditions.checkNotNull(this.component.getImageCacheConfig(), "Cannot return null from a non-@Nullable component method"));
        StudentLiveFragmentInjector.injectDarkStatusSource(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getDarkToolApi(), "Cannot return null from a non-@Nullable component method"));
        StudentLiveFragmentInjector.injectFeedbackProvider(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method"));
        StudentLiveFragmentInjector.injectGroupAuthSource(studentLiveFragment, Preconditions.checkNotNull(this.coreComponent.getAnnouncementApi(), "Cannot return null from a non-@Nullable component method"));
        return studentLiveFragment;
    }

    /**
     * Raw Provider adapter over one classroom component getter. get() calls provide() anew each
     * time with no caching, so consumers see whatever the component returns at that moment, and a
     * null throws NullPointerException with the fixed message. The other small provider classes
     * below follow the same pattern.
     */
    private static class BuzzerApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        BuzzerApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        /**
         * Feeds the vote and live view model factories; the vote fragment reads getBuzzerApi
         * directly instead.
         */
        public BuzzerManager provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12246);
            if (result.isSupported) {
                return (BuzzerManager) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getBuzzerApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getClassVideoApi() as a MediaStateSource; only the class video view model factory
     * uses it.
     */
    private static class ClassVideoApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        ClassVideoApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public MediaStateSource provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12247);
            if (result.isSupported) {
                return (MediaStateSource) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getClassVideoApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getClassroomContext() as a TextureViewPublisher to the teacher presenter and
     * student presenter factories.
     */
    private static class ClassroomConfigProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        ClassroomConfigProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public TextureViewPublisher provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245);
            if (result.isSupported) {
                return (TextureViewPublisher) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getClassroomContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getInjectionParams() as a RoomSettingsProvider; only the teacher presenter factory
     * takes it.
     */
    private static class ClassroomInfoProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        ClassroomInfoProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public RoomSettingsProvider provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12262);
            if (result.isSupported) {
                return (RoomSettingsProvider) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getInjectionParams(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getClassroomManager() as a RoomMessageSender to the student presenter; the students
     * list and live fragments call the same getter directly.
     */
    private static class ClassroomProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        ClassroomProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public RoomMessageSender provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12250);
            if (result.isSupported) {
                return (RoomMessageSender) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getClassroomManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getRoomMode() as a ClassroomType; only the courseware view model factory uses this
     * provider.
     */
    private static class CoreApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        CoreApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public ClassroomType provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12256);
            if (result.isSupported) {
                return (ClassroomType) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getRoomMode(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getCoursewareApi() to the courseware view model factory.
     */
    private static class CoursewareApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        CoursewareApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public CoursewareApi2 provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12248);
            if (result.isSupported) {
                return (CoursewareApi2) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getCoursewareApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getDarkToolApi() to the live view model factory; the vote and live fragments read
     * the same getter directly.
     */
    private static class DarkModeApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        DarkModeApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public DarkStatusSource provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12249);
            if (result.isSupported) {
                return (DarkStatusSource) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getDarkToolApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getHandUpManager(), while the hands-up and live fragments receive getHandUpApi()
     * directly; only the hand-up view model factory uses this provider.
     */
    private static class HandUpApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        HandUpApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public HandUpController provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12251);
            if (result.isSupported) {
                return (HandUpController) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getHandUpManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getImApi() to the chat presenter factory and the live view model factory.
     */
    private static class ImApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        ImApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public ImManager provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252);
            if (result.isSupported) {
                return (ImManager) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getImApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getMessageManager() as the MessageBus for the mask and live view model factories.
     */
    private static class MessageApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        MessageApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public MessageBus provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12253);
            if (result.isSupported) {
                return (MessageBus) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getMessageManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The only provider over the base component; it supplies getNetworkService() to the award rank
     * source factory.
     */
    private static class NetworkApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BaseComponent baseComponent;

        @Override
        public Object get() {
            return provide();
        }

        NetworkApiProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        public RetrofitClient provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12244);
            if (result.isSupported) {
                return (RetrofitClient) result.result;
            }
            return Preconditions.checkNotNull(this.baseComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getPageApi() to the live view model factory only.
     */
    private static class PageApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        PageApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public PageDataProvider provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12254);
            if (result.isSupported) {
                return (PageDataProvider) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getPageApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the api-package QuizViewModel from getQuizApi() as input to the quiz presenter
     * factory.
     */
    private static class QuizApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        QuizApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public QuizViewModel provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12257);
            if (result.isSupported) {
                return (QuizViewModel) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getQuizApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getGuidanceApi() as a StimulateListener to the student presenter factory.
     */
    private static class RoomInfoApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        RoomInfoApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public StimulateListener provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12255);
            if (result.isSupported) {
                return (StimulateListener) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getGuidanceApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getRoomRepository() as RoomSession2 to the teacher, sign-in, mask and live view
     * model factories.
     */
    private static class RoomProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        RoomProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public RoomSession2 provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258);
            if (result.isSupported) {
                return (RoomSession2) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getRoomRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getSigninApi() to the sign-in presenter factory only.
     */
    private static class SignInApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        SignInApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public SignStateStore provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12260);
            if (result.isSupported) {
                return (SignStateStore) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getSigninApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the four build inputs. Each setter rejects null at once with NullPointerException
     * and returns this for chaining, and setting a value twice keeps the last one.
     */
    private static final class StudentLiveComponentBuilderImpl implements StudentLiveComponent.StudentLiveComponentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userId;
        private String roomId;
        private BaseComponent baseComponent;
        private ClassroomComponent3 classroomComponent;

        /**
         * The interface setters forward to the concrete ones so that both call paths share the
         * same null checks and return the same builder.
         */
        @Override
        public StudentLiveComponent.StudentLiveComponentBuilder setBaseDependency(BaseComponent baseComponent) {
            return setBaseComponent(baseComponent);
        }

        @Override
        public StudentLiveComponent.StudentLiveComponentBuilder setCoreDependency(ClassroomComponent3 classroomComponent) {
            return setClassroomComponent(classroomComponent);
        }

        @Override
        public StudentLiveComponent.StudentLiveComponentBuilder setRoomId(String roomId) {
            return setRoomId2(roomId);
        }

        @Override
        public StudentLiveComponent.StudentLiveComponentBuilder setUserId(String userId) {
            return setUserId2(userId);
        }

        /**
         * Concrete setter with a covariant return type; a null id throws here, not at build.
         */
        public StudentLiveComponentBuilderImpl setUserId2(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12229);
            if (result.isSupported) {
                return (StudentLiveComponentBuilderImpl) result.result;
            }
            this.userId = Preconditions.checkNotNull(str);
            return this;
        }

        public StudentLiveComponentBuilderImpl setRoomId2(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12230);
            if (result.isSupported) {
                return (StudentLiveComponentBuilderImpl) result.result;
            }
            this.roomId = Preconditions.checkNotNull(str);
            return this;
        }

        public StudentLiveComponentBuilderImpl setBaseComponent(BaseComponent baseComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, changeQuickRedirect, false, 12231);
            if (result.isSupported) {
                return (StudentLiveComponentBuilderImpl) result.result;
            }
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        public StudentLiveComponentBuilderImpl setClassroomComponent(ClassroomComponent3 classroomComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classroomComponent}, this, changeQuickRedirect, false, 12232);
            if (result.isSupported) {
                return (StudentLiveComponentBuilderImpl) result.result;
            }
            this.classroomComponent = Preconditions.checkNotNull(classroomComponent);
            return this;
        }

        /**
         * Checks user id, room id, base and classroom inputs in that order, so only the first
         * missing one is reported, as an IllegalStateException. Each successful call creates a
         * separate component with its own scoped event sink and student view model.
         */
        @Override
        public StudentLiveComponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233);
            if (result.isSupported) {
                return (StudentLiveComponent) result.result;
            }
            Preconditions.checkBuilderRequirement(this.userId, String.class);
            Preconditions.checkBuilderRequirement(this.roomId, String.class);
            Preconditions.checkBuilderRequirement(this.baseComponent, BaseComponent.class);
            Preconditions.checkBuilderRequirement(this.classroomComponent, ClassroomComponent3.class);
            return new StudentLiveComponentImpl(this.baseComponent, this.classroomComponent, this.userId, this.roomId);
        }
    }

    /**
     * Supplies getStimulateApi() to both receive-data factories; the quiz fragment reads the same
     * getter directly.
     */
    private static class StimulateApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        StimulateApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public StimulateChannel provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12261);
            if (result.isSupported) {
                return (StimulateChannel) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getStimulateApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getLaunchParams() as a RotateStageAware to the student presenter factory.
     */
    private static class TeachStoreProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        TeachStoreProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public RotateStageAware provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12259);
            if (result.isSupported) {
                return (RotateStageAware) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getLaunchParams(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getUserApi() to the student presenter, settings, mask controller and rank view
     * model factories, while several inject methods call getUserApi() directly.
     */
    private static class UserApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        UserApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public UserStateController provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12263);
            if (result.isSupported) {
                return (UserStateController) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies getVoteApi() to the vote sync view model factory only.
     */
    private static class VoteApiProvider implements Provider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClassroomComponent3 coreComponent;

        @Override
        public Object get() {
            return provide();
        }

        VoteApiProvider(ClassroomComponent3 classroomComponent) {
            this.coreComponent = classroomComponent;
        }

        public VoteActions provide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12264);
            if (result.isSupported) {
                return (VoteActions) result.result;
            }
            return Preconditions.checkNotNull(this.coreComponent.getVoteApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Inner, not static, so the subcomponent it builds can reach the outer component's fields.
     * Both the fragment and the currency must be bound before build, and binding a null throws at
     * once.
     */
    private final class StimulateRankListComponentBuilderImpl implements RankListSubcomponent.RankListSubcomponentBuilder {
        /**
         * Instance field, unlike the static one in the outer class; every PatchProxy call in this
         * builder passes it.
         */
        public ChangeQuickRedirect changeQuickRedirect;
        private StimulateRankListFragment fragment;
        private AwardCurrency awardCurrency;

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindFragment(StimulateRankListFragment stimulateRankListFragment) {
            return bindRankListFragment(stimulateRankListFragment);
        }

        @Override
        public RankListSubcomponent.RankListSubcomponentBuilder bindAwardCurrency(AwardCurrency awardCurrency) {
            return bindAwardCurrency2(awardCurrency);
        }

        public StimulateRankListComponentBuilderImpl bindRankListFragment(StimulateRankListFragment stimulateRankListFragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, changeQuickRedirect, false, 12234);
            if (result.isSupported) {
                return (StimulateRankListComponentBuilderImpl) result.result;
            }
            this.fragment = Preconditions.checkNotNull(stimulateRankListFragment);
            return this;
        }

        public StimulateRankListComponentBuilderImpl bindAwardCurrency2(AwardCurrency awardCurrency) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{awardCurrency}, this, changeQuickRedirect, false, 12235);
            if (result.isSupported) {
                return (StimulateRankListComponentBuilderImpl) result.result;
            }
            this.awardCurrency = Preconditions.checkNotNull(awardCurrency);
            return this;
        }

        /**
         * Reports a missing fragment before a missing currency; each call builds a new
         * subcomponent.
         */
        @Override
        public RankListSubcomponent build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12236);
            if (result.isSupported) {
                return (RankListSubcomponent) result.result;
            }
            Preconditions.checkBuilderRequirement(this.fragment, StimulateRankListFragment.class);
            Preconditions.checkBuilderRequirement(this.awardCurrency, AwardCurrency.class);
            return new StimulateRankListComponentImpl(this.fragment, this.awardCurrency);
        }
    }

    /**
     * Subcomponent for one rank list fragment: it adds the award currency to the outer graph and
     * builds the rank view model from it together with the outer award source, user API and user
     * id providers.
     */
    private final class StimulateRankListComponentImpl implements RankListSubcomponent {
        public ChangeQuickRedirect changeQuickRedirect;
        private Provider<AwardCurrency> awardCurrency;
        private Provider<RankViewModel> rankViewModelProvider;

        /**
         * Delegates to the private injector and discards the fragment reference it returns.
         */
        @Override
        public void inject(StimulateRankListFragment stimulateRankListFragment) {
            if (PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, changeQuickRedirect, false, 12242).isSupported) {
                return;
            }
            injectRankListFragment(stimulateRankListFragment);
        }

        /**
         * Runs initialize right away so that the rank view model provider exists before inject is
         * called.
         */
        private StimulateRankListComponentImpl(StimulateRankListFragment stimulateRankListFragment, AwardCurrency awardCurrency) {
            initialize(stimulateRankListFragment, awardCurrency);
        }

        /**
         * Same six pairs as the outer method; the stimulate and chat pairs come from the outer
         * component's methods and so read the outer classroom component.
         */
        private Set<Pair<Integer, ViewHolderFactory>> buildRankSet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12237);
            if (result.isSupported) {
                return (Set) result.result;
            }
            return SetBuilder.<Pair<Integer, ViewHolderFactory>>newSetBuilder(6).add(StudentLiveComponentImpl.this.stimulatePair()).add(DefaultPairProvider.providePair()).add(StudentLiveComponentImpl.this.imPair()).add(CounterPairFactory.provideCounterPair()).add(CounterPairProvider.provideCounterPair()).add(PairProvider.createPair()).build();
        }

        /**
         * Builds the map from a freshly made pair set on each call.
         */
        private Map<Integer, ViewHolderFactory> buildRankMap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12238);
            if (result.isSupported) {
                return (Map) result.result;
            }
            return ViewHolderFactoryMap.fromPairs(buildRankSet());
        }

        /**
         * A new adapter on each call, as in the outer component; the rank list fragment gets one
         * per injection.
         */
        private DiffItemAdapter rankManager() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239);
            if (result.isSupported) {
                return (DiffItemAdapter) result.result;
            }
            return new DiffItemAdapter(buildRankMap());
        }

        /**
         * New Lazy over the rank view model provider, so each call's factory fetches at most one
         * view model.
         */
        private ViewModelFactory<RankViewModel> rankViewModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240);
            if (result.isSupported) {
                return (ViewModelFactory) result.result;
            }
            return ViewModelFactories.create(DoubleCheck.lazy(this.rankViewModelProvider));
        }

        /**
         * Wraps the currency in a constant provider and combines it with three outer providers,
         * casting remoteAwardRankSource to a raw Provider. It reads outer fields, and the outer
         * initialize has always run by the time a subcomponent is built.
         */
        private void initialize(StimulateRankListFragment stimulateRankListFragment, AwardCurrency awardCurrency) {
            if (PatchProxy.proxy(new Object[]{stimulateRankListFragment, awardCurrency}, this, changeQuickRedirect, false, 12241).isSupported) {
                return;
            }
            this.awardCurrency = InstanceFactory.create(awardCurrency);
            this.rankViewModelProvider = RankViewModelFactory.create((Provider) StudentLiveComponentImpl.this.remoteAwardRankSource, StudentLiveComponentImpl.this.userApi, StudentLiveComponentImpl.this.userIdProvider, this.awardCurrency);
        }

        /**
         * Sets a fresh adapter, the rank view model factory and the outer user API checked for
         * null, in that order.
         */
        private StimulateRankListFragment injectRankListFragment(StimulateRankListFragment stimulateRankListFragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stimulateRankListFragment}, this, changeQuickRedirect, false, 12243);
            if (result.isSupported) {
                return (StimulateRankListFragment) result.result;
            }
            RankListFragmentInjector.injectRankListClient(stimulateRankListFragment, rankManager());
            RankListFragmentInjector.injectViewModelFactory(stimulateRankListFragment, rankViewModel());
            RankListFragmentInjector.injectRankListUser(stimulateRankListFragment, Preconditions.checkNotNull(StudentLiveComponentImpl.this.coreComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
            return stimulateRankListFragment;
        }
    }
}
