package com.selvetor.android.fawryplugin.network;

import b.aa;
import b.ac;
import b.ad;

/**
 * Makes no call. Both methods return null without using their arguments.
 */
public class NoOpFawryApiService implements FawryApiService {
    @Override
    public d.b_2<ad> sendRequest(@d.b.a_2 Object obj) {
        return null;
    }

    public ac executeRequest(aa request) {
        return null;
    }
}
