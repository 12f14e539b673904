/*
 * Waits for the home carousel and its preview images, then records what a user would see.
 * start-home.png holds the screen alone, and start-screenshot.png holds the same bitmap with each
 * showing dialog drawn centred over a dimmed screen. NATIVE graphics mode makes drawing onto the
 * Canvas produce real pixels.
 */
package com.privolor.keyboard.theme.nightraceanimatedkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, no test: runs the app as the launcher would against the theme server stand-in,
 * prints the texts on screen and saves a screenshot. Run with JUnitCore (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        // Points the app's static API base at the local server before the activity is built, so
        // its first requests go there.
        PackageNames.apiBaseUrl = server.baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup carousel = activity.findViewById(R.id.carouselHolder);
        // Waits at most 15 seconds for the carousel holder to gain children, idling the main
        // looper on each 50 ms turn.
        long end = System.currentTimeMillis() + 15000;
        while (carousel.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Twenty turns advance the looper clock by 100 ms each, two seconds in all, whether or not
        // the images have arrived.
        for (int i = 0; i < 20; i++) {      // let the preview images arrive (Picasso batches them 200 ms)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("config requests: " + server.requests("getconfig.php"));
        System.out.println("--- screen ---");
        printTexts(screen);
        // The bitmap matches the decor view's laid-out size, so drawing the decor view captures
        // the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Saved before any dialog is painted, so this file shows the home screen only.
        save(bitmap, "start-home.png");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                System.out.println("--- dialog " + fragment.getClass().getSimpleName() + " ---");
                printTexts(dialog);
                // The translucent black dims the screen under the dialog, and the translate moves
                // the origin so the dialog window lands centred.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
        }
        save(bitmap, "start-screenshot.png");
        server.stop();
    }

    /**
     * Writes into target/ relative to the working directory. PNG is lossless and ignores the
     * quality value, so 100 only fills the parameter.
     */
    private static void save(Bitmap bitmap, String name) throws Exception {
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints only TextViews that are shown and have non-empty
     * text.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
