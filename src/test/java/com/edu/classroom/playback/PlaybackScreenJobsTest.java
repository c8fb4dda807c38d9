package com.edu.classroom.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.ui.widget.AnimPlayButton;
import com.edu.classroom.classvideo.ClassVideoScreenJobsTest;
import com.edu.classroom.classvideo.ui.view.ClassVideoController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import edu.drariza.board.Action;
import edu.drariza.board.ActionType;
import edu.drariza.board.Packet;
import edu.drariza.board.PacketList;
import edu.drariza.board.Point;
import edu.drariza.board.Stroke;
import edu.drariza.classvideo.MediaStatus;
import edu.drariza.classvideo.MediaType;
import edu.drariza.classvideo.PlayerData;
import edu.drariza.common.Fsm;
import edu.drariza.page.BoardData;
import edu.drariza.page.FileContent;
import edu.drariza.page.FileSource;
import edu.drariza.page.FileType;
import edu.drariza.page.PageData;
import edu.drariza.page.PageType;
import okio.ByteString;
import standin.BoardRoutes;
import standin.ClassroomScreenRoutes;
import standin.StandInState;

/** The playback of a lesson, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackScreenJobsTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * The lesson's recorded page and board messages replay by their send time as the video
     * plays: the page's board, its upper stroke, its lower stroke (recorded first, sent later),
     * then the next page with an empty board.
     */
    @Test
    public void recordedBoardAndPageMessagesReplayInTimeOrder() {
        String room = "74001";
        StandInState state = AppStart.server().state();
        // A lesson of an hour ago: the playback's own requests add messages to the room now.
        long start = System.currentTimeMillis() - 3_600_000L;
        BoardRoutes.of(state).addCourseware(room, "cw74", 2, 0, AppStart.server().url());
        record(state, room, "b1", start + 500);
        BoardRoutes.recordAt(state, room, "board", stroke("b1", 2, 3000), start + 6000);
        BoardRoutes.recordAt(state, room, "board", stroke("b1", 1, 1000), start + 3000);
        record(state, room, "b2", start + 9000);

        Activity screen = LiveClass.playback(room);
        ImageView surface = boardSurface(screen);
        assertTrue("the stroke sent first is drawn", LiveClass.await(10000, () -> red(surface, 0) > 0));
        assertEquals("before the one sent later", 0, red(surface, 1));
        assertTrue("then the later one", LiveClass.await(10000, () -> red(surface, 1) > 0));
        assertTrue("over the page's picture", LiveClass.pageUnderBoard(screen));
        assertTrue("then the next page shows its own board", LiveClass.await(10000, () ->
                red(surface, 0) == 0 && red(surface, 1) == 0));

        // Seeking back between the two strokes shows the first page with the earlier stroke only.
        seek(screen, 3500);
        assertTrue("a seek back shows only the strokes recorded before its point", LiveClass.await(2000, () ->
                red(surface, 0) > 0 && red(surface, 1) == 0));

        // Leaving past the end of the recording, then entering again, resumes video and board there.
        seek(screen, 20000);
        LiveClass.await(1000, () -> false);
        int left = ((SeekBar) screen.findViewById(R.id.progressBar)).getProgress();
        LiveClass.leave(screen);
        assertTrue("leaving is recorded", LiveClass.await(5000, () -> ClassroomScreenRoutes.room(state, room).playbackLeaveCount == 1));
        Activity again = LiveClass.playback(room);
        SeekBar bar = again.findViewById(R.id.progressBar);
        assertTrue("the video resumes where it was left (" + left + ")", LiveClass.await(3000, () -> bar.getProgress() >= left));
        ImageView board = boardSurface(again);
        assertTrue("and the board with it", red(board, 0) == 0 && red(board, 1) == 0);
        LiveClass.leave(again);
    }

    /**
     * A stroke recorded more than a minute after the page, with nothing in between, still
     * replays when the playback reaches it.
     */
    @Test
    public void aStrokeRecordedAfterAQuietMinuteReplaysWhenReached() {
        String room = "74002";
        StandInState state = AppStart.server().state();
        long start = System.currentTimeMillis() - 3_600_000L;
        BoardRoutes.of(state).addCourseware(room, "cw74", 2, 0, AppStart.server().url());
        record(state, room, "b1", start + 500);
        BoardRoutes.recordAt(state, room, "board", stroke("b1", 1, 1000), start + 70000);

        Activity screen = LiveClass.playback(room);
        ImageView surface = boardSurface(screen);
        seek(screen, 68000);
        assertTrue("the stroke is drawn when the playback reaches it", LiveClass.await(10000, () -> red(surface, 0) > 0));
        LiveClass.leave(screen);
    }

    /**
     * A class video the lesson played plays with the recording and stops when the recording is
     * paused from its play button.
     */
    @Test
    public void pausingTheRecordingStopsItsClassVideo() throws Exception {
        String room = "74003";
        StandInState state = AppStart.server().state();
        long start = System.currentTimeMillis() - 3_600_000L;
        BoardRoutes.of(state).addCourseware(room, "cw74", 2, 0, AppStart.server().url());
        BoardRoutes.of(state).addMedia(room, "m74", "vid-74", 600_000);
        state.fsmField(room, "player").data = new PlayerData.Builder().media_id("m74").identifier("vid-74")
                .media_type(MediaType.MediaType_Video).media_status(MediaStatus.Status_Playing)
                .play_progress(0L).resource_name("m74").build().encode();
        record(state, room, "b1", start + 2000);

        Activity screen = LiveClass.playback(room);
        ClassVideoController video = ClassVideoScreenJobsTest.controller(screen);
        assertTrue("the class video plays with the recording", LiveClass.await(10000, video::isPlaying));
        screen.findViewById(R.id.playBtn).performClick();
        assertTrue("and stops when the recording is paused", LiveClass.await(3000, () -> !video.isPlaying()));
        LiveClass.leave(screen);
    }

    /**
     * The play button shows pause while the lesson plays and play while it is paused, set at once
     * or animated, and a press animates it back to its own size.
     */
    @Test
    public void thePlayButtonShowsPauseWhilePlayingAndPlayWhilePaused() {
        Activity screen = LiveClass.playback("74004");
        AnimPlayButton button = screen.findViewById(R.id.playBtn);
        ImageView icon = button.findViewById(R.id.iv_real_btn);
        button.setPlayStatus(true, false);
        assertEquals("playing shows pause", R.drawable.icon_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        button.setPlayStatus(false, false);
        assertEquals("paused shows play", R.drawable.icon_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        button.performClick();
        AppStart.idle(500);
        assertEquals("the pressed button is back at its own size", 1f, icon.getScaleY(), 0f);
        LiveClass.leave(screen);
    }

    /** The picture the board draws on, inside the screen's doodle container. */
    private static ImageView boardSurface(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.doodleContainer);
        return (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** Drags the playback's seek bar to the position (ms), as a finger does. */
    private static void seek(Activity screen, int position) {
        SeekBar bar = screen.findViewById(R.id.progressBar);
        SeekBar.OnSeekBarChangeListener drag = org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(position);
        drag.onStopTrackingTouch(bar);
    }

    /**
     * The room's state machine naming a page of courseware cw74 whose board is boardId (b1 on its
     * first page, b2 on its second), recorded at the given time.
     */
    private static void record(StandInState state, String room, String boardId, long at) {
        PageData page = new PageData.Builder().room_id(room).courseware_id("cw74").page_id("cw74_p" + boardId.substring(1))
                .page_type(PageType.PageTypeDefault)
                .file_data(new PageData.FileData.Builder().file_source(FileSource.SourceUnknown)
                        .file_content(FileContent.ContentOrigin).file_type(FileType.FileTypeStatic)
                        .file_index(Integer.parseInt(boardId.substring(1))).interactive_index(0)
                        .interactive_status_seq_id(0L).build())
                .board_data(new BoardData.Builder().board_id(boardId).copy_board_id("")
                        .packet_range(Collections.<String, Integer>emptyMap())
                        .copy_range(Collections.<String, Integer>emptyMap()).build())
                .version(1).build();
        byte[] fsm;
        synchronized (state) {
            state.fsmField(room, "page").data = page.encode();
            fsm = ((Fsm) state.fsm(room)).encode();
        }
        BoardRoutes.recordAt(state, room, "fsm", fsm, at);
    }

    /** A board message: the teacher's red line across the board at height y (of 10000). */
    private static byte[] stroke(String boardId, int packetId, int y) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new Point.Builder().x(1000 + 800 * i).y(y).ts(0L).pressure(5000).width(8000).pc_width(0)
                    .position(i == 0 ? 1 : i == 10 ? 2 : 0).build());
        }
        Action action = new Action.Builder().action(ActionType.ActionType_Stroke.getValue())
                .seq_id(String.valueOf(100 + packetId)).ts("0")
                .stroke(new Stroke.Builder().color("FF0000").width(4).points(points).stroke_id("s" + packetId).build())
                .build();
        Packet packet = new Packet.Builder().board_id(boardId).packet_id(packetId).operator_id("t-playback")
                .operator_name("王老师").version(1)
                .actions(Collections.singletonList(ByteString.of(action.encode()))).build();
        return new PacketList.Builder().packet_list(Collections.singletonList(packet)).build().encode();
    }

    /** Red pixels in a fifth of the board's height (band 0 is the top). */
    private static int red(ImageView surface, int band) {
        Drawable drawable = surface.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int count = 0;
        int h = bitmap.getHeight();
        for (int y = band * h / 5; y < (band + 1) * h / 5; y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 0 && Color.red(c) > 150 && Color.green(c) < 120) {
                    count++;
                }
            }
        }
        return count;
    }
}
