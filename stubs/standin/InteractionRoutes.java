/*
 * Stand-in server (replaces the app's servers, which can't be had): the classroom interactions —
 * chat, quiz, vote, ballot, buzzer, sign-in, hand-up, dark room and playback marks. State is kept
 * per room and per student; the teacher's side (starting a quiz, a vote, a sign-in, clearing the
 * raised hands...) is the static methods below, which tests call. Every change the room's clients
 * must see is queued as a channel message (StandInState.queueChannelMessage) or as a change of the
 * room's state machine (StandInState.updateFsm, which queues an "fsm" message).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class InteractionRoutes implements StandInServer.Routes {

    private static final String KEY = "interaction";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/chat/v1/post_message/", InteractionRoutes::postMessage);
        server.route("POST", "/classroom/chat/v1/get_user_ban_status/", InteractionRoutes::banStatus);

        server.route("POST", "/classroom/courseware/quiz/v1/submit_quiz/", InteractionRoutes::submitQuiz);
        server.route("POST", "/classroom/courseware/quiz/v1/user_quiz_record/", InteractionRoutes::quizRecord);
        server.route("POST", "/classroom/courseware/quiz/v1/user_full_quiz_record/", InteractionRoutes::fullQuizRecord);

        server.route("POST", "/classroom/tools/vote/v1/submit_vote", InteractionRoutes::submitVote);
        server.route("POST", "/classroom/tools/vote/v1/user_vote_record", InteractionRoutes::voteRecord);
        server.route("POST", "/classroom/tools/vote/v1/user_full_vote_record", InteractionRoutes::fullVoteRecord);

        server.route("POST", "/classroom/tools/ballot/v1/submit_ballot", InteractionRoutes::submitBallot);
        server.route("POST", "/classroom/tools/ballot/v1/user_ballot_detail", InteractionRoutes::ballotDetail);

        server.route("POST", "/classroom/tools/buzzer/v1/answer_buzzer/", InteractionRoutes::answerBuzzer);

        server.route("POST", "/classroom/tools/sign/v1/user_sign_record/", InteractionRoutes::signRecord);
        server.route("POST", "/classroom/tools/sign/v1/submit/", InteractionRoutes::submitSign);

        server.route("POST", "/classroom/tools/handup/v1/handup", InteractionRoutes::handUp);
        server.route("POST", "/classroom/tools/handup/v1/get_user_handup", InteractionRoutes::getHandUp);
        server.route("POST", "/classroom/tools/handup/v1/put_down", InteractionRoutes::putDown);

        server.route("POST", "/classroom/tools/dark_room/v1/get_user_dark_room/", InteractionRoutes::darkRoom);

        server.route("POST", "/classroom/mark/v1/add_mark/", InteractionRoutes::addMark);
        server.route("POST", "/classroom/mark/v1/delete_mark/", InteractionRoutes::deleteMark);
        server.route("POST", "/classroom/mark/v1/mark_list/", InteractionRoutes::markList);
        server.route("POST", "/classroom/mark/v1/upload_mark_img/", InteractionRoutes::uploadMarkImg);
    }

    // ---------------------------------------------------------------- state

    /** One question of a quiz as the teacher's question bank holds it. */
    public static final class Question {
        public final String questionId;
        /** edu.drariza.quiz.QuestionType name, e.g. "QuestionTypeSingle". */
        public final String type;
        public final String content;
        /** Option key to option text, in order. */
        public final Map<String, String> options;
        /** The keys of the right options. */
        public final Set<String> answers;

        public Question(String questionId, String type, String content, Map<String, String> options, Set<String> answers) {
            this.questionId = questionId;
            this.type = type;
            this.content = content;
            this.options = new LinkedHashMap<>(options);
            this.answers = new TreeSet<>(answers);
        }
    }

    public static final class Quiz {
        public final String quizId;
        public final List<Question> questions;
        /** edu.drariza.quiz.QuizState name. */
        public String state = "QuizStateUnknown";
        public long beginTime;
        public long endTime;
        /** The marked record (edu.drariza.quiz.UserQuizRecord) of each student who handed in. */
        public final Map<String, Object> records = new LinkedHashMap<>();

        Quiz(String quizId, List<Question> questions) {
            this.quizId = quizId;
            this.questions = new ArrayList<>(questions);
        }

        Question question(String questionId) {
            for (Question q : questions) {
                if (q.questionId.equals(questionId)) return q;
            }
            return null;
        }
    }

    public static final class Vote {
        public final String voteId;
        public final boolean single;
        public final int optionCount;
        public final List<Integer> rightOptions;
        /** VoteBegin, VoteEnd or VoteClose. */
        public String status = "VoteBegin";
        /** Each student's choice. */
        public final Map<String, List<Integer>> choices = new LinkedHashMap<>();

        Vote(String voteId, boolean single, int optionCount, List<Integer> rightOptions) {
            this.voteId = voteId;
            this.single = single;
            this.optionCount = optionCount;
            this.rightOptions = new ArrayList<>(rightOptions);
        }

        public int[] counts() {
            int[] counts = new int[optionCount];
            for (List<Integer> choice : choices.values()) {
                for (int option : choice) {
                    if (option >= 0 && option < optionCount) counts[option]++;
                }
            }
            return counts;
        }
    }

    public static final class Ballot {
        public final String ballotId;
        public final String title;
        public final List<String> options;
        public String status = "BallotBegin";
        public final Map<String, List<Integer>> choices = new LinkedHashMap<>();

        Ballot(String ballotId, String title, List<String> options) {
            this.ballotId = ballotId;
            this.title = title;
            this.options = new ArrayList<>(options);
        }
    }

    public static final class Buzzer {
        public final String buzzerId;
        /** edu.drariza.buzzer.BuzzerStatusType name. */
        public String status = "BuzzerOn";
        public String winnerId;
        public String winnerName;
        public String winnerAvatar;
        /** Every press, first first: student ids. */
        public final List<String> presses = new ArrayList<>();

        Buzzer(String buzzerId) {
            this.buzzerId = buzzerId;
        }
    }

    public static final class Signer {
        public final String userId;
        public final String userName;
        public final String avatarUrl;
        public final long signedAt;

        Signer(String userId, String userName, String avatarUrl, long signedAt) {
            this.userId = userId;
            this.userName = userName;
            this.avatarUrl = avatarUrl;
            this.signedAt = signedAt;
        }
    }

    public static final class Hand {
        public boolean up;
        public boolean pickedUp;
        public long upAt;
    }

    public static final class Mark {
        public final String markId;
        public final String imgUrl;
        public final long markTime;
        public final long playbackRelativeTime;

        Mark(String markId, String imgUrl, long markTime, long playbackRelativeTime) {
            this.markId = markId;
            this.imgUrl = imgUrl;
            this.markTime = markTime;
            this.playbackRelativeTime = playbackRelativeTime;
        }
    }

    /** Everything of one room. */
    public static final class Room {
        public final String roomId;
        /** Chat items (edu.drariza.chat.ChatItem) in the order they were sent. */
        public final List<Object> chat = new ArrayList<>();
        public boolean chatOff;
        public final Set<String> bannedUsers = new LinkedHashSet<>();
        public final Map<String, Quiz> quizzes = new LinkedHashMap<>();
        public String currentQuizId;
        public final Map<String, Vote> votes = new LinkedHashMap<>();
        public String currentVoteId;
        public final Map<String, Ballot> ballots = new LinkedHashMap<>();
        public String currentBallotId;
        public Buzzer buzzer;
        public boolean signOn;
        public final List<Signer> signers = new ArrayList<>();
        public final Map<String, Hand> hands = new LinkedHashMap<>();
        /** edu.drariza.user.UserDarkStatusType name of the student. */
        public String darkStatus = "DarkStatusTypeNotIn";
        public int leaveDarkTs;
        public final List<Mark> marks = new ArrayList<>();
        public final Map<String, byte[]> markImages = new LinkedHashMap<>();

        Room(String roomId) {
            this.roomId = roomId;
        }

        public Hand hand(String userId) {
            Hand hand = hands.get(userId);
            if (hand == null) {
                hand = new Hand();
                hands.put(userId, hand);
            }
            return hand;
        }
    }

    /** All rooms of this state. */
    public static final class Rooms {
        final Map<String, Room> rooms = new LinkedHashMap<>();
        long nextId = 1;

        String nextId(String prefix) {
            return prefix + (nextId++);
        }
    }

    public static Rooms rooms(StandInState state) {
        return state.part(KEY, Rooms::new);
    }

    /** The room with this id (made on first use). */
    public static Room room(StandInState state, String roomId) {
        Rooms rooms = rooms(state);
        synchronized (rooms) {
            String id = roomId == null ? "" : roomId;
            Room room = rooms.rooms.get(id);
            if (room == null) {
                room = new Room(id);
                rooms.rooms.put(id, room);
            }
            return room;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Object errNo(String name) {
        return Wire.enumOf("edu.drariza.common.ErrNo", name);
    }

    private static Wire.Builder ok(String className) {
        return Wire.message(className).set("err_no", errNo("SUCCESS")).set("err_tips", "");
    }

    private static StandInReply fail(String className, String errNo, String tips) {
        return StandInReply.wire(Wire.message(className).set("err_no", errNo(errNo)).set("err_tips", tips).build());
    }

    private static String str(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? "" : value.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ints(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? new ArrayList<>() : new ArrayList<>((List<Integer>) value);
    }

    private static okio.ByteString bytes(Object message) {
        return okio.ByteString.of(Wire.encode(message));
    }

    private static String me(StandInState state) {
        return state.student.userId;
    }

    // ---------------------------------------------------------------- chat

    private static Object chatUser(String userId, String userName, String avatarUrl, String role) {
        return Wire.message("edu.drariza.chat.ChatItem$ChatUserInfo")
                .set("user_id", userId)
                .set("user_name", userName)
                .set("avatar_url", avatarUrl)
                .set("user_role", Wire.enumOf("edu.drariza.room.UserRoomRole", role))
                .build();
    }

    private static Object queueChat(StandInState state, Room room, Object item) {
        room.chat.add(item);
        Object message = Wire.message("edu.drariza.chat.ChatChannelMessage")
                .set("chat_data", Collections.singletonList(item)).build();
        state.queueChannelMessage(room.roomId, "chat", Wire.encode(message));
        return item;
    }

    /** A user's message in the room's chat, queued as a "chat" channel message. */
    public static Object chatMessage(StandInState state, String roomId, String userId, String userName, String role, String content) {
        Room room = room(state, roomId);
        Object item = Wire.message("edu.drariza.chat.ChatItem")
                .set("msg_id", rooms(state).nextId("msg-"))
                .set("chat_type", Wire.enumOf("edu.drariza.chat.ChatItem$ChatType", "ChatTypeUser"))
                .set("user_info", chatUser(userId, userName, "", role))
                .set("content", content)
                .set("send_time", System.currentTimeMillis())
                .build();
        return queueChat(state, room, item);
    }

    /** The room's teacher, as its info names them, writes in the chat. */
    public static Object teacherMessage(StandInState state, String roomId, String content) {
        return chatMessage(state, roomId, ClassroomScreenRoutes.teacherId(roomId), ClassroomScreenRoutes.teacherName(state, roomId),
                "UserRoomRoleRoomTeacher", content);
    }

    private static Object systemEvent(StandInState state, String roomId, String eventType, List<Object> users) {
        Room room = room(state, roomId);
        Object event = Wire.message("edu.drariza.chat.ChatItem$RichTextInfo$SystemEventMsg")
                .set("event_type", Wire.enumOf("edu.drariza.chat.ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType", eventType))
                .set("uid_list", users)
                .build();
        Object item = Wire.message("edu.drariza.chat.ChatItem")
                .set("msg_id", rooms(state).nextId("msg-"))
                .set("chat_type", Wire.enumOf("edu.drariza.chat.ChatItem$ChatType", "ChatTypeSystem"))
                .set("content", "")
                .set("rich_text_info", Wire.message("edu.drariza.chat.ChatItem$RichTextInfo").set("event_msg", event).build())
                .set("send_time", System.currentTimeMillis())
                .build();
        return queueChat(state, room, item);
    }

    /** The teacher bans (or lifts the ban on) one student's chat; a system event tells the room. */
    public static void banUser(StandInState state, String roomId, String userId, boolean banned) {
        Room room = room(state, roomId);
        if (banned) room.bannedUsers.add(userId); else room.bannedUsers.remove(userId);
        String name = userId.equals(me(state)) ? state.student.userName : userId;
        systemEvent(state, roomId, banned ? "ChatSystemEventTypeBanUser" : "ChatSystemEventTypeLiftUser",
                Collections.singletonList(chatUser(userId, name, "", "UserRoomRoleStudent")));
    }

    /** The teacher turns the room's chat off or on (the state machine's chat field). */
    public static void setRoomChat(StandInState state, String roomId, boolean on) {
        Room room = room(state, roomId);
        room.chatOff = !on;
        state.updateFsm(roomId, "chat", on ? "ChatOn" : "ChatOff", null);
    }

    static StandInReply postMessage(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.chat.PostMessageRequest");
        Room room = room(state, str(request, "room_id"));
        String content = str(request, "content");
        if (room.bannedUsers.contains(me(state))) {
            return fail("edu.drariza.chat.PostMessageResponse", "CHAT_USER_BANNED", "你已被禁言");
        }
        if (room.chatOff) {
            return fail("edu.drariza.chat.PostMessageResponse", "CHAT_ROOM_BANNNED", "老师已开启全员禁言");
        }
        if (content.trim().isEmpty()) {
            return fail("edu.drariza.chat.PostMessageResponse", "PARAMS_ERROR", "内容为空");
        }
        if (content.length() > 50) {
            return fail("edu.drariza.chat.PostMessageResponse", "CHAT_CONTENT_TOO_BIG", "内容过长");
        }
        Object item = chatMessage(state, room.roomId, me(state), state.student.userName, "UserRoomRoleStudent", content);
        return StandInReply.wire(ok("edu.drariza.chat.PostMessageResponse").set("msg_id", Wire.get(item, "msg_id")).build());
    }

    static StandInReply banStatus(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.chat.GetUserBanStatusRequest");
        Room room = room(state, str(request, "room_id"));
        return StandInReply.wire(ok("edu.drariza.chat.GetUserBanStatusResponse")
                .set("room_status", Wire.enumOf("edu.drariza.chat.ChatBanStatus", room.chatOff ? "ChatBanStatus_Banned" : "ChatBanStatus_Normal"))
                .set("user_status", Wire.enumOf("edu.drariza.chat.ChatBanStatus", room.bannedUsers.contains(me(state)) ? "ChatBanStatus_Banned" : "ChatBanStatus_Normal"))
                .build());
    }

    // ---------------------------------------------------------------- quiz

    private static String json(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }

    private static Object quizRecordMessage(Quiz quiz) {
        return Wire.message("edu.drariza.quiz.QuizRecord")
                .set("quiz_id", quiz.quizId)
                .set("quiz_state", Wire.enumOf("edu.drariza.quiz.QuizState", quiz.state))
                .set("begin_time", quiz.beginTime)
                .set("end_time", quiz.endTime)
                .build();
    }

    private static Object quizMessage(Quiz quiz) {
        List<Object> questions = new ArrayList<>();
        for (Question q : quiz.questions) {
            Object meta = Wire.message("edu.drariza.quiz.QuestionMeta")
                    .set("question_id", q.questionId)
                    .set("question_type", Wire.enumOf("edu.drariza.quiz.QuestionType", q.type))
                    .set("content", q.content)
                    .set("options", json(q.options))
                    .set("answers", json(new ArrayList<>(q.answers)))
                    .set("hint_text", "")
                    .build();
            questions.add(Wire.message("edu.drariza.quiz.QuizQuestion")
                    .set("question_id", q.questionId).set("question_meta", meta).build());
        }
        return Wire.message("edu.drariza.quiz.Quiz")
                .set("quiz_id", quiz.quizId)
                .set("question_list", questions)
                .set("question_mode", Wire.enumOf("edu.drariza.quiz.QuestionMode", "Static"))
                .build();
    }

    private static void pushQuiz(StandInState state, Room room, Quiz quiz, String fieldStatus) {
        Object data = Wire.message("edu.drariza.quiz.QuizData")
                .set("quiz_id", quiz.quizId).set("quiz_record", quizRecordMessage(quiz)).build();
        state.updateFsm(room.roomId, "quiz", fieldStatus, Wire.encode(data));
    }

    /** The teacher starts a quiz of these questions. */
    public static Quiz startQuiz(StandInState state, String roomId, String quizId, List<Question> questions) {
        Room room = room(state, roomId);
        Quiz quiz = new Quiz(quizId, questions);
        quiz.state = "QuizStateBegun";
        quiz.beginTime = System.currentTimeMillis();
        room.quizzes.put(quizId, quiz);
        room.currentQuizId = quizId;
        pushQuiz(state, room, quiz, "QuizOn");
        return quiz;
    }

    /** The teacher ends the room's current quiz. */
    public static void endQuiz(StandInState state, String roomId) {
        Room room = room(state, roomId);
        Quiz quiz = room.quizzes.get(room.currentQuizId);
        if (quiz == null) return;
        quiz.state = "QuizStateEnded";
        quiz.endTime = System.currentTimeMillis();
        pushQuiz(state, room, quiz, "QuizOff");
    }

    /**
     * The option keys a handed-in answer chose: user_answers is the JSON the app keeps per question,
     * {"<key>": {"answer_result": ["A", ...], ...}}; every answer_result counts. A bare JSON array
     * or a comma list of keys is read too.
     */
    public static Set<String> chosenKeys(String userAnswers) {
        Set<String> keys = new TreeSet<>();
        if (userAnswers == null || userAnswers.trim().isEmpty()) return keys;
        try {
            JsonElement root = JsonParser.parseString(userAnswers);
            if (root.isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray()) keys.add(e.getAsString());
            } else if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                    if (!entry.getValue().isJsonObject()) continue;
                    JsonElement result = entry.getValue().getAsJsonObject().get("answer_result");
                    if (result != null && result.isJsonArray()) {
                        for (JsonElement e : result.getAsJsonArray()) keys.add(e.getAsString());
                    }
                }
            } else if (root.isJsonPrimitive()) {
                for (String key : root.getAsString().split(",")) if (!key.trim().isEmpty()) keys.add(key.trim());
            }
        } catch (RuntimeException e) {
            for (String key : userAnswers.split(",")) if (!key.trim().isEmpty()) keys.add(key.trim());
        }
        return keys;
    }

    /**
     * Marks one question: nothing chosen is empty; the right keys exactly are right; for a multiple
     * choice question, some right keys and no wrong one are partly right; anything else is wrong.
     */
    public static String mark(Question question, Set<String> chosen) {
        if (chosen.isEmpty()) return "AnswerStateEmpty";
        if (chosen.equals(question.answers)) return "AnswerStateRight";
        if ("QuestionTypeMultiple".equals(question.type) && question.answers.containsAll(chosen)) {
            return "AnswerStatePartRight";
        }
        return "AnswerStateWrong";
    }

    static StandInReply submitQuiz(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.quiz.SubmitQuizRequest");
        Room room = room(state, str(request, "room_id"));
        Quiz quiz = room.quizzes.get(str(request, "quiz_id"));
        if (quiz == null) {
            return fail("edu.drariza.quiz.SubmitQuizResponse", "QUIZ_NOT_EXIST", "测验不存在");
        }
        if (!"QuizStateBegun".equals(quiz.state) && !"QuizStateEnded".equals(quiz.state)) {
            return fail("edu.drariza.quiz.SubmitQuizResponse", "QUIZ_SUBMIT_NOT_BEGUN_QUIZ", "测验未开始");
        }
        Object answer = Wire.get(request, "user_quiz_answer");
        @SuppressWarnings("unchecked")
        Map<String, Object> answers = answer == null ? Collections.emptyMap() : (Map<String, Object>) Wire.get(answer, "user_question_answer_map");
        Map<String, Object> records = new LinkedHashMap<>();
        int right = 0;
        for (Question question : quiz.questions) {
            Object given = answers.get(question.questionId);
            String userAnswers = given == null ? "" : str(given, "user_answers");
            String markState = mark(question, chosenKeys(userAnswers));
            if ("AnswerStateRight".equals(markState)) right++;
            records.put(question.questionId, Wire.message("edu.drariza.quiz.UserQuestionRecord")
                    .set("question_id", question.questionId)
                    .set("user_answers", userAnswers)
                    .set("answer_state", Wire.enumOf("edu.drariza.quiz.AnswerState", markState))
                    .build());
        }
        int percent = quiz.questions.isEmpty() ? 0 : Math.round(right * 100f / quiz.questions.size());
        long cost = Math.max(0, System.currentTimeMillis() - quiz.beginTime);
        Object record = Wire.message("edu.drariza.quiz.UserQuizRecord")
                .set("quiz_id", quiz.quizId)
                .set("right_cnt", right)
                .set("right_percent", String.valueOf(percent))
                .set("time_cost", (int) Math.min(Integer.MAX_VALUE, cost))
                .set("user_question_record_map", records)
                .build();
        quiz.records.put(me(state), record);
        return StandInReply.wire(ok("edu.drariza.quiz.SubmitQuizResponse").set("user_quiz_record", record).build());
    }

    static StandInReply quizRecord(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.quiz.GetUserQuizRecordRequest");
        Room room = room(state, str(request, "room_id"));
        Quiz quiz = room.quizzes.get(str(request, "quiz_id"));
        if (quiz == null) {
            return fail("edu.drariza.quiz.GetUserQuizRecordResponse", "QUIZ_NOT_EXIST", "测验不存在");
        }
        Wire.Builder reply = ok("edu.drariza.quiz.GetUserQuizRecordResponse")
                .set("quiz", quizMessage(quiz))
                .set("quiz_record", quizRecordMessage(quiz));
        Object record = quiz.records.get(me(state));
        if (record != null) reply.set("user_quiz_record", record);
        return StandInReply.wire(reply.build());
    }

    static StandInReply fullQuizRecord(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.quiz.GetUserFullQuizRecordRequest");
        Room room = room(state, str(request, "room_id"));
        Map<String, Object> records = new LinkedHashMap<>();
        for (Quiz quiz : room.quizzes.values()) {
            Object record = quiz.records.get(me(state));
            if (record != null) records.put(quiz.quizId, record);
        }
        return StandInReply.wire(ok("edu.drariza.quiz.GetUserFullQuizRecordResponse").set("user_quiz_record_map", records).build());
    }

    // ---------------------------------------------------------------- vote

    private static void pushVote(StandInState state, Room room, Vote vote) {
        Object data = Wire.message("edu.drariza.vote.VoteData")
                .set("vote_id", vote.voteId)
                .set("vote_type", Wire.enumOf("edu.drariza.vote.VoteType", vote.single ? "VoteTypeSingle" : "VoteTypeMulti"))
                .set("right_options", vote.rightOptions)
                .set("option_count", vote.optionCount)
                .build();
        state.updateFsm(room.roomId, "vote", vote.status, Wire.encode(data));
    }

    /** The teacher starts a vote (a clicker question) of optionCount options. */
    public static Vote startVote(StandInState state, String roomId, String voteId, boolean single, int optionCount, List<Integer> rightOptions) {
        Room room = room(state, roomId);
        Vote vote = new Vote(voteId, single, optionCount, rightOptions);
        room.votes.put(voteId, vote);
        room.currentVoteId = voteId;
        pushVote(state, room, vote);
        return vote;
    }

    /** The teacher ends (VoteEnd: answers shown) or closes (VoteClose: panel gone) the current vote. */
    public static void setVoteStatus(StandInState state, String roomId, String status) {
        Room room = room(state, roomId);
        Vote vote = room.votes.get(room.currentVoteId);
        if (vote == null) return;
        vote.status = status;
        pushVote(state, room, vote);
    }

    private static Object voteRecord(Vote vote, List<Integer> choice) {
        String answerState;
        if (vote.rightOptions.isEmpty()) {
            answerState = "VoteAnswerStateUnknown";
        } else {
            answerState = new TreeSet<>(choice).equals(new TreeSet<>(vote.rightOptions)) ? "VoteAnswerStateRight" : "VoteAnswerStateWrong";
        }
        return Wire.message("edu.drariza.vote.UserVoteRecord")
                .set("vote_id", vote.voteId)
                .set("select_options", choice)
                .set("answer_state", Wire.enumOf("edu.drariza.vote.VoteAnswerState", answerState))
                .build();
    }

    /** Counts a student's choice once: a second submit of the same vote is refused. */
    static StandInReply submitVote(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.vote.SubmitVoteRequest");
        Room room = room(state, str(request, "room_id"));
        Vote vote = room.votes.get(str(request, "vote_id"));
        if (vote == null) {
            return fail("edu.drariza.vote.SubmitVoteResponse", "NOT_FOUND", "投票不存在");
        }
        if (!"VoteBegin".equals(vote.status)) {
            return fail("edu.drariza.vote.SubmitVoteResponse", "VOTE_INVALID_STATE_TRANSITION", "投票已结束");
        }
        if (vote.choices.containsKey(me(state))) {
            return fail("edu.drariza.vote.SubmitVoteResponse", "NOT_PERMIT", "已提交");
        }
        List<Integer> choice = ints(request, "select_options");
        if (choice.isEmpty() || (vote.single && choice.size() != 1)) {
            return fail("edu.drariza.vote.SubmitVoteResponse", "PARAMS_ERROR", "选项不正确");
        }
        vote.choices.put(me(state), choice);
        return StandInReply.wire(ok("edu.drariza.vote.SubmitVoteResponse").set("user_vote_record", voteRecord(vote, choice)).build());
    }

    static StandInReply voteRecord(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.vote.GetUserVoteRecordRequest");
        Room room = room(state, str(request, "room_id"));
        String voteId = str(request, "vote_id");
        Vote vote = room.votes.get(voteId);
        List<Integer> choice = vote == null ? null : vote.choices.get(me(state));
        Object record = vote != null && choice != null ? voteRecord(vote, choice)
                : Wire.message("edu.drariza.vote.UserVoteRecord").set("vote_id", voteId).build();
        return StandInReply.wire(ok("edu.drariza.vote.GetUserVoteRecordResponse")
                .set("has_submitted", choice != null).set("user_vote_record", record).build());
    }

    static StandInReply fullVoteRecord(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.vote.GetUserFullVoteRecordRequest");
        Room room = room(state, str(request, "room_id"));
        Map<String, Object> records = new LinkedHashMap<>();
        for (Vote vote : room.votes.values()) {
            List<Integer> choice = vote.choices.get(me(state));
            if (choice != null) records.put(vote.voteId, voteRecord(vote, choice));
        }
        return StandInReply.wire(ok("edu.drariza.vote.GetUserFullVoteRecordResponse").set("user_vote_record_map", records).build());
    }

    // ---------------------------------------------------------------- ballot

    private static void pushBallot(StandInState state, Room room, Ballot ballot) {
        Object data = Wire.message("edu.drariza.ballot.BallotFsmData")
                .set("ballot_id", ballot.ballotId).set("title", ballot.title).set("options", ballot.options).build();
        state.updateFsm(room.roomId, "ballot", ballot.status, Wire.encode(data));
    }

    /** The counts of a ballot as a "ballot_statistic" channel message. */
    public static Object pushBallotStatistic(StandInState state, String roomId, Ballot ballot) {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < ballot.options.size(); i++) counts.add(0);
        for (List<Integer> choice : ballot.choices.values()) {
            for (int option : choice) {
                if (option >= 0 && option < counts.size()) counts.set(option, counts.get(option) + 1);
            }
        }
        Object statistic = Wire.message("edu.drariza.ballot.BallotStatistic")
                .set("ballot_id", ballot.ballotId).set("option_count_list", counts).set("total_count", ballot.choices.size()).build();
        state.queueChannelMessage(roomId, "ballot_statistic", Wire.encode(statistic));
        return statistic;
    }

    /** The teacher starts a ballot (a poll without a right answer). */
    public static Ballot startBallot(StandInState state, String roomId, String ballotId, String title, List<String> options) {
        Room room = room(state, roomId);
        Ballot ballot = new Ballot(ballotId, title, options);
        room.ballots.put(ballotId, ballot);
        room.currentBallotId = ballotId;
        pushBallot(state, room, ballot);
        return ballot;
    }

    /** BallotEnd (results shown) or BallotClose. */
    public static void setBallotStatus(StandInState state, String roomId, String status) {
        Room room = room(state, roomId);
        Ballot ballot = room.ballots.get(room.currentBallotId);
        if (ballot == null) return;
        ballot.status = status;
        pushBallot(state, room, ballot);
        if ("BallotEnd".equals(status)) pushBallotStatistic(state, roomId, ballot);
    }

    /** Another student of the room chooses (the counts go out as a statistic). */
    public static void ballotChoice(StandInState state, String roomId, String userId, List<Integer> choice) {
        Room room = room(state, roomId);
        Ballot ballot = room.ballots.get(room.currentBallotId);
        if (ballot == null || ballot.choices.containsKey(userId)) return;
        ballot.choices.put(userId, new ArrayList<>(choice));
        pushBallotStatistic(state, roomId, ballot);
    }

    static StandInReply submitBallot(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.ballot.SubmitBallotRequest");
        Room room = room(state, str(request, "room_id"));
        Ballot ballot = room.ballots.get(str(request, "ballot_id"));
        if (ballot == null) {
            return fail("edu.drariza.ballot.SubmitBallotResponse", "NOT_FOUND", "投票不存在");
        }
        if (!"BallotBegin".equals(ballot.status)) {
            return fail("edu.drariza.ballot.SubmitBallotResponse", "BALLOT_INVALID_STATE_TRANSITION", "投票已结束");
        }
        if (ballot.choices.containsKey(me(state))) {
            return fail("edu.drariza.ballot.SubmitBallotResponse", "NOT_PERMIT", "已提交");
        }
        ballot.choices.put(me(state), ints(request, "select_options"));
        pushBallotStatistic(state, room.roomId, ballot);
        return StandInReply.wire(ok("edu.drariza.ballot.SubmitBallotResponse").build());
    }

    static StandInReply ballotDetail(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.ballot.GetUserBallotDetailRequest");
        Room room = room(state, str(request, "room_id"));
        Ballot ballot = room.ballots.get(str(request, "ballot_id"));
        List<Integer> choice = ballot == null ? null : ballot.choices.get(me(state));
        return StandInReply.wire(ok("edu.drariza.ballot.GetUserBallotDetailResponse")
                .set("has_submitted", choice != null)
                .set("select_options", choice == null ? new ArrayList<Integer>() : choice)
                .build());
    }

    // ---------------------------------------------------------------- buzzer

    private static void pushBuzzer(StandInState state, Room room) {
        Buzzer buzzer = room.buzzer;
        Wire.Builder data = Wire.message("edu.drariza.buzzer.BuzzerFSMStatusMessage")
                .set("buzzer_id", buzzer.buzzerId)
                .set("status", Wire.enumOf("edu.drariza.buzzer.BuzzerStatusType", buzzer.status));
        if (buzzer.winnerId != null) {
            data.set("student_id", buzzer.winnerId).set("student_name", buzzer.winnerName).set("student_avatar_url", buzzer.winnerAvatar);
        }
        state.updateFsm(room.roomId, "buzzer", "Unknown", Wire.encode(data.build()));
    }

    /** The teacher opens a buzzer round: the first student to press wins it. */
    public static Buzzer startBuzzer(StandInState state, String roomId, String buzzerId) {
        Room room = room(state, roomId);
        room.buzzer = new Buzzer(buzzerId);
        pushBuzzer(state, room);
        return room.buzzer;
    }

    /** The teacher stops the round without a winner (BuzzerOff). */
    public static void stopBuzzer(StandInState state, String roomId) {
        Room room = room(state, roomId);
        if (room.buzzer == null) return;
        room.buzzer.status = "BuzzerOff";
        pushBuzzer(state, room);
    }

    /** A student presses: the first press of an open round wins and ends it. Returns the winner's id. */
    public static String press(StandInState state, String roomId, String buzzerId, String studentId, String name, String avatar) {
        Room room = room(state, roomId);
        Buzzer buzzer = room.buzzer;
        if (buzzer == null || !buzzer.buzzerId.equals(buzzerId)) return null;
        buzzer.presses.add(studentId);
        if (buzzer.winnerId == null && "BuzzerOn".equals(buzzer.status)) {
            buzzer.winnerId = studentId;
            buzzer.winnerName = name;
            buzzer.winnerAvatar = avatar;
            buzzer.status = "BuzzerEnd";
            pushBuzzer(state, room);
        }
        return buzzer.winnerId;
    }

    static StandInReply answerBuzzer(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.buzzer.AnswerBuzzerRequest");
        String roomId = str(request, "room_id");
        String buzzerId = str(request, "buzzer_id");
        String studentId = str(request, "student_id");
        if (studentId.isEmpty()) studentId = me(state);
        String name = studentId.equals(me(state)) ? state.student.userName : studentId;
        String avatar = studentId.equals(me(state)) ? state.student.avatarUrl : "";
        String winner = press(state, roomId, buzzerId, studentId, name, avatar);
        if (winner == null) {
            return fail("edu.drariza.buzzer.AnswerBuzzerResponse", "NOT_FOUND", "抢答不存在");
        }
        return StandInReply.wire(ok("edu.drariza.buzzer.AnswerBuzzerResponse")
                .set("buzzer_id", buzzerId).set("student_id", winner).build());
    }

    // ---------------------------------------------------------------- sign-in

    private static Object pushSignStatistic(StandInState state, Room room) {
        List<Object> items = new ArrayList<>();
        for (Signer signer : room.signers) {
            items.add(Wire.message("edu.drariza.signin.UserSignItem")
                    .set("user_id", signer.userId).set("user_name", signer.userName).set("avatar_url", signer.avatarUrl).build());
        }
        Object statistic = Wire.message("edu.drariza.signin.SignStatistic")
                .set("sign_cnt", room.signers.size()).set("user_sign_item_list", items).build();
        state.queueChannelMessage(room.roomId, "sign_statistic", Wire.encode(statistic));
        return statistic;
    }

    /** The teacher opens (SignOn) or closes (SignOff) the sign-in. */
    public static void setSignIn(StandInState state, String roomId, boolean on) {
        Room room = room(state, roomId);
        room.signOn = on;
        state.updateFsm(roomId, "sign", on ? "SignOn" : "SignOff", null);
        if (on) pushSignStatistic(state, room);
    }

    /** Another student signs in. */
    public static void signInAs(StandInState state, String roomId, String userId, String userName) {
        Room room = room(state, roomId);
        for (Signer signer : room.signers) {
            if (signer.userId.equals(userId)) return;
        }
        room.signers.add(new Signer(userId, userName, "", System.currentTimeMillis()));
        pushSignStatistic(state, room);
    }

    private static boolean signed(Room room, String userId) {
        for (Signer signer : room.signers) {
            if (signer.userId.equals(userId)) return true;
        }
        return false;
    }

    static StandInReply signRecord(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.signin.GetUserSignRecordRequest");
        Room room = room(state, str(request, "room_id"));
        return StandInReply.wire(ok("edu.drariza.signin.GetUserSignRecordResponse")
                .set("has_submitted", signed(room, me(state))).build());
    }

    /** Records the student's sign-in while it is open; a second one changes nothing. */
    static StandInReply submitSign(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.signin.SubmitSignRequest");
        Room room = room(state, str(request, "room_id"));
        if (!room.signOn) {
            return fail("edu.drariza.signin.SubmitSignResponse", "NOT_PERMIT", "签到已结束");
        }
        if (!signed(room, me(state))) {
            room.signers.add(new Signer(me(state), state.student.userName, state.student.avatarUrl, System.currentTimeMillis()));
            pushSignStatistic(state, room);
        }
        return StandInReply.wire(ok("edu.drariza.signin.SubmitSignResponse").set("stimulate_content", "").build());
    }

    // ---------------------------------------------------------------- hand-up

    private static Object handAttr(Hand hand) {
        return Wire.message("edu.drariza.user.UserHandUpAttr")
                .set("is_hand_up", hand.up).set("is_pick_up", hand.pickedUp).set("hand_up_ts", hand.upAt).build();
    }

    private static void pushHand(StandInState state, Room room, Hand hand) {
        state.queueChannelMessage(room.roomId, "hand_up", Wire.encode(handAttr(hand)));
    }

    /**
     * The teacher puts every raised hand down: a "clear_handup" message with the tip for the
     * students whose hand was up, then each of them gets its lowered hand.
     */
    public static void clearHandUp(StandInState state, String roomId, String tips) {
        Room room = room(state, roomId);
        List<String> targets = new ArrayList<>();
        for (Map.Entry<String, Hand> entry : room.hands.entrySet()) {
            if (entry.getValue().up) targets.add(entry.getKey());
        }
        Object clear = Wire.message("edu.drariza.handup.ClearHandUpTips").set("target_uid_list", targets).set("tips", tips).build();
        state.queueChannelMessage(roomId, "clear_handup", Wire.encode(clear));
        for (String userId : targets) {
            Hand hand = room.hand(userId);
            hand.up = false;
            hand.pickedUp = false;
            if (userId.equals(me(state))) pushHand(state, room, hand);
        }
    }

    /** The teacher picks a raised hand. */
    public static void pickUp(StandInState state, String roomId, String userId) {
        Room room = room(state, roomId);
        Hand hand = room.hand(userId);
        hand.pickedUp = true;
        if (userId.equals(me(state))) pushHand(state, room, hand);
    }

    private static String handUser(Object request, StandInState state) {
        String userId = str(request, "user_id");
        return userId.isEmpty() ? me(state) : userId;
    }

    static StandInReply handUp(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.handup.HandupRequest");
        Room room = room(state, str(request, "room_id"));
        String userId = handUser(request, state);
        Hand hand = room.hand(userId);
        hand.up = true;
        hand.upAt = System.currentTimeMillis();
        pushHand(state, room, hand);
        return StandInReply.wire(ok("edu.drariza.handup.HandupResponse").set("user_handup_attr", handAttr(hand)).build());
    }

    static StandInReply getHandUp(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.handup.GetUserHandupRequest");
        Room room = room(state, str(request, "room_id"));
        return StandInReply.wire(ok("edu.drariza.handup.GetUserHandupResponse")
                .set("user_handup_attr", handAttr(room.hand(handUser(request, state)))).build());
    }

    static StandInReply putDown(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.handup.PutDownRequest");
        Room room = room(state, str(request, "room_id"));
        Hand hand = room.hand(handUser(request, state));
        hand.up = false;
        hand.pickedUp = false;
        pushHand(state, room, hand);
        return StandInReply.wire(ok("edu.drariza.handup.PutDownResponse").build());
    }

    // ---------------------------------------------------------------- dark room

    private static Object darkStatus(Room room) {
        return Wire.message("edu.drariza.user.UserDarkStatus")
                .set("dark_status_type", Wire.enumOf("edu.drariza.user.UserDarkStatusType", room.darkStatus))
                .set("leave_dark_ts", room.leaveDarkTs)
                .build();
    }

    /** The teacher sends the student into (DarkStatusTypeSecond, DarkStatusTypeWhole) or out of (DarkStatusTypeNotIn) the dark room. */
    public static void setDarkRoom(StandInState state, String roomId, String darkStatusType) {
        Room room = room(state, roomId);
        room.darkStatus = darkStatusType;
        if ("DarkStatusTypeNotIn".equals(darkStatusType)) room.leaveDarkTs = (int) (System.currentTimeMillis() / 1000);
        Object message = Wire.message("edu.drariza.dark.DarkRoomMessage").set("user_dark_status", darkStatus(room)).build();
        state.queueChannelMessage(roomId, "dark_room", Wire.encode(message));
    }

    static StandInReply darkRoom(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.dark.GetUserDarkRoomRequest");
        Room room = room(state, str(request, "room_id"));
        return StandInReply.wire(ok("edu.drariza.dark.GetUserDarkRoomResponse").set("user_dark_status", darkStatus(room)).build());
    }

    // ---------------------------------------------------------------- playback marks

    private static Object markInfo(Mark mark) {
        return Wire.message("edu.drariza.mark.MarkInfo")
                .set("mark_id", mark.markId).set("img_url", mark.imgUrl)
                .set("mark_time", mark.markTime).set("playback_relative_time", mark.playbackRelativeTime).build();
    }

    static StandInReply addMark(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.mark.AddMarkRequest");
        Room room = room(state, str(request, "room_id"));
        if (room.marks.size() >= 100) {
            return fail("edu.drariza.mark.AddMarkResponse", "MARK_NUMBER_EXCEED", "标记过多");
        }
        Object markTime = Wire.get(request, "mark_time");
        Object relative = Wire.get(request, "playback_relative_time");
        Mark mark = new Mark(rooms(state).nextId("mark-"), str(request, "img_url"),
                markTime == null ? System.currentTimeMillis() : (Long) markTime, relative == null ? 0L : (Long) relative);
        room.marks.add(mark);
        return StandInReply.wire(ok("edu.drariza.mark.AddMarkResponse").set("mark_info", markInfo(mark)).build());
    }

    static StandInReply deleteMark(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.mark.DeleteMarkRequest");
        Room room = room(state, str(request, "room_id"));
        String markId = str(request, "mark_id");
        room.marks.removeIf(mark -> mark.markId.equals(markId));
        return StandInReply.wire(ok("edu.drariza.mark.DeleteMarkResponse").build());
    }

    static StandInReply markList(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.mark.MarkListRequest");
        Room room = room(state, str(request, "room_id"));
        List<Object> marks = new ArrayList<>();
        for (Mark mark : room.marks) marks.add(markInfo(mark));
        return StandInReply.wire(ok("edu.drariza.mark.MarkListResponse").set("mark_list", marks).build());
    }

    /** Keeps the image and serves it at the URL it answers. */
    static StandInReply uploadMarkImg(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.mark.UploadMarkImgRequest");
        Room room = room(state, str(request, "room_id"));
        Object img = Wire.get(request, "img");
        final byte[] bytes = img == null ? new byte[0] : ((okio.ByteString) img).toByteArray();
        String path = "/classroom/mark/v1/img/" + rooms(state).nextId("img-") + ".png";
        room.markImages.put(path, bytes);
        StandInServer server = StandInServer.get();
        String url = path;
        if (server != null) {
            server.route("GET", path, (c, s) -> StandInReply.bytes("image/png", bytes));
            url = server.url() + path;
        }
        return StandInReply.wire(ok("edu.drariza.mark.UploadMarkImgResponse").set("img_url", url).build());
    }

    /** The JSON of a quiz question's options, as the stand-in sends them (for tests). */
    static JsonObject optionsJson(Question question) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : question.options.entrySet()) object.addProperty(entry.getKey(), entry.getValue());
        return object;
    }

    /** The JSON of a quiz question's right keys, as the stand-in sends them (for tests). */
    static JsonArray answersJson(Question question) {
        JsonArray array = new JsonArray();
        for (String key : question.answers) array.add(key);
        return array;
    }
}
