/*
 * Drives a StandInServer's homework routes over real HTTP with OkHttp, encoding requests and
 * decoding replies with Wire ProtoAdapters. Before every test the server is reset and one student
 * is signed in, so each test's hand-ins start from the same point. The get and post helpers fail
 * on any status other than 200 before decoding. submit always targets homework hw_1, so tests
 * build answers with answer and then call list, start, submit, analysis and check in the order a
 * student would. The upload test uses plain HTTP and JSON instead, because that path answers in
 * JSON rather than Wire.
 */
package com.example.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;

import belbevio.CorrectionInfo;
import belbevio.EcHomeworkV1AnalysisTeamResponse;
import belbevio.EcHomeworkV1AnalysisUserResponse;
import belbevio.EcHomeworkV1CheckResponse;
import belbevio.EcHomeworkV1ListUserResponse;
import belbevio.EcHomeworkV1StartResponse;
import belbevio.EcHomeworkV1SubmitRequest;
import belbevio.EcHomeworkV1SubmitResponse;
import belbevio.EcImageXV1TokenResponse;
import belbevio.EmQuestionInfo;
import belbevio.ErrNo;
import belbevio.HomeworkAnalysisUserInfo;
import belbevio.HomeworkCorrectionStatus;
import belbevio.HomeworkSubmitType;
import belbevio.SubmitInfo;

import com.squareup.wire.ProtoAdapter;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.HomeworkRoutes;
import standin.StandInServer;

/**
 * The stand-in's homework paths, spoken to over HTTP in the app's Wire format: the paper, a
 * hand-in and its marks, the result, the audio check, a revision, the class analysis and the
 * ImageX upload of a photo answer.
 */
public class HomeworkStandInTest {

    /**
     * One client serves every call in a test, and try-with-resources closes each response so its
     * connection is released.
     */
    private final OkHttpClient http = new OkHttpClient();
    private StandInServer server;

    @Before
    public void setUp() {
        // reset runs before signIn so it cannot clear the sign-in. Every later request acts as
        // student 30001, and the first test relies on starting with no hand-in, since a second
        // first hand-in is refused.
        server = StandInServer.start();
        server.reset();
        server.state().signIn("30001", "学生甲");
    }

    /**
     * The 200 check comes before decoding, so a routing or server error fails here and not as a
     * confusing decode error. The body is read whole because the adapter decodes one complete
     * message.
     */
    private <T> T get(String pathAndQuery, ProtoAdapter<T> adapter) throws IOException {
        try (Response response = http.newCall(new Request.Builder().url(server.url() + pathAndQuery).build()).execute()) {
            assertEquals(200, response.code());
            return adapter.decode(response.body().bytes());
        }
    }

    /**
     * Sends the encoded message as application/x-protobuf and decodes the reply with the given
     * adapter, with the same 200 check as get.
     */
    private <T> T post(String path, byte[] body, ProtoAdapter<T> adapter) throws IOException {
        RequestBody requestBody = RequestBody.create(MediaType.get("application/x-protobuf"), body);
        try (Response response = http.newCall(new Request.Builder().url(server.url() + path).post(requestBody).build()).execute()) {
            assertEquals(200, response.code());
            return adapter.decode(response.body().bytes());
        }
    }

    /**
     * The varargs uris become the photo list, so a text answer passes none and gets an empty list.
     */
    private static SubmitInfo answer(long itemId, long answerId, int type, String text, String... uris) {
        return new SubmitInfo(itemId, answerId, type, text, Arrays.asList(uris));
    }

    /**
     * The answer count is taken from the array length, the time is the current time in seconds,
     * and 120 is fixed. A cloze question with two blanks is sent as two answers with the same item
     * id and different answer ids.
     */
    private EcHomeworkV1SubmitResponse submit(HomeworkSubmitType type, SubmitInfo... answers) throws IOException {
        EcHomeworkV1SubmitRequest request = new EcHomeworkV1SubmitRequest("hw_1", type, answers.length,
                System.currentTimeMillis() / 1000, 120L, Arrays.asList(answers));
        return post("/ec/dl_homework/v1/submit/", request.encode(), EcHomeworkV1SubmitResponse.ADAPTER);
    }

    @Test
    public void paperHandInMarksResultAndRevision() throws IOException {
        // Even with empty team, section and unit filters, the one homework comes back, not yet
        // handed in.
        EcHomeworkV1ListUserResponse list = get("/ec/dl_homework/v1/list/user/?team_id=&section_id=&unit_id=", EcHomeworkV1ListUserResponse.ADAPTER);
        assertEquals(ErrNo.Success, list.err_no);
        assertEquals(1, list.homework_list.size());
        assertFalse(list.homework_list.get(0).is_submit);

        EcHomeworkV1StartResponse paper = get("/ec/dl_homework/v1/start/?homework_id=hw_1", EcHomeworkV1StartResponse.ADAPTER);
        assertEquals(ErrNo.Success, paper.err_no);
        // Five questions spread over four entries: the cloze entry at index 2 carries two
        // sub-questions, one per blank.
        assertEquals(Integer.valueOf(5), paper.total_questions);
        assertEquals(4, paper.questions.size());
        EmQuestionInfo cloze = paper.questions.get(2);
        assertEquals(Integer.valueOf(HomeworkRoutes.CLOZE), cloze.item_type);
        assertEquals(2, cloze.question_info.questions.size());
        assertTrue(paper.questions.get(0).question_info.content.contains("<tex>"));

        // Answers go in paper order: 1003 appears twice for its two blanks, with the second blank
        // wrong, and 1004 is a photo answer carrying only an upload uri. The result is 3 right, 1
        // to correct and 1 pending, and 75 is 3 right out of the 4 answers that could be marked,
        // leaving out the pending photo.
        EcHomeworkV1SubmitResponse marks = submit(HomeworkSubmitType.HomeworkSubmitTypeFirst,
                answer(1001, 2001, 1, "A"),
                answer(1002, 2002, 7, "CA"),
                answer(1003, 2003, 1, "B"),
                answer(1003, 2004, 1, "A"),
                answer(1004, 2005, 3, "", "tos/photo-1"));
        assertEquals(ErrNo.Success, marks.err_no);
        assertEquals(Integer.valueOf(3), marks.right_num);
        assertEquals(Integer.valueOf(1), marks.pending_num);
        assertEquals(Integer.valueOf(1), marks.correction_num);
        assertEquals("75", marks.correct_rate);
        // The finish bonus and the per-right coins are reported separately here; the result view
        // below adds them together.
        assertEquals(Integer.valueOf(HomeworkRoutes.COINS_FOR_FINISH), marks.incentive_info.complete_coins);
        assertEquals(Integer.valueOf(3 * HomeworkRoutes.COINS_PER_RIGHT), marks.incentive_info.current_coins);
        // Correction entries follow answer order, so index 3 is the second cloze blank and index 4
        // is the photo.
        CorrectionInfo wrong = marks.questions.get(3);
        assertEquals(HomeworkCorrectionStatus.HomeworkQuestionStatusWrong, wrong.correction_status);
        CorrectionInfo photo = marks.questions.get(4);
        assertFalse(photo.is_correction);
        // The bare upload uri comes back as a full URL on this server's image path.
        assertTrue(photo.answer_records.get(0).pic_uri.get(0).endsWith("/imagex/v1/image/?uri=tos/photo-1"));

        // A second first hand-in is refused.
        assertEquals(ErrNo.RepeatedSubmit, submit(HomeworkSubmitType.HomeworkSubmitTypeFirst, answer(1001, 2001, 1, "A")).err_no);

        EcHomeworkV1AnalysisUserResponse result = get("/ec/dl_homework/v1/analysis/user/?homework_id=hw_1", EcHomeworkV1AnalysisUserResponse.ADAPTER);
        assertEquals(ErrNo.Success, result.err_no);
        assertEquals(Integer.valueOf(3), result.right_num);
        assertEquals("75", result.correct_rate);
        // One correction and one submit per answer sent, five of each.
        assertEquals(5, result.corrections.size());
        assertEquals(5, result.submits.size());
        assertEquals(Integer.valueOf(HomeworkRoutes.COINS_FOR_FINISH + 3 * HomeworkRoutes.COINS_PER_RIGHT), result.coins);

        // The photo answer checked by the student after the teacher's comment.
        EcHomeworkV1CheckResponse check = get("/ec/dl_homework/v1/check/?homework_id=hw_1&item_id=1004&answer_id=2005", EcHomeworkV1CheckResponse.ADAPTER);
        assertEquals(ErrNo.Success, check.err_no);
        // Reads the server's store directly to confirm that the check flag was recorded on the
        // mark keyed by answer id 2005.
        assertTrue(HomeworkRoutes.store(server.state()).homework("hw_1").submissions.get("30001").marks.get(2005L).checked);

        // Revising the wrong blank: now right, "right after revision", two more coins.
        EcHomeworkV1SubmitResponse revised = submit(HomeworkSubmitType.HomeworkSubmitTypeRevise, answer(1003, 2004, 1, "C"));
        // Only the revised blank is sent, yet the reply counts the whole hand-in: right goes from
        // 3 to 4, nothing is left to correct, and the rate becomes 4 of 4, which is 100. Only the
        // newly right answer earns coins.
        assertEquals(Integer.valueOf(4), revised.right_num);
        assertEquals(Integer.valueOf(0), revised.correction_num);
        assertEquals("100", revised.correct_rate);
        assertEquals(HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectRevise, revised.questions.get(3).correction_status);
        assertEquals(Integer.valueOf(HomeworkRoutes.COINS_PER_RIGHT), revised.incentive_info.current_coins);

        // Listing with no query parameters works too. After the revision the homework shows as
        // handed in with no correction outstanding.
        list = get("/ec/dl_homework/v1/list/user/", EcHomeworkV1ListUserResponse.ADAPTER);
        assertTrue(list.homework_list.get(0).is_submit);
        assertFalse(list.homework_list.get(0).is_correction);
    }

    @Test
    public void classAnalysisListsEveryStudentWithRates() throws IOException {
        // This hand-in answers question 1 wrongly and fills both blanks differently from the first
        // test, so the rates below differ from it.
        submit(HomeworkSubmitType.HomeworkSubmitTypeFirst,
                answer(1001, 2001, 1, "B"),
                answer(1002, 2002, 7, "AC"),
                answer(1003, 2003, 1, "B"),
                answer(1003, 2004, 1, "C"),
                answer(1004, 2005, 3, ""));
        EcHomeworkV1AnalysisTeamResponse team = get("/ec/dl_homework/v1/analysis/team/?homework_id=hw_1", EcHomeworkV1AnalysisTeamResponse.ADAPTER);
        assertEquals(ErrNo.Success, team.err_no);
        // Three students in the class and two hand-ins: this student plus one the server already
        // holds.
        assertEquals(Integer.valueOf(3), team.total_students);
        assertEquals(Integer.valueOf(2), team.total_submit);
        // The question list has five entries for four paper entries, matching the five questions
        // counted when the paper was started.
        assertEquals(5, team.question_list.size());
        // The user_list order is not asserted, so this student is found by id and the student
        // without a hand-in by display name.
        HomeworkAnalysisUserInfo me = null;
        HomeworkAnalysisUserInfo notYet = null;
        for (HomeworkAnalysisUserInfo user : team.user_list) {
            if (user.user_id.equals("30001")) me = user;
            if (user.user_name.equals("小红")) notYet = user;
        }
        assertNotNull(me);
        assertEquals("60", me.correct_rate);
        assertNotNull(notYet);
        // A student without a hand-in has an empty rate string and a submit time of 0, not missing
        // values.
        assertEquals("", notYet.correct_rate);
        assertEquals(Long.valueOf(0), notYet.submit_time);
        // Question 1: 小明 right, this student wrong.
        assertEquals("50", team.question_list.get(0).question_correct_rate);
    }

    @Test
    public void photoAnswersGoThroughTheImageXTokenAndUpload() throws IOException {
        // A token must be fetched first, because an upload without a token issued by this server
        // is refused below.
        EcImageXV1TokenResponse token = get("/ec/dl_arch/imagex/v1/token/", EcImageXV1TokenResponse.ADAPTER);
        assertEquals(ErrNo.Success, token.err_no);
        // A small PNG held inline; the upload reply is expected to report its width and height as
        // 1.
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), png);
        String uri;
        try (Response response = http.newCall(new Request.Builder()
                .url(server.url() + "/imagex/v1/upload/?token=" + token.token + "&file_name=a.png").post(body).build()).execute()) {
            assertEquals(200, response.code());
            // ImageUri is the uri a photo answer would carry, and it is used below to fetch the
            // image back.
            JSONObject media = new JSONObject(response.body().string());
            uri = media.getString("ImageUri");
            assertEquals(1, media.getInt("ImageWidth"));
            assertEquals(1, media.getInt("ImageHeight"));
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown as an AssertionError to fail the test.
            throw new AssertionError(e);
        }
        // Fetching by the returned uri must return exactly the uploaded bytes.
        try (Response response = http.newCall(new Request.Builder().url(server.url() + "/imagex/v1/image/?uri=" + uri).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(Arrays.equals(png, response.body().bytes()));
        }
        // Without a token issued here the upload is refused.
        try (Response response = http.newCall(new Request.Builder()
                .url(server.url() + "/imagex/v1/upload/?token=forged").post(body).build()).execute()) {
            // An unknown token gets 401; this request also leaves out file_name.
            assertEquals(401, response.code());
        }
    }
}
