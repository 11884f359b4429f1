package unnamed;

/**
 * The refresh layout's kernel, which it hands to its components when they are initialized.
 */
public interface RefreshKernel {
}
