/*
 * Acts as a second-level menu leading to Resumen, Objetivos_hecho, Ingresos_hecho and
 * Gastos_hecho. onCreate posts a delayed ad load and sets up a toolbar with an up arrow.
 * inicializar then inflates the menu layout into the shared stub, loads each picture with Picasso
 * and registers this activity as the click listener for every card, label and icon. onClick maps
 * each of those views to its destination screen, and the up arrow finishes the activity.
 */
package calnerix.cuentasclaras.splash;

import android.content.Intent;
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
import calnerix.cuentasclaras.deudas.Gastos_hecho;
import calnerix.cuentasclaras.ingresos.Ingresos_hecho;
import calnerix.cuentasclaras.objetivos.Objetivos_hecho;

public class MiBolsillo extends AppCompatActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private ViewStub viewStub;
    private Anuncio anuncio;
    private ImageView resum;
    private ImageView obj;
    private ImageView ing;
    private ImageView gast;
    private TextView textoObj;
    private TextView textoIng;
    private TextView textoGast;
    private TextView textResum;
    private ImageView fondo;
    private CardView resumen;
    private CardView objetivos;
    private CardView ingresos;
    private CardView gastos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The ad load waits 500 ms on this thread's looper, so the toolbar and layout are built
        // first; returning false means the message needs no further handling.
        Handler handlerAd= new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                anuncio=new Anuncio(1);
                anuncio.cargarAnuncios(MiBolsillo.this,R.id.adView_alone);
                return false;
            }
        });

        handlerAd.sendEmptyMessageDelayed(0, 500);

        toolbar=(Toolbar)findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        // The up arrow set here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inicializar();
    }

    private void inicializar()
    {
        //Inflar layout
        viewStub=(ViewStub)findViewById(R.id.viewStub);
        // The shared contenedor_principal layout holds a stub, and this screen's views exist only
        // after it is inflated, so every lookup below must follow this call.
        viewStub.setLayoutResource(R.layout.mi_bolsillo_layout);
        viewStub.inflate();

        fondo=(ImageView)findViewById(R.id.miBolsillo_fondo);
        // fit() scales the background to its view's measured size, so Picasso waits until the view
        // is laid out; the icons below load at their own size.
        Picasso.with(this).
                load(R.drawable.menu_fondo_5).fit().
                into(fondo);

        resum=(ImageView)findViewById(R.id.imagen_resumen);
        Picasso.with(this).
                load(R.drawable.resumen).
                into(resum);
        resum.setOnClickListener(this);
        obj=(ImageView)findViewById(R.id.imagen_objetivos);
        Picasso.with(this).
                load(R.drawable.lista).
                into(obj);
        obj.setOnClickListener(this);
        ing=(ImageView)findViewById(R.id.imagen_ingresos);
        Picasso.with(this).
                load(R.drawable.calendario).
                into(ing);
        ing.setOnClickListener(this);
        gast=(ImageView)findViewById(R.id.imagen_gastos);
        Picasso.with(this).
                load(R.drawable.perdida).
                into(gast);
        gast.setOnClickListener(this);

        textResum=(TextView)findViewById(R.id.texto_resum);
        textoObj=(TextView)findViewById(R.id.texto_obj);
        textoIng=(TextView)findViewById(R.id.texto_ing);
        textoGast=(TextView)findViewById(R.id.texto_gast);

        textResum=(TextView)findViewById(R.id.texto_resum);
        textResum.setOnClickListener(this);
        textoObj.setOnClickListener(this);
        textoIng.setOnClickListener(this);
        textoGast.setOnClickListener(this);

        resumen=(CardView)findViewById(R.id.miBolsillo_cardView_resumen);
        resumen.setOnClickListener(this);
        objetivos=(CardView)findViewById(R.id.miBolsillo_cardView_objetivos);
        objetivos.setOnClickListener(this);
        ingresos=(CardView)findViewById(R.id.miBolsillo_cardView_ingresos);
        ingresos.setOnClickListener(this);
        gastos=(CardView)findViewById(R.id.miBolsillo_cardView_gastos);
        gastos.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each destination has three triggers, its icon, card and label, and their ids stay
        // grouped so any of them opens the same screen.
        switch (v.getId())
        {
            case R.id.imagen_resumen:
            case R.id.miBolsillo_cardView_resumen:
            case R.id.texto_resum:
                 Intent intent=new Intent(this, Resumen.class);
                 startActivity(intent);
                break;
            case R.id.imagen_objetivos:
            case R.id.miBolsillo_cardView_objetivos:
            case R.id.texto_obj:
                 Intent intent1=new Intent(this, Objetivos_hecho.class);
                 startActivity(intent1);
                break;
            case R.id.imagen_ingresos:
            case R.id.miBolsillo_cardView_ingresos:
            case R.id.texto_ing:
                 Intent intent2=new Intent(this, Ingresos_hecho.class);
                 startActivity(intent2);
                break;
            case R.id.imagen_gastos:
            case R.id.miBolsillo_cardView_gastos:
            case R.id.texto_gast:
                 Intent intent3=new Intent(this, Gastos_hecho.class);
                 startActivity(intent3);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id= item.getItemId();
        // Returns true once the up arrow is handled, which skips default handling; other items go
        // to the superclass.
        if (id== android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
