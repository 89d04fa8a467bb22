/*
 * A dialog whose layout and behaviour are chosen by the caller: the constructor supplies a layout
 * resource and a tipo, onCreateDialog inflates that layout, and onStart finds views in it and
 * wires them for tipo 1 to 5. The five types are an exit confirmation, a title-and-text message,
 * an image message whose button opens a stored Intent, a delete confirmation that calls
 * AsyncResponse_Objetivos.eliminar, and a rating prompt that reports to AsyncResponse_Calificar.
 * The plain fields are kept across recreation by onSaveInstanceState and onCreate. A tipo outside
 * 1 to 5 shows the layout with nothing wired.
 */
package calnerix.cuentasclaras.mensajesEmergentes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.objetivos.AsyncResponse_Objetivos;
import calnerix.cuentasclaras.splash.AsyncResponse_Calificar;

public class Instrucciones extends DialogFragment {
    /**
     * layout is the resource inflated in onCreateDialog, and tipo picks the switch case in
     * onStart; imagen3 is a drawable id that only tipo 3 reads.
     */
    private int layout, tipo, imagen3;
    private String titulo, texto;
    private TextView si, no, titulon, textView, boton, masTarde, ir;
    private ImageView imageView;
    /**
     * Tipo 3 receives this from its constructor; tipo 5 overwrites it in onStart with its own view
     * Intent.
     */
    private Intent intent;
    /**
     * Only tipo 4's "si" button reads this; it stays null unless it is passed in or the restoring
     * activity implements the interface.
     */
    private AsyncResponse_Objetivos delegate = null;
    private AsyncResponse_Calificar delegateCalificar = null;

    /**
     * Used by the system to recreate the dialog, for example after rotation; onCreate then
     * restores the fields saved by onSaveInstanceState.
     */
    public Instrucciones() {
    }

    /**
     * Leaves title, text, intent and both delegates unset, so it fits a type that reads none of
     * them, such as tipo 1.
     */
    public Instrucciones(int layout, int tipo) {
        this.layout = layout;
        this.tipo = tipo;
    }

    /**
     * For tipo 3: the image, title and text are shown, and the button launches intent.
     */
    public Instrucciones(int layout, int tipo, Intent intent, int imagen3, String titulo, String texto){
        this.layout = layout;
        this.tipo = tipo;
        this.intent = intent;
        this.imagen3 = imagen3;
        this.titulo = titulo;
        this.texto = texto;
    }

    /**
     * For tipo 4: delegate is told to delete only after the user presses "si".
     */
    public Instrucciones(AsyncResponse_Objetivos delegate, int layout, int tipo, String titulo, String texto) {
        this.layout = layout;
        this.tipo = tipo;
        this.titulo = titulo;
        this.texto = texto;
        this.delegate = delegate;
    }

    /**
     * Used for tipo 5, whose "ir" and "masTarde" buttons report to delegateCalificar.
     */
    public Instrucciones(AsyncResponse_Calificar delegateCalificar, int layout, int tipo) {
        this.layout = layout;
        this.tipo = tipo;
        this.delegateCalificar = delegateCalificar;
    }

    /**
     * The listeners can't be saved: every caller passes its own activity, so a recreated dialog
     * takes them from the new activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so a new instance keeps the values its constructor
        // set.
        if (savedInstanceState != null) {
            layout = savedInstanceState.getInt("layout");
            tipo = savedInstanceState.getInt("tipo");
            imagen3 = savedInstanceState.getInt("imagen3");
            titulo = savedInstanceState.getString("titulo");
            texto = savedInstanceState.getString("texto");
            intent = savedInstanceState.getParcelable("intent");
            if (getActivity() instanceof AsyncResponse_Objetivos) delegate = (AsyncResponse_Objetivos) getActivity();
            if (getActivity() instanceof AsyncResponse_Calificar) delegateCalificar = (AsyncResponse_Calificar) getActivity();
        }
    }

    /**
     * The keys must match the ones read in onCreate; the delegates are not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layout", layout);
        outState.putInt("tipo", tipo);
        outState.putInt("imagen3", imagen3);
        outState.putString("titulo", titulo);
        outState.putString("texto", texto);
        outState.putParcelable("intent", intent);
    }

    /**
     * The custom view replaces the standard title and buttons, so every id looked up in onStart
     * must exist in the layout chosen for that tipo.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(inflater.inflate(layout, null));
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * This runs after onCreateDialog has inflated the view, so getDialog().findViewById can find
     * its children; each call sets the listeners again, replacing the earlier ones.
     */
    @Override
    public void onStart(){
        super.onStart();
        // "tipo" elige qué vistas del layout se configuran
        switch (tipo) {
            // Exit confirmation: "si" ends the whole process and "no" only closes the dialog.
            case 1:
                si = getDialog().findViewById(R.id.salir_boton_si);
                no = getDialog().findViewById(R.id.salir_boton_no);

                si.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        System.exit(0);
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            // This case sets no button, so the dialog closes only when it is cancelled.
            case 2:
                titulon = getDialog().findViewById(R.id.mensaje_titulo);
                titulon.setText(titulo);
                textView = getDialog().findViewById(R.id.mensaje_texto);
                textView.setText(texto);
                break;
            case 3:
                imageView = getDialog().findViewById(R.id.mensaje2_imagen);
                imageView.setImageResource(imagen3);
                titulon = getDialog().findViewById(R.id.mensaje2_titulo);
                titulon.setText(titulo);
                textView = getDialog().findViewById(R.id.mensaje2_texto);
                textView.setText(texto);
                boton = getDialog().findViewById(R.id.mensaje2_boton);
                boton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss, start the new screen, then finish this activity, so going back
                        // from the new screen does not return here.
                        dismiss();
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
                break;
            case 4:
                titulon = getDialog().findViewById(R.id.eliminar_titulo);
                titulon.setText(titulo);
                textView = getDialog().findViewById(R.id.eliminar_texto);
                textView.setText(texto);
                si = getDialog().findViewById(R.id.eliminar_boton_si);
                no = getDialog().findViewById(R.id.eliminar_boton_no);

                si.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                        // The dialog is dismissed before the delete callback runs.
                        delegate.eliminar();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            // Rating prompt with three buttons: go, later and no.
            case 5:
                ir = getDialog().findViewById(R.id.calificanos_boton_ir);
                no = getDialog().findViewById(R.id.calificanos_boton_no);
                masTarde = getDialog().findViewById(R.id.calificanos_boton_masTarde);

                // Abre la ficha de la app en Google Play
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=calnerix.cuentasclaras"));

                ir.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                        // "ir" reports 25 and "masTarde" reports 1 through the same callback, so
                        // the receiver tells them apart by the value alone.
                        delegateCalificar.calificados(25);
                        // The activity is not finished here, so the user comes back to it after
                        // the store page.
                        getActivity().startActivity(intent);
                    }
                });
                masTarde.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                        delegateCalificar.calificados(1);
                    }
                });
                // "no" closes the dialog without calling delegateCalificar.
                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
        }
    }
}
