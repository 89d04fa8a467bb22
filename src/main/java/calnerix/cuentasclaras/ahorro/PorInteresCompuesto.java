/*
 * Computes a compound-interest savings projection from an initial amount, a yearly rate, optional
 * monthly and yearly contributions, and a term of 1 to 5 years picked from a spinner. onCreate
 * sets up the toolbar and calls inicializar, which reads the currency symbol from the local SQLite
 * database, inflates the form into a ViewStub and binds every view; all later methods rely on
 * those fields being set. A click on calculate runs the four validators and then calcular, which
 * walks the term month by month, fills one table row per year and writes the totals, after which
 * both result panels fade in. The clear button empties the form and fades the panels out, and the
 * database opened in inicializar stays open until onDestroy.
 */
package calnerix.cuentasclaras.ahorro;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

/**
 * Acts as the click listener for its own three buttons, and onClick tells them apart by view id.
 */
public class PorInteresCompuesto extends AppCompatActivity implements View.OnClickListener{

    private TextInputLayout montoInicial, interes, cMensual, cAnual;
    private Toolbar toolbar;
    private ViewStub viewStub;
    private LinearLayout linearLayoutR1, linearLayoutR2;
    private ArrayAdapter<CharSequence> adapter;
    private Spinner spinner;
    private TextView resultado_montoInicial, resultado_interes, resultado_montoFinal, resultado_plazo, resultado_interesesGanados, montoTotalAportado;
    /**
     * Five yearly table rows, each with an opening amount, the year's interest and a closing
     * balance; anon2 to anon5 are shown and hidden together with rows 2 to 5, while row 1 is never
     * hidden.
     */
    private TextView monto1, interes1, balance1, monto2, interes2, balance2, monto3, interes3, balance3, monto4, interes4, balance4, monto5, interes5, balance5, anon2, anon3, anon4, anon5;
    private Button botonCalcular, botonInstrucciones, botonLimpiar;
    private ScrollView scrollView;
    /**
     * Opened in inicializar and held for the activity's whole life; onDestroy closes it.
     */
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    /**
     * simbolo prefixes every formatted amount; seleccion_spinner holds the spinner text of the
     * last calculation and is shown unchanged as the term.
     */
    private String simbolo, seleccion_spinner;
    private DialogFragment instrucciones;
    /**
     * Stays null until the delayed message below has been handled, about 500 ms after onCreate.
     */
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // The handler is built on the thread running onCreate, so its callback runs on the main
        // thread; returning false lets Handler.handleMessage run afterwards, and the base version
        // does nothing.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(PorInteresCompuesto.this, R.id.adView_alone);
                return false;
            }
        });

        // Delays creating and loading the ad by 500 ms, so the toolbar and form are set up first;
        // the message's what value 0 is never read.
        handler.sendEmptyMessageDelayed(0, 500);

        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        // Clearing the title leaves no title text next to the back arrow set below, whose click
        // arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, because it looks up the ViewStub inside the container
        // layout.
        inicializar();
    }

    private void inicializar(){

        //Leer DB para obtener el simbolo de moneda.
        miDB = openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
        // Precondition: table simbolo holds at least one row, because the result of moveToPosition
        // is not checked before getString reads column 0.
        miCursor = miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0); //no es necesario moverse a otra posicion debido a que para este caso existe una sola posicion (la 0).
        simbolo = miCursor.getString(0);
        // Only the cursor is closed here; the database handle stays in miDB until onDestroy.
        miCursor.close();

        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.por_interes_compuesto_layout);
        // Every findViewById below finds views from por_interes_compuesto_layout, so it returns
        // them only after this inflate; the stub is replaced by that layout and cannot be inflated
        // a second time.
        viewStub.inflate();

        //inicializar objetos del layout inflado (por_interes_compuesto_layout).
        scrollView = findViewById(R.id.porInteresC_scrollView);
        montoInicial = findViewById(R.id.porInteresCompuesto_monto);
        cMensual = findViewById(R.id.porInteresCompuesto_cMensual);
        cAnual = findViewById(R.id.porInteresCompuesto_cAnual);
        spinner = findViewById(R.id.porInteresCompuesto_spinner_plazo);

        //Utilizando un adaptador, definimos el menú desplegable que contendrá los plazos en años.
        adapter = ArrayAdapter.createFromResource(this,R.array.plazo_anos, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The entries come from R.array.plazo_anos, and calcular maps the selected text by exact
        // match against "1 año" to "5 años", so the resource strings and those cases must stay in
        // step.
        spinner.setAdapter(adapter);

        interes = findViewById(R.id.porInteresCompuesto_interes);
        linearLayoutR1 = findViewById(R.id.porInteresCompuesto_resultado);
        // Both result panels start as GONE, taking no space, and appear only after a calculation
        // that passes validation.
        linearLayoutR1.setVisibility(View.GONE);
        resultado_montoInicial = findViewById(R.id.porInteresCompuesto_resultado_montoInicial);
        resultado_interes = findViewById(R.id.porInteresCompuesto_resultado_interes);
        resultado_plazo = findViewById(R.id.porInteresCompuesto_resultado_plazo);
        resultado_montoFinal = findViewById(R.id.porInteresCompuesto_resultado_montoFinal);
        resultado_interesesGanados = findViewById(R.id.porInteresCompuesto_resultado_interesesGanados);
        montoTotalAportado = findViewById(R.id.porInteresCompuesto_resultado_MTA);
        linearLayoutR2 = findViewById(R.id.porInteresCompuesto_resultado2);
        linearLayoutR2.setVisibility(View.GONE);
        monto1 = findViewById(R.id.interesC_monto1);
        interes1 = findViewById(R.id.interesC_interes1);
        balance1 = findViewById(R.id.interesC_balance1);
        monto2 = findViewById(R.id.interesC_monto2);
        interes2 = findViewById(R.id.interesC_interes2);
        balance2 = findViewById(R.id.interesC_balance2);
        monto3 = findViewById(R.id.interesC_monto3);
        interes3 = findViewById(R.id.interesC_interes3);
        balance3 = findViewById(R.id.interesC_balance3);
        monto4 = findViewById(R.id.interesC_monto4);
        interes4 = findViewById(R.id.interesC_interes4);
        balance4 = findViewById(R.id.interesC_balance4);
        monto5 = findViewById(R.id.interesC_monto5);
        interes5 = findViewById(R.id.interesC_interes5);
        balance5 = findViewById(R.id.interesC_balance5);
        anon2 = findViewById(R.id.anon2);
        anon3 = findViewById(R.id.anon3);
        anon4 = findViewById(R.id.anon4);
        anon5 = findViewById(R.id.anon5);

        botonCalcular = findViewById(R.id.porInteresCompuesto_calcular);
        botonInstrucciones = findViewById(R.id.porInteresCompuesto_instrucciones);
        botonLimpiar = findViewById(R.id.porInteresCompuesto_limpiar);
        botonCalcular.setOnClickListener(this);
        botonInstrucciones.setOnClickListener(this);
        botonLimpiar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.porInteresCompuesto_calcular:
                // ocultarTeclado calls hideSoftInputFromWindow with each field's window token and
                // no flags, so the keyboard does not cover the warning dialog or the results.
                ocultarTeclado();
                // The non-short-circuit | makes all four validators run even after one fails, so
                // every invalid field shows its own error at once; with || only the first failing
                // field would be marked.
                if(!validarMonto() | !validarCMensual() | !validarCAnual() | !validarInteres()){
                    // The instrucciones field is reused for this warning and for the help dialog
                    // below, both shown under the tag "dialog".
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, getString(R.string.verificarMensajeETitulo1), getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                }else{
                    // calcular runs before the fade-in, so the panels already hold the new figures
                    // when they become visible.
                    calcular();

                    linearLayoutR1.setAlpha(0);           //Setea la opacidad del linearLayout como 0 (invisible), esto ayuda a la Animación.
                    linearLayoutR1.setVisibility(View.VISIBLE);     //Activa el linearLayout para hacerlo visible.
                    linearLayoutR1.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {     //Cambia la opacidad de lavariable (disparando la animacion) (Alpha 0 a 1 es la transiccion, Duration es el tiempo).
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs once the 500 ms fade ends and the panel has its final layout;
                            // the target y is the panel's bottom edge, e.g. top 800 and height 600
                            // gives 1400, and ScrollView clamps it to its maximum scroll.
                            scrollView.smoothScrollTo(linearLayoutR1.getScrollX(), linearLayoutR1.getTop() + linearLayoutR1.getHeight());    //desplazamiento suave hasta formulario de resultado, luego de haberse mostrado.
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    linearLayoutR2.setAlpha(0);
                    linearLayoutR2.setVisibility(View.VISIBLE);
                    // Passing null matters: animate() returns the same ViewPropertyAnimator for a
                    // view each time, so the listener from the clear branch, which sets this panel
                    // GONE on end, would still be attached and hide the panel right after it fades
                    // in; panel 1 avoids this by getting a new listener above.
                    linearLayoutR2.animate().alpha(1).setDuration(500).setListener(null);
                }
                break;

            case R.id.porInteresCompuesto_instrucciones:
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_interes_compuesto, 0);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.porInteresCompuesto_limpiar:

                // Text and errors of all four fields are reset, while the table rows keep their
                // values until the next calculation overwrites them.
                montoInicial.getEditText().setText(null);
                montoInicial.setError(null);
                cMensual.getEditText().setText(null);
                cMensual.setError(null);
                cAnual.getEditText().setText(null);
                cAnual.setError(null);
                interes.getEditText().setText(null);
                interes.setError(null);

                // Scrolls back to the top, where the emptied form is, while the panels fade out.
                scrollView.smoothScrollTo(0,0);

                // The panel is set GONE only when the 500 ms fade ends, so its space collapses
                // after it has faded; this listener stays on the panel's animator until the
                // calculate branch replaces it.
                linearLayoutR1.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        linearLayoutR1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Same fade-out for panel 2; its listener also stays attached, which is why the
                // calculate branch resets it with setListener(null).
                linearLayoutR2.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        linearLayoutR2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                break;

        }
    }

    //Validacion de monto inicial.
    public boolean validarMonto() {
        // The checks run in order, so a number is parsed only after the number and length checks
        // pass. The amount must be greater than 0 and at most 1000000.
        boolean validar = false;

        // The pattern accepts an optional minus sign and either digits with an optional point and
        // decimals, or a point followed by digits: "12.", ".5" and "-3" pass, while an empty
        // field, "1e3" or "1,5" fail.
        if (!montoInicial.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            montoInicial.setError(getString(R.string.error3)); //Campo vacío o no numérico.
        } else if (montoInicial.getEditText().getText().toString().trim().length() > 7) {
            montoInicial.setError(getString(R.string.error11)); //Longitud máxima de 7 digitos
        } else if (Float.parseFloat(montoInicial.getEditText().getText().toString()) > 1000000) {
            montoInicial.setError(getString(R.string.error13)); //Cantidad máxima 1000000 (1 millon)
        } else if (Float.parseFloat(montoInicial.getEditText().getText().toString().trim()) <= 0) {
            montoInicial.setError(getString(R.string.error8)); //Campo igual a cero.
        } else {
            montoInicial.setError(null);
            validar = true;
        }
        return validar;
    }

    //Validacion de cantidad mensual.
    public boolean validarCMensual(){
        boolean validar = false;

        // Same pattern as validarMonto, but with a 9-character limit and with zero allowed, so "0"
        // adds no monthly contribution; "1000000.0" is 9 characters and equals the cap, so it
        // passes.
        if (!cMensual.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            cMensual.setError(getString(R.string.error3)); //Campo vacío o no numérico.
        } else if (cMensual.getEditText().getText().toString().trim().length() > 9) {
            cMensual.setError(getString(R.string.error4)); //Longitud máxima de 9 digitos.
        } else if(Float.parseFloat(cMensual.getEditText().getText().toString()) > 1000000) {
            cMensual.setError(getString(R.string.error13)); //Cantidad máxima 1000000 (1 millon)
        } else if (Float.parseFloat(cMensual.getEditText().getText().toString().trim()) < 0) {
            cMensual.setError(getString(R.string.error14)); //Campo menor que cero.
        } else {
            cMensual.setError(null);
            validar = true;
        }
        return validar;
    }

    //Validacion de cantidad anual.
    private boolean validarCAnual(){
        boolean validar = false;

        // Mirrors validarCMensual for the yearly contribution: at most 9 characters and a value
        // from 0 to 1000000 inclusive.
        if (!cAnual.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            cAnual.setError(getString(R.string.error3)); //Campo vacío o no numérico.
        } else if (cAnual.getEditText().getText().toString().trim().length() > 9) {
            cAnual.setError(getString(R.string.error4)); //Longitud máxima de 9 digitos.
        } else if(Float.parseFloat(cAnual.getEditText().getText().toString()) > 1000000) {
            cAnual.setError(getString(R.string.error13)); //Cantidad máxima 1000000 (1 millon)
        } else if (Float.parseFloat(cAnual.getEditText().getText().toString().trim()) < 0) {
            cAnual.setError(getString(R.string.error14)); //Campo menor que cero.
        } else {
            cAnual.setError(null);
            validar = true;
        }

        return validar;
    }

    //Validacion de porcentaje sobre el interes (Interes)
    private boolean validarInteres() {
        boolean validar = false;

        // The rate reports error10 for an empty or non-numeric value and must lie above 0 and up
        // to 100 inclusive: "0" and "-2" fail the last check, "100" passes and "100.01" is over
        // 100.
        if (!interes.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            interes.setError(getString(R.string.error10)); //Campo vacío o no numérico.
        } else if (interes.getEditText().getText().toString().trim().length() > 7) {
            interes.setError(getString(R.string.error11)); //Longitud máxima de 7 digitos.
        } else if (Float.parseFloat(interes.getEditText().getText().toString().trim()) > 100) {
            interes.setError(getString(R.string.error15)); //Campo superior al 100%
        } else if (Float.parseFloat(interes.getEditText().getText().toString().trim()) <= 0) {
            interes.setError(getString(R.string.error8)); //Campo igual a cero.
        } else {
            interes.setError(null);
            validar = true;
        }

        return validar;
    }

    //Calcular interés compuesto.
    private void calcular(){
        // balance, the totals and MTA start at 0 and grow across both loops; if the spinner text
        // matches no case, plazo stays 0, the loops never run, the table keeps its old rows and
        // the totals equal the initial amount with no interest.
        double interes_valor, monto, cApor, cApor_anual, balance = 0, totalAportesMensuales = 0, totalAportesAnuales = 0, interesTotal = 0, MTA = 0;
        int plazo = 0;
        // The pattern gives two fixed decimals and a group separator every three digits, using the
        // default locale's symbols; 1234.5 becomes 1,234.50 under an English locale.
        DecimalFormat formato = new DecimalFormat("###,###,##0.00");
        // Precondition: all four fields have passed validation, as onClick ensures, since an empty
        // or non-numeric field makes parseFloat throw NumberFormatException; the values are parsed
        // as float and then widened to double.
        monto = Float.parseFloat(montoInicial.getEditText().getText().toString());
        interes_valor = Float.parseFloat(interes.getEditText().getText().toString());
        cApor = Float.parseFloat(cMensual.getEditText().getText().toString());
        cApor_anual = Float.parseFloat(cAnual.getEditText().getText().toString());

        //Obtener el plazo en años desde el menu desplegable por medio del spinner.
        seleccion_spinner = spinner.getSelectedItem().toString();
        switch (seleccion_spinner){
            case "1 año":
                plazo = 1;
                break;

            case "2 años":
                plazo = 2;
                break;

            case "3 años":
                plazo = 3;
                break;

            case "4 años":
                plazo = 4;
                break;

            case "5 años":
                plazo = 5;
                break;
        }

        for (int i = 0; i < plazo; i++){                    //se utiliza un bucle for para determinar el interes compuesto año a año, utilizando como variable i para manejar la cantidad de años a iterar.
            double interesAnual_temp = 0;
            for(int j = 0; j < 12; j++){                    //Se utiliza un for anidado para determinar el interes compuesto mensual, esto es importante puesto que se realizan aportes mensuales.
                double temp;
                // Example: 12% on 1000 gives 0.12 * 1000 / 12 = 10.00, and on 1020.10 it gives
                // 10.201, which rounds to 10.20; each month's interest is rounded to cents before
                // it is summed.
                temp = Math.round((interes_valor/100 * monto/12) * 100) / 100.0;//Calculo: Para calcular el temp, primero se aplica un porcentaje al monto total, luego se divide entre 12 (meses), esto arroja el % del interes
                                                                                //para el mes actual, se redondea con el método round. Al dividir entre 100 se hace para eliminar los dos últimos números.
                interesTotal += temp;                                           //Se registran sumas y valores, se grafican en la tabla y demás operaciones importantes.
                interesAnual_temp += temp;
                // Interest is credited before the monthly contribution is added, so a contribution
                // earns interest only from the next month: 1000 at 12% with 100 a month becomes
                // 1010, then 1110, and month 2 earns 11.10; balance only holds this step and is
                // never shown.
                balance = monto + temp;
                monto = balance + cApor;

                totalAportesMensuales = totalAportesMensuales + cApor;
            }

            // The yearly contribution is added after the twelfth month, so it earns interest only
            // from the following year, and the year's closing balance in the table already
            // includes it.
            totalAportesAnuales = totalAportesAnuales + cApor_anual;
            monto += cApor_anual;

            //Grafica en tabla:
            if(i == 0){
                // Row 1 opens with the entered amount, read again from the field because the loop
                // has already changed monto.
                monto1.setText(simbolo + formato.format(Float.parseFloat(montoInicial.getEditText().getText().toString())));
                interes1.setText(simbolo + formato.format(interesAnual_temp));
                balance1.setText(simbolo + formato.format(monto));

                anon2.setVisibility(View.GONE); monto2.setVisibility(View.GONE); interes2.setVisibility(View.GONE); balance2.setVisibility(View.GONE);
                anon3.setVisibility(View.GONE); monto3.setVisibility(View.GONE); interes3.setVisibility(View.GONE); balance3.setVisibility(View.GONE);
                anon4.setVisibility(View.GONE); monto4.setVisibility(View.GONE); interes4.setVisibility(View.GONE); balance4.setVisibility(View.GONE);
                anon5.setVisibility(View.GONE); monto5.setVisibility(View.GONE); interes5.setVisibility(View.GONE); balance5.setVisibility(View.GONE);
            }
            if(i == 1){
                anon2.setVisibility(View.VISIBLE); monto2.setVisibility(View.VISIBLE); interes2.setVisibility(View.VISIBLE); balance2.setVisibility(View.VISIBLE);

                // Each later row's opening amount copies the previous row's formatted closing
                // text, so both cells show the same figure.
                monto2.setText(balance1.getText().toString());
                interes2.setText(simbolo + formato.format(interesAnual_temp));
                balance2.setText(simbolo + formato.format(monto));

                anon3.setVisibility(View.GONE); monto3.setVisibility(View.GONE); interes3.setVisibility(View.GONE); balance3.setVisibility(View.GONE);
                anon4.setVisibility(View.GONE); monto4.setVisibility(View.GONE); interes4.setVisibility(View.GONE); balance4.setVisibility(View.GONE);
                anon5.setVisibility(View.GONE); monto5.setVisibility(View.GONE); interes5.setVisibility(View.GONE); balance5.setVisibility(View.GONE);
            }
            if(i == 2){
                anon3.setVisibility(View.VISIBLE); monto3.setVisibility(View.VISIBLE); interes3.setVisibility(View.VISIBLE); balance3.setVisibility(View.VISIBLE);

                monto3.setText(balance2.getText().toString());
                interes3.setText(simbolo + formato.format(interesAnual_temp));
                balance3.setText(simbolo + formato.format(monto));

                anon4.setVisibility(View.GONE); monto4.setVisibility(View.GONE); interes4.setVisibility(View.GONE); balance4.setVisibility(View.GONE);
                anon5.setVisibility(View.GONE); monto5.setVisibility(View.GONE); interes5.setVisibility(View.GONE); balance5.setVisibility(View.GONE);
            }

            if(i == 3){
                anon4.setVisibility(View.VISIBLE); monto4.setVisibility(View.VISIBLE); interes4.setVisibility(View.VISIBLE); balance4.setVisibility(View.VISIBLE);

                monto4.setText(balance3.getText().toString());
                interes4.setText(simbolo + formato.format(interesAnual_temp));
                balance4.setText(simbolo + formato.format(monto));


                anon5.setVisibility(View.GONE); monto5.setVisibility(View.GONE); interes5.setVisibility(View.GONE); balance5.setVisibility(View.GONE);
            }

            if(i == 4){
                anon5.setVisibility(View.VISIBLE); monto5.setVisibility(View.VISIBLE); interes5.setVisibility(View.VISIBLE); balance5.setVisibility(View.VISIBLE);

                monto5.setText(balance4.getText().toString());
                interes5.setText(simbolo + formato.format(interesAnual_temp));
                balance5.setText(simbolo + formato.format(monto));
            }
        }

        // Total contributed is the initial amount plus 12 monthly contributions and one yearly
        // contribution per year; 1000 with 100 a month and 500 a year over 2 years gives 1000 +
        // 2400 + 1000 = 4400.
        MTA = Float.parseFloat(montoInicial.getEditText().getText().toString()) + totalAportesMensuales + totalAportesAnuales;

        //Grafica resultados totales:
        resultado_montoInicial.setText(simbolo + formato.format(Float.parseFloat(montoInicial.getEditText().getText().toString())));
        montoTotalAportado.setText(simbolo + formato.format(MTA));
        // The rate is shown as typed, trimmed, with a percent sign and not through formato, so
        // "5.50" stays "5.50%".
        resultado_interes.setText(interes.getEditText().getText().toString().trim() + "%");
        resultado_plazo.setText(seleccion_spinner);
        resultado_interesesGanados.setText(simbolo + formato.format(interesTotal));
        // The loop added exactly the contributions and the summed interest to monto, so this final
        // amount matches the last row's closing balance up to double rounding.
        resultado_montoFinal.setText(simbolo + formato.format(MTA + interesTotal));
    }

    //Ocultar el teclado.
    public void ocultarTeclado() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(montoInicial.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(interes.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(cMensual.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(cAnual.getEditText().getWindowToken(), 0);
    }

    /**
     * The toolbar's back arrow arrives as android.R.id.home, which hides the keyboard and closes
     * the screen; any other item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ocultarTeclado();
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in inicializar; its cursor was already closed there.
        miDB.close();
    }
}
