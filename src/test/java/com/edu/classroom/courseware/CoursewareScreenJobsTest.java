/*
 * Enters live rooms through AppStart and LiveClass and checks the courseware side. It follows
 * which page the KeynoteView shows as the room's page state changes, and how an interactive page's
 * status and events go to and from the server through the view model's interactor. Two tests use
 * parts without a room: LegoWebController's handling of authority given before load, and
 * KeynotePreloadManager's PDF download. Room tests set server state with BoardRoutes and turnTo
 * before entering, poll with LiveClass.await because the screen updates asynchronously, and leave
 * the screen at the end.
 */
package com.edu.classroom.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.subscription.d;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.event.BridgeAuthHandler;
import com.edu.classroom.courseware.api.provider.entity.KeynotePage;
import com.edu.classroom.courseware.api.events.EventType;
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView;
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveEventHandler;
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView;
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebController;
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.DownloadTask;
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.courseware.ui.CourseWareViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import edu.drariza.authorize.AuthStatus;
import edu.drariza.page.Courseware;
import edu.drariza.page.FileContent;
import edu.drariza.page.FileSource;
import edu.drariza.page.FileType;
import edu.drariza.page.InteractiveEvent;
import edu.drariza.page.InteractiveStatusInfo;
import edu.drariza.page.Page;
import edu.drariza.page.PageData;
import edu.drariza.page.PageType;
import edu.drariza.page.UploadPage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import standin.BoardRoutes;
import standin.StandInState;

/** The courseware of a live class, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class CoursewareScreenJobsTest {
    /**
     * The rule AppStart supplies; the tests reach its server through AppStart.server().
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /** Job (b): the room's courseware loads, the page the teacher turns to shows, then a page an upload_page message brings. */
    @Test
    public void roomCoursewareShowsTheNamedPageAndAnUploadedOne() {
        String room = "72001";
        StandInState state = AppStart.server().state();
        // Adds courseware cw72 to the room, served from the test server's address.
        BoardRoutes.of(state).addCourseware(room, "cw72", 3, 0, AppStart.server().url());
        // The page state names cw72_p2 before the room is entered.
        turnTo(state, room, "cw72_p2", FileSource.SourceUnknown, FileType.FileTypeStatic);

        Activity screen = LiveClass.enter(room);
        KeynoteView keynote = screen.findViewById(R.id.keynoteView);
        // equals is called on the literal because shownPage returns null until a page is set.
        assertTrue("the named page shows", LiveClass.await(5000, () -> "cw72_p2".equals(shownPage(keynote))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keynoteContainer).getVisibility());
        KeynotePage page = keynote.getKeynotePage();
        assertEquals("cw72", page.getCoursewareId());
        // The page's image address carries the page id as a page parameter.
        assertTrue(page.getImageUrl().contains("page=cw72_p2"));

        // The teacher uploads a photo as a page of the courseware and turns to it.
        Page photo = ((Page) BoardRoutes.of(state).page(room, "cw72", "cw72_p1")).newBuilder().page_id("upload_1").build();
        // The upload is page cw72_p1 of the server's courseware copied under the id upload_1, sent
        // as an upload_page channel message.
        LiveClass.queue(room, "upload_page", new UploadPage.Builder().courseware_id("cw72").page(photo).build().encode());
        // A one-second pause (the condition never holds) lets that message be handled before the
        // page state turns to it.
        LiveClass.await(1000, () -> false);
        // SourceUpload marks the page as uploaded; the courseware id stays cw72.
        turnTo(state, room, "upload_1", FileSource.SourceUpload, FileType.FileTypeStatic);
        assertTrue("the uploaded page shows", LiveClass.await(5000, () -> "upload_1".equals(shownPage(keynote))));
        LiveClass.leave(screen);
    }

    /**
     * Job (b): an interactive page's state goes through the interactive paths as its H5 page
     * calls them (the WebView runs no script here), and the room's status messages reach the page.
     * Only the room's own page, not another site's, may call the classroom's bridge.
     */
    @Test
    public void interactivePageStateGoesThroughTheInteractivePaths() {
        String room = "72002";
        StandInState state = AppStart.server().state();
        // This courseware is added with different counts from the first test's, and turnTo below
        // makes its page interactive.
        BoardRoutes.of(state).addCourseware(room, "cw72", 1, 1, AppStart.server().url());
        turnTo(state, room, "cw72_p2", FileSource.SourceUnknown, FileType.FileTypeInteractive);

        Activity screen = LiveClass.enter(room);
        KeynoteView keynote = screen.findViewById(R.id.keynoteView);
        assertTrue(LiveClass.await(5000, () -> "cw72_p2".equals(shownPage(keynote))));
        assertEquals(FileType.FileTypeInteractive, keynote.getKeynotePage().getFileType());
        // The interactive page's WebView is the first child of interact_container.
        WebView shown = (WebView) ((ViewGroup) keynote.findViewById(R.id.interact_container)).getChildAt(0);
        // The URL the WebView loaded is allowed to call the bridge; a page on another site is
        // refused.
        assertTrue("the room's own page may call the bridge", new BridgeAuthHandler().isAuthorized(shown.getUrl()));
        assertFalse("another site's page may not", new BridgeAuthHandler().isAuthorized("https://www.example.com/"));
        Fragment live = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        // The view model comes from the CourseWareFragment tagged courseware_container inside the
        // live fragment.
        CourseWareViewModel model = ((CourseWareFragment) live.getChildFragmentManager()
                .findFragmentByTag("courseware_container")).getViewModel();
        InteractiveEventHandler page = model.getInteractor();

        List<Object> done = new ArrayList<>();
        // Writes status step 2 with seq 5; the stream's one result lands in done, and the await
        // below waits for it.
        page.updateStatus("cw72", new InteractiveStatusInfo.Builder().page_id("cw72_p2").seq_id(5L)
                .interactive_status("{\"step\":2}").build()).subscribe(r -> done.add(r), Throwable::printStackTrace);
        assertTrue(LiveClass.await(5000, () -> done.size() == 1));
        InteractiveStatusInfo[] read = new InteractiveStatusInfo[1];
        // The callback gets the stored info or an error; as a Kotlin function called from Java the
        // lambda must return Unit.INSTANCE.
        page.queryStatus("cw72", "cw72_p2", 0L, (info, error) -> {
            read[0] = info;
            return Unit.INSTANCE;
        });
        assertTrue(LiveClass.await(5000, () -> read[0] != null));
        assertEquals("{\"step\":2}", read[0].interactive_status);
        // This result also goes into done, but the check is on the events the server recorded for
        // the page.
        page.submitEvent("cw72", new InteractiveEvent.Builder().page_id("cw72_p2").interactive_event("{\"tap\":1}")
                .build()).subscribe(r -> done.add(r), Throwable::printStackTrace);
        assertTrue("the event reaches the server", LiveClass.await(5000, () -> BoardRoutes.of(state).interactiveEvents
                .stream().anyMatch(e -> "cw72_p2".equals(((InteractiveEvent) e).page_id))));

        List<Object> heard = new ArrayList<>();
        // Only STATUS events are kept.
        model.getCoursewareManager().addListener((type, msg) -> {
            if (type == EventType.STATUS) heard.add(msg);
        });
        // A status with seq 6, newer than the 5 written above, queued on the channel; the listener
        // gets it with its seq.
        LiveClass.queue(room, "interactive_status", new InteractiveStatusInfo.Builder().page_id("cw72_p2")
                .seq_id(6L).interactive_status("{\"step\":3}").build().encode());
        assertTrue(LiveClass.await(5000, () -> !heard.isEmpty()));
        assertEquals(Long.valueOf(6L), ((InteractiveStatusInfo) heard.get(0)).seq_id);
        LiveClass.leave(screen);
    }

    /** Job (b): full authority given before an interactive page has loaded is applied when it loads. */
    @Test
    public void fullAuthorityGivenBeforeThePageLoadsIsAppliedOnLoad() {
        // AppStart.start() serves as the view's context; no room is entered.
        KeynoteWebView view = new KeynoteWebView(AppStart.start());
        LegoWebController lego = new LegoWebController();
        lego.attachWebView(view);
        KeynotePage page = new KeynotePage("cw72_p2", "cw72");
        page.setFileType(FileType.FileTypeInteractive);
        page.setInteractiveStatusSeqID(3L);
        lego.loadKeynotePage(page);
        // Authority arrives after the page is given but before pageLoad, and the wait checks that
        // the WebView takes touches once pageLoad has run.
        lego.onEvent(EventType.AUTHORITY, AuthStatus.AuthStatusFullAuth);
        lego.getStatusPresenter().pageLoad(new d(view, null));
        assertTrue("the page takes the student's touches", LiveClass.await(5000, view::getCanTouch));
    }

    /** Job (b): preloading a courseware not kept yet fetches its whole PDF into the courseware's folder. */
    @Test
    public void preloadingACoursewareKeepsItsWholePdf() throws InterruptedException {
        AppStart.start();
        Courseware courseware = new Courseware.Builder().courseware_id("cw73")
                .static_courseware_urls(Collections.singletonList(AppStart.server().url() + "/static/study/page.png")).build();
        KeynotePreloadManager.INSTANCE.preDownload(new DownloadTask(courseware), null);
        // The file alone, with the main looper left still: the page pictures made from it there
        // need a PDF renderer Robolectric lacks (its queue is dropped when the test ends).
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 s on this thread.
        while (!KeynotePreloadManager.INSTANCE.isFullPdfDownloaded("cw73") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(KeynotePreloadManager.INSTANCE.isFullPdfDownloaded("cw73"));
        Thread.sleep(100);
    }

    private static String shownPage(KeynoteView keynote) {
        KeynotePage page = keynote.getKeynotePage();
        // Null until a page is shown.
        return page == null ? null : page.getPageId();
    }

    private static void turnTo(StandInState state, String room, String pageId, FileSource source, FileType type) {
        // Every page state here belongs to courseware cw72 with file index 1, interactive index 0,
        // status seq 0 and version 1; only page id, source and file type vary.
        PageData page = new PageData.Builder().room_id(room).courseware_id("cw72").page_id(pageId)
                .page_type(PageType.PageTypeDefault)
                .file_data(new PageData.FileData.Builder().file_source(source).file_content(FileContent.ContentOrigin)
                        .file_type(type)
                        .file_index(1).interactive_index(0)
                        .interactive_status_seq_id(0L).build())
                .version(1).build();
        // Stored as the room's page state in its encoded form.
        state.updateFsm(room, "page", "Unknown", page.encode());
    }
}
