/*
 * Drives requests through the app's real API clients, IStudyPagerApi and the classroom's
 * BuzzerApi, against the StandInServer taken from AppStart, and checks the decoded Wire replies.
 * The two study index tests differ only in whether signIn was called on the server state. The
 * buzzer test installs its own route and expects a reply with a non-zero err_no to surface as an
 * ApiServerException.
 */
package com.edu.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ec.android.sutdent.api.IStudyPagerApi;
import com.edu.android.daliketang.AppStart;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.ApiServerException;
import com.edu.classroom.buzzer.api.BuzzerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import belbevio.EcTeamV1IndexResponse;
import belbevio.ErrNo;
import edu.drariza.buzzer.AnswerBuzzerRequest;
import edu.drariza.buzzer.AnswerBuzzerResponse;
import standin.StandInReply;
import standin.StandInServer;

/**
 * Calls through the app's own API interfaces reach the stand-in server, and its Wire replies
 * decode; a reply with a non-zero err_no takes the error branch.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInNetworkTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule app = AppStart.rule();


    private StandInServer server;

    @Before
    public void setUp() {
        server = AppStart.server();
        // Reset before each test so that the signed-out test cannot see a sign-in made by another
        // test.
        server.reset();
    }

    @Test
    public void studyIndexThroughAppApiDecodesWireReply() {
        // Signing in on the server state is what turns the index reply from UserNotLogin into
        // Success with teams.
        server.state().signIn("42", "小明");

        // blockingFirst waits for the first emission, so the assertions run on an already decoded
        // reply.
        EcTeamV1IndexResponse reply = IStudyPagerApi.Companion.getInstance()
                .queryStudyPagerAsync(10 * 1024 * 1024).blockingFirst();

        assertEquals(ErrNo.Success, reply.err_no);
        // Compares against the server's own team list, so the test holds whatever teams the state
        // is seeded with.
        assertEquals(server.state().teams.size(), reply.teams.size());
        assertEquals(server.state().teams.get(0).teamName, reply.teams.get(0).team_name);
        assertTrue(reply.sections.size() > 0);
        // Confirms the request really passed through the server, by the exact method and path it
        // logged.
        assertTrue(server.handled().contains("GET /ec/dl_team/v1/index/"));
    }

    @Test
    public void signedOutIndexDecodesUserNotLogin() {
        EcTeamV1IndexResponse reply = IStudyPagerApi.Companion.getInstance()
                .queryStudyPagerAsync(10 * 1024 * 1024).blockingFirst();

        // Without signIn the reply still decodes, carrying UserNotLogin and an empty team list
        // rather than a transport failure.
        assertEquals(ErrNo.UserNotLogin, reply.err_no);
        assertTrue(reply.teams.isEmpty());
    }

    @Test
    public void classroomReplyWithErrNoFailsWithApiServerException() {
        // The classroom's network is configured by the app's start (privacy accepted).
        AppStart.start();
        // A buzzer goes to the first student who answers it; a second answer is refused.
        final Set<String> answered = new HashSet<>();
        // The route answers by the decoded request body. Set.add returns true only the first time
        // a buzzer_id is seen, so the first call for "b1" gets SUCCESS with empty tips and every
        // later call gets NOT_PERMIT.
        server.route("POST", "/classroom/tools/buzzer/v1/answer_buzzer/", (call, state) -> {
            AnswerBuzzerRequest request = call.wire(AnswerBuzzerRequest.ADAPTER);
            boolean first = answered.add(request.buzzer_id);
            return StandInReply.wire(new AnswerBuzzerResponse.Builder()
                    .err_no(first ? edu.drariza.common.ErrNo.SUCCESS : edu.drariza.common.ErrNo.NOT_PERMIT)
                    .err_tips(first ? "" : "already answered")
                    .buzzer_id(request.buzzer_id)
                    .student_id(request.student_id)
                    .build());
        });
        // The API comes from the classroom's configured network service, which the test obtains
        // only after AppStart.start, so the order of these steps matters.
        BuzzerApi api = ClassroomConfig.get().getNetworkService().create(BuzzerApi.class);
        AnswerBuzzerRequest request = new AnswerBuzzerRequest.Builder()
                .room_id("room-1").buzzer_id("b1").student_id("42").build();

        AnswerBuzzerResponse first = api.submitBuzzer(request).blockingGet();
        assertEquals(edu.drariza.common.ErrNo.SUCCESS, first.err_no);
        assertEquals("b1", first.buzzer_id);

        try {
            api.submitBuzzer(request).blockingGet();
            fail("a non-zero err_no must fail the call");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            assertTrue(String.valueOf(e), cause instanceof ApiServerException);
            assertEquals(edu.drariza.common.ErrNo.NOT_PERMIT.getValue(), ((ApiServerException) cause).getErrNo());
            assertNotNull(((ApiServerException) cause).getResponse());
        }
    }
}
