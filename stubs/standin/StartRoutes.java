/* Stand-in server (replaces the app's servers, which can't be had): the paths of the start (student info, app and classroom settings; the study home is StudyRoutes', the update check MineRoutes'). */
package standin;

import com.google.gson.JsonObject;

public final class StartRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_student/v1/info/", StartRoutes::studentInfo);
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

    /** The signed-in student, else UserNotLogin. */
    static StandInReply studentInfo(StandInCall call, StandInState state) {
        Wire.Builder reply = Wire.message("belbevio.EcStudentV1InfoResponse");
        if (!state.signedIn()) {
            return StandInReply.wire(reply.set("err_no", errNo("UserNotLogin")).set("err_tips", "请先登录").build());
        }
        return StandInReply.wire(reply.set("err_no", errNo("Success")).set("err_tips", "")
                .set("user", studentInfo(state.student)).build());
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
