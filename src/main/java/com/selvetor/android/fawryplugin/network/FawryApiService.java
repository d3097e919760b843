package com.selvetor.android.fawryplugin.network;

import b.ad;

import d.b.o;

/**
 * The single method takes an untyped Object, so any model can be passed as the argument.
 */
public interface FawryApiService {

    @o(a = "./")
    d.b_2<ad> sendRequest(@d.b.a_2 Object obj);
}
