/*
 * An ORMLite table row that keeps, for one subject and module, the JSON text of the last played
 * lesson. id is a generated id filled in by the database on insert, so a row built with the
 * three-argument constructor has id 0 until it is saved. ORMLite uses the no-argument constructor
 * to build rows when reading.
 */
package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Last played lesson of a subject and module, stored by DBController.saveLastWatchRecord.
 */
@DatabaseTable(tableName = "LastWatchRecord")
public class LastWatchRecord implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int subjectId;
    @DatabaseField
    private int moduleId;
    @DatabaseField
    private String strJson; // the LessonLastPlay as JSON

    public LastWatchRecord() {
    }

    public LastWatchRecord(int subjectId, int moduleId, String strJson) {
        this.subjectId = subjectId;
        this.moduleId = moduleId;
        this.strJson = strJson;
    }

    public String getStrJson() {
        return strJson;
    }
}
