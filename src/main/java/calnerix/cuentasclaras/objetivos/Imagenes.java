/*
 * A display name paired with an image resource id, set once in the constructor; it is one entry in
 * Adaptador_Imagenes.
 */
package calnerix.cuentasclaras.objetivos;

public class Imagenes {
    private String nombreImagen;
    private int imagen;

    public Imagenes(String nombreImagen, int imagen){
        this.nombreImagen = nombreImagen;
        this.imagen = imagen;
    }

    public String getNombreImagen(){
        return nombreImagen;
    }

    public int getImagen(){
        return  imagen;
    }
}
