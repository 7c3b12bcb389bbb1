/*
 * Maps a failed request to an ORMLite table row: the request object is stored whole in one
 * serialized column, next to a generated id and a retry count.
 */
package com.draremex.academy.network;

import com.draremex.academy.network.requests.BaseRequest;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A request that failed to upload, stored until NetUtils.uploadFailRequest sends it again.
 */
@DatabaseTable(tableName = "FailRequestWrapper")
public class FailRequestWrapper {

    /**
     * Assigned by the database on insert and 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Stored by Java serialization, so the request object and everything it holds must be
     * Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BaseRequest baseRequest;

    /**
     * Starts at 0 for a new wrapper, and only setReTryCount changes it.
     */
    @DatabaseField
    private int reTryCount;

    /**
     * The no-argument constructor ORMLite needs to build the objects it reads back.
     */
    public FailRequestWrapper() {
    }

    public FailRequestWrapper(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public int getId() {
        return id;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }
}
