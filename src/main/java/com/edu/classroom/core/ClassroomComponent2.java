/*
 * Builds and holds the object graph for one playback classroom, using Dagger's provider classes
 * directly. The nested Builder collects a room id, user id, client type, classroom type and a
 * BaseComponent, rejects nulls, and calls the private constructor, which assigns every provider
 * field in two passes; each provider is created before any provider that is built from it.
 * Incoming messages go through one cached bus that is built from a map of decoders keyed by
 * message type, and most feature modules receive that same bus, the same room id provider and the
 * same wrapped video player. The public accessors hand out the cached feature objects under their
 * interface types, and each of them first asks PatchProxy whether to return a substitute result.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.classroom.Dismissable;
import com.edu.classroom.RoomLifecycleAware;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.RoomSettingsProvider;
import com.edu.classroom.RotateStageAware;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.auth.GroupAuthRepository;
import com.edu.classroom.auth.GroupAuthRepositoryFactory;
import com.edu.classroom.auth.api.GroupAuthSource;
import com.edu.classroom.auth.decode.AuthDataDecoder;
import com.edu.classroom.auth.decode.AuthDataDecoderFactory;
import com.edu.classroom.base.user.UserParams;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.board.BoardMessageHandler;
import com.edu.classroom.board.BoardMessageHandlerFactory;
import com.edu.classroom.board.BoardModule;
import com.edu.classroom.board.BoardPacketFetcher;
import com.edu.classroom.board.BoardPacketFetcherFactory;
import com.edu.classroom.board.DisabledBoardPolicy;
import com.edu.classroom.board.DisabledBoardPolicyFactory;
import com.edu.classroom.board.PacketSubmitter;
import com.edu.classroom.board.PacketSubmitterFactory;
import com.edu.classroom.board.payload.BoardMessageDecoderFactory;
import com.edu.classroom.board.payload.TraceMessageDecoderFactory;
import com.edu.classroom.board.repo.BoardPacketRepository2;
import com.edu.classroom.board.repo.BoardPacketRepositoryFactory;
import com.edu.classroom.board.repo.BoardRepositoryFactory;
import com.edu.classroom.board.repo.BoardRepositoryImpl;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.buzzer.control.BuzzerPlayObserver;
import com.edu.classroom.buzzer.control.BuzzerPlayObserverFactory;
import com.edu.classroom.buzzer.repository.BuzzerRepo;
import com.edu.classroom.buzzer.repository.BuzzerRepoFactory;
import com.edu.classroom.classvideo.ClassVideoFactory;
import com.edu.classroom.classvideo.ClassVideoManagerImpl;
import com.edu.classroom.classvideo.api.MediaStateSource;
import com.edu.classroom.classvideo.api.repo.ClassVideoRepositoryFactory;
import com.edu.classroom.classvideo.api.repo.ClassVideoRepositoryImpl;
import com.edu.classroom.classvideo.decoder.ClassVideoHelperFactory;
import com.edu.classroom.classvideo.decoder.DefaultClassVideoFactory;
import com.edu.classroom.core.db.BoardDaoProvider;
import com.edu.classroom.core.db.MessageDaoProvider;
import com.edu.classroom.core.db.RoomDatabaseProvider;
import com.edu.classroom.courseware.PlaybackCoursewareManager;
import com.edu.classroom.courseware.PlaybackCoursewareManagerFactory;
import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoderFactory;
import com.edu.classroom.courseware.decoder.CapturePhotoHandlerFactory;
import com.edu.classroom.courseware.decoder.InteractiveEventHandlerFactory;
import com.edu.classroom.courseware.decoder.InteractiveStatusHandlerFactory;
import com.edu.classroom.courseware.decoder.UpdateEquipmentHandlerFactory;
import com.edu.classroom.courseware.decoder.UploadPageHandlerFactory;
import com.edu.classroom.courseware.decoder.UserWindowModeHandlerFactory;
import com.edu.classroom.courseware.page.CoursewareRepositoryFactory;
import com.edu.classroom.courseware.page.CoursewareRepositoryImpl;
import com.edu.classroom.im.ChatItemListFilterFactory;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.api.ChatItemListFilter;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatMessageDecoderFactory;
import com.edu.classroom.message.ChannelMessageListener;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageCenterFactory;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFetcher;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.message.MessageRouterFactory;
import com.edu.classroom.message.MessageSessionFactory;
import com.edu.classroom.message.MessageSource;
import com.edu.classroom.message.PlaybackMessageManager;
import com.edu.classroom.message.dummy.DummyMessageHandlerFactory;
import com.edu.classroom.message.key.MessageKeyFactory;
import com.edu.classroom.message.module.DefaultMessageModuleFactory;
import com.edu.classroom.message.repo.MessageRepo;
import com.edu.classroom.message.repo.MessageRepoFactory;
import com.edu.classroom.message.repo.fetcher.MessageNetworkFetcher;
import com.edu.classroom.message.repo.fetcher.MessageNetworkFetcherFactory;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcherFactory;
import com.edu.classroom.message.repo.store.MessageRepositoryFactory;
import com.edu.classroom.message.repo.store.MessageRepositoryImpl;
import com.edu.classroom.message.repo.store.MessageStore;
import com.edu.classroom.page.PageDataRepository;
import com.edu.classroom.page.PageDataRepositoryFactory;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.page.decode.PageDataDecoder;
import com.edu.classroom.page.decode.PageDataDecoderFactory;
import com.edu.classroom.playback.SyncVideoManager;
import com.edu.classroom.playback.VideoPlayerManager;
import com.edu.classroom.playback.VideoPlayerManagerFactory;
import com.edu.classroom.playback.VideoPrepareController;
import com.edu.classroom.playback.VideoPrepareControllerFactory;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.player.wrapper.WrapperRegistry;
import com.edu.classroom.playback.wrapper.WrapperRegistryFactory;
import com.edu.classroom.quiz.PlaybackQuizBuilder;
import com.edu.classroom.quiz.QuizFactoryWithExtra;
import com.edu.classroom.quiz.api.QuizViewModel;
import com.edu.classroom.quiz.factory.PlaybackQuizRepository;
import com.edu.classroom.quiz.factory.QuizRepository;
import com.edu.classroom.quiz.factory.QuizRepositoryFactory;
import com.edu.classroom.room.PlaybackRoomPresenter;
import com.edu.classroom.room.PlaybackRoomPresenterFactory;
import com.edu.classroom.room.RoomLifecycle;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.room.repo.PlaybackRoomRepository;
import com.edu.classroom.room.repo.PlaybackRoomRepositoryFactory;
import com.edu.classroom.room.repo.RoomRepository;
import com.edu.classroom.room.statistics.RoomDataReporter;
import com.edu.classroom.room.statistics.RoomDataReporterFactory;
import com.edu.classroom.room.statistics.RoomQualityReporter;
import com.edu.classroom.room.statistics.RoomQualityReporterFactory;
import com.edu.classroom.rtc.api.RtcEngine2;
import com.edu.classroom.rtc.di.ClassroomRtcManager;
import com.edu.classroom.rtc.di.RtcEngineFactory2;
import com.edu.classroom.signin.SignInPresenter;
import com.edu.classroom.signin.SignInPresenterFactory;
import com.edu.classroom.signin.api.SignRemoteSource;
import com.edu.classroom.signin.decoder.SignInModelProvider;
import com.edu.classroom.signin.remote.StoreProvider;
import com.edu.classroom.signin.store.SignStateStore;
import com.edu.classroom.stage.StageDecoder;
import com.edu.classroom.stage.StageDecoderFactory;
import com.edu.classroom.stage.StageProvider;
import com.edu.classroom.stage.StageProviderFactory;
import com.edu.classroom.stimulate.AwardConfigPresenter;
import com.edu.classroom.stimulate.MessageHandlerFactory;
import com.edu.classroom.stimulate.StimulateFactory;
import com.edu.classroom.stimulate.StimulateMessageManager;
import com.edu.classroom.stimulate.common.AwardConfigApi;
import com.edu.classroom.stimulate.common.StimulateAction;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.session.SessionFactory;
import com.edu.classroom.stimulate.repository.RepositoryFactory;
import com.edu.classroom.stimulate.repository.StimulateRepositoryImpl;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.ballot.BallotLifecycle;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotRepository;
import com.edu.classroom.tools.ballot.BallotRepositoryFactory;
import com.edu.classroom.tools.ballot.decode.BallotStatisticDecoderFactory;
import com.edu.classroom.tools.dark.decode.DarkRoomHandlerFactory;
import com.edu.classroom.tools.dark.state.DarkStatusManager;
import com.edu.classroom.tools.dark.state.DarkStatusManagerFactory;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.edu.classroom.tools.handup.api.HandUpManager;
import com.edu.classroom.tools.handup.controller.ComponentFactory;
import com.edu.classroom.tools.handup.controller.HandUpController;
import com.edu.classroom.tools.handup.controller.SecondaryHandUpController;
import com.edu.classroom.tools.handup.decode.ClearHandupHandlerFactory;
import com.edu.classroom.tools.handup.decode.HandUpHandlerFactory;
import com.edu.classroom.tools.handup.model.HandUpRepository;
import com.edu.classroom.tools.handup.model.ModelFactory;
import com.edu.classroom.tools.handup.repository.ServiceFactory;
import com.edu.classroom.user.UserEquipmentManager;
import com.edu.classroom.user.UserFactory;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.user.decode.StudentListHandlerFactory;
import com.edu.classroom.user.decode.UserCameraHandlerFactory;
import com.edu.classroom.user.repo.UserApiRepository;
import com.edu.classroom.user.repo.UserApiRepositoryFactory;
import com.edu.classroom.user.repo.UserRepo;
import com.edu.classroom.vote.presenter.VoteActions;
import com.edu.classroom.vote.presenter.VotePlaybackViewModel;
import com.edu.classroom.vote.presenter.VotePlaybackViewModelFactory;
import com.edu.classroom.vote.service.VoteService;
import com.edu.classroom.vote.service.VoteServiceFactory;
import com.edu.equipment.DismissableFactory;
import com.edu.equipment.EquipmentStatusRepository;
import com.edu.equipment.EquipmentStatusRepositoryFactory;
import com.edu.equipment.GroupAuthManager;
import com.edu.equipment.GroupAuthManagerFactory;
import com.edu.equipment.LinkMicPresenter;
import com.edu.equipment.LinkMicPresenterFactory;
import com.edu.equipment.PlaybackApertureProvider;
import com.edu.equipment.PlaybackApertureProviderFactory;
import com.edu.equipment.StageRotateController;
import com.edu.equipment.StageRotateControllerFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import edu.drariza.room.ClientType;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Instances can only come from Builder.build, because the constructor is private. Apart from
 * classroomType and clientType, all instance state is provider fields. A provider wrapped with
 * DoubleCheck creates its object on the first get() and returns that same object afterwards, so
 * such objects live as long as this component does.
 */
public final class ClassroomComponent2 implements ClassroomLiveComponent {

    /**
     * Every method here that calls PatchProxy.proxy passes this field in. When the result reports
     * isSupported, the method returns that result, or returns early, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Kept as a plain value, and also passed to the init methods, so getRoomMode returns it
     * without going through any provider.
     */
    private final ClassroomType classroomType;

    /**
     * getClientType returns this value as it is. Factories that need the client type get it
     * through clientTypeProvider instead, which wraps the same value.
     */
    private final ClientType clientType;

    /**
     * Twenty decoders keyed by message type string: 14 come from the cached decoder fields below
     * and 6 straight from factories (fsm, board, trace, chat, call_one, stimulate_to_one). The
     * same map provider goes to both MessageRouterFactory and MessageCenterFactory, so adding or
     * renaming a key changes the map that both of them receive.
     */
    private javax.inject.Provider<Map<String, MessageDecoder<?>>> messageHandlersProvider;

    /**
     * A one-entry map under the key dummy holding a MessageFilter. The router receives it as its
     * second argument, next to the decoder map.
     */
    private javax.inject.Provider<Map<String, MessageFilter<?>>> dummyHandlersProvider;

    /**
     * Wrapped in DoubleCheck, so every module given this provider shares one bus instance for the
     * life of this component, and so does getMessageManager. For example, two calls to
     * getMessageManager return the same object the page repository was built with.
     */
    private javax.inject.Provider<MessageBusImpl> messageHubProvider;

    private javax.inject.Provider<MessageNetworkFetcher> messageFetcherProvider;

    private javax.inject.Provider<RoomMessageFetcher> roomMessageFetcherProvider;

    private javax.inject.Provider<BoardMessageHandler> boardMessageHandlerProvider;

    /**
     * The set of channel listeners handed to the message repository. It holds exactly one
     * provider, the board message handler.
     */
    private javax.inject.Provider<Set<ChannelMessageListener>> channelListenersProvider;

    /**
     * messageStoreProvider wraps this same factory object in DoubleCheck. A get() here goes
     * straight to the factory, not to that cached instance.
     */
    private javax.inject.Provider<MessageRepositoryImpl> messageRepoProvider;

    private javax.inject.Provider<MessageStore> messageStoreProvider;

    /**
     * Unscoped, so each get() asks MessageRepoFactory again. The playback message manager is built
     * from this provider.
     */
    private javax.inject.Provider<MessageRepo> messageRepoHubProvider;

    /**
     * Cached, and second in the lifecycle set after the video prepare controller.
     */
    private javax.inject.Provider<PlaybackMessageManager> playbackMessageManagerProvider;

    private javax.inject.Provider<ImageCacheConfig> imageCacheConfigProvider;

    private javax.inject.Provider<UserParams> userParamsProvider;

    private javax.inject.Provider<BoardPacketRepository2> boardRepoProvider;

    private javax.inject.Provider<BoardPacketFetcher> boardPacketFetcherProvider;

    private javax.inject.Provider<PacketSubmitter> packetSubmitterProvider;

    private javax.inject.Provider<PageDataDecoder> pageDecoderProvider;

    /**
     * The cached page repository, shared by getPageApi, the board policy and the courseware
     * manager.
     */
    private javax.inject.Provider<PageDataRepository> pageProvider;

    private javax.inject.Provider<AuthDataDecoder> authDataDecoderProvider;

    private javax.inject.Provider<GroupAuthRepository> groupAuthRepositoryProvider;

    /**
     * A cached view of groupAuthRepositoryProvider, shared by the board policy, the courseware
     * manager and the group auth manager, so all three see one repository.
     */
    private javax.inject.Provider<GroupAuthSource> groupAuthSourceProvider;

    private javax.inject.Provider<BoardRepositoryImpl> boardRepositoryProvider;

    private javax.inject.Provider<DisabledBoardPolicy> boardPolicyProvider;

    /**
     * A cached view of the board policy. Both getBoardManager and the lifecycle set read this
     * provider, so the board object a caller gets is the one the room lifecycle drives.
     */
    private javax.inject.Provider<BoardCallback> boardCallbackProvider;

    private javax.inject.Provider<StageProvider> stageProvider;

    /**
     * Many fields come in pairs like this one: an unscoped factory for the implementation type,
     * then a DoubleCheck wrapper typed as an interface. Code that needs the one shared instance
     * must read the wrapper, which here is userRepoLinkProvider.
     */
    private javax.inject.Provider<UserApiRepository> userRepoProvider;

    private javax.inject.Provider<UserRepo> userRepoLinkProvider;

    /**
     * The cached user equipment manager. getUserApi returns it, and the aperture, stage rotation,
     * RTC, hand-up and courseware modules all receive this provider.
     */
    private javax.inject.Provider<UserEquipmentManager> userProvider;

    private javax.inject.Provider<PlaybackApertureProvider> apertureProvider;

    /**
     * A cached view of the aperture provider, shared by link mic, stage rotation and
     * getClassroomContext.
     */
    private javax.inject.Provider<TextureViewPublisher> textureViewPublisherProvider;

    private javax.inject.Provider<Dismissable> dismissableProvider;

    private javax.inject.Provider<WrapperRegistry> wrapperRegistryProvider;

    /**
     * getGuidanceApi returns this same cached instance that the modules are built with.
     */
    private javax.inject.Provider<StimulateListener> stimulateListenerProvider;

    private javax.inject.Provider<LinkMicPresenter> linkMicPresenterProvider;

    /**
     * A cached view of linkMicPresenterProvider, used in the lifecycle set.
     * roomLifecycleAwareProvider wraps the same factory in a second DoubleCheck, which caches its
     * own separate instance.
     */
    private javax.inject.Provider<RoomLifecycle> linkMicLifecycleProvider;

    private javax.inject.Provider<StageDecoder> stageDecoderProvider;

    private javax.inject.Provider<MessageFetcher> messageCenterProvider;

    /**
     * A cached view of the message center, given to stage rotation and to the courseware manager.
     */
    private javax.inject.Provider<MessageSource> messageSourceProvider;

    private javax.inject.Provider<StageRotateController> stageRotateControllerProvider;

    private javax.inject.Provider<RotateStageAware> rotateStageAwareProvider;

    /**
     * The cached RTC manager. It is in the lifecycle set and is also returned by getRtcApi, so
     * both see one instance.
     */
    private javax.inject.Provider<ClassroomRtcManager> rtcProvider;

    private javax.inject.Provider<VoteService> voteServiceProvider;

    private javax.inject.Provider<VotePlaybackViewModel> voteViewModelProvider;

    private javax.inject.Provider<VoteActions> voteLinkProvider;

    private javax.inject.Provider<BuzzerRepo> buzzerRepoProvider;

    private javax.inject.Provider<BuzzerPlayObserver> buzzerPlayObserverProvider;

    private javax.inject.Provider<BuzzerManager> buzzerLinkProvider;

    private javax.inject.Provider<MarkProvider> toolsProvider;

    private javax.inject.Provider<BallotRepository> ballotProvider;

    private javax.inject.Provider<BallotManager> ballotManagerProvider;

    private javax.inject.Provider<BallotLifecycle> ballotLinkProvider;

    /**
     * Ten lifecycle providers, all of them cached, passed to the room presenter. The set is built
     * from providers, so each module in it is created when the set provider's get() is called,
     * unless another path has already read that module.
     */
    private javax.inject.Provider<Set<RoomLifecycle>> lifecycleSetProvider;

    private javax.inject.Provider<RoomDataReporter> roomDataReporterProvider;

    private javax.inject.Provider<PlaybackRoomPresenter> roomPresenterProvider;

    /**
     * The cached room presenter, returned by getRoomRepository. The presenter provider beneath it
     * is unscoped.
     */
    private javax.inject.Provider<RoomSession2> roomLinkProvider;

    private javax.inject.Provider<CoursewareRepositoryImpl> coursewareRepoProvider;

    private javax.inject.Provider<PlaybackCoursewareManager> coursewareManagerProvider;

    private javax.inject.Provider<PlaybackQuizRepository> quizRepoProvider;

    private javax.inject.Provider<QuizRepository> quizRepoLinkProvider;

    private javax.inject.Provider<QuizDataDecoder> quizDataDecoderProvider;

    private javax.inject.Provider<PlaybackQuizBuilder> quizBuilderProvider;

    private javax.inject.Provider<RoomLifecycleAware> roomLifecycleAwareProvider;

    private javax.inject.Provider<EquipmentStatusRepository> equipmentStatusRepositoryProvider;

    /**
     * A cached view of the equipment status repository, returned by getInjectionParams.
     */
    private javax.inject.Provider<RoomSettingsProvider> roomSettingsProvider;

    private javax.inject.Provider<SignRemoteSource> signRemoteSourceProvider;

    private javax.inject.Provider<SignInPresenter> signInPresenterProvider;

    private javax.inject.Provider<SignStateStore> signStateStoreProvider;

    private javax.inject.Provider<ClassVideoRepositoryImpl> classVideoRepoProvider;

    private javax.inject.Provider<ClassVideoManagerImpl> classVideoManagerProvider;

    private javax.inject.Provider<MediaStateSource> mediaStateSourceProvider;

    private javax.inject.Provider<HandUpManager> handUpManagerProvider;

    private javax.inject.Provider<HandUpRepository> handUpRepositoryProvider;

    private javax.inject.Provider<SecondaryHandUpController> secondaryHandUpControllerProvider;

    private javax.inject.Provider<HandUpController> handUpControllerProvider;

    private javax.inject.Provider<DarkStatusManager> darkStatusManagerProvider;

    private javax.inject.Provider<DarkStatusSource> darkStatusSourceProvider;

    private javax.inject.Provider<ChatItemListFilter> chatItemListFilterProvider;

    private javax.inject.Provider<com.edu.classroom.im.ImManager> imManagerProvider;

    private javax.inject.Provider<StimulateMessageManager> stimulateMessageManagerProvider;

    private javax.inject.Provider<StimulateChannel> stimulateChannelProvider;

    private javax.inject.Provider<StimulateRepositoryImpl> stimulateRepoProvider;

    private javax.inject.Provider<AwardConfigApi> awardConfigApiProvider;

    private javax.inject.Provider<AwardConfigPresenter> awardConfigPresenterProvider;

    private javax.inject.Provider<StimulateAction> stimulateActionProvider;

    private javax.inject.Provider<GroupAuthManager> groupAuthManagerProvider;

    private javax.inject.Provider<RoomMessageSender> roomMessageSenderProvider;

    /**
     * Returns the builder's roomId on every get(). Most factories here take it as their first
     * argument.
     */
    private javax.inject.Provider<java.lang.String> roomIdProvider;

    private javax.inject.Provider<ClientType> clientTypeProvider;

    /**
     * Not cached: each get() calls baseComponent.getNetworkService() again, so a factory receives
     * whatever that method returns at that moment.
     */
    private javax.inject.Provider<RetrofitClient> networkProvider;

    private javax.inject.Provider<PlaybackRoomRepository> roomRepoProvider;

    private javax.inject.Provider<RoomRepository> roomRepoLinkProvider;

    private javax.inject.Provider<RoomQualityReporter> roomQualityReporterProvider;

    /**
     * Not cached either: each get() asks baseComponent.getContext() again.
     */
    private javax.inject.Provider<Context> contextProvider;

    /**
     * The cached player manager, shared by the prepare controller, the message session, the
     * aperture provider, the wrapper registry and getSyncVideoManager.
     */
    private javax.inject.Provider<VideoPlayerManager> videoPlayerManagerProvider;

    private javax.inject.Provider<VideoPrepareController> videoPrepareControllerProvider;

    /**
     * A cached view of the prepare controller, placed first in the lifecycle set.
     */
    private javax.inject.Provider<RoomLifecycle> videoPrepareLifecycleProvider;

    /**
     * These fourteen decoder providers are cached with DoubleCheck before they go into the decoder
     * map. Each time the map is built, the same decoder object therefore appears under its key.
     * The six map entries taken straight from a factory are not wrapped like this.
     */
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> uploadPageProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> capturePhotoProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> interactiveStatusProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> interactiveEventProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> updateEquipmentProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> windowModeProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> clearHandupProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> handUpProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> studentListProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> cameraStateProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> darkRoomProvider;

    /**
     * Filled from DefaultClassVideoFactory.getInstance() and mapped under the key player.
     */
    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> playerProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> signStatisticProvider;

    private javax.inject.Provider<com.edu.classroom.message.MessageDecoder<?>> ballotStatisticProvider;

    /**
     * The order is fixed: initSecondModules reads providers that initFirstModules assigns, among
     * them roomIdProvider, messageHubProvider, networkProvider, contextProvider,
     * stimulateListenerProvider and groupAuthSourceProvider.
     */
    private ClassroomComponent2(BaseComponent baseComponent, String roomId, String userId, ClientType clientType,
                                ClassroomType classroomType) {
        // Both values are stored before the init passes run, so getRoomMode and getClientType
        // never depend on those passes.
        this.classroomType = classroomType;
        this.clientType = clientType;
        initFirstModules(baseComponent, roomId, userId, clientType, classroomType);
        initSecondModules(baseComponent, roomId, userId, clientType, classroomType);
    }

    /**
     * Each call returns a fresh Builder unless the patch proxy supplies one. Builders share no
     * state.
     */
    public static ClassroomLiveComponent.Builder builder() {
        // The method is static, so the proxy gets null as its target and an empty argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null,
                patchRedirect, true, 6508);
        if (proxyResult.isSupported) {
            return (ClassroomLiveComponent.Builder) proxyResult.result;
        }
        return new ClassroomComponent2.Builder();
    }

    /**
     * First pass: assigns every provider up to the dark room status source. Statements run top to
     * bottom, and each factory captures the provider fields passed to it at that moment. A field
     * must therefore be assigned above any line that passes it; moving a line above its inputs
     * would hand that factory null.
     */
    private void initFirstModules(BaseComponent baseComponent, String roomId, String userId,
                                  ClientType clientType, ClassroomType classroomType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseComponent, roomId,
                userId, clientType, classroomType}, this, patchRedirect, false, 6510);
        // When the proxy handles the call, the method returns before any field here is assigned.
        if (proxyResult.isSupported) return;
        // InstanceFactory holds the roomId that Builder.setRoomId already checked for null, and
        // returns it on each get().
        this.roomIdProvider = InstanceFactory.create(roomId);
        this.clientTypeProvider = InstanceFactory.create(clientType);
        this.networkProvider = new ClassroomComponent2.NetworkProvider(baseComponent);
        this.roomRepoProvider = PlaybackRoomRepositoryFactory.create(networkProvider,
                RoomDatabaseProvider.create());
        // The raw Provider cast lets the PlaybackRoomRepository factory be stored as a provider of
        // RoomRepository. The cast is unchecked, so it compiles whatever the factory's real type
        // is. DoubleCheck then caches one repository for the presenter.
        this.roomRepoLinkProvider = DoubleCheck.provider((Provider) roomRepoProvider);
        // RoomQualityReporterFactory takes no inputs. The reporter is created on the first get()
        // and reused after that.
        this.roomQualityReporterProvider = DoubleCheck.provider(RoomQualityReporterFactory.create());
        this.contextProvider = new ClassroomComponent2.ContextProvider(baseComponent);
        this.videoPlayerManagerProvider = DoubleCheck.provider(VideoPlayerManagerFactory.create(contextProvider));
        // Receives videoPlayerManagerProvider, so it must come after it.
        this.videoPrepareControllerProvider = VideoPrepareControllerFactory.create(contextProvider,
                videoPlayerManagerProvider);
        this.videoPrepareLifecycleProvider = DoubleCheck.provider((Provider) videoPrepareControllerProvider);
        // Each decoder from here to the ballot statistic one is cached before it enters the map.
        this.uploadPageProvider = DoubleCheck.provider(UploadPageHandlerFactory.create());
        this.capturePhotoProvider = DoubleCheck.provider(CapturePhotoHandlerFactory.create());
        this.interactiveStatusProvider = DoubleCheck.provider(InteractiveStatusHandlerFactory.create());
        this.interactiveEventProvider = DoubleCheck.provider(InteractiveEventHandlerFactory.create());
        this.updateEquipmentProvider = DoubleCheck.provider(UpdateEquipmentHandlerFactory.create());
        this.windowModeProvider = DoubleCheck.provider(UserWindowModeHandlerFactory.create());
        this.clearHandupProvider = DoubleCheck.provider(ClearHandupHandlerFactory.create());
        this.handUpProvider = DoubleCheck.provider(HandUpHandlerFactory.create());
        // The raw casts on this line and the next adapt each factory's declared type to a decoder
        // provider. They are unchecked.
        this.studentListProvider = DoubleCheck.provider((Provider) StudentListHandlerFactory.create());
        this.cameraStateProvider = DoubleCheck.provider((Provider) UserCameraHandlerFactory.create());
        this.darkRoomProvider = DoubleCheck.provider(DarkRoomHandlerFactory.create());
        // Here the provider is the object returned by DefaultClassVideoFactory.getInstance()
        // rather than a create() result. DoubleCheck still caches what it produces.
        this.playerProvider = DoubleCheck.provider((Provider) DefaultClassVideoFactory.getInstance());
        this.signStatisticProvider = DoubleCheck.provider(SignInModelProvider.create());
        this.ballotStatisticProvider = DoubleCheck.provider(BallotStatisticDecoderFactory.create());
        // decoders keyed by message type
        this.messageHandlersProvider =
                MapFactory.<String, MessageDecoder<?>>builder(20).put("fsm", (Provider) DefaultMessageModuleFactory.getInstance()).put("upload_page", uploadPageProvider).put("capture_photo", capturePhotoProvider).put("interactive_status", interactiveStatusProvider).put("interactive_event", interactiveEventProvider).put("update_equipment", updateEquipmentProvider).put("user_window_mode_change", windowModeProvider).put("board", (Provider) BoardMessageDecoderFactory.create()).put("trace", (Provider) TraceMessageDecoderFactory.create()).put("clear_handup", clearHandupProvider).put("hand_up",
                        handUpProvider).put("student_list", studentListProvider).put("user_camera_or_microphone_state_change", cameraStateProvider).put("chat", (Provider) ChatMessageDecoderFactory.create()).put("call_one", (Provider) CallOneDecoderFactory.create()).put("dark_room", darkRoomProvider).put("player", playerProvider).put("stimulate_to_one", (Provider) SessionFactory.getInstance()).put("sign_statistic", signStatisticProvider).put("ballot_statistic", ballotStatisticProvider).build();
        // MapFactory's builder takes the expected entry count: 1 here, just as the decoder map
        // above is sized for its 20 entries.
        this.dummyHandlersProvider = MapFactory.<String, MessageFilter<?>>builder(1).put("dummy",
                (Provider) DummyMessageHandlerFactory.create()).build();
        // The router is built from both maps and cached, so there is one router instance for the
        // whole component. The (Provider) casts on messageHubProvider below hand this same cached
        // bus to factories that are typed for an interface of it.
        this.messageHubProvider = DoubleCheck.provider(MessageRouterFactory.create(messageHandlersProvider, dummyHandlersProvider));
        // The network fetcher, the room message fetcher and the board message handler are
        // unscoped. They feed the message repository factory below.
        this.messageFetcherProvider = MessageNetworkFetcherFactory.create(networkProvider);
        this.roomMessageFetcherProvider = RoomMessageFetcherFactory.create(MessageDaoProvider.create());
        // The board handler takes the room id and a board DAO. It is the only member of the
        // channel listener set.
        this.boardMessageHandlerProvider = BoardMessageHandlerFactory.create(roomIdProvider,
                BoardDaoProvider.create());
        // builder(1, 0) reserves room for one individual provider and no collection providers,
        // which matches the one addProvider call.
        this.channelListenersProvider = SetFactory.<ChannelMessageListener>builder(1, 0).addProvider(boardMessageHandlerProvider).build();
        // Kept in a local so that the next two fields hold the very same factory object. Its
        // inputs are the room id, a key factory, both fetchers, a message DAO, the network client
        // and the listener set.
        MessageRepositoryFactory create =
                MessageRepositoryFactory.create(roomIdProvider, MessageKeyFactory.getInstance(), messageFetcherProvider, MessageDaoProvider.create(), roomMessageFetcherProvider, networkProvider, channelListenersProvider);
        this.messageRepoProvider = create;
        // The raw cast stores the factory as a MessageStore provider. DoubleCheck caches one
        // repository, and MessageRepoFactory receives that cached provider.
        this.messageStoreProvider = DoubleCheck.provider((Provider) create);
        // Unscoped. It joins the cached bus, the room database and the cached store.
        this.messageRepoHubProvider =
                MessageRepoFactory.create(roomIdProvider, MessageKeyFactory.getInstance(), (Provider) messageHubProvider, RoomDatabaseProvider.create(), messageStoreProvider);
        // A cached session manager fed by the bus, the repository provider and the player manager.
        // The player is cast to the type MessageSessionFactory expects.
        this.playbackMessageManagerProvider =
                DoubleCheck.provider(MessageSessionFactory.create((Provider) messageHubProvider, messageRepoHubProvider, (Provider) videoPlayerManagerProvider));
        // Both this provider and the next read baseComponent on every get(), and neither of them
        // is cached.
        this.imageCacheConfigProvider = new ClassroomComponent2.ImageCacheConfigProvider(baseComponent);
        this.userParamsProvider = new ClassroomComponent2.UserParamsProvider(baseComponent);
        // Board packets: the repository uses a board DAO and the network client, the fetcher reads
        // from that repository, and the submitter uses only the network client. All three are
        // unscoped and go to the board policy.
        this.boardRepoProvider =
                BoardPacketRepositoryFactory.create(BoardDaoProvider.create(), networkProvider);
        this.boardPacketFetcherProvider = BoardPacketFetcherFactory.create(boardRepoProvider);
        this.packetSubmitterProvider = PacketSubmitterFactory.create(networkProvider);
        this.pageDecoderProvider = DoubleCheck.provider(PageDataDecoderFactory.create());
        // The page repository is cached. It reads from the shared bus with the cached page
        // decoder.
        this.pageProvider =
                DoubleCheck.provider(PageDataRepositoryFactory.create((Provider) messageHubProvider, pageDecoderProvider));
        this.authDataDecoderProvider = DoubleCheck.provider(AuthDataDecoderFactory.create());
        // The group auth repository is built from the room id, the bus and the cached decoder. The
        // next line caches it as a GroupAuthSource.
        this.groupAuthRepositoryProvider =
                GroupAuthRepositoryFactory.create(roomIdProvider, (Provider) messageHubProvider,
                        authDataDecoderProvider);
        this.groupAuthSourceProvider = DoubleCheck.provider((Provider) groupAuthRepositoryProvider);
        this.boardRepositoryProvider = BoardRepositoryFactory.create(roomIdProvider, networkProvider);
        // The board policy takes eleven providers. BoardModule.create() is the only argument made
        // inline here rather than stored in a field, and messageHubProvider is passed here without
        // a cast.
        this.boardPolicyProvider = DisabledBoardPolicyFactory.create(contextProvider,
                imageCacheConfigProvider, userParamsProvider, roomIdProvider, boardPacketFetcherProvider,
                BoardModule.create(), packetSubmitterProvider, messageHubProvider, pageProvider,
                groupAuthSourceProvider, boardRepositoryProvider);
        this.boardCallbackProvider = DoubleCheck.provider((Provider) boardPolicyProvider);
        this.stageProvider = DoubleCheck.provider(StageProviderFactory.create());
        // The user API repository is unscoped. UserFactory receives the cached link from the next
        // line, so the user manager holds one repository.
        this.userRepoProvider = UserApiRepositoryFactory.create(networkProvider, roomIdProvider);
        this.userRepoLinkProvider = DoubleCheck.provider((Provider) userRepoProvider);
        this.userProvider =
                DoubleCheck.provider(UserFactory.create(roomIdProvider, (Provider) messageHubProvider, userRepoLinkProvider));
        // The aperture provider reads the player manager and the cached user manager, both passed
        // through raw casts.
        this.apertureProvider = PlaybackApertureProviderFactory.create((Provider) videoPlayerManagerProvider,
                (Provider) userProvider);
        this.textureViewPublisherProvider = DoubleCheck.provider((Provider) apertureProvider);
        // DismissableFactory needs no inputs. Its product is cached and given to link mic.
        this.dismissableProvider = DoubleCheck.provider((Provider) DismissableFactory.create());
        // The wrapper registry wraps the video player manager. Its wrapped form,
        // stimulateListenerProvider, goes to link mic, stage rotation, vote, buzzer, courseware, quiz and
        // IM.
        this.wrapperRegistryProvider = WrapperRegistryFactory.create(videoPlayerManagerProvider);
        this.stimulateListenerProvider = DoubleCheck.provider((Provider) wrapperRegistryProvider);
        // Link mic takes the bus, the stage provider, the texture publisher, the dismissable and
        // the wrapped player listener.
        this.linkMicPresenterProvider =
                LinkMicPresenterFactory.create((Provider) messageHubProvider, stageProvider, textureViewPublisherProvider, dismissableProvider, stimulateListenerProvider);
        this.linkMicLifecycleProvider = DoubleCheck.provider((Provider) linkMicPresenterProvider);
        this.stageDecoderProvider = DoubleCheck.provider(StageDecoderFactory.create());
        // The message center reuses the decoder map the router got, plus the room id and a message
        // DAO.
        this.messageCenterProvider =
                MessageCenterFactory.create(roomIdProvider, MessageDaoProvider.create(), messageHandlersProvider);
        this.messageSourceProvider = DoubleCheck.provider((Provider) messageCenterProvider);
        // Stage rotation takes six inputs: the bus, the stage decoder, the texture publisher, the
        // user manager, the wrapped player listener and the message source. Both the lifecycle set
        // and getLaunchParams use the cached view on the next line.
        this.stageRotateControllerProvider =
                StageRotateControllerFactory.create((Provider) messageHubProvider, stageDecoderProvider, textureViewPublisherProvider, (Provider) userProvider, stimulateListenerProvider, messageSourceProvider);
        this.rotateStageAwareProvider = DoubleCheck.provider((Provider) stageRotateControllerProvider);
        // The RTC engine is built from the room id, the client type and the user manager. It is
        // cached here directly rather than through a separate link field.
        this.rtcProvider =
                DoubleCheck.provider(RtcEngineFactory2.create(roomIdProvider, clientTypeProvider, (Provider) userProvider));
        // Vote: a cached service, then an unscoped view model over the room id, the service, the
        // bus and the player listener. Last comes a cached VoteActions view of that model, used by
        // the lifecycle set and getVoteApi.
        this.voteServiceProvider = DoubleCheck.provider(VoteServiceFactory.create());
        this.voteViewModelProvider = VotePlaybackViewModelFactory.create(roomIdProvider, voteServiceProvider, (Provider) messageHubProvider, stimulateListenerProvider);
        this.voteLinkProvider = DoubleCheck.provider((Provider) voteViewModelProvider);
        // Buzzer follows the same pattern: a cached repository, an unscoped observer, and a cached
        // BuzzerManager view shared by the lifecycle set and getBuzzerApi.
        this.buzzerRepoProvider = DoubleCheck.provider(BuzzerRepoFactory.create());
        this.buzzerPlayObserverProvider = BuzzerPlayObserverFactory.create(buzzerRepoProvider, (Provider) messageHubProvider, stimulateListenerProvider);
        this.buzzerLinkProvider = DoubleCheck.provider((Provider) buzzerPlayObserverProvider);
        // MarkProviderFactory needs no inputs. The cached mark provider goes into the lifecycle
        // set.
        this.toolsProvider = DoubleCheck.provider(MarkProviderFactory.create());
        // Ballot: a cached repository, an unscoped manager over it, the bus and the room id, and a
        // cached lifecycle view placed last in the lifecycle set.
        this.ballotProvider = DoubleCheck.provider(BallotRepositoryFactory.create());
        this.ballotManagerProvider = BallotManagerFactory.create(ballotProvider, (Provider) messageHubProvider, roomIdProvider);
        this.ballotLinkProvider = DoubleCheck.provider((Provider) ballotManagerProvider);
        // modules that follow the room lifecycle
        this.lifecycleSetProvider =
                SetFactory.<RoomLifecycle>builder(10, 0).addProvider(videoPrepareLifecycleProvider).addProvider(playbackMessageManagerProvider).addProvider(boardCallbackProvider).addProvider(linkMicLifecycleProvider).addProvider(rotateStageAwareProvider).addProvider(rtcProvider).addProvider(voteLinkProvider).addProvider(buzzerLinkProvider).addProvider(toolsProvider).addProvider(ballotLinkProvider).build();
        // A cached data reporter that takes only the room id.
        this.roomDataReporterProvider = DoubleCheck.provider(RoomDataReporterFactory.create(roomIdProvider));
        // The room presenter joins the room id, the client type, the cached room repository, both
        // reporters and the lifecycle set. It is unscoped, and roomLinkProvider caches the one
        // instance that getRoomRepository returns.
        this.roomPresenterProvider =
                PlaybackRoomPresenterFactory.create(roomIdProvider, clientTypeProvider, roomRepoLinkProvider, roomQualityReporterProvider, lifecycleSetProvider, roomDataReporterProvider);
        this.roomLinkProvider = DoubleCheck.provider((Provider) roomPresenterProvider);
        // Courseware: an unscoped repository over the network client, and a cached manager over
        // eight providers, including the page repository, the group auth source and the message
        // source.
        this.coursewareRepoProvider = CoursewareRepositoryFactory.create(networkProvider);
        this.coursewareManagerProvider =
                DoubleCheck.provider(PlaybackCoursewareManagerFactory.create(roomIdProvider, stimulateListenerProvider, coursewareRepoProvider, pageProvider, messageHubProvider, userProvider, groupAuthSourceProvider, messageSourceProvider));
        // The quiz repository is unscoped. The quiz builder gets the cached link.
        this.quizRepoProvider = QuizRepositoryFactory.create(networkProvider);
        this.quizRepoLinkProvider = DoubleCheck.provider((Provider) quizRepoProvider);
        this.quizDataDecoderProvider = DoubleCheck.provider(QuizDataDecoderFactory.create());
        // The quiz builder also receives the cached courseware manager through a raw cast, so
        // quizzes and getCoursewareApi share one manager.
        this.quizBuilderProvider =
                DoubleCheck.provider(QuizFactoryWithExtra.create(roomIdProvider, (Provider) messageHubProvider, quizRepoLinkProvider, quizDataDecoderProvider, (Provider) coursewareManagerProvider, stimulateListenerProvider));
        // A second DoubleCheck over the link mic factory. It caches its own presenter, not the one
        // that linkMicLifecycleProvider holds.
        this.roomLifecycleAwareProvider = DoubleCheck.provider((Provider) linkMicPresenterProvider);
        // The equipment status repository reads from the bus. Its cached view is what
        // getInjectionParams returns.
        this.equipmentStatusRepositoryProvider = EquipmentStatusRepositoryFactory.create((Provider) messageHubProvider);
        this.roomSettingsProvider = DoubleCheck.provider((Provider) equipmentStatusRepositoryProvider);
        // Sign-in: a cached remote source, an unscoped presenter over the bus and that source, and
        // a cached SignStateStore view of the presenter.
        this.signRemoteSourceProvider = DoubleCheck.provider(StoreProvider.create());
        this.signInPresenterProvider = SignInPresenterFactory.create((Provider) messageHubProvider,
                signRemoteSourceProvider);
        this.signStateStoreProvider = DoubleCheck.provider((Provider) signInPresenterProvider);
        // Class video: a repository over the network client, and a manager over the room id, the
        // repository, the bus and a helper factory instance. It ends in a cached MediaStateSource
        // view that getClassVideoApi returns.
        this.classVideoRepoProvider = ClassVideoRepositoryFactory.create(networkProvider);
        this.classVideoManagerProvider =
                ClassVideoFactory.create(roomIdProvider, (Provider) classVideoRepoProvider, (Provider) messageHubProvider, ClassVideoHelperFactory.getInstance());
        this.mediaStateSourceProvider = DoubleCheck.provider((Provider) classVideoManagerProvider);
        // Both hand-up providers come from factory getInstance() objects and are cached with
        // DoubleCheck.
        this.handUpManagerProvider = DoubleCheck.provider((Provider) ServiceFactory.getInstance());
        this.handUpRepositoryProvider = DoubleCheck.provider((Provider) ModelFactory.getInstance());
        // The secondary controller uses the bus, the user manager and the cached hand-up
        // repository. getHandUpManager returns its cached view.
        this.secondaryHandUpControllerProvider =
                ComponentFactory.create((Provider) messageHubProvider, (Provider) userProvider, handUpRepositoryProvider);
        this.handUpControllerProvider = DoubleCheck.provider((Provider) secondaryHandUpControllerProvider);
        // Dark room state reads from the bus and the room id. getDarkToolApi returns its cached
        // view.
        this.darkStatusManagerProvider =
                DarkStatusManagerFactory.create((Provider) messageHubProvider, roomIdProvider);
        this.darkStatusSourceProvider = DoubleCheck.provider((Provider) darkStatusManagerProvider);
    }

    /**
     * Sets up IM, the stimulate channel, award configuration and the room message sender, each
     * built from providers assigned in the first pass.
     */
    private void initSecondModules(BaseComponent baseComponent, String roomId, String userId,
                                   ClientType clientType, ClassroomType classroomType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseComponent, roomId,
                userId, clientType, classroomType}, this, patchRedirect, false, 6511);
        // If the proxy handles the call, none of these fields is assigned.
        if (proxyResult.isSupported) return;
        this.chatItemListFilterProvider = DoubleCheck.provider(ChatItemListFilterFactory.create());
        // The IM manager is cached. It is built from the room id, the cached chat filter, the bus,
        // the context, the network client and the wrapped player listener.
        this.imManagerProvider = DoubleCheck.provider(ImManagerFactory.create(roomIdProvider, chatItemListFilterProvider, (Provider) messageHubProvider, contextProvider, networkProvider, stimulateListenerProvider));
        // Stimulate messages: an unscoped manager over the bus, cached as the StimulateChannel
        // that getStimulateApi returns.
        this.stimulateMessageManagerProvider = MessageHandlerFactory.create((Provider) messageHubProvider);
        this.stimulateChannelProvider = DoubleCheck.provider((Provider) stimulateMessageManagerProvider);
        // The award config chain: a repository over the network client, cached as AwardConfigApi,
        // then a presenter over the room id and that API, cached as the StimulateAction for
        // getStimulateRecordApi.
        this.stimulateRepoProvider = RepositoryFactory.create(networkProvider);
        this.awardConfigApiProvider = DoubleCheck.provider((Provider) stimulateRepoProvider);
        this.awardConfigPresenterProvider = StimulateFactory.create(roomIdProvider, awardConfigApiProvider);
        this.stimulateActionProvider = DoubleCheck.provider((Provider) awardConfigPresenterProvider);
        // The group auth manager reads the shared group auth source. Its cached view is the
        // RoomMessageSender that getClassroomManager returns.
        this.groupAuthManagerProvider = GroupAuthManagerFactory.create(groupAuthSourceProvider);
        this.roomMessageSenderProvider = DoubleCheck.provider((Provider) groupAuthManagerProvider);
    }

    /**
     * Each accessor below follows one shape: ask PatchProxy first and return its result when
     * supported, otherwise call get() on a cached provider. Repeated calls therefore return the
     * same object.
     */
    @Override
    public PageDataProvider getPageApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6513);
        if (proxyResult.isSupported) {
            return (PageDataProvider) proxyResult.result;
        }
        return pageProvider.get();
    }

    /**
     * Returns the cached room presenter, typed as RoomSession2.
     */
    @Override
    public RoomSession2 getRoomRepository() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6514);
        if (proxyResult.isSupported) {
            return (RoomSession2) proxyResult.result;
        }
        return roomLinkProvider.get();
    }

    @Override
    public MediaStateSource getClassVideoApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6515);
        if (proxyResult.isSupported) {
            return (MediaStateSource) proxyResult.result;
        }
        return mediaStateSourceProvider.get();
    }

    /**
     * Exposes the bus as MessageBus. This is the same instance that every module built above
     * received.
     */
    @Override
    public MessageBus getMessageManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6516);
        if (proxyResult.isSupported) {
            return (MessageBus) proxyResult.result;
        }
        return messageHubProvider.get();
    }

    @Override
    public UserStateController getUserApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6528);
        if (proxyResult.isSupported) {
            return (UserStateController) proxyResult.result;
        }
        return userProvider.get();
    }

    /**
     * The board object returned here is also the one in the lifecycle set.
     */
    @Override
    public BoardCallback getBoardManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6519);
        if (proxyResult.isSupported) {
            return (BoardCallback) proxyResult.result;
        }
        return boardCallbackProvider.get();
    }

    @Override
    public CoursewareApi2 getCoursewareApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6520);
        if (proxyResult.isSupported) {
            return (CoursewareApi2) proxyResult.result;
        }
        return coursewareManagerProvider.get();
    }

    /**
     * Returns the player manager, typed as SyncVideoManager.
     */
    @Override
    public SyncVideoManager getSyncVideoManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6522);
        if (proxyResult.isSupported) {
            return (SyncVideoManager) proxyResult.result;
        }
        return videoPlayerManagerProvider.get();
    }

    /**
     * Returns the equipment status repository as a RoomSettingsProvider.
     */
    @Override
    public RoomSettingsProvider getInjectionParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6524);
        if (proxyResult.isSupported) {
            return (RoomSettingsProvider) proxyResult.result;
        }
        return roomSettingsProvider.get();
    }

    @Override
    public StimulateListener getGuidanceApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6527);
        if (proxyResult.isSupported) {
            return (StimulateListener) proxyResult.result;
        }
        return stimulateListenerProvider.get();
    }

    /**
     * Returns the hand-up service from ServiceFactory. getHandUpManager below returns the
     * controller instead.
     */
    @Override
    public HandUpManager getHandUpApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6529);
        if (proxyResult.isSupported) {
            return (HandUpManager) proxyResult.result;
        }
        return handUpManagerProvider.get();
    }

    @Override
    public HandUpController getHandUpManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6530);
        if (proxyResult.isSupported) {
            return (HandUpController) proxyResult.result;
        }
        return handUpControllerProvider.get();
    }

    /**
     * Returns the quiz builder, typed as QuizViewModel.
     */
    @Override
    public QuizViewModel getQuizApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6531);
        if (proxyResult.isSupported) {
            return (QuizViewModel) proxyResult.result;
        }
        return quizBuilderProvider.get();
    }

    @Override
    public DarkStatusSource getDarkToolApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6533);
        if (proxyResult.isSupported) {
            return (DarkStatusSource) proxyResult.result;
        }
        return darkStatusSourceProvider.get();
    }

    /**
     * Returns the stage rotation controller, typed as RotateStageAware.
     */
    @Override
    public RotateStageAware getLaunchParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6534);
        if (proxyResult.isSupported) {
            return (RotateStageAware) proxyResult.result;
        }
        return rotateStageAwareProvider.get();
    }

    /**
     * Returns the aperture provider, typed as TextureViewPublisher.
     */
    @Override
    public TextureViewPublisher getClassroomContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6535);
        if (proxyResult.isSupported) {
            return (TextureViewPublisher) proxyResult.result;
        }
        return textureViewPublisherProvider.get();
    }

    @Override
    public RtcEngine2 getRtcApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6536);
        if (proxyResult.isSupported) {
            return (RtcEngine2) proxyResult.result;
        }
        return rtcProvider.get();
    }

    /**
     * The field holds com.edu.classroom.im.ImManager, and its value is returned as the ImManager
     * imported from the api package.
     */
    @Override
    public ImManager getImApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6537);
        if (proxyResult.isSupported) {
            return (ImManager) proxyResult.result;
        }
        return imManagerProvider.get();
    }

    @Override
    public VoteActions getVoteApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6539);
        if (proxyResult.isSupported) {
            return (VoteActions) proxyResult.result;
        }
        return voteLinkProvider.get();
    }

    @Override
    public BuzzerManager getBuzzerApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6540);
        if (proxyResult.isSupported) {
            return (BuzzerManager) proxyResult.result;
        }
        return buzzerLinkProvider.get();
    }

    @Override
    public StimulateChannel getStimulateApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6542);
        if (proxyResult.isSupported) {
            return (StimulateChannel) proxyResult.result;
        }
        return stimulateChannelProvider.get();
    }

    @Override
    public StimulateAction getStimulateRecordApi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6543);
        if (proxyResult.isSupported) {
            return (StimulateAction) proxyResult.result;
        }
        return stimulateActionProvider.get();
    }

    /**
     * Returns the group auth manager, typed as RoomMessageSender.
     */
    @Override
    public RoomMessageSender getClassroomManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6545);
        if (proxyResult.isSupported) {
            return (RoomMessageSender) proxyResult.result;
        }
        return roomMessageSenderProvider.get();
    }

    /**
     * No proxy check: returns the value stored by the constructor.
     */
    @Override
    public ClassroomType getRoomMode() {
        return classroomType;
    }

    @Override
    public ClientType getClientType() {
        return clientType;
    }

    /**
     * Collects the five values the component needs. Setters may be called in any order and more
     * than once, and the last value wins. build checks that all five were set.
     */
    private static final class Builder implements ClassroomLiveComponent.Builder {

        public static ChangeQuickRedirect patchRedirect;

        private String roomId;

        private String userId;

        private ClientType clientType;

        private ClassroomType classroomType;

        private BaseComponent baseComponent;

        /**
         * The interface setters below forward to this class's own setters, which do the null
         * checks.
         */
        @Override
        public ClassroomLiveComponent.Builder setDiModule(BaseComponent baseComponent) {
            return this.setBaseComponent(baseComponent);
        }

        @Override
        public ClassroomLiveComponent.Builder setClassroomType(ClassroomType classroomType) {
            return this.setConfig(classroomType);
        }

        @Override
        public ClassroomLiveComponent.Builder setClientType(ClientType clientType) {
            return this.setClientType3(clientType);
        }

        /**
         * setAppId stores its argument as userId.
         */
        @Override
        public ClassroomLiveComponent.Builder setAppId(String appId) {
            return this.setUserId(appId);
        }

        /**
         * setAppKey stores its argument as roomId.
         */
        @Override
        public ClassroomLiveComponent.Builder setAppKey(String appKey) {
            return this.setRoomId(appKey);
        }

        /**
         * Each call builds a new component from the current field values, so one builder can
         * produce several components.
         */
        @Override
        public ClassroomLiveComponent build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect,
                    false, 6552);
            if (proxyResult.isSupported) return (ClassroomLiveComponent) proxyResult.result;
            // checkBuilderRequirement throws IllegalStateException naming the missing type if a
            // field was never set. The checks run in this order, so an unset roomId is reported
            // first even when others are missing too. Because roomId and userId are both Strings,
            // the message alone does not tell which of them is missing.
            Preconditions.checkBuilderRequirement(this.roomId, String.class);
            Preconditions.checkBuilderRequirement(this.userId, String.class);
            Preconditions.checkBuilderRequirement(this.clientType, ClientType.class);
            Preconditions.checkBuilderRequirement(this.classroomType, ClassroomType.class);
            Preconditions.checkBuilderRequirement(this.baseComponent, BaseComponent.class);
            return new ClassroomComponent2(baseComponent, roomId, userId, clientType, classroomType);
        }

        /**
         * checkNotNull throws NullPointerException at once, so a null fails here rather than in
         * build.
         */
        public Builder setRoomId(String roomId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomId}, this, patchRedirect, false, 6547);
            if (proxyResult.isSupported) return (Builder) proxyResult.result;
            this.roomId = Preconditions.checkNotNull(roomId);
            return this;
        }

        public Builder setUserId(String userId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 6548);
            if (proxyResult.isSupported) return (Builder) proxyResult.result;
            this.userId = Preconditions.checkNotNull(userId);
            return this;
        }

        /**
         * setClientType forwards here.
         */
        public Builder setClientType3(ClientType clientType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientType}, this, patchRedirect, false, 6549);
            if (proxyResult.isSupported) return (Builder) proxyResult.result;
            this.clientType = Preconditions.checkNotNull(clientType);
            return this;
        }

        public Builder setConfig(ClassroomType classroomType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classroomType}, this, patchRedirect, false, 6550);
            if (proxyResult.isSupported) return (Builder) proxyResult.result;
            this.classroomType = Preconditions.checkNotNull(classroomType);
            return this;
        }

        public Builder setBaseComponent(BaseComponent baseComponent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseComponent}, this, patchRedirect, false, 6551);
            if (proxyResult.isSupported) return (Builder) proxyResult.result;
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }
    }

    /**
     * A raw Provider over baseComponent.getNetworkService(). get() calls createNetwork() each
     * time, with no caching.
     */
    private static class NetworkProvider implements javax.inject.Provider {

        public static ChangeQuickRedirect patchRedirect;

        private final BaseComponent baseComponent;

        NetworkProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Object get() {
            return createNetwork();
        }

        public RetrofitClient createNetwork() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,
                    6555);
            if (proxyResult.isSupported) return (RetrofitClient) proxyResult.result;
            // checkNotNull throws NullPointerException with this message if the base component
            // returns null.
            return Preconditions.checkNotNull(baseComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The same shape as NetworkProvider, over baseComponent.getContext().
     */
    private static class ContextProvider implements javax.inject.Provider {

        public static ChangeQuickRedirect patchRedirect;

        private final BaseComponent baseComponent;

        ContextProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Object get() {
            return createContext();
        }

        public Context createContext() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,
                    6554);
            if (proxyResult.isSupported) return (Context) proxyResult.result;
            // A null Context fails here with NullPointerException at the get() call, not at
            // build().
            return Preconditions.checkNotNull(baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The image cache config comes from the base component's getImageCacheConfig, and it is read again
     * on every get().
     */
    private static class ImageCacheConfigProvider implements javax.inject.Provider {

        public static ChangeQuickRedirect patchRedirect;

        private final BaseComponent baseComponent;

        ImageCacheConfigProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Object get() {
            return createImageCacheConfig();
        }

        /**
         * A null config fails here with NullPointerException at get() time.
         */
        public ImageCacheConfig createImageCacheConfig() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,
                    6556);
            if (proxyResult.isSupported) return (ImageCacheConfig) proxyResult.result;
            return Preconditions.checkNotNull(baseComponent.getImageCacheConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * User params come from the base component's getUserParams, and they are read again on
     * every get().
     */
    private static class UserParamsProvider implements javax.inject.Provider {

        public static ChangeQuickRedirect patchRedirect;

        private final BaseComponent baseComponent;

        UserParamsProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public Object get() {
            return createUserParams();
        }

        /**
         * A null UserParams fails here with NullPointerException at get() time, not when the
         * component is built.
         */
        public UserParams createUserParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,
                    6553);
            if (proxyResult.isSupported) return (UserParams) proxyResult.result;
            return Preconditions.checkNotNull(baseComponent.getUserParams(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
