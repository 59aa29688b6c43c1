package com.drameria.common.net.result;

import java.util.List;

/**
 * The result part of a REST answer: {hasData, model, list, total, data}. model is a single entity,
 * list a page of entities, total the size of the whole list and data a plain string value.
 */
public class Result<E> {

    private boolean hasData;
    private E model;
    private List<E> list;
    private int total;
    private String data;

    public boolean isHasData() {
        return hasData;
    }

    public E getModel() {
        return model;
    }

    public List<E> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public String getData() {
        return data;
    }
}
