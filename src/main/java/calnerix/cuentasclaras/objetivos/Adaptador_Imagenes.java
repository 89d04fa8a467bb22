/*
 * Feeds a list of Imagenes to a list view: each row is inflated from item_spinner, Picasso loads
 * the entry's image resource into its ImageView, and its name goes into the TextView.
 */
package calnerix.cuentasclaras.objetivos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import calnerix.cuentasclaras.R;

public class Adaptador_Imagenes extends BaseAdapter {
    private Context context;
    private List<Imagenes> listaImagenes;

    public Adaptador_Imagenes(Context context, List<Imagenes> listaImagenes) {
        this.context = context;
        this.listaImagenes = listaImagenes;
    }

    @Override
    public int getCount() {
        return listaImagenes.size();
    }

    @Override
    public Object getItem(int position) {
        return listaImagenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must use the position or getItem to tell entries
        // apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
        ImageView imageView = view.findViewById(R.id.spinnerObjetivos_Imagen);
        TextView textView = view.findViewById(R.id.spinnerObjetivos_texto);
        Picasso.with(context).load(listaImagenes.get(position).getImagen()).into(imageView);
        textView.setText(listaImagenes.get(position).getNombreImagen());
        return view;
    }
}
