/*
 * Holds fixed web page addresses, each built by putting a host from EnvUtils in front of a path
 * and query. The privacy and user agreement pages use the agreement host, and the rest use the web
 * host. Each value is a static final computed once when the class initialises, so later changes to
 * the stored server or https preferences do not alter it.
 */
package com.edu.android.common.url;

public class AgreementUrls {

    public static final String PRIVACY_AGREEMENT_URL =
            EnvUtils.getAgreementWebHost() + "/pages/privacy-agreement/?fullPage=true&showTitle=false&platform=mobile";

    public static final String USER_AGREEMENT_URL =
            EnvUtils.getAgreementWebHost() + "/pages/user-agreement/?fullPage=true&showTitle=false&platform=mobile";

    public static final String QUESTIONS_URL = EnvUtils.getWebHost() + "/webview/page/questions/?fullPage=false&showTitle=true";

    public static final String ORDER_LIST_URL =
            EnvUtils.getWebHost() + "/webview/page/order/list?fullPage=false&showTitle=true&showLoading=false";

    public static final String COIN_HOME_URL =
            EnvUtils.getWebHost() + "/webview/page/coin/home?fullPage=false&showTitle=true&showLoading=false";

    public static final String ADDRESS_LIST_URL =
            EnvUtils.getWebHost() + "/webview/page/address/list?fullPage=false&showTitle=true&showLoading=false";

    public static final String PERSONAL_INFO_URL =
            EnvUtils.getWebHost() + "/webview/page/personal_info/?fullPage=false&showTitle=true";

    public static final String PARENT_LIST_URL =
            EnvUtils.getWebHost() + "/webview/page/parent/list/?fullPage=false&showTitle=true";

    /** The teacher introduction page (study part, TeacherDetailRouter). */
    public static final String teacherDetailUrl =
            EnvUtils.getWebHost() + "/webview/page/teacher/detail/?fullPage=false&showTitle=true";

    /**
     * Unlike the other addresses, this one has no query string, so it carries no fullPage or
     * showTitle flags.
     */
    public static final String FAQ_URL =
            EnvUtils.getWebHost() + "/static/faq/v2";
}
