/*
 * Robolectric tests of the shopping flow (bienvenido, then cargarLista, then Super, with Precio
 * and Reset reachable from Super), plus the camera handling of the two scanner screens. Nothing is
 * sent over the network: each check reads the last URL that was loaded into a WebView, which
 * starts with SERVIDOR and carries percent-encoded query values. The helpers build on one another.
 * bienvenido() stores a user and clicks btn_comprar on the menu, and alCargarLista and alSuper
 * advance the main looper by the delay each screen waits before starting the next one, then open
 * it with Pantallas.siguiente.
 */
package com.quatera.oracle.superbollati;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static com.quatera.oracle.superbollati.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompraTest {

    /**
     * Every expected URL starts with this base, so it must match the one the app loads.
     */
    static final String SERVIDOR = "http://listas-servidor.example/android/cliente/";

    /**
     * campos alternates column name and value; an odd count throws ArrayIndexOutOfBoundsException
     * when it reads the missing value.
     */
    private void guardar(SQLiteOpenHelper helper, String tabla, String... campos) {
        ContentValues valores = new ContentValues();
        for (int i = 0; i < campos.length; i += 2) {
            valores.put(campos[i], campos[i + 1]);
        }
        helper.getWritableDatabase().insert(tabla, null, valores);
    }

    /**
     * Moves the main looper forward in virtual time, so delayed tasks whose time has passed run at
     * once, without any real sleep.
     */
    private void esperar(long milisegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    /**
     * Returns null if nothing has been loaded into that WebView yet.
     */
    private String url(Activity actividad, int id) {
        return shadowOf((WebView) actividad.findViewById(id)).getLastLoadedUrl();
    }

    private bienvenido bienvenido() {
        // HOBIES and VALIDADO are left unset, which is why the expected upload URL ends with
        // hobies=null&validado=null.
        guardar(new userBaseHelper(RuntimeEnvironment.getApplication(), "USER", null, 1), "USER",
                "CORREO", "ana@correo.com", "NOMBRE", "Ana María", "APELLIDO", "Paz", "DOMICILIO", "Sol 1",
                "PROVINCIA", "Salta", "TELEFONO", "4455", "OFERTAS", "si");
        // Clicking the real button produces the same Intent a user would; siguiente then builds
        // the screen from it.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_comprar).performClick();
        return siguiente(menu, bienvenido.class);
    }

    private cargarLista alCargarLista() {
        bienvenido bienvenido = bienvenido();
        // bienvenido starts cargarLista 500 ms after it opens, as bienvenidoSaludaYEnviaElUsuario
        // asserts.
        esperar(500);
        return siguiente(bienvenido, cargarLista.class);
    }

    private Super alSuper() {
        cargarLista lista = alCargarLista();
        // cargarLista starts Super only after 1500 ms.
        esperar(1500);
        return siguiente(lista, Super.class);
    }

    private Object pantalla(Activity actividad) {
        // First child of the content view; when the screen has swapped its layout for the scanner,
        // this is the ZXingScannerView.
        return ((ViewGroup) actividad.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** La cámara que el escáner a la vista abrió en su hilo, ya entregada al hilo principal. */
    private Camera camara(Activity actividad) {
        Object escaner = pantalla(actividad);
        // The scanner opens the camera on its own handler thread and posts the result back to the
        // main thread, so that thread is idled before the main looper; otherwise mCamera is not
        // set yet.
        shadowOf(ReflectionHelpers.<HandlerThread>getField(escaner, "mCameraHandlerThread").getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.<CameraWrapper>getField(escaner, "mCameraWrapper").mCamera;
    }

    @Test
    public void bienvenidoSaludaYEnviaElUsuario() {
        bienvenido bienvenido = bienvenido();
        // The greeting is the stored NOMBRE followed by " !!!".
        assertEquals("Ana María !!!", ((TextView) bienvenido.findViewById(R.id.tv_bienvenido)).getText().toString());
        // Query values are percent-encoded as UTF-8: "@" becomes %40, a space becomes %20 and "í"
        // becomes %C3%AD.
        assertEquals(SERVIDOR + "cargarusuario.php?correo=ana%40correo.com&nombre=Ana%20Mar%C3%ADa&apellido=Paz"
                + "&domicilio=Sol%201&provincia=Salta&telefono=4455&ofertas=si&hobies=null&validado=null",
                url(bienvenido, R.id.webView2));
        // Nothing starts before the delay; only after 500 ms does cargarLista open.
        assertNull(shadowOf(bienvenido).getNextStartedActivity());
        esperar(500);
        assertEquals(cargarLista.class.getName(), shadowOf(bienvenido).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cargarListaEnviaCadaFilaOAvisaQueNoHay() {
        cargarLista vacia = alCargarLista();
        // With LISTA empty, the screen only shows this toast and loads no URL.
        assertEquals("Listas sin Articulos", ShadowToast.getTextOfLatestToast());
        assertNull(url(vacia, R.id.webView2));

        BaseHelper base = new BaseHelper(vacia, "Super", null, 1);
        guardar(base, "LISTA", "DESCRIP", "Leche", "RUBRO", "Lácteos", "CANTIDAD", "2", "EVENTO", "Mensual");
        guardar(base, "LISTA", "DESCRIP", "Yerba", "RUBRO", "Almacén", "CANTIDAD", "1", "EVENTO", "Semanal");
        // A fresh cargarLista, built after the two inserts, so it reads both rows.
        cargarLista lista = Robolectric.buildActivity(cargarLista.class).setup().get();
        // Each row is sent as DESCRIP-RUBRO-CANTIDAD-EVENTO followed by "*", so the list ends with
        // a trailing "*"; "á" becomes %C3%A1.
        assertEquals(SERVIDOR + "cargarlista_.php?lista=Leche-L%C3%A1cteos-2-Mensual*Yerba-Almac%C3%A9n-1-Semanal*",
                url(lista, R.id.webView2));
        esperar(1500);
        assertEquals(Super.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void superEscaneaYValidaElRenglonYSusBotonesSiguen() {
        Super compra = alSuper();
        // Super shows listaValidada.php as soon as it opens.
        assertEquals(SERVIDOR + "listaValidada.php", url(compra, R.id.lista));

        ((EditText) compra.findViewById(R.id.et_numero)).setText("2");
        ((EditText) compra.findViewById(R.id.et_cantidad)).setText("3");
        compra.findViewById(R.id.btn_escanear).performClick();
        // The scanner replaces the layout only once the looper runs, so 100 ms is advanced first.
        esperar(100);
        assertTrue(pantalla(compra) instanceof ZXingScannerView);
        // handleResult is called directly with a made-up scan, skipping the camera; renglon comes
        // from et_numero, articulo from the scan text and cantidad from et_cantidad.
        compra.handleResult(new Result("7790001", null, null, BarcodeFormat.EAN_13));
        assertEquals(SERVIDOR + "codebar.php?renglon=2&articulo=7790001&cantidad=3", url(compra, R.id.lista));

        // After a scan, the other buttons of Super must still respond.
        compra.findViewById(R.id.btn_precio).performClick();
        assertEquals(Precio.class.getName(), shadowOf(compra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void precioBuscaElArticuloEscaneado() {
        Super compra = alSuper();
        compra.findViewById(R.id.btn_precio).performClick();
        Precio precio = siguiente(compra, Precio.class);
        esperar(100);
        assertTrue(pantalla(precio) instanceof ZXingScannerView);
        // The space in the scanned text is sent as %20.
        precio.handleResult(new Result("779 0001", null, null, BarcodeFormat.EAN_13));
        assertEquals(SERVIDOR + "precio.php?articulo=779%200001", url(precio, R.id.wv_precio));
    }

    @Test
    public void resetVaciaLaListaYVuelveAlMenuOVuelveAlSuper() {
        Super compra = alSuper();
        compra.findViewById(R.id.btn_reset).performClick();
        Reset reset = siguiente(compra, Reset.class);

        // button returns to Super without touching the list.
        reset.findViewById(R.id.button).performClick();
        assertEquals(Super.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        reset.findViewById(R.id.button2).performClick();
        assertEquals(SERVIDOR + "reset/reset_lista.php?reset=1", url(reset, R.id.wv_reset));
        // trim() makes the check ignore spaces around the toast text.
        assertEquals("Lista Reiniciada", ShadowToast.getTextOfLatestToast().trim());
        // MainActivity opens only after 300 ms, not at once.
        assertNull(shadowOf(reset).getNextStartedActivity());
        esperar(300);
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losEscaneresSueltanLaCamaraAlSalirYLaRetomanAlVolver() {
        // Super needs a click on btn_escanear to show its scanner, while Precio shows one as soon
        // as it is set up.
        ActivityController<Super> compra = Robolectric.buildActivity(Super.class).setup();
        compra.get().findViewById(R.id.btn_escanear).performClick();
        ActivityController<Precio> precio = Robolectric.buildActivity(Precio.class).setup();
        for (ActivityController<?> pantalla : new ActivityController<?>[] {compra, precio}) {
            Camera camara = camara(pantalla.get());
            // Leaving the screen (pause, then stop) must release the camera it holds.
            pantalla.pause().stop();
            assertTrue(shadowOf(camara).isReleased());
            pantalla.restart().start().resume();
            // camara() is called again because coming back opens a new camera object; the one
            // captured before stays released.
            assertFalse(shadowOf(camara(pantalla.get())).isReleased());
        }
    }
}
