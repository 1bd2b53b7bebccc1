package device;

/**
 * What DeviceInfoCollector finds out about the device: its Android version, model, vendor and ROM version.
 */
public class DeviceInfo {
    private int sdkInt;
    private String release;
    private String model;
    private String vendor;
    private String romVersion;

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }
}
