package v2;

import y2.g_2;

/** A browser service's configuration: H() gives the component that the service runs. */
public interface c_2 {
    g_2 H();
}
