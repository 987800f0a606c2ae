// A 2-float field whose incoming values must be positive, or -1 (= natural size).
public final class PositiveVec2Item extends Vec2Item {
  public PositiveVec2Item(SceneNode owner, int defIndex, int inIndex, int outIndex, String name, Vector2 value) {
    super(owner, defIndex, inIndex, outIndex, name, new float[] { value.x, value.y });
  }

  private static boolean outOfRange(float a, float b) {
    return (a <= 0 && a != -1) || (b <= 0 && b != -1);
  }

  // true when the source field's value is out of range
  public boolean rejects(Target source) {
    float[] v = ((Vec2Element)source).getComponents();
    return outOfRange(v[0], v[1]);
  }

  // true when the decoded value is out of range
  public boolean rejectsValue(Value value) {
    PairFloatRecord v = (PairFloatRecord)value;
    return outOfRange(v.getFirst(), v.getSecond());
  }
}
