/*
 * Builds and wires the object graph for one classroom. The Builder collects a base component, two
 * strings, a client type and a classroom type, then the constructor runs initProviders and
 * initMoreProviders to assign every provider field before any getter can run. Most providers wrap
 * a factory in DoubleCheck, so the first get() creates the object and later calls return that same
 * object; providers left unwrapped build a new object on each get(). One MessageBusImpl, fed by a
 * map of 21 string-keyed decoders and 2 filters, is handed to many modules, and a set of 11
 * RoomLifecycle members goes to the room status controller. The public getters expose these
 * objects through ClassroomComponent3, and all but getRoomMode and getClientType first consult
 * PatchProxy and return its result when it reports isSupported.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.classroom.Dismissable;
import com.edu.classroom.RoomLifecycleAware;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.RoomSettingsProvider;
import com.edu.classroom.RotateStageAware;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.auth.GroupAuthRepositoryFactory;
import com.edu.classroom.auth.api.GroupAuthSource;
import com.edu.classroom.auth.decode.AuthDataDecoderFactory;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.board.BoardConfigFactory;
import com.edu.classroom.board.BoardPacketFetcher;
import com.edu.classroom.board.BoardPacketFetcherFactory;
import com.edu.classroom.board.EnabledBoardPolicy;
import com.edu.classroom.board.EnabledBoardPolicyFactory;
import com.edu.classroom.board.PacketSubmitter;
import com.edu.classroom.board.PacketSubmitterFactory;
import com.edu.classroom.board.message.BoardPayloadFactory;
import com.edu.classroom.board.message.TracePayloadFactory;
import com.edu.classroom.board.repo.BoardPacketRepositoryFactory;
import com.edu.classroom.board.repo.BoardRepositoryFactory;
import com.edu.classroom.buzzer.control.BuzzerHandlerFactory;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.buzzer.repository.BuzzerRepoFactory;
import com.edu.classroom.classvideo.ClassVideoFactory;
import com.edu.classroom.classvideo.api.MediaStateSource;
import com.edu.classroom.classvideo.api.repo.ClassVideoRepositoryFactory;
import com.edu.classroom.classvideo.decoder.ClassVideoHelperFactory;
import com.edu.classroom.classvideo.decoder.DefaultClassVideoFactory;
import com.edu.classroom.courseware.CoursewarePresenterFactory;
import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoderFactory;
import com.edu.classroom.courseware.camera.CoursewareScopeFactory;
import com.edu.classroom.courseware.message.CapturePhotoDecoderFactory;
import com.edu.classroom.courseware.message.InteractiveEventDecoderFactory;
import com.edu.classroom.courseware.message.InteractiveStatusDecoderFactory;
import com.edu.classroom.courseware.message.UpdateEquipmentDecoderFactory;
import com.edu.classroom.courseware.message.UploadPageDecoderFactory;
import com.edu.classroom.courseware.message.UserWindowModeDecoderFactory;
import com.edu.classroom.courseware.page.CoursewareRepositoryFactory;
import com.edu.classroom.feedback.FeedbackSubmitter;
import com.edu.classroom.feedback.FeedbackSubmitterFactory;
import com.edu.classroom.feedback.submit.FeedbackProvider;
import com.edu.classroom.follow.AudioFollowManagerFactory;
import com.edu.classroom.follow.SceneProviderFactory;
import com.edu.classroom.follow.data.FollowDataFetcherFactory;
import com.edu.classroom.im.ChatItemListFilterFactory;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatMessageDecoderFactory;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.message.MessageManagerFactory;
import com.edu.classroom.message.MessageRouterFactory;
import com.edu.classroom.message.module.DefaultMessageModuleFactory;
import com.edu.classroom.message.filter.DummyMessageFilterFactory;
import com.edu.classroom.message.filter.FsmMessageFilterFactory;
import com.edu.classroom.page.PageDataRepositoryFactory;
import com.edu.classroom.page.PhotoUploadRepositoryFactory;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.page.decode.PageDataDecoderFactory;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.playback.player.PlayerWrapperFactory;
import com.edu.classroom.quiz.QuizFactory;
import com.edu.classroom.quiz.api.QuizViewModel;
import com.edu.classroom.quiz.factory.RecordRepositoryFactory;
import com.edu.classroom.room.KickOutHandlerFactory;
import com.edu.classroom.room.RoomLifecycle;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.room.RoomStatusControllerFactory;
import com.edu.classroom.room.bell.RoomBellFactory;
import com.edu.classroom.room.repo.RoomRepositoryFactory;
import com.edu.classroom.room.statistics.RoomDataReporterFactory;
import com.edu.classroom.room.statistics.RoomQualityReporterFactory;
import com.edu.classroom.rtc.api.RtcEngine2;
import com.edu.classroom.rtc.di.RtcEngineFactory2;
import com.edu.classroom.signin.SignInPresenterFactory;
import com.edu.classroom.signin.decoder.SignInModelProvider;
import com.edu.classroom.signin.store.SignStateStore;
import com.edu.classroom.signin.remote.StoreProvider;
import com.edu.classroom.stage.StageDecoderFactory;
import com.edu.classroom.stage.StageProviderFactory;
import com.edu.classroom.stimulate.MessageHandlerFactory;
import com.edu.classroom.stimulate.StimulateFactory;
import com.edu.classroom.stimulate.common.StimulateAction;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.session.SessionFactory;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotRepositoryFactory;
import com.edu.classroom.tools.ballot.decode.BallotStatisticDecoderFactory;
import com.edu.classroom.tools.dark.decode.DarkRoomHandlerFactory;
import com.edu.classroom.tools.dark.state.DarkStatusManagerFactory;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.edu.classroom.tools.handup.api.HandUpManager;
import com.edu.classroom.tools.handup.controller.HandUpController;
import com.edu.classroom.tools.handup.controller.PresenterFactory;
import com.edu.classroom.tools.handup.decode.ClearHandupHandlerFactory;
import com.edu.classroom.tools.handup.decode.HandUpHandlerFactory;
import com.edu.classroom.tools.handup.model.ModelFactory;
import com.edu.classroom.user.UserFactory;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.user.decode.StudentListHandlerFactory;
import com.edu.classroom.user.decode.UserCameraHandlerFactory;
import com.edu.classroom.user.repo.UserApiRepositoryFactory;
import com.edu.classroom.vote.presenter.VoteActions;
import com.edu.classroom.vote.presenter.VoteViewModelFactory;
import com.edu.classroom.vote.service.VoteServiceFactory;
import com.edu.equipment.DismissableFactory;
import com.edu.equipment.EquipmentStatusRepositoryFactory;
import com.edu.equipment.GroupAuthManagerFactory;
import com.edu.equipment.LinkMicPresenter;
import com.edu.equipment.LinkMicPresenterFactory;
import com.edu.equipment.RtcStreamProviderFactory;
import com.edu.equipment.StageRotateHandler;
import com.edu.equipment.StageRotateHandlerFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import edu.drariza.room.ClientType;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * 所有依赖的总入口
 *
 */
public final class ClassroomComponent implements ClassroomComponent3 {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns or skips using the proxied result, and its own body does not
     * run.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept after construction only for createFeedbackApi, which builds each FeedbackSubmitter from
     * it; the same string also backs the roomId provider.
     */
    private final String appId;
    /**
     * Returned as is by getRoomMode. Nothing in initProviders reads it.
     */
    private final ClassroomType config;
    /**
     * Returned by getClientType. The same value is also wrapped in clientTypeProvider for the
     * factories that need it.
     */
    private final ClientType clientType;

    /**
     * Despite its name, this is the InstanceFactory around the appId constructor argument. Every
     * factory below that takes roomId receives that string.
     */
    private javax.inject.Provider<String> roomId;
    /**
     * Unscoped provider. Each get() builds a new LinkMicPresenter, so the two DoubleCheck wrappers
     * around it hold different instances.
     */
    private javax.inject.Provider<LinkMicPresenter> linkMicPresenter;
    private javax.inject.Provider<ClientType> clientTypeProvider;
    /**
     * Each decoder field in this group is a DoubleCheck-cached decoder and appears as one entry in
     * messageHandlers.
     */
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> uploadPageHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> capturePhotoHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> interactiveStatusHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> interactiveEventHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> updateEquipmentHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> userWindowModeHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> clearHandupHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> handUpHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> studentListHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> userCameraHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> signStatisticHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> darkRoomHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> playerHandler;
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> ballotStatisticHandler;
    /**
     * Map provider. Each get() builds a map by calling get() on every entry provider, so cached
     * entries repeat their decoder while uncached ones produce a new decoder.
     */
    private javax.inject.Provider<Map<String, com.edu.classroom.message.MessageDecoder<?>>> messageHandlers;
    /**
     * Also a map provider, holding two filter entries keyed by string.
     */
    private javax.inject.Provider<Map<String, com.edu.classroom.message.MessageFilter<?>>> messageFilters;
    /**
     * The single message bus shared by most modules; many factories below receive this provider
     * through a raw Provider cast.
     */
    private javax.inject.Provider<com.edu.classroom.message.MessageBusImpl> messageDispatcher;
    private javax.inject.Provider<com.edu.classroom.message.MessageController> messageRouter;
    private javax.inject.Provider<com.edu.classroom.base.network.RetrofitClient> networkClient;
    private javax.inject.Provider<com.edu.classroom.room.repo.RoomRepositoryImpl> roomRepo;
    private javax.inject.Provider<com.edu.classroom.room.statistics.RoomQualityReporter> roomStatistics;
    private javax.inject.Provider<android.content.Context> context;
    private javax.inject.Provider<com.edu.classroom.base.imagecache.ImageCacheConfig> imageCacheConfig;
    private javax.inject.Provider<com.edu.classroom.base.user.UserParams> userParams;
    private javax.inject.Provider<com.edu.classroom.board.repo.BoardPacketRepository> boardRepo;
    private javax.inject.Provider<BoardPacketFetcher> boardPacketFetcher;
    private javax.inject.Provider<PacketSubmitter> packetSubmitter;
    private javax.inject.Provider<com.edu.classroom.page.decode.PageDataDecoder> pageDataDecoder;
    private javax.inject.Provider<com.edu.classroom.page.PageDataRepository> pageDataRepository;
    private javax.inject.Provider<com.edu.classroom.auth.decode.AuthDataDecoder> authDataDecoder;
    private javax.inject.Provider<com.edu.classroom.auth.GroupAuthRepository> groupAuthRepository;
    private javax.inject.Provider<com.edu.classroom.auth.api.GroupAuthSource> groupAuthSource;
    private javax.inject.Provider<com.edu.classroom.board.repo.BoardRepositoryImpl> boardDataSource;
    private javax.inject.Provider<EnabledBoardPolicy> boardPolicy;
    private javax.inject.Provider<com.edu.classroom.board.BoardCallback> boardApi;
    private javax.inject.Provider<com.edu.classroom.stage.StageProvider> stageProvider;
    private javax.inject.Provider<com.edu.classroom.user.repo.UserApiRepository> userApiRepository;
    private javax.inject.Provider<com.edu.classroom.user.repo.UserRepo> userRepo;
    private javax.inject.Provider<com.edu.classroom.user.UserEquipmentManager> userService;
    private javax.inject.Provider<com.edu.classroom.rtc.di.ClassroomRtcManager> rtcService;
    private javax.inject.Provider<com.edu.equipment.RtcStreamProvider> rtcStreamProvider;
    private javax.inject.Provider<TextureViewPublisher> textureViewPublisher;
    private javax.inject.Provider<Dismissable> dismissable;
    private javax.inject.Provider<com.edu.classroom.playback.control.StimulateListener> stimulateListener;
    private javax.inject.Provider<RoomLifecycle> linkMicLifecycle;
    private javax.inject.Provider<com.edu.classroom.stage.StageDecoder> stageDecoder;
    private javax.inject.Provider<StageRotateHandler> stageRotateHandler;
    private javax.inject.Provider<RotateStageAware> rotateStageAware;
    private javax.inject.Provider<com.edu.classroom.feedback.FeedbackSubmitter> feedbackApi;
    private javax.inject.Provider<com.edu.classroom.vote.service.VoteService> voteService;
    private javax.inject.Provider<com.edu.classroom.vote.presenter.VoteViewModel> voteViewModel;
    private javax.inject.Provider<com.edu.classroom.vote.presenter.VoteActions> voteApi;
    private javax.inject.Provider<com.edu.classroom.buzzer.repository.BuzzerRepo> buzzerRepo;
    private javax.inject.Provider<com.edu.classroom.buzzer.control.BuzzerHandler> buzzerHandler;
    private javax.inject.Provider<com.edu.classroom.buzzer.control.BuzzerManager> buzzerApi;
    private javax.inject.Provider<com.edu.classroom.tools.MarkProvider> toolsProvider;
    private javax.inject.Provider<com.edu.classroom.tools.ballot.BallotRepository> ballotProvider;
    private javax.inject.Provider<com.edu.classroom.tools.ballot.BallotManager> ballotManager;
    private javax.inject.Provider<com.edu.classroom.tools.ballot.BallotLifecycle> ballotApi;
    /**
     * Provider of the lifecycle set. Each resolution calls get() on its 11 member providers.
     */
    private javax.inject.Provider<Set<RoomLifecycle>> lifecycleSet;
    private javax.inject.Provider<com.edu.classroom.room.statistics.RoomDataReporter> roomDataReporter;
    private javax.inject.Provider<com.edu.classroom.room.RoomStatusController> roomController;
    private javax.inject.Provider<com.edu.classroom.courseware.page.CoursewareRepositoryImpl> coursewareRepo;
    private javax.inject.Provider<com.edu.classroom.courseware.CoursewarePresenter> coursewarePresenter;
    private javax.inject.Provider<com.edu.classroom.page.PhotoUploadRepository> photoUploadRepository;
    private javax.inject.Provider<com.edu.classroom.page.api.PageApiMarker> pageApiMarker;
    private javax.inject.Provider<com.edu.classroom.courseware.camera.CoursewareScope> coursewareScope;
    private javax.inject.Provider<Object> coursewareScopeProvider;
    private javax.inject.Provider<com.edu.classroom.quiz.factory.LiveQuizRepository> quizRepo;
    private javax.inject.Provider<com.edu.classroom.quiz.factory.QuizRepository> quizProvider;
    private javax.inject.Provider<com.edu.classroom.courseware.api.quiz.QuizDataDecoder> quizDataDecoder;
    private javax.inject.Provider<com.edu.classroom.quiz.ClassroomQuizBuilder> quizBuilder;
    private javax.inject.Provider<com.edu.classroom.signin.api.SignRemoteSource> signRemoteSource;
    private javax.inject.Provider<com.edu.classroom.signin.SignInPresenter> signInPresenter;
    private javax.inject.Provider<com.edu.classroom.signin.store.SignStateStore> signStateStore;
    private javax.inject.Provider<RoomLifecycleAware> roomLifecycleAware;
    private javax.inject.Provider<com.edu.equipment.EquipmentStatusRepository> equipmentStatusRepository;
    private javax.inject.Provider<RoomSettingsProvider> roomSettingsProvider;
    private javax.inject.Provider<com.edu.classroom.classvideo.api.repo.ClassVideoRepositoryImpl> classVideoRepo;
    private javax.inject.Provider<com.edu.classroom.classvideo.ClassVideoManagerImpl> classVideoManager;
    private javax.inject.Provider<com.edu.classroom.classvideo.api.MediaStateSource> classVideoGateway;
    private javax.inject.Provider<com.edu.classroom.im.api.ChatItemListFilter> chatItemListFilter;
    private javax.inject.Provider<com.edu.classroom.im.ImManager> imManager;
    private javax.inject.Provider<com.edu.classroom.tools.dark.state.DarkStatusManager> darkStatusManager;
    private javax.inject.Provider<com.edu.classroom.tools.dark.state.DarkStatusSource> darkStatusSource;
    private javax.inject.Provider<com.edu.classroom.stimulate.StimulateMessageManager> stimulateMessageManager;
    private javax.inject.Provider<com.edu.classroom.stimulate.common.StimulateChannel> stimulateChannel;
    private javax.inject.Provider<com.edu.classroom.stimulate.repository.StimulateRepositoryImpl> stimulateRepository;
    private javax.inject.Provider<com.edu.classroom.stimulate.common.AwardConfigApi> awardConfigApi;
    private javax.inject.Provider<com.edu.classroom.stimulate.AwardConfigPresenter> awardConfigPresenter;
    private javax.inject.Provider<com.edu.classroom.stimulate.common.StimulateAction> stimulateAction;
    private javax.inject.Provider<com.edu.classroom.tools.handup.api.HandUpManager> handUpManager;
    private javax.inject.Provider<com.edu.classroom.tools.handup.model.HandUpRepository> handUpRepository;
    private javax.inject.Provider<com.edu.classroom.tools.handup.controller.PrimaryHandUpController> primaryHandUpController;
    private javax.inject.Provider<com.edu.classroom.tools.handup.controller.HandUpController> handUpController;
    private javax.inject.Provider<com.edu.classroom.follow.control.SceneProvider> sceneProvider;
    private javax.inject.Provider<com.edu.classroom.follow.data.FollowDataFetcher> followDataFetcher;
    private javax.inject.Provider<com.edu.classroom.follow.AudioFollowManager> audioFollowManager;
    private javax.inject.Provider<Object> audioFollowManagerProvider;
    private javax.inject.Provider<com.edu.equipment.GroupAuthManager> groupAuthManager;
    private javax.inject.Provider<com.edu.classroom.RoomMessageSender> roomMessageSender;

    /**
     * Private, so instances come only from Builder.build, which has already rejected null for all
     * five arguments.
     */
    private ClassroomComponent(
            BaseComponent baseComponent,
            String appId,
            String token,
            ClientType clientType,
            ClassroomType config) {
            // These three fields are assigned before the init methods, so they are in place when
            // any getter or createFeedbackApi later runs.
            this.appId = appId;
            this.config = config;
            this.clientType = clientType;

            // Nothing is created eagerly here. The init methods only build provider chains;
            // objects appear on the first get() of each provider.
            initProviders(baseComponent, appId, token, clientType, config);
            initMoreProviders(baseComponent, appId, token, clientType, config);
    }

    /**
     * Static entry point. The proxy call passes a null target and true, because no instance exists
     * yet.
     */
    public static ClassroomComponent3.Builder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6458);
        if (result.isSupported) {
            return (ClassroomComponent3.Builder) result.result;
        }
        // A fresh Builder per call, so separate builders share no state and each build yields its
        // own independent graph.
        return new Builder();
    }

    /**
     * Builds a new FeedbackSubmitter on every call from appId and the cached message bus. Repeated
     * getFeedbackApi calls therefore return distinct objects, and none of them is the submitter
     * the lifecycle set gets through feedbackApi.
     */
    private FeedbackSubmitter createFeedbackApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6460);
        if (result.isSupported) {
            return (FeedbackSubmitter) result.result;
        }
        // messageDispatcher.get() creates the bus on its first use anywhere, so this call can be
        // what first builds it.
        return new FeedbackSubmitter(this.appId, this.messageDispatcher.get());
    }

    /**
     * Fields are assigned in dependency order. Each factory receives provider fields set on
     * earlier lines, so moving an assignment above a field it reads would pass null into that
     * factory.
     */
    private void initProviders(
            BaseComponent baseComponent,
            String appId,
            String token,
            ClientType clientType,
            ClassroomType config) {
        // When the redirect reports isSupported, this method assigns no field, and every provider
        // field stays as the proxied call left it.
        if (PatchProxy.proxy(new Object[]{baseComponent, appId, token, clientType, config}, this, patchRedirect, false, 6461).isSupported) {
            return;
        }
        // InstanceFactory hands back the same string on every get(), and it rejects a null
        // instance.
        this.roomId = InstanceFactory.create(appId);
        // Same wrapping for the client type, which RtcEngineFactory2 and
        // RoomStatusControllerFactory read.
        this.clientTypeProvider = InstanceFactory.create(clientType);
        // DoubleCheck keeps the first decoder this factory produces and returns it on every later
        // get(), including each time messageHandlers is resolved.
        this.uploadPageHandler = DoubleCheck.provider(UploadPageDecoderFactory.create());
        this.capturePhotoHandler = DoubleCheck.provider(CapturePhotoDecoderFactory.create());
        this.interactiveStatusHandler = DoubleCheck.provider(InteractiveStatusDecoderFactory.create());
        this.interactiveEventHandler = DoubleCheck.provider(InteractiveEventDecoderFactory.create());
        this.updateEquipmentHandler = DoubleCheck.provider(UpdateEquipmentDecoderFactory.create());
        this.userWindowModeHandler = DoubleCheck.provider(UserWindowModeDecoderFactory.create());
        this.clearHandupHandler = DoubleCheck.provider(ClearHandupHandlerFactory.create());
        this.handUpHandler = DoubleCheck.provider(HandUpHandlerFactory.create());
        // The raw Provider cast lets a factory typed to a concrete decoder stand where
        // Provider<MessageDecoder<?>> is expected. The cast is unchecked, and the element type is
        // not verified at runtime.
        this.studentListHandler = DoubleCheck.provider((Provider) StudentListHandlerFactory.create());
        this.userCameraHandler = DoubleCheck.provider((Provider) UserCameraHandlerFactory.create());
        // The sign_statistic decoder comes from SignInModelProvider, not from a decoder factory,
        // and is cached like the others.
        this.signStatisticHandler = DoubleCheck.provider(SignInModelProvider.create());
        this.darkRoomHandler = DoubleCheck.provider(DarkRoomHandlerFactory.create());
        // getInstance returns the factory object for the player decoder. DoubleCheck caches the
        // decoder it yields, not the factory.
        this.playerHandler = DoubleCheck.provider((Provider) DefaultClassVideoFactory.getInstance());
        this.ballotStatisticHandler = DoubleCheck.provider(BallotStatisticDecoderFactory.create());
        // 21 keys, matching the expected size passed to builder. Adding a key should raise that
        // number. The entries for kick_out, fsm, board, trace, chat, call_one and stimulate_to_one
        // come straight from factories without DoubleCheck, so they are not cached here, while the
        // other 14 reuse the cached decoder fields.
        this.messageHandlers = MapFactory.<String, MessageDecoder<?>>builder(21).put("kick_out", (Provider) KickOutHandlerFactory.create()).put("fsm", (Provider) DefaultMessageModuleFactory.getInstance()).put("upload_page", this.uploadPageHandler).put("capture_photo", this.capturePhotoHandler).put("interactive_status", this.interactiveStatusHandler).put("interactive_event", this.interactiveEventHandler).put("update_equipment", this.updateEquipmentHandler).put("user_window_mode_change", this.userWindowModeHandler).put("clear_handup", this.clearHandupHandler).put("hand_up", this.handUpHandler).put("student_list", this.studentListHandler).put("user_camera_or_microphone_state_change", this.userCameraHandler).put("sign_statistic", this.signStatisticHandler).put("board", (Provider) BoardPayloadFactory.create()).put("trace", (Provider) TracePayloadFactory.create()).put("chat", (Provider) ChatMessageDecoderFactory.create()).put("call_one", (Provider) CallOneDecoderFactory.create()).put("dark_room", this.darkRoomHandler).put("stimulate_to_one", (Provider) SessionFactory.getInstance()).put("player", this.playerHandler).put("ballot_statistic", this.ballotStatisticHandler).build();
        // Two filter entries, keyed fsm and dummy, neither cached here. The key fsm also appears
        // in messageHandlers, but the two maps are separate.
        this.messageFilters = MapFactory.<String, MessageFilter<?>>builder(2).put("fsm", (Provider) FsmMessageFilterFactory.create()).put("dummy", (Provider) DummyMessageFilterFactory.create()).build();
        // The router factory receives the two map providers rather than built maps. DoubleCheck
        // makes the resulting MessageBusImpl the one instance that every getter and module shares.
        this.messageDispatcher = DoubleCheck.provider(MessageRouterFactory.create(this.messageHandlers, this.messageFilters));
        // The MessageController reads the cached bus. It is both a member of the lifecycle set and
        // the router handed to the room status controller.
        this.messageRouter = DoubleCheck.provider(MessageManagerFactory.create((Provider) this.messageDispatcher));
        // Unscoped adapter. Each get() asks baseComponent for the network client again and throws
        // with a message if that returns null.
        this.networkClient = new NetworkProvider(baseComponent);
        // Cached room repository, which only the room status controller receives.
        this.roomRepo = DoubleCheck.provider(RoomRepositoryFactory.create(this.networkClient));
        // Cached quality reporter for the room status controller.
        this.roomStatistics = DoubleCheck.provider(RoomQualityReporterFactory.create());
        // The context, image cache config and user params are fetched fresh from baseComponent on
        // each get(). The board policy and other consumers receive these providers.
        this.context = new ContextProvider(baseComponent);
        this.imageCacheConfig = new ImageCacheConfigProvider(baseComponent);
        this.userParams = new UserParamsProvider(baseComponent);
        // The board packet repository, the packet fetcher on top of it and the packet submitter
        // are all unscoped: each get() creates a new object from the network client.
        this.boardRepo = BoardPacketRepositoryFactory.create(this.networkClient);
        this.boardPacketFetcher = BoardPacketFetcherFactory.create((Provider) this.boardRepo);
        this.packetSubmitter = PacketSubmitterFactory.create(this.networkClient);
        // Cached decoder used only to build the page data repository.
        this.pageDataDecoder = DoubleCheck.provider(PageDataDecoderFactory.create());
        // The one cached page data repository, shared by the board policy, the courseware
        // presenter and getPageApi.
        this.pageDataRepository = DoubleCheck.provider(PageDataRepositoryFactory.create((Provider) this.messageDispatcher, this.pageDataDecoder));
        // Cached auth decoder that the group auth repository reads from.
        this.authDataDecoder = DoubleCheck.provider(AuthDataDecoderFactory.create());
        // Built from the roomId string, the shared bus and the cached auth decoder.
        this.groupAuthRepository = GroupAuthRepositoryFactory.create(this.roomId, (Provider) this.messageDispatcher, this.authDataDecoder);
        // groupAuthRepository itself is unscoped. Consumers receive groupAuthSource instead, so the
        // board policy, courseware presenter, GroupAuthManager and getAnnouncementApi all share
        // one GroupAuthRepository.
        this.groupAuthSource = DoubleCheck.provider((Provider) this.groupAuthRepository);
        // Unscoped board data source built from roomId and the network client. It goes only into
        // the board policy.
        this.boardDataSource = BoardRepositoryFactory.create(this.roomId, this.networkClient);
        // The policy factory takes 11 providers. BoardConfigFactory.create is passed inline, so no
        // other field shares that config provider.
        this.boardPolicy = EnabledBoardPolicyFactory.create(this.context, this.imageCacheConfig, this.userParams, this.roomId, (Provider) this.boardPacketFetcher, (Provider) BoardConfigFactory.create(), (Provider) this.packetSubmitter, (Provider) this.messageDispatcher, (Provider) this.pageDataRepository, this.groupAuthSource, (Provider) this.boardDataSource);
        // boardPolicy alone would build a new policy on each get(). The lifecycle set and
        // getBoardManager both read boardApi, so they get the same cached policy.
        this.boardApi = DoubleCheck.provider((Provider) this.boardPolicy);
        // Cached stage provider. Only LinkMicPresenter receives it.
        this.stageProvider = DoubleCheck.provider(StageProviderFactory.create());
        // Unscoped user API repository. userRepo below caches one instance of it.
        this.userApiRepository = UserApiRepositoryFactory.create(this.networkClient, this.roomId);
        this.userRepo = DoubleCheck.provider((Provider) this.userApiRepository);
        // The cached UserEquipmentManager, shared by the RTC manager, the stream provider, stage
        // rotation, the courseware presenter, the primary hand-up controller and getUserApi.
        this.userService = DoubleCheck.provider(UserFactory.create(this.roomId, (Provider) this.messageDispatcher, this.userRepo));
        // This RTC manager is cached, is a member of the lifecycle set, and is the object
        // getRtcApi returns. rtcStreamProvider and StageRotateHandler also receive it.
        this.rtcService = DoubleCheck.provider(RtcEngineFactory2.create(this.roomId, this.clientTypeProvider, (Provider) this.userService));
        // Receives the cached RTC manager and user manager, so every stream provider it builds
        // sits on the same pair.
        this.rtcStreamProvider = RtcStreamProviderFactory.create((Provider) this.rtcService, (Provider) this.userService);
        // rtcStreamProvider is unscoped. LinkMicPresenter, StageRotateHandler and getClassroomContext all
        // take textureViewPublisher and so share one stream provider.
        this.textureViewPublisher = DoubleCheck.provider((Provider) this.rtcStreamProvider);
        // Cached dismissable object passed to LinkMicPresenter.
        this.dismissable = DoubleCheck.provider((Provider) DismissableFactory.create());
        // Cached player wrapper. The same instance goes to LinkMicPresenter, ImManager and
        // AudioFollowManager, and getGuidanceApi returns it.
        this.stimulateListener = DoubleCheck.provider(PlayerWrapperFactory.create());
        // Five inputs: the bus, the stage provider, the texture view publisher, the dismissable
        // and the player wrapper, all cached, so every LinkMicPresenter built here shares them.
        this.linkMicPresenter = LinkMicPresenterFactory.create((Provider) this.messageDispatcher, this.stageProvider, this.textureViewPublisher, this.dismissable, this.stimulateListener);
        // Caches one LinkMicPresenter, and that one is the member of the lifecycle set.
        this.linkMicLifecycle = DoubleCheck.provider((Provider) this.linkMicPresenter);
        // Cached decoder used only by the stage rotate handler.
        this.stageDecoder = DoubleCheck.provider(StageDecoderFactory.create());
        // Unscoped. rotateStageAware below keeps the single instance that is in the lifecycle set
        // and that getLaunchParams returns.
        this.stageRotateHandler = StageRotateHandlerFactory.create((Provider) this.messageDispatcher, this.stageDecoder, this.textureViewPublisher, (Provider) this.userService, (Provider) this.rtcService);
        this.rotateStageAware = DoubleCheck.provider((Provider) this.stageRotateHandler);
        // Unscoped and added straight to the lifecycle set, so each resolution of that set builds
        // a new FeedbackSubmitter.
        this.feedbackApi = FeedbackSubmitterFactory.create(this.roomId, (Provider) this.messageDispatcher);
        // Cached vote service that every vote view model built here shares.
        this.voteService = DoubleCheck.provider(VoteServiceFactory.create());
        // voteViewModel is unscoped. voteApi caches one view model, and that one is both in the
        // lifecycle set and returned by getVoteApi.
        this.voteViewModel = VoteViewModelFactory.create(this.roomId, this.voteService, (Provider) this.messageDispatcher);
        this.voteApi = DoubleCheck.provider((Provider) this.voteViewModel);
        // Cached buzzer repository. buzzerHandler is unscoped, and buzzerApi keeps one handler for
        // both the lifecycle set and getBuzzerApi.
        this.buzzerRepo = DoubleCheck.provider(BuzzerRepoFactory.create());
        this.buzzerHandler = BuzzerHandlerFactory.create(this.buzzerRepo, (Provider) this.messageDispatcher);
        this.buzzerApi = DoubleCheck.provider((Provider) this.buzzerHandler);
        // Cached mark provider, used only as a lifecycle set member.
        this.toolsProvider = DoubleCheck.provider(MarkProviderFactory.create());
        // Cached ballot repository. ballotApi keeps one BallotManager, and the lifecycle set holds
        // that one.
        this.ballotProvider = DoubleCheck.provider(BallotRepositoryFactory.create());
        this.ballotManager = BallotManagerFactory.create(this.ballotProvider, (Provider) this.messageDispatcher, this.roomId);
        this.ballotApi = DoubleCheck.provider((Provider) this.ballotManager);
        // builder(11, 0) means 11 single-element providers and no collection providers, matching
        // the addProvider calls. Of the 11, RoomBellFactory and feedbackApi are not cached here,
        // so only those two members can differ between resolutions.
        this.lifecycleSet = SetFactory.<RoomLifecycle>builder(11, 0).addProvider(RoomBellFactory.create()).addProvider(this.messageRouter).addProvider(this.boardApi).addProvider(this.linkMicLifecycle).addProvider(this.rotateStageAware).addProvider(this.rtcService).addProvider(this.feedbackApi).addProvider(this.voteApi).addProvider(this.buzzerApi).addProvider(this.toolsProvider).addProvider(this.ballotApi).build();
        // Cached data reporter keyed by the roomId string.
        this.roomDataReporter = DoubleCheck.provider(RoomDataReporterFactory.create(this.roomId));
        // The cached RoomStatusController that getRoomRepository returns. It receives the
        // lifecycle set provider together with the message router, the room repository, the
        // quality reporter and the data reporter.
        this.roomController = DoubleCheck.provider(RoomStatusControllerFactory.create(this.roomId, this.clientTypeProvider, (Provider) this.messageRouter, (Provider) this.roomRepo, this.roomStatistics, this.lifecycleSet, this.roomDataReporter));
        // Unscoped courseware repository. Only the presenter below reads it.
        this.coursewareRepo = CoursewareRepositoryFactory.create(this.networkClient);
        // The one cached courseware presenter, shared by the quiz builder, the audio follow
        // manager and getCoursewareApi. It reads the shared group auth source and user manager.
        this.coursewarePresenter = DoubleCheck.provider(CoursewarePresenterFactory.create(this.roomId, (Provider) this.coursewareRepo, (Provider) this.pageDataRepository, (Provider) this.messageDispatcher, (Provider) this.userService, this.groupAuthSource));
        // Unscoped photo upload repository. pageApiMarker caches one instance for the courseware
        // scope.
        this.photoUploadRepository = PhotoUploadRepositoryFactory.create(this.networkClient);
        this.pageApiMarker = DoubleCheck.provider((Provider) this.photoUploadRepository);
        // Built from the cached page marker and the fresh-per-get context provider.
        this.coursewareScope = CoursewareScopeFactory.create(this.pageApiMarker, this.context);
        this.coursewareScopeProvider = DoubleCheck.provider((Provider) this.coursewareScope);
        // Unscoped record repository. quizProvider caches one for the quiz builder.
        this.quizRepo = RecordRepositoryFactory.create(this.networkClient);
        this.quizProvider = DoubleCheck.provider((Provider) this.quizRepo);
        this.quizDataDecoder = DoubleCheck.provider(QuizDataDecoderFactory.create());
        // The cached quiz object returned by getQuizApi. It depends on the courseware presenter,
        // so both must stay in this order.
        this.quizBuilder = DoubleCheck.provider(QuizFactory.create(this.roomId, (Provider) this.messageDispatcher, this.quizProvider, this.quizDataDecoder, (Provider) this.coursewarePresenter));
        // Cached remote source used only by the sign-in presenter.
        this.signRemoteSource = DoubleCheck.provider(StoreProvider.create());
        // Unscoped sign-in presenter. signStateStore caches the one getSigninApi returns.
        this.signInPresenter = SignInPresenterFactory.create((Provider) this.messageDispatcher, this.signRemoteSource);
        this.signStateStore = DoubleCheck.provider((Provider) this.signInPresenter);
        // A second DoubleCheck around linkMicPresenter, separate from linkMicLifecycle. It caches
        // its own LinkMicPresenter, so the instance it returns is not the one registered in the
        // room lifecycle set.
        this.roomLifecycleAware = DoubleCheck.provider((Provider) this.linkMicPresenter);
        // Unscoped equipment status repository on the bus. roomSettingsProvider keeps the one
        // getInjectionParams returns.
        this.equipmentStatusRepository = EquipmentStatusRepositoryFactory.create((Provider) this.messageDispatcher);
        this.roomSettingsProvider = DoubleCheck.provider((Provider) this.equipmentStatusRepository);
        // Unscoped class video repository. The manager also gets the ClassVideoHelperFactory
        // singleton as a provider.
        this.classVideoRepo = ClassVideoRepositoryFactory.create(this.networkClient);
        this.classVideoManager = ClassVideoFactory.create(this.roomId, (Provider) this.classVideoRepo, (Provider) this.messageDispatcher, ClassVideoHelperFactory.getInstance());
        // Caches one class video manager for getClassVideoApi.
        this.classVideoGateway = DoubleCheck.provider((Provider) this.classVideoManager);
        // Cached chat filter, used only by ImManager.
        this.chatItemListFilter = DoubleCheck.provider(ChatItemListFilterFactory.create());
        // Cached ImManager built from the roomId, the chat filter, the bus, the context, the
        // network client and the player wrapper.
        this.imManager = DoubleCheck.provider(ImManagerFactory.create(this.roomId, this.chatItemListFilter, (Provider) this.messageDispatcher, this.context, this.networkClient, this.stimulateListener));
        // Unscoped dark status manager. darkStatusSource caches the one getDarkToolApi returns.
        this.darkStatusManager = DarkStatusManagerFactory.create((Provider) this.messageDispatcher, this.roomId);
        this.darkStatusSource = DoubleCheck.provider((Provider) this.darkStatusManager);
        // Unscoped message handler. stimulateChannel keeps one for getStimulateApi.
        this.stimulateMessageManager = MessageHandlerFactory.create((Provider) this.messageDispatcher);
        this.stimulateChannel = DoubleCheck.provider((Provider) this.stimulateMessageManager);
        // Fully qualified because another class with the simple name RepositoryFactory, from the
        // handup package, is used a few lines below, and Java cannot import both.
        this.stimulateRepository = com.edu.classroom.stimulate.repository.RepositoryFactory.create(this.networkClient);
        this.awardConfigApi = DoubleCheck.provider((Provider) this.stimulateRepository);
        // The award presenter reads the cached awardConfigApi, so every presenter built shares one
        // stimulate repository. stimulateAction keeps the one getStimulateRecordApi returns.
        this.awardConfigPresenter = StimulateFactory.create(this.roomId, this.awardConfigApi);
        this.stimulateAction = DoubleCheck.provider((Provider) this.awardConfigPresenter);
        // Cached object from the handup package's RepositoryFactory singleton, returned by
        // getHandUpApi.
        this.handUpManager = DoubleCheck.provider((Provider) com.edu.classroom.tools.handup.repository.RepositoryFactory.getInstance());
        // Cached hand-up repository that the primary hand-up controller reads.
        this.handUpRepository = DoubleCheck.provider((Provider) ModelFactory.getInstance());
        this.primaryHandUpController = PresenterFactory.create((Provider) this.messageDispatcher, (Provider) this.userService, this.handUpRepository);
        // Caches one PrimaryHandUpController built from the bus, the user manager and the hand-up
        // repository. getHandUpManager returns it.
        this.handUpController = DoubleCheck.provider((Provider) this.primaryHandUpController);
        // Both cached providers are read later by initMoreProviders when it builds the audio
        // follow manager.
        this.sceneProvider = DoubleCheck.provider(SceneProviderFactory.create());
        this.followDataFetcher = DoubleCheck.provider(FollowDataFetcherFactory.create());
    }

    /**
     * Runs after initProviders because it reads coursewarePresenter, sceneProvider, followDataFetcher,
     * groupAuthSource, messageDispatcher and stimulateListener, which must already be assigned. If a
     * patch reports isSupported here, the four fields below are left as the patch sets them.
     */
    private void initMoreProviders(
            BaseComponent baseComponent,
            String appId,
            String token,
            ClientType clientType,
            ClassroomType config) {
        if (PatchProxy.proxy(new Object[]{baseComponent, appId, token, clientType, config}, this, patchRedirect, false, 6462).isSupported) {
            return;
        }
        // audioFollowManager is unscoped; audioFollowManagerProvider holds the single cached
        // AudioFollowManager.
        this.audioFollowManager = AudioFollowManagerFactory.create(this.roomId, this.sceneProvider, (Provider) this.coursewarePresenter, this.followDataFetcher, (Provider) this.messageDispatcher, this.stimulateListener);
        this.audioFollowManagerProvider = DoubleCheck.provider((Provider) this.audioFollowManager);
        // GroupAuthManager takes the shared groupAuthSource, so it reads the same
        // GroupAuthRepository as the board and courseware code.
        this.groupAuthManager = GroupAuthManagerFactory.create(this.groupAuthSource);
        // Caches one GroupAuthManager, which getClassroomManager returns as its RoomMessageSender.
        this.roomMessageSender = DoubleCheck.provider((Provider) this.groupAuthManager);
    }

    @Override
    public RoomSession2 getRoomRepository() {
        // Each public getter starts with this check. When the redirect reports isSupported, its
        // result is cast to the return type and the cached provider is not touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6464);
        if (result.isSupported) {
            return (RoomSession2) result.result;
        }
        // Returns the cached RoomStatusController as a RoomSession2. The first call here builds
        // it, along with its lifecycle set.
        return this.roomController.get();
    }

    @Override
    public MessageBus getMessageManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6465);
        if (result.isSupported) {
            return (MessageBus) result.result;
        }
        // The same MessageBusImpl that every module in this graph was wired with.
        return this.messageDispatcher.get();
    }

    @Override
    public PageDataProvider getPageApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6466);
        if (result.isSupported) {
            return (PageDataProvider) result.result;
        }
        // The same page data repository the board policy and courseware presenter hold.
        return this.pageDataRepository.get();
    }

    @Override
    public QuizViewModel getQuizApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6468);
        if (result.isSupported) {
            return (QuizViewModel) result.result;
        }
        // The first call builds the quiz object and, through it, the courseware presenter if that
        // does not exist yet.
        return this.quizBuilder.get();
    }

    @Override
    public CoursewareApi2 getCoursewareApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6469);
        if (result.isSupported) {
            return (CoursewareApi2) result.result;
        }
        // The same presenter instance held by the quiz builder and the audio follow manager.
        return this.coursewarePresenter.get();
    }

    @Override
    public MediaStateSource getClassVideoApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6471);
        if (result.isSupported) {
            return (MediaStateSource) result.result;
        }
        // Cached class video manager, exposed as a MediaStateSource.
        return this.classVideoGateway.get();
    }

    @Override
    public SignStateStore getSigninApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6472);
        if (result.isSupported) {
            return (SignStateStore) result.result;
        }
        // The cached SignInPresenter, exposed as a SignStateStore.
        return this.signStateStore.get();
    }

    @Override
    public BoardCallback getBoardManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6473);
        if (result.isSupported) {
            return (BoardCallback) result.result;
        }
        // The same cached board policy that sits in the lifecycle set.
        return this.boardApi.get();
    }

    @Override
    public com.edu.classroom.im.api.ImManager getImApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6474);
        if (result.isSupported) {
            return (com.edu.classroom.im.api.ImManager) result.result;
        }
        // The single cached ImManager, returned under its API interface type.
        return this.imManager.get();
    }

    @Override
    public DarkStatusSource getDarkToolApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6475);
        if (result.isSupported) {
            return (DarkStatusSource) result.result;
        }
        // Cached DarkStatusManager, exposed as a DarkStatusSource.
        return this.darkStatusSource.get();
    }

    @Override
    public StimulateChannel getStimulateApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6476);
        if (result.isSupported) {
            return (StimulateChannel) result.result;
        }
        // Cached stimulate message handler, exposed as a StimulateChannel.
        return this.stimulateChannel.get();
    }

    @Override
    public StimulateAction getStimulateRecordApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6477);
        if (result.isSupported) {
            return (StimulateAction) result.result;
        }
        // Cached award presenter, exposed as a StimulateAction.
        return this.stimulateAction.get();
    }

    @Override
    public UserStateController getUserApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6479);
        if (result.isSupported) {
            return (UserStateController) result.result;
        }
        // The shared UserEquipmentManager, exposed as a UserStateController.
        return this.userService.get();
    }

    @Override
    public HandUpManager getHandUpApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6480);
        if (result.isSupported) {
            return (HandUpManager) result.result;
        }
        // Returns the handup repository object from handUpManager, a different object from the
        // controller that getHandUpManager returns.
        return this.handUpManager.get();
    }

    @Override
    public HandUpController getHandUpManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6481);
        if (result.isSupported) {
            return (HandUpController) result.result;
        }
        // The cached PrimaryHandUpController, exposed as a HandUpController.
        return this.handUpController.get();
    }

    @Override
    public TextureViewPublisher getClassroomContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6482);
        if (result.isSupported) {
            return (TextureViewPublisher) result.result;
        }
        // The cached stream provider, exposed as a TextureViewPublisher.
        return this.textureViewPublisher.get();
    }

    @Override
    public RtcEngine2 getRtcApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6483);
        if (result.isSupported) {
            return (RtcEngine2) result.result;
        }
        // The same RTC manager that is in the lifecycle set.
        return this.rtcService.get();
    }

    @Override
    public RotateStageAware getLaunchParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6484);
        if (result.isSupported) {
            return (RotateStageAware) result.result;
        }
        // The cached StageRotateHandler, the same one registered in the lifecycle set.
        return this.rotateStageAware.get();
    }

    @Override
    public RoomSettingsProvider getInjectionParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6487);
        if (result.isSupported) {
            return (RoomSettingsProvider) result.result;
        }
        // The cached equipment status repository, exposed as RoomSettingsProvider.
        return this.roomSettingsProvider.get();
    }

    @Override
    public StimulateListener getGuidanceApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6489);
        if (result.isSupported) {
            return (StimulateListener) result.result;
        }
        // The shared player wrapper that LinkMicPresenter, ImManager and AudioFollowManager also
        // hold.
        return this.stimulateListener.get();
    }

    @Override
    public FeedbackProvider getFeedbackApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6490);
        if (result.isSupported) {
            return (FeedbackProvider) result.result;
        }
        // Unlike the other getters, this one is not cached: each call returns a new submitter from
        // createFeedbackApi.
        return createFeedbackApi();
    }

    @Override
    public VoteActions getVoteApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6491);
        if (result.isSupported) {
            return (VoteActions) result.result;
        }
        // The same cached vote view model that is in the lifecycle set.
        return this.voteApi.get();
    }

    @Override
    public BuzzerManager getBuzzerApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6492);
        if (result.isSupported) {
            return (BuzzerManager) result.result;
        }
        // The same cached buzzer handler that is in the lifecycle set.
        return this.buzzerApi.get();
    }

    @Override
    public GroupAuthSource getAnnouncementApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6494);
        if (result.isSupported) {
            return (GroupAuthSource) result.result;
        }
        // The shared group auth source also read by the board, courseware and GroupAuthManager
        // code.
        return this.groupAuthSource.get();
    }

    @Override
    public RoomMessageSender getClassroomManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6495);
        if (result.isSupported) {
            return (RoomMessageSender) result.result;
        }
        // The cached GroupAuthManager, exposed as a RoomMessageSender.
        return this.roomMessageSender.get();
    }

    @Override
    public ClassroomType getRoomMode() {
        // Returned without consulting PatchProxy, straight from the constructor argument.
        return this.config;
    }

    @Override
    public ClientType getClientType() {
        return this.clientType;
    }

    /**
     * Collects five values through chained setters. Each setter rejects null immediately and
     * returns this, and build then checks that all five were set before constructing the
     * component.
     */
    private static final class Builder implements ClassroomComponent3.Builder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Becomes the baseComponent that the context, network, image cache and user params
         * adapters read.
         */
        private BaseComponent dependencies;
        /**
         * Filled only by setAppKey through setAppId2. It becomes the component's appId and the
         * roomId provider's value.
         */
        private String appId;
        /**
         * Filled by setAppId through setToken.
         */
        private String token;
        private ClientType clientType;
        private ClassroomType config;

        /**
         * Forwards to setDependencies, so the interface method and the concrete one share a single
         * null check.
         */
        @Override
        public ClassroomComponent3.Builder setDiModule(BaseComponent baseComponent) {
            return setDependencies(baseComponent);
        }

        @Override
        public ClassroomComponent3.Builder setClassroomType(ClassroomType roomMode) {
            // Forwards to setConfig. The stored value is what getRoomMode later returns.
            return setConfig(roomMode);
        }

        @Override
        public ClassroomComponent3.Builder setClientType(ClientType clientType) {
            // Forwards to setClientType2, which stores the value and rejects null.
            return setClientType2(clientType);
        }

        @Override
        public ClassroomComponent3.Builder setAppId(String appKey) {
            // The interface's setAppId stores its argument through setToken, so it fills the token
            // field, not appId.
            return setToken(appKey);
        }

        @Override
        public ClassroomComponent3.Builder setAppKey(String appId) {
            // setAppKey stores its argument through setAppId2, so it fills the appId field.
            return setAppId2(appId);
        }

        public Builder setAppId2(String appId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appId}, this, patchRedirect, false, 6498);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // checkNotNull throws a NullPointerException on null, so a setter never leaves null in
            // a field.
            this.appId = Preconditions.checkNotNull(appId);
            return this;
        }

        public Builder setToken(String token) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, patchRedirect, false, 6499);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Same null rejection for the token string.
            this.token = Preconditions.checkNotNull(token);
            return this;
        }

        public Builder setClientType2(ClientType clientType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{clientType}, this, patchRedirect, false, 6500);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Same null rejection for the client type.
            this.clientType = Preconditions.checkNotNull(clientType);
            return this;
        }

        public Builder setConfig(ClassroomType config) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, 6501);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Same null rejection for the classroom type.
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        public Builder setDependencies(BaseComponent baseComponent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{baseComponent}, this, patchRedirect, false, 6502);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Same null rejection for the base component.
            this.dependencies = Preconditions.checkNotNull(baseComponent);
            return this;
        }

        @Override
        public ClassroomComponent3 build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6503);
            if (result.isSupported) {
                return (ClassroomComponent3) result.result;
            }
            // checkBuilderRequirement throws IllegalStateException naming the missing type. The
            // checks run in this order, so the first unset value is the one reported: a builder
            // given only setAppKey and setDiModule fails on the token check.
            Preconditions.checkBuilderRequirement(this.appId, String.class);
            Preconditions.checkBuilderRequirement(this.token, String.class);
            Preconditions.checkBuilderRequirement(this.clientType, ClientType.class);
            Preconditions.checkBuilderRequirement(this.config, ClassroomType.class);
            Preconditions.checkBuilderRequirement(this.dependencies, BaseComponent.class);
            // Each call builds a new component with its own caches, so building twice yields two
            // graphs with separate message buses.
            return new ClassroomComponent(this.dependencies, this.appId, this.token, this.clientType, this.config);
        }
    }

    /**
     * Adapts BaseComponent.getNetworkService to a Provider without caching, so every get() asks
     * the base component again. Consumers wrapped in DoubleCheck ask only once, while unscoped
     * ones such as the board repository ask on each build.
     */
    private static class NetworkProvider implements javax.inject.Provider<com.edu.classroom.base.network.RetrofitClient> {
        private final BaseComponent component;
        public static ChangeQuickRedirect patchRedirect;

        NetworkProvider(BaseComponent baseComponent) {
            this.component = baseComponent;
        }

        @Override
        public com.edu.classroom.base.network.RetrofitClient get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6506);
            if (result.isSupported) {
                return (com.edu.classroom.base.network.RetrofitClient) result.result;
            }
            // A null from the base component becomes a NullPointerException carrying this message,
            // rather than a null handed on to a repository.
            return Preconditions.checkNotNull(this.component.getNetworkService(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Adapts BaseComponent.getContext to a Provider. Each get() fetches the context again without
     * caching, and a null result is rejected the same way.
     */
    private static class ContextProvider implements javax.inject.Provider<Context> {
        private final BaseComponent component;
        public static ChangeQuickRedirect patchRedirect;

        ContextProvider(BaseComponent baseComponent) {
            this.component = baseComponent;
        }

        @Override
        public Context get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6505);
            if (result.isSupported) {
                return (Context) result.result;
            }
            // The context returned here goes to the board policy, the courseware scope and
            // ImManager through their providers.
            return Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Delegates to getImageCacheConfig on every get(), with the same null check.
     */
    private static class ImageCacheConfigProvider implements javax.inject.Provider<com.edu.classroom.base.imagecache.ImageCacheConfig> {
        private final BaseComponent component;
        public static ChangeQuickRedirect patchRedirect;

        ImageCacheConfigProvider(BaseComponent baseComponent) {
            this.component = baseComponent;
        }

        @Override
        public com.edu.classroom.base.imagecache.ImageCacheConfig get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6507);
            if (result.isSupported) {
                return (com.edu.classroom.base.imagecache.ImageCacheConfig) result.result;
            }
            return Preconditions.checkNotNull(this.component.getImageCacheConfig(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Delegates to getUserParams on every get(), with the same null check.
     */
    private static class UserParamsProvider implements javax.inject.Provider<com.edu.classroom.base.user.UserParams> {
        private final BaseComponent component;
        public static ChangeQuickRedirect patchRedirect;

        UserParamsProvider(BaseComponent baseComponent) {
            this.component = baseComponent;
        }

        @Override
        public com.edu.classroom.base.user.UserParams get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6504);
            if (result.isSupported) {
                return (com.edu.classroom.base.user.UserParams) result.result;
            }
            return Preconditions.checkNotNull(this.component.getUserParams(), "Cannot return null from a non-@Nullable component method");
        }

    }
}
