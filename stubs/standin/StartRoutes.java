/* Stand-in server (replaces the app's servers, which can't be had): the paths of the start and of the study home (student info, team index, app and classroom settings; the update check is MineRoutes'). */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StartRoutes implements StandInServer.Routes {

    private static final int DAY = 24 * 3600;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_student/v1/info/", StartRoutes::studentInfo);
        server.route("GET", "/ec/dl_team/v1/index/", StartRoutes::teamIndex);
        server.route("*", "/service/settings/v2/", StartRoutes::appSettings);
        server.route("*", "/service/settings/v3/", StartRoutes::classroomSettings);
    }

    /** belbevio.ErrNo by name. */
    public static Object errNo(String name) {
        return Wire.enumOf("belbevio.ErrNo", name);
    }

    /** The signed-in student as belbevio.StudentInfo. */
    public static Object studentInfo(StandInState.Student s) {
        return Wire.message("belbevio.StudentInfo")
                .set("user_id", s.userId)
                .set("user_name", s.userName)
                .set("avatar_url", s.avatarUrl)
                .set("grade", s.grade)
                .set("gender", Wire.enumOf("belbevio.Gender", s.gender))
                .build();
    }

    /** A team as belbevio.Team. */
    public static Object team(StandInState.Team t) {
        return Wire.message("belbevio.Team")
                .set("team_id", t.teamId)
                .set("team_name", t.teamName)
                .set("start_time", t.startTime)
                .set("end_time", t.endTime)
                .set("subject", Wire.enumOf("belbevio.Subject", t.subject))
                .set("team_type", Wire.enumOf("belbevio.TeamType", t.teamType))
                .build();
    }

    /** A section as belbevio.TeamSection. */
    public static Object section(StandInState.Section s) {
        return Wire.message("belbevio.TeamSection")
                .set("team_id", s.teamId)
                .set("section_id", s.sectionId)
                .set("section_type", Wire.enumOf("belbevio.TeamSectionType", s.sectionType))
                .set("begin_time", s.beginTime)
                .set("end_time", s.endTime)
                .set("section_title", s.title)
                .set("room_id", s.roomId)
                .set("room_open_time", s.roomOpenTime)
                .set("idx", s.idx)
                .set("status", Wire.enumOf("belbevio.TeamSectionStatus", s.status))
                .build();
    }

    /** The signed-in student, else UserNotLogin. */
    static StandInReply studentInfo(StandInCall call, StandInState state) {
        Wire.Builder reply = Wire.message("belbevio.EcStudentV1InfoResponse");
        if (!state.signedIn()) {
            return StandInReply.wire(reply.set("err_no", errNo("UserNotLogin")).set("err_tips", "请先登录").build());
        }
        return StandInReply.wire(reply.set("err_no", errNo("Success")).set("err_tips", "")
                .set("user", studentInfo(state.student)).build());
    }

    /**
     * The study home, else UserNotLogin: the teams; as sections, those of them not ended before
     * today (UTC+8), by start time; as prepare_sections, those starting within the next 7 days.
     */
    static StandInReply teamIndex(StandInCall call, StandInState state) {
        Wire.Builder reply = Wire.message("belbevio.EcTeamV1IndexResponse");
        if (!state.signedIn()) {
            return StandInReply.wire(reply.set("err_no", errNo("UserNotLogin")).set("err_tips", "请先登录").build());
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        int startOfDay = now - (now + 8 * 3600) % DAY;
        List<StandInState.Section> current = new ArrayList<>();
        List<StandInState.Section> prepare = new ArrayList<>();
        for (StandInState.Section section : state.sections) {
            if (state.team(section.teamId) == null) continue;
            if (section.endTime >= startOfDay) current.add(section);
            if (section.beginTime > now && section.beginTime <= now + 7 * DAY) prepare.add(section);
        }
        Comparator<StandInState.Section> byBegin = new Comparator<StandInState.Section>() {
            @Override
            public int compare(StandInState.Section a, StandInState.Section b) {
                return Integer.compare(a.beginTime, b.beginTime);
            }
        };
        Collections.sort(current, byBegin);
        Collections.sort(prepare, byBegin);
        List<Object> teams = new ArrayList<>();
        for (StandInState.Team team : state.teams) teams.add(team(team));
        List<Object> sections = new ArrayList<>();
        for (StandInState.Section section : current) sections.add(section(section));
        List<Object> prepareSections = new ArrayList<>();
        for (StandInState.Section section : prepare) prepareSections.add(section(section));
        return StandInReply.wire(reply
                .set("err_no", errNo("Success"))
                .set("err_tips", "")
                .set("teams", teams)
                .set("sections", sections)
                .set("prepare_sections", prepareSections)
                .build());
    }

    /** {"message":"success","data":{"settings":{"app":{...}},"vid_info":{},"ctx_infos":""}}. */
    static StandInReply appSettings(StandInCall call, StandInState state) {
        JsonObject settings = new JsonObject();
        settings.add("app", state.appSettings.deepCopy());
        return StandInReply.json(settingsReply(settings));
    }

    /** The classroom settings in the same envelope, "settings" holding them directly. */
    static StandInReply classroomSettings(StandInCall call, StandInState state) {
        return StandInReply.json(settingsReply(state.classroomSettings.deepCopy()));
    }

    private static JsonObject settingsReply(JsonObject settings) {
        JsonObject data = new JsonObject();
        data.add("settings", settings);
        data.add("vid_info", new JsonObject());
        data.addProperty("ctx_infos", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }
}
