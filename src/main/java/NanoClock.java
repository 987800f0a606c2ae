public final class NanoClock implements Clock {

  public long getMillis() {
    return System.nanoTime() / 1000000L;
  }

}
