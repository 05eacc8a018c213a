/*
 * Tests the crearUsuario sign-up screen against the USER table of the "USER" database. A filled
 * form saves one row and opens MainActivity. A missing correo or nombre puts an error on that
 * field and saves nothing. A user who already exists is sent straight to the menu without any
 * click.
 */
package com.quatera.oracle.superbollati;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class crearUsuarioTest {

    /**
     * Reads columns 0 CORREO, 1 NOMBRE and 2 TELEFONO.
     */
    private Cursor usuarios(crearUsuario actividad) {
        return new userBaseHelper(actividad, "USER", null, 1).getReadableDatabase()
                .rawQuery("select CORREO, NOMBRE, TELEFONO from USER", null);
    }

    @Test
    public void registraAlUsuarioYVaAlMenu() {
        // Only correo, nombre and telefono are filled; the other fields stay empty.
        crearUsuario actividad = Robolectric.buildActivity(crearUsuario.class).setup().get();
        ((EditText) actividad.findViewById(R.id.et_correo)).setText("ana@correo.com");
        ((EditText) actividad.findViewById(R.id.et_nombre)).setText("Ana");
        ((EditText) actividad.findViewById(R.id.et_telefono)).setText("4455");
        actividad.findViewById(R.id.btn_login).performClick();

        Cursor cursor = usuarios(actividad);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("ana@correo.com", cursor.getString(0));
        assertEquals("Ana", cursor.getString(1));
        assertEquals("4455", cursor.getString(2));
        assertEquals(MainActivity.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sinCorreoONombreMarcaElCampoYNoGuarda() {
        crearUsuario actividad = Robolectric.buildActivity(crearUsuario.class).setup().get();
        EditText correo = (EditText) actividad.findViewById(R.id.et_correo);
        EditText nombre = (EditText) actividad.findViewById(R.id.et_nombre);
        nombre.setText("Ana");
        actividad.findViewById(R.id.btn_login).performClick();
        // getError returns a CharSequence; String.valueOf turns a missing error into "null", so
        // the check fails instead of throwing.
        assertEquals("Correo Requerido!", String.valueOf(correo.getError()));

        correo.setText("ana@correo.com");
        // The second case: correo is filled and nombre is empty.
        nombre.setText("");
        actividad.findViewById(R.id.btn_login).performClick();
        assertEquals("Nombre Requerido!", String.valueOf(nombre.getError()));

        // Neither failed click wrote a row or started a screen.
        assertEquals(0, usuarios(actividad).getCount());
        assertNull(shadowOf(actividad).getNextStartedActivity());
    }

    @Test
    public void conUsuarioRegistradoPasaSoloAlMenu() {
        ContentValues valores = new ContentValues();
        valores.put("CORREO", "ana@correo.com");
        valores.put("NOMBRE", "Ana");
        // The row is inserted before the activity is built, so it is already there when
        // crearUsuario starts; only CORREO and NOMBRE are set.
        new userBaseHelper(RuntimeEnvironment.getApplication(), "USER", null, 1).getWritableDatabase().insert("USER", null, valores);

        crearUsuario actividad = Robolectric.buildActivity(crearUsuario.class).setup().get();
        // setup() alone is enough: the screen moves on to the menu without any click.
        assertEquals(MainActivity.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
    }
}
