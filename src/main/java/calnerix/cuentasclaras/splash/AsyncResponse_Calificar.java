/*
 * Passes a count back; HomeMenu stores it as the calificanos counter.
 */
package calnerix.cuentasclaras.splash;

public interface AsyncResponse_Calificar
{
    void calificados(int veces);
}
