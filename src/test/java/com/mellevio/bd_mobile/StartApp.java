package com.mellevio.bd_mobile;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): brings up the stand-ins of stubs/,
 * launches the manifest's launcher activity under Robolectric and prints what the main screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity main = StartTest.launch(app);
        System.out.println("Backend stand-in: 127.0.0.1:" + backend.port()
                + ", SMTP stand-in: 127.0.0.1:" + mail.getSmtp().getPort());
        System.out.println("Main screen of " + main.getClass().getSimpleName() + ":");
        System.out.print(shownText(main));
    }
}
