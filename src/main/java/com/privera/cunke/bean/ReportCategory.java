/*
 * Pairs a category id with its category_name, both kept as strings.
 */
package com.privera.cunke.bean;

public class ReportCategory {

    public String id;
    public String category_name;
}
