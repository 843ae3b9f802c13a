/*
 * Immutable pair of a design size in dp and an sp-support flag. The constructor rejects a zero
 * design size with an IllegalArgumentException.
 */
package com.tormeno.glt.home.utils.autosize;

public class AutoSize {
    public final float designSizeInDp;
    public final boolean isSupportSp;

    public AutoSize(float designSizeInDp, boolean isSupportSp) {
        if (designSizeInDp == 0){
            throw new IllegalArgumentException("designSizeInDp==0");
        }
        this.designSizeInDp = designSizeInDp;
        this.isSupportSp = isSupportSp;
    }



}
