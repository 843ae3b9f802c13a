/*
 * Items shown in a picker implement this to supply their display text.
 */
package com.tormeno.glt.home.entity;

public interface CustomPickerEntity {

    /**
     * 用户的选择器需要展示的内容
     */
    String getName();
}
