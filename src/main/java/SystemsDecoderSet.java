import java.io.IOException;
import java.util.Hashtable;

/**
 * The decoder set of the systems streams of one object descriptor (the IOD, or an OD whose
 * stream type is 1 or 3): the object-descriptor stream goes to an ObjectDescriptorDecoder, the scene
 * stream to a SceneDecoder feeding the scene's SceneObject. The media objects the dispatcher
 * creates are kept in the SceneObject's MediaObjectTable, where the scene finds them.
 */
public class SystemsDecoderSet extends DecoderSet {
  private final MediaObjectTable objects;
  private final Hashtable nodes = new Hashtable();

  public SystemsDecoderSet(ObjectDescriptor spec, MediaStreamWrapper stream, ClockManager clock, MediaObject loader) throws IOException {
    this.objects = loader instanceof SceneObject ? ((SceneObject)loader).objects : new MediaObjectTable();
    this.open(spec, stream, clock, loader);
  }

  public EsDecoder createEntry(int kind, ConnectionSource connection, ClockManager clock, EsDescriptor info, MediaObject loader) throws IOException {
    switch (kind) {
      case 1:
        return new ObjectDescriptorDecoder(connection, clock, clock, this.objects, this.getStream());
      case 3:
        return new SceneDecoder(connection, clock, loader, (ConfigHeader)info.getDecoderConfig().getPayload(), this.nodes);
      default:
        return null;
    }
  }
}
