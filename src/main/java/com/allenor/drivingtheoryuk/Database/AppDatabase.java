/*
 * Declares the Room database of DatabaseEntity rows at schema version 6, reached through DB_DAO.
 */
package com.allenor.drivingtheoryuk.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {DatabaseEntity.class}, version = 6)

public abstract class AppDatabase extends RoomDatabase {


    public abstract DatabaseDao DB_DAO();


}
