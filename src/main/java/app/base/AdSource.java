package app.base;

/** Where an ad configuration comes from. */
public interface AdSource {
}
