/*
 * Checks that each menu button starts its own screen. getNextStartedActivity removes the Intent it
 * returns, so the second check sees only the one from btn_comprar.
 */
package com.quatera.oracle.superbollati;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cadaBotonAbreSuPantalla() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sombra = shadowOf(menu);

        menu.findViewById(R.id.btn_cargar).performClick();
        assertEquals(Cargar.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.btn_comprar).performClick();
        assertEquals(bienvenido.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
    }
}
