package com.obrobex.meitu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not part of the test run): starts the launcher activity as the phone
 * would, lets the main looper run, and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AppLauncher {
    @Test
    public void start() {
        Phone phone = Phone.launch().run(3500).settle(3000);
        System.out.println("Screen: " + phone.current.getClass().getName());
        for (String text : phone.texts()) {
            System.out.println("  " + text);
        }
    }
}
