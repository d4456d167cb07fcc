/*
 * The launcher activity is found from the manifest and not named, so the test follows whichever
 * activity the manifest declares. Robolectric builds and lays it out, the clickable texts are
 * listed, and the screen is drawn into a bitmap and saved as a PNG.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would (the manifest's MAIN/LAUNCHER activity, created and
 * resumed), prints the home screen's buttons and writes a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the manifest that
        // Robolectric loaded.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", buttons:");
        print(home.getWindow().getDecorView());

        View screen = home.getWindow().getDecorView();
        // The NATIVE graphics mode on the class makes draw fill the bitmap with real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        FileOutputStream out = new FileOutputStream("target/home.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Home screen picture: target/home.png");
    }

    /**
     * Walks the tree depth-first and prints each TextView, buttons included, that has a click
     * listener.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
