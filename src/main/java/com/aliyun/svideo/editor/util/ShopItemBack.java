/*
 * Receives the selected shop item's id; an empty string means nothing is selected.
 */
package com.aliyun.svideo.editor.util;

public interface ShopItemBack {


    void getId(String id);
}
