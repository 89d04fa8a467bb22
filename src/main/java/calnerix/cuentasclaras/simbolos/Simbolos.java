/*
 * Lets the user pick the currency symbol kept in the single row of the simbolo table in the app's
 * micc.db database. onCreate loads an ad after a short delay and sets up the toolbar. It then runs
 * inicializar, which inflates the selection layout and opens the database, and then verificar,
 * which reads the stored symbol and checks the matching radio button. Pressing accept writes the
 * symbol for the checked button into the row with id 1 and closes the screen. Cancel or the
 * toolbar's up arrow closes it without writing, and onDestroy closes the database handle.
 */
package calnerix.cuentasclaras.simbolos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;

public class Simbolos extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Opened in inicializar and closed in onDestroy; verificar and onClick both use it, so neither
     * may run before inicializar.
     */
    private SQLiteDatabase miDB;
    /**
     * Holds only the query made in verificar, which closes it before returning.
     */
    private Cursor miCursor;
    private Toolbar toolbar;
    private TextView titulo;
    private Anuncio anuncio;
    private Button cancelar;
    private Button aceptar;
    private ImageView imagen;
    private RadioGroup radioGroup;
    private RadioButton radioDolar;
    private RadioButton radioBalboa;
    private RadioButton radioBolivar;
    private RadioButton radioEuro;
    private RadioButton radioQuetzal;
    private RadioButton radioSol;
    private RadioButton radioYen;
    private ViewStub viewStub;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The ad is loaded from a Handler callback posted 500 ms later on this thread's looper, so
        // toolbar and layout setup finish first; returning false means the callback does nothing
        // more with the message.
        Handler handlerAd= new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                anuncio=new Anuncio(1);
                anuncio.cargarAnuncios(Simbolos.this,R.id.adView_alone);
                return false;
            }
        });

        handlerAd.sendEmptyMessageDelayed(0, 500);

        toolbar=(Toolbar)findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titulo=(TextView)findViewById(R.id.textview_toolbar_titulo_alone);
        titulo.setText(R.string.app_name);

        // inicializar must run before verificar, because it opens miDB and looks up the radio
        // buttons that verificar checks.
        inicializar();
        verificar();
    }

    private void inicializar()
    {
        // Opens the same micc.db file that HomeMenu creates its tables in; the simbolo table and
        // its row with id 1 are expected to exist already.
        miDB= openOrCreateDatabase("micc.db",Context.MODE_PRIVATE,null);

        //Inflar layout
        viewStub=(ViewStub)findViewById(R.id.viewStub);
        // The stub in the shared contenedor_principal layout is filled with this screen's layout,
        // and every findViewById below depends on that inflation happening first.
        viewStub.setLayoutResource(R.layout.simbolos_layout);
        viewStub.inflate();

        imagen=(ImageView)findViewById(R.id.simbolo_imagen);
        Picasso.with(this).load(R.drawable.ordenador).into(imagen);
        radioGroup=(RadioGroup)findViewById(R.id.simbolo_radioGroup);
        radioDolar=(RadioButton)findViewById(R.id.dolar);
        radioBalboa=(RadioButton)findViewById(R.id.balboa);
        radioBolivar=(RadioButton)findViewById(R.id.bolivar);
        radioEuro=(RadioButton)findViewById(R.id.euro);
        radioQuetzal=(RadioButton)findViewById(R.id.quetzal);
        radioSol=(RadioButton)findViewById(R.id.sol);
        radioYen=(RadioButton)findViewById(R.id.yen);

        cancelar=(Button)findViewById(R.id.simbolo_boton_cancelar);
        aceptar=(Button)findViewById(R.id.simbolo_boton_aceptar);
        cancelar.setOnClickListener(this);
        aceptar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.simbolo_boton_cancelar:
               finish();
                break;
            case R.id.simbolo_boton_aceptar:
                 // getCheckedRadioButtonId gives -1 when no button is checked; then no case
                 // matches, nothing is written and the screen still closes.
                 int id=radioGroup.getCheckedRadioButtonId();
                 ContentValues contenedor=new ContentValues();
                 switch (id)
                 {
                     // Each symbol string, trailing space included, must equal the one verificar
                     // compares against, or the saved choice will not be preselected next time;
                     // only the row with id 1 is updated.
                     case R.id.dolar:
                         contenedor.put("simbo","$ ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.bolivar:
                         contenedor.put("simbo","Bs. ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.balboa:
                         contenedor.put("simbo","B/. ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.euro:
                         contenedor.put("simbo","€ ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.quetzal:
                         contenedor.put("simbo","Q ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.sol:
                         contenedor.put("simbo","S/. ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                     case R.id.yen:
                         contenedor.put("simbo","¥ ");
                         miDB.update("simbolo",contenedor,"id = 1",null);
                         break;
                 }
                 finish();
                break;
        }
    }

    public void verificar()
    {
        // Only the first row is read, and column 0 is simbo in the table layout HomeMenu creates;
        // the row is expected to exist, since HomeMenu inserts it when the table is empty.
        miCursor=miDB.rawQuery("select * from simbolo",null);
        miCursor.moveToNext();
        int pos=0;
        switch (miCursor.getString(0))
        {
            case "$ ":
                pos=0;
                break;
            case "B/. ":
                pos=1;
                break;
            case "Bs. ":
                pos=2;
                break;
            case "€ ":
                pos=3;
                break;
            case "Q ":
                pos=4;
                break;
            case "S/. ":
                pos=5;
                break;
            case "¥ ":
                pos=6;
                break;
            // A stored string not in this list, for example one without the trailing space, gives
            // -1 and leaves every radio button unchecked.
            default:
                pos=-1;
                break;
        }
        miCursor.close();

        // The index is turned into a button in a second step, in the order dollar, balboa,
        // bolivar, euro, quetzal, sol, yen; a stored "Bs. " gives 2 and checks radioBolivar.
        switch (pos)
        {
            case 0:
                radioDolar.setChecked(true);
                break;
            case 1:
                radioBalboa.setChecked(true);
                break;
            case 2:
                radioBolivar.setChecked(true);
                break;
            case 3:
                radioEuro.setChecked(true);
                break;
            case 4:
                radioQuetzal.setChecked(true);
                break;
            case 5:
                radioSol.setChecked(true);
                break;
            case 6:
                radioYen.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id= item.getItemId();
        // The up arrow enabled in onCreate closes the screen without saving.
        if (id== android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the handle opened in inicializar; nothing may use miDB after this.
        miDB.close();
    }
}
