package com.eltabex.callback;

/**
 * The interface Base ui listener.
 */
public interface BaseUIListener {
}
