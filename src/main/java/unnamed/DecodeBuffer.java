package unnamed;

/**
 * What a BitmapDecoder decodes.
 */
public class DecodeBuffer {
}
