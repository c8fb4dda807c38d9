package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.edu.classroom.auth.api.GroupAuthSource;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.board.BoardConfigFactory;
import com.edu.classroom.board.BoardPacketFetcherFactory;
import com.edu.classroom.board.EnabledBoardPolicy;
import com.edu.classroom.board.EnabledBoardPolicyFactory;
import com.edu.classroom.board.PacketSubmitterFactory;
import com.edu.classroom.board.listener.BoardViewListener;
import com.edu.classroom.board.message.BoardPayloadFactory;
import com.edu.classroom.board.message.TracePayloadFactory;
import com.edu.classroom.board.repo.BoardPacketRepositoryFactory;
import com.edu.classroom.board.repo.BoardRepositoryFactory;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.page.api.PageDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import edu.drariza.authorize.Auth;
import edu.drariza.authorize.AuthStatus;
import edu.drariza.authorize.AuthType;
import edu.drariza.authorize.GroupAuth;
import edu.drariza.authorize.UserAuth;
import edu.drariza.board.Action;
import edu.drariza.board.ActionType;
import edu.drariza.board.Clear;
import edu.drariza.board.Packet;
import edu.drariza.board.PacketList;
import edu.drariza.board.Point;
import edu.drariza.board.Seq;
import edu.drariza.board.Stroke;
import edu.drariza.board.Undo;
import edu.drariza.page.BoardData;
import edu.drariza.page.PageData;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import okio.ByteString;
import standin.BoardRoutes;
import standin.StandInServer;

/**
 * Board job (a): the board of a live room as the classroom screen builds it (the board policy
 * with its repositories, submitter and message bus). Board packets the page names and packets
 * queued on the channel draw strokes on the board view; with the teacher's grant the student's
 * own strokes are submitted and come back from get_packet; undo and clear act as they say.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w480dp-h320dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardJobsTest {

    private static final String ROOM = "1001";
    private static final String BOARD = "b1";
    private static final String TEACHER = "t1";

    private StandInServer server;
    private MessageBusImpl bus;
    private final BehaviorSubject<PageData> pages = BehaviorSubject.create();
    private final BehaviorSubject<GroupAuth> auth = BehaviorSubject.create();
    private EnabledBoardPolicy policy;
    private View boardView;
    private BoardViewListener boardActions;
    private ImageView surface;

    @Before
    public void setUp() {
        server = ClassroomTestSetup.start();
        Application app = RuntimeEnvironment.getApplication();
        final RetrofitClient retrofit = ClassroomConfig.get().getNetworkService();

        Map<String, MessageDecoder<?>> decoders = new HashMap<>();
        decoders.put("board", BoardPayloadFactory.create().get());
        decoders.put("trace", TracePayloadFactory.create().get());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());

        PageDataProvider pageProvider = new PageDataProvider() {
            @Override
            public boolean getPageReady() {
                return pages.hasValue();
            }

            @Override
            public Observable<PageData> getPageData() {
                return pages;
            }
        };
        GroupAuthSource authSource = () -> auth;

        policy = EnabledBoardPolicyFactory.create(
                () -> app,
                () -> ClassroomConfig.get().getSettings(),
                () -> ClassroomConfig.get().getAccountInfo(),
                () -> ROOM,
                BoardPacketFetcherFactory.create(BoardPacketRepositoryFactory.create(() -> retrofit)),
                BoardConfigFactory.create(),
                PacketSubmitterFactory.create(() -> retrofit),
                () -> bus,
                () -> pageProvider,
                () -> authSource,
                BoardRepositoryFactory.create(() -> ROOM, () -> retrofit)).get();

        policy.initObserver((name, view, listener) -> {
            boardView = view;
            boardActions = listener;
        }, null);
        assertNotNull("the policy hands the board view to the screen", boardView);
        boardView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        boardView.layout(0, 0, 480, 320);
        surface = (ImageView) ((ViewGroup) boardView).getChildAt(0);
    }

    @After
    public void tearDown() {
        policy.exitRoom().subscribe();
        bus.close();
    }

    @Test
    public void pageBoardHistoryAndChannelPacketsDrawStrokes() throws Exception {
        // The teacher drew two strokes before the student came in.
        BoardRoutes.Board board = BoardRoutes.of(server.state());
        board.addPacket(ROOM, packet(TEACHER, 1, stroke(100, 1000, 1000, 3000, 1000)));
        board.addPacket(ROOM, packet(TEACHER, 2, stroke(101, 1000, 3000, 3000, 3000)));

        showPage(Collections.singletonMap(TEACHER, 2));
        assertTrue("the board's history is drawn", ClassroomTestSetup.await(5000, () -> redPixels() > 0));
        assertTrue(server.handled().contains("POST /classroom/courseware/board/v1/get_board_packet/"));
        int history = redPixels();

        // A third stroke arrives on the channel.
        bus.dispatch(channelMessage("board", packet(TEACHER, 3, stroke(102, 5000, 5000, 9000, 9000))));
        assertTrue("the channel's stroke is drawn",
                ClassroomTestSetup.await(5000, () -> redPixels() > history));
    }

    @Test
    public void undoHidesAStrokeAndClearEmptiesTheBoard() throws Exception {
        showPage(Collections.<String, Integer>emptyMap());
        bus.dispatch(channelMessage("board", packet(TEACHER, 1, stroke(200, 1000, 1000, 9000, 1000))));
        bus.dispatch(channelMessage("board", packet(TEACHER, 2, stroke(201, 1000, 8000, 9000, 8000))));
        assertTrue(ClassroomTestSetup.await(5000, () -> redPixels() > 0));
        int both = stableRedPixels();

        bus.dispatch(channelMessage("board", packet(TEACHER, 3, undo(202, TEACHER, 201))));
        assertTrue("undo hides the second stroke", ClassroomTestSetup.await(5000, () -> {
            int now = redPixels();
            return now > 0 && now < both;
        }));

        bus.dispatch(channelMessage("board", packet(TEACHER, 4, clear(203))));
        assertTrue("clear empties the board", ClassroomTestSetup.await(5000, () -> redPixels() == 0));
    }

    @Test
    public void studentStrokesAreSubmittedOnlyWithTheGrantAndComeBackInGetPacket() throws Exception {
        showPage(Collections.<String, Integer>emptyMap());
        ClassroomTestSetup.await(500, () -> false);

        // Without the grant the board does not take the student's pen.
        drawStroke();
        ClassroomTestSetup.await(1000, () -> false);
        assertTrue(BoardRoutes.of(server.state()).board(ROOM, BOARD).isEmpty());

        grantBoard(true);
        ClassroomTestSetup.await(200, () -> false);
        drawStroke();
        assertTrue("the stroke is submitted", ClassroomTestSetup.await(5000, () ->
                !BoardRoutes.of(server.state()).board(ROOM, BOARD).isEmpty()));
        TreeMap<Integer, Object> mine = BoardRoutes.of(server.state()).packets(ROOM, BOARD, ClassroomTestSetup.USER_ID);
        assertFalse(mine.isEmpty());
        assertTrue("and drawn on the student's board", redPixelsOrPen() > 0);

        // The student's packets come back from get_packet.
        Map<String, List<Integer>> ids = new HashMap<>();
        ids.put(ClassroomTestSetup.USER_ID, new ArrayList<>(mine.keySet()));
        final List<com.edu.classroom.doodle.model.DoodleEvent> events = new ArrayList<>();
        new com.edu.classroom.board.repo.BoardPacketRepository(ClassroomConfig.get().getNetworkService())
                .fetchPacketsWithFilter(ROOM, BOARD, ids, false).subscribe(list -> events.addAll(list), Throwable::printStackTrace);
        assertTrue(ClassroomTestSetup.await(5000, () -> !events.isEmpty()));
        assertEquals(mine.size(), events.size());
        assertEquals(ClassroomTestSetup.USER_ID, events.get(0).getOperator());
        assertEquals(ActionType.ActionType_Stroke, events.get(0).getActions().get(0).getType());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private void showPage(Map<String, Integer> packetRange) {
        pages.onNext(new PageData.Builder()
                .room_id(ROOM)
                .courseware_id("cw1")
                .page_id("p1")
                .board_data(new BoardData.Builder().board_id(BOARD).copy_board_id("")
                        .packet_range(packetRange).copy_range(Collections.<String, Integer>emptyMap()).build())
                .version(1)
                .build());
    }

    private void grantBoard(boolean granted) {
        Map<Integer, Auth> auths = new HashMap<>();
        auths.put(AuthType.AuthTypeBoard.getValue(), new Auth.Builder()
                .auth_status(granted ? AuthStatus.AuthStatusFullAuth : AuthStatus.AuthStatusNoAuth).build());
        Map<String, UserAuth> users = new HashMap<>();
        users.put(ClassroomTestSetup.USER_ID, new UserAuth.Builder().AuthMap(auths).build());
        auth.onNext(new GroupAuth.Builder().UserAuthMap(users).build());
    }

    /** A pen stroke across the board, as the finger moves. */
    private void drawStroke() {
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 12; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    50 + i * 25, 50 + i * 15, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 350, 230, 0));
    }

    private static Packet packet(String operator, int packetId, Action action) {
        return new Packet.Builder()
                .board_id(BOARD)
                .packet_id(packetId)
                .operator_id(operator)
                .operator_name("老师")
                .version(1)
                .actions(Collections.singletonList(ByteString.of(Action.ADAPTER.encode(action))))
                .build();
    }

    private static Action stroke(long seq, int x1, int y1, int x2, int y2) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new Point.Builder()
                    .x(x1 + (x2 - x1) * i / 10).y(y1 + (y2 - y1) * i / 10)
                    .ts(System.currentTimeMillis()).pressure(5000).width(8000).pc_width(0)
                    .position(i == 0 ? 1 : i == 10 ? 2 : 0)
                    .build());
        }
        return new Action.Builder()
                .action(ActionType.ActionType_Stroke.getValue())
                .seq_id(String.valueOf(seq))
                .ts(String.valueOf(System.currentTimeMillis()))
                .stroke(new Stroke.Builder().color("FF0000").width(4).points(points).stroke_id("s" + seq).build())
                .build();
    }

    private static Action undo(long seq, String operator, long target) {
        return new Action.Builder()
                .action(ActionType.ActionType_Undo.getValue())
                .seq_id(String.valueOf(seq))
                .ts(String.valueOf(System.currentTimeMillis()))
                .undo(new Undo.Builder().seq_list(Collections.singletonList(
                        new Seq.Builder().operator(operator).seq_id(String.valueOf(target)).build())).build())
                .build();
    }

    private static Action clear(long seq) {
        return new Action.Builder()
                .action(ActionType.ActionType_Clear.getValue())
                .seq_id(String.valueOf(seq))
                .ts(String.valueOf(System.currentTimeMillis()))
                .clear(new Clear())
                .build();
    }

    private static ClassroomMessage channelMessage(String type, Packet packet) {
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgType(type);
        message.rawBytes = new PacketList.Builder().packet_list(Collections.singletonList(packet)).build().encode();
        return message;
    }

    /** Reddish pixels (the teacher's red strokes) on the board's surface. */
    private int redPixels() {
        Bitmap bitmap = shownBitmap();
        if (bitmap == null) {
            return 0;
        }
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 0 && Color.red(c) > 150 && Color.green(c) < 120) {
                    count++;
                }
            }
        }
        return count;
    }

    private int redPixelsOrPen() {
        Bitmap bitmap = shownBitmap();
        if (bitmap == null) {
            return 0;
        }
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The count once it stopped changing (strokes of the channel are played back over time). */
    private int stableRedPixels() throws Exception {
        int[] last = {-1};
        ClassroomTestSetup.await(3000, () -> {
            int now = redPixels();
            boolean same = now == last[0];
            last[0] = now;
            ClassroomTestSetup.await(300, () -> false);
            return same;
        });
        return last[0];
    }

    private Bitmap shownBitmap() {
        Drawable drawable = surface.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
