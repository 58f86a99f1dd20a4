package com.yr.network;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int net_network_error = 2131820745;

        public static final int net_no_network = 2131820746;

        private string() {
        }
    }
}
