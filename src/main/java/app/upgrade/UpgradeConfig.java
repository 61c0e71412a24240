/*
 * Holds a minimum and maximum version as ints, set through a chained Builder. The built config
 * keeps its Builder and reads through it, so later setter calls on that Builder change the
 * config's values.
 */
package app.upgrade;

public class UpgradeConfig {
  public Builder settings;

  public UpgradeConfig(Builder settings) {
    this.settings = settings;
  }

  public int getMinVersion() {
    return settings.getMinVersion();
  }

  public int getMaxVersion() {
    return settings.getMaxVersion();
  }

  public static class Builder {
    public int minVersion;
    public int maxVersion;

    public int getMaxVersion() {
      return maxVersion;
    }

    public Builder setMaxVersion(int maxVersion) {
      this.maxVersion = maxVersion;
      return this;
    }

    public int getMinVersion() {
      return minVersion;
    }

    public Builder setMinVersion(int minVersion) {
      this.minVersion = minVersion;

      return this;
    }

    /**
     * Bounds never set read as 0.
     */
    public UpgradeConfig build() {
      return new UpgradeConfig(this);
    }

  }

}
