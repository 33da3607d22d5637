/*
 * Holds a single int, is_live, with 1 shown as example.
 */
package com.privera.cunke.bean;

public class IsHosts {


    /**
     * is_live : 1
     */

    public int is_live;

}
