/* Stand-in server (replaces the app's servers, which can't be had): the study part's paths (bought courses,
 * course detail, lesson detail, module finish, schedule, courseware pages, audio materials' files) and the study
 * home with the lessons' modules and tabs. Lessons come from StandInState's teams and sections; each lesson has
 * three modules (1 prepare: its materials; 2 live: the courseware; 3 quiz: one homework) whose study status a
 * module-finish call changes. */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StudyRoutes implements StandInServer.Routes {

    private static final int DAY = 24 * 3600;
    /** StandInState.values key of the finished modules: a Map of "sectionId/moduleId" to true. */
    public static final String FINISHED_MODULES = "study.finishedModules";

    public static final int MODULE_PREPARE = 1;
    public static final int MODULE_LIVE = 2;
    public static final int MODULE_QUIZ = 3;

    @Override
    public void register(StandInServer server) {
        // The study home with each lesson's modules and tabs (the pending materials and exercises
        // screens read them).
        server.route("GET", "/ec/dl_team/v1/index/", StudyRoutes::teamIndex);
        server.route("POST", "/ec/dl_team/v1/list/", StudyRoutes::teamList);
        server.route("GET", "/ec/dl_team/v1/detail/", StudyRoutes::teamDetail);
        server.route("GET", "/ec/dl_team/v1/section/detail/", StudyRoutes::sectionDetail);
        server.route("POST", "/ec/dl_team/v1/module/finish/", StudyRoutes::moduleFinish);
        server.route("GET", "/ec/dl_team/v1/schedule/", StudyRoutes::schedule);
        // BoardRoutes (registered later) answers this path and hands the lessons' coursewares here
        server.route("POST", "/classroom/courseware/page/v1/get_courseware_resource/", StudyRoutes::coursewareResource);
        server.route("GET", "/static/study/page.png", StudyRoutes::pagePicture);
        server.route("GET", "/static/study/audio.wav", StudyRoutes::audioFile);
    }

    // ---- state ----------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static Map<String, Boolean> finishedModules(StandInState state) {
        return state.part(FINISHED_MODULES, HashMap::new);
    }

    public static boolean isFinished(StandInState state, String sectionId, int moduleId) {
        return Boolean.TRUE.equals(finishedModules(state).get(sectionId + "/" + moduleId));
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Midnight (UTC+8) of the day holding {@code time}, in seconds. */
    static int startOfDay(int time) {
        return time - (time + 8 * 3600) % DAY;
    }

    static String base() {
        StandInServer server = StandInServer.get();
        return server == null ? "" : server.url();
    }

    /** The value encoded for a url's query, as the server writes it. */
    static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static StandInReply notLoggedIn(String replyClass) {
        return StandInReply.wire(Wire.message(replyClass)
                .set("err_no", StartRoutes.errNo("UserNotLogin")).set("err_tips", "请先登录").build());
    }

    static List<StandInState.Section> sectionsOf(StandInState state, String teamId) {
        List<StandInState.Section> list = new ArrayList<>();
        for (StandInState.Section s : state.sections) {
            if (s.teamId != null && s.teamId.equals(teamId)) list.add(s);
        }
        Collections.sort(list, new Comparator<StandInState.Section>() {
            @Override
            public int compare(StandInState.Section a, StandInState.Section b) {
                return Integer.compare(a.beginTime, b.beginTime);
            }
        });
        return list;
    }

    // ---- messages -------------------------------------------------------------------------------

    static Object pic(String url, int width, int height) {
        return Wire.message("belbevio.Pic").set("url", url).set("uri", url).set("width", width).set("height", height).build();
    }

    /** The team with its teacher, assistant and progress. */
    static Object team(StandInState state, StandInState.Team t) {
        List<StandInState.Section> sections = sectionsOf(state, t.teamId);
        int finished = 0;
        int now = now();
        for (StandInState.Section s : sections) if (s.endTime < now) finished++;
        Object teacherUi = Wire.message("belbevio.TeacherInfo$TeacherUi")
                .set("schema", "//webview?url=" + encode(base() + "/static/study/teacher.html?teacher_id=teacher-" + t.teamId)
                        + "&title=" + encode("老师简介"))
                .build();
        Object teacher = Wire.message("belbevio.TeacherInfo")
                .set("teacher_id", "teacher-" + t.teamId)
                .set("teacher_name", t.teacherName)
                .set("avatar_uri", pic(base() + "/static/study/page.png", 100, 100))
                .set("gender", Wire.enumOf("belbevio.Gender", 2))
                .set("seniority", 5)
                .set("ui", teacherUi)
                .build();
        Object assistant = Wire.message("belbevio.AssistantInfo")
                .set("assistant_id", "assistant-" + t.teamId)
                .set("assistant_name", t.assistantName)
                .set("avatar_url", base() + "/static/study/page.png")
                .set("wx_account", "ec_assistant")
                .set("gender", Wire.enumOf("belbevio.Gender", 2))
                .build();
        Object teamUi = Wire.message("belbevio.TeamUi")
                .set("total_section", sections.size())
                .set("finished_section", finished)
                .set("total_students", t.studentCount)
                .build();
        return Wire.message("belbevio.Team")
                .set("team_id", t.teamId)
                .set("team_name", t.teamName)
                .set("teacher", teacher)
                .set("assistant", assistant)
                .set("start_time", t.startTime)
                .set("end_time", t.endTime)
                .set("subject", Wire.enumOf("belbevio.Subject", t.subject))
                .set("team_type", Wire.enumOf("belbevio.TeamType", t.teamType))
                .set("team_ui", teamUi)
                .build();
    }

    static Object studentTeamInfo(StandInState.Team t) {
        return Wire.message("belbevio.StudentTeamInfo")
                .set("team_id", t.teamId)
                .set("status", Wire.enumOf("belbevio.UserTeamStatus", "UserTeamStatusNormal"))
                .set("in_time", t.startTime)
                .build();
    }

    /** The lesson's materials as held, first given a PDF, a video and an audio of its title when it has none. */
    static List<StandInState.Tutorial> tutorials(StandInState.Section s) {
        if (s.tutorials.isEmpty()) {
            s.tutorials.add(seededTutorial(s, "pdf", "讲义", 5));
            s.tutorials.add(seededTutorial(s, "video", "视频", 3));
            s.tutorials.add(seededTutorial(s, "audio", "音频", 4));
        }
        return s.tutorials;
    }

    /** A material of 1 MiB and 60 s named after the lesson (a PDF of three pages). */
    private static StandInState.Tutorial seededTutorial(StandInState.Section s, String kind, String label, int mediaType) {
        StandInState.Tutorial t = new StandInState.Tutorial();
        t.tutorialId = "tut-" + kind + "-" + s.sectionId;
        t.name = s.title + label;
        t.mediaType = mediaType;
        t.size = 1024 * 1024;
        t.duration = 60;
        if (mediaType == 5) {
            for (int i = 1; i <= 3; i++) t.pages.add(base() + "/static/study/page.png?page=" + i);
        }
        return t;
    }

    /** The video id of a video material, as its Video message and play info name it. */
    private static String videoId(StandInState.Tutorial t) {
        return "v-" + t.tutorialId;
    }

    /** How long (ms) the lessons' video material of this video id lasts, or null when none has it. */
    static Integer videoDuration(StandInState state, String videoId) {
        for (StandInState.Section s : state.sections) {
            for (StandInState.Tutorial t : s.tutorials) {
                if (t.mediaType == 3 && videoId(t).equals(videoId)) return t.duration * 1000;
            }
        }
        return null;
    }

    /** A material with its PDF (its pages), video or audio, the files named by its id. */
    static Object tutorial(StandInState.Tutorial t) {
        String file = base() + "/static/study/" + t.tutorialId;
        Object pdf = null;
        Object video = null;
        Object audio = null;
        if (t.mediaType == 5) {
            List<Object> pics = new ArrayList<>();
            for (String page : t.pages) pics.add(pic(page, 1080, 1440));
            pdf = Wire.message("belbevio.PDF").set("download_url", file + ".pdf").set("pic_list", pics).build();
        } else if (t.mediaType == 3) {
            List<String> videoUrls = new ArrayList<>();
            videoUrls.add(file + ".mp4");
            video = Wire.message("belbevio.Video").set("video_id", videoId(t)).set("play_url_list", videoUrls)
                    .set("width", 1280).set("height", 720).set("duration", (float) t.duration).build();
        } else if (t.mediaType == 4) {
            List<String> audioUrls = new ArrayList<>();
            audioUrls.add(base() + "/static/study/audio.wav?tutorial_id=" + encode(t.tutorialId));
            audio = Wire.message("belbevio.Audio").set("audio_name", t.name).set("play_url", audioUrls).set("duration", (float) t.duration).build();
        }
        return Wire.message("belbevio.Tutorial")
                .set("tutorial_id", t.tutorialId)
                .set("tutorial_name", t.name)
                .set("media_type", Wire.enumOf("belbevio.MediaType", t.mediaType))
                .set("pdf", pdf)
                .set("video", video)
                .set("audio", audio)
                .set("size", t.size)
                .build();
    }

    static Object unit(String unitId, int unitType, int resourceType, Object courseware, Object tutorial) {
        Object resource = Wire.message("belbevio.ResourceInfo")
                .set("resource_type", Wire.enumOf("belbevio.ResourceType", resourceType))
                .set("course_ware", courseware)
                .set("tutorial", tutorial)
                .build();
        return Wire.message("belbevio.Unit")
                .set("unit_id", unitId)
                .set("unit_type", Wire.enumOf("belbevio.UnitType", unitType))
                .set("resource", resource)
                .build();
    }

    static Object module(StandInState state, String sectionId, int moduleId, int moduleType, String name, List<Object> units) {
        String status = isFinished(state, sectionId, moduleId) ? "ModuleStudyStatusStudied" : "ModuleStudyStatusStudying";
        return Wire.message("belbevio.Module")
                .set("module_id", moduleId)
                .set("module_type", Wire.enumOf("belbevio.ModuleType", moduleType))
                .set("units", units)
                .set("status", Wire.enumOf("belbevio.ModuleStudyStatus", status))
                .set("name", name)
                .build();
    }

    /**
     * The courseware's page pictures as held, or null for an unknown id; a lesson's ("cw-<section id>")
     * with none held is first given three.
     */
    static List<String> coursewarePages(StandInState state, String coursewareId) {
        List<String> pages = state.coursewarePages.get(coursewareId);
        if (pages == null && coursewareId.startsWith("cw-") && state.section(coursewareId.substring(3)) != null) {
            pages = new ArrayList<>();
            for (int i = 1; i <= 3; i++) pages.add(base() + "/static/study/page.png?courseware=" + coursewareId + "&page=" + i);
            state.coursewarePages.put(coursewareId, pages);
        }
        return pages;
    }

    static Object courseware(StandInState state, StandInState.Section s) {
        return Wire.message("belbevio.CourseWareInfo")
                .set("courseware_id", "cw-" + s.sectionId)
                .set("page_num", coursewarePages(state, "cw-" + s.sectionId).size())
                .set("status", Wire.enumOf("belbevio.CourseWareStatus", 1))
                .build();
    }

    /** The lesson's modules: prepare (its materials), live (courseware), quiz (one homework). */
    static List<Object> modules(StandInState state, StandInState.Section s) {
        List<Object> prepareUnits = new ArrayList<>();
        for (StandInState.Tutorial t : tutorials(s)) prepareUnits.add(unit("unit-" + t.tutorialId, 5, 2, null, tutorial(t)));
        List<Object> liveUnits = new ArrayList<>();
        liveUnits.add(unit("cw-unit-" + s.sectionId, 0, 1, courseware(state, s), null));
        List<Object> quizUnits = new ArrayList<>();
        quizUnits.add(unit("hw-" + s.sectionId, 3, 3, null, null));
        List<Object> modules = new ArrayList<>();
        modules.add(module(state, s.sectionId, MODULE_PREPARE, 1, "课前预习", prepareUnits));
        modules.add(module(state, s.sectionId, MODULE_LIVE, 2, "直播课", liveUnits));
        modules.add(module(state, s.sectionId, MODULE_QUIZ, 3, "课后练习", quizUnits));
        return modules;
    }

    static Object tab(String name, String schema, int type, boolean disabled, String tips) {
        return Wire.message("belbevio.UiTab")
                .set("tab_name", name)
                .set("schema", schema)
                .set("tab_type", Wire.enumOf("belbevio.UiTabType", type))
                .set("tab_status", Wire.enumOf("belbevio.UiTabStatus", disabled ? 1 : 0))
                .set("tips", tips)
                .build();
    }

    /**
     * The lesson's two tabs (a study card shows two buttons): until it ends, the materials and the
     * live class (open from room_open_time); once ended, its playback and the exercise.
     */
    static List<Object> tabs(StandInState.Section s) {
        int now = now();
        String ids = "team_id=" + s.teamId + "&section_id=" + s.sectionId;
        List<Object> tabs = new ArrayList<>();
        if (s.endTime < now) {
            tabs.add(tab("回放", "//class/playback?room_id=" + s.roomId, 4, s.status != 4, "回放生成中"));
            tabs.add(tab("练习", "//study/exercise?" + ids, 3, false, ""));
        } else {
            boolean open = now >= s.roomOpenTime;
            tabs.add(tab("资料", "//study/preview?" + ids, 1, false, ""));
            tabs.add(tab("进入教室", open ? "//class/room?room_id=" + s.roomId : "", 2, !open, "教室将在开课前十分钟开放"));
        }
        return tabs;
    }

    /** A lesson with its modules, detail and tabs. */
    public static Object section(StandInState state, StandInState.Section s) {
        Object detail = Wire.message("belbevio.TeamSectionDetail")
                .set("courseware", courseware(state, s))
                .set("has_playback", s.status == 4)
                .build();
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
                .set("modules", modules(state, s))
                .set("detail", detail)
                .set("status", Wire.enumOf("belbevio.TeamSectionStatus", s.status))
                .set("tabs", tabs(s))
                .build();
    }

    // ---- handlers -------------------------------------------------------------------------------

    /**
     * The study home, else UserNotLogin: the teams; as sections, their lessons not ended before
     * today (UTC+8), by start time; as prepare_sections, those starting within the next 7 days; as
     * quiz_sections (their exercises), those that ended within the last 7 days; as prepare_homework,
     * how many open homework the student has not handed in, and the first one's lesson.
     */
    static StandInReply teamIndex(StandInCall call, StandInState state) {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1IndexResponse");
        int now = now();
        int startOfDay = startOfDay(now);
        List<Object> sections = new ArrayList<>();
        List<Object> prepare = new ArrayList<>();
        List<Object> quiz = new ArrayList<>();
        List<StandInState.Section> all = new ArrayList<>(state.sections);
        Collections.sort(all, new Comparator<StandInState.Section>() {
            @Override
            public int compare(StandInState.Section a, StandInState.Section b) {
                return Integer.compare(a.beginTime, b.beginTime);
            }
        });
        for (StandInState.Section s : all) {
            if (state.team(s.teamId) == null) continue;
            if (s.endTime >= startOfDay) sections.add(section(state, s));
            if (s.beginTime > now && s.beginTime <= now + 7 * DAY) prepare.add(section(state, s));
            if (s.endTime < now && s.endTime >= now - 7 * DAY) quiz.add(section(state, s));
        }
        List<Object> teams = new ArrayList<>();
        for (StandInState.Team t : state.teams) teams.add(team(state, t));
        int pending = 0;
        Wire.Builder homework = Wire.message("belbevio.PrepareHomework");
        for (HomeworkRoutes.Homework h : HomeworkRoutes.store(state).homework) {
            if (h.startTime > now || h.endTime <= now || h.submissions.containsKey(state.student.userId)) continue;
            if (pending++ == 0) homework.set("team_id", h.teamId).set("section_id", h.sectionId);
        }
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1IndexResponse")
                .set("err_no", StartRoutes.errNo("Success"))
                .set("err_tips", "")
                .set("teams", teams)
                .set("sections", sections)
                .set("prepare_sections", prepare)
                .set("quiz_sections", quiz)
                .set("prepare_homework", homework.set("prepare_num", pending).build())
                .build());
    }

    /**
     * The bought courses matching the filters (empty filter = any): subject, team type, and status
     * (studying: not ended yet; finished: ended). Each with its next lesson, or its last one.
     */
    static StandInReply teamList(StandInCall call, StandInState state) throws Exception {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1ListResponse");
        Object request = call.wire("belbevio.EcTeamV1ListRequest");
        List<?> subjects = (List<?>) Wire.get(request, "subject");
        List<?> types = (List<?>) Wire.get(request, "team_type");
        List<?> statuses = (List<?>) Wire.get(request, "status");
        int now = now();
        List<Object> userTeams = new ArrayList<>();
        for (StandInState.Team t : state.teams) {
            if (!matches(subjects, t.subject) || !matches(types, t.teamType)) continue;
            int status = t.endTime < now ? 2 : 1;
            if (!matches(statuses, status)) continue;
            StandInState.Section shown = null;
            for (StandInState.Section s : sectionsOf(state, t.teamId)) {
                shown = s;
                if (s.endTime >= now) break;
            }
            Wire.Builder userTeam = Wire.message("belbevio.EcTeamV1ListResponse$UserTeam")
                    .set("team", team(state, t))
                    .set("student_team_info", studentTeamInfo(t));
            if (shown != null) userTeam.set("section", section(state, shown));
            userTeams.add(userTeam.build());
        }
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1ListResponse")
                .set("err_no", StartRoutes.errNo("Success"))
                .set("err_tips", "")
                .set("user_teams", userTeams)
                .build());
    }

    private static boolean matches(List<?> filter, int value) {
        if (filter == null || filter.isEmpty()) return true;
        for (Object e : filter) {
            int v = Wire.valueOf(e);
            if (v == 0 || v == value) return true;
        }
        return false;
    }

    /** One course: team, the student's status, lessons held (finished_sections) and to come (sections). */
    static StandInReply teamDetail(StandInCall call, StandInState state) {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1DetailResponse");
        StandInState.Team t = state.team(call.query("team_id"));
        if (t == null) {
            return StandInReply.wire(Wire.message("belbevio.EcTeamV1DetailResponse")
                    .set("err_no", StartRoutes.errNo("RecordNotFoundError")).set("err_tips", "课程不存在").build());
        }
        int now = now();
        List<Object> finished = new ArrayList<>();
        List<Object> upcoming = new ArrayList<>();
        for (StandInState.Section s : sectionsOf(state, t.teamId)) {
            if (s.endTime < now) finished.add(section(state, s));
            else upcoming.add(section(state, s));
        }
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1DetailResponse")
                .set("err_no", StartRoutes.errNo("Success"))
                .set("err_tips", "")
                .set("team", team(state, t))
                .set("student_team_info", studentTeamInfo(t))
                .set("finished_sections", finished)
                .set("sections", upcoming)
                .build());
    }

    /** One lesson with its modules (their study status as finished by module-finish calls). */
    static StandInReply sectionDetail(StandInCall call, StandInState state) {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1SectionDetailResponse");
        StandInState.Section s = state.section(call.query("section_id"));
        StandInState.Team t = s == null ? null : state.team(s.teamId);
        if (s == null || t == null || (call.query("team_id") != null && !call.query("team_id").equals(s.teamId))) {
            return StandInReply.wire(Wire.message("belbevio.EcTeamV1SectionDetailResponse")
                    .set("err_no", StartRoutes.errNo("RecordNotFoundError")).set("err_tips", "课程不存在").build());
        }
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1SectionDetailResponse")
                .set("err_no", StartRoutes.errNo("Success"))
                .set("err_tips", "")
                .set("team", team(state, t))
                .set("section", section(state, s))
                .build());
    }

    /** Marks a module of a lesson studied. */
    static StandInReply moduleFinish(StandInCall call, StandInState state) throws Exception {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1ModuleFinishResponse");
        Object request = call.wire("belbevio.EcTeamV1ModuleFinishRequest");
        String sectionId = (String) Wire.get(request, "section_id");
        Integer moduleId = (Integer) Wire.get(request, "module_id");
        StandInState.Section s = state.section(sectionId);
        if (s == null || moduleId == null || moduleId < MODULE_PREPARE || moduleId > MODULE_QUIZ) {
            return StandInReply.wire(Wire.message("belbevio.EcTeamV1ModuleFinishResponse")
                    .set("err_no", StartRoutes.errNo("RecordNotFoundError")).set("err_tips", "模块不存在").build());
        }
        finishedModules(state).put(sectionId + "/" + moduleId, true);
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1ModuleFinishResponse")
                .set("err_no", StartRoutes.errNo("Success")).set("err_tips", "").build());
    }

    /** Midnight, in the device's (and server's) time zone, of the day holding {@code time}, in seconds. */
    static int localStartOfDay(int time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * The lessons between begin_time and end_time (seconds), grouped by day (the day's midnight in
     * the time zone the app runs in, in seconds: the app reads each day as a local date), with their teams.
     */
    static StandInReply schedule(StandInCall call, StandInState state) {
        if (!state.signedIn()) return notLoggedIn("belbevio.EcTeamV1ScheduleResponse");
        long begin = parseLong(call.query("begin_time"), 0);
        long end = parseLong(call.query("end_time"), Long.MAX_VALUE);
        Map<Integer, List<Object>> byDay = new java.util.TreeMap<>();
        List<Object> teams = new ArrayList<>();
        List<String> teamIds = new ArrayList<>();
        for (StandInState.Section s : state.sections) {
            StandInState.Team t = state.team(s.teamId);
            if (t == null || s.beginTime < begin || s.beginTime > end) continue;
            int day = localStartOfDay(s.beginTime);
            List<Object> list = byDay.get(day);
            if (list == null) byDay.put(day, list = new ArrayList<>());
            list.add(section(state, s));
            if (!teamIds.contains(t.teamId)) {
                teamIds.add(t.teamId);
                teams.add(team(state, t));
            }
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byDay.entrySet()) {
            days.add(Wire.message("belbevio.EcTeamV1ScheduleResponse$DayTeamSection")
                    .set("day", (long) e.getKey())
                    .set("section", e.getValue())
                    .build());
        }
        return StandInReply.wire(Wire.message("belbevio.EcTeamV1ScheduleResponse")
                .set("err_no", StartRoutes.errNo("Success"))
                .set("err_tips", "")
                .set("sections", days)
                .set("teams", teams)
                .build());
    }

    /** Each requested courseware as its picture pages and a static PDF; NOT_FOUND when one is unknown. */
    static StandInReply coursewareResource(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.GetCoursewareResourceRequest");
        List<?> ids = (List<?>) Wire.get(request, "courseware_id_list");
        String base = base();
        List<Object> coursewares = new ArrayList<>();
        for (Object id : ids) {
            List<String> pictures = coursewarePages(state, String.valueOf(id));
            if (pictures == null) {
                return StandInReply.wire(Wire.message("edu.drariza.page.GetCoursewareResourceResponse")
                        .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "NOT_FOUND"))
                        .set("err_tips", "课件不存在")
                        .build());
            }
            List<Object> pages = new ArrayList<>();
            for (int i = 1; i <= pictures.size(); i++) {
                List<String> imgs = new ArrayList<>();
                imgs.add(pictures.get(i - 1));
                Object urlInfo = Wire.message("edu.drariza.page.UrlInfo").set("img_urls", imgs).build();
                Object file = Wire.message("edu.drariza.page.File").set("file_id", id + "-f" + i).set("url_info", urlInfo).set("file_index", i).build();
                pages.add(Wire.message("edu.drariza.page.Page").set("page_id", id + "-p" + i).set("file", file).build());
            }
            List<String> pdfs = new ArrayList<>();
            pdfs.add(base + "/static/study/" + id + ".pdf");
            coursewares.add(Wire.message("edu.drariza.page.Courseware")
                    .set("courseware_id", id)
                    .set("courseware_name", String.valueOf(id))
                    .set("page_list", pages)
                    .set("static_courseware_urls", pdfs)
                    .build());
        }
        return StandInReply.wire(Wire.message("edu.drariza.page.GetCoursewareResourceResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", 0))
                .set("err_tips", "")
                .set("courseware_list", coursewares)
                .build());
    }

    /** A 1x1 PNG standing for any page or avatar picture. */
    static StandInReply pagePicture(StandInCall call, StandInState state) {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        return StandInReply.bytes("image/png", png);
    }

    /** An audio material's file: a silent WAV (8 kHz, 8-bit, mono) as long as the material lasts. */
    static StandInReply audioFile(StandInCall call, StandInState state) {
        for (StandInState.Section s : state.sections) {
            for (StandInState.Tutorial t : s.tutorials) {
                if (t.mediaType != 4 || !t.tutorialId.equals(call.query("tutorial_id"))) continue;
                int samples = t.duration * 8000;
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                        .put("data".getBytes()).putInt(samples);
                java.util.Arrays.fill(wav.array(), 44, wav.capacity(), (byte) 0x80);
                return StandInReply.bytes("audio/wav", wav.array());
            }
        }
        return StandInReply.status(404, "no audio material " + call.query("tutorial_id"));
    }

    private static long parseLong(String value, long fallback) {
        if (value == null) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
