/*
 * Stand-in for ByteDance's account SDK entry `b.d` (obfuscated name, not served): a sign-in
 * service kept in memory. It sends no SMS: a 4-digit code it issues for a phone number is kept
 * for that number (read it with getIssuedCode) and only that code is accepted, once. Passwords
 * are kept per number, so recovering, changing and moving to another number change real state.
 * The signed-in user is readable with isLogin, getUserId, getSessionKey and getMobile.
 */
package com.bytedance.sdk.account.b;

import android.content.Context;

import com.bytedance.sdk.account.api.e;
import com.bytedance.sdk.account.model.UserInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class d {
    public static final int ERR_PHONE = 1001;
    public static final int ERR_CODE = 1202;
    public static final int ERR_PASSWORD = 1009;
    public static final int ERR_TICKET = 1205;
    public static final int ERR_NOT_LOGGED_IN = 1006;
    public static final int ERR_PHONE_TAKEN = 1057;

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Long> userIds = new HashMap<>();
    private static final Map<String, String> tickets = new HashMap<>();
    private static long nextUserId = 70000001L;
    private static String loginPhone;
    private static String sessionKey;

    private static final e client = new e();
    private static final PassportApi passport = new PassportApi();

    /** The account client. */
    public static e b(Context context) {
        return client;
    }

    /** The passport client for raw passport paths. */
    public static PassportApi a() {
        return passport;
    }

    // ---- state readers ----

    public static synchronized boolean isLogin() {
        return loginPhone != null;
    }

    /** Id of the signed-in user, 0 when signed out. */
    public static synchronized long getUserId() {
        return loginPhone == null ? 0L : userIds.get(loginPhone);
    }

    public static synchronized String getSessionKey() {
        return sessionKey;
    }

    /** Phone of the signed-in user, or null. */
    public static synchronized String getMobile() {
        return loginPhone;
    }

    /** The code last issued for the phone and not yet used, or null (what the SMS would carry). */
    public static synchronized String getIssuedCode(String phone) {
        return codes.get(phone);
    }

    // ---- operations used by the clients ----

    public static boolean validPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** Issues a new code for the phone, replacing an earlier one. */
    public static synchronized String issueCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return code;
    }

    /** Whether code is the one issued for phone; a matching code is used up. */
    public static synchronized boolean takeCode(String phone, String code) {
        String issued = phone == null ? null : codes.get(phone);
        if (issued == null || !issued.equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    /** Signs in the phone's user, creating the user on first sign-in. */
    public static synchronized UserInfo login(String phone) {
        Long id = userIds.get(phone);
        if (id == null) {
            id = nextUserId++;
            userIds.put(phone, id);
        }
        loginPhone = phone;
        sessionKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return new UserInfo(id, phone, sessionKey);
    }

    /** Signs in with a password; null when the number has no such password. */
    public static synchronized UserInfo loginWithPassword(String phone, String password) {
        String kept = passwords.get(phone);
        if (kept == null || !kept.equals(password)) return null;
        return login(phone);
    }

    public static synchronized void logout() {
        loginPhone = null;
        sessionKey = null;
    }

    /** A ticket that lets the holder set the phone's password. */
    public static synchronized String issueTicket(String phone) {
        String ticket = Long.toHexString(random.nextLong());
        tickets.put(ticket, phone);
        return ticket;
    }

    /** Sets the password of the ticket's phone and uses the ticket up; the phone, or null for a bad ticket. */
    public static synchronized String setPassword(String ticket, String password) {
        String phone = ticket == null ? null : tickets.remove(ticket);
        if (phone == null) return null;
        passwords.put(phone, password);
        return phone;
    }

    /** Moves the signed-in user to newPhone; false when signed out or newPhone has another user. */
    public static synchronized boolean changePhone(String newPhone) {
        if (loginPhone == null || userIds.containsKey(newPhone)) return false;
        userIds.put(newPhone, userIds.remove(loginPhone));
        String pwd = passwords.remove(loginPhone);
        if (pwd != null) passwords.put(newPhone, pwd);
        loginPhone = newPhone;
        return true;
    }

    /** The signed-in user. */
    public static synchronized UserInfo current() {
        return loginPhone == null ? null : new UserInfo(userIds.get(loginPhone), loginPhone, sessionKey);
    }
}
