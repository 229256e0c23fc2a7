/*
 * Pairs a numeric dialect id with its display name in public fields.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * @描述 : 方言
 */
public class Dialect {
    public long id;
    public String name;

    public Dialect() {
    }

    public Dialect(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
