package com.eltabex.callback;

/**
 * The interface Base manager listener.
 */
public interface BaseManagerInterface {


}
