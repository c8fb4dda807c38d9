/*
 * Fills the router's table at run time: each Router.addRoute call pairs a route key with the fully
 * qualified class name of the activity that answers it, given as a plain string. Because the names
 * are strings, nothing checks them at compile time. Moving or renaming one of these activities
 * means changing its string here too. Screens from several packages share this one table.
 */
package com.edu.android.daliketang.app

import com.bytedance.router.Router

/**
 * The app's route table: every "//host/path" the code opens, with the screen that answers it.
 * SmartRouterHelper.initRouter registers it once the router is initialised. Screens are named by
 * class, as the router's generated tables name them.
 */
object AppRoutes {
    /**
     * Lets Java callers write AppRoutes.register() without going through the object's INSTANCE.
     */
    @JvmStatic
    fun register() {
        Router.addRoute("//launch", "com.edu.android.daliketang.activity.MainActivity")
        // account: login, password recover/change, phone change
        Router.addRoute("//account/msg_or_password_login", "com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity")
        Router.addRoute("//account/msg_login_input_captcha", "com.edu.android.daliketang.account.activity.MsgLoginInputCaptchaActivity")
        Router.addRoute("//account/password_recover_input_number", "com.edu.android.daliketang.account.activity.PasswordRecoverInputNumberActivity")
        Router.addRoute("//account/password_recover_input_captcha", "com.edu.android.daliketang.account.activity.PasswordRecoverInputCaptchaActivity")
        Router.addRoute("//account/password_recover_input_new_password", "com.edu.android.daliketang.account.activity.PasswordRecoverInputNewPasswordActivity")
        Router.addRoute("//account/password_change_input_captcha", "com.edu.android.daliketang.account.activity.PasswordChangeInputCaptchaActivity")
        Router.addRoute("//account/password_change_input_new_password", "com.edu.android.daliketang.account.activity.PasswordChangeInputNewPasswordActivity")
        // The phone-change screens are reached through //mine keys although their classes are in
        // the account package.
        Router.addRoute("//mine/motifyPhoneInput", "com.edu.android.daliketang.account.activity.MotifyPhoneInputActivity")
        Router.addRoute("//mine/motifyPhoneEditCode", "com.edu.android.daliketang.account.activity.MotifyPhoneEditCodeActivity")
        // homework: homework list, doing a paper, its result, teacher's class analysis
        Router.addRoute("//homework/main", "com.example.homework.activity.ExamMainActivity")
        Router.addRoute("//homework/paper", "com.example.homework.activity.HomeworkPaperActivity")
        Router.addRoute("//homework/result", "com.example.homework.activity.HomeworkResultActivity")
        Router.addRoute("//homework/teacher", "com.example.homework.teacher.HomeworkAnalysisTeamActivity")
        // mine and more: profile, grade, settings, security, feedback, about, hot-fix list, network diagnosis, image preview, debug panel
        Router.addRoute("//mine/profileEdit", "com.edu.android.daliketang.mine.activity.ProfileEditActivity")
        Router.addRoute("//mine/profileEditName", "com.edu.android.daliketang.mine.activity.ProfileEditNameActivity")
        Router.addRoute("//mine/profileEditHead", "com.edu.android.daliketang.mine.activity.ProfileEditHeadActivity")
        // This key and //study/calendar/ end with a slash, unlike their neighbours, and are
        // registered with that slash.
        Router.addRoute("//mine/grade/", "com.edu.android.daliketang.mine.activity.GradeActivity")
        // Settings is answered by a class in com.ec.android.student, not the daliketang.mine
        // package of the routes around it.
        Router.addRoute("//mine/setting", "com.ec.android.student.mine.setting.SettingActivity")
        Router.addRoute("//mine/setting_security", "com.edu.android.daliketang.mine.activity.SecurityActivity")
        Router.addRoute("//mine/feedback", "com.edu.android.daliketang.mine.activity.FeedBackActivity")
        Router.addRoute("//mine/about", "com.edu.android.daliketang.mine.activity.AboutActivity")
        Router.addRoute("//mine/saveu", "com.edu.android.daliketang.mine.activity.SaveUListActivity")
        Router.addRoute("//mine/net_diagnosis", "com.edu.android.daliketang.mine.activity.NetDiagnosisActivity")
        Router.addRoute("//media/imagepreview", "com.edu.android.daliketang.media.activity.ImagePreviewActivity")
        Router.addRoute("//project/project", "com.edu.android.daliketang.project.activity.ProjectActivity")
        // study: course and lesson detail, materials, pending materials and exercises, calendar, video, audio, PDF, browser
        Router.addRoute("//study/courseList", "com.ec.android.sutdent.activity.CourseDetailActivity")
        Router.addRoute("//study/courseItemDetail", "com.ec.android.sutdent.activity.LessonDetailActivity")
        Router.addRoute("//study/preview", "com.ec.android.sutdent.activity.LessonMaterialsActivity")
        Router.addRoute("//study/unSeenMaterials", "com.ec.android.sutdent.activity.PrepareTeamActivity")
        Router.addRoute("//study/exercise", "com.ec.android.sutdent.activity.QuizTeamActivity")
        Router.addRoute("//study/calendar/", "com.ec.android.sutdent.activity.StudyCalendarActivity")
        Router.addRoute("//study/materialVideo", "com.ec.android.sutdent.activity.MaterialVideoActivity")
        Router.addRoute("//study/materialAudio", "com.ec.android.sutdent.activity.MaterialAudioActivity")
        Router.addRoute("//study/pdf_image", "com.ec.android.sutdent.activity.PdfImagePreviewActivity")
        // //webview has no module segment and is answered by the browser activity in
        // com.ec.android.student.browser.
        Router.addRoute("//webview", "com.ec.android.student.browser.activity.BrowserActivity")
        // classroom screen: live class and playback
        Router.addRoute("//class/room", "com.edu.android.daliketang.teach.StudentLiveActivity")
        Router.addRoute("//class/playback", "com.edu.android.daliketang.teach.StudentPlaybackActivity")
    }
}
