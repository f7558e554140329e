/*
 * Declares Room operations on share_data: insert one row (aborting on a primary-key clash), delete
 * by itemid, and list all rows highest itemid first.
 */
package com.bravelia.jwelly_customer.SavedData;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DaoAccess {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(ShareData words);

    @Delete
    void deleteWord(ShareData words);

    @Query("select * from share_data ORDER BY itemid DESC ")
    List<ShareData> GetTagno();
}
