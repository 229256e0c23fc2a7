package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertTrue;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.ui.activitys.StartActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTest {
    @Test
    public void start() throws Exception {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        WAIT = 3000; waitFor(() -> false);
        System.out.println("START: " + screen(a));
        png(a.getWindow().getDecorView(), "smoke-start");
    }

    @Test
    public void main() throws Exception {
        SPUtils.saveString("access_token", StubServer.state().tokenFor("13800138000"));
        SPUtils.saveString("lawyerId", "10001");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        WAIT = 3000; waitFor(() -> false);
        System.out.println("MAIN: " + screen(a));
        png(a.getWindow().getDecorView(), "smoke-main");
    }
}
