package unnamed;

public interface Callback2 {
    void onPrice(String price);
}
