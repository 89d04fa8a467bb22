package calnerix.cuentasclaras.deudas;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;

/**
 * Screen that lists up to ten expenses from the "deudas" table, each in a fixed slot of
 * gastos_layout, with separate weekly, fortnightly and monthly totals. The data is read only in
 * onCreate, so every way out of this screen finishes it.
 */
public class Gastos_hecho extends AppCompatActivity implements View.OnClickListener{

    private RelativeLayout layout_vacio;
    private ScrollView scrollView;
    private LinearLayout layout_conDeudas,
            layoutDeuda1,layoutDeuda2,layoutDeuda3,
            layoutDeuda4,layoutDeuda5,layoutDeuda6,
            layoutDeuda7,layoutDeuda8,layoutDeuda9,
            layoutDeuda10;
    private FloatingActionButton boton_flotante;
    /**
     * The deuda_idN views hold each row's database id as text. onClick parses them back to int, so
     * they must only ever receive integer text.
     */
    private TextView deuda_textoMonto1,deuda_textoMonto2,
            deuda_textoMonto3,deuda_textoMonto4,
            deuda_textoMonto5,deuda_textoMonto6,
            deuda_textoMonto7, deuda_textoMonto8,
            deuda_textoMonto9,deuda_textoMonto10,
            deudaTitulo1, deudaTitulo2,
            deudaTitulo3, deudaTitulo4,
            deudaTitulo5, deudaTitulo6,
            deudaTitulo7, deudaTitulo8,
            deudaTitulo9,deudaTitulo10,
            deudaDesc1, deudaDesc2,
            deudaDesc3, deudaDesc4, deudaDesc5,
            deudaDesc6, deudaDesc7, deudaDesc8,
            deudaDesc9, deudaDesc10, deudaMonto1,
            deudaMonto2, deudaMonto3,deudaMonto4,
            deudaMonto5, deudaMonto6,deudaMonto7,
            deudaMonto8, deudaMonto9,deudaMonto10,
            deuda_id1,deuda_id2,deuda_id3,
            deuda_id4,deuda_id5,deuda_id6,
            deuda_id7,deuda_id8,deuda_id9,deuda_id10,
            quincenal,semanal, mensual;
    private ImageView deudaEditar1,deudaEditar2,
            deudaEditar3,deudaEditar4,deudaEditar5,
            deudaEditar6,deudaEditar7,deudaEditar8,deudaEditar9,deudaEditar10;
    private Anuncio anuncio;
    private Toolbar toolbar;
    private ViewStub viewStub;
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    private Intent intent;

    /**
     * Currency prefix read once from the simbolo table. It is put directly before every amount,
     * with no separator of its own.
     */
    private String simbolo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        //PARA ANUNCIO
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(Gastos_hecho.this, R.id.adView_alone);
                return false;
            }
        });
        mHandler.sendEmptyMessageDelayed(0, 500);

        //para toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            // A null title leaves the toolbar showing only its own layout content and the back
            // arrow.
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inicializar must run before verificarBD. It opens miDB, reads simbolo and binds every
        // view that verificarBD and crearVista write to.
        inicializar();
        verificarBD();
    }

    /**
     * Opens the database, loads the currency symbol and binds the views of all ten slots. The edit
     * icons and the floating button all use this activity as click listener, and onClick tells
     * them apart by view id.
     */
    private void inicializar(){
        //saco el simbolo $ o Bs o lo que sea de la BD
        miDB = openOrCreateDatabase("micc.db",MODE_PRIVATE, null);
        // Expects at least one row in simbolo. Only column 0 of the first row is used; any further
        // rows are ignored.
        miCursor = miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);
        miCursor.close();

        //Para cambiar el layout del contenedor_principal e inflar el contenido del layout
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.gastos_layout);
        viewStub.inflate();

        layout_vacio = (RelativeLayout) findViewById(R.id.deudas_layout_vacio);

        //floating button
        boton_flotante = (FloatingActionButton) findViewById(R.id.deudas_floatingButton_Agregar);
        boton_flotante.setOnClickListener(this);

        //layout ocultos
        scrollView = (ScrollView) findViewById(R.id.deudas_layout_scrollView);
        layout_conDeudas = (LinearLayout) findViewById(R.id.deudas_layout_NOvacio);

        //gastos textos
        semanal = (TextView) findViewById(R.id.gasto_monto_semanal);
        quincenal = (TextView) findViewById(R.id.gasto_monto_quincena);
        mensual = (TextView) findViewById(R.id.gasto_monto_mes);

        //gastos deuda 1
        deuda_id1 = (TextView) findViewById(R.id.deuda_textView_id1);
        layoutDeuda1 = (LinearLayout) findViewById(R.id.deuda_1);
        deudaEditar1 = (ImageView) findViewById(R.id.deuda_editar1);
        deudaTitulo1 = (TextView) findViewById(R.id.deuda_titulo_1);
        deuda_textoMonto1 = (TextView) findViewById(R.id.deuda_texto_monto1);
        deudaMonto1 = (TextView) findViewById(R.id.deuda_monto1);
        deudaDesc1 = (TextView) findViewById(R.id.deuda_descripcion1);

        deudaEditar1.setOnClickListener(this);

        //gastos deuda 2
        deuda_id2 = (TextView) findViewById(R.id.deuda_textView_id2);
        layoutDeuda2 = (LinearLayout) findViewById(R.id.deuda_2);
        deudaEditar2 = (ImageView) findViewById(R.id.deuda_editar2);
        deudaTitulo2 = (TextView) findViewById(R.id.deuda_titulo_2);
        deuda_textoMonto2 = (TextView) findViewById(R.id.deuda_texto_monto2);
        deudaMonto2 = (TextView) findViewById(R.id.deuda_monto2);
        deudaDesc2 = (TextView) findViewById(R.id.deuda_descripcion2);

        deudaEditar2.setOnClickListener(this);

        //gasto deuda 3
        deuda_id3 = (TextView) findViewById(R.id.deuda_textView_id3);
        layoutDeuda3 = (LinearLayout) findViewById(R.id.deuda_3);
        deudaEditar3 = (ImageView) findViewById(R.id.deuda_editar3);
        deudaTitulo3 = (TextView) findViewById(R.id.deuda_titulo_3);
        deuda_textoMonto3 = (TextView) findViewById(R.id.deuda_texto_monto3);
        deudaMonto3 = (TextView) findViewById(R.id.deuda_monto3);
        deudaDesc3 = (TextView) findViewById(R.id.deuda_descripcion3);

        deudaEditar3.setOnClickListener(this);

        //gastos deuda 4
        deuda_id4 = (TextView) findViewById(R.id.deuda_textView_id4);
        layoutDeuda4 = (LinearLayout) findViewById(R.id.deuda_4);
        deudaEditar4 = (ImageView) findViewById(R.id.deuda_editar4);
        deudaTitulo4 = (TextView) findViewById(R.id.deuda_titulo_4);
        deuda_textoMonto4 = (TextView) findViewById(R.id.deuda_texto_monto4);
        deudaMonto4 = (TextView) findViewById(R.id.deuda_monto4);
        deudaDesc4 = (TextView) findViewById(R.id.deuda_descripcion4);

        deudaEditar4.setOnClickListener(this);

        //gastos deuda 5
        deuda_id5 = (TextView) findViewById(R.id.deuda_textView_id5);
        layoutDeuda5 = (LinearLayout) findViewById(R.id.deuda_5);
        deudaEditar5 = (ImageView) findViewById(R.id.deuda_editar5);
        deudaTitulo5 = (TextView) findViewById(R.id.deuda_titulo_5);
        deuda_textoMonto5 = (TextView) findViewById(R.id.deuda_texto_monto5);
        deudaMonto5 = (TextView) findViewById(R.id.deuda_monto5);
        deudaDesc5 = (TextView) findViewById(R.id.deuda_descripcion5);

        deudaEditar5.setOnClickListener(this);

        //gastos deuda 6
        deuda_id6 = (TextView) findViewById(R.id.deuda_textView_id6);
        layoutDeuda6 = (LinearLayout) findViewById(R.id.deuda_6);
        deudaEditar6 = (ImageView) findViewById(R.id.deuda_editar6);
        deudaTitulo6 = (TextView) findViewById(R.id.deuda_titulo_6);
        deuda_textoMonto6 = (TextView) findViewById(R.id.deuda_texto_monto6);
        deudaMonto6 = (TextView) findViewById(R.id.deuda_monto6);
        deudaDesc6 = (TextView) findViewById(R.id.deuda_descripcion6);

        deudaEditar6.setOnClickListener(this);

        //gastos deuda 7
        deuda_id7 = (TextView) findViewById(R.id.deuda_textView_id7);
        layoutDeuda7 = (LinearLayout) findViewById(R.id.deuda_7);
        deudaEditar7 = (ImageView) findViewById(R.id.deuda_editar7);
        deudaTitulo7 = (TextView) findViewById(R.id.deuda_titulo_7);
        deuda_textoMonto7 = (TextView) findViewById(R.id.deuda_texto_monto7);
        deudaMonto7 = (TextView) findViewById(R.id.deuda_monto7);
        deudaDesc7 = (TextView) findViewById(R.id.deuda_descripcion7);

        deudaEditar7.setOnClickListener(this);

        //gastos deuda 8
        deuda_id8 = (TextView) findViewById(R.id.deuda_textView_id8);
        layoutDeuda8 = (LinearLayout) findViewById(R.id.deuda_8);
        deudaEditar8 = (ImageView) findViewById(R.id.deuda_editar8);
        deudaTitulo8 = (TextView) findViewById(R.id.deuda_titulo_8);
        deuda_textoMonto8 = (TextView) findViewById(R.id.deuda_texto_monto8);
        deudaMonto8 = (TextView) findViewById(R.id.deuda_monto8);
        deudaDesc8 = (TextView) findViewById(R.id.deuda_descripcion8);

        deudaEditar8.setOnClickListener(this);

        //gastos deuda 9
        deuda_id9 = (TextView) findViewById(R.id.deuda_textView_id9);
        layoutDeuda9 = (LinearLayout) findViewById(R.id.deuda_9);
        deudaEditar9 = (ImageView) findViewById(R.id.deuda_editar9);
        deudaTitulo9 = (TextView) findViewById(R.id.deuda_titulo_9);
        deuda_textoMonto9 = (TextView) findViewById(R.id.deuda_texto_monto9);
        deudaMonto9 = (TextView) findViewById(R.id.deuda_monto9);
        deudaDesc9 = (TextView) findViewById(R.id.deuda_descripcion9);

        deudaEditar9.setOnClickListener(this);

        //gastos deuda 10
        deuda_id10 = (TextView) findViewById(R.id.deuda_textView_id10);
        layoutDeuda10 = (LinearLayout) findViewById(R.id.deuda_10);
        deudaEditar10 = (ImageView) findViewById(R.id.deuda_editar10);
        deudaTitulo10 = (TextView) findViewById(R.id.deuda_titulo_10);
        deuda_textoMonto10 = (TextView) findViewById(R.id.deuda_texto_monto10);
        deudaMonto10 = (TextView) findViewById(R.id.deuda_monto10);
        deudaDesc10 = (TextView) findViewById(R.id.deuda_descripcion10);

        deudaEditar10.setOnClickListener(this);
    }

    /**
     * Chooses between the empty-state layout and the list, using the row count only. The row data
     * itself is read separately by crearVista.
     */
    private void verificarBD(){

        miCursor = miDB.rawQuery("select * from deudas", null);

        // verifica si la tabla esta vacia
        if (miCursor.getCount() == 0){
            // si esta vacia
            layout_vacio.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            layout_conDeudas.setVisibility(View.GONE);
        }else{
            //si no esta vacia
            layout_vacio.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            layout_conDeudas.setVisibility(View.VISIBLE);
            miCursor.close();
            crearVista();
            // Ten is the number of slots in the layout. crearVista also hides the button when it
            // fills the tenth slot, which covers tables with more than ten rows.
            if (miCursor.getCount() == 10){ // oculto el boton flotante mientras haya 10 deudas en BD
                boton_flotante.setVisibility(View.GONE);
            }
        }
        miCursor.close();
    }

    /**
     * Every branch finishes this activity after starting the next one. The list is built only in
     * onCreate, so a copy left in the back stack would not show later changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            //editar las deudas
            case R.id.deuda_editar1:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id1.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar2:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id2.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar3:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id3.getText().toString()));
                startActivity(intent);
                finish();
               break;
            case R.id.deuda_editar4:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id4.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar5:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id5.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar6:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id6.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar7:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id7.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar8:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id8.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar9:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id9.getText().toString()));
                startActivity(intent);
                finish();
                break;
            case R.id.deuda_editar10:
                intent = new Intent(this, Gastos_editar.class);
                //para pasarle el id guardado en el textView
                intent.putExtra("id_para_eliminar",Integer.parseInt(deuda_id10.getText().toString()));
                startActivity(intent);
                finish();
                break;

        // para el boton flotante
            case R.id.deudas_floatingButton_Agregar:
                // Opens the new expense screen. This is only reachable while fewer than ten rows
                // exist, since the button is hidden at ten.
                intent = new Intent(this, Gastos_nuevo.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Fills the slots from the "deudas" rows in query order and sums the amounts per period.
     * Columns are read by position from select *, so the table's column order must stay: 0 title,
     * 1 period type, 2 amount, 3 description, 4 id.
     */
    public void crearVista(){

        //reseteo el miCursor antes de volver a usarlo
        miCursor = miDB.rawQuery("select * from deudas",null);

        // This pattern always gives two decimals and groups every three digits. The separator
        // symbols come from the default locale. For example, 1234.5 becomes "1,234.50" in an
        // English locale and "1.234,50" where the locale uses a decimal comma, and 0 becomes
        // "0.00".
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        // The totals are float sums, so amounts beyond about seven significant digits lose their
        // cents. For example, 12345678.91 is held as 12345679.
        float totalSemanal = 0;
        float totalQuincenal = 0;
        float totalMensual = 0;

        // Rows past position 9 match no branch, so they are neither shown nor added to any total.
        while (miCursor.moveToNext()){ //while para recorrer todas las deudas

            // Each branch shows its own slot and hides all later ones. Rows arrive in increasing
            // position, so the last row processed decides where the list ends. With three rows,
            // branch 2 runs last and leaves slots 1 to 3 visible and 4 to 10 hidden.
            if (miCursor.getPosition() == 0){ // si hay una deuda en la BD

                deudaTitulo1.setText(miCursor.getString(0)); //titulo deuda
                // A row amount is shown as symbol, space, minus and formatted value, e.g.
                // "$  -1,234.50" for the symbol "$ ". The totals at the end add no space and no minus.
                deudaMonto1.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc1.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id1.setText(miCursor.getString(4)); //id de la deuda

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto1.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    // Totals never convert between periods; each one sums only rows of its own
                    // type. For example, 100 weekly plus 200 monthly gives 100.00 weekly, 0.00
                    // fortnightly and 200.00 monthly.
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto1.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto1.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }



                //para mostrar las deudas
                layoutDeuda1.setVisibility(View.VISIBLE);
                layoutDeuda2.setVisibility(View.GONE);
                layoutDeuda3.setVisibility(View.GONE);
                layoutDeuda4.setVisibility(View.GONE);
                layoutDeuda5.setVisibility(View.GONE);
                layoutDeuda6.setVisibility(View.GONE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 1){ // si hay dos deudas en la BD

                deudaTitulo2.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto2.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc2.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id2.setText(miCursor.getString(4)); //id de la deuda

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto2.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto2.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto2.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda2.setVisibility(View.VISIBLE);
                layoutDeuda3.setVisibility(View.GONE);
                layoutDeuda4.setVisibility(View.GONE);
                layoutDeuda5.setVisibility(View.GONE);
                layoutDeuda6.setVisibility(View.GONE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 2){

                deudaTitulo3.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto3.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc3.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id3.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto3.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto3.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto3.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda3.setVisibility(View.VISIBLE);
                layoutDeuda4.setVisibility(View.GONE);
                layoutDeuda5.setVisibility(View.GONE);
                layoutDeuda6.setVisibility(View.GONE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 3){
                deudaTitulo4.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto4.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc4.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id4.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto4.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto4.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto4.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda4.setVisibility(View.VISIBLE);
                layoutDeuda5.setVisibility(View.GONE);
                layoutDeuda6.setVisibility(View.GONE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 4){
                deudaTitulo5.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto5.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc5.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id5.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto5.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto5.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto5.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda5.setVisibility(View.VISIBLE);
                layoutDeuda6.setVisibility(View.GONE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 5){
                deudaTitulo6.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto6.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc6.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id6.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto6.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                    //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto6.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                    // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto6.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda6.setVisibility(View.VISIBLE);
                layoutDeuda7.setVisibility(View.GONE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 6){
                deudaTitulo7.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto7.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc7.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id7.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto7.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                    //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto7.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                    // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto7.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda7.setVisibility(View.VISIBLE);
                layoutDeuda8.setVisibility(View.GONE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 7){
                deudaTitulo8.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto8.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc8.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id8.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto8.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                    //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto8.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                    // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto8.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda8.setVisibility(View.VISIBLE);
                layoutDeuda9.setVisibility(View.GONE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 8){
                deudaTitulo9.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto9.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc9.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id9.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto9.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                    //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto9.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                    // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto9.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda9.setVisibility(View.VISIBLE);
                layoutDeuda10.setVisibility(View.GONE);

            }else if(miCursor.getPosition() == 9){

                deudaTitulo10.setText(miCursor.getString(0)); //titulo deuda
                deudaMonto10.setText(simbolo+" -"+format.format(miCursor.getFloat(2))); //monto deuda y le ago el formato
                deudaDesc10.setText(miCursor.getString(3)); // descripcion de la deuda
                deuda_id10.setText(miCursor.getString(4));

                //gasto semanal
                if (miCursor.getInt(1) == 0){ //si el tipo de deuda es semanal(0)
                    deuda_textoMonto10.setText(getString(R.string.gastoS));//para que diga Gastos semanales
                    totalSemanal = totalSemanal + miCursor.getFloat(2);

                    //gasto quincenal
                }else if(miCursor.getInt(1) == 1){
                    deuda_textoMonto10.setText(getString(R.string.gastoQ));//para que diga Gastos quincenales
                    totalQuincenal = totalQuincenal + miCursor.getFloat(2);

                    // gasto mensual
                }else if (miCursor.getInt(1) == 2){
                    deuda_textoMonto10.setText(getString(R.string.gasstoM));//para que diga Gastos mensuales
                    totalMensual = totalMensual + miCursor.getFloat(2);
                }


                layoutDeuda10.setVisibility(View.VISIBLE);
                // With ten or more rows this hides the button, even where the exact count check
                // against ten in verificarBD does not match.
                boton_flotante.setVisibility(View.GONE); //oculto el boton flotante para que nadie agregue mas de 10 deudas
            }
        }

        //para mostrar los datos en formato de nuemero con simbolo y dos decimales
        semanal.setText(simbolo+format.format(totalSemanal));
        quincenal.setText(simbolo+format.format(totalQuincenal));
        mensual.setText(simbolo+format.format(totalMensual));
    }

    //Para que funcione la flecha de volver al toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow enabled in onCreate arrives as android.R.id.home, and finishing simply
        // closes this screen.
        if (item.getItemId() == android.R.id.home){

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        miDB.close();
    }
}
