package com.quatera.oracle.superbollati;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * El arranque (README): bajo Robolectric abre la actividad que el manifiesto declara como launcher,
 * como lo hace Android, guarda su pantalla en target/inicio.png e imprime la ruta del archivo.
 * No lleva el sufijo Test: la corrida de pruebas no lo ejecuta.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();

        View pantalla = actividad.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        File png = new File("target/inicio.png").getAbsoluteFile();
        FileOutputStream salida = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        salida.close();
        System.out.println(png);
    }
}
