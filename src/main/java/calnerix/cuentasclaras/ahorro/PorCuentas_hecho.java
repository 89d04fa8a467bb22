/*
 * Shows how a total amount is split across seven fixed accounts, reading everything from the local
 * SQLite database "micc.db". onCreate delays loading an ad by 500 ms, sets up the toolbar, then
 * runs inicializar and crearVista in that order. inicializar opens the database, reads the
 * currency symbol, inflates the accounts layout into the ViewStub and binds every view. crearVista
 * then fills or hides each account block from the ahorro_cuentas rows. The database handle stays
 * open until onDestroy. The edit button replaces this screen with PorCuentas_editar, and the
 * toolbar arrow simply finishes it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;

/*
Actividad para mostrar el resultado de la distribucion, organizando cada cuenta junto con su monto
Implementa el click al boton para editar y poder volver a distribuir el monto
*/
public class PorCuentas_hecho extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reused for both queries, the symbol in inicializar and the account rows in crearVista; each
     * query closes it before the next use.
     */
    private Cursor miCursor;
    /**
     * Opened in inicializar, used again by crearVista, and closed only in onDestroy.
     */
    private SQLiteDatabase miDB;

    //Distintas cuentas a usar para los distintos porcentajes de ahorro
    private TextView titulo_gastos;
    private TextView titulo_lujos;
    private TextView titulo_ahorro;
    private TextView titulo_educacion;
    private TextView titulo_inversion;
    private TextView titulo_regalos;
    private TextView titulo_emergencias;

    //Imagenes de cada cuenta
    private ImageView imagen1_1;
    private ImageView imagen1_2;
    private ImageView imagen1_3;
    private ImageView imagen2_1;
    private ImageView imagen2_2;
    private ImageView imagen2_3;
    private ImageView imagen3_1;
    private ImageView imagen3_2;
    private ImageView imagen3_3;
    private ImageView imagen4_1;
    private ImageView imagen4_2;
    private ImageView imagen4_3;
    private ImageView imagen5_1;
    private ImageView imagen5_2;
    private ImageView imagen5_3;
    private ImageView imagen6_1;
    private ImageView imagen6_2;
    private ImageView imagen6_3;
    private ImageView imagen7_1;
    private ImageView imagen7_2;
    private ImageView imagen7_3;

    //Descripcion de cada cuenta
    private TextView descripcion_gastos;
    private TextView descripcion_lujos;
    private TextView descripcion_ahorro;
    private TextView descripcion_educacion;
    private TextView descripcion_inversion;
    private TextView descripcion_regalos;
    private TextView descripcion_emergencias;

    //Montos de cada cuenta
    private TextView monto_gastos;
    private TextView monto_lujos;
    private TextView monto_ahorro;
    private TextView monto_educacion;
    private TextView monto_inversion;
    private TextView monto_regalos;
    private TextView monto_emergencias;

    //Layouts para cada cuentas, para poder ocultar unicamente aquellas que tienen asignado 0 como porcentaje
    private LinearLayout gastos_layout;
    private LinearLayout lujos_layout;
    private LinearLayout ahorro_layout;
    private LinearLayout educacion_layout;
    private LinearLayout inversion_layout;
    private LinearLayout regalos_layout;
    private LinearLayout emergencias_layout;

    /**
     * The account views live in por_cuentas_layout, which exists only after this stub is inflated,
     * so every findViewById for them must come after that inflate.
     */
    private ViewStub viewStub;

    private Toolbar toolbar;
    public FloatingActionButton boton_flotante;

    /**
     * Prefixed to every formatted amount; taken from column 0 of the first row of the simbolo
     * table.
     */
    private String simbolo;

    /**
     * Stays null until the delayed message is handled, about 500 ms after onCreate.
     */
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The Handler is built on the main thread, so the callback and the ad loading run on the
        // UI thread. Returning false also passes the message to Handler's own handleMessage, which
        // does nothing because Handler is not subclassed here.
        Handler anuncios = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(PorCuentas_hecho.this,R.id.adView_alone);
                return false;
            }
        });
        // The what value 0 is never read by the callback; only the 500 ms delay matters.
        anuncios.sendEmptyMessageDelayed(0,500);

        toolbar = (Toolbar) findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        // The title text is cleared. The next lines swap in ic_arrow_back as the home indicator
        // and enable it, so a tap reaches onOptionsItemSelected as android.R.id.home.
        if(getSupportActionBar() != null) getSupportActionBar().setTitle(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inicializar must run first: crearVista needs miDB, simbolo and the bound views that it
        // sets.
        inicializar();
        crearVista();
    }

    private void inicializar() {
        // MODE_PRIVATE keeps the file to this app. If the file does not exist, an empty database
        // is created, so the queries below need the tables to be present.
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);
        miCursor = miDB.rawQuery("select * from simbolo",null);
        // Requires at least one row in simbolo. On an empty table moveToPosition returns false and
        // getString cannot read a row.
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);
        miCursor.close();

        viewStub = (ViewStub) findViewById(R.id.viewStub);
        // The layout resource has to be set before inflate(). Inflating replaces the stub in the
        // hierarchy with por_cuentas_layout.
        viewStub.setLayoutResource(R.layout.por_cuentas_layout);
        viewStub.inflate();

        // These containers are the blocks crearVista hides with GONE when an account's percentage
        // is zero.
        gastos_layout = (LinearLayout) findViewById(R.id.porCuentas_gastos);
        lujos_layout = (LinearLayout) findViewById(R.id.porCuentas_lujos);
        ahorro_layout = (LinearLayout) findViewById(R.id.porCuentas_ahorro);
        educacion_layout = (LinearLayout) findViewById(R.id.porCuentas_educacion);
        inversion_layout = (LinearLayout) findViewById(R.id.porCuentas_inversion);
        regalos_layout = (LinearLayout) findViewById(R.id.porCuentas_regalos);
        emergencias_layout = (LinearLayout) findViewById(R.id.porCuentas_emergencias);

        //Se enlaza cada titulo a su TextView y cada imagen a su correspondiente ImageView
        titulo_gastos = (TextView) findViewById(R.id.titulo_gastos);
        titulo_lujos = (TextView) findViewById(R.id.titulo_lujos);
        titulo_ahorro = (TextView) findViewById(R.id.titulo_ahorro);
        titulo_educacion = (TextView) findViewById(R.id.titulo_educacion);
        titulo_inversion = (TextView) findViewById(R.id.titulo_inversion);
        titulo_regalos = (TextView) findViewById(R.id.titulo_regalos);
        titulo_emergencias = (TextView) findViewById(R.id.titulo_emergencias);

        // Each account block shows three fixed icons, the same for every distribution. Picasso
        // loads each drawable into its ImageView asynchronously.
        imagen1_1 = (ImageView) findViewById(R.id.imagen1_1);
        Picasso.with(this).load(R.drawable.luz).into(imagen1_1);
        imagen1_2 = (ImageView) findViewById(R.id.imagen1_2);
        Picasso.with(this).load(R.drawable.carro_compras).into(imagen1_2);
        imagen1_3 = (ImageView) findViewById(R.id.imagen1_3);
        Picasso.with(this).load(R.drawable.agua).into(imagen1_3);

        imagen2_1 = (ImageView) findViewById(R.id.imagen2_1);
        Picasso.with(this).load(R.drawable.cine).into(imagen2_1);
        imagen2_2 = (ImageView) findViewById(R.id.imagen2_2);
        Picasso.with(this).load(R.drawable.ropa).into(imagen2_2);
        imagen2_3 = (ImageView) findViewById(R.id.imagen2_3);
        Picasso.with(this).load(R.drawable.telefono).into(imagen2_3);

        imagen3_1 = (ImageView) findViewById(R.id.imagen3_1);
        Picasso.with(this).load(R.drawable.vehiculo).into(imagen3_1);
        imagen3_2 = (ImageView) findViewById(R.id.imagen3_2);
        Picasso.with(this).load(R.drawable.casa).into(imagen3_2);
        imagen3_3 = (ImageView) findViewById(R.id.imagen3_3);
        Picasso.with(this).load(R.drawable.refrigerador).into(imagen3_3);

        imagen4_1 = (ImageView) findViewById(R.id.imagen4_1);
        Picasso.with(this).load(R.drawable.libro).into(imagen4_1);
        imagen4_2 = (ImageView) findViewById(R.id.imagen4_2);
        Picasso.with(this).load(R.drawable.estudiante).into(imagen4_2);
        imagen4_3 = (ImageView) findViewById(R.id.imagen4_3);
        Picasso.with(this).load(R.drawable.curso_online).into(imagen4_3);

        imagen5_1 = (ImageView) findViewById(R.id.imagen5_1);
        Picasso.with(this).load(R.drawable.negocio).into(imagen5_1);
        imagen5_2 = (ImageView) findViewById(R.id.imagen5_2);
        Picasso.with(this).load(R.drawable.inversion).into(imagen5_2);
        imagen5_3 = (ImageView) findViewById(R.id.imagen5_3);
        Picasso.with(this).load(R.drawable.inversion_3).into(imagen5_3);

        imagen6_1 = (ImageView) findViewById(R.id.imagen6_1);
        Picasso.with(this).load(R.drawable.diamante).into(imagen6_1);
        imagen6_2 = (ImageView) findViewById(R.id.imagen6_2);
        Picasso.with(this).load(R.drawable.regalo).into(imagen6_2);
        imagen6_3 = (ImageView) findViewById(R.id.imagen6_3);
        Picasso.with(this).load(R.drawable.reloj).into(imagen6_3);

        imagen7_1 = (ImageView) findViewById(R.id.imagen7_1);
        Picasso.with(this).load(R.drawable.accidente).into(imagen7_1);
        imagen7_2 = (ImageView) findViewById(R.id.imagen7_2);
        Picasso.with(this).load(R.drawable.salud).into(imagen7_2);
        imagen7_3 = (ImageView) findViewById(R.id.imagen7_3);
        Picasso.with(this).load(R.drawable.emergencia_3).into(imagen7_3);

        //Se asigna su correspondiente TextView a cada descripcion
        descripcion_gastos = (TextView) findViewById(R.id.descripcion_gastos);
        descripcion_lujos = (TextView) findViewById(R.id.descripcion_lujos);
        descripcion_ahorro = (TextView) findViewById(R.id.descripcion_ahorro);
        descripcion_educacion = (TextView) findViewById(R.id.descripcion_educacion);
        descripcion_inversion = (TextView) findViewById(R.id.descripcion_inversion);
        descripcion_regalos = (TextView) findViewById(R.id.descripcion_regalos);
        descripcion_emergencias = (TextView) findViewById(R.id.descripcion_emergencias);

        //Se asigna su correspondiente TextView a cada monto
        monto_gastos = (TextView) findViewById(R.id.monto_gastos);
        monto_lujos = (TextView) findViewById(R.id.monto_lujos);
        monto_ahorro = (TextView) findViewById(R.id.monto_ahorro);
        monto_educacion = (TextView) findViewById(R.id.monto_educacion);
        monto_inversion = (TextView) findViewById(R.id.monto_inversion);
        monto_regalos = (TextView) findViewById(R.id.monto_regalos);
        monto_emergencias = (TextView) findViewById(R.id.monto_emergencias);

        // Only this view is registered, and onClick still checks the id before acting.
        boton_flotante = (FloatingActionButton) findViewById(R.id.porCuentas_floatingButton_Editar);
        boton_flotante.setOnClickListener(this);
    }

    public void onClick(View view) {
        if(view.getId() == R.id.porCuentas_floatingButton_Editar) {
            // finish() removes this screen from the back stack, so pressing back in the editor
            // does not return here.
            startActivity(new Intent(this, PorCuentas_editar.class));
            finish();
        }
    }

    //Muestra el porcentaje, descripcion y monto de cada cuenta, ocultando las que tienen 0 como porcentaje
    public void crearVista() {
        // Groups thousands, always shows at least one integer digit and exactly two decimals,
        // using the default locale's separators. For example, 1234.5 becomes "1,234.50" and 0.5
        // becomes "0.50".
        DecimalFormat formateador = new DecimalFormat("###,###,##0.00"); //Asignacion de formato para cada monto

        // Each row gives the total in column 0, the account percentage in column 1 and a
        // description in column 2. The account is chosen by row position alone, with no ORDER BY,
        // so the stored row order must match gastos, lujos, ahorro, educacion, inversion, regalos,
        // emergencias. Rows past the seventh are ignored. Accounts with no row keep the layout's
        // default content.
        miCursor = miDB.rawQuery("select * from ahorro_cuentas", null);
        while(miCursor.moveToNext()) {
            // Al verificar la cuenta se asignan los elementos a su cuenta correspondiente
            if(miCursor.getPosition() == 0) {
                // An exact zero hides the whole block; any non-zero percentage, even 0.1, shows
                // it.
                if(miCursor.getFloat(1) == 0) gastos_layout.setVisibility(View.GONE);
                else {
                    // The amount is the total times the percentage over 100. For example, a total
                    // of 1500 at 55% gives 1500 × 0.55 = 825, shown as simbolo followed by
                    // "825.00".
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    // The title shows the percentage rounded to a whole number (12.5 becomes 13),
                    // while the amount uses the unrounded value.
                    titulo_gastos.setText(getString(R.string.porCuentasGastos) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_gastos.setText(miCursor.getString(2));
                    monto_gastos.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 1) {
                // The same hide-or-fill rule repeats for each position, differing only in the
                // target views and the title string.
                if(miCursor.getFloat(1) == 0) lujos_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_lujos.setText(getString(R.string.porCuentasLujos) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_lujos.setText(miCursor.getString(2));
                    monto_lujos.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 2) {
                if(miCursor.getFloat(1) == 0) ahorro_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_ahorro.setText(getString(R.string.porCuentasAhorro) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_ahorro.setText(miCursor.getString(2));
                    monto_ahorro.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 3) {
                if(miCursor.getFloat(1) == 0) educacion_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_educacion.setText(getString(R.string.porCuentasEduc) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_educacion.setText(miCursor.getString(2));
                    monto_educacion.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 4) {
                if(miCursor.getFloat(1) == 0) inversion_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_inversion.setText(getString(R.string.porCuentasInv) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_inversion.setText(miCursor.getString(2));
                    monto_inversion.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 5) {
                if(miCursor.getFloat(1) == 0) regalos_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_regalos.setText(getString(R.string.porCuentasReg) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_regalos.setText(miCursor.getString(2));
                    monto_regalos.setText(simbolo + formateador.format(valor));
                }
            }
            else if(miCursor.getPosition() == 6) {
                // Position 6 is the last account handled; later rows match no branch.
                if(miCursor.getFloat(1) == 0) emergencias_layout.setVisibility(View.GONE);
                else {
                    float valor = (miCursor.getFloat(0) * (miCursor.getFloat(1) / 100));
                    titulo_emergencias.setText(getString(R.string.porCuentasEmer) + " " + Math.round(miCursor.getFloat(1)) + "%");
                    descripcion_emergencias.setText(miCursor.getString(2));
                    monto_emergencias.setText(simbolo + formateador.format(valor));
                }
            }
        }
        // Only the cursor is closed here; miDB stays open for the activity's lifetime.
        miCursor.close();
    }

    //Manejo de la flecha de la toolbar
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item handled is the toolbar's up arrow enabled in onCreate.
        int id = item.getItemId();

        if(id == android.R.id.home) {
            // Finishing returns to whatever screen is below this one, without opening the editor.
            this.finish();
            return true;
        }

        // Any other item falls through to the default handling, which reports it as not consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // miDB was opened in inicializar during onCreate, so it is non-null here whenever onCreate
        // completed.
        miDB.close();
    }
}
