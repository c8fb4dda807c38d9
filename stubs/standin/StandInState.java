/* Stand-in server (replaces the app's servers, which can't be had): the in-memory state its replies are computed from and its calls change. Parts keep shared state here, their own in their Routes class. */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInState {

    /** The one student of this device; signed in only after a sign-in call. */
    public static final class Student {
        public String userId = "10001";
        public String userName = "学生";
        public String avatarUrl = "";
        public int grade = 3;
        /** belbevio.Gender value: 0 unknown, 1 male, 2 female. */
        public int gender = 0;
        public String phone = "";
        public boolean registered = true;
    }

    /** A team (class) the student is in; the numbers are the belbevio enum values. */
    public static final class Team {
        public String teamId;
        public String teamName;
        /** Seconds since the epoch. */
        public int startTime;
        public int endTime;
        /** belbevio.Subject value (2: math). */
        public int subject;
        /** belbevio.TeamType value (1: formal). */
        public int teamType;
        /** Its teacher and assistant (a name without the title 老师, which the lesson screen adds), and how many students it has. */
        public String teacherName = "王芳";
        public String assistantName = "李静";
        public int studentCount = 6;
    }

    /** A lesson of a team; the numbers are the belbevio enum values. */
    public static final class Section {
        public String teamId;
        public String sectionId;
        /** belbevio.TeamSectionType value (2: private). */
        public int sectionType;
        /** Seconds since the epoch. */
        public int beginTime;
        public int endTime;
        public String title;
        public String roomId;
        public int roomOpenTime;
        public int idx;
        /** belbevio.TeamSectionStatus value (2: active, 4: playback generated). */
        public int status;
        /** Its materials (StudyRoutes gives a lesson with none a PDF, a video and an audio). */
        public final List<Tutorial> tutorials = new ArrayList<>();
    }

    /** A lesson's material; the numbers are the belbevio enum values. */
    public static final class Tutorial {
        public String tutorialId;
        public String name;
        /** belbevio.MediaType value (3: video, 4: audio, 5: PDF). */
        public int mediaType;
        /** Bytes. */
        public int size;
        /** Seconds, of a video or an audio. */
        public int duration;
        /** A PDF's page pictures, in order. */
        public final List<String> pages = new ArrayList<>();
    }

    /** The latest app release the update check offers. */
    public static final class Release {
        public int versionCode = 0;
        public String versionName = "";
        public String title = "";
        public String whatsNew = "";
        public String downloadUrl = "";
        public String md5 = "";
        public boolean force = false;
    }

    public final Student student = new Student();
    /** The session key of the sign-in, or null when signed out. */
    public String sessionKey;

    /** Teams the student is in (the study home lists their sections). */
    public final List<Team> teams = new ArrayList<>();
    /** Sections of those teams. */
    public final List<Section> sections = new ArrayList<>();
    /**
     * Each courseware's page pictures, in order, by courseware id (a lesson's is "cw-<section id>";
     * StudyRoutes gives one of a lesson that has none three pages).
     */
    public final Map<String, List<String>> coursewarePages = new HashMap<>();

    /** App settings served by /service/settings/v2/ (as data.settings.app). */
    public final JsonObject appSettings = new JsonObject();
    /** Classroom settings served by /service/settings/v3/ (as data.settings). */
    public final JsonObject classroomSettings = new JsonObject();

    public final Release release = new Release();

    /**
     * A message the classroom channel hands to the room's clients: msgType is the key the app's
     * MessageBus dispatches on ("fsm", "chat", "hand_up", ...), payload the Wire bytes of that
     * type's message. seqId grows by one per message over all rooms.
     */
    public static final class ChannelMessage {
        public final long seqId;
        public final String roomId;
        public final String msgType;
        public final byte[] payload;
        /** When it was queued (ms). */
        public final long sendTimestamp;

        ChannelMessage(long seqId, String roomId, String msgType, byte[] payload, long sendTimestamp) {
            this.seqId = seqId;
            this.roomId = roomId;
            this.msgType = msgType;
            this.payload = payload;
            this.sendTimestamp = sendTimestamp;
        }
    }

    /** One field of a room's state machine (edu.drariza.common.Fsm): its FsmField.FieldStatus name and data. */
    public static final class FsmField {
        public String status = "Unknown";
        public byte[] data = new byte[0];
    }

    /** Channel messages queued for the rooms, oldest first (the channel's poll route hands them out). */
    public final List<ChannelMessage> channelMessages = new ArrayList<>();
    /** Seq ids start above "1", the cursor a client polls with first (it asks for what follows it). */
    private long channelSeq = 1;

    /** Each room's Fsm.RoomStatus name (a room not listed is "DuringTeaching"). */
    public final Map<String, String> roomStatus = new HashMap<>();

    /** Each room's state machine by Fsm field name ("quiz", "vote", "buzzer", "sign", "chat", "ballot", ...). */
    public final Map<String, Map<String, FsmField>> roomFsm = new HashMap<>();
    private long fsmSeq = 0;

    /** Queues a channel message for the room and returns it. */
    public synchronized ChannelMessage queueChannelMessage(String roomId, String msgType, byte[] payload) {
        ChannelMessage message = new ChannelMessage(++channelSeq, roomId, msgType, payload, System.currentTimeMillis());
        channelMessages.add(message);
        return message;
    }

    /** The room's channel messages with a seqId above afterSeqId, oldest first. */
    public synchronized List<ChannelMessage> channelMessages(String roomId, long afterSeqId) {
        List<ChannelMessage> result = new ArrayList<>();
        for (ChannelMessage message : channelMessages) {
            if (message.seqId > afterSeqId && message.roomId != null && message.roomId.equals(roomId)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The room's state machine field (created empty on first use). */
    public synchronized FsmField fsmField(String roomId, String field) {
        Map<String, FsmField> fields = roomFsm.get(roomId);
        if (fields == null) {
            fields = new HashMap<>();
            roomFsm.put(roomId, fields);
        }
        FsmField value = fields.get(field);
        if (value == null) {
            value = new FsmField();
            fields.put(field, value);
        }
        return value;
    }

    /** The room's state machine as an edu.drariza.common.Fsm message (built by class name). */
    public synchronized Object fsm(String roomId) {
        Wire.Builder builder = Wire.message("edu.drariza.common.Fsm").set("room_id", roomId).set("seq_id", fsmSeq)
                .set("room_status", Wire.enumOf("edu.drariza.common.Fsm$RoomStatus",
                        roomStatus.containsKey(roomId) ? roomStatus.get(roomId) : "DuringTeaching"));
        Map<String, FsmField> fields = roomFsm.get(roomId);
        // Every field of the machine is present (the app reads them without null checks); those no
        // part has set are Unknown with empty data.
        for (java.lang.reflect.Field f : Wire.load("edu.drariza.common.Fsm$Builder").getFields()) {
            if (!f.getType().getName().equals("edu.drariza.common.FsmField")) continue;
            FsmField value = fields != null ? fields.get(f.getName()) : null;
            if (value == null) value = new FsmField();
            builder.set(f.getName(), Wire.message("edu.drariza.common.FsmField")
                    .set("status", Wire.enumOf("edu.drariza.common.FsmField$FieldStatus", value.status))
                    .set("data", okio.ByteString.of(value.data))
                    .build());
        }
        return builder.build();
    }

    /** Sets one field of the room's state machine and queues the whole machine as an "fsm" message. */
    public synchronized Object updateFsm(String roomId, String field, String status, byte[] data) {
        FsmField value = fsmField(roomId, field);
        value.status = status;
        value.data = data != null ? data : new byte[0];
        fsmSeq++;
        Object fsm = fsm(roomId);
        queueChannelMessage(roomId, "fsm", Wire.encode(fsm));
        return fsm;
    }

    /** Free-form state for parts, by key. */
    public final Map<String, Object> values = new HashMap<>();

    /** A part's state kept in values under key, made by create on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(String key, java.util.function.Supplier<T> create) {
        return (T) values.computeIfAbsent(key, k -> create.get());
    }

    /** When this state was made (ms); the seeded schedule is relative to it. */
    public final long createdAt = System.currentTimeMillis();

    public StandInState() {
        seedSchedule();
    }

    public boolean signedIn() {
        return sessionKey != null;
    }

    /** Signs the student in and returns the new session key. */
    public String signIn(String userId, String userName) {
        if (userId != null) student.userId = userId;
        if (userName != null) student.userName = userName;
        sessionKey = UUID.randomUUID().toString();
        return sessionKey;
    }

    public void signOut() {
        sessionKey = null;
    }

    /** The team with this id, or null. */
    public Team team(String teamId) {
        for (Team team : teams) {
            if (team.teamId != null && team.teamId.equals(teamId)) return team;
        }
        return null;
    }

    /** The section with this id, or null. */
    public Section section(String sectionId) {
        for (Section section : sections) {
            if (section.sectionId != null && section.sectionId.equals(sectionId)) return section;
        }
        return null;
    }

    /**
     * One formal math team of eight weekly lessons: two already held, one today an hour from now,
     * five to come.
     */
    private void seedSchedule() {
        int now = (int) (createdAt / 1000);
        int week = 7 * 24 * 3600;
        int firstBegin = now + 3600 - 2 * week;
        Team team = new Team();
        team.teamId = "t1";
        team.teamName = "数学提高班";
        team.startTime = firstBegin;
        team.endTime = firstBegin + 7 * week + 3600;
        team.subject = 2;
        team.teamType = 1;
        teams.add(team);
        for (int i = 0; i < 8; i++) {
            Section section = new Section();
            section.teamId = team.teamId;
            section.sectionId = "t1-s" + (i + 1);
            section.sectionType = 2;
            section.beginTime = firstBegin + i * week;
            section.endTime = section.beginTime + 3600;
            section.title = "第" + (i + 1) + "讲";
            section.roomId = "room-t1-s" + (i + 1);
            section.roomOpenTime = section.beginTime - 1800;
            section.idx = i + 1;
            section.status = section.endTime < now ? 4 : 2;
            sections.add(section);
        }
    }
}
