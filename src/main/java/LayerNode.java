public abstract class LayerNode extends Node implements TreeElement {
  private boolean dirty;
  private boolean locked;
  private int rank;
  private int level; // Presence value copied from the source ContainerNode
  private dy_placeholder_unused_guard_removed_ignore owner_ignore;
}
