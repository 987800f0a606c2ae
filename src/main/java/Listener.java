public interface Listener {

  public void onChange(int first, int second);
  public void setDisplayEnabled(boolean enabled);

}
