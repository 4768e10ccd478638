/*
 * Declares a listener contract for Faye call clients, with no methods.
 */
package com.eltabex.hippocall;

public interface FayeCallClientListener {

}
