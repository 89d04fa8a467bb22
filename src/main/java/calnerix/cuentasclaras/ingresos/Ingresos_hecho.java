/*
 * Shows up to ten stored income entries from a local SQLite database, with per-frequency totals,
 * and routes to screens for editing an entry or adding a new one. onCreate inflates the income
 * layout into a stub, binds ten fixed groups of views, and then calls verificarBD. verificarBD
 * either shows the empty-state view or calls crearVista. crearVista walks the ingresos rows in
 * order, fills slot N from row N-1, and adds each amount to a weekly, biweekly or monthly total.
 * The database handle, the currency symbol and the shared cursor field are held for the activity's
 * lifetime, and the database is closed in onDestroy.
 */
package calnerix.cuentasclaras.ingresos;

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
 * One instance handles clicks for every edit icon and for the add button, dispatching on the
 * clicked view's id in onClick.
 */
public class Ingresos_hecho extends AppCompatActivity implements View.OnClickListener {

    /**
     * Footer labels for the summed amounts. Each holds the symbol plus the formatted total for one
     * frequency code, as computed in crearVista.
     */
    private TextView semanal, quincenal, mensual;
    /**
     * Views that store each row's id column as text. onClick parses them back to int, so they must
     * hold only digits when their edit icon is tapped.
     */
    private TextView ingreso_id1, ingreso_id2, ingreso_id3, ingreso_id4, ingreso_id5, ingreso_id6, ingreso_id7, ingreso_id8, ingreso_id9, ingreso_id10;
    /**
     * Row containers numbered 1 to 10. crearVista makes slot N visible and hides every later slot,
     * so exactly as many slots as rows read stay visible.
     */
    private LinearLayout layoutIngreso1, layoutIngreso2, layoutIngreso3, layoutIngreso4, layoutIngreso5, layoutIngreso6, layoutIngreso7, layoutIngreso8, layoutIngreso9, layoutIngreso10;
    private LinearLayout layout_conIngresos;
    private ImageView ingresoEditar1, ingresoEditar2, ingresoEditar3, ingresoEditar4, ingresoEditar5, ingresoEditar6, ingresoEditar7, ingresoEditar8, ingresoEditar9, ingresoEditar10;
    private TextView ingresoTitulo1, ingresoTitulo2, ingresoTitulo3, ingresoTitulo4, ingresoTitulo5, ingresoTitulo6, ingresoTitulo7, ingresoTitulo8, ingresoTitulo9, ingresoTitulo10;
    private TextView ingreso_textoMonto1, ingreso_textoMonto2, ingreso_textoMonto3, ingreso_textoMonto4, ingreso_textoMonto5, ingreso_textoMonto6, ingreso_textoMonto7, ingreso_textoMonto8, ingreso_textoMonto9, ingreso_textoMonto10;
    private TextView ingresoMonto1, ingresoMonto2, ingresoMonto3, ingresoMonto4, ingresoMonto5, ingresoMonto6, ingresoMonto7, ingresoMonto8, ingresoMonto9, ingresoMonto10;
    private TextView ingresoDesc1, ingresoDesc2, ingresoDesc3, ingresoDesc4, ingresoDesc5, ingresoDesc6, ingresoDesc7, ingresoDesc8, ingresoDesc9, ingresoDesc10;
    /**
     * Placeholder shown instead of the scroll view when the ingresos table has no rows.
     */
    private RelativeLayout layout_vacio;
    private FloatingActionButton boton_flotante;
    /**
     * Currency prefix read once from the first row of the simbolo table and prepended to every
     * formatted amount.
     */
    private String simbolo;
    private ScrollView scrollView;
    /**
     * Opened in inicializar and kept open until onDestroy, so every query in the activity reuses
     * this handle.
     */
    private SQLiteDatabase miDB;
    /**
     * Shared by inicializar, verificarBD and crearVista; each reassigns it, so which query it
     * points to depends on call order (see verificarBD).
     */
    private Cursor miCursor;
    private Intent intent;
    private Anuncio anuncio;
    private Toolbar toolbar;
    private ViewStub viewStub;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The ad setup runs on the main thread half a second after onCreate, through this
        // callback; returning false leaves the message unhandled by the callback's own result.
        Handler handler = new Handler(msg -> {
            anuncio = new Anuncio(1);
            anuncio.cargarAnuncios(Ingresos_hecho.this, R.id.adView_alone);
            return false;
        });
        // The message content is ignored; only the 500 ms delay matters.
        handler.sendEmptyMessageDelayed(0, 500);

        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        // The title is cleared so the toolbar shows only the back arrow set below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        // With the up indicator enabled, tapping it arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inicializar must run first, because verificarBD and crearVista use the database handle,
        // the symbol and the views bound there.
        inicializar();
        verificarBD();
    }

    /**
     * Opens the database, reads the currency symbol, inflates the income layout and binds the ten
     * slot view groups plus the totals labels.
     */
    private void inicializar() {
        // Simbolo
        miDB = this.openOrCreateDatabase("micc.db", MODE_PRIVATE, null);
        // Only the first column of the first row is used. The simbolo table must contain at least
        // one row, or moveToPosition fails and getString throws on the invalid position.
        miCursor = miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);
        miCursor.close();

        // The income views exist only after the stub is inflated. Every findViewById below for an
        // ingresos id depends on this inflate coming first.
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.ingresos_layout);
        viewStub.inflate();

        layout_vacio = findViewById(R.id.ingresos_layout_vacio);

        // The add button is later hidden when ten rows exist, because there are no further slots
        // to show an eleventh entry.
        boton_flotante = findViewById(R.id.ingresos_floatingButton_Agregar);
        boton_flotante.setOnClickListener(this);

        scrollView = findViewById(R.id.ingresos_layout_scrollView);
        layout_conIngresos = findViewById(R.id.ingresos_layout_NOvacio);

        semanal = findViewById(R.id.ingreso_monto_semanal);
        quincenal = findViewById(R.id.ingreso_monto_quincena);
        mensual = findViewById(R.id.ingreso_monto_mes);

        // Each of the ten blocks binds one slot's id holder, container, edit icon, title,
        // frequency label, amount and description. Only the edit icon receives the click listener.
        ingreso_id1 = findViewById(R.id.ingreso_textView_id1);
        layoutIngreso1 = findViewById(R.id.ingreso_1);
        ingresoEditar1 = findViewById(R.id.ingreso_editar1);
        ingresoTitulo1 = findViewById(R.id.ingreso_titulo_1);
        ingreso_textoMonto1 = findViewById(R.id.ingreso_texto_monto1);
        ingresoMonto1 = findViewById(R.id.ingreso_monto1);
        ingresoDesc1 = findViewById(R.id.ingreso_descripcion1);
        ingresoEditar1.setOnClickListener(this);

        ingreso_id2 = findViewById(R.id.ingreso_textView_id2);
        layoutIngreso2 = findViewById(R.id.ingreso_2);
        ingresoEditar2 = findViewById(R.id.ingreso_editar2);
        ingresoTitulo2 = findViewById(R.id.ingreso_titulo_2);
        ingreso_textoMonto2 = findViewById(R.id.ingreso_texto_monto2);
        ingresoMonto2 = findViewById(R.id.ingreso_monto2);
        ingresoDesc2 = findViewById(R.id.ingreso_descripcion2);
        ingresoEditar2.setOnClickListener(this);

        ingreso_id3 = findViewById(R.id.ingreso_textView_id3);
        layoutIngreso3 = findViewById(R.id.ingreso_3);
        ingresoEditar3 = findViewById(R.id.ingreso_editar3);
        ingresoTitulo3 = findViewById(R.id.ingreso_titulo_3);
        ingreso_textoMonto3 = findViewById(R.id.ingreso_texto_monto3);
        ingresoMonto3 = findViewById(R.id.ingreso_monto3);
        ingresoDesc3 = findViewById(R.id.ingreso_descripcion3);
        ingresoEditar3.setOnClickListener(this);

        ingreso_id4 = findViewById(R.id.ingreso_textView_id4);
        layoutIngreso4 = findViewById(R.id.ingreso_4);
        ingresoEditar4 = findViewById(R.id.ingreso_editar4);
        ingresoTitulo4 = findViewById(R.id.ingreso_titulo_4);
        ingreso_textoMonto4 = findViewById(R.id.ingreso_texto_monto4);
        ingresoMonto4 = findViewById(R.id.ingreso_monto4);
        ingresoDesc4 = findViewById(R.id.ingreso_descripcion4);
        ingresoEditar4.setOnClickListener(this);

        ingreso_id5 = findViewById(R.id.ingreso_textView_id5);
        layoutIngreso5 = findViewById(R.id.ingreso_5);
        ingresoEditar5 = findViewById(R.id.ingreso_editar5);
        ingresoTitulo5 = findViewById(R.id.ingreso_titulo_5);
        ingreso_textoMonto5 = findViewById(R.id.ingreso_texto_monto5);
        ingresoMonto5 = findViewById(R.id.ingreso_monto5);
        ingresoDesc5 = findViewById(R.id.ingreso_descripcion5);
        ingresoEditar5.setOnClickListener(this);

        ingreso_id6 = findViewById(R.id.ingreso_textView_id6);
        layoutIngreso6 = findViewById(R.id.ingreso_6);
        ingresoEditar6 = findViewById(R.id.ingreso_editar6);
        ingresoTitulo6 = findViewById(R.id.ingreso_titulo_6);
        ingreso_textoMonto6 = findViewById(R.id.ingreso_texto_monto6);
        ingresoMonto6 = findViewById(R.id.ingreso_monto6);
        ingresoDesc6 = findViewById(R.id.ingreso_descripcion6);
        ingresoEditar6.setOnClickListener(this);

        ingreso_id7 = findViewById(R.id.ingreso_textView_id7);
        layoutIngreso7 = findViewById(R.id.ingreso_7);
        ingresoEditar7 = findViewById(R.id.ingreso_editar7);
        ingresoTitulo7 = findViewById(R.id.ingreso_titulo_7);
        ingreso_textoMonto7 = findViewById(R.id.ingreso_texto_monto7);
        ingresoMonto7 = findViewById(R.id.ingreso_monto7);
        ingresoDesc7 = findViewById(R.id.ingreso_descripcion7);
        ingresoEditar7.setOnClickListener(this);

        ingreso_id8 = findViewById(R.id.ingreso_textView_id8);
        layoutIngreso8 = findViewById(R.id.ingreso_8);
        ingresoEditar8 = findViewById(R.id.ingreso_editar8);
        ingresoTitulo8 = findViewById(R.id.ingreso_titulo_8);
        ingreso_textoMonto8 = findViewById(R.id.ingreso_texto_monto8);
        ingresoMonto8 = findViewById(R.id.ingreso_monto8);
        ingresoDesc8 = findViewById(R.id.ingreso_descripcion8);
        ingresoEditar8.setOnClickListener(this);

        ingreso_id9 = findViewById(R.id.ingreso_textView_id9);
        layoutIngreso9 = findViewById(R.id.ingreso_9);
        ingresoEditar9 = findViewById(R.id.ingreso_editar9);
        ingresoTitulo9 = findViewById(R.id.ingreso_titulo_9);
        ingreso_textoMonto9 = findViewById(R.id.ingreso_texto_monto9);
        ingresoMonto9 = findViewById(R.id.ingreso_monto9);
        ingresoDesc9 = findViewById(R.id.ingreso_descripcion9);
        ingresoEditar9.setOnClickListener(this);

        ingreso_id10 = findViewById(R.id.ingreso_textView_id10);
        layoutIngreso10 = findViewById(R.id.ingreso_10);
        ingresoEditar10 = findViewById(R.id.ingreso_editar10);
        ingresoTitulo10 = findViewById(R.id.ingreso_titulo_10);
        ingreso_textoMonto10 = findViewById(R.id.ingreso_texto_monto10);
        ingresoMonto10 = findViewById(R.id.ingreso_monto10);
        ingresoDesc10 = findViewById(R.id.ingreso_descripcion10);
        ingresoEditar10.setOnClickListener(this);
    }


    /**
     * Chooses between the empty view and the filled list based on the row count of ingresos, and
     * hides the add button when the count is exactly ten.
     */
    private void verificarBD() {

        miCursor = miDB.rawQuery("select * from ingresos", null);

        // With zero rows, crearVista is never called, so the slot texts and totals keep whatever
        // the layout defines.
        if(miCursor.getCount() == 0) {
            layout_vacio.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            layout_conIngresos.setVisibility(View.GONE);
        } else {
            layout_vacio.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            layout_conIngresos.setVisibility(View.VISIBLE);
            // This closes the counting cursor. crearVista then assigns a fresh cursor over the
            // same table to the shared field.
            miCursor.close();
            crearVista();
            // This reads the count of the cursor opened by crearVista, which is still open here.
            // For example, with ten rows the button is hidden, just as crearVista already hides it
            // for position 9.
            if(miCursor.getCount() == 10) {
                boton_flotante.setVisibility(View.GONE);
            }
        }

        // In the filled branch this closes crearVista's cursor; in the empty branch it closes the
        // counting cursor, so each path leaves no cursor open.
        miCursor.close();
    }

    /**
     * Every edit icon passes its slot's stored id to the edit screen; the add button opens the
     * creation screen. Both paths finish this activity, so it is rebuilt from the database when
     * reopened.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ingreso_editar1:
                intent = new Intent(this, Ingresos_editar.class);
                // The id shown in slot 1, which is row 0's column 4, is sent as an int under the
                // key id_para_eliminar. parseInt throws NumberFormatException if the text is not a
                // whole number.
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id1.getText().toString()));
                startActivity(intent);
                // Finishing removes this screen from the back stack while the edit screen is open.
                this.finish();
                break;

            case R.id.ingreso_editar2:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id2.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar3:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id3.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar4:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id4.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar5:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id5.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar6:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id6.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar7:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id7.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar8:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id8.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar9:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id9.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            case R.id.ingreso_editar10:
                intent = new Intent(this, Ingresos_editar.class);
                intent.putExtra("id_para_eliminar",
                        Integer.parseInt(ingreso_id10.getText().toString()));
                startActivity(intent);
                this.finish();
                break;

            // The creation screen receives no extras.
            case R.id.ingresos_floatingButton_Agregar:
                intent = new Intent(this, Ingresos_nuevo.class);
                startActivity(intent);
                this.finish();
                break;

            default:
                break;
        }

    }

    /**
     * Refills the ten slots from the ingresos table and recomputes the three totals. It leaves the
     * cursor in the shared field open, and the caller closes it.
     */
    public void crearVista() {

        // Rows come back in the order SQLite returns them for a plain select. A row's position,
        // not its id, decides which slot it fills.
        miCursor = miDB.rawQuery("select * from ingresos", null);

        // Amounts are summed as float. Large or many fractional values may round in the last
        // cents.
        float semanalTotal = 0;
        float quincenalTotal = 0;
        float mensualTotal = 0;

        // 0. titulo
        // 1. Tipo de frecuencia
        // 2. Monto
        // 3. Descripcion
        // 4. Id

        DecimalFormat formato = new DecimalFormat("###,###,##0.00");

        // moveToNext starts before the first row, so the first pass sees position 0. Rows at
        // position 10 or later match no branch and are skipped entirely, including from the
        // totals.
        while (miCursor.moveToNext()) {

            // Row position N fills slot N+1, and the ten branches below repeat the same steps for
            // their slots.
            if (miCursor.getPosition() == 0) {

                ingresoTitulo1.setText(miCursor.getString(0));
                ingresoMonto1.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc1.setText(miCursor.getString(3));
                ingreso_id1.setText(miCursor.getString(4));

                // Frequency code 0 counts as weekly, 1 as biweekly and 2 as monthly. Any other
                // code sets no label and is added to no total, though the title, amount and
                // description are still shown.
                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto1.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto1.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto1.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                // Showing this slot and hiding all later ones leaves only slots up to the last row
                // visible. For example, three rows end with slots 1 to 3 visible and 4 to 10 gone.
                layoutIngreso1.setVisibility(View.VISIBLE);
                layoutIngreso2.setVisibility(View.GONE);
                layoutIngreso3.setVisibility(View.GONE);
                layoutIngreso4.setVisibility(View.GONE);
                layoutIngreso5.setVisibility(View.GONE);
                layoutIngreso6.setVisibility(View.GONE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);


            } else if (miCursor.getPosition() == 1) {

                ingresoTitulo2.setText(miCursor.getString(0));
                ingresoMonto2.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc2.setText(miCursor.getString(3));
                ingreso_id2.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto2.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto2.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto2.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                // Slot 1 is not touched here, because position 0 already made it visible.
                layoutIngreso2.setVisibility(View.VISIBLE);
                layoutIngreso3.setVisibility(View.GONE);
                layoutIngreso4.setVisibility(View.GONE);
                layoutIngreso5.setVisibility(View.GONE);
                layoutIngreso6.setVisibility(View.GONE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 2) {

                ingresoTitulo3.setText(miCursor.getString(0));
                ingresoMonto3.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc3.setText(miCursor.getString(3));
                ingreso_id3.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto3.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto3.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto3.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso3.setVisibility(View.VISIBLE);
                layoutIngreso4.setVisibility(View.GONE);
                layoutIngreso5.setVisibility(View.GONE);
                layoutIngreso6.setVisibility(View.GONE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 3) {

                ingresoTitulo4.setText(miCursor.getString(0));
                ingresoMonto4.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc4.setText(miCursor.getString(3));
                ingreso_id4.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto4.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto4.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto4.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso4.setVisibility(View.VISIBLE);
                layoutIngreso5.setVisibility(View.GONE);
                layoutIngreso6.setVisibility(View.GONE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 4) {

                ingresoTitulo5.setText(miCursor.getString(0));
                ingresoMonto5.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc5.setText(miCursor.getString(3));
                ingreso_id5.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto5.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto5.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto5.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso5.setVisibility(View.VISIBLE);
                layoutIngreso6.setVisibility(View.GONE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 5) {

                ingresoTitulo6.setText(miCursor.getString(0));
                ingresoMonto6.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc6.setText(miCursor.getString(3));
                ingreso_id6.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto6.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto6.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto6.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso6.setVisibility(View.VISIBLE);
                layoutIngreso7.setVisibility(View.GONE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 6) {

                ingresoTitulo7.setText(miCursor.getString(0));
                ingresoMonto7.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc7.setText(miCursor.getString(3));
                ingreso_id7.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto7.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto7.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto7.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso7.setVisibility(View.VISIBLE);
                layoutIngreso8.setVisibility(View.GONE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 7) {

                ingresoTitulo8.setText(miCursor.getString(0));
                ingresoMonto8.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc8.setText(miCursor.getString(3));
                ingreso_id8.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto8.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto8.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto8.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso8.setVisibility(View.VISIBLE);
                layoutIngreso9.setVisibility(View.GONE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 8) {

                ingresoTitulo9.setText(miCursor.getString(0));
                ingresoMonto9.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc9.setText(miCursor.getString(3));
                ingreso_id9.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto9.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto9.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto9.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }

                layoutIngreso9.setVisibility(View.VISIBLE);
                layoutIngreso10.setVisibility(View.GONE);

            } else if (miCursor.getPosition() == 9) {

                ingresoTitulo10.setText(miCursor.getString(0));
                ingresoMonto10.setText(simbolo + formato.format(miCursor.getFloat(2)));
                ingresoDesc10.setText(miCursor.getString(3));
                ingreso_id10.setText(miCursor.getString(4));

                if (miCursor.getInt(1) == 0) {
                    ingreso_textoMonto10.setText(getString(R.string.ingresosRecibesS));
                    semanalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 1) {
                    ingreso_textoMonto10.setText(getString(R.string.ingresosRecibesQ));
                    quincenalTotal += miCursor.getFloat(2);
                } else if (miCursor.getInt(1) == 2) {
                    ingreso_textoMonto10.setText(getString(R.string.ingresosRecibesM));
                    mensualTotal += miCursor.getFloat(2);
                }
                // No later slots exist to hide, so only this slot's visibility is set.
                layoutIngreso10.setVisibility(View.VISIBLE);
                // A tenth row fills the last slot, so adding another entry is blocked by hiding
                // the button.
                boton_flotante.setVisibility(View.GONE);
            }

        }

        // Totals are formatted per frequency and are not converted to one another. For example,
        // weekly rows of 100 and 50 and a monthly row of 1500.5 give 150.00, 0.00 and 1,500.50,
        // with the grouping and decimal symbols taken from the default locale.
        semanal.setText(simbolo + formato.format(semanalTotal));
        quincenal.setText(simbolo + formato.format(quincenalTotal));
        mensual.setText(simbolo + formato.format(mensualTotal));

    }

    /**
     * The toolbar back arrow only finishes this activity and starts no other screen. Other items
     * go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the database opened in inicializar. Any cursor still open from these queries becomes
     * unusable after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        miDB.close();
    }

}
