/*
 * Callback that Instrucciones tipo 4 calls after the user confirms deletion.
 */
package calnerix.cuentasclaras.objetivos;

public interface AsyncResponse_Objetivos {
    void eliminar();
}
