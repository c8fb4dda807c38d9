/* Stand-in server (replaces the app's servers, which can't be had): the paths of the start and of the study home (student info, team index, app and classroom settings, update check). */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import belbevio.EcStudentV1InfoResponse;
import belbevio.EcTeamV1IndexResponse;
import belbevio.ErrNo;
import belbevio.Gender;
import belbevio.StudentInfo;
import belbevio.TeamSection;

public final class StartRoutes implements StandInServer.Routes {

    private static final int DAY = 24 * 3600;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_student/v1/info/", StartRoutes::studentInfo);
        server.route("GET", "/ec/dl_team/v1/index/", StartRoutes::teamIndex);
        server.route("*", "/service/settings/v2/", StartRoutes::appSettings);
        server.route("*", "/service/settings/v3/", StartRoutes::classroomSettings);
        server.route("GET", "/check_version/v6/", StartRoutes::checkVersion);
    }

    /** The signed-in student, else UserNotLogin. */
    static StandInReply studentInfo(StandInCall call, StandInState state) {
        if (!state.signedIn()) {
            return StandInReply.wire(new EcStudentV1InfoResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        StandInState.Student s = state.student;
        StudentInfo user = new StudentInfo.Builder()
                .user_id(s.userId)
                .user_name(s.userName)
                .avatar_url(s.avatarUrl)
                .grade(s.grade)
                .gender(Gender.fromValue(s.gender))
                .build();
        return StandInReply.wire(new EcStudentV1InfoResponse.Builder()
                .err_no(ErrNo.Success).err_tips("").user(user).build());
    }

    /**
     * The study home, else UserNotLogin: the teams; as sections, those of them not ended before
     * today, by start time; as prepare_sections, those starting within the next 7 days.
     */
    static StandInReply teamIndex(StandInCall call, StandInState state) {
        if (!state.signedIn()) {
            return StandInReply.wire(new EcTeamV1IndexResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        int startOfDay = now - (int) ((System.currentTimeMillis() / 1000 + 8 * 3600) % DAY);
        List<TeamSection> current = new ArrayList<>();
        List<TeamSection> prepare = new ArrayList<>();
        for (TeamSection section : state.sections) {
            if (state.team(section.team_id) == null) continue;
            int begin = section.begin_time != null ? section.begin_time : 0;
            int end = section.end_time != null ? section.end_time : begin;
            if (end >= startOfDay) current.add(section);
            if (begin > now && begin <= now + 7 * DAY) prepare.add(section);
        }
        Comparator<TeamSection> byBegin = new Comparator<TeamSection>() {
            @Override
            public int compare(TeamSection a, TeamSection b) {
                return Integer.compare(a.begin_time != null ? a.begin_time : 0, b.begin_time != null ? b.begin_time : 0);
            }
        };
        Collections.sort(current, byBegin);
        Collections.sort(prepare, byBegin);
        return StandInReply.wire(new EcTeamV1IndexResponse.Builder()
                .err_no(ErrNo.Success)
                .err_tips("")
                .teams(new ArrayList<>(state.teams))
                .sections(current)
                .prepare_sections(prepare)
                .quiz_sections(new ArrayList<TeamSection>())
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

    /**
     * The release the client should know of: the published one when it is newer than the
     * client's version_code (or update_version_code), else the client's own version.
     */
    static StandInReply checkVersion(StandInCall call, StandInState state) {
        int clientVersion = parseInt(call.query("update_version_code"), parseInt(call.query("version_code"), 0));
        StandInState.Release release = state.release;
        boolean newer = release.versionCode > clientVersion;
        JsonObject market = new JsonObject();
        market.addProperty("market_update_intent_tips", "");
        market.addProperty("market_update_intent_url", "");
        market.addProperty("market_update_package", "");
        JsonObject data = new JsonObject();
        data.addProperty("already_download_tips", "");
        data.addProperty("download_url", newer ? release.downloadUrl : "");
        data.addProperty("force_update", newer && release.force ? 1 : 0);
        data.addProperty("inhouse", 0);
        data.addProperty("latency", 0);
        data.add("market_update", market);
        data.addProperty("market_update_enable", 0);
        data.addProperty("md5", newer ? release.md5 : "");
        data.addProperty("official", 1);
        data.addProperty("pre_download", 0);
        data.addProperty("pre_download_max_wait_seconds", 0);
        data.addProperty("real_version_code", newer ? release.versionCode : clientVersion);
        data.addProperty("real_version_name", newer ? release.versionName : "");
        data.addProperty("tip_version_code", newer ? release.versionCode : clientVersion);
        data.addProperty("tip_version_name", newer ? release.versionName : "");
        data.addProperty("title", newer ? release.title : "");
        data.addProperty("verbose_name", newer ? release.versionName : "");
        data.addProperty("whats_new", newer ? release.whatsNew : "");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
