/*
 * Stand-in server (replaces the app's servers, which can't be had): the classroom rewards — the
 * stimulate paths (award config, award rank, the student's statistic), the coin paths of /ev/coin
 * (coin ranking, the class-finish coins) and the follow-reading paths of /ev/follow (follow list,
 * audio stream, pushed chunks, score, last record).
 *
 * State is kept per room and per student (Rewards.of(state)); the teacher's side (sending
 * diamonds or coins, a quiz's right-answer streak, a sign-in reward) is the static methods below,
 * which tests call. Each award adds to the student's totals and queues a "stimulate_to_one"
 * channel message (StimulateMessageToOne: the student's id and the stimulate content JSON that
 * StimulateMessageMapper reads) and pushes the students' new counts on the room's "student_list";
 * the ranks and the statistic are computed from the same totals.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RewardRoutes implements StandInServer.Routes {

    private static final String KEY = "rewards";

    /** AwardCurrency values. */
    public static final int GOLD = 1;
    public static final int DIAMOND = 2;

    /** StimulateBizType values (com.edu.classroom.entity.StimulateBizType). */
    public static final int BIZ_TEACHER_SEND = 1;
    public static final int BIZ_COMPLETE_ROOM = 2;
    public static final int BIZ_SIGN = 3;
    public static final int BIZ_QUIZ = 4;

    /** TeacherSendType values. */
    public static final int SEND_TO_ONE = 1;
    public static final int SEND_TO_WHOLE_ROOM = 2;

    /** The user id a whole-room award carries (WholeRoomAwardUid.WholeRoomAwardUidPlaceHolder). */
    public static final String WHOLE_ROOM_UID = "0";

    /** Coins a student gets once per room for finishing the class (/ev/coin/v1/room_submit/). */
    public static final int CLASS_FINISH_COINS = 5;

    /** FollowLevel values. */
    public static final int LEVEL_UNKNOWN = 0;
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_GOOD = 2;
    public static final int LEVEL_PERFECT = 3;

    /** The server asks for audio until a stream holds this much speech time (ms) or time at all (ms). */
    static final int FOLLOW_ENOUGH_VOICED_MS = 1500;
    static final int FOLLOW_MAX_AUDIO_MS = 6000;
    /** A 16-bit sample louder than this counts as voiced. */
    static final int VOICED_AMPLITUDE = 1000;
    /** The error the score has when no audio reached the stream (AudioFollowManager: "follow has not happened"). */
    static final int FOLLOW_NOT_HAPPENED = 31008;

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/stimulate/v1/get_award_config/", RewardRoutes::awardConfig);
        server.route("POST", "/classroom/stimulate/v1/get_award_rank/", RewardRoutes::awardRank);
        server.route("POST", "/classroom/stimulate/v1/get_user_stimulate_statistic/", RewardRoutes::statistic);

        server.route("GET", "/ev/coin/v1/rank_list/", RewardRoutes::coinRankList);
        server.route("GET", "/ev/coin/v1/room_submit/", RewardRoutes::roomSubmit);

        server.route("GET", "/ev/follow/v1/cw_follow_list/", RewardRoutes::followList);
        server.route("GET", "/ev/follow/v1/init_stream/", RewardRoutes::initStream);
        server.route("POST", "/ev/follow/v1/push_stream/", RewardRoutes::pushStream);
        server.route("GET", "/ev/follow/v1/submit/", RewardRoutes::submitFollow);
        server.route("GET", "/ev/follow/v1/user_record/", RewardRoutes::userRecord);
    }

    // ---------------------------------------------------------------- state

    /** One award a room's configuration offers (edu.drariza.stimulate.AwardConfig). */
    public static final class Config {
        public final String configId;
        public final int currency;
        public final int number;

        public Config(String configId, int currency, int number) {
            this.configId = configId;
            this.currency = currency;
            this.number = number;
        }
    }

    /** A student's totals in one room. */
    public static final class Account {
        public final String userId;
        public String name = "";
        public String avatarUrl = "";
        public int gold;
        public int diamond;
        /** The longest run of right quiz answers this student reached. */
        public int bestRightStreak;
        /** Order in which each total last grew (earlier ranks first among equals). */
        long goldAt;
        long diamondAt;
        /** Whether the class-finish coins were given. */
        boolean finishRewarded;

        Account(String userId) {
            this.userId = userId;
        }

        public int number(int currency) {
            return currency == DIAMOND ? diamond : currency == GOLD ? gold : 0;
        }

        long reachedAt(int currency) {
            return currency == DIAMOND ? diamondAt : goldAt;
        }
    }

    /** A ranked entry: the account and its zero-based index (equal numbers share an index). */
    public static final class Ranked {
        public final Account account;
        public final int index;

        Ranked(Account account, int index) {
            this.account = account;
            this.index = index;
        }
    }

    public static final class Room {
        public final String roomId;
        public final List<Config> configs = new ArrayList<>();
        /** userId -> totals, in the order students first appeared. */
        public final Map<String, Account> accounts = new LinkedHashMap<>();
        /** Stimulate contents sent, oldest first (the JSON of each stimulate_to_one). */
        public final List<String> sent = new ArrayList<>();

        Room(String roomId) {
            this.roomId = roomId;
            configs.add(new Config("teacher_diamond", DIAMOND, 1));
            configs.add(new Config("quiz_gold", GOLD, 10));
            configs.add(new Config("sign_gold", GOLD, 5));
        }

        public synchronized Account account(String userId) {
            Account account = accounts.get(userId);
            if (account == null) {
                account = new Account(userId);
                accounts.put(userId, account);
            }
            return account;
        }

        /** The students holding some of the currency, most first; equal numbers in the order reached. */
        public synchronized List<Ranked> ranking(final int currency) {
            List<Account> holders = new ArrayList<>();
            for (Account account : accounts.values()) {
                if (account.number(currency) > 0) holders.add(account);
            }
            Collections.sort(holders, new Comparator<Account>() {
                @Override
                public int compare(Account a, Account b) {
                    int byNumber = Integer.compare(b.number(currency), a.number(currency));
                    return byNumber != 0 ? byNumber : Long.compare(a.reachedAt(currency), b.reachedAt(currency));
                }
            });
            List<Ranked> ranked = new ArrayList<>();
            for (int i = 0; i < holders.size(); i++) {
                Account account = holders.get(i);
                int index = i > 0 && holders.get(i - 1).number(currency) == account.number(currency)
                        ? ranked.get(i - 1).index : i;
                ranked.add(new Ranked(account, index));
            }
            return ranked;
        }

        /** The account's place in the ranking, or null when it holds none of the currency. */
        public synchronized Ranked rankOf(String userId, int currency) {
            for (Ranked ranked : ranking(currency)) {
                if (ranked.account.userId.equals(userId)) return ranked;
            }
            return null;
        }
    }

    /** A content the student can read aloud. */
    public static final class FollowContent {
        public final String contentId;
        /** FollowContentType value: 1 word, 2 sentence. */
        public final int contentType;
        public final String text;

        FollowContent(String contentId, int contentType, String text) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.text = text;
        }
    }

    /** One opened audio stream and what was pushed into it. */
    public static final class Stream {
        public final String audioId;
        public final String text;
        public String roomId = "";
        public String followId = "";
        /** Chunks by sequence number. */
        public final Map<Integer, byte[]> chunks = new LinkedHashMap<>();
        public long audioMs;
        public long voicedMs;
        /** The level once scored, else -1. */
        public int level = -1;

        Stream(String audioId, String text) {
            this.audioId = audioId;
            this.text = text;
        }
    }

    /** The student's follow-reading of one content in a room. */
    public static final class FollowRecord {
        public String lastFollowId = "";
        public int lastLevel = LEVEL_UNKNOWN;
        public int bestLevel = LEVEL_UNKNOWN;
    }

    public static final class Rewards {
        final Map<String, Room> rooms = new LinkedHashMap<>();
        /** courseware id -> its follow contents, in order. */
        public final Map<String, List<FollowContent>> followLists = new LinkedHashMap<>();
        public final Map<String, Stream> streams = new LinkedHashMap<>();
        /** "room/content" -> record of the signed-in student. */
        public final Map<String, FollowRecord> followRecords = new LinkedHashMap<>();
        private long order;
        private long nextId = 1;

        synchronized long tick() {
            return ++order;
        }

        synchronized String nextId(String prefix) {
            return prefix + (nextId++);
        }
    }

    public static Rewards of(StandInState state) {
        return state.part(KEY, Rewards::new);
    }

    /** The room with this id (made on first use, with the default award configuration). */
    public static Room room(StandInState state, String roomId) {
        Rewards rewards = of(state);
        synchronized (rewards) {
            String id = roomId == null ? "" : roomId;
            Room room = rewards.rooms.get(id);
            if (room == null) {
                room = new Room(id);
                rewards.rooms.put(id, room);
            }
            return room;
        }
    }

    // ---------------------------------------------------------------- the teacher's side

    /**
     * A student's totals in the room as {coins, diamonds}: what the room's student list reports
     * as StudentStatus.coins and .diamonds (the live screen's count).
     */
    public static int[] totals(StandInState state, String roomId, String userId) {
        Room room = room(state, roomId);
        synchronized (room) {
            Account account = room.accounts.get(userId);
            return account == null ? new int[]{0, 0} : new int[]{account.gold, account.diamond};
        }
    }

    /** Adds a student to the room (name and avatar are what the coin ranking shows). */
    public static Account addStudent(StandInState state, String roomId, String userId, String name, String avatarUrl) {
        Account account = room(state, roomId).account(userId);
        account.name = name == null ? "" : name;
        account.avatarUrl = avatarUrl == null ? "" : avatarUrl;
        return account;
    }

    /** The teacher sends number of currency to one student; returns the stimulate content sent. */
    public static String sendToOne(StandInState state, String roomId, String userId, int currency, int number) {
        Room room = room(state, roomId);
        Account account = room.account(userId);
        add(state, account, currency, number);
        JsonObject extra = new JsonObject();
        extra.addProperty("send_type", SEND_TO_ONE);
        String content = content(state, BIZ_TEACHER_SEND, extra.toString(), account, currency, number, 0);
        queue(state, room, userId, content);
        return content;
    }

    /** The teacher sends number of currency to every student of the room (the message names no one). */
    public static String sendToWholeRoom(StandInState state, String roomId, int currency, int number) {
        Room room = room(state, roomId);
        List<Account> students;
        synchronized (room) {
            students = new ArrayList<>(room.accounts.values());
        }
        for (Account account : students) {
            add(state, account, currency, number);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("send_type", SEND_TO_WHOLE_ROOM);
        String content = content(state, BIZ_TEACHER_SEND, extra.toString(), null, currency, number, 0);
        queue(state, room, WHOLE_ROOM_UID, content);
        return content;
    }

    /**
     * A quiz answered right: gold coins and the student's streak of right answers (a streak of 5 or
     * more is an honor).
     */
    public static String quizReward(StandInState state, String roomId, String userId, int gold, int rightStreak) {
        Room room = room(state, roomId);
        Account account = room.account(userId);
        if (gold > 0) add(state, account, GOLD, gold);
        synchronized (room) {
            account.bestRightStreak = Math.max(account.bestRightStreak, rightStreak);
        }
        String content = content(state, BIZ_QUIZ, "", account, GOLD, gold, rightStreak);
        queue(state, room, userId, content);
        return content;
    }

    /** A sign-in rewarded with gold coins; signContent is the task's text. */
    public static String signReward(StandInState state, String roomId, String userId, int gold, String signContent) {
        Room room = room(state, roomId);
        Account account = room.account(userId);
        add(state, account, GOLD, gold);
        JsonObject extra = new JsonObject();
        extra.addProperty("is_first", true);
        extra.addProperty("sign_content", signContent);
        String content = content(state, BIZ_SIGN, extra.toString(), account, GOLD, gold, 0);
        queue(state, room, userId, content);
        return content;
    }

    /** Seeds the follow contents of a courseware (the room's id stands for its courseware). */
    public static FollowContent addFollowContent(StandInState state, String coursewareId, String contentId, int contentType, String text) {
        Rewards rewards = of(state);
        synchronized (rewards) {
            List<FollowContent> list = rewards.followLists.get(coursewareId);
            if (list == null) {
                list = new ArrayList<>();
                rewards.followLists.put(coursewareId, list);
            }
            FollowContent content = new FollowContent(contentId, contentType, text);
            list.add(content);
            return content;
        }
    }

    private static void add(StandInState state, Account account, int currency, int number) {
        long at = of(state).tick();
        synchronized (account) {
            if (currency == DIAMOND) {
                account.diamond += number;
                account.diamondAt = at;
            } else if (currency == GOLD) {
                account.gold += number;
                account.goldAt = at;
            }
        }
    }

    /**
     * The stimulate content JSON (com.edu.classroom.entity.StimulateContent): the biz type and its
     * extra, the award obtained and the student's totals after it, and for a quiz the streak.
     */
    static String content(StandInState state, int bizType, String extra, Account account, int currency, int number, int rightStreak) {
        Rewards rewards = of(state);
        JsonObject content = new JsonObject();
        content.addProperty("stimulate_biz_type", bizType);
        content.addProperty("stimulate_biz_extra", extra);
        if (number > 0) {
            JsonObject award = new JsonObject();
            award.addProperty("award_id", rewards.nextId("award_"));
            JsonArray obtained = new JsonArray();
            obtained.add(award(currency, number));
            award.add("obtained_awards", obtained);
            if (account != null) {
                JsonArray total = new JsonArray();
                total.add(award(GOLD, account.gold));
                total.add(award(DIAMOND, account.diamond));
                award.add("total_awards", total);
            }
            content.add("award_content", award);
        }
        if (rightStreak > 0) {
            JsonObject honor = new JsonObject();
            honor.addProperty("honor_id", rewards.nextId("honor_"));
            JsonArray obtained = new JsonArray();
            JsonObject streak = new JsonObject();
            streak.addProperty("honor_type", 1);
            streak.addProperty("continuous_right_cnt", rightStreak);
            obtained.add(streak);
            honor.add("obtained_honors", obtained);
            content.add("honor_content", honor);
        }
        content.addProperty("ts_ms", System.currentTimeMillis());
        return content.toString();
    }

    private static JsonObject award(int currency, int number) {
        JsonObject award = new JsonObject();
        award.addProperty("currency", currency);
        award.addProperty("number", number);
        return award;
    }

    private static void queue(StandInState state, Room room, String userId, String content) {
        synchronized (room) {
            room.sent.add(content);
        }
        Object message = Wire.message("edu.drariza.stimulate.StimulateMessageToOne")
                .set("user_id", userId)
                .set("stimulate_content", content)
                .build();
        state.queueChannelMessage(room.roomId, "stimulate_to_one", Wire.encode(message));
        List<String> userIds;
        synchronized (room) {
            userIds = WHOLE_ROOM_UID.equals(userId) ? new ArrayList<>(room.accounts.keySet()) : Collections.singletonList(userId);
        }
        // The students' new counts reach the room's student list, as the server pushes them.
        MediaRoutes.publishStudentStatus(state, room.roomId, userIds);
    }

    // ---------------------------------------------------------------- stimulate (Wire)

    private static Object errNo(String name) {
        return Wire.enumOf("edu.drariza.common.ErrNo", name);
    }

    private static Object currency(int value) {
        Object currency = Wire.enumOf("edu.drariza.common.AwardCurrency", value);
        return currency != null ? currency : Wire.enumOf("edu.drariza.common.AwardCurrency", 0);
    }

    private static String str(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? "" : value.toString();
    }

    private static int number(Object message, String field, int otherwise) {
        Object value = Wire.get(message, field);
        return value instanceof Integer ? (Integer) value : otherwise;
    }

    static StandInReply awardConfig(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stimulate.GetAwardConfigRequest");
        Room room = room(state, str(request, "room_id"));
        List<Object> configs = new ArrayList<>();
        synchronized (room) {
            for (Config config : room.configs) {
                configs.add(Wire.message("edu.drariza.stimulate.AwardConfig")
                        .set("config_id", config.configId)
                        .set("currency", currency(config.currency))
                        .set("number", config.number)
                        .build());
            }
        }
        return StandInReply.wire(Wire.message("edu.drariza.stimulate.GetAwardConfigResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("config_list", configs).build());
    }

    private static List<Object> honors(Account account) {
        List<Object> honors = new ArrayList<>();
        if (account != null && account.bestRightStreak > 0) {
            honors.add(Wire.message("edu.drariza.common.Honor")
                    .set("honor_type", Wire.enumOf("edu.drariza.common.HonorType", 1))
                    .set("continuous_right_cnt", account.bestRightStreak)
                    .build());
        }
        return honors;
    }

    private static Object rankItem(Account account, int index, int currency) {
        return Wire.message("edu.drariza.stimulate.AwardRankItem")
                .set("user_id", account.userId)
                .set("index", index)
                .set("currency", currency(currency))
                .set("number", account.number(currency))
                .set("honors", honors(account))
                .build();
    }

    /**
     * The room's ranking in the currency from offset (count entries at most), most first; self is
     * the signed-in student's entry (index -1 and number 0 when unranked).
     */
    static StandInReply awardRank(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stimulate.GetAwardRankRequest");
        Room room = room(state, str(request, "room_id"));
        Object currencyValue = Wire.get(request, "currency");
        int currency = currencyValue == null ? 0 : Wire.valueOf(currencyValue);
        int offset = Math.max(0, number(request, "offset", 0));
        int count = number(request, "count", 0);
        if (count <= 0) count = Integer.MAX_VALUE;
        List<Ranked> ranking = room.ranking(currency);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < ranking.size() && items.size() < count; i++) {
            items.add(rankItem(ranking.get(i).account, ranking.get(i).index, currency));
        }
        String me = state.student.userId;
        Ranked mine = room.rankOf(me, currency);
        Object self = mine != null
                ? rankItem(mine.account, mine.index, currency)
                : rankItem(room.account(me), -1, currency);
        return StandInReply.wire(Wire.message("edu.drariza.stimulate.GetAwardRankResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("rank_list", items)
                .set("self", self)
                .build());
    }

    /** The signed-in student's totals in the room: one Reward per currency and the streak honor. */
    static StandInReply statistic(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stimulate.GetUserStimulateStatisticRequest");
        Room room = room(state, str(request, "room_id"));
        Account account = room.account(state.student.userId);
        List<Object> awards = new ArrayList<>();
        for (int currency : new int[]{GOLD, DIAMOND}) {
            awards.add(Wire.message("edu.drariza.stimulate.Reward")
                    .set("currency", currency(currency))
                    .set("number", account.number(currency))
                    .build());
        }
        return StandInReply.wire(Wire.message("edu.drariza.stimulate.GetUserStimulateStatisticResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("awards", awards)
                .set("honors", honors(account))
                .set("medals", new ArrayList<>())
                .build());
    }

    // ---------------------------------------------------------------- coins (JSON)

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("err_no", 0);
        reply.addProperty("err_tips", "");
        reply.addProperty("message", "success");
        return reply;
    }

    private static JsonObject error(int errNo, String tips) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err_no", errNo);
        reply.addProperty("err_tips", tips);
        reply.addProperty("message", "error");
        return reply;
    }

    private static int intParam(StandInCall call, String name, int otherwise) {
        String value = call.query(name);
        if (value == null || value.isEmpty()) return otherwise;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject coinItem(Account account, int rank, int currency) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", account.userId);
        item.addProperty("name", account.name);
        item.addProperty("avatar_url", account.avatarUrl);
        item.addProperty("rank", rank);
        item.addProperty("coin_count", account.number(currency));
        JsonArray honors = new JsonArray();
        if (account.bestRightStreak > 0) {
            JsonObject medal = new JsonObject();
            medal.addProperty("honor_type", 1);
            medal.addProperty("combo_count", account.bestRightStreak);
            honors.add(medal);
        }
        item.add("honors", honors);
        return item;
    }

    /** A page of the room's coin ranking (coin_type is the currency; ranks are 1-based, 0 unranked). */
    static StandInReply coinRankList(StandInCall call, StandInState state) {
        Room room = room(state, call.query("room_id"));
        int currency = intParam(call, "coin_type", GOLD);
        int limit = intParam(call, "limit", 30);
        int offset = Math.max(0, intParam(call, "offset", 0));
        List<Ranked> ranking = room.ranking(currency);
        JsonArray list = new JsonArray();
        for (int i = offset; i < ranking.size() && list.size() < limit; i++) {
            list.add(coinItem(ranking.get(i).account, ranking.get(i).index + 1, currency));
        }
        Ranked mine = room.rankOf(state.student.userId, currency);
        JsonObject reply = ok();
        reply.add("self_rank", mine != null
                ? coinItem(mine.account, mine.index + 1, currency)
                : coinItem(room.account(state.student.userId), 0, currency));
        reply.add("rank_list", list);
        reply.addProperty("has_more", offset + list.size() < ranking.size());
        return StandInReply.json(reply);
    }

    /** The class-finish coins: given once per student and room, then the totals. */
    static StandInReply roomSubmit(StandInCall call, StandInState state) {
        String roomId = call.query("room_id");
        if (roomId == null || roomId.isEmpty()) return StandInReply.json(error(1000, "room_id missing"));
        Room room = room(state, roomId);
        Account account = room.account(state.student.userId);
        int given = 0;
        synchronized (room) {
            if (!account.finishRewarded) {
                account.finishRewarded = true;
                given = CLASS_FINISH_COINS;
            }
        }
        if (given > 0) {
            add(state, account, GOLD, given);
            queue(state, room, account.userId, content(state, BIZ_COMPLETE_ROOM, "", account, GOLD, given, 0));
        }
        JsonObject data = new JsonObject();
        data.addProperty("coin", given);
        data.addProperty("total", account.gold);
        JsonObject reply = ok();
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    // ---------------------------------------------------------------- follow-reading (JSON)

    private static String recordKey(String roomId, String contentId) {
        return (roomId == null ? "" : roomId) + "/" + (contentId == null ? "" : contentId);
    }

    /** The contents of a courseware with the student's records of them. */
    static StandInReply followList(StandInCall call, StandInState state) {
        String coursewareId = call.query("courseware_id");
        Rewards rewards = of(state);
        JsonArray list = new JsonArray();
        synchronized (rewards) {
            List<FollowContent> contents = rewards.followLists.get(coursewareId);
            if (contents != null) {
                for (FollowContent content : contents) {
                    JsonObject item = new JsonObject();
                    item.addProperty("content_id", content.contentId);
                    item.addProperty("content_type", content.contentType);
                    item.addProperty("text", content.text);
                    JsonArray records = new JsonArray();
                    FollowRecord record = rewards.followRecords.get(recordKey(coursewareId, content.contentId));
                    if (record != null) {
                        JsonObject r = new JsonObject();
                        r.addProperty("last_level", record.lastLevel);
                        r.addProperty("last_follow_id", record.lastFollowId);
                        r.addProperty("best_level", record.bestLevel);
                        records.add(r);
                    }
                    item.add("records", records);
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("follow_list", list);
        JsonObject reply = ok();
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    /** Opens an audio stream for the text; its audio id. */
    static StandInReply initStream(StandInCall call, StandInState state) {
        String text = call.query("content");
        if (text == null || text.trim().isEmpty()) return StandInReply.json(error(1000, "content missing"));
        Rewards rewards = of(state);
        Stream stream = new Stream(rewards.nextId("audio_"), text);
        synchronized (rewards) {
            rewards.streams.put(stream.audioId, stream);
        }
        JsonObject data = new JsonObject();
        data.addProperty("audio_id", stream.audioId);
        JsonObject reply = ok();
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    /** A 16-bit PCM WAV chunk: its duration and voiced time (ms), or null when it is no such file. */
    static long[] measureWav(byte[] wav) {
        if (wav == null || wav.length < 44) return null;
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (!"RIFF".equals(new String(wav, 0, 4, StandardCharsets.US_ASCII))
                || !"WAVE".equals(new String(wav, 8, 4, StandardCharsets.US_ASCII))
                || !"fmt ".equals(new String(wav, 12, 4, StandardCharsets.US_ASCII))
                || !"data".equals(new String(wav, 36, 4, StandardCharsets.US_ASCII))) {
            return null;
        }
        int channels = buffer.getShort(22);
        int sampleRate = buffer.getInt(24);
        int bits = buffer.getShort(34);
        int dataSize = Math.min(buffer.getInt(40), wav.length - 44);
        if (bits != 16 || channels <= 0 || sampleRate <= 0) return null;
        int frames = dataSize / (2 * channels);
        int voiced = 0;
        for (int frame = 0; frame < frames; frame++) {
            int loudest = 0;
            for (int c = 0; c < channels; c++) {
                loudest = Math.max(loudest, Math.abs((int) buffer.getShort(44 + (frame * channels + c) * 2)));
            }
            if (loudest > VOICED_AMPLITUDE) voiced++;
        }
        return new long[]{frames * 1000L / sampleRate, voiced * 1000L / sampleRate};
    }

    /** The level of a stream from the share of its audio that is speech. */
    static int level(Stream stream) {
        if (stream.voicedMs <= 0) return LEVEL_UNKNOWN;
        double share = stream.audioMs > 0 ? (double) stream.voicedMs / stream.audioMs : 0;
        if (stream.voicedMs >= FOLLOW_ENOUGH_VOICED_MS && share >= 0.5) return LEVEL_PERFECT;
        if (share >= 0.25) return LEVEL_GOOD;
        return LEVEL_NORMAL;
    }

    /**
     * One chunk of a stream (multipart: audio_id, room_id, sequence, follow_id, scene and the WAV
     * file "audio"); once the stream holds enough speech or audio the reading is scored and
     * need_continue turns false.
     */
    static StandInReply pushStream(StandInCall call, StandInState state) {
        Map<String, StandInCall.Part> parts = call.parts();
        StandInCall.Part audioId = parts.get("audio_id");
        StandInCall.Part audio = parts.get("audio");
        Rewards rewards = of(state);
        Stream stream;
        synchronized (rewards) {
            stream = audioId == null ? null : rewards.streams.get(audioId.text());
        }
        if (stream == null) return StandInReply.json(error(1003, "no such audio stream"));
        long[] measured = audio == null ? null : measureWav(audio.bytes);
        if (measured == null) return StandInReply.json(error(1000, "audio is not 16-bit PCM WAV"));
        int sequence;
        try {
            sequence = Integer.parseInt(parts.containsKey("sequence") ? parts.get("sequence").text() : "0");
        } catch (NumberFormatException e) {
            return StandInReply.json(error(1000, "bad sequence"));
        }
        JsonObject reply = ok();
        synchronized (stream) {
            if (parts.containsKey("room_id")) stream.roomId = parts.get("room_id").text();
            if (parts.containsKey("follow_id")) stream.followId = parts.get("follow_id").text();
            if (!stream.chunks.containsKey(sequence)) {
                stream.chunks.put(sequence, audio.bytes);
                stream.audioMs += measured[0];
                stream.voicedMs += measured[1];
            }
            boolean enough = stream.voicedMs >= FOLLOW_ENOUGH_VOICED_MS || stream.audioMs >= FOLLOW_MAX_AUDIO_MS;
            if (enough && stream.level < 0) stream.level = level(stream);
            reply.addProperty("need_continue", stream.level < 0);
            reply.addProperty("level", Math.max(stream.level, LEVEL_UNKNOWN));
            reply.addProperty("text", stream.text);
        }
        return StandInReply.json(reply);
    }

    /** The score of a follow: its stream scored now if still open; recorded as the student's last. */
    static StandInReply submitFollow(StandInCall call, StandInState state) {
        Rewards rewards = of(state);
        Stream stream;
        synchronized (rewards) {
            stream = rewards.streams.get(call.query("audio_id"));
        }
        if (stream == null || stream.chunks.isEmpty()) {
            return StandInReply.json(error(FOLLOW_NOT_HAPPENED, "follow has not happened"));
        }
        String followId = call.query("follow_id");
        String roomId = call.query("room_id");
        int level;
        synchronized (stream) {
            if (stream.level < 0) stream.level = level(stream);
            level = stream.level;
        }
        String contentId = null;
        synchronized (rewards) {
            List<FollowContent> contents = rewards.followLists.get(roomId);
            if (contents != null) {
                for (FollowContent content : contents) {
                    if (content.text.equals(stream.text)) contentId = content.contentId;
                }
            }
            if (contentId != null) {
                String key = recordKey(roomId, contentId);
                FollowRecord record = rewards.followRecords.get(key);
                if (record == null) {
                    record = new FollowRecord();
                    rewards.followRecords.put(key, record);
                }
                record.lastFollowId = followId == null ? "" : followId;
                record.lastLevel = level;
                record.bestLevel = Math.max(record.bestLevel, level);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("level", level);
        return StandInReply.json(reply);
    }

    /** The student's last follow of a content in a room (empty id and level 0 when none). */
    static StandInReply userRecord(StandInCall call, StandInState state) {
        Rewards rewards = of(state);
        FollowRecord record;
        synchronized (rewards) {
            record = rewards.followRecords.get(recordKey(call.query("room_id"), call.query("content_id")));
        }
        JsonObject reply = ok();
        reply.addProperty("last_follow_id", record == null ? "" : record.lastFollowId);
        reply.addProperty("last_level", record == null ? LEVEL_UNKNOWN : record.lastLevel);
        return StandInReply.json(reply);
    }
}
