/*
 * Receives a price, as a string, from whatever fetches it.
 */
package unnamed;

public interface PriceCallback {
    void onPrice(String price);
}
