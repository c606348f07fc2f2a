/*
 * Runs as a one-test JUnit suite, either through main or any test runner. It starts StandInServer,
 * points the static URLs of ApiClient and LoginActivity at its base URL, builds LoginActivity
 * through its full start-up lifecycle and prints the visible texts of its window.
 */
package com.ralrelix.hello.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.beacon.ApiClient;

import com.ralrelix.hello.android.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * Starts the app with Robolectric as the device and the stand-in server as the servers: the
 * Application is created (from the manifest), the launcher activity runs and what its screen
 * shows is printed. {@code java ... com.ralrelix.hello.android.StartApp}
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Exit status 0 when the test passed and 1 otherwise, so a script can check the outcome.
        System.exit(new JUnitCore().run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The URLs are static and set before the activity is built so its requests go to the
            // server; try-with-resources closes the server when the test ends.
            ApiClient.managerUrl = server.baseUrl();
            LoginActivity.signInUrl = server.baseUrl();
            System.out.println("Stand-in server: " + server.baseUrl());
            LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("Screen of " + launcher.getClass().getSimpleName() + ":");
            print(launcher.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth-first. A hidden view skips its whole subtree, a field prints its
     * hint in brackets, a non-empty text prints in parentheses when clickable, and a group
     * recurses into its children. Empty texts and plain views print nothing, and EditText is
     * tested first because it is also a TextView.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + (view.isClickable() ? "(" + ((TextView) view).getText() + ")" : ((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
