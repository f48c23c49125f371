/*
 * Supplies a fallback payload that ResponseDataProcessor returns in place of missing data.
 */
package com.velvirio.ad.network.response;

public interface EmptyDataCreator<T> {

    T create();
}
