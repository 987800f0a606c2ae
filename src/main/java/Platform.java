// What the Java host offers.
public final class Platform {
  // true when the host has the Java 2D API
  public static boolean isEnhanced() {
    try {
      Class.forName("java.awt.Graphics2D");
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
