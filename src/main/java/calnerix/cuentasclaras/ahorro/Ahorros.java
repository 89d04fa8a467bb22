/*
 * Shows the savings menu, with four options, and opens the matching calculator screen when one is
 * tapped. onCreate sets the shared container layout, schedules the banner ad, sets up the toolbar
 * and then calls inicializar. inicializar opens the local database, fills the view stub with the
 * menu layout, loads the images and wires every card, image and label to onClick. For the
 * by-accounts option, onClick counts the rows of the ahorro_cuentas table to pick between an entry
 * screen and a results screen. The database stays open from inicializar until onDestroy.
 */
package calnerix.cuentasclaras.ahorro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;

public class Ahorros extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ViewStub viewStub;

    private ImageView fondo, cuentas, quincenal, interes, interesC;
    private CardView porCuentas, porQuincena, porInteres, porInteresCompuesto;
    private TextView textoCuen, textoQuinc, textoInt, textoIntC;

    /**
     * Only onClick uses this cursor, and it is closed after each query, so no cursor stays open
     * between taps.
     */
    private Cursor miCursor;
    /**
     * Opened in inicializar and shared with onClick until onDestroy closes it.
     */
    private SQLiteDatabase miDB;

    private Anuncio anuncio;
    /**
     * Runs its callback on the main thread's looper, so the ad view is touched on the UI thread.
     */
    private Handler hd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        //Elementos necesarios para la construcción de las actividades que usan anuncios
        hd = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                anuncio = new Anuncio(1);
                // The ad goes into the adView_alone view, which is part of the
                // contenedor_principal layout set above.
                anuncio.cargarAnuncios(Ahorros.this, R.id.adView_alone);
                return false;
            }
        });
        // The ad is built from a message run on this thread's looper half a second after onCreate,
        // so anuncio stays null until then; onPause, onResume and onDestroy check for that.
        hd.sendEmptyMessageDelayed(0, 500);

        //declaracion del toolbar
        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!= null)getSupportActionBar().setTitle(null);
        // The back arrow set here reaches onOptionsItemSelected as android.R.id.home, which closes
        // the screen.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView, because the view stub it looks up belongs to the
        // container layout.
        inicializar();
    }

    private void inicializar() {
        // The file is private to the app and is created on first use, so the query in onClick
        // finds the file even on a new install.
        miDB = this.openOrCreateDatabase("micc.db", MODE_PRIVATE, null);

        viewStub = findViewById(R.id.viewStub);

        // The layout has to be set before inflate; after inflating, the stub is replaced and the
        // menu's views can be found by id.
        viewStub.setLayoutResource(R.layout.ahorros_layout);
        viewStub.inflate();

        fondo = findViewById(R.id.ahorros_fondo);
        cuentas = findViewById(R.id.ahorros_cuentas);
        quincenal = findViewById(R.id.ahorros_quincenal);
        interes = findViewById(R.id.ahorros_interes);
        interesC = findViewById(R.id.ahorros_interesC);

        // fit() waits until the ImageView is measured and scales the background to its size; the
        // icons below load at their own size.
        Picasso.with(this).load(R.drawable.menu_fondo_5).fit().into(fondo);

        Picasso.with(this).load(R.drawable.por_cuentas2).into(cuentas);
        Picasso.with(this).load(R.drawable.por_quincena2).into(quincenal);
        Picasso.with(this).load(R.drawable.por_interes2).into(interes);
        Picasso.with(this).load(R.drawable.interes_compuesto).into(interesC);

        // Each option has three tappable views (card, image and label), and all of them go to the
        // same onClick.
        cuentas.setOnClickListener(this);
        quincenal.setOnClickListener(this);
        interes.setOnClickListener(this);
        interesC.setOnClickListener(this);

        textoCuen = (TextView)findViewById(R.id.texto_cuentas);
        textoQuinc = (TextView)findViewById(R.id.texto_quinc);
        textoInt = (TextView)findViewById(R.id.texto_int);
        textoIntC = (TextView)findViewById(R.id.texto_intC);

        textoCuen.setOnClickListener(this);
        textoQuinc.setOnClickListener(this);
        textoInt.setOnClickListener(this);
        textoIntC.setOnClickListener(this);

        porCuentas = (CardView)findViewById(R.id.ahorro_cardView_porCuentas);
        porQuincena= (CardView)findViewById(R.id.ahorro_cardView_porQuincena);
        porInteres = (CardView)findViewById(R.id.ahorro_cardView_porInteres);
        porInteresCompuesto = (CardView)findViewById(R.id.ahorro_cardView_porInteresC);

        porCuentas.setOnClickListener(this);
        porQuincena.setOnClickListener(this);
        porInteres.setOnClickListener(this);
        porInteresCompuesto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each group of three ids maps to one destination, so a tap anywhere on an option has the
        // same effect.
        switch (view.getId()){
            case R.id.ahorro_cardView_porCuentas:
            case R.id.ahorros_cuentas:
            case R.id.texto_cuentas:
                // Only the row count matters: zero saved rows opens PorCuentas_nuevo to enter
                // data, while one or more, for example 3, opens PorCuentas_hecho.
                miCursor = miDB.rawQuery("select * from ahorro_cuentas" , null);
                if (miCursor.getCount() == 0) {
                    Intent intentNuevo = new Intent(this, PorCuentas_nuevo.class);
                    startActivity(intentNuevo);
                }else{
                    Intent intentHecho = new Intent(this, PorCuentas_hecho.class);
                    startActivity(intentHecho);
                }
                // Closed here because the cursor is needed only for getCount and a new one is made
                // on each tap.
                miCursor.close();
                break;
            case R.id.ahorro_cardView_porQuincena:
            case R.id.ahorros_quincenal:
            case R.id.texto_quinc:
                Intent intentQuincena = new Intent(this, PorQuincena.class);
                startActivity(intentQuincena);
                break;
            case R.id.ahorro_cardView_porInteres:
            case R.id.ahorros_interes:
            case R.id.texto_int:
                Intent intentInteres = new Intent(this, PorInteres.class);
                startActivity(intentInteres);
                break;
            case R.id.ahorro_cardView_porInteresC:
            case R.id.ahorros_interesC:
            case R.id.texto_intC:
                Intent intentInteresC = new Intent(this, PorInteresCompuesto.class);
                startActivity(intentInteresC);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // the ad is created 500 ms after onCreate, so it may not exist yet
        if (anuncio != null) anuncio.pausar();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the banner paused in onPause runs again on coming back
        if (anuncio != null) anuncio.resumir();
    }

    @Override
    public void onDestroy() {
        // The ad is released only if the delayed message has already created it; a message still
        // pending is dropped, so no ad is created after the screen is gone.
        if (anuncio != null) anuncio.destruir();
        hd.removeCallbacksAndMessages(null);
        // Closed after the pending ad message is dropped; no click can reach onClick after destroy
        // to query it again.
        miDB.close();
        super.onDestroy();
    }
}
