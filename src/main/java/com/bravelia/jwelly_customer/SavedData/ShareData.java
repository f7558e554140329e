/*
 * Room entity for the share_data table: each field maps to a column of the same name, and
 * DaoAccess_Impl reads and writes rows through these getters and setters.
 */
package com.bravelia.jwelly_customer.SavedData;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "share_data")
public class ShareData {
    /**
     * An itemid left at 0 is replaced on insert by the next autoincrement key.
     */
    @PrimaryKey(autoGenerate = true)
    private int itemid;

    private String idesc;
    private String tagno;
    private String image;
    /**
     * Primitive, so its column is NOT NULL.
     */
    private boolean selected;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getTagno() {
        return tagno;
    }

    public void setTagno(String tagno) {
        this.tagno = tagno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
