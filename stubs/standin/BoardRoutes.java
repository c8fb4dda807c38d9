/*
 * Stand-in server (replaces the app's servers, which can't be had): the classroom board, courseware
 * and class video paths. The board keeps, per room and board, the packets each operator submitted
 * (get_board_packet returns a board's history, older packets behind a CDN link; get_packet returns
 * the packets asked for) and queues them on the room's channel as "board" messages; passed packets
 * (eraser traces) are queued as "trace" messages and never stored. Courseware pages are
 * placeholder images served here; lego (interactive) pages point at a blank HTML page; a room
 * that nothing has set up gets a seeded courseware and page (seedRoom). Interactive events and
 * statuses are kept per page. The class video is the room's media list and player data, and each
 * video's play info (how long it lasts) is answered from the durations its media or playback set,
 * or a lesson's video material's own.
 * Tests seed and read this state through BoardRoutes.of(state).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class BoardRoutes implements StandInServer.Routes {

    /** Packets of one board beyond this many per operator go behind the CDN link. */
    static final int INLINE_PACKETS = 10;

    /** A 1x1 white PNG: every courseware page image. */
    private static final byte[] PAGE_PNG = {
            (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x08, 0x02, 0x00, 0x00, 0x00, (byte) 0x90, 0x77, 0x53,
            (byte) 0xDE, 0x00, 0x00, 0x00, 0x0C, 0x49, 0x44, 0x41, 0x54, 0x08, (byte) 0xD7, 0x63, (byte) 0xF8, (byte) 0xFF, (byte) 0xFF, 0x3F,
            0x00, 0x05, (byte) 0xFE, 0x02, (byte) 0xFE, (byte) 0xDC, (byte) 0xCC, 0x59, (byte) 0xE7, 0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4E,
            0x44, (byte) 0xAE, 0x42, 0x60, (byte) 0x82
    };

    private static final Map<StandInState, Board> BOARDS = new WeakHashMap<>();

    /** The board, courseware and video state that goes with a server state. */
    public static synchronized Board of(StandInState state) {
        Board board = BOARDS.get(state);
        if (board == null) {
            board = new Board();
            BOARDS.put(state, board);
        }
        return board;
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/courseware/board/v1/get_board_packet/", BoardRoutes::getBoardPacket);
        server.route("POST", "/classroom/courseware/board/v1/get_packet/", BoardRoutes::getPacket);
        server.route("POST", "/classroom/courseware/board/v1/submit_packet/", BoardRoutes::submitPacket);
        server.route("POST", "/classroom/courseware/board/v1/pass_packet/", BoardRoutes::passPacket);
        server.route("GET", "/standin/board/cdn", BoardRoutes::cdnPackets);
        server.route("POST", "/classroom/base/auth/v1/update_auth_extra/", BoardRoutes::updateAuthExtra);
        server.route("POST", "/classroom/courseware/page/v1/get_room_courseware/", BoardRoutes::getRoomCourseware);
        server.route("POST", "/classroom/courseware/page/v1/m_get_page/", BoardRoutes::mGetPage);
        server.route("POST", "/classroom/courseware/page/v1/get_courseware_resource/", BoardRoutes::getCoursewareResource);
        server.route("POST", "/classroom/courseware/page/v1/submit_interactive_event/", BoardRoutes::submitInteractiveEvent);
        server.route("POST", "/classroom/courseware/page/v1/update_interactive_status/", BoardRoutes::updateInteractiveStatus);
        server.route("POST", "/classroom/courseware/page/v1/get_interactive_status/", BoardRoutes::getInteractiveStatus);
        server.route("GET", "/standin/courseware/page.png", (call, state) -> StandInReply.bytes("image/png", PAGE_PNG));
        server.route("GET", "/standin/lego/blank.html", (call, state) -> StandInReply.bytes("text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.route("POST", "/classroom/courseware/player/v1/room_player_data", BoardRoutes::roomPlayerData);
        server.route("GET", "/classroom/media/v1/play_info/", BoardRoutes::playInfo);
    }

    // ---- state ----------------------------------------------------------------------------------

    /** What the classroom board, courseware and video paths hold. */
    public static final class Board {
        /** room -> board -> operator -> packet id -> Packet (edu.drariza.board.Packet). */
        private final Map<String, Map<String, Map<String, TreeMap<Integer, Object>>>> packets = new LinkedHashMap<>();
        /** Packets passed on (eraser traces), oldest first. */
        public final List<Object> passed = new ArrayList<>();
        /** room -> user -> pen color set through update_auth_extra. */
        public final Map<String, Map<String, String>> penColors = new LinkedHashMap<>();
        /** Users whose submitted packets are refused unless forced (no board grant). */
        public final Map<String, List<String>> notGranted = new LinkedHashMap<>();
        /** room -> coursewares (edu.drariza.page.Courseware), in order. */
        public final Map<String, List<Object>> coursewares = new LinkedHashMap<>();
        public final Map<String, String> defaultCourseware = new LinkedHashMap<>();
        /** Interactive events submitted, oldest first. */
        public final List<Object> interactiveEvents = new ArrayList<>();
        /** courseware/page -> latest interactive status (edu.drariza.page.InteractiveStatusInfo). */
        public final Map<String, Object> interactiveStatus = new LinkedHashMap<>();
        /** room -> media list (edu.drariza.classvideo.Media). */
        public final Map<String, List<Object>> media = new LinkedHashMap<>();
        /** room -> player data (edu.drariza.classvideo.PlayerData). */
        public final Map<String, Object> playerData = new LinkedHashMap<>();
        /** video id -> how long the video lasts (ms), as its play info says. */
        public final Map<String, Integer> videoDurations = new LinkedHashMap<>();

        public synchronized void setVideoDuration(String videoId, int durationMs) {
            videoDurations.put(videoId, durationMs);
        }

        /** The packets of one operator on a board, by id. */
        public synchronized TreeMap<Integer, Object> packets(String roomId, String boardId, String operator) {
            return packets.computeIfAbsent(roomId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(boardId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(operator, k -> new TreeMap<>());
        }

        /** operator -> packets of the board. */
        public synchronized Map<String, TreeMap<Integer, Object>> board(String roomId, String boardId) {
            Map<String, Map<String, TreeMap<Integer, Object>>> room = packets.get(roomId);
            Map<String, TreeMap<Integer, Object>> board = room == null ? null : room.get(boardId);
            return board == null ? Collections.<String, TreeMap<Integer, Object>>emptyMap() : board;
        }

        /** Stores a packet (edu.drariza.board.Packet) as its operator's, replacing one with its id. */
        public synchronized void addPacket(String roomId, Object packet) {
            String boardId = (String) Wire.get(packet, "board_id");
            String operator = (String) Wire.get(packet, "operator_id");
            Integer id = (Integer) Wire.get(packet, "packet_id");
            packets(roomId, boardId, operator).put(id == null ? 0 : id, packet);
        }

        /**
         * Adds a courseware of static pages (page ids "<coursewareId>_p1".."_pN", page images served
         * here) and, when interactivePages is above 0, that many interactive pages after them.
         */
        public synchronized Object addCourseware(String roomId, String coursewareId, int staticPages,
                int interactivePages, String serverUrl) {
            List<Object> pages = new ArrayList<>();
            for (int i = 1; i <= staticPages + interactivePages; i++) {
                boolean interactive = i > staticPages;
                String pageId = coursewareId + "_p" + i;
                String image = serverUrl + "/standin/courseware/page.png?cw=" + coursewareId + "&page=" + pageId;
                Object urls = Wire.message("edu.drariza.page.UrlInfo")
                        .set("img_urls", interactive ? new ArrayList<>() : listOf(image, image + "&hd=1"))
                        .set("pdf_urls", new ArrayList<>())
                        .build();
                Object file = Wire.message("edu.drariza.page.File")
                        .set("file_id", pageId + "_file")
                        .set("file_type", Wire.enumOf("edu.drariza.page.FileType",
                                interactive ? "FileTypeInteractive" : "FileTypeStatic"))
                        .set("file_source", Wire.enumOf("edu.drariza.page.FileSource", "SourceUnknown"))
                        .set("file_content", Wire.enumOf("edu.drariza.page.FileContent", "ContentOrigin"))
                        .set("url_info", urls)
                        .set("file_index", i)
                        .set("interactive_index", interactive ? i - staticPages - 1 : 0)
                        .build();
                pages.add(Wire.message("edu.drariza.page.Page").set("page_id", pageId).set("file", file).build());
            }
            Wire.Builder courseware = Wire.message("edu.drariza.page.Courseware")
                    .set("courseware_id", coursewareId)
                    .set("courseware_name", coursewareId)
                    .set("page_list", pages);
            if (interactivePages > 0) {
                String blank = serverUrl + "/standin/lego/blank.html";
                courseware.set("interactive_info", Wire.message("edu.drariza.page.InteractiveInfo")
                        .set("interactive_data_urls", listOf(blank))
                        .set("interactive_template_urls", listOf(blank))
                        .build());
            }
            Object built = courseware.build();
            coursewares.computeIfAbsent(roomId, k -> new ArrayList<>()).add(built);
            defaultCourseware.putIfAbsent(roomId, coursewareId);
            return built;
        }

        /** A page of a courseware by id, or null. */
        public synchronized Object page(String roomId, String coursewareId, String pageId) {
            for (Object courseware : coursewares.getOrDefault(roomId, Collections.emptyList())) {
                if (!coursewareId.equals(Wire.get(courseware, "courseware_id"))) {
                    continue;
                }
                for (Object page : (List<?>) Wire.get(courseware, "page_list")) {
                    if (pageId.equals(Wire.get(page, "page_id"))) {
                        return page;
                    }
                }
            }
            return null;
        }

        /** Adds a class video to the room's media; identifier is what the player plays (vid or URL). */
        public synchronized Object addMedia(String roomId, String mediaId, String identifier, int durationMs) {
            Object media = Wire.message("edu.drariza.classvideo.Media")
                    .set("media_id", mediaId)
                    .set("identifier", identifier)
                    .set("media_type", Wire.enumOf("edu.drariza.classvideo.MediaType", "MediaType_Video"))
                    .set("media_name", mediaId)
                    .set("media_duration", durationMs)
                    .set("cover_urls", new ArrayList<>())
                    .build();
            this.media.computeIfAbsent(roomId, k -> new ArrayList<>()).add(media);
            videoDurations.put(identifier, durationMs);
            return media;
        }
    }

    /**
     * A room that nothing has set up (no courseware, no page in its state machine) gets a
     * courseware of two pages, and its first page, with a board, is the room's page: as a room
     * gets seeded students (MediaRoutes.room), so that entering any room shows a page and its board.
     */
    public static void seedRoom(StandInState state, String roomId) {
        Board board = of(state);
        synchronized (state) {
            synchronized (board) {
                if (board.coursewares.containsKey(roomId) || state.fsmField(roomId, "page").data.length > 0) {
                    return;
                }
                String coursewareId = "cw-" + roomId;
                board.addCourseware(roomId, coursewareId, 2, 0, StandInServer.get().url());
                String pageId = coursewareId + "_p1";
                Object file = Wire.message("edu.drariza.page.PageData$FileData")
                        .set("file_id", pageId + "_file")
                        .set("file_type", Wire.enumOf("edu.drariza.page.FileType", "FileTypeStatic"))
                        .set("file_source", Wire.enumOf("edu.drariza.page.FileSource", "SourceUnknown"))
                        .set("file_content", Wire.enumOf("edu.drariza.page.FileContent", "ContentOrigin"))
                        .set("copy_file_id", "")
                        .set("file_index", 1)
                        .set("interactive_index", 0)
                        .set("interactive_status_seq_id", 0L)
                        .build();
                Object boardData = Wire.message("edu.drariza.page.BoardData")
                        .set("board_id", pageId + "_board")
                        .set("copy_board_id", "")
                        .set("packet_range", new LinkedHashMap<String, Integer>())
                        .set("copy_range", new LinkedHashMap<String, Integer>())
                        .build();
                Object page = Wire.message("edu.drariza.page.PageData")
                        .set("room_id", roomId)
                        .set("courseware_id", coursewareId)
                        .set("page_id", pageId)
                        .set("page_type", Wire.enumOf("edu.drariza.page.PageType", "PageTypeDefault"))
                        .set("file_data", file)
                        .set("board_data", boardData)
                        .set("version", 1)
                        .build();
                state.updateFsm(roomId, "page", "Unknown", Wire.encode(page));
            }
        }
    }

    /**
     * The teacher's client draws on the board: the packet (edu.drariza.board.Packet) is stored on
     * the room's board and queued on the room's channel as a "board" message, as submit_packet does.
     */
    public static void teacherSends(StandInState state, String roomId, Object packet) {
        of(state).addPacket(roomId, packet);
        state.queueChannelMessage(roomId, "board", Wire.encode(packetList(listOf(packet))));
    }

    /**
     * A message of the room's recording sent at the given time (ms): queued on the room's channel
     * (a playback hands out the room's channel messages) with that send time.
     */
    public static StandInState.ChannelMessage recordAt(StandInState state, String roomId, String msgType,
            byte[] payload, long sendTimestamp) {
        synchronized (state) {
            StandInState.ChannelMessage queued = state.queueChannelMessage(roomId, msgType, payload);
            StandInState.ChannelMessage recorded = new StandInState.ChannelMessage(queued.seqId, roomId, msgType,
                    payload, sendTimestamp);
            state.channelMessages.set(state.channelMessages.lastIndexOf(queued), recorded);
            return recorded;
        }
    }

    private static List<Object> listOf(Object... values) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, values);
        return list;
    }

    private static Object errNo(String name) {
        return Wire.enumOf("edu.drariza.common.ErrNo", name);
    }

    private static Object ok(String responseClass) {
        return Wire.message(responseClass).set("err_no", errNo("SUCCESS")).set("err_tips", "").build();
    }

    private static Object packetList(List<Object> packets) {
        return Wire.message("edu.drariza.board.PacketList").set("packet_list", packets).build();
    }

    // ---- board ----------------------------------------------------------------------------------

    /** A board's history: per operator the latest packets inline, the older ones behind a CDN link. */
    static StandInReply getBoardPacket(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.board.GetBoardPacketRequest");
        String roomId = (String) Wire.get(request, "room_id");
        String boardId = (String) Wire.get(request, "board_id");
        Map<String, Object> infos = new LinkedHashMap<>();
        for (Map.Entry<String, TreeMap<Integer, Object>> entry : of(state).board(roomId, boardId).entrySet()) {
            List<Object> all = new ArrayList<>(entry.getValue().values());
            int split = Math.max(0, all.size() - INLINE_PACKETS);
            List<Object> cdn = new ArrayList<>();
            if (split > 0) {
                String url = StandInServer.get().url() + "/standin/board/cdn?room=" + roomId + "&board=" + boardId
                        + "&op=" + entry.getKey() + "&to=" + Wire.get(all.get(split - 1), "packet_id");
                cdn.add(url);
            }
            infos.put(entry.getKey(), Wire.message("edu.drariza.board.OperatorPacketInfo")
                    .set("cdn_packet_url", cdn)
                    .set("packet_list", all.subList(split, all.size()))
                    .build());
        }
        return StandInReply.wire(Wire.message("edu.drariza.board.GetBoardPacketResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("operator_packet_info_map", infos).build());
    }

    /** An operator's packets up to packet id "to", as a PacketList (what a CDN file holds). */
    static StandInReply cdnPackets(StandInCall call, StandInState state) {
        int to = Integer.parseInt(call.query("to"));
        TreeMap<Integer, Object> packets = of(state).packets(call.query("room"), call.query("board"), call.query("op"));
        return StandInReply.wire(packetList(new ArrayList<>(packets.headMap(to, true).values())));
    }

    /** The packets asked for, per operator; ids the board does not hold are left out. */
    static StandInReply getPacket(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.board.GetPacketRequest");
        String roomId = (String) Wire.get(request, "room_id");
        String boardId = (String) Wire.get(request, "board_id");
        Map<?, ?> asked = (Map<?, ?>) Wire.get(request, "operator_packet_id_map");
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : asked.entrySet()) {
            String operator = (String) entry.getKey();
            TreeMap<Integer, Object> packets = of(state).packets(roomId, boardId, operator);
            List<Object> list = new ArrayList<>();
            for (Object id : (List<?>) Wire.get(entry.getValue(), "packet_id_list")) {
                Object packet = packets.get(id);
                if (packet != null) {
                    list.add(packet);
                }
            }
            found.put(operator, packetList(list));
        }
        return StandInReply.wire(Wire.message("edu.drariza.board.GetPacketResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("operator_packet_map", found).build());
    }

    /**
     * Stores the operator's packets on the board. An operator without the board grant is refused
     * (USER_NOT_GRANTED_AUTH) unless the packets are forced through.
     */
    static StandInReply submitPacket(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.board.SubmitPacketRequest");
        String roomId = (String) Wire.get(request, "room_id");
        String operator = (String) Wire.get(request, "operator_id");
        Boolean force = (Boolean) Wire.get(request, "force_submit");
        Board board = of(state);
        synchronized (board) {
            if (board.notGranted.getOrDefault(roomId, Collections.emptyList()).contains(operator)
                    && !Boolean.TRUE.equals(force)) {
                return StandInReply.wire(Wire.message("edu.drariza.board.SubmitPacketResponse")
                        .set("err_no", errNo("USER_NOT_GRANTED_AUTH")).set("err_tips", "no board auth").build());
            }
            for (Object packet : (List<?>) Wire.get(request, "packet_list")) {
                board.addPacket(roomId, packet);
            }
        }
        // The room's members (the sender too) receive the packets on the channel.
        state.queueChannelMessage(roomId, "board",
                Wire.encode(packetList(new ArrayList<>((List<?>) Wire.get(request, "packet_list")))));
        return StandInReply.wire(ok("edu.drariza.board.SubmitPacketResponse"));
    }

    /** Passed packets (eraser traces) are shown by others and never stored on the board. */
    static StandInReply passPacket(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.board.PassPacketRequest");
        Board board = of(state);
        synchronized (board) {
            board.passed.addAll((List<?>) Wire.get(request, "packet_list"));
        }
        state.queueChannelMessage((String) Wire.get(request, "room_id"), "trace",
                Wire.encode(packetList(new ArrayList<>((List<?>) Wire.get(request, "packet_list")))));
        return StandInReply.wire(ok("edu.drariza.board.PassPacketResponse"));
    }

    /** Keeps the pen color the signed-in student chose in the room. */
    static StandInReply updateAuthExtra(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.authorize.UpdateAuthExtraRequest");
        String roomId = (String) Wire.get(request, "room_id");
        Object extra = Wire.get(request, "new_extra");
        String color = extra == null ? "" : (String) Wire.get(extra, "color");
        Board board = of(state);
        synchronized (board) {
            board.penColors.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(state.student.userId, color);
        }
        return StandInReply.wire(ok("edu.drariza.authorize.UpdateAuthExtraResponse"));
    }

    // ---- courseware -----------------------------------------------------------------------------

    /** The room's coursewares; a room without any answers ROOM_HAS_NO_COURSEWARE. */
    static StandInReply getRoomCourseware(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.GetRoomCoursewareRequest");
        String roomId = (String) Wire.get(request, "room_id");
        Board board = of(state);
        synchronized (board) {
            List<Object> list = board.coursewares.getOrDefault(roomId, Collections.emptyList());
            return StandInReply.wire(Wire.message("edu.drariza.page.GetRoomCoursewareResponse")
                    .set("err_no", errNo(list.isEmpty() ? "ROOM_HAS_NO_COURSEWARE" : "SUCCESS"))
                    .set("err_tips", "")
                    .set("courseware_list", list)
                    .set("default_courseware_id", board.defaultCourseware.getOrDefault(roomId, ""))
                    .build());
        }
    }

    /** The pages asked for, by page id (all pages of the courseware when none is named). */
    static StandInReply mGetPage(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.MGetPageRequest");
        String roomId = (String) Wire.get(request, "room_id");
        String coursewareId = (String) Wire.get(request, "courseware_id");
        List<?> ids = (List<?>) Wire.get(request, "page_id_list");
        Board board = of(state);
        Map<String, Object> pages = new LinkedHashMap<>();
        synchronized (board) {
            for (Object courseware : board.coursewares.getOrDefault(roomId, Collections.emptyList())) {
                if (!coursewareId.equals(Wire.get(courseware, "courseware_id"))) {
                    continue;
                }
                for (Object page : (List<?>) Wire.get(courseware, "page_list")) {
                    String pageId = (String) Wire.get(page, "page_id");
                    if (ids.isEmpty() || ids.contains(pageId)) {
                        pages.put(pageId, page);
                    }
                }
            }
        }
        return StandInReply.wire(Wire.message("edu.drariza.page.MGetPageResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "").set("page_map", pages).build());
    }

    /** The coursewares asked for, from every room. */
    static StandInReply getCoursewareResource(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.GetCoursewareResourceRequest");
        List<?> ids = (List<?>) Wire.get(request, "courseware_id_list");
        Board board = of(state);
        List<Object> found = new ArrayList<>();
        synchronized (board) {
            for (List<Object> list : board.coursewares.values()) {
                for (Object courseware : list) {
                    if (ids.contains(Wire.get(courseware, "courseware_id"))) {
                        found.add(courseware);
                    }
                }
            }
        }
        if (found.isEmpty()) {
            // none of a room's: a study lesson's courseware (StudyRoutes), opened outside the classroom
            return StudyRoutes.coursewareResource(call, state);
        }
        return StandInReply.wire(Wire.message("edu.drariza.page.GetCoursewareResourceResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "").set("courseware_list", found).build());
    }

    static StandInReply submitInteractiveEvent(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.SubmitInteractiveEventRequest");
        Board board = of(state);
        synchronized (board) {
            board.interactiveEvents.add(Wire.get(request, "event"));
        }
        return StandInReply.wire(ok("edu.drariza.page.SubmitInteractiveEventResponse"));
    }

    /** Keeps a page's latest status; one with a seq id not above the kept one is ignored. */
    static StandInReply updateInteractiveStatus(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.UpdateInteractiveStatusRequest");
        Object status = Wire.get(request, "status");
        String key = Wire.get(request, "courseware_id") + "/" + Wire.get(request, "page_id");
        Board board = of(state);
        synchronized (board) {
            Object kept = board.interactiveStatus.get(key);
            long seq = seqOf(status);
            if (kept == null || seq > seqOf(kept)) {
                board.interactiveStatus.put(key, status);
            }
        }
        return StandInReply.wire(ok("edu.drariza.page.UpdateInteractiveStatusResponse"));
    }

    /** A page's latest status and its seq id (0 and no status when it has none). */
    static StandInReply getInteractiveStatus(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.page.GetInteractiveStatusRequest");
        String key = Wire.get(request, "courseware_id") + "/" + Wire.get(request, "page_id");
        Board board = of(state);
        Object status;
        synchronized (board) {
            status = board.interactiveStatus.get(key);
        }
        return StandInReply.wire(Wire.message("edu.drariza.page.GetInteractiveStatusResponse")
                .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                .set("seq_id", status == null ? 0L : seqOf(status))
                .set("status", status)
                .build());
    }

    private static long seqOf(Object status) {
        Object seq = Wire.get(status, "seq_id");
        return seq == null ? 0L : (Long) seq;
    }

    // ---- class video ----------------------------------------------------------------------------

    /**
     * The play info the video engine asks for a video id (UrlDataSource): how long the video lasts,
     * as the room's media or playback set it or else as the lesson's video material of that id
     * (StudyRoutes) holds it; any other id is not found.
     */
    static StandInReply playInfo(StandInCall call, StandInState state) {
        String videoId = call.query("video_id");
        Integer duration;
        Board board = of(state);
        synchronized (board) {
            duration = board.videoDurations.get(videoId);
        }
        if (duration == null) {
            duration = StudyRoutes.videoDuration(state, videoId);
        }
        com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
        if (duration == null) {
            reply.addProperty("code", 404);
            reply.addProperty("message", "video not found: " + videoId);
            return StandInReply.json(reply);
        }
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("video_id", videoId);
        data.addProperty("video_duration", duration / 1000.0);
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    /** The room's media and, when set, its current player data. */
    static StandInReply roomPlayerData(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.classvideo.GetRoomPlayerDataRequest");
        String roomId = (String) Wire.get(request, "room_id");
        Board board = of(state);
        synchronized (board) {
            return StandInReply.wire(Wire.message("edu.drariza.classvideo.GetRoomPlayerDataResponse")
                    .set("err_no", errNo("SUCCESS")).set("err_tips", "")
                    .set("media_list", board.media.getOrDefault(roomId, Collections.emptyList()))
                    .set("player_data", board.playerData.get(roomId))
                    .build());
        }
    }
}
