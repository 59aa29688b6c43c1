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

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public E getModel() {
        return model;
    }

    public void setModel(E model) {
        this.model = model;
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
