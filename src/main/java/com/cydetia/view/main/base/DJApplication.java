/*
 * The Application subclass, which keeps itself in a static field and can send the user back to the
 * main screen.
 */
package com.cydetia.view.main.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cydetia.view.main.ui.MainActivity;

public class DJApplication extends Application {

    private static DJApplication instance;

    /**
     * The application, for the caches that have no context of their own.
     */
    public static DJApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void exitToMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity, and NEW_TASK lets a
        // context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
