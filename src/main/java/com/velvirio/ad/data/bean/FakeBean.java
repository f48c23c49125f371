/*
 * Contract for types that can produce a generated instance of T.
 */
package com.velvirio.ad.data.bean;

public interface FakeBean<T> {

    T generateFakeObj();
}
