/*
 * Package-private packet subclass whose only override returns null.
 */
package unnamed;

final class DefaultPacket extends com.xiaomi.smack.packet.u4bf {
    DefaultPacket() {
    }

    @Override
    public String য() {
        return null;
    }
}
