package com.quatera.oracle.superbollati;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Gestiona la base de datos del usuario de la aplicación.
 * Permite crear una base para utilizar en el sistema.
 */
public class userBaseHelper  extends SQLiteOpenHelper {

    // Sentencia que crea la tabla USER de la base de datos
      String tabla="CREATE TABLE USER(ID INTEGER PRIMARY KEY AUTOINCREMENT, CORREO TEXT, NOMBRE TEXT, APELLIDO TEXT, DOMICILIO TEXT, PROVINCIA TEXT, TELEFONO TEXT, OFERTAS TEXT, HOBIES TEXT , VALIDADO TEXT)";

    // Constructor que llama al constructor de la clase SQLiteOpenHelper
    public userBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The version must be at least 1.
        super(context, name, factory, version);
    }


    /**
     * Permite crear una tabla en la base de datos
     * @param sqLiteDatabase base de datos donde crear la tabla
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet; later schema changes go through
        // onUpgrade.
        sqLiteDatabase.execSQL(tabla);
    }

    /**
     * Borra la tabla USER y la vuelve a crear
     * @param sqLiteDatabase base de datos que se quiere actualizar
     * @param oldVersion versión anterior de la base de datos
     * @param newVersion versión nueva de la base de datos
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version increase discards every stored user row. The drop must come before the
        // create, or the create fails because USER already exists.
        sqLiteDatabase.execSQL("drop table USER");//Importante el nombre de la tabla
        sqLiteDatabase.execSQL(tabla);
    }

}
