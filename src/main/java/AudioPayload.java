/**
 * Audio specific configuration of MPEG-4 audio (the decoder-specific info of
 * AAC streams): audio object type, sampling frequency, channel configuration
 * and, for the general audio types, the GA specific configuration (GaSpecificConfig).
 */
public class AudioPayload extends BytePayload {
  private static final int[] RATES = { 96000, 88200, 64000, 48000, 44100, 32000,
      24000, 22050, 16000, 12000, 11025, 8000, 7350, 0, 0, 0 };

  private int objectType;
  private int channels;
  private GaSpecificConfig config;

  public AudioPayload(BitBuffer fs) throws RecordException {
    super(fs);
  }

  /** parses the configuration from the payload bytes; the base skips them */
  public void skipPayload() {
    BitBuffer r = new BitBuffer(payload);
    objectType = readObjectType(r);
    int rate = readRate(r);
    channels = r.readBits(4);
    if (objectType == 5 || objectType == 29) {
      // SBR/PS signalled explicitly: extension rate, then the core type
      readRate(r);
      objectType = readObjectType(r);
    }
    switch (objectType) {
      case 1: case 2: case 3: case 4: case 6: case 7:
      case 17: case 19: case 20: case 21: case 22: case 23:
        config = new GaSpecificConfig(r, objectType, channels, rate);
    }
  }

  private static int readObjectType(BitBuffer r) {
    int type = r.readBits(5);
    return type == 31 ? 32 + r.readBits(6) : type;
  }

  private static int readRate(BitBuffer r) {
    int index = r.readBits(4);
    return index == 15 ? r.readBits(24) : RATES[index];
  }

  public int getObjectType() {
    return objectType;
  }

  /** channels of the channel configuration (0: given by a program config element) */
  public int getChannelCount() {
    return channels == 7 ? 8 : channels;
  }

  /** GA specific configuration, or null for other object types */
  public Object getDecoderConfig() {
    return config;
  }
}
