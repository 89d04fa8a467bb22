/*
 * Serves as the app's main menu. On start it logs an app-activation event, loads an ad,
 * initializes the mobile ads SDK and builds the toolbar. inicializar creates every table the app
 * keeps in micc.db if it is absent, seeds the default "$ " symbol row, inflates the menu and
 * routes taps on each card, label and icon to one of five screens. Half a second after creation,
 * calificarApp raises a counter in the calificanos table and shows a rating dialog at set values,
 * and calificados lets a caller overwrite that counter. Back shows an exit dialog instead of
 * leaving directly.
 */
package calnerix.cuentasclaras.splash;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.ahorro.Ahorros;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.compras.Compras;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;
import calnerix.cuentasclaras.simbolos.Simbolos;

public class HomeMenu extends AppCompatActivity implements View.OnClickListener,AsyncResponse_Calificar
{
    private Toolbar toolbar;
    private Anuncio anuncio;
    private ImageView fondo;
    private ImageView cartera;
    private ImageView alcancia;
    private ImageView comprasa;
    private ImageView dolar;
    private ImageView infon;
    private TextView textBolsillo;
    private TextView textAhorros;
    private TextView textCompras;
    private TextView textSimbolos;
    private TextView textInfo;
    private CardView miBolsillo;
    private CardView ahorros;
    private CardView compras;
    private CardView simbolos;
    private CardView info;
    private ViewStub viewStub;
    /**
     * Exit dialog built once in inicializar and shown again on each back press.
     */
    private DialogFragment instrucciones;
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    /**
     * A new dialog is built each time calificarApp reaches a prompt value.
     */
    private DialogFragment calificanos;
    private Handler handlerCalificar;
    /**
     * Next counter value written by calificarApp; it only matters during that call.
     */
    private int conteo;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);
        AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
        // Unlike the other screens, this one loads its ad at once rather than from a delayed
        // Handler.
        anuncio=new Anuncio(0);
        anuncio.cargarAnuncios(this,R.id.adView_alone);

        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {

            }
        });

        toolbar=(Toolbar)findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        // inicializar runs before the rating handler is posted, so miDB is open and the
        // calificanos table exists by the time calificarApp runs.
        inicializar();

        //Handler para calificar app
        handlerCalificar=new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
               calificarApp();
               return false;
            }
        });

        // Posted 500 ms later on the main looper; onDestroy removes it if the activity goes away
        // first.
        handlerCalificar.sendEmptyMessageDelayed(0,500);
    }

    private void inicializar()
    {
        miDB= openOrCreateDatabase("micc.db",Context.MODE_PRIVATE,null);
        // Every table the other screens use is created here with IF NOT EXISTS, so later launches
        // keep existing data. Column order matters to readers that fetch by index, such as
        // Simbolos reading simbo as column 0.
        miDB.execSQL("create table if not exists objetivos (titulo VARCHAR(50), imagen INT, "+
                "monto_inicial FLOAT, monto_final FLOAT, fecha_inicio VARCHAR(10), fecha_final VARCHAR(10), id INT)");
        miDB.execSQL("create table if not exists ingresos (titulo VARCHAR(50), plazo INT, "+
                "monto FLOAT, descripcion VARCHAR(125), id INT)");
        miDB.execSQL("create table if not exists deudas (titulo VARCHAR(50), plazo INT, "+
                "monto FLOAT, descripcion VARCHAR(125), id INT)");
        miDB.execSQL("create table if not exists ahorro_cuentas (salario FLOAT, "+
                "porcentaje FLOAT, descripcion VARCHAR(125), id INT)");
        miDB.execSQL("create table if not exists simbolo (simbo VARCHAR(10), id INT)");
        miDB.execSQL("create table if not exists calificanos (veces INT, id INT)");

        // Seeds the one symbol row with id 1 on first run. Simbolos only updates it by id 1 and
        // reads it as the first row, so it must exist before that screen opens.
        miCursor=miDB.rawQuery("select * from simbolo",null);
        if(miCursor.getCount()==0)
        {
            ContentValues contenedor=new ContentValues();
            contenedor.put("simbo","$ ");
            contenedor.put("id",1);
            miDB.insert("simbolo",null,contenedor);
        }
        miCursor.close();

        //Inflar layout
        viewStub=(ViewStub)findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.home_menu_layout);
        viewStub.inflate();

        //Inicialización de Objetos y Vistas
        fondo=(ImageView)findViewById(R.id.fondo_menuHome);
        Picasso.with(this).
                load(R.drawable.menu_fondo_5).fit().
                into(fondo);
        cartera=(ImageView)findViewById(R.id.cartera);
        Picasso.with(this).
                load(R.drawable.cartera).
                into(cartera);
        alcancia=(ImageView)findViewById(R.id.alcancia);
        Picasso.with(this).
                load(R.drawable.alcancia).
                into(alcancia);
        comprasa=(ImageView)findViewById(R.id.compras);
        Picasso.with(this).
                load(R.drawable.compras).
                into(comprasa);
        dolar=(ImageView)findViewById(R.id.dolar);
        Picasso.with(this).
                load(R.drawable.dolar).
                into(dolar);
        infon=(ImageView)findViewById(R.id.infon);
        Picasso.with(this).
                load(R.drawable.info).
                into(infon);

        textBolsillo=(TextView)findViewById(R.id.texto_miBolsillo);
        textAhorros=(TextView)findViewById(R.id.texto_ahorros);
        textCompras=(TextView)findViewById(R.id.texto_compras);
        textSimbolos=(TextView)findViewById(R.id.texto_cambiarSimbolo);
        textInfo=(TextView)findViewById(R.id.texto_info);
        textBolsillo.setOnClickListener(this);
        textAhorros.setOnClickListener(this);
        textCompras.setOnClickListener(this);
        textSimbolos.setOnClickListener(this);
        textInfo.setOnClickListener(this);

        miBolsillo=(CardView) findViewById(R.id.menu_cardView_miBolsillo);
        ahorros=(CardView)findViewById(R.id.menu_cardView_ahorros);
        compras=(CardView)findViewById(R.id.menu_cardView_compras);
        simbolos=(CardView)findViewById(R.id.menu_cardView_simbolo);
        info=(CardView)findViewById(R.id.menu_cardView_info);
        miBolsillo.setOnClickListener(this);
        ahorros.setOnClickListener(this);
        compras.setOnClickListener(this);
        simbolos.setOnClickListener(this);
        info.setOnClickListener(this);
        cartera.setOnClickListener(this);
        alcancia.setOnClickListener(this);
        comprasa.setOnClickListener(this);
        dolar.setOnClickListener(this);
        infon.setOnClickListener(this);

        //Instanciación del Dialogo Fragment para salir de la APP
        instrucciones=new Instrucciones(R.layout.dialog_salir,1,null,0,null,null);
    }

    @Override
    public void onClick(View v)
    {
        // Each destination is reached from three views, its card, its label and its icon, so a new
        // entry needs all three ids listed together under one case.
        switch (v.getId())
        {
            case R.id.cartera:
            case R.id.texto_miBolsillo:
            case R.id.menu_cardView_miBolsillo:
                 Intent intent=new Intent(this,MiBolsillo.class);
                 startActivity(intent);
                break;
            case R.id.menu_cardView_ahorros:
            case R.id.texto_ahorros:
            case R.id.alcancia:
                 Intent intent1=new Intent(this,Ahorros.class);
                 startActivity(intent1);
                break;
            case R.id.menu_cardView_compras:
            case R.id.texto_compras:
            case R.id.compras:
                 Intent intent2=new Intent(this,Compras.class);
                 startActivity(intent2);
                break;
            case R.id.menu_cardView_simbolo:
            case R.id.texto_cambiarSimbolo:
            case R.id.dolar:
                 Intent intent3=new Intent(this, Simbolos.class);
                 startActivity(intent3);
                break;
            case R.id.menu_cardView_info:
            case R.id.texto_info:
            case R.id.infon:
                 Intent intent4=new Intent(this, Info.class);
                 startActivity(intent4);
                 break;
        }
    }

    public void calificarApp()
    {
        // Expects at most one row, with id 1; a first run inserts it with veces 1 and shows
        // nothing.
        miCursor=miDB.rawQuery("select * from calificanos",null);
        if(miCursor.getCount()==0)
        {
            ContentValues contenedor=new ContentValues();
            contenedor.put("veces",1);
            contenedor.put("id",1);
            miDB.insert("calificanos",null,contenedor);
        }
        else
        {
            miCursor.moveToNext();
            // A stored value below 21 is raised by one, and anything at or above 21 is left as is,
            // so the counter stops growing once it reaches 21.
            if(miCursor.getInt(0)<21)
            {
                conteo=miCursor.getInt(0);
                conteo++;
                ContentValues contenedor=new ContentValues();
                contenedor.put("veces",conteo);
                miDB.update("calificanos",contenedor,"id = 1",null);
            }

            // The test uses the value read before the update, not conteo. A stored 4 is written as
            // 5 with no dialog, and the next run reads 5, writes 6 and shows the dialog. The |
            // operator evaluates all four comparisons and gives the same result as || here.
            boolean flag=miCursor.getInt(0)==5 | miCursor.getInt(0)==10 | miCursor.getInt(0)==15 | miCursor.getInt(0)==20;
            if(flag)
            {
                calificanos=new Instrucciones(this,R.layout.dialog_calificanos,5);
                calificanos.show(getSupportFragmentManager(),"dialog");
            }

        }

        miCursor.close();
    }

    @Override
    public void calificados(int veces)
    {
        ContentValues contenedor=new ContentValues();
        contenedor.put("veces",veces);
        miDB.update("calificanos",contenedor,"id = 1",null);
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so leaving the app from this screen goes through the exit dialog.
        instrucciones.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The pending rating check reads miDB, so it goes before the database closes.
        handlerCalificar.removeMessages(0);
        // Once this runs, neither calificarApp nor calificados may touch miDB.
        miDB.close();
    }
}
