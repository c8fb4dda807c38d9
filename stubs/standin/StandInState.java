/* Stand-in server (replaces the app's servers, which can't be had): the in-memory state its replies are computed from and its calls change. Parts keep shared state here, their own in their Routes class. */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import belbevio.Subject;
import belbevio.Team;
import belbevio.TeamSection;
import belbevio.TeamSectionStatus;
import belbevio.TeamSectionType;
import belbevio.TeamType;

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
    public final List<TeamSection> sections = new ArrayList<>();

    /** App settings served by /service/settings/v2/ (the "settings" object). */
    public final JsonObject appSettings = new JsonObject();
    /** Classroom settings served by /service/settings/v3/. */
    public final JsonObject classroomSettings = new JsonObject();

    public final Release release = new Release();

    /** Free-form state for parts, by key. */
    public final Map<String, Object> values = new HashMap<>();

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

    /** The section with this id, or null. */
    public TeamSection section(String sectionId) {
        for (TeamSection section : sections) {
            if (section.section_id != null && section.section_id.equals(sectionId)) return section;
        }
        return null;
    }

    /** Replaces the section of the same id. */
    public void putSection(TeamSection section) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).section_id.equals(section.section_id)) {
                sections.set(i, section);
                return;
            }
        }
        sections.add(section);
    }

    /** The team with this id, or null. */
    public Team team(String teamId) {
        for (Team team : teams) {
            if (team.team_id != null && team.team_id.equals(teamId)) return team;
        }
        return null;
    }

    /**
     * One formal math team of eight weekly lessons: two already held, one today an hour from now,
     * five to come.
     */
    private void seedSchedule() {
        int now = (int) (createdAt / 1000);
        int day = 24 * 3600;
        int week = 7 * day;
        int firstBegin = now + 3600 - 2 * week;
        teams.add(new Team.Builder()
                .team_id("t1")
                .team_name("数学提高班")
                .start_time(firstBegin)
                .end_time(firstBegin + 7 * week + 3600)
                .subject(Subject.RealSubjectMath)
                .team_type(TeamType.TeamTypeFormal)
                .build());
        for (int i = 0; i < 8; i++) {
            int begin = firstBegin + i * week;
            sections.add(new TeamSection.Builder()
                    .team_id("t1")
                    .section_id("t1-s" + (i + 1))
                    .section_type(TeamSectionType.TeamSectionTypePrivate)
                    .begin_time(begin)
                    .end_time(begin + 3600)
                    .section_title("第" + (i + 1) + "讲")
                    .room_id("room-t1-s" + (i + 1))
                    .room_open_time(begin - 1800)
                    .idx(i + 1)
                    .status(begin + 3600 < now ? TeamSectionStatus.TeamSectionStatusPlaybackGenerated
                            : TeamSectionStatus.TeamSectionStatusActive)
                    .build());
        }
    }
}
