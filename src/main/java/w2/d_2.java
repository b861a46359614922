package w2;

import castcomponent.DlnaServiceComponent;

import v2.c_2;

import y2.g_2;

/** Default configuration: the DLNA component. */
public class d_2 implements c_2 {
    @Override
    public g_2 H() {
        return new DlnaServiceComponent();
    }
}
