package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

/**
 * Base of every row class. It holds the row's _id. The id is a Long so that null can mean "no id
 * yet": an insert then leaves _id to SQLite. Being Serializable here also writes the id when a row
 * travels as an Intent extra.
 */
public abstract class DatabaseObject implements Serializable {

    private Long id;

    protected DatabaseObject(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
