package com.norrotro.libcastscreen;

import castcomponent.DlnaServiceComponent;

import v2.c_2;

import w2.d_2;
import w2.e_2;

import y2.g_2;

public class DLNABrowserService extends e_2 {
    @Override
    public c_2 a() {
        // Returns a d_2 whose H() builds a new DlnaServiceComponent on every call.
        return new d_2() {
            @Override
            public g_2 H() {
                return new DlnaServiceComponent();
            }
        };
    }
}
