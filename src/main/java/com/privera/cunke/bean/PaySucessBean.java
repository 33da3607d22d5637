/*
 * Holds a type code and an id, set only through the constructor.
 */
package com.privera.cunke.bean;

public class PaySucessBean {
    private int type;
    private String id;

    public PaySucessBean(int type, String id) {
        this.type = type;
        this.id = id;

    }
}
