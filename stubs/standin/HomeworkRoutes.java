/* Stand-in server (replaces the app's servers, which can't be had): the homework paths (/ec/dl_homework/v1/*) and the
 * ImageX token, upload and image paths the homework's photo answers go through. State: the homework papers, each
 * student's submitted answers and their marks, computed here from the answers (choices against the paper's answers;
 * photo answers wait for a teacher's correction, which POST /ec/dl_homework/v1/correction/ gives). */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HomeworkRoutes implements StandInServer.Routes {

    /** Question and answer types of the papers (EmQuestionInfo.item_type, Answer.answer_type). */
    public static final int SINGLE_CHOICE = 1;
    public static final int SUBJECTIVE = 3;
    public static final int MULTI_CHOICE = 7;
    public static final int CLOZE = 60;

    /** HomeworkCorrectionStatus values. */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_WRONG = 1;
    public static final int STATUS_CORRECT_FIRST = 2;
    public static final int STATUS_CORRECT_REVISE = 3;

    /** Coins for handing a homework in, and for each objective answer found right. */
    public static final int COINS_FOR_FINISH = 10;
    public static final int COINS_PER_RIGHT = 2;

    private static final String KEY = "homework";

    // ---- the state ----

    /** One answer slot of a question: its id, type and right answer(s). */
    public static final class Answer {
        public final long uid;
        public final int type;
        public final List<String> correct;

        public Answer(long uid, int type, String... correct) {
            this.uid = uid;
            this.type = type;
            this.correct = Arrays.asList(correct);
        }
    }

    /** A question (or a cloze's sub-question): HTML text, options, one answer slot or sub-questions. */
    public static final class Question {
        public long itemId;
        public int itemType;
        public String content = "";
        public String hint = "";
        /** Option key to option text, in order. */
        public final LinkedHashMap<String, String> options = new LinkedHashMap<>();
        public Answer answer;
        public final List<Question> subs = new ArrayList<>();

        /** The answer slots of this question, its sub-questions' in order. */
        public List<Answer> answers() {
            List<Answer> all = new ArrayList<>();
            if (answer != null) all.add(answer);
            for (Question sub : subs) all.addAll(sub.answers());
            return all;
        }
    }

    /** The mark of one submitted answer. */
    public static final class Mark {
        public long itemId;
        public long answerId;
        public int answerType;
        public String text = "";
        public List<String> uris = new ArrayList<>();
        /** Whether it has been marked (objective answers at once, photos by a teacher). */
        public boolean corrected;
        public int status = STATUS_UNKNOWN;
        /** Whether the student has listened to the teacher's audio comment. */
        public boolean checked;
        public String audioUri = "";
        public int audioDuration;

        public boolean right() {
            return corrected && (status == STATUS_CORRECT_FIRST || status == STATUS_CORRECT_REVISE);
        }
    }

    /** A student's hand-in of one homework. */
    public static final class Submission {
        public String userId;
        public String userName;
        public long submitTime;
        public long costTime;
        public int submitCount;
        /** Marks by answer id, in paper order. */
        public final LinkedHashMap<Long, Mark> marks = new LinkedHashMap<>();
        public int currentCorrect;
        public int currentCoins;
        public int completeCoins;
    }

    public static final class Homework {
        public String homeworkId;
        public String name;
        public String teamId = "";
        public String sectionId = "";
        public String unitId = "";
        public long startTime;
        public long endTime;
        public final List<Question> questions = new ArrayList<>();
        /** Submissions by user id. */
        public final Map<String, Submission> submissions = new LinkedHashMap<>();

        public List<Answer> answers() {
            List<Answer> all = new ArrayList<>();
            for (Question q : questions) all.addAll(q.answers());
            return all;
        }

        public Question questionOf(long itemId) {
            for (Question q : questions) if (q.itemId == itemId) return q;
            return null;
        }

        public Answer answer(long answerId) {
            for (Answer a : answers()) if (a.uid == answerId) return a;
            return null;
        }
    }

    /** A student of the class (for the teacher's analysis). */
    public static final class Classmate {
        public final String userId;
        public final String userName;

        public Classmate(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    /** Everything this part keeps, in StandInState.values. */
    public static final class Store {
        public final List<Homework> homework = new ArrayList<>();
        /** The class the teacher's analysis lists (the signed-in student is added to it). */
        public final List<Classmate> classmates = new ArrayList<>();
        /** Coins by user id. */
        public final Map<String, Integer> coins = new HashMap<>();
        /** ImageX tokens issued. */
        public final List<String> tokens = new ArrayList<>();
        /** Uploaded pictures by ImageX uri. */
        public final Map<String, byte[]> images = new LinkedHashMap<>();

        public Homework homework(String id) {
            for (Homework h : homework) if (h.homeworkId.equals(id)) return h;
            return null;
        }
    }

    /** This part's store in the state, seeded with one homework and a class on first use. */
    public static Store store(StandInState state) {
        Object store = state.values.get(KEY);
        if (store == null) {
            store = seed(state);
            state.values.put(KEY, store);
        }
        return (Store) store;
    }

    /**
     * One homework of four questions (a single choice, a multiple choice, a cloze of two choices
     * and a photo answer; LaTeX in the texts) for the student's first team, and two classmates, one
     * of whom has handed it in.
     */
    static Store seed(StandInState state) {
        Store store = new Store();
        long now = System.currentTimeMillis() / 1000;
        Homework h = new Homework();
        h.homeworkId = "hw_1";
        h.name = "第1讲 课后练习";
        if (!state.teams.isEmpty()) h.teamId = state.teams.get(0).teamId;
        if (!state.sections.isEmpty()) h.sectionId = state.sections.get(0).sectionId;
        h.unitId = "unit_1";
        h.startTime = now - 24 * 3600;
        h.endTime = now + 6 * 24 * 3600;

        Question q1 = new Question();
        q1.itemId = 1001;
        q1.itemType = SINGLE_CHOICE;
        q1.content = "<p>方程 <tex>x^2-5x+6=0</tex> 的解是<answer></answer></p>";
        q1.hint = "因式分解得 <tex>(x-2)(x-3)=0</tex>";
        q1.options.put("A", "<tex>x=2</tex> 或 <tex>x=3</tex>");
        q1.options.put("B", "<tex>x=-2</tex> 或 <tex>x=-3</tex>");
        q1.options.put("C", "<tex>x=1</tex> 或 <tex>x=6</tex>");
        q1.options.put("D", "<tex>x=-1</tex> 或 <tex>x=-6</tex>");
        q1.answer = new Answer(2001, SINGLE_CHOICE, "A");
        h.questions.add(q1);

        Question q2 = new Question();
        q2.itemId = 1002;
        q2.itemType = MULTI_CHOICE;
        q2.content = "<p>下列各数中，是无理数的有<answer></answer></p>";
        q2.hint = "无限不循环小数是无理数";
        q2.options.put("A", "<tex>\\sqrt{2}</tex>");
        q2.options.put("B", "<tex>\\frac{1}{3}</tex>");
        q2.options.put("C", "<tex>\\pi</tex>");
        q2.options.put("D", "0.5");
        q2.answer = new Answer(2002, MULTI_CHOICE, "A", "C");
        h.questions.add(q2);

        Question q3 = new Question();
        q3.itemId = 1003;
        q3.itemType = CLOZE;
        q3.content = "<p>阅读下面的短文，完成填空。</p><p>Tom ___(1)___ a student. He ___(2)___ to school every day.</p>";
        Question s1 = new Question();
        s1.content = "(1)";
        s1.options.put("A", "am");
        s1.options.put("B", "is");
        s1.options.put("C", "are");
        s1.answer = new Answer(2003, SINGLE_CHOICE, "B");
        Question s2 = new Question();
        s2.content = "(2)";
        s2.options.put("A", "go");
        s2.options.put("B", "going");
        s2.options.put("C", "goes");
        s2.answer = new Answer(2004, SINGLE_CHOICE, "C");
        q3.subs.add(s1);
        q3.subs.add(s2);
        h.questions.add(q3);

        Question q4 = new Question();
        q4.itemId = 1004;
        q4.itemType = SUBJECTIVE;
        q4.content = "<p>计算 <tex>\\frac{1}{2}+\\frac{1}{3}</tex>，写出过程并拍照上传。</p>";
        q4.hint = "先通分：<tex>\\frac{3}{6}+\\frac{2}{6}=\\frac{5}{6}</tex>";
        q4.answer = new Answer(2005, SUBJECTIVE, "<tex>\\frac{5}{6}</tex>");
        h.questions.add(q4);
        store.homework.add(h);

        store.classmates.add(new Classmate("20001", "小明"));
        store.classmates.add(new Classmate("20002", "小红"));
        Map<Long, String> right = new LinkedHashMap<>();
        right.put(2001L, "A");
        right.put(2002L, "AC");
        right.put(2003L, "B");
        right.put(2004L, "A");
        Submission first = submission(h, "20001", "小明", right, Collections.<Long, List<String>>emptyMap(), now - 3600, 600);
        markPhoto(first.marks.get(2005L), true);
        h.submissions.put(first.userId, first);
        return store;
    }

    // ---- marking ----

    /** Marks a first hand-in: choices now, photo answers wait for the teacher. */
    public static Submission submission(Homework h, String userId, String userName, Map<Long, String> texts,
                                 Map<Long, List<String>> uris, long submitTime, long costTime) {
        Submission s = new Submission();
        s.userId = userId;
        s.userName = userName;
        s.submitTime = submitTime;
        s.costTime = costTime;
        s.submitCount = 1;
        for (Question q : h.questions) {
            for (Answer a : q.answers()) {
                Mark m = new Mark();
                m.itemId = q.itemId;
                m.answerId = a.uid;
                m.answerType = a.type;
                String text = texts.get(a.uid);
                m.text = text == null ? "" : text;
                List<String> pics = uris.get(a.uid);
                if (pics != null) m.uris = new ArrayList<>(pics);
                markAnswer(a, m, false);
                s.marks.put(a.uid, m);
            }
        }
        s.currentCorrect = rightCount(s);
        s.completeCoins = COINS_FOR_FINISH;
        s.currentCoins = COINS_PER_RIGHT * s.currentCorrect;
        return s;
    }

    /**
     * Marks one answer. A choice is right when it holds exactly the right keys (any order); an
     * empty answer is wrong. A photo answer waits for the teacher unless it has no photo.
     */
    static void markAnswer(Answer a, Mark m, boolean revise) {
        if (a.type == SUBJECTIVE) {
            if (m.uris.isEmpty()) {
                m.corrected = true;
                m.status = STATUS_WRONG;
            } else {
                m.corrected = false;
                m.status = STATUS_UNKNOWN;
            }
            return;
        }
        m.corrected = true;
        boolean right = !m.text.isEmpty() && sortedKeys(m.text).equals(sortedKeys(String.join("", a.correct)));
        m.status = right ? (revise ? STATUS_CORRECT_REVISE : STATUS_CORRECT_FIRST) : STATUS_WRONG;
    }

    /** A teacher's correction of a photo answer. */
    public static void markPhoto(Mark m, boolean right) {
        if (m == null) return;
        m.corrected = true;
        m.status = right ? STATUS_CORRECT_FIRST : STATUS_WRONG;
    }

    private static String sortedKeys(String text) {
        char[] keys = text.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        Arrays.sort(keys);
        return new String(keys);
    }

    public static int rightCount(Submission s) {
        int n = 0;
        for (Mark m : s.marks.values()) if (m.right()) n++;
        return n;
    }

    public static int pendingCount(Submission s) {
        int n = 0;
        for (Mark m : s.marks.values()) if (!m.corrected) n++;
        return n;
    }

    /** Marks found wrong (the ones the student can revise). */
    public static int wrongCount(Submission s) {
        int n = 0;
        for (Mark m : s.marks.values()) if (m.corrected && m.status == STATUS_WRONG) n++;
        return n;
    }

    /** Right answers among the marked ones, in whole percent ("0" when none is marked yet). */
    public static String correctRate(Submission s) {
        int marked = s.marks.size() - pendingCount(s);
        if (marked == 0) return "0";
        return String.valueOf(Math.round(100.0 * rightCount(s) / marked));
    }

    // ---- routes ----

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_homework/v1/list/user/", HomeworkRoutes::listUser);
        server.route("GET", "/ec/dl_homework/v1/start/", HomeworkRoutes::start);
        server.route("POST", "/ec/dl_homework/v1/submit/", HomeworkRoutes::submit);
        server.route("GET", "/ec/dl_homework/v1/analysis/user/", HomeworkRoutes::analysisUser);
        server.route("GET", "/ec/dl_homework/v1/check/", HomeworkRoutes::check);
        server.route("GET", "/ec/dl_homework/v1/analysis/team/", HomeworkRoutes::analysisTeam);
        server.route("POST", "/ec/dl_homework/v1/correction/", HomeworkRoutes::correction);
        server.route("GET", "/ec/dl_arch/imagex/v1/token/", HomeworkRoutes::imageToken);
        server.route("POST", "/imagex/v1/upload/", HomeworkRoutes::imageUpload);
        server.route("GET", "/imagex/v1/image/", HomeworkRoutes::image);
    }

    private static Wire.Builder ok(String className) {
        return Wire.message(className).set("err_no", StartRoutes.errNo("Success")).set("err_tips", "");
    }

    private static StandInReply error(String className, String errNo, String tips) {
        return StandInReply.wire(Wire.message(className).set("err_no", StartRoutes.errNo(errNo)).set("err_tips", tips).build());
    }

    private static StandInReply notLogin(String className) {
        return error(className, "UserNotLogin", "请先登录");
    }

    /** The signed-in student's homework whose team, section and unit match the given ones (empty: any). */
    static StandInReply listUser(StandInCall call, StandInState state) {
        String type = "belbevio.EcHomeworkV1ListUserResponse";
        if (!state.signedIn()) return notLogin(type);
        String teamId = nonNull(call.query("team_id"));
        String sectionId = nonNull(call.query("section_id"));
        String unitId = nonNull(call.query("unit_id"));
        List<Object> list = new ArrayList<>();
        for (Homework h : store(state).homework) {
            if (!teamId.isEmpty() && !teamId.equals(h.teamId)) continue;
            if (!sectionId.isEmpty() && !sectionId.equals(h.sectionId)) continue;
            if (!unitId.isEmpty() && !unitId.equals(h.unitId)) continue;
            Submission s = h.submissions.get(state.student.userId);
            list.add(Wire.message("belbevio.HomeworkUserInfo")
                    .set("homework_id", h.homeworkId)
                    .set("homework_name", h.name)
                    .set("unit_id", h.unitId)
                    .set("is_submit", s != null)
                    .set("is_correction", s != null && pendingCount(s) == 0)
                    .set("start_time", h.startTime)
                    .set("end_time", h.endTime)
                    .set("total_questions", h.answers().size())
                    .build());
        }
        return StandInReply.wire(ok(type).set("homework_list", list).build());
    }

    /** The paper of a homework. */
    static StandInReply start(StandInCall call, StandInState state) {
        String type = "belbevio.EcHomeworkV1StartResponse";
        if (!state.signedIn()) return notLogin(type);
        Homework h = store(state).homework(nonNull(call.query("homework_id")));
        if (h == null) return error(type, "RecordNotFoundError", "作业不存在");
        return StandInReply.wire(ok(type)
                .set("homework_name", h.name)
                .set("total_questions", h.answers().size())
                .set("questions", questions(h))
                .build());
    }

    /**
     * A hand-in. The first (submit_type First) marks every answer; a revision (submit_type Revise)
     * re-marks only the answers found wrong, and one now right becomes "right after revision".
     */
    static StandInReply submit(StandInCall call, StandInState state) throws Exception {
        String type = "belbevio.EcHomeworkV1SubmitResponse";
        if (!state.signedIn()) return notLogin(type);
        Object request = call.wire("belbevio.EcHomeworkV1SubmitRequest");
        Store store = store(state);
        Homework h = store.homework(nonNull((String) Wire.get(request, "homework_id")));
        if (h == null) return error(type, "RecordNotFoundError", "作业不存在");
        Object submitType = Wire.get(request, "submit_type");
        boolean revise = submitType != null && Wire.valueOf(submitType) == 2;
        Map<Long, String> texts = new HashMap<>();
        Map<Long, List<String>> uris = new HashMap<>();
        List<?> answers = (List<?>) Wire.get(request, "answers");
        for (Object info : answers) {
            Long answerId = (Long) Wire.get(info, "answer_id");
            if (answerId == null) continue;
            texts.put(answerId, nonNull((String) Wire.get(info, "text")));
            List<String> pics = new ArrayList<>();
            Object uri = Wire.get(info, "uri");
            if (uri != null) for (Object u : (List<?>) uri) if (u != null && !u.toString().isEmpty()) pics.add(u.toString());
            uris.put(answerId, pics);
        }
        Long costTime = (Long) Wire.get(request, "cost_time");
        long now = System.currentTimeMillis() / 1000;
        String userId = state.student.userId;
        Submission s = h.submissions.get(userId);
        int coinsBefore = store.coins.containsKey(userId) ? store.coins.get(userId) : 0;
        if (!revise) {
            if (s != null) return error(type, "RepeatedSubmit", "作业已提交");
            s = submission(h, userId, state.student.userName, texts, uris, now, costTime == null ? 0 : costTime);
            h.submissions.put(userId, s);
            store.coins.put(userId, coinsBefore + s.completeCoins + s.currentCoins);
        } else {
            if (s == null) return error(type, "RecordNotFoundError", "作业尚未提交");
            int newlyRight = 0;
            for (Mark m : s.marks.values()) {
                if (!(m.corrected && m.status == STATUS_WRONG)) continue;
                if (!texts.containsKey(m.answerId)) continue;
                m.text = texts.get(m.answerId);
                m.uris = uris.containsKey(m.answerId) ? uris.get(m.answerId) : new ArrayList<String>();
                markAnswer(h.answer(m.answerId), m, true);
                if (m.right()) newlyRight++;
            }
            s.submitCount++;
            s.currentCorrect = newlyRight;
            s.currentCoins = COINS_PER_RIGHT * newlyRight;
            s.completeCoins = 0;
            store.coins.put(userId, coinsBefore + s.currentCoins);
        }
        Object incentive = Wire.message("belbevio.HomeworkIncentiveInfo")
                .set("total_coins", store.coins.get(userId))
                .set("complete_coins", s.completeCoins)
                .set("current_correct", s.currentCorrect)
                .set("current_coins", s.currentCoins)
                .build();
        String base = call.url().scheme() + "://" + call.url().host() + ":" + call.url().port();
        return StandInReply.wire(ok(type)
                .set("right_num", rightCount(s))
                .set("pending_num", pendingCount(s))
                .set("correction_num", wrongCount(s))
                .set("total_questions", s.marks.size())
                .set("incentive_info", incentive)
                .set("correct_rate", correctRate(s))
                .set("questions", corrections(s, base))
                .set("submits", submits(s))
                .set("cost_time", s.costTime)
                .build());
    }

    /** The signed-in student's result of a homework. */
    static StandInReply analysisUser(StandInCall call, StandInState state) {
        String type = "belbevio.EcHomeworkV1AnalysisUserResponse";
        if (!state.signedIn()) return notLogin(type);
        Store store = store(state);
        Homework h = store.homework(nonNull(call.query("homework_id")));
        if (h == null) return error(type, "RecordNotFoundError", "作业不存在");
        Submission s = h.submissions.get(state.student.userId);
        if (s == null) return error(type, "RecordNotFoundError", "作业尚未提交");
        Integer coins = store.coins.get(state.student.userId);
        String base = call.url().scheme() + "://" + call.url().host() + ":" + call.url().port();
        return StandInReply.wire(ok(type)
                .set("right_num", rightCount(s))
                .set("pending_num", pendingCount(s))
                .set("correction_num", wrongCount(s))
                .set("total_questions", s.marks.size())
                .set("coins", coins == null ? 0 : coins)
                .set("correct_rate", correctRate(s))
                .set("submit_time", s.submitTime)
                .set("cost_time", s.costTime)
                .set("questions", questions(h))
                .set("submits", submits(s))
                .set("corrections", corrections(s, base))
                .set("item_id", 0L)
                .set("answer_id", 0L)
                .set("current_correct", 0)
                .set("current_coins", 0)
                .build());
    }

    /** The student has listened to the teacher's audio comment on an answer. */
    static StandInReply check(StandInCall call, StandInState state) {
        String type = "belbevio.EcHomeworkV1CheckResponse";
        if (!state.signedIn()) return notLogin(type);
        Homework h = store(state).homework(nonNull(call.query("homework_id")));
        Submission s = h == null ? null : h.submissions.get(state.student.userId);
        Mark m = s == null ? null : s.marks.get(parseLong(call.query("answer_id")));
        if (m == null || m.itemId != parseLong(call.query("item_id"))) {
            return error(type, "RecordNotFoundError", "答案不存在");
        }
        m.checked = true;
        return StandInReply.wire(ok(type).build());
    }

    /**
     * The class's results of a homework: per student (the class and the signed-in student; those
     * who have not handed in have no rate) and per answer, with the class's correct rate.
     */
    static StandInReply analysisTeam(StandInCall call, StandInState state) {
        String type = "belbevio.EcHomeworkV1AnalysisTeamResponse";
        if (!state.signedIn()) return notLogin(type);
        Store store = store(state);
        Homework h = store.homework(nonNull(call.query("homework_id")));
        if (h == null) return error(type, "RecordNotFoundError", "作业不存在");
        String base = call.url().scheme() + "://" + call.url().host() + ":" + call.url().port();
        List<Classmate> students = new ArrayList<>(store.classmates);
        boolean listed = false;
        for (Classmate c : students) listed |= c.userId.equals(state.student.userId);
        if (!listed) students.add(new Classmate(state.student.userId, state.student.userName));
        List<Object> users = new ArrayList<>();
        int submitted = 0;
        int pendingStudents = 0;
        int right = 0;
        int marked = 0;
        for (Classmate c : students) {
            Submission s = h.submissions.get(c.userId);
            Wire.Builder user = Wire.message("belbevio.HomeworkAnalysisUserInfo")
                    .set("user_id", c.userId)
                    .set("user_name", c.userName)
                    .set("user_avatar", "");
            if (s == null) {
                user.set("is_pending", false).set("correct_rate", "").set("submit_time", 0L)
                        .set("right_num", 0).set("pending_num", 0).set("correction_num", 0).set("cost_time", 0L);
            } else {
                submitted++;
                if (pendingCount(s) > 0) pendingStudents++;
                right += rightCount(s);
                marked += s.marks.size() - pendingCount(s);
                user.set("is_pending", pendingCount(s) > 0)
                        .set("correct_rate", correctRate(s))
                        .set("submit_time", s.submitTime)
                        .set("right_num", rightCount(s))
                        .set("pending_num", pendingCount(s))
                        .set("correction_num", wrongCount(s))
                        .set("cost_time", s.costTime)
                        .set("submits", submits(s))
                        .set("corrections", corrections(s, base));
            }
            users.add(user.build());
        }
        String teamRate = marked == 0 ? "" : String.valueOf(Math.round(100.0 * right / marked));
        List<Object> perAnswer = new ArrayList<>();
        for (Question q : h.questions) {
            for (Answer a : q.answers()) {
                int answerRight = 0;
                int answerMarked = 0;
                boolean pending = false;
                long last = 0;
                for (Submission s : h.submissions.values()) {
                    Mark m = s.marks.get(a.uid);
                    if (m == null) continue;
                    last = Math.max(last, s.submitTime);
                    if (!m.corrected) {
                        pending = true;
                        continue;
                    }
                    answerMarked++;
                    if (m.right()) answerRight++;
                }
                perAnswer.add(Wire.message("belbevio.HomeworkAnalysisQuestionInfo")
                        .set("item_id", q.itemId)
                        .set("answer_id", a.uid)
                        .set("is_pending", pending)
                        .set("question_correct_rate", answerMarked == 0 ? "" : String.valueOf(Math.round(100.0 * answerRight / answerMarked)))
                        .set("team_correct_rate", teamRate)
                        .set("submit_time", last)
                        .build());
            }
        }
        return StandInReply.wire(ok(type)
                .set("total_questions", h.answers().size())
                .set("total_submit", submitted)
                .set("total_pending", pendingStudents)
                .set("total_students", students.size())
                .set("correct_rate", teamRate)
                .set("questions", questions(h))
                .set("user_list", users)
                .set("question_list", perAnswer)
                .build());
    }

    /** A teacher's marks of a student's photo answers (and an audio comment on them). */
    static StandInReply correction(StandInCall call, StandInState state) throws Exception {
        String type = "belbevio.EcHomeworkV1CorrectionResponse";
        if (!state.signedIn()) return notLogin(type);
        Object request = call.wire("belbevio.EcHomeworkV1CorrectionRequest");
        Homework h = store(state).homework(nonNull((String) Wire.get(request, "homework_id")));
        Submission s = h == null ? null : h.submissions.get(nonNull((String) Wire.get(request, "user_id")));
        if (s == null) return error(type, "RecordNotFoundError", "作业尚未提交");
        for (Object info : (List<?>) Wire.get(request, "questions")) {
            Mark m = s.marks.get((Long) Wire.get(info, "answer_id"));
            if (m == null) continue;
            Object status = Wire.get(info, "correction_status");
            markPhoto(m, status != null && (Wire.valueOf(status) == STATUS_CORRECT_FIRST || Wire.valueOf(status) == STATUS_CORRECT_REVISE));
            String audio = (String) Wire.get(info, "audio_uri");
            Integer duration = (Integer) Wire.get(info, "audio_duration");
            if (audio != null) m.audioUri = audio;
            if (duration != null) m.audioDuration = duration;
        }
        return StandInReply.wire(ok(type).build());
    }

    /** An ImageX upload token for the signed-in user. */
    static StandInReply imageToken(StandInCall call, StandInState state) {
        String type = "belbevio.EcImageXV1TokenResponse";
        if (!state.signedIn()) return notLogin(type);
        String token = UUID.randomUUID().toString();
        store(state).tokens.add(token);
        return StandInReply.wire(ok(type).set("token", token).build());
    }

    /** Stores an uploaded picture under a new uri, given a token issued here. */
    static StandInReply imageUpload(StandInCall call, StandInState state) {
        Store store = store(state);
        com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
        if (!store.tokens.contains(nonNull(call.query("token")))) {
            return StandInReply.status(401, "unknown upload token");
        }
        byte[] bytes = call.body();
        String uri = "tos-cn-i-homework/" + (store.images.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
        store.images.put(uri, bytes);
        int[] size = imageSize(bytes);
        reply.addProperty("ImageUri", uri);
        reply.addProperty("ImageWidth", size[0]);
        reply.addProperty("ImageHeight", size[1]);
        return StandInReply.json(reply);
    }

    /** An uploaded picture by its uri (?uri=). */
    static StandInReply image(StandInCall call, StandInState state) {
        byte[] bytes = store(state).images.get(nonNull(call.query("uri")));
        if (bytes == null) return StandInReply.status(404, "no such image");
        String contentType = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
        return StandInReply.bytes(contentType, bytes);
    }

    /** Width and height from a PNG or JPEG header ({0, 0} for anything else). */
    static int[] imageSize(byte[] b) {
        if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{readInt(b, 16), readInt(b, 20)};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xff) {
                    i++;
                    continue;
                }
                int marker = b[i + 1] & 0xff;
                int length = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                if (marker >= 0xc0 && marker <= 0xc3) {
                    int height = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                    int width = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                    return new int[]{width, height};
                }
                i += 2 + length;
            }
        }
        return new int[]{0, 0};
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    // ---- messages ----

    static List<Object> questions(Homework h) {
        List<Object> list = new ArrayList<>();
        for (Question q : h.questions) {
            list.add(Wire.message("belbevio.EmQuestionInfo")
                    .set("item_id", q.itemId)
                    .set("item_type", q.itemType)
                    .set("question_info", structQuestion(q))
                    .build());
        }
        return list;
    }

    static Object structQuestion(Question q) {
        List<Object> answers = new ArrayList<>();
        if (q.answer != null) {
            answers.add(Wire.message("belbevio.Answer")
                    .set("answer_id", 0)
                    .set("answer_type", q.answer.type)
                    .set("answer_res", new ArrayList<>(q.answer.correct))
                    .set("option_id", q.options.isEmpty() ? 0 : 1)
                    .set("uid", q.answer.uid)
                    .set("hint", q.hint)
                    .set("remark", "")
                    .build());
        }
        List<Object> options = new ArrayList<>();
        if (!q.options.isEmpty()) {
            List<Object> values = new ArrayList<>();
            for (Map.Entry<String, String> e : q.options.entrySet()) {
                values.add(Wire.message("belbevio.OptionValue").set("key", e.getKey()).set("value", e.getValue()).build());
            }
            options.add(Wire.message("belbevio.Option").set("option_id", 1).set("option_values", values).build());
        }
        List<Object> subs = new ArrayList<>();
        for (Question sub : q.subs) subs.add(structQuestion(sub));
        return Wire.message("belbevio.StructQuestion")
                .set("content", q.content)
                .set("answers", answers)
                .set("hint", q.hint)
                .set("remark", "")
                .set("options", options)
                .set("questions", subs)
                .build();
    }

    static List<Object> submits(Submission s) {
        List<Object> list = new ArrayList<>();
        for (Mark m : s.marks.values()) {
            list.add(Wire.message("belbevio.SubmitInfo")
                    .set("item_id", m.itemId)
                    .set("answer_id", m.answerId)
                    .set("answer_type", m.answerType)
                    .set("text", m.text)
                    .set("uri", new ArrayList<>(m.uris))
                    .build());
        }
        return list;
    }

    /** The marks as CorrectionInfo, photo uris given as addresses of this server's image path. */
    static List<Object> corrections(Submission s, String base) {
        List<Object> list = new ArrayList<>();
        for (Mark m : s.marks.values()) {
            List<String> pics = new ArrayList<>();
            for (String uri : m.uris) pics.add(uri.startsWith("http") ? uri : base + "/imagex/v1/image/?uri=" + uri);
            List<Object> records = new ArrayList<>();
            if (m.answerType == SUBJECTIVE) {
                records.add(Wire.message("belbevio.AnswerRecord")
                        .set("is_correction", m.corrected)
                        .set("pic_uri", pics)
                        .set("audio_uri", m.audioUri)
                        .set("audio_duration", m.audioDuration)
                        .build());
            }
            list.add(Wire.message("belbevio.CorrectionInfo")
                    .set("item_id", m.itemId)
                    .set("answer_id", m.answerId)
                    .set("answer_type", m.answerType)
                    .set("is_correction", m.corrected)
                    .set("correction_status", Wire.enumOf("belbevio.HomeworkCorrectionStatus", m.status))
                    .set("pic_uri", pics)
                    .set("is_checked", m.checked)
                    .set("audio_uri", m.audioUri)
                    .set("audio_duration", m.audioDuration)
                    .set("answer_records", records)
                    .build());
        }
        return list;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
