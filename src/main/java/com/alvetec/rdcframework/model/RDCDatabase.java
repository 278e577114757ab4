/*
 * Declares the Room database for deposits, with a shared volatile instance slot and one abstract
 * accessor for each of its three DAO types.
 */
package com.alvetec.rdcframework.model;

import androidx.room.RoomDatabase;

import app.deposit2.DepositDao;
import app.deposit2.DepositDao2;
import app.deposit2.DepositStore;

public abstract class RDCDatabase extends RoomDatabase {
    public static volatile RDCDatabase instance;

    public abstract DepositDao depositDao();

    public abstract DepositDao2 depositItemDao();

    public abstract DepositStore depositHistoryDao();
}
