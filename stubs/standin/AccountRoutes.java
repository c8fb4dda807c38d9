/*
 * Stand-in server (replaces the app's servers, which can't be had): the student paths the account
 * part calls after sign-in. The app's requests carry no identity of their own (the passport
 * session travels in the real network stack's cookies), so the server reads the passport session
 * from the account SDK stand-in (com.bytedance.sdk.account.b.d), the sign-in service both share.
 */
package standin;

import com.bytedance.sdk.account.b.d;

import belbevio.EcStudentV1RegisterResponse;
import belbevio.EcStudentV1UpdateRequest;
import belbevio.EcStudentV1UpdateResponse;
import belbevio.ErrNo;
import belbevio.Gender;
import belbevio.StudentInfo;

public final class AccountRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/ec/dl_student/v1/register/", AccountRoutes::register);
        server.route("POST", "/ec/dl_student/v1/update/", AccountRoutes::update);
    }

    /**
     * Registers the passport's signed-in user as the student and signs the student in: a user seen
     * for the first time gets a fresh profile named after the last four digits of the phone; the
     * same user keeps the profile the server holds. UserNotLogin when no passport session exists.
     */
    static StandInReply register(StandInCall call, StandInState state) {
        String userId = d.isLogin() ? String.valueOf(d.getUserId()) : null;
        if (userId == null) {
            state.signOut();
            return StandInReply.wire(new EcStudentV1RegisterResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        StandInState.Student student = state.student;
        String phone = d.getMobile();
        if (!userId.equals(student.userId) || !student.registered) {
            student.userName = "学生" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : phone);
            student.avatarUrl = "";
            student.gender = 0;
        }
        student.phone = phone;
        student.registered = true;
        state.signIn(userId, null);
        return StandInReply.wire(new EcStudentV1RegisterResponse.Builder()
                .err_no(ErrNo.Success).err_tips("").build());
    }

    /** Changes the fields the request sets (name, avatar, grade, gender); UserNotLogin when signed out. */
    static StandInReply update(StandInCall call, StandInState state) throws Exception {
        if (!state.signedIn() || !d.isLogin()) {
            return StandInReply.wire(new EcStudentV1UpdateResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        EcStudentV1UpdateRequest request = call.wire(EcStudentV1UpdateRequest.ADAPTER);
        StandInState.Student s = state.student;
        if (request.user_name != null && !request.user_name.trim().isEmpty()) s.userName = request.user_name.trim();
        // The uploaded picture's uri is kept as the address this server serves the picture at.
        if (request.avatar_uri != null && !request.avatar_uri.isEmpty()) s.avatarUrl = call.url().newBuilder()
                .encodedPath("/imagex/v1/image/").query(null).addQueryParameter("uri", request.avatar_uri).build().toString();
        if (request.grade != null && request.grade > 0) s.grade = request.grade;
        if (request.gender != null && request.gender != Gender.GenderUnknown) s.gender = request.gender.getValue();
        StudentInfo user = new StudentInfo.Builder()
                .user_id(s.userId)
                .user_name(s.userName)
                .avatar_url(s.avatarUrl)
                .grade(s.grade)
                .gender(Gender.fromValue(s.gender))
                .build();
        return StandInReply.wire(new EcStudentV1UpdateResponse.Builder()
                .err_no(ErrNo.Success).err_tips("").user(user).build());
    }
}
