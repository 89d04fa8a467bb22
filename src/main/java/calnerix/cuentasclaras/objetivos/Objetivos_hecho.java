/*
 * Builds a screen that lists up to ten rows of the objetivos table in fixed slots, each showing a
 * title, two amounts prefixed with the symbol read from the simbolo table, two dates, a category
 * icon and the percentage the first amount is of the second. onCreate sets up the toolbar,
 * schedules the ad call 500 ms later, then runs inicializar, which opens micc.db, reads the
 * symbol, inflates the content into the ViewStub and looks up every slot's views, and finally runs
 * verificarBD. verificarBD picks between the empty layout and the list, and for a non-empty table
 * calls crearVista to fill the slots in query order. The floating button opens Objetivos_nuevo and
 * each slot's edit icon opens Objetivos_editar with that slot's row id, and both then finish this
 * activity. The database handle stays open for the activity's lifetime and is closed in onDestroy,
 * while the single miCursor field is reused by every query.
 */
package calnerix.cuentasclaras.objetivos;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;

/**
 * One instance is the click listener for the floating button and all ten edit icons, and onClick
 * tells them apart by view id, so a new clickable view needs both a setOnClickListener(this) call
 * in inicializar and a case in onClick.
 */
public class Objetivos_hecho extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Shared by inicializar, verificarBD and crearVista, each of which points it at a new query
     * result. Assignment drops the old reference, so a cursor has to be closed before the field is
     * reassigned or by whoever holds it last; verificarBD closes the one crearVista leaves behind.
     */
    private Cursor miCursor;
    /**
     * Opened in inicializar and kept open until onDestroy, so every query in this class runs on
     * the same handle; it is null until inicializar has run.
     */
    private SQLiteDatabase miDB;
    /**
     * Assigned only inside the delayed Handler callback in onCreate, so it stays null for roughly
     * the first 500 ms after creation.
     */
    private Anuncio anuncio;

    //VIEWS
    private RelativeLayout layout_vacio;

    /**
     * Read once from the first row of table simbolo and glued directly in front of every formatted
     * amount. inicializar is the only place it is read, so a change to that table shows only in a
     * new instance of this screen.
     */
    private String simbolo;

    /**
     * Hidden once ten rows are on screen, either by verificarBD when the count is exactly ten or
     * by crearVista when it fills the tenth slot.
     */
    private FloatingActionButton boton_flotante;
    /**
     * Shown together with layout_conObjetivos when the table has rows and hidden with it when the
     * table is empty, while layout_vacio always takes the opposite state.
     */
    private ScrollView scrollView;
    private LinearLayout layout_conObjetivos;
    /**
     * Ten fixed slot containers; slot n shows the row at cursor position n-1. crearVista turns
     * each slot it fills VISIBLE and the ones after it GONE, so after the loop the first
     * min(count, 10) slots are visible and the rest are hidden.
     */
    private LinearLayout layoutObjetivo1;
    private LinearLayout layoutObjetivo2;
    private LinearLayout layoutObjetivo3;
    private LinearLayout layoutObjetivo4;
    private LinearLayout layoutObjetivo5;
    private LinearLayout layoutObjetivo6;
    private LinearLayout layoutObjetivo7;
    private LinearLayout layoutObjetivo8;
    private LinearLayout layoutObjetivo9;
    private LinearLayout layoutObjetivo10;
    /**
     * Per-slot edit icons; a click sends the integer held in the matching idN view to
     * Objetivos_editar.
     */
    private ImageView tuercaEditar1;
    private ImageView tuercaEditar2;
    private ImageView tuercaEditar3;
    private ImageView tuercaEditar4;
    private ImageView tuercaEditar5;
    private ImageView tuercaEditar6;
    private ImageView tuercaEditar7;
    private ImageView tuercaEditar8;
    private ImageView tuercaEditar9;
    private ImageView tuercaEditar10;
    /**
     * Per-slot title text, filled from column 0 of the row.
     */
    private TextView titulo1;
    private TextView titulo2;
    private TextView titulo3;
    private TextView titulo4;
    private TextView titulo5;
    private TextView titulo6;
    private TextView titulo7;
    private TextView titulo8;
    private TextView titulo9;
    private TextView titulo10;
    /**
     * Per-slot row id, stored as text from column 6 and turned back into an int with
     * Integer.parseInt in onClick, so that column must hold a plain integer string for the edit
     * icon to work.
     */
    private TextView id1;
    private TextView id2;
    private TextView id3;
    private TextView id4;
    private TextView id5;
    private TextView id6;
    private TextView id7;
    private TextView id8;
    private TextView id9;
    private TextView id10;
    /**
     * Per-slot category icon chosen from the integer in column 1; codes 0 to 11 each load one
     * drawable, and any other code leaves the view as it was.
     */
    private ImageView imagen1;
    private ImageView imagen2;
    private ImageView imagen3;
    private ImageView imagen4;
    private ImageView imagen5;
    private ImageView imagen6;
    private ImageView imagen7;
    private ImageView imagen8;
    private ImageView imagen9;
    private ImageView imagen10;
    /**
     * Per-slot first amount from column 2, shown as simbolo followed by the DecimalFormat output;
     * the same column is the numerator of the percentage.
     */
    private TextView montoInicial1;
    private TextView montoInicial2;
    private TextView montoInicial3;
    private TextView montoInicial4;
    private TextView montoInicial5;
    private TextView montoInicial6;
    private TextView montoInicial7;
    private TextView montoInicial8;
    private TextView montoInicial9;
    private TextView montoInicial10;
    /**
     * Per-slot second amount from column 3, which is also the denominator of the percentage.
     */
    private TextView montoFinal1;
    private TextView montoFinal2;
    private TextView montoFinal3;
    private TextView montoFinal4;
    private TextView montoFinal5;
    private TextView montoFinal6;
    private TextView montoFinal7;
    private TextView montoFinal8;
    private TextView montoFinal9;
    private TextView montoFinal10;
    /**
     * Column 4 text shown exactly as stored, with no date parsing or reformatting.
     */
    private TextView fechaInicial1;
    private TextView fechaInicial2;
    private TextView fechaInicial3;
    private TextView fechaInicial4;
    private TextView fechaInicial5;
    private TextView fechaInicial6;
    private TextView fechaInicial7;
    private TextView fechaInicial8;
    private TextView fechaInicial9;
    private TextView fechaInicial10;
    /**
     * Column 5 text shown exactly as stored.
     */
    private TextView fechaFinal1;
    private TextView fechaFinal2;
    private TextView fechaFinal3;
    private TextView fechaFinal4;
    private TextView fechaFinal5;
    private TextView fechaFinal6;
    private TextView fechaFinal7;
    private TextView fechaFinal8;
    private TextView fechaFinal9;
    private TextView fechaFinal10;
    /**
     * Set to the rounded percentage, or pinned to 100 when the percentage rounds to 100 or more.
     */
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;
    private ProgressBar progressBar5;
    private ProgressBar progressBar6;
    private ProgressBar progressBar7;
    private ProgressBar progressBar8;
    private ProgressBar progressBar9;
    private ProgressBar progressBar10;
    /**
     * Text twin of the bar: the same rounded value followed by a percent sign, or 100% when
     * capped.
     */
    private TextView progreso1;
    private TextView progreso2;
    private TextView progreso3;
    private TextView progreso4;
    private TextView progreso5;
    private TextView progreso6;
    private TextView progreso7;
    private TextView progreso8;
    private TextView progreso9;
    private TextView progreso10;
    /**
     * Completion marker, loaded and made visible only when the rounded percentage reaches 100,
     * otherwise set GONE.
     */
    private ImageView comp1;
    private ImageView comp2;
    private ImageView comp3;
    private ImageView comp4;
    private ImageView comp5;
    private ImageView comp6;
    private ImageView comp7;
    private ImageView comp8;
    private ImageView comp9;
    private ImageView comp10;
    /**
     * Placeholder in contenedor_principal that inicializar replaces with objetivos_layout before
     * any slot view is looked up.
     */
    private ViewStub viewStub;

    /**
     * Order matters here: inicializar has to run before verificarBD, because verificarBD queries
     * miDB and writes to the view fields that inicializar assigns. The ad call goes through a
     * delayed Handler message, so it runs only after this method and the rest of the launch work
     * on the main thread have returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Loads the shared container layout; this screen's own content is inflated into its
        // ViewStub later, by inicializar.
        setContentView(R.layout.contenedor_principal);

        // Llamado al anuncio
        Handler handler = new Handler(new Handler.Callback() {
            // Runs on the thread whose Looper the Handler was bound to when it was created, here
            // the main thread because onCreate runs there, so the ad code may touch views.
            @Override
            public boolean handleMessage(Message message) {
                // A new Anuncio is built on each delivery, and only one message is ever sent, so
                // this runs once per activity instance; cargarAnuncios receives this activity and
                // the adView_alone id from the container layout.
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(Objetivos_hecho.this, R.id.adView_alone);
                // Returning false lets the Handler's own handleMessage run as well; a plain
                // Handler's version does nothing, so the return value has no further effect.
                return false;
            }
        });
        // The empty message (what = 0) is delivered 500 ms later on the main thread, after
        // onCreate and the first layout work have returned.
        handler.sendEmptyMessageDelayed(0, 500);

        //Titulo
        toolbar = (Toolbar) findViewById(R.id.toolbar_alone);
        // The toolbar from contenedor_principal becomes the action bar, which is what makes
        // getSupportActionBar non-null below and routes the up arrow to onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // Clearing the title leaves the toolbar with only the up arrow and whatever the layout
        // itself places in it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        //Flecha atrás
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        // Enables the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Inicialización de views
        inicializar();

        //Verificar si hay ó no, registrados.
        verificarBD();

    }

    /**
     * Opens the database, reads the currency symbol, inflates the content into the ViewStub and
     * binds every slot view and listener. It must run once before verificarBD or crearVista, which
     * assume miDB, simbolo and all view fields are already set.
     */
    private void inicializar() {

        //Base de datos
        miDB = openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);

        //Leer Base de Datos: Leer simbolo
        miCursor = miDB.rawQuery("select * from simbolo", null);
        // The simbolo table needs at least one row, because the value at position 0 is read
        // without checking whether the move succeeded; only column 0 of that first row is used.
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);
        // Closed straight away so the shared miCursor field can be reused by verificarBD without
        // holding this result open.
        miCursor.close();

        //ViewStub
        viewStub = (ViewStub) findViewById(R.id.viewStub);

        //Contenido
        viewStub.setLayoutResource(R.layout.objetivos_layout);
        // inflate() replaces the stub with objetivos_layout, and every findViewById below depends
        // on that having happened first. A ViewStub can be inflated only once, since it removes
        // itself from the hierarchy, so this method cannot run twice on the same instance.
        viewStub.inflate();

        //VIEWS
        layout_vacio = (RelativeLayout) findViewById(R.id.objetivos_layout_vacio);

        // The floating button shares this activity's click handler; its case in onClick opens
        // Objetivos_nuevo.
        boton_flotante = (FloatingActionButton) findViewById(R.id.objetivos_floatingButton_Agregar);
        boton_flotante.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.objetivos_layout_scrollView);
        layout_conObjetivos = (LinearLayout) findViewById(R.id.objetivos_layout_NOvacio);
        // Slot 1 bindings. The nine blocks that follow repeat the same pattern with suffixes 2 to
        // 10, and each block's ids must match its own fields, or crearVista writes a row into
        // another slot's views.
        id1 = (TextView) findViewById(R.id.objetivo_textView_id1);
        layoutObjetivo1 = (LinearLayout) findViewById(R.id.objetivo_1);
        tuercaEditar1 = (ImageView) findViewById(R.id.objetivo_editar1);
        titulo1 = (TextView) findViewById(R.id.objetivo_titulo_1);
        comp1 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_1);
        imagen1 = (ImageView) findViewById(R.id.objetivo_imagen_1);
        montoInicial1 = (TextView) findViewById(R.id.objetivo_monto_inicial_1);
        montoFinal1 = (TextView) findViewById(R.id.objetivo_monto_final_1);
        fechaInicial1 = (TextView) findViewById(R.id.objetivo_fecha_inicial_1);
        fechaFinal1 = (TextView) findViewById(R.id.objetivo_fecha_final_1);
        progressBar1 = (ProgressBar) findViewById(R.id.objetivo_progreso_1);
        progreso1 = (TextView) findViewById(R.id.objetivos_texto_progreso_1);
        // Only the edit icon gets a listener; the rest of the slot is display-only.
        tuercaEditar1.setOnClickListener(this);
        //2
        id2 = (TextView) findViewById(R.id.objetivo_textView_id2);
        layoutObjetivo2 = (LinearLayout) findViewById(R.id.objetivo_2);
        tuercaEditar2 = (ImageView) findViewById(R.id.objetivo_editar2);
        titulo2 = (TextView) findViewById(R.id.objetivo_titulo_2);
        comp2 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_2);
        imagen2 = (ImageView) findViewById(R.id.objetivo_imagen_2);
        montoInicial2 = (TextView) findViewById(R.id.objetivo_monto_inicial_2);
        montoFinal2 = (TextView) findViewById(R.id.objetivo_monto_final_2);
        fechaInicial2 = (TextView) findViewById(R.id.objetivo_fecha_inicial_2);
        fechaFinal2 = (TextView) findViewById(R.id.objetivo_fecha_final_2);
        progressBar2 = (ProgressBar) findViewById(R.id.objetivo_progreso_2);
        progreso2 = (TextView) findViewById(R.id.objetivos_texto_progreso_2);
        tuercaEditar2.setOnClickListener(this);
        //3
        id3 = (TextView) findViewById(R.id.objetivo_textView_id3);
        layoutObjetivo3 = (LinearLayout) findViewById(R.id.objetivo_3);
        tuercaEditar3 = (ImageView) findViewById(R.id.objetivo_editar3);
        titulo3 = (TextView) findViewById(R.id.objetivo_titulo_3);
        comp3 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_3);
        imagen3 = (ImageView) findViewById(R.id.objetivo_imagen_3);
        montoInicial3 = (TextView) findViewById(R.id.objetivo_monto_inicial_3);
        montoFinal3 = (TextView) findViewById(R.id.objetivo_monto_final_3);
        fechaInicial3 = (TextView) findViewById(R.id.objetivo_fecha_inicial_3);
        fechaFinal3 = (TextView) findViewById(R.id.objetivo_fecha_final_3);
        progressBar3 = (ProgressBar) findViewById(R.id.objetivo_progreso_3);
        progreso3 = (TextView) findViewById(R.id.objetivos_texto_progreso_3);
        tuercaEditar3.setOnClickListener(this);
        //4
        id4 = (TextView) findViewById(R.id.objetivo_textView_id4);
        layoutObjetivo4 = (LinearLayout) findViewById(R.id.objetivo_4);
        tuercaEditar4 = (ImageView) findViewById(R.id.objetivo_editar4);
        titulo4 = (TextView) findViewById(R.id.objetivo_titulo_4);
        comp4 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_4);
        imagen4 = (ImageView) findViewById(R.id.objetivo_imagen_4);
        montoInicial4 = (TextView) findViewById(R.id.objetivo_monto_inicial_4);
        montoFinal4 = (TextView) findViewById(R.id.objetivo_monto_final_4);
        fechaInicial4 = (TextView) findViewById(R.id.objetivo_fecha_inicial_4);
        fechaFinal4 = (TextView) findViewById(R.id.objetivo_fecha_final_4);
        progressBar4 = (ProgressBar) findViewById(R.id.objetivo_progreso_4);
        progreso4 = (TextView) findViewById(R.id.objetivos_texto_progreso_4);
        tuercaEditar4.setOnClickListener(this);
        //5
        id5 = (TextView) findViewById(R.id.objetivo_textView_id5);
        layoutObjetivo5 = (LinearLayout) findViewById(R.id.objetivo_5);
        tuercaEditar5 = (ImageView) findViewById(R.id.objetivo_editar5);
        titulo5 = (TextView) findViewById(R.id.objetivo_titulo_5);
        comp5 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_5);
        imagen5 = (ImageView) findViewById(R.id.objetivo_imagen_5);
        montoInicial5 = (TextView) findViewById(R.id.objetivo_monto_inicial_5);
        montoFinal5 = (TextView) findViewById(R.id.objetivo_monto_final_5);
        fechaInicial5 = (TextView) findViewById(R.id.objetivo_fecha_inicial_5);
        fechaFinal5 = (TextView) findViewById(R.id.objetivo_fecha_final_5);
        progressBar5 = (ProgressBar) findViewById(R.id.objetivo_progreso_5);
        progreso5 = (TextView) findViewById(R.id.objetivos_texto_progreso_5);
        tuercaEditar5.setOnClickListener(this);
        //6
        id6 = (TextView) findViewById(R.id.objetivo_textView_id6);
        layoutObjetivo6 = (LinearLayout) findViewById(R.id.objetivo_6);
        tuercaEditar6 = (ImageView) findViewById(R.id.objetivo_editar6);
        titulo6 = (TextView) findViewById(R.id.objetivo_titulo_6);
        comp6 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_6);
        imagen6 = (ImageView) findViewById(R.id.objetivo_imagen_6);
        montoInicial6 = (TextView) findViewById(R.id.objetivo_monto_inicial_6);
        montoFinal6 = (TextView) findViewById(R.id.objetivo_monto_final_6);
        fechaInicial6 = (TextView) findViewById(R.id.objetivo_fecha_inicial_6);
        fechaFinal6 = (TextView) findViewById(R.id.objetivo_fecha_final_6);
        progressBar6 = (ProgressBar) findViewById(R.id.objetivo_progreso_6);
        progreso6 = (TextView) findViewById(R.id.objetivos_texto_progreso_6);
        tuercaEditar6.setOnClickListener(this);
        //7
        id7 = (TextView) findViewById(R.id.objetivo_textView_id7);
        layoutObjetivo7 = (LinearLayout) findViewById(R.id.objetivo_7);
        tuercaEditar7 = (ImageView) findViewById(R.id.objetivo_editar7);
        titulo7 = (TextView) findViewById(R.id.objetivo_titulo_7);
        comp7 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_7);
        imagen7 = (ImageView) findViewById(R.id.objetivo_imagen_7);
        montoInicial7 = (TextView) findViewById(R.id.objetivo_monto_inicial_7);
        montoFinal7 = (TextView) findViewById(R.id.objetivo_monto_final_7);
        fechaInicial7 = (TextView) findViewById(R.id.objetivo_fecha_inicial_7);
        fechaFinal7 = (TextView) findViewById(R.id.objetivo_fecha_final_7);
        progressBar7 = (ProgressBar) findViewById(R.id.objetivo_progreso_7);
        progreso7 = (TextView) findViewById(R.id.objetivos_texto_progreso_7);
        tuercaEditar7.setOnClickListener(this);
        //8
        id8 = (TextView) findViewById(R.id.objetivo_textView_id8);
        layoutObjetivo8 = (LinearLayout) findViewById(R.id.objetivo_8);
        tuercaEditar8 = (ImageView) findViewById(R.id.objetivo_editar8);
        titulo8 = (TextView) findViewById(R.id.objetivo_titulo_8);
        comp8 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_8);
        imagen8 = (ImageView) findViewById(R.id.objetivo_imagen_8);
        montoInicial8 = (TextView) findViewById(R.id.objetivo_monto_inicial_8);
        montoFinal8 = (TextView) findViewById(R.id.objetivo_monto_final_8);
        fechaInicial8 = (TextView) findViewById(R.id.objetivo_fecha_inicial_8);
        fechaFinal8 = (TextView) findViewById(R.id.objetivo_fecha_final_8);
        progressBar8 = (ProgressBar) findViewById(R.id.objetivo_progreso_8);
        progreso8 = (TextView) findViewById(R.id.objetivos_texto_progreso_8);
        tuercaEditar8.setOnClickListener(this);
        //9
        id9 = (TextView) findViewById(R.id.objetivo_textView_id9);
        layoutObjetivo9 = (LinearLayout) findViewById(R.id.objetivo_9);
        tuercaEditar9 = (ImageView) findViewById(R.id.objetivo_editar9);
        titulo9 = (TextView) findViewById(R.id.objetivo_titulo_9);
        comp9 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_9);
        imagen9 = (ImageView) findViewById(R.id.objetivo_imagen_9);
        montoInicial9 = (TextView) findViewById(R.id.objetivo_monto_inicial_9);
        montoFinal9 = (TextView) findViewById(R.id.objetivo_monto_final_9);
        fechaInicial9 = (TextView) findViewById(R.id.objetivo_fecha_inicial_9);
        fechaFinal9 = (TextView) findViewById(R.id.objetivo_fecha_final_9);
        progressBar9 = (ProgressBar) findViewById(R.id.objetivo_progreso_9);
        progreso9 = (TextView) findViewById(R.id.objetivos_texto_progreso_9);
        tuercaEditar9.setOnClickListener(this);
        //10
        id10 = (TextView) findViewById(R.id.objetivo_textView_id10);
        layoutObjetivo10 = (LinearLayout) findViewById(R.id.objetivo_10);
        tuercaEditar10 = (ImageView) findViewById(R.id.objetivo_editar10);
        titulo10 = (TextView) findViewById(R.id.objetivo_titulo_10);
        comp10 = (ImageView) findViewById(R.id.objetivo_imagenCompletado_10);
        imagen10 = (ImageView) findViewById(R.id.objetivo_imagen_10);
        montoInicial10 = (TextView) findViewById(R.id.objetivo_monto_inicial_10);
        montoFinal10 = (TextView) findViewById(R.id.objetivo_monto_final_10);
        fechaInicial10 = (TextView) findViewById(R.id.objetivo_fecha_inicial_10);
        fechaFinal10 = (TextView) findViewById(R.id.objetivo_fecha_final_10);
        progressBar10 = (ProgressBar) findViewById(R.id.objetivo_progreso_10);
        progreso10 = (TextView) findViewById(R.id.objetivos_texto_progreso_10);
        // Last edit icon to register. Adding an eleventh slot would need new fields, a binding
        // block here, a case in onClick and a branch in crearVista.
        tuercaEditar10.setOnClickListener(this);

    }

    /**
     * Picks which of the two layouts is shown from the row count of objetivos and, for a non-empty
     * table, hands off to crearVista to fill the slots. With zero rows crearVista is never called,
     * so the slot views keep whatever the layout gave them.
     */
    private void verificarBD() {

        //Leer Base de Datos: Verificar la cantidad de registros
        miCursor = miDB.rawQuery("select * from objetivos", null);
        // For example, 0 rows shows the empty layout only, while 3 rows shows the list and leads
        // crearVista to fill slots 1 to 3.
        if (miCursor.getCount() == 0) {
            //Si no hay registros
            layout_vacio.setVisibility(View.VISIBLE);
            // The scroll container and the list layout are both hidden, leaving only the
            // empty-state layout on screen.
            scrollView.setVisibility(View.GONE);
            layout_conObjetivos.setVisibility(View.GONE);
        } else {
            //Si hay registros
            layout_vacio.setVisibility(View.GONE);
            // The list case shows both containers; which slots inside them appear is settled by
            // crearVista.
            scrollView.setVisibility(View.VISIBLE);
            layout_conObjetivos.setVisibility(View.VISIBLE);
            // This count cursor is closed here because crearVista overwrites miCursor with its own
            // query; without this close the count cursor would be left unreachable and still open.
            miCursor.close();
            crearVista();

            // miCursor now refers to the cursor crearVista opened on the same table, so this is
            // the same count; getCount still works because that cursor has not been closed yet.
            if(miCursor.getCount()==10){
                // crearVista already hides the button when it fills the tenth slot, so with ten or
                // more rows the button ends up gone either way.
                boton_flotante.setVisibility(View.GONE);
            }
        }
        // In the empty branch this closes the count cursor; in the other branch it closes the
        // cursor crearVista left open, since crearVista does not close it itself.
        miCursor.close();

    }

    /**
     * Every branch starts another activity and then finishes this one, so this instance does not
     * stay on the back stack; a new instance rebuilds the list from the database in onCreate.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The floating button's case; it passes no extras to Objetivos_nuevo.
            case R.id.objetivos_floatingButton_Agregar:
                Intent intentN = new Intent(this, Objetivos_nuevo.class);
                startActivity(intentN);
                // finish() right after startActivity removes this instance, so going back from
                // Objetivos_nuevo does not land on this now-outdated list.
                finish();
                break;
            // The edit cases for slots 1 to 10 differ only in which idN view they read; the
            // receiving activity has to look up this same id_para_eliminar key to get the row id.
            case R.id.objetivo_editar1: //Editar
                Intent intentE = new Intent(this, Objetivos_editar.class);
                // Integer.parseInt throws NumberFormatException if the text is empty or not an
                // integer, for example a stored 3.0, so this case relies on crearVista having
                // filled id1 from column 6.
                intentE.putExtra("id_para_eliminar", Integer.parseInt(id1.getText().toString()));
                startActivity(intentE);
                finish();
                break;
            case R.id.objetivo_editar2: //Editar
                Intent intentE2 = new Intent(this, Objetivos_editar.class);
                intentE2.putExtra("id_para_eliminar", Integer.parseInt(id2.getText().toString()));
                startActivity(intentE2);
                finish();
                break;
            case R.id.objetivo_editar3: //Editar
                Intent intentE3 = new Intent(this, Objetivos_editar.class);
                intentE3.putExtra("id_para_eliminar", Integer.parseInt(id3.getText().toString()));
                startActivity(intentE3);
                finish();
                break;
            case R.id.objetivo_editar4: //Editar
                Intent intentE4 = new Intent(this, Objetivos_editar.class);
                intentE4.putExtra("id_para_eliminar", Integer.parseInt(id4.getText().toString()));
                startActivity(intentE4);
                finish();
                break;
            case R.id.objetivo_editar5: //Editar
                Intent intentE5 = new Intent(this, Objetivos_editar.class);
                intentE5.putExtra("id_para_eliminar", Integer.parseInt(id5.getText().toString()));
                startActivity(intentE5);
                finish();
                break;
            case R.id.objetivo_editar6: //Editar
                Intent intentE6 = new Intent(this, Objetivos_editar.class);
                intentE6.putExtra("id_para_eliminar", Integer.parseInt(id6.getText().toString()));
                startActivity(intentE6);
                finish();
                break;
            case R.id.objetivo_editar7: //Editar
                Intent intentE7 = new Intent(this, Objetivos_editar.class);
                intentE7.putExtra("id_para_eliminar", Integer.parseInt(id7.getText().toString()));
                startActivity(intentE7);
                finish();
                break;
            case R.id.objetivo_editar8: //Editar
                Intent intentE8 = new Intent(this, Objetivos_editar.class);
                intentE8.putExtra("id_para_eliminar", Integer.parseInt(id8.getText().toString()));
                startActivity(intentE8);
                finish();
                break;
            case R.id.objetivo_editar9: //Editar
                Intent intentE9 = new Intent(this, Objetivos_editar.class);
                intentE9.putExtra("id_para_eliminar", Integer.parseInt(id9.getText().toString()));
                startActivity(intentE9);
                finish();
                break;
            // Same pattern as slot 1, reading id10, which crearVista fills only when the cursor
            // reaches position 9.
            case R.id.objetivo_editar10: //Editar
                Intent intentE10 = new Intent(this, Objetivos_editar.class);
                intentE10.putExtra("id_para_eliminar", Integer.parseInt(id10.getText().toString()));
                startActivity(intentE10);
                finish();
                break;
        }


    }

    /**
     * Queries every row of objetivos and walks them in the order SQLite returns them, writing the
     * row at position n-1 into slot n; positions 10 and up match no branch and are skipped. It
     * leaves its cursor open in miCursor for verificarBD to count and close. Columns used: 0
     * title, 1 icon code, 2 and 3 the two amounts, 4 and 5 the two dates, 6 the row id.
     */
    public void crearVista() {

        // No ORDER BY is given, so slot order is whatever order SQLite returns the rows in.
        miCursor = miDB.rawQuery("select * from objetivos", null);
        // Groups the integer part in threes and always prints at least one integer digit and
        // exactly two decimals; for example 1234567.5 becomes 1,234,567.50 and 0.5 becomes 0.50
        // with English separators. The separator characters come from the default locale.
        DecimalFormat formatea = new DecimalFormat("###,###,##0.00");
        // The cursor starts before the first row, so the first pass is position 0, and the loop
        // ends when moveToNext runs out of rows.
        while(miCursor.moveToNext()){

            // getPosition chooses the slot: position 0 fills slot 1, position 9 fills slot 10.
            if (miCursor.getPosition() == 0) {
                //Primer Objetivo
                titulo1.setText(miCursor.getString(0));
                // The currency symbol is prepended with no space. For example, symbol "$ " with
                // 1500 gives "$ 1,500.00".
                montoInicial1.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                // getFloat is used here only for display; the percentage below parses the same two
                // columns again from their string form.
                montoFinal1.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial1.setText(miCursor.getString(4));
                fechaFinal1.setText(miCursor.getString(5));
                id1.setText(miCursor.getString(6));
                // Percentage of column 2 over column 3 in float arithmetic, for example 250 of
                // 1000 gives 25.0. The columns are read as strings and parsed, so a NULL or
                // non-numeric value makes Float.parseFloat throw. A zero in column 3 gives
                // Infinity, which rounds to Integer.MAX_VALUE and counts as complete, or NaN when
                // both are zero, which rounds to 0.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                // Rounding happens before the test, so 99.5 counts as complete while 99.4 shows
                // 99%; anything over 100, such as 1200 of 1000 giving 120, is capped at 100.
                if (Math.round(porcentaje) >= 100) {
                    progressBar1.setProgress(100);
                    progreso1.setText("100%");
                    // Picasso sets the completion image asynchronously, after this call has
                    // returned.
                    Picasso.with(this).load(R.drawable.comprobado).into(comp1);
                    comp1.setVisibility(View.VISIBLE);
                } else {
                    // Math.round of a float gives an int that setProgress takes directly, so 37.6
                    // becomes 38. A negative amount gives a negative value, which the text shows
                    // as is, such as -5%, while ProgressBar holds the bar at its minimum.
                    progressBar1.setProgress(Math.round(porcentaje));
                    progreso1.setText((Math.round(porcentaje)) + "%");
                    comp1.setVisibility(View.GONE);
                }

                // Codes 0 through 11 each select one drawable and there is no default branch, so
                // any other code leaves imagen1 showing its previous or layout image.
                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen1);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen1);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen1);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen1);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen1);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen1);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen1);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen1);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen1);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen1);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen1);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen1);
                        break;
                }

                // Slot 1 turns itself on and every later slot off; later rows then turn their own
                // slots back on, so with 3 rows slots 1 to 3 end visible and 4 to 10 stay hidden.
                layoutObjetivo1.setVisibility(View.VISIBLE);
                layoutObjetivo2.setVisibility(View.GONE);
                layoutObjetivo3.setVisibility(View.GONE);
                layoutObjetivo4.setVisibility(View.GONE);
                layoutObjetivo5.setVisibility(View.GONE);
                layoutObjetivo6.setVisibility(View.GONE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);

                //***************************************************************************************
            } else if (miCursor.getPosition() == 1) {
                //Segundo Objetivo
                titulo2.setText(miCursor.getString(0));
                // Slot 2 repeats the slot 1 steps with the same columns, formatter and symbol.
                montoInicial2.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal2.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial2.setText(miCursor.getString(4));
                fechaFinal2.setText(miCursor.getString(5));
                id2.setText(miCursor.getString(6));
                // Same percentage rule as slot 1; for example 1 of 3 gives about 33.33, shown as
                // 33% with no completion mark.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar2.setProgress(100);
                    progreso2.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp2);
                    comp2.setVisibility(View.VISIBLE);
                } else {
                    progressBar2.setProgress(Math.round(porcentaje));
                    progreso2.setText((Math.round(porcentaje)) + "%");
                    comp2.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen2);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen2);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen2);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen2);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen2);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen2);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen2);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen2);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen2);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen2);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen2);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen2);
                        break;
                }

                // Shows slot 2 and hides 3 to 10 until later rows reveal them; slot 1 is left as
                // the previous pass set it.
                layoutObjetivo2.setVisibility(View.VISIBLE);
                layoutObjetivo3.setVisibility(View.GONE);
                layoutObjetivo4.setVisibility(View.GONE);
                layoutObjetivo5.setVisibility(View.GONE);
                layoutObjetivo6.setVisibility(View.GONE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 2) {
                //Tercer Objetivo
                titulo3.setText(miCursor.getString(0));
                montoInicial3.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal3.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial3.setText(miCursor.getString(4));
                fechaFinal3.setText(miCursor.getString(5));
                id3.setText(miCursor.getString(6));
                // For example 750 of 500 gives 150, which the test below caps at 100 with the
                // completion mark shown.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar3.setProgress(100);
                    progreso3.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp3);
                    comp3.setVisibility(View.VISIBLE);
                } else {
                    progressBar3.setProgress(Math.round(porcentaje));
                    progreso3.setText((Math.round(porcentaje)) + "%");
                    comp3.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen3);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen3);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen3);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen3);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen3);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen3);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen3);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen3);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen3);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen3);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen3);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen3);
                        break;
                }

                // Shows slot 3 and hides 4 to 10; with exactly 3 rows this is the final visibility
                // state.
                layoutObjetivo3.setVisibility(View.VISIBLE);
                layoutObjetivo4.setVisibility(View.GONE);
                layoutObjetivo5.setVisibility(View.GONE);
                layoutObjetivo6.setVisibility(View.GONE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 3) {
                //Cuarto Objetivo
                titulo4.setText(miCursor.getString(0));
                montoInicial4.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal4.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial4.setText(miCursor.getString(4));
                fechaFinal4.setText(miCursor.getString(5));
                id4.setText(miCursor.getString(6));
                // Zero in column 2 with a positive column 3 gives 0%, shown as an empty bar with
                // no completion mark.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar4.setProgress(100);
                    progreso4.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp4);
                    comp4.setVisibility(View.VISIBLE);
                } else {
                    progressBar4.setProgress(Math.round(porcentaje));
                    progreso4.setText((Math.round(porcentaje)) + "%");
                    comp4.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen4);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen4);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen4);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen4);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen4);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen4);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen4);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen4);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen4);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen4);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen4);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen4);
                        break;
                }

                // Shows slot 4 and hides 5 to 10.
                layoutObjetivo4.setVisibility(View.VISIBLE);
                layoutObjetivo5.setVisibility(View.GONE);
                layoutObjetivo6.setVisibility(View.GONE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 4) {
                //Quinto Objetivo
                titulo5.setText(miCursor.getString(0));
                montoInicial5.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal5.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial5.setText(miCursor.getString(4));
                fechaFinal5.setText(miCursor.getString(5));
                id5.setText(miCursor.getString(6));
                // This parse of columns 2 and 3 is separate from the getFloat calls used for
                // display, so both readings must succeed for the slot to fill.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar5.setProgress(100);
                    progreso5.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp5);
                    comp5.setVisibility(View.VISIBLE);
                } else {
                    progressBar5.setProgress(Math.round(porcentaje));
                    progreso5.setText((Math.round(porcentaje)) + "%");
                    comp5.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen5);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen5);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen5);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen5);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen5);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen5);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen5);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen5);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen5);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen5);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen5);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen5);
                        break;
                }

                // Shows slot 5 and hides 6 to 10.
                layoutObjetivo5.setVisibility(View.VISIBLE);
                layoutObjetivo6.setVisibility(View.GONE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 5) {
                //Sexto Objetivo
                titulo6.setText(miCursor.getString(0));
                montoInicial6.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal6.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial6.setText(miCursor.getString(4));
                fechaFinal6.setText(miCursor.getString(5));
                id6.setText(miCursor.getString(6));
                // As in every slot, a value of exactly 100, or one that rounds up to it, takes the
                // completion branch.
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar6.setProgress(100);
                    progreso6.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp6);
                    comp6.setVisibility(View.VISIBLE);
                } else {
                    progressBar6.setProgress(Math.round(porcentaje));
                    progreso6.setText((Math.round(porcentaje)) + "%");
                    comp6.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen6);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen6);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen6);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen6);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen6);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen6);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen6);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen6);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen6);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen6);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen6);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen6);
                        break;
                }

                // Shows slot 6 and hides 7 to 10.
                layoutObjetivo6.setVisibility(View.VISIBLE);
                layoutObjetivo7.setVisibility(View.GONE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 6) {
                //Séptimo Objetivo
                titulo7.setText(miCursor.getString(0));
                montoInicial7.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal7.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial7.setText(miCursor.getString(4));
                fechaFinal7.setText(miCursor.getString(5));
                id7.setText(miCursor.getString(6));
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar7.setProgress(100);
                    progreso7.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp7);
                    comp7.setVisibility(View.VISIBLE);
                } else {
                    progressBar7.setProgress(Math.round(porcentaje));
                    progreso7.setText((Math.round(porcentaje)) + "%");
                    comp7.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen7);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen7);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen7);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen7);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen7);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen7);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen7);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen7);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen7);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen7);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen7);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen7);
                        break;
                }

                // Shows slot 7 and hides 8 to 10.
                layoutObjetivo7.setVisibility(View.VISIBLE);
                layoutObjetivo8.setVisibility(View.GONE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 7) {
                //Octavo Objetivo
                titulo8.setText(miCursor.getString(0));
                montoInicial8.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal8.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial8.setText(miCursor.getString(4));
                fechaFinal8.setText(miCursor.getString(5));
                id8.setText(miCursor.getString(6));
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar8.setProgress(100);
                    progreso8.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp8);
                    comp8.setVisibility(View.VISIBLE);
                } else {
                    progressBar8.setProgress(Math.round(porcentaje));
                    progreso8.setText((Math.round(porcentaje)) + "%");
                    comp8.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen8);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen8);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen8);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen8);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen8);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen8);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen8);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen8);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen8);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen8);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen8);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen8);
                        break;
                }

                // Shows slot 8 and hides 9 and 10.
                layoutObjetivo8.setVisibility(View.VISIBLE);
                layoutObjetivo9.setVisibility(View.GONE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 8) {
                //Noveno Objetivo
                titulo9.setText(miCursor.getString(0));
                montoInicial9.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal9.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial9.setText(miCursor.getString(4));
                fechaFinal9.setText(miCursor.getString(5));
                id9.setText(miCursor.getString(6));
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar9.setProgress(100);
                    progreso9.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp9);
                    comp9.setVisibility(View.VISIBLE);
                } else {
                    progressBar9.setProgress(Math.round(porcentaje));
                    progreso9.setText((Math.round(porcentaje)) + "%");
                    comp9.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen9);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen9);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen9);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen9);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen9);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen9);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen9);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen9);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen9);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen9);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen9);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen9);
                        break;
                }

                // Shows slot 9 and hides only slot 10, the one slot still ahead.
                layoutObjetivo9.setVisibility(View.VISIBLE);
                layoutObjetivo10.setVisibility(View.GONE);
                //***************************************************************************************
            } else if (miCursor.getPosition() == 9) {
                //Decimo y último objetivo
                titulo10.setText(miCursor.getString(0));
                montoInicial10.setText(simbolo + formatea.format(miCursor.getFloat(2)));
                montoFinal10.setText(simbolo + formatea.format(miCursor.getFloat(3)));
                fechaInicial10.setText(miCursor.getString(4));
                fechaFinal10.setText(miCursor.getString(5));
                id10.setText(miCursor.getString(6));
                float porcentaje = ((Float.parseFloat(miCursor.getString(2))) / (Float.parseFloat(miCursor.getString(3))) * 100);
                if (Math.round(porcentaje) >= 100) {
                    progressBar10.setProgress(100);
                    progreso10.setText("100%");
                    Picasso.with(this).load(R.drawable.comprobado).into(comp10);
                    comp10.setVisibility(View.VISIBLE);
                } else {
                    progressBar10.setProgress(Math.round(porcentaje));
                    progreso10.setText((Math.round(porcentaje)) + "%");
                    comp10.setVisibility(View.GONE);
                }

                switch (miCursor.getInt(1)) {
                    case 0:
                        Picasso.with(this).load(R.drawable.casa).into(imagen10);
                        break;
                    case 1:
                        Picasso.with(this).load(R.drawable.vehiculo).into(imagen10);
                        break;
                    case 2:
                        Picasso.with(this).load(R.drawable.refrigerador).into(imagen10);
                        break;
                    case 3:
                        Picasso.with(this).load(R.drawable.estudiante).into(imagen10);
                        break;
                    case 4:
                        Picasso.with(this).load(R.drawable.videojuegos).into(imagen10);
                        break;
                    case 5:
                        Picasso.with(this).load(R.drawable.negocio).into(imagen10);
                        break;
                    case 6:
                        Picasso.with(this).load(R.drawable.regalo).into(imagen10);
                        break;
                    case 7:
                        Picasso.with(this).load(R.drawable.telefono).into(imagen10);
                        break;
                    case 8:
                        Picasso.with(this).load(R.drawable.ropa).into(imagen10);
                        break;
                    case 9:
                        Picasso.with(this).load(R.drawable.salud).into(imagen10);
                        break;
                    case 10:
                        Picasso.with(this).load(R.drawable.viajes).into(imagen10);
                        break;
                    case 11:
                        Picasso.with(this).load(R.drawable.otros).into(imagen10);
                        break;
                }

                // The tenth slot is the last one that exists, so there is nothing after it to
                // hide.
                layoutObjetivo10.setVisibility(View.VISIBLE);
                // Filling the last slot also removes the add button, since no free slot remains;
                // verificarBD's count check covers the same case.
                boton_flotante.setVisibility(View.GONE);
                //***************************************************************************************
            }

        }

    }

    /**
     * Handles the toolbar's up arrow, enabled in onCreate, by finishing without starting any other
     * activity; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id the platform gives the up arrow.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in inicializar; the cursors are closed earlier, in inicializar
        // and verificarBD.
        miDB.close();
    }

}
