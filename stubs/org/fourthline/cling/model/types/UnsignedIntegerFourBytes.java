// Stand-in for Cling's ui4 value, used as an AVTransport instance id (Cling is not on Maven Central).
package org.fourthline.cling.model.types;

public class UnsignedIntegerFourBytes {

    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) {
            throw new NumberFormatException("not an unsigned 4-byte integer: " + value);
        }
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
