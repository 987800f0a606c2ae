public final class WallClock implements Clock {

  public long getMillis() {
    return System.currentTimeMillis();
  }

}
