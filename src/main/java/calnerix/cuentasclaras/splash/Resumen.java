/*
 * Builds a summary screen from three tables of the private database micc.db: goals (objetivos),
 * income (ingresos) and expenses (deudas). onCreate must call inicializar before verificarBD,
 * because inicializar opens miDB, reads the currency prefix, inflates the stub layout and binds
 * every view that the other methods use. verificarBD counts the rows of each table and either
 * shows the empty layout or fades in the summary and calls crearVista, which fills in counts and
 * formatted totals. The refresh button fades the summary out and runs verificarBD again. miDB
 * stays open until onDestroy, and miCursor is reused for one query at a time, each closed before
 * the next is opened.
 */
package calnerix.cuentasclaras.splash;

import android.animation.Animator;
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
import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;
import java.util.Calendar;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.deudas.Gastos_hecho;
import calnerix.cuentasclaras.ingresos.Ingresos_hecho;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;
import calnerix.cuentasclaras.objetivos.Objetivos_hecho;

public class Resumen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only by the delayed handler in onCreate, about 500 ms after the screen is built.
     */
    private Anuncio anuncio;

    /**
     * Opened in inicializar, shared by verificarBD and crearVista, and closed in onDestroy.
     */
    private SQLiteDatabase miDB;
    /**
     * Holds one query at a time; each method closes it before running the next query.
     */
    private Cursor miCursor;
    private Intent intent;
    private DialogFragment definiciones;

    private Toolbar toolbar;

    private RelativeLayout layout_vacio;
    private LinearLayout layout;
    private ScrollView scrollView;
    private ViewStub viewStub;

    private TextView   registradosObj,    completadosObj,     expiradosObj,   totalObj;
    private TextView   registradosIng,    semanaIng,          quincenaIng,    mesIng,     totalIng;
    private TextView   registradosGast,   semanaGast,         quincenaGast,   mesGast,    totalGast;
    private ImageView  botonActualizar,   botonDefObjetivos,  botonIrObj;
    private ImageView  botonDefIngresos,  botonIrIng;
    private ImageView  botonDefGastos,    botonIrGast;

    private String simbolo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The callback runs on the thread that called onCreate, so the ad loads there 500 ms later
        // without holding up the layout work below.
        Handler handler = new Handler(new Handler.Callback() { //RETARDO DE INICIALIZACION DEL ANUNCIO
            @Override
            public boolean handleMessage(Message msg) {
                anuncio = new Anuncio(1); anuncio.cargarAnuncios(Resumen.this, R.id.adView_alone);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 500);

        toolbar = (Toolbar) findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        // Clearing the title leaves only the back arrow set just below.
        if (getSupportActionBar() != null) { getSupportActionBar().setTitle(null); }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inicializar must come first, since verificarBD reads miDB, layout and layout_vacio.
        inicializar();
        verificarBD();
    }


    public void inicializar() {

        // The first column of the first row of simbolo becomes the prefix of every amount. The
        // table needs at least one row, because reading position 0 of an empty cursor throws.
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);
        miCursor = miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);
        miCursor.close();

        // The resumen_ views exist only after the stub is inflated, so every findViewById below
        // depends on this inflate call.
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.resumen_mi_bolsillo_layout);
        viewStub.inflate();

        layout_vacio = (RelativeLayout) findViewById(R.id.resumen_layout_vacio);
        layout = (LinearLayout) findViewById(R.id.resumen_layout);
        scrollView = (ScrollView) findViewById(R.id.resumen_scrollView);
        botonActualizar = (ImageView) findViewById(R.id.resumen_actualizar_boton); botonActualizar.setOnClickListener(this);
        botonDefObjetivos = (ImageView) findViewById(R.id.resumen_objetivos_def);
        botonIrObj = (ImageView) findViewById(R.id.resumen_objetivos_boton);
        registradosObj = (TextView) findViewById(R.id.resumen_objetivos_registrados);
        completadosObj = (TextView) findViewById(R.id.resumen_objetivos_completados);
        expiradosObj   = (TextView) findViewById(R.id.resumen_objetivos_expirados);
        totalObj       = (TextView) findViewById(R.id.resumen_objetivos_mTotal);
        botonIrObj.setOnClickListener(this); botonDefObjetivos.setOnClickListener(this);

        botonDefIngresos = (ImageView) findViewById(R.id.resumen_ingresos_def);
        botonIrIng       = (ImageView) findViewById(R.id.resumen_ingresos_boton);
        registradosIng   = (TextView) findViewById(R.id.resumen_ingresos_registrados);
        semanaIng        = (TextView) findViewById(R.id.resumen_ingresos_semana);
        quincenaIng      = (TextView) findViewById(R.id.resumen_ingresos_quincena);
        mesIng           = (TextView) findViewById(R.id.resumen_ingresos_mes);
        totalIng         = (TextView) findViewById(R.id.resumen_ingresos_mTotal);
        botonIrIng.setOnClickListener(this); botonDefIngresos.setOnClickListener(this);

        botonDefGastos  = (ImageView) findViewById(R.id.resumen_gastos_def);
        botonIrGast     = (ImageView) findViewById(R.id.resumen_gastos_boton);
        registradosGast = (TextView) findViewById(R.id.resumen_gastos_registrados);
        semanaGast      = (TextView) findViewById(R.id.resumen_gastos_semana);
        quincenaGast    = (TextView) findViewById(R.id.resumen_gastos_quincena);
        mesGast         = (TextView) findViewById(R.id.resumen_gastos_mes);
        totalGast       = (TextView) findViewById(R.id.resumen_gastos_mTotal);
        botonIrGast.setOnClickListener(this); botonDefGastos.setOnClickListener(this);
    }


    /**
     * The empty layout is shown only when all three tables have zero rows; a single row in any
     * table shows the full summary, with zeros for the empty sections.
     */
    private void verificarBD(){
        boolean vacioObj = true, vacioIng = true, vacioGast = true;
        miCursor = miDB.rawQuery("select * from objetivos", null);
        if (miCursor.getCount() != 0) {vacioObj = false;}
        miCursor.close();
        miCursor = miDB.rawQuery("select * from ingresos", null);
        if (miCursor.getCount() != 0) {vacioIng = false;}
        miCursor.close();
        miCursor = miDB.rawQuery("select * from deudas", null);
        if (miCursor.getCount() != 0) {vacioGast = false;}
        miCursor.close();

        if (vacioObj & vacioIng & vacioGast) {
            //vacio
            layout_vacio.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            //con algun dato
            layout_vacio.setVisibility(View.GONE);
            // Alpha is reset to 0 first so the fade always starts from transparent, which also
            // covers the state a refresh fade-out leaves behind. Setting the listener to null
            // removes the refresh listener; if it stayed, the end of this fade-in would call
            // verificarBD again and the screen would keep reloading.
            layout.setAlpha(0.0f); layout.setVisibility(View.VISIBLE);
            layout.animate().alpha(1.0f).setDuration(500).setListener(null);

            crearVista();
        }
    }


    public void crearVista(){

        int expirados = 0;
        int anio, mes, dia, fechaActual, fechaD;
        // Always shows two decimals and groups thousands; in an English locale 1234567.5 becomes
        // "1,234,567.50" and 0 becomes "0.00".
        DecimalFormat numFormat = new DecimalFormat("###,###,##0.00");
        Calendar c;
        // OBJETIVOS //
        miCursor = miDB.rawQuery("select * from objetivos", null);
        // Today becomes a yyyyMMdd integer. Month and day are padded to two digits, so month 3 and
        // day 5 become "03" and "05", which keeps numeric order the same as calendar order.
        c = Calendar.getInstance(); DecimalFormat formato = new DecimalFormat("00");
        anio = c.get(Calendar.YEAR); mes = c.get(Calendar.MONTH) + 1; dia = c.get(Calendar.DAY_OF_MONTH);
        String actual = anio + formato.format(mes) + formato.format(dia);
        fechaActual = Integer.parseInt(actual);

        ///REGISTRADOS///
        if (miCursor.getCount() == 0) {registradosObj.setText("0");} else {registradosObj.setText(""+miCursor.getCount());}

        ///COMPLETADOS///
        float totalMetas, montoFinal, montoInicial;
        int completados = 0;
        totalMetas= 0f;
        // A new cursor starts before the first row, so this loop visits every row. Column 3 is
        // added to the total. A goal counts as completed when column 2 is at least column 3, so
        // 150 against a target of 100 counts and 99 does not.
        while (miCursor.moveToNext()) {
            montoInicial = miCursor.getFloat(2); montoFinal = miCursor.getFloat(3); totalMetas = totalMetas + montoFinal;
            if (montoInicial >= montoFinal) {completados = completados + 1;}
        }
        completadosObj.setText(""+completados);

        totalObj.setText(simbolo + numFormat.format(totalMetas));

        ///EXPIRADOS///
        String mesFinal, diaFinal;
        // Rewinds to before the first row so the second loop sees every goal again.
        miCursor.moveToPosition(-1);
        while (miCursor.moveToNext()) {
            // fecha guardada como dd/MM/yyyy, se compara como yyyyMMdd
            diaFinal = miCursor.getString(5).substring(0,2);
            mesFinal = miCursor.getString(5).substring(3,5);
            actual = miCursor.getString(5).substring(6) + mesFinal + diaFinal;
            fechaD = Integer.parseInt(actual);
            if (fechaActual >= fechaD) {expirados = expirados +1;}
        }
        expiradosObj.setText(""+expirados);

        miCursor.close();


        // INGRESOS //
        miCursor = miDB.rawQuery("select * from ingresos", null);


        ///REGISTRADOS///
        if (miCursor.getCount() == 0) {registradosIng.setText("0");} else {registradosIng.setText(""+miCursor.getCount());}

        ///INGRESOS ACUMULADOS///
        float totalSemanal = 0f, totalQuincenal = 0f, totalMensual = 0f, totalGeneral = 0f;
        // Column 1 picks the bucket for the amount in column 2: 0 weekly, 1 biweekly, 2 monthly.
        // Any other code adds to no total, though the row is still counted as registered; for
        // example, rows (0, 100), (2, 50) and (3, 20) give weekly 100, monthly 50, total 150 and 3
        // registered.
        while (miCursor.moveToNext()) {
            if (miCursor.getInt(1) == 0) { totalSemanal = totalSemanal + miCursor.getFloat(2); }
            else {
                if (miCursor.getInt(1) == 1) {totalQuincenal = totalQuincenal + miCursor.getFloat(2); }
                else { if (miCursor.getInt(1) == 2) {totalMensual = totalMensual + miCursor.getFloat(2); }}
            }
        }
        semanaIng.setText(simbolo + numFormat.format(totalSemanal));
        quincenaIng.setText(simbolo + numFormat.format(totalQuincenal));
        mesIng.setText(simbolo + numFormat.format(totalMensual));
        // The general total is the sum of the three buckets, so rows with other period codes are
        // left out of it.
        totalGeneral = totalSemanal + totalQuincenal + totalMensual;
        totalIng.setText(simbolo + numFormat.format(totalGeneral));
        miCursor.close();

        // GASTOS //
        miCursor = miDB.rawQuery("select * from deudas", null);


        ///REGISTRADOS///
        if (miCursor.getCount() == 0) {registradosGast.setText("0");} else {registradosGast.setText(""+miCursor.getCount());}

        ///GASTOS ACUMULADOS///
        totalSemanal = 0f; totalQuincenal = 0f; totalMensual = 0f; totalGeneral = 0f;
        // Same bucketing as income, using variables that were reset just above because the income
        // loop reused them.
        while (miCursor.moveToNext()) {
            if (miCursor.getInt(1) == 0) { totalSemanal = totalSemanal + miCursor.getFloat(2);}
            else {
                if (miCursor.getInt(1) == 1) {totalQuincenal = totalQuincenal + miCursor.getFloat(2);}
                else {if (miCursor.getInt(1) == 2) {totalMensual = totalMensual + miCursor.getFloat(2);}}
            }
        }
        // Expenses show the prefix, a space and a minus sign; with prefix S, 1200 appears as "S
        // -1,200.00".
        semanaGast.setText(simbolo + " -"+numFormat.format(totalSemanal));
        quincenaGast.setText(simbolo + " -"+numFormat.format(totalQuincenal));
        mesGast.setText(simbolo + " -"+numFormat.format(totalMensual));
        totalGeneral = totalSemanal + totalQuincenal + totalMensual;
        totalGast.setText(simbolo + " -"+ numFormat.format(totalGeneral));
        miCursor.close();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.resumen_actualizar_boton:
                // The fade-out ends by scrolling back to the top and calling verificarBD, which
                // fades the summary back in and clears this listener.
                layout.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {}
                    @Override public void onAnimationRepeat(Animator animation) {}
                    @Override public void onAnimationCancel(Animator animation) {}
                    @Override public void onAnimationEnd(Animator animation) {
                        scrollView.scrollTo(0, 0);
                        verificarBD();
                    }
                });
                break;

            case R.id.resumen_objetivos_def:
                // All three definition buttons open the same Instrucciones dialog with a different
                // layout, each under the tag "dialog".
                definiciones = new Instrucciones(R.layout.dialog_definiciones_resumen_objetivos, 0);
                definiciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.resumen_ingresos_def:
                definiciones = new Instrucciones(R.layout.dialog_definiciones_resumen_ingresos, 0);
                definiciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.resumen_gastos_def:
                definiciones = new Instrucciones(R.layout.dialog_definiciones_resumen_gastos, 0);
                definiciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.resumen_objetivos_boton:
                // Each section button opens that section's screen on top of this one, so going
                // back returns here.
                intent = new Intent(this, Objetivos_hecho.class);
                startActivity(intent);
                break;

            case R.id.resumen_ingresos_boton:
                intent = new Intent(this, Ingresos_hecho.class);
                startActivity(intent);
                break;

            case R.id.resumen_gastos_boton:
                intent = new Intent(this, Gastos_hecho.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow only closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refresh fade-out still running must not reload from the closed database.
        layout.animate().setListener(null);
        miDB.close();
    }
}
