/*
 * Checked exception with no message or fields, so it carries only its type.
 */
package com.tormeno.glt.home.interceptor;

public class ServerErrorException extends Exception {
    public ServerErrorException(){

    }

}
