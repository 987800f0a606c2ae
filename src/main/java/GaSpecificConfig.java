/**
 * Reads, writes and sizes the GA-specific audio configuration: a frame-length flag, a core-coder
 * flag followed by a 14-bit delay only when it is set, an extension flag, and a program config
 * element only when channelConfig is 0. channelConfig comes from the constructor and is never read
 * from the stream, so it decides the layout for read, write and size alike.
 */
public class GaSpecificConfig implements BoxWritable {

    private boolean frameLengthFlag;
    private boolean dependsOnCoreCoder;
    private int coreCoderDelay;
    private boolean extensionFlag;
    public ProgramConfigElement programConfig;
    private int channelConfig;

    public GaSpecificConfig() {
        this.programConfig = new ProgramConfigElement();
        this.channelConfig = 0;
        this.frameLengthFlag = false;
        this.dependsOnCoreCoder = false;
    }

    /**
     * The program config gets its sampling index and object type before read runs, because read
     * may fill that config from the stream.
     */
    public GaSpecificConfig(BitBuffer r, int objectType, int channelConfig, int samplingRate) {
        this.programConfig = new ProgramConfigElement();
        this.channelConfig = channelConfig;
        this.programConfig.setSamplingIndex(SamplingFrequencies.samplingIndex(samplingRate));
        this.programConfig.setObjectType(objectType);
        this.read(r);
    }

    public void read(BitBuffer r) {
        this.frameLengthFlag = r.readBit();
        this.dependsOnCoreCoder = r.readBit();
        if (this.dependsOnCoreCoder) {
            this.coreCoderDelay = r.readBits(14);
        }

        this.extensionFlag = r.readBit();
        if (this.channelConfig == 0) {
            this.programConfig.read(r);
        }
    }

    public void write(BitBuffer r) {
        r.writeBit(this.frameLengthFlag);
        r.writeBit(this.dependsOnCoreCoder);
        if (this.dependsOnCoreCoder) {
            r.writeBits(this.coreCoderDelay, 14);
        }

        r.writeBit(this.extensionFlag);
        if (this.channelConfig == 0) {
            this.programConfig.write(r);
        }
    }

    public int size() {
        // The size is in bits: 3 flags, 14 more for the delay, plus programConfig.size(). A
        // core-coder delay with channelConfig 2 gives 17.
        int bits = 3;
        if (this.dependsOnCoreCoder) {
            bits += 14;
        }

        if (this.channelConfig == 0) {
            bits += this.programConfig.size();
        }

        return bits;
    }

    public int getPceTag() {
        return this.programConfig.getInstanceTag();
    }

    public int getSamplingIndex() {
        return this.programConfig.getSamplingIndex();
    }
}
