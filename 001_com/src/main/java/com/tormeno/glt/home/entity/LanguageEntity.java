/*
 * Pairs a numeric id with a string resource id for one language choice. LanguageEntitys builds the
 * fixed list of three options with ids 0, 1 and 2.
 */
package com.tormeno.glt.home.entity;

import com.tormeno.glt.home.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageEntity {
    private int id;
    /**
     * Android string resource id, not the text itself, so a Context is needed to display it.
     */
    private int name;

    public LanguageEntity() {
    }

    public LanguageEntity(int id, int name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    /**
     * Builds a fresh list on each call, in which each entry's id equals its list index.
     */
    public List<LanguageEntity> LanguageEntitys(){
        List<LanguageEntity> entities = new ArrayList<>();
        entities.add(new LanguageEntity(0,R.string.auto));
        entities.add(new LanguageEntity(1,R.string.chinese));
        entities.add(new LanguageEntity(2,R.string.yingwen));
        return entities;
    }

}
