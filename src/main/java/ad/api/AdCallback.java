/*
 * Reports a loader's state to its listener as one integer code.
 */
package ad.api;

/** A loader's state code; each loader's comment lists its codes. */
public interface AdCallback {
    void onResult(int code);
}
