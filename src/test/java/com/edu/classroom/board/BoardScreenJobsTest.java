/*
 * Drives the live class from app start against the test server, seeding its state with courseware,
 * a history packet and page and permission updates, pushing teacher packets onto the channel, and
 * judging the board by counting red pixels in the bitmap behind its drawing surface. Board packets
 * are built bottom-up: action() starts each action, stroke(), undo() and clear() fill it, and
 * packet() wraps one encoded action under the shared board id. A second test drives the tool bar
 * in a bare activity. A third feeds a message handler directly and polls its store off the main
 * thread.
 */
package com.edu.classroom.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.board.repo.dao.BoardDao;
import com.edu.classroom.core.db.BoardDaoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import edu.drariza.authorize.Auth;
import edu.drariza.authorize.AuthData;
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
import edu.drariza.channel.ChannelMessage;
import edu.drariza.page.BoardData;
import edu.drariza.page.FileContent;
import edu.drariza.page.FileSource;
import edu.drariza.page.FileType;
import edu.drariza.page.PageData;
import edu.drariza.page.PageType;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okio.ByteString;
import standin.BoardRoutes;
import standin.StandInState;

/**
 * The classroom board as the live class shows it over the room's courseware page, from the app's
 * start: board packets on the channel draw strokes, undo and clear act, the student's own strokes
 * are submitted once the teacher allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardScreenJobsTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Board id shared by every packet, the page's board data and every server or store lookup
     * below, so all of them refer to one board.
     */
    private static final String BOARD = "b1";
    /**
     * Operator id of every teacher packet; also the key of the page's packet range and of the
     * store lookups in stored().
     */
    private static final String TEACHER = "t-board";

    /** Job (a): history and channel packets draw; undo and clear act; the student's strokes go up with the grant. */
    @Test
    public void boardPacketsDrawAndTheStudentDrawsWhenAllowed() {
        String room = "71001";
        StandInState state = AppStart.server().state();
        BoardRoutes.of(state).addCourseware(room, "cw71", 1, 0, AppStart.server().url());
        // History packet 1 draws a horizontal stroke: two corners give one leg, so stroke() makes
        // 10 points and the range 0..10 sends them all.
        BoardRoutes.of(state).addPacket(room, packet(TEACHER, 1, stroke(101, 0, 10, 1000, 1000, 9000, 1000)));
        // The page's packet range gives the teacher one packet, matching the single history packet
        // just added.
        showBoard(state, room, 1);

        Activity screen = LiveClass.enter(room);
        assertTrue("the page's picture shows, the board over it", LiveClass.await(5000, () -> LiveClass.pageUnderBoard(screen)));
        ImageView surface = surface(screen);
        // Polls, since history arrives and draws asynchronously; red() stays 0 until the surface
        // holds a bitmap.
        assertTrue("the board's history is drawn", LiveClass.await(5000, () -> red(surface) > 0));
        // Red count with only the history drawn; the undo check below returns to exactly this
        // number.
        int one = red(surface);

        BoardRoutes.teacherSends(state, room, packet(TEACHER, 2, stroke(102, 0, 10, 1000, 3000, 9000, 3000)));
        assertTrue("a channel packet draws a stroke", LiveClass.await(5000, () -> red(surface) > one));
        // A condition that never holds, used as a plain pause so stroke 102 has time to draw
        // before the undo is sent.
        LiveClass.await(1500, () -> false);
        // The undo names seq 102, the stroke from packet 2, so the surface should fall back to the
        // history count.
        BoardRoutes.teacherSends(state, room, packet(TEACHER, 3, undo(103, 102)));
        assertTrue("undo hides it", LiveClass.await(5000, () -> red(surface) == one));
        BoardRoutes.teacherSends(state, room, packet(TEACHER, 4, clear(104)));
        // Clear wipes the history stroke too, which is why the geometry check below needs only the
        // strokes sent after it.
        assertTrue("clear empties the board", LiveClass.await(5000, () -> red(surface) == 0));
        // A V in two packets, turning where they join, and a zigzag sent whole lie along their points.
        int[] v = {500, 1000, 2000, 4500, 3500, 1000};
        // Five corners give four legs and 37 points, all sent in one packet by stroke(106, 0, 37,
        // ...).
        int[] zigzag = {5000, 1000, 6000, 4500, 7000, 1000, 8000, 4500, 9000, 1000};
        // The V's three corners make 19 points. Packet 5 takes points 0..9, ending on the turning
        // corner (2000, 4500) at index 9. Packet 6 takes 10..18 with that corner as its one
        // pre-point, so the halves meet at the turn.
        BoardRoutes.teacherSends(state, room, packet(TEACHER, 5, stroke(105, 0, 10, v)));
        BoardRoutes.teacherSends(state, room, packet(TEACHER, 6, stroke(105, 10, 19, v)));
        LiveClass.await(1000, () -> false);
        BoardRoutes.teacherSends(state, room, packet(TEACHER, 7, stroke(106, 0, 37, zigzag)));
        LiveClass.await(1000, () -> false);
        // Counts red pixels more than 4 px from every leg; strays() casts to BitmapDrawable, which
        // the earlier red() waits have already shown the surface holds.
        assertEquals("no red farther than the width from the strokes", 0, strays(surface, 4, v, zigzag));

        // The logged-in student's id, under which the server files the student's own packets.
        String student = ClassroomConfig.get().getAccountInfo().getUserId().invoke();
        // Without board permission the stroke must not reach the server; the pause gives any
        // submission time to appear before the check.
        draw(surface);
        LiveClass.await(1000, () -> false);
        assertTrue("no pen without the grant", BoardRoutes.of(state).packets(room, BOARD, student).isEmpty());

        // Grants full board permission through the auth_data state, then pauses so the client sees
        // it before drawing.
        grantBoard(state, room, student);
        LiveClass.await(1000, () -> false);
        draw(surface);
        assertTrue("the stroke is submitted", LiveClass.await(5000, () ->
                !BoardRoutes.of(state).packets(room, BOARD, student).isEmpty()));
        // Checked once, since the submission wait has passed. The V and zigzag stay at or above
        // 4500 of 10000 in height, above the half line, so inked() sees only the student's stroke.
        assertTrue("and drawn", inked(surface) > 0);
        // The entry with the lowest key is the first packet submitted; its first action must be a
        // stroke.
        assertEquals(ActionType.ActionType_Stroke.getValue(), (int) firstAction(
                (Packet) BoardRoutes.of(state).packets(room, BOARD, student).firstEntry().getValue()).action);
        LiveClass.leave(screen);
    }

    /** The board's tools: a tap on the arrow folds them away and turns it over, a second brings them back; the pen and eraser answer a press. */
    @Test
    public void theToolsFoldBehindTheirArrowAndTheirButtonsAnswerAPress() {
        // A bare activity rather than the live class, so the tool bar is tested on its own.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BoardActionView tools = new BoardActionView(screen);
        screen.setContentView(tools);
        tools.setVisibility(View.VISIBLE);
        AppStart.idle(100);
        ImageView arrow = tools.findViewById(R.id.iv_shrink);
        View area = tools.findViewById(R.id.ll_shrink_area);
        arrow.performClick();
        // Idle time lets the fold animation run to its end before rotation, scale and alpha are
        // read.
        AppStart.idle(1000);
        assertEquals("the arrow turns over", 180f, arrow.getRotation(), 0.01f);
        // Scale stays 1, so the arrow turns by rotation alone, not by flipping its scale.
        assertEquals("at its own size", 1f, arrow.getScaleY(), 0.01f);
        assertEquals("the tools fade out", 0f, area.getAlpha(), 0.01f);
        arrow.performClick();
        AppStart.idle(1000);
        assertEquals(0f, arrow.getRotation(), 0.01f);
        assertEquals(1f, arrow.getScaleY(), 0.01f);
        assertEquals("and back in", 1f, area.getAlpha(), 0.01f);

        ImageView eraser = tools.findViewById(R.id.iv_erase);
        long down = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one spot form a press, sent as raw touches so the eraser's
        // touch handling runs.
        eraser.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        eraser.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStart.idle(500);
        assertTrue("the eraser is chosen", eraser.isSelected());
        assertEquals("and shown at full strength again", 1f, eraser.getAlpha(), 0.01f);
        tools.findViewById(R.id.iv_paint_line).performClick();
        tools.findViewById(R.id.iv_paint_line).performClick();
        // Read right after the taps, before idling, so this is the pen's settings window; the idle
        // then lets its fade-in reach full alpha.
        PopupWindow settings = Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
        AppStart.idle(1000);
        assertTrue("the pen's second tap opens its settings", settings.isShowing());
        assertEquals(1f, settings.getContentView().getAlpha(), 0.01f);
        settings.dismiss();
        AppStart.idle(1000);
        assertTrue("which close after fading out", !settings.isShowing());
    }

    /** Board messages are stored for the replay: one that does not decode, or a batch stored already, stops none after it. */
    @Test
    public void boardMessagesAfterABadOneOrARepeatedBatchAreStillStored() {
        String room = "71002";
        // No live class is entered here, so the app is started directly before the store is built.
        AppStart.start();
        BoardDao dao = BoardDaoProvider.create().get();
        BoardMessageHandler handler = new BoardMessageHandler(room, dao);
        // The malformed payload comes first, ahead of every valid message.
        handler.onMessage(boardMessage(ByteString.of((byte) 0x0A, (byte) 0x05)));
        // Packets 1..20 go in twice to make the repeated batch, then 21..40 follow; each holds one
        // clear action whose seq is its packet id.
        send(handler, 1, 20);
        send(handler, 1, 20);
        send(handler, 21, 40);
        // Packet 20 ends the first batch and 40 ends everything, so polling both covers the two
        // cases.
        assertTrue("the packets after the bad message are stored", LiveClass.await(5000, () -> stored(dao, room, 20)));
        assertTrue("and those after the repeated batch", LiveClass.await(5000, () -> stored(dao, room, 40)));
    }

    private static ChannelMessage boardMessage(ByteString payload) {
        // Every board message in this test uses type "board" and carries an encoded PacketList or
        // raw bytes.
        return new ChannelMessage.Builder().msg_type("board").payload(payload).build();
    }

    /** Whether the teacher's packet is in the store (read off the main thread, as the app reads it). */
    private static boolean stored(BoardDao dao, String room, int packetId) {
        // blockingGet() waits for a query run on an io thread, so the store is never read on the
        // test thread; a non-empty result means the packet was stored.
        return !Single.fromCallable(() -> dao.queryBoardData(room, BOARD, TEACHER, packetId))
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty();
    }

    /** The teacher's packets from..to, a board message each. */
    private static void send(BoardMessageHandler handler, int from, int to) {
        // Inclusive on both ends: send(handler, 1, 20) makes 20 messages, each a PacketList of one
        // packet.
        for (int id = from; id <= to; id++) {
            handler.onMessage(boardMessage(ByteString.of(new PacketList.Builder()
                    .packet_list(Collections.singletonList(packet(TEACHER, id, clear(id)))).build().encode())));
        }
    }

    // ---- the teacher's side -----------------------------------------------------------------

    private static void showBoard(StandInState state, String room, int teacherPackets) {
        // Publishes the encoded PageData as the room's "page" state.
        state.updateFsm(room, "page", "Unknown",
                page(room, Collections.singletonMap(TEACHER, teacherPackets)).encode());
    }

    private static PageData page(String room, Map<String, Integer> range) {
        // Shows board BOARD over the first static file of courseware cw71, the id the first test
        // registers; range goes into the board data unchanged.
        return new PageData.Builder().room_id(room).courseware_id("cw71").page_id("cw71_p1").page_type(PageType.PageTypeDefault)
                .file_data(new PageData.FileData.Builder().file_source(FileSource.SourceUnknown)
                        .file_content(FileContent.ContentOrigin).file_type(FileType.FileTypeStatic).file_index(1)
                        .interactive_index(0).interactive_status_seq_id(0L).build())
                .board_data(new BoardData.Builder().board_id(BOARD).copy_board_id("")
                        .packet_range(range).copy_range(Collections.<String, Integer>emptyMap()).build())
                .version(1).build();
    }

    private static void grantBoard(StandInState state, String room, String student) {
        // Permission nests room, then student, then permission type, then status; only the board
        // type is set, at full.
        Auth full = new Auth.Builder().auth_status(AuthStatus.AuthStatusFullAuth).build();
        UserAuth user = new UserAuth.Builder().AuthMap(Collections.singletonMap(AuthType.AuthTypeBoard.getValue(), full)).build();
        GroupAuth group = new GroupAuth.Builder().UserAuthMap(Collections.singletonMap(student, user)).build();
        state.updateFsm(room, "auth_data", "Unknown",
                new AuthData.Builder().GroupAuthMap(Collections.singletonMap(room, group)).build().encode());
    }

    private static Packet packet(String operator, int packetId, Action action) {
        // Each packet carries exactly one encoded action. packetId is also the id stored() queries
        // the store by.
        return new Packet.Builder().board_id(BOARD).packet_id(packetId).operator_id(operator).operator_name("王老师")
                .version(1).actions(Collections.singletonList(ByteString.of(action.encode()))).build();
    }

    private static Action firstAction(Packet packet) {
        try {
            // A decode failure becomes an AssertionError, so the test fails without declaring a
            // checked exception.
            return Action.ADAPTER.decode(packet.actions.get(0));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Points [from, to) of a stroke along the corners (x, y pairs), nine a leg, after the point before from. */
    private static Action stroke(long seq, int from, int to, int... corners) {
        List<Point> points = new ArrayList<>();
        // Index of the final point: 9 per leg times (corners / 2 - 1) legs, so two corners give 9,
        // three give 18, five give 36.
        int last = (corners.length / 2 - 1) * 9;
        for (int i = 0; i <= last; i++) {
            // c indexes the leg's start corner, capped at the final leg so i == last lands on step
            // 9 of it, the final corner. For the V at i = 1: c = 0, step = 1, x = 500 + 1500 * 1 /
            // 9 = 666, y = 1000 + 3500 * 1 / 9 = 1388 after integer division.
            int c = Math.min(i / 9, last / 9 - 1) * 2, step = i - c / 2 * 9;
            points.add(new Point.Builder().x(corners[c] + (corners[c + 2] - corners[c]) * step / 9)
                    .y(corners[c + 1] + (corners[c + 3] - corners[c + 1]) * step / 9)
                    .ts(System.currentTimeMillis()).pressure(5000).width(8000).pc_width(0)
                    .position(i == 0 ? 1 : i == last ? 2 : 0).build());
        }
        // Sends points [from, to) in red at width 4; pre_points holds only the point before from,
        // empty when from is 0. The stroke id is "s" + seq, so both V packets, seq 105, share one
        // id.
        return action(ActionType.ActionType_Stroke, seq).stroke(new Stroke.Builder().color("FF0000").width(4)
                .points(points.subList(from, to)).pre_points(points.subList(Math.max(0, from - 1), from))
                .stroke_id("s" + seq).build()).build();
    }

    private static Action undo(long seq, long target) {
        // Targets the teacher's action whose seq id is target; the undo itself gets its own seq.
        return action(ActionType.ActionType_Undo, seq).undo(new Undo.Builder().seq_list(Collections.singletonList(
                new Seq.Builder().operator(TEACHER).seq_id(String.valueOf(target)).build())).build()).build();
    }

    private static Action clear(long seq) {
        return action(ActionType.ActionType_Clear, seq).clear(new Clear()).build();
    }

    private static Action.Builder action(ActionType type, long seq) {
        // Seq and timestamp travel as strings; ts is the wall-clock time when the action is built.
        return new Action.Builder().action(type.getValue()).seq_id(String.valueOf(seq))
                .ts(String.valueOf(System.currentTimeMillis()));
    }

    // ---- the screen ---------------------------------------------------------------------------

    /** The board's drawing surface: the view the board policy put into the screen's board container. */
    private static ImageView surface(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.doodleContainer);
        // Relies on the layout nesting: the surface is the first child of the first child of the
        // board container.
        return (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** A pen stroke across the lower half of the board, as a finger moves. */
    private static void draw(ImageView surface) {
        long down = SystemClock.uptimeMillis();
        // Starts three quarters down and drops 3 px per move, ending 39 px lower at x = 440, so it
        // stays in the lower half that inked() counts on any surface taller than 156 px.
        int y = surface.getHeight() * 3 / 4;
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 12; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 50 + i * 30, y + i * 3, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 50 + 13 * 30, y + 39, 0));
        AppStart.idle(100);
    }

    /** Red pixels (the teacher's strokes) on the board. */
    private static int red(ImageView surface) {
        // Strong red with little green over the whole height; count() samples every second row and
        // column, so this is about a quarter of all red pixels.
        return count(surface, 0, c -> Color.red(c) > 150 && Color.green(c) < 120);
    }

    /** Red pixels farther than width px from every leg of the strokes (corners as the packets give them). */
    private static int strays(ImageView surface, double width, int[]... strokes) {
        Bitmap bitmap = ((BitmapDrawable) surface.getDrawable()).getBitmap();
        // Board coordinates run 0..10000 per axis; sx and sy scale them to bitmap pixels, e.g.
        // 0.064 for a 640-pixel-wide bitmap.
        double sx = bitmap.getWidth() / 10000.0, sy = bitmap.getHeight() / 10000.0;
        int strays = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // The same red filter as red() plus skipping transparent pixels; unlike count(),
                // every pixel is visited.
                if (Color.alpha(c) == 0 || Color.red(c) <= 150 || Color.green(c) >= 120) {
                    continue;
                }
                double near = Double.MAX_VALUE;
                for (int[] p : strokes) {
                    // Consecutive corners form the legs: for the V, (500,1000)-(2000,4500) and
                    // (2000,4500)-(3500,1000), each scaled before measuring.
                    for (int i = 0; i + 3 < p.length; i += 2) {
                        near = Math.min(near, java.awt.geom.Line2D.ptSegDist(p[i] * sx, p[i + 1] * sy, p[i + 2] * sx, p[i + 3] * sy, x, y));
                    }
                }
                strays += near > width ? 1 : 0;
            }
        }
        return strays;
    }

    /** Drawn pixels of the lower half (where the student draws). */
    private static int inked(ImageView surface) {
        // Any non-transparent colour counts, from half height down.
        return count(surface, 2, c -> true);
    }

    private interface PixelTest {
        boolean test(int color);
    }

    private static int count(ImageView surface, int fromHalf, PixelTest test) {
        Drawable drawable = surface.getDrawable();
        // No bitmap yet reads as zero, so the polling waits keep polling instead of failing on a
        // cast.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int count = 0;
        // fromHalf 0 scans from the top; any other value starts at half height.
        for (int y = fromHalf == 0 ? 0 : bitmap.getHeight() / 2; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 0 && test.test(c)) {
                    count++;
                }
            }
        }
        return count;
    }
}
