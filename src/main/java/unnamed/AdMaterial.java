package unnamed;

/**
 * One material (picture, text or video) of an ad config.
 */
public class AdMaterial {
}
