// Scene command: replace a value of a list field (record ChunkIndexBox).
public class ReplaceValueEvent extends EventFactory {
  public void handle(Handler handler) {
    ChunkIndexBox rec = (ChunkIndexBox)record;
    handler.changeValue(rec.getIndex(), rec.getCount(), rec.getFlags(), rec.getOffset(), rec.getChunk(), false);
  }
}
