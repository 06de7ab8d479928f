// Stand-in for Google Play services' Api (common.api), which can't work here without Google Play
// services on a device. Only a named handle that GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
