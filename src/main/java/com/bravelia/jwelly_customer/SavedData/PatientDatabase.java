package com.bravelia.jwelly_customer.SavedData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database of the saved share list (table share_data, schema version 2). Room builds
 * PatientDatabase_Impl for it.
 */
@Database(entities = {ShareData.class}, version = 2, exportSchema = false)
public abstract class PatientDatabase extends RoomDatabase {

    public abstract DaoAccess patientDao();
}
