/*
 * Pairs a device id with two byte arrays, a signature and a secret, and compares the arrays by
 * content.
 */
package app.model;

/**
 * A device id with its signature and secret.
 */
public final class DeviceCode {
    public final String deviceId;
    public final byte[] ikSig;
    public final byte[] secret;

    public DeviceCode(String deviceId, byte[] ikSig, byte[] secret) {
        this.deviceId = deviceId;
        this.ikSig = ikSig;
        this.secret = secret;
    }

    @Override public boolean equals(Object o) {
        // Arrays.equals makes separate arrays holding the same bytes count as equal.
        return o instanceof DeviceCode
                && java.util.Objects.equals(deviceId, ((DeviceCode) o).deviceId)
                && java.util.Arrays.equals(ikSig, ((DeviceCode) o).ikSig)
                && java.util.Arrays.equals(secret, ((DeviceCode) o).secret);
    }

    /**
     * Hashes the id alone, and since equals requires equal ids, equal codes always hash alike.
     */
    @Override public int hashCode() { return deviceId.hashCode(); }

    @Override public String toString() {
        return "DeviceCode(deviceId=" + deviceId + ", ikSig=" + java.util.Arrays.toString(ikSig)
                + ", secret=" + java.util.Arrays.toString(secret) + ")";
    }
}
