/*
 * Opens the SQLite database behind the shopping list and keeps one LISTA table in it, created on
 * first open and rebuilt from the same statement on upgrade.
 */
package com.quatera.oracle.superbollati;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseHelper extends SQLiteOpenHelper {

    String tabla ="CREATE TABLE LISTA(ID INTEGER PRIMARY KEY AUTOINCREMENT, DESCRIP TEXT, RUBRO TEXT, CANTIDAD INTEGER, PRECIO INTEGER, RENGLON INTEGER, CUMPLIDO TEXT, EVENTO TEXTO)";

    public BaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(tabla);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldversion,int newversion){
        // Dropping before recreating discards every stored row whenever the requested version is
        // higher than the one on disk.
        db.execSQL("drop table LISTA");
        db.execSQL(tabla);
    }
}
