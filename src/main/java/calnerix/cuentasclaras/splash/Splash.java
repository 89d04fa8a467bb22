/*
 * Shows a splash screen: the icon fades in over 800 ms, then the app-name image fades in over
 * another 800 ms, with both images loaded through Picasso. Separately, a one-shot Timer opens
 * HomeMenu after 2200 ms and closes the splash, and onDestroy cancels it.
 */
package calnerix.cuentasclaras.splash;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

import calnerix.cuentasclaras.R;

public class Splash extends AppCompatActivity {

    private ImageView logoImagen, logoNombre;
    private Timer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);



        // Hidden at first, so the name appears only after the icon's fade-in ends.
        logoNombre = (ImageView) findViewById(R.id.imagenNombreApp2); logoNombre.setAlpha(0.0f);
        Picasso.with(this).load(R.drawable.nombre_app_imagen).into(logoNombre);

        logoImagen = (ImageView) findViewById(R.id.imagenNombreApp);
        Picasso.with(this).load(R.drawable.ico_blanco).into(logoImagen);
        logoImagen.setAlpha(0.0f);
        logoImagen.animate().alpha(1.0f).setDuration(800).setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
            @Override public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chained to the icon's end, so both fades finish at about 1600 ms, before the
                // 2200 ms switch.
                logoNombre.animate().alpha(1.0f).setDuration(800).setListener(null);
            }
        });

        // The task runs on the Timer's background thread, not the main thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, HomeMenu.class);
                startActivity(intent);
                finish();
            }
        };
        // se ejecuta una sola vez a los 2200 ms
        timer = new Timer();
        timer.schedule(task, 2200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before 2200 ms no longer opens HomeMenu.
        timer.cancel();
    }
}
