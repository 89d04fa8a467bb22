/*
 * Drives the app's start in Robolectric with native graphics. Splash is built through its full
 * lifecycle, and the main looper is advanced until Splash starts another activity. HomeMenu is
 * then built from that intent, and each screen is rendered to a PNG under target/. The only link
 * between the two screens is the intent caught by the polling loop.
 */
package calnerix.cuentasclaras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import calnerix.cuentasclaras.splash.HomeMenu;
import calnerix.cuentasclaras.splash.Splash;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Dtest=Arranque): Splash as the launcher starts it, its timer, then the
 * HomeMenu it opens; writes a picture of each screen to target/ and prints the paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // setup() runs create, start and resume, so anything Splash posts to the main looper is
        // queued before the loop starts.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent siguiente = null;
        // Polls at most 100 times, 50 ms of looper time each, so up to 5 seconds. It stops at the
        // first started intent; if none comes, siguiente stays null.
        for (int i = 0; i < 100 && siguiente == null; i++) {
            // Each pass advances both real time and the looper's clock by 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            siguiente = shadowOf(splash).getNextStartedActivity();
        }
        guardar(splash, "splash.png");
        HomeMenu menu = Robolectric.buildActivity(HomeMenu.class, siguiente).setup().get();
        // A second of looper time lets messages that HomeMenu delayed during setup run before the
        // picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        guardar(menu, "home_menu.png");
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 before drawing, since a view
     * that was never laid out has no size to draw. FileOutputStream throws if target/ does not
     * exist, and the quality of 100 has no effect on lossless PNG output.
     */
    private static void guardar(Activity activity, String nombre) throws Exception {
        View vista = activity.getWindow().getDecorView();
        vista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vista.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bitmap));
        File archivo = new File("target", nombre);
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println(archivo.getAbsolutePath());
    }
}
