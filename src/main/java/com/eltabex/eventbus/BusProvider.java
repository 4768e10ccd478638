package com.eltabex.eventbus;

import com.squareup.otto.Bus;

/**
 * The SDK's single Otto bus. Events are posted and received on the main thread.
 */
public final class BusProvider {
    /**
     * One bus for the whole process; Otto's default Bus enforces main-thread use.
     */
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
