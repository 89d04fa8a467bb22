/*
 * Computes simple interest on a fixed-term deposit and shows the starting amount, rate, term,
 * final amount and interest earned in a results panel. onCreate sets up the toolbar and schedules
 * the banner ad. It then calls inicializar, which opens the local database to read the currency
 * symbol, inflates the form into the stub and wires three buttons to onClick. The calculate button
 * runs both validators, parses the two fields into the float fields and calls calcular, which
 * reads the spinner term and fills the result views before the panel fades in. The database opened
 * in inicializar stays open until onDestroy closes it.
 */
package calnerix.cuentasclaras.ahorro;

import android.animation.Animator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

public class PorInteres extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in inicializar and kept open for the activity's whole life; onDestroy is the only
     * place it is closed.
     */
    private SQLiteDatabase miDB;
    /**
     * Used once to read the symbol and closed right after, so no cursor is held between calls.
     */
    private Cursor miCursor;
    /**
     * First column of the first row of the simbolo table; calcular puts it in front of every money
     * value it writes.
     */
    private String simbolo;

    private Toolbar toolbar;

    private ViewStub viewStub;
    private ScrollView scrollView;

    /**
     * Entries come from R.array.plazos_meses; calcular matches the selected entry's text against
     * its case labels, so the two must stay identical.
     */
    private Spinner spinner_plazo_meses;
    private ArrayAdapter<CharSequence> adapter;
    private String seleccion_spinner;

    private TextInputLayout monto, interes;
    /**
     * Filled only after both validators pass, so calcular only sees a rate above 0 up to 100 and
     * an amount above 0 up to 1,000,000.
     */
    private Float flotante_monto, flotante_interes;

    /**
     * boton1 resets the form, boton2 shows the instructions dialog and boton3 calculates; all
     * three are routed to onClick.
     */
    private Button boton1, boton2, boton3;
    /**
     * Holds whichever dialog was shown last; both the instructions and the invalid-data dialogs
     * are created anew on each click.
     */
    private DialogFragment instrucciones;

    /**
     * Results panel: hidden in inicializar, faded in after a calculation and faded out on reset.
     */
    private LinearLayout linearLayout;
    private TextView resultado_montoInicial_pFijo, resultado_interes_pFijo,
            resultado_plazo_pFijo, resultado_montoFinal_pFijo, resultado_interesesGanados_pFijo;
    /**
     * Created inside the delayed message callback, so it stays null for the first half second
     * after onCreate.
     */
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container layout holds the toolbar, the ad view and the stub that inicializar fills
        // with this screen's form.
        setContentView(R.layout.contenedor_principal); // para anuncios

        // cargamos los banners con un pequeño retraso
        Handler handler = new Handler(new Handler.Callback() {
            // The handler is built inside onCreate without an explicit looper, so this callback
            // runs on the main thread, where the ad view can be touched.
            public boolean handleMessage(Message msg) {

                // carga el anuncio
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(PorInteres.this, R.id.adView_alone);

                // Returning false lets the message fall through to the handler's own
                // handleMessage; the message only triggers the ad load and carries no data.
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 500); // 0.5s

        // inicia toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!= null)
            getSupportActionBar().setTitle(null);

        // flecha para regresar
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView so that findViewById in inicializar can reach the container's
        // stub.
        inicializar();
    }

    // se manda a llamar al crear la vista
    private void inicializar(){

        // inicia base de datos
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);

        // obtenemos el simbolo escogido por el usuario
        miCursor = miDB.rawQuery("select * from simbolo", null);
        // Only the first row is read; any further rows in the table are ignored.
        miCursor.moveToPosition(0);
        simbolo = miCursor.getString(0);

        miCursor.close();

        // inflamos el layout correspondiente
        viewStub = (ViewStub)findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.por_interes_layout);
        // Inflating replaces the stub in the hierarchy, so the form's views, including
        // porInteres_scrollView, can only be looked up after this call.
        viewStub.inflate();

        scrollView = (ScrollView)findViewById(R.id.porInteres_scrollView);

        // preparando el spinner de plazo en meses
        spinner_plazo_meses = (Spinner)findViewById(R.id.porInteres_spinner_plazo_meses);
        // Building the adapter from the string array means the spinner shows exactly the labels
        // calcular switches on.
        adapter = ArrayAdapter.createFromResource(this, R.array.plazos_meses, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_plazo_meses.setAdapter(adapter);

        // preparando EditText
        monto = (TextInputLayout)findViewById(R.id.porInteres_monto);
        interes = (TextInputLayout)findViewById(R.id.porInteres_interes);

        // preparando textos del resultado
        linearLayout = (LinearLayout)findViewById(R.id.resultado_pFijo);
        // Starts hidden so that no empty result appears before the first calculation.
        linearLayout.setVisibility(View.GONE);
        resultado_montoInicial_pFijo = (TextView)findViewById(R.id.resultado_montoInicial_pFijo);
        resultado_interes_pFijo = (TextView)findViewById(R.id.resultado_interes_pFijo);
        resultado_plazo_pFijo = (TextView)findViewById(R.id.resultado_plazo_pFijo);
        resultado_montoFinal_pFijo = (TextView)findViewById(R.id.resultado_montoFinal_pFijo);
        resultado_interesesGanados_pFijo = (TextView)findViewById(R.id.resultado_interesesGanados_pFijo);

        // preparando los botones
        boton1 = (Button)findViewById(R.id.pFijo_boton1);
        boton2 = (Button)findViewById(R.id.pFijo_boton2);
        boton3 = (Button)findViewById(R.id.pFijo_boton3);
        boton1.setOnClickListener(this);
        boton2.setOnClickListener(this);
        boton3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // btn reiniciar
            case R.id.pFijo_boton1:
                // Setting both the text and the error to null clears the field together with any
                // message a failed validation left on it.
                monto.getEditText().setText(null);
                monto.setError(null);
                interes.getEditText().setText(null);
                interes.setError(null);
                scrollView.smoothScrollTo(0, 0);

                // Fades out over 500 ms and only then sets GONE, so the panel stops taking layout
                // space once it has disappeared. setListener replaces the listener the calculate
                // branch attached, so that branch's scroll does not run after this fade.
                linearLayout.animate()
                        .alpha(0.0f)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                linearLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }
                        });
                break;

            // btn ver instrucciones
            case R.id.pFijo_boton2:
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_interes, 0);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;

            // btn calcular
            case R.id.pFijo_boton3:

                // se oculta el teclado
                ocultarTeclado();

                // The non-short-circuit | makes both validators run even when the first one fails,
                // so both fields show their errors at once; with || a bad amount would hide a
                // wrong rate until the next attempt.
                if (!validarMonto() | !validarInteres()) {
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2,
                            null, 0,
                            getString(R.string.verificarMensajeETitulo1),
                            getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                } else {
                    // Parsing happens only after both validators pass, so parseFloat gets text
                    // already checked as a number and in range.
                    flotante_interes = Float.parseFloat(interes.getEditText().getText().toString().trim());
                    flotante_monto = Float.parseFloat(monto.getEditText().getText().toString().trim());

                    // Must run after the two parses above, because calcular reads flotante_monto
                    // and flotante_interes.
                    calcular();
                    // Alpha is reset to 0 before the panel is shown, so a second calculation fades
                    // in again instead of appearing at full opacity.
                    linearLayout.setAlpha(0.0f);
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Once the panel is fully visible, scrolls to its bottom edge
                                    // (its top plus its height) so the whole result comes into
                                    // view.
                                    scrollView.smoothScrollTo(linearLayout.getScrollX(), linearLayout.getTop() + linearLayout.getHeight());
                                }
                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }
                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }
                            });
                }

                break;
        }
    }

    /**
     * Rules for the rate: a number, at most 7 characters after trimming, and greater than 0 but
     * no more than 100. The first failing rule sets its error and returns false.
     */
    private boolean validarInteres(){

        // The pattern accepts an optional minus sign followed either by digits with an optional
        // decimal part, as in "5", "5." or "5.25", or by a leading dot, as in ".5". It rejects
        // empty text, letters and a second dot, so the parseFloat calls below always get parseable
        // text. Negative values pass here and are caught by the last check.
        if (!interes.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            interes.setError(getString(R.string.error10));
            return false;
        } else if (interes.getEditText().getText().toString().trim().length() > 7){ // error de capacidad
            // Length counts every character of the trimmed text: "12.34567" has 8 characters and
            // fails even though its value is below 100.
            interes.setError(getString(R.string.error11));
            return false;
        } else if (Float.parseFloat(interes.getEditText().getText().toString().trim()) > 100f){ // error de capacidad
            // This cap is checked before the positive test, so "150" reports the cap error and
            // "-3" reports the non-positive one.
            interes.setError(getString(R.string.error15));
            return false;
        } else if (Float.parseFloat(interes.getEditText().getText().toString().trim()) <= 0){ // error de valor no positivo
            // Zero fails here, and so does "-0", which parses to a negative zero that is still <=
            // 0.
            interes.setError(getString(R.string.error8));
            return false;
        } else {
            interes.setError(null);
            return true;
        }
    }

    /**
     * Rules for the amount: a number, and greater than 0 but no more than 1,000,000. There is no
     * length limit here, unlike the rate.
     */
    private boolean validarMonto(){

        // Uses the same number pattern as the rate; an amount typed with a grouping comma, such as
        // "1,000", fails it and shows error3.
        if (!monto.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto.setError(getString(R.string.error3));
            return false;
        } else if (Float.parseFloat(monto.getEditText().getText().toString().trim()) > 1000000f){ // error de capacidad
            // The cap is compared on the parsed value: "2000000" fails, while "1000000" itself
            // passes.
            monto.setError(getString(R.string.error13));
            return false;
        } else if (Float.parseFloat(monto.getEditText().getText().toString().trim()) <= 0){ // error de valor no positivo
            // As with the rate, zero and negative amounts end here.
            monto.setError(getString(R.string.error8));
            return false;
        } else {
            // Clearing the error on success removes any message left by an earlier failed attempt.
            monto.setError(null);
            return true;
        }
    }

    // calcula los intereses con tasa de interés anual fijo
    private void calcular(){

        // The pattern groups digits in threes and keeps at most two decimals, dropping trailing
        // zeros. With English symbols, 10300 shows as "10,300" and 1234.5 as "1,234.5"; the actual
        // grouping and decimal marks follow the default locale.
        DecimalFormat formateador = new DecimalFormat("###,###,###.##");

        // The displayed label drives the math. A label with no matching case falls through the
        // switch and leaves the result views as they were.
        seleccion_spinner = spinner_plazo_meses.getSelectedItem().toString();

        switch (seleccion_spinner){

            // 1 mes
            case "1 mes":
                float intereses1;
                float montoFinal1;

                // Monthly interest is the annual rate applied to the amount, divided by 12: 10000
                // at 12% gives 10000 × 0.12 / 12 = 100, so the final amount is 10100.
                intereses1 = (flotante_monto * (flotante_interes / 100))/12;
                montoFinal1 = flotante_monto + intereses1;

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                // The rate is shown from the field's trimmed text rather than from the float, so
                // "5.50" is displayed as "5.50%", exactly as typed.
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal1));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format(intereses1));

                break;

            case "3 meses":
                float intereses2;
                float montoFinal2;

                intereses2 = (flotante_monto * (flotante_interes / 100))/12;
                // Simple interest: one month's interest times 3, with no compounding. 10000 at 12%
                // earns 300 and ends at 10300.
                montoFinal2 = flotante_monto + (intereses2*3);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal2));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses2*3)));

                break;

            case "6 meses":
                float intereses3;
                float montoFinal3;

                // Six times the same monthly figure: 10000 at 12% earns 600 and ends at 10600.
                intereses3 = (flotante_monto * (flotante_interes / 100))/12;
                montoFinal3 = flotante_monto + (intereses3*6);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal3));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses3*6)));

                break;

            // 1 año
            case "1 año":
                float intereses4;
                float montoFinal4;

                // Year terms use the annual interest directly, without the division by 12.
                intereses4 = flotante_monto * (flotante_interes / 100);
                montoFinal4 = flotante_monto + intereses4;

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal4));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format(intereses4));

                break;

            // 2 años
            case "2 años":
                float intereses5;
                float montoFinal5;

                // Two years is twice the annual interest, not compounded: 10000 at 12% earns 2400
                // and ends at 12400.
                intereses5 = (flotante_monto * (flotante_interes / 100));
                montoFinal5 = flotante_monto + (intereses5*2);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal5));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses5*2)));

                break;

            // 3 años
            case "3 años":
                float intereses6;
                float montoFinal6;

                intereses6 = (flotante_monto * (flotante_interes / 100));
                montoFinal6 = flotante_monto + (intereses6*3);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal6));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses6*3)));

                break;

            // 4 años
            case "4 años":
                float intereses7;
                float montoFinal7;

                intereses7 = (flotante_monto * (flotante_interes / 100));
                montoFinal7 = flotante_monto + (intereses7*4);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal7));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses7*4)));

                break;

            // 5 años
            case "5 años":
                float intereses8;
                float montoFinal8;

                intereses8 = (flotante_monto * (flotante_interes / 100));
                // Five years at 12% on 10000 earns 1200 × 5 = 6000, for a final amount of 16000.
                montoFinal8 = flotante_monto + (intereses8*5);

                resultado_montoInicial_pFijo.setText(simbolo + formateador.format(flotante_monto));
                resultado_interes_pFijo.setText(interes.getEditText().getText().toString().trim() + "%");
                resultado_plazo_pFijo.setText(seleccion_spinner);
                resultado_montoFinal_pFijo.setText(simbolo + formateador.format(montoFinal8));
                resultado_interesesGanados_pFijo.setText(simbolo + formateador.format((intereses8*5)));

                break;
        }
    }

    // para ocultar el teclado
    public void ocultarTeclado() {
        InputMethodManager inputMethodManager =
                (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
        // Called once with each field's window token, so the keyboard is dismissed whichever of
        // the two fields it was opened for.
        inputMethodManager.hideSoftInputFromWindow(monto.getEditText().getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(interes.getEditText().getWindowToken(), 0);
    }

    // para la flecha de regresar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the toolbar's back arrow enabled in onCreate; the keyboard is
        // hidden first so it does not remain open after finish.
        if(item.getItemId() == android.R.id.home){
            ocultarTeclado();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with openOrCreateDatabase in inicializar; the cursor was already closed there, so
        // only the database is left to close.
        miDB.close();
    }
}
