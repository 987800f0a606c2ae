public interface Handler2 {

  public void handle(LinkEvent e);

}
