package rb.exit.myexitviewlibrary;

import android.app.Activity;

/**
 * Stand-in for the exit-ad screen library, which no registry here serves: it shows no ad and just
 * closes the activity given to init.
 */
public class MyExitView {

    private static Activity activity;

    public static void init(Activity exitActivity) {
        activity = exitActivity;
    }

    public static void OpenExitScreen() {
        if (activity != null) {
            activity.finish();
        }
    }
}
