/*
 * Launches Main_Activity under Robolectric with the same intent a launcher sends. It then draws
 * the window's whole view tree into an off-screen bitmap, saves that as a PNG and prints the
 * file's absolute path.
 */
package com.zenratia.realpercussion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and writes a picture of the home screen to
 * target/home-screen.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenratia.realpercussion", "com.zenratia.realpercussion.Main_Activity");
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // has been laid out with a size before createBitmap uses it; createBitmap throws on a zero
        // width or height.
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored; the try block closes the
            // stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png);
    }
}
