/*
 * Declares an empty class whose instances carry no data.
 */
package com.tormeno.glt.home.bean;

public class ReTryFaceMsg {
    //重新人脸识别
}
