/*
 * Reads an InputStream bit by bit, most significant bit first, fetching one byte only when the
 * previous one is used up. A bitIndex of -1 means no byte is buffered, and byteCount counts every
 * byte fetched.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamBitReader {
  private InputStream input;
  private int currentByte;
  private int bitIndex;
  private int byteCount;

  public StreamBitReader() {
    this.bitIndex = -1;
  }

  public StreamBitReader(InputStream in) {
    this.bitIndex = -1;
    this.input = in;
    this.byteCount = 0;
  }

  /**
   * Drops the unread rest of the current byte; the next readBit fetches a fresh one.
   */
  public void alignToByte() {
    this.bitIndex = -1;
  }

  public int getByteCount() {
    return this.byteCount;
  }

  /**
   * Shifts out the bit at bitIndex and then lowers it, so byte 0xA0 yields 1, 0, 1, 0, 0, 0, 0, 0.
   * On end of stream the index returns to -1, so a later call tries to read again.
   */
  public int readBit() throws IOException {
    if (this.bitIndex < 0) {
      this.bitIndex = 7;
      this.currentByte = this.input.read();
      if (this.currentByte < 0) {
        this.bitIndex = -1;
        throw new EOFException();
      }
      ++this.byteCount;
    }

    return this.currentByte >> this.bitIndex-- & 1;
  }

  public boolean readFlag() throws IOException {
    return this.readBit() == 1;
  }

  public long readLongBits(int count) throws IOException {
    if (count >= 0 && count <= 64) {
      long value = 0L;

      // The first bit read lands in the highest position: bits 1, 0, 1 with count 3 give 5.
      for(int i = count - 1; i >= 0; --i) {
        value |= (long)this.readBit() << i;
      }

      return value;
    } else {
      throw new IllegalArgumentException();
    }
  }

  public int readBits(int count) throws IOException {
    if (count >= 0 && count <= 32) {
      int value = 0;

      for(int i = count - 1; i >= 0; --i) {
        value |= this.readBit() << i;
      }

      return value;
    } else {
      throw new IllegalArgumentException();
    }
  }
}
