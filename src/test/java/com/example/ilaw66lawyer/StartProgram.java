package com.example.ilaw66lawyer;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.ui.activitys.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the server stand-in, then the manifest's launcher activity under Robolectric.
 * It lets the splash run, agrees to the privacy terms, goes through the guide, logs in with the seed
 * account, closes the home ad and opens the four tabs, printing each screen (activity and texts) and writing
 * target/screens/NN-Name.png. Run: mvn -B -ntp test -Dtest=StartProgram (not part of the test run).
 */
public class StartProgram extends AppTest {
    private int shown;

    private void show(Activity activity, String what) throws Exception {
        waitFor(() -> false);
        String name = String.format("%02d-%s", ++shown, what);
        png(activity.getWindow().getDecorView(), name);
        View pager = activity.findViewById(R.id.main_mypager);
        String texts = pager == null ? screen(activity) : String.join(" | ", texts(((FragmentPagerAdapter)
                ((ViewPager) pager).getAdapter()).getItem(((ViewPager) pager).getCurrentItem()).getView()));
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n   " + texts);
    }

    @Test
    public void run() throws Exception {
        WAIT = 1500;
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        show(start, "Start");
        pass(4000);
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        png(consent, String.format("%02d-PrivacyDialog", ++shown));
        System.out.println("== privacy dialog\n   " + String.join(" | ", texts(consent)));
        click(consent.findViewById(R.id.hintdialog_confirm));

        Activity guide = next(start);
        show(guide, "Guide");
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> guide.findViewById(R.id.guide_start) != null);
        click(guide.findViewById(R.id.guide_start));

        Activity login = next(guide);
        show(login, "Login");
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("ilaw_2024");
        click(login.findViewById(R.id.lawyer_info_isagree));
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> false);

        Activity main = next(login);
        show(main, "Main-Ad");
        click(main.findViewById(R.id.advertisement_close));
        show(main, "Main-Orders");
        int[] tabs = {R.id.main_consult_ll, R.id.main_source, R.id.ll_main_me};
        String[] names = {"Main-CaseMarket", "Main-Cases", "Main-Me"};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            show(main, names[i]);
        }
    }
}
