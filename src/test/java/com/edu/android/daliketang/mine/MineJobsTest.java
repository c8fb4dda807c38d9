package com.edu.android.daliketang.mine;

import static com.edu.android.daliketang.mine.MineFlows.account;
import static com.edu.android.daliketang.mine.MineFlows.comeBack;
import static com.edu.android.daliketang.mine.MineFlows.mine;
import static com.edu.android.daliketang.mine.MineFlows.open;
import static com.edu.android.daliketang.mine.MineFlows.server;
import static com.edu.android.daliketang.mine.MineFlows.signIn;
import static com.edu.android.daliketang.mine.MineFlows.startApp;
import static com.edu.android.daliketang.mine.MineFlows.state;
import static com.edu.android.daliketang.mine.MineFlows.text;
import static com.edu.android.daliketang.mine.MineFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.edu.android.daliketang.AppStart;
import com.edu.android.widget.ETabHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per job of the "mine and more" part (J26–J32, J34, debug panel), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /** J26: the Mine tab shows the signed-in student as the server knows them. */
    @Test
    public void mineTabShowsTheSignedInStudent() {
        Activity main = startApp();
        signIn(main, "13800000261");
        state().student.grade = 5;
        comeBack(main);
        ETabHost tabs = main.findViewById(com.edu.android.daliketang.R.id.tab_host);
        tabs.setCurrentTabByTag("my_tab");
        AppStart.idle(300);
        String name = state().student.userName;
        System.out.println("DIAG handled=" + server().handled() + " unmatched=" + server().unmatched() + " signedIn=" + state().signedIn()
                + " shown=" + (main.findViewById(R.id.login_tv) == null ? null : text(main.findViewById(R.id.login_tv))) + " name=" + name);
        waitFor("the Mine tab to show the student", () -> {
            TextView shown = main.findViewById(R.id.login_tv);
            return shown != null && name.contentEquals(shown.getText());
        });
        waitFor("the grade", () -> "五年级".equals(text(main.findViewById(R.id.desc_tv))));
        assertTrue(server().handled().contains("GET /ec/dl_student/v1/info/"));
        assertTrue(server().handled().contains("GET /ec/dl_student/v1/config/"));
        assertEquals(mine().contactPhone, account().getServicePhone());
    }
}
