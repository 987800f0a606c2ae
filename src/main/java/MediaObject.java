import java.util.Vector;

/**
 * The media object of one object descriptor. The decoders of its streams register
 * with it and hand it their output; the compositor finds it in the MediaObjectTable under
 * the OD id and flushes/commits it around each drawing.
 */
public abstract class MediaObject {
  /** the decoders (EsDecoder) of this object's streams, in the order they registered */
  protected final Vector decoders = new Vector();

  /** Called by a decoder of this object's streams, from its constructor. */
  public void register(Object decoder) {
    this.decoders.addElement(decoder);
  }

  /**
   * A decoder hands over its output: info is its configuration (a ConfigHeader,
   * the video Insets, or null) and source the object that produces the data.
   */
  public abstract void attach(Object info, Object source);

  /** An access unit was decoded; the decoder now waits for its time. */
  public void beginUpdate() {
  }

  /** The time of the access unit last decoded has come. */
  public void endUpdate() {
  }

  /** The first frame of a stream is decoded; its time has not come yet. */
  public void prepare() {
  }

  /** The clock reached the first frame: start presenting. */
  public void startPlayback() {
  }

  /** Before drawing: take the updates whose time has come. */
  public void flush() {
  }

  /** After drawing. */
  public void commit() {
  }
}
