/**
 * Frame source polled by VisualObject: fill writes pixels into the given array.
 */
public interface VideoFrameSource {

    YuvPlanes getTable();

    boolean fill(int[] metrics);

    boolean isFull();

    boolean isEmpty();
}
