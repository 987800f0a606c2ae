/**
 * Geometry node with a single scale field whose default is (-1, -1). A refresh marks the owner
 * invalid, and checkInput consults the scale field only for input index 0.
 */
public final class BitmapNode extends GeometryNode {

  public boolean refresh(int kind, NodeField field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(NodeField field, Target source, Value value) {
    boolean accepted = true;

    switch (field.getInIndex()) {
    default:
      break;

    case 0:
      // A null source or a null value passes its half of the check, and either rejection makes the
      // method return 0.
      if ((source == null || !scale.rejects(source)) && (value == null || !scale.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public final PositiveVec2Item scale = new PositiveVec2Item(this, 0, 0, 0, null, new Vector2(-1F, -1F));
}
