/*
 * Tests the list-editing screens Cargar, Evento and Modificar against the LISTA table of the
 * "Super" database. Before each test the menu opens Cargar and two articles are saved through its
 * form, so LISTA holds Leche (ID 1) and then Yerba (ID 2). filas() reads the whole table back,
 * ordered by ID, as one string, so each assertion checks every row at once, including rows that
 * must stay unchanged.
 */
package com.quatera.oracle.superbollati;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.quatera.oracle.superbollati.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListaTest {

    Cargar cargar;

    @Before
    public void cargarDosArticulos() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_cargar).performClick();
        cargar = siguiente(menu, Cargar.class);
        cargar("Leche", "2", 2, 1);
        cargar("Yerba", "1", 0, 2);
    }

    /**
     * Spinners are set by position; the stored rows show which text each position gives: sp01 0
     * Almacén, 2 Lácteos, 3 Limpieza; sp02 1 Mensual, 2 Cumpleaños.
     */
    private void cargar(String articulo, String cantidad, int rubro, int lista) {
        ((EditText) cargar.findViewById(R.id.et_articulo)).setText(articulo);
        ((EditText) cargar.findViewById(R.id.et_cantidad)).setText(cantidad);
        ((Spinner) cargar.findViewById(R.id.sp01)).setSelection(rubro);
        ((Spinner) cargar.findViewById(R.id.sp02)).setSelection(lista);
        cargar.findViewById(R.id.btn_cargar).performClick();
    }

    /**
     * Each row becomes "DESCRIP CANTIDAD RUBRO EVENTO; ", with the separator after the last row
     * too.
     */
    private String filas() {
        Cursor cursor = new BaseHelper(cargar, "Super", null, 1).getReadableDatabase()
                .rawQuery("select DESCRIP, CANTIDAD, RUBRO, EVENTO from LISTA order by ID", null);
        String filas = "";
        while (cursor.moveToNext()) {
            filas += cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3) + "; ";
        }
        cursor.close();
        return filas;
    }

    private ListView verLista(Evento evento) {
        return (ListView) evento.findViewById(R.id.lv_lista);
    }

    @Test
    public void cargarGuardaCadaArticuloYLaFlechaCierra() {
        assertEquals("Leche 2 Lácteos Mensual; Yerba 1 Almacén Cumpleaños; ", filas());
        // Only the toast from the second save is left to read.
        assertEquals("Registro Insertado", ShadowToast.getTextOfLatestToast());

        // The action bar must show the up arrow, and tapping home must finish Cargar.
        assertTrue((cargar.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(cargar).clickMenuItem(android.R.id.home);
        assertTrue(cargar.isFinishing());
    }

    @Test
    public void eventoMuestraLasFilasYAbreModificarConLaElegida() {
        cargar.findViewById(R.id.btn_verlista).performClick();
        Evento evento = siguiente(cargar, Evento.class);
        ListView lista = verLista(evento);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Leche - Lácteos - 2 - Mensual", lista.getAdapter().getItem(0));

        // Position 1 is Yerba, so the Intent carries its ID 2 as an int along with its text
        // fields.
        shadowOf(lista).performItemClick(1);
        Intent intent = shadowOf(evento).getNextStartedActivity();
        assertEquals(Modificar.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("ID", 0));
        assertEquals("Yerba", intent.getStringExtra("DESCRIP"));
        assertEquals("1", intent.getStringExtra("CANTIDAD"));
    }

    @Test
    public void modificarCambiaYBorraSoloLaFilaElegida() {
        cargar.findViewById(R.id.btn_verlista).performClick();
        // Built through a controller so the test can pause and resume it later, which runs the
        // query in onResume again.
        ActivityController<Evento> controlador = Robolectric.buildActivity(Evento.class, shadowOf(cargar).getNextStartedActivity()).setup();
        Evento evento = controlador.get();

        shadowOf(verLista(evento)).performItemClick(1);
        Modificar modificar = siguiente(evento, Modificar.class);
        EditText articulo = (EditText) modificar.findViewById(R.id.et_articulo);
        assertEquals("Yerba", articulo.getText().toString());
        assertEquals("1", ((EditText) modificar.findViewById(R.id.et_cantidad)).getText().toString());
        articulo.setText("Yerba mate");
        ((EditText) modificar.findViewById(R.id.et_cantidad)).setText("3");
        ((Spinner) modificar.findViewById(R.id.sp01)).setSelection(3);
        modificar.findViewById(R.id.btn_modificar).performClick();
        // Saving finishes Modificar by itself, with no back press.
        assertTrue(modificar.isFinishing());
        // Only row 2 changed; Leche is unchanged.
        assertEquals("Leche 2 Lácteos Mensual; Yerba mate 3 Limpieza Cumpleaños; ", filas());
        // pause().resume() runs consultarLista again, so the adapter shows the edited row.
        controlador.pause().resume();
        assertEquals("Yerba mate - Limpieza - 3 - Cumpleaños", verLista(evento).getAdapter().getItem(1));

        // Position 0 is now Leche, which is the row that gets deleted.
        shadowOf(verLista(evento)).performItemClick(0);
        modificar = siguiente(evento, Modificar.class);
        modificar.findViewById(R.id.btn_borrar).performClick();
        assertTrue(modificar.isFinishing());
        assertEquals("Yerba mate 3 Limpieza Cumpleaños; ", filas());
        controlador.pause().resume();
        assertEquals(1, verLista(evento).getAdapter().getCount());
    }
}
