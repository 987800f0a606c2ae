/*
 * Reads a whole MP4 file into memory and walks its boxes to build one ChildNode per usable track:
 * sample offsets, sizes, times in ms and sync flags. It also turns the iods box into an IOD
 * holding full ES descriptors. Each track with an attached ChannelOutput gets a Feeder thread that
 * writes its samples in order. OD access units are rewritten on the way so their ES id references
 * become ES descriptors. start, stop, seekTo, loadItem and attachOutput all go through refeed,
 * which halts a track's feeder and, while started, starts a new one. pause and resume only toggle
 * a flag that feeders wait on.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Media service for MP4 files read through java.net.URL. It lists the file's
 * tracks and, for each opened channel, writes the track's samples in order,
 * timed in milliseconds, to the channel's ChannelOutput.
 */
public class Mp4Service extends MediaService implements MultiTrackSource {
  private byte[] file;
  private long duration;
  private byte[] iod;
  /**
   * Empty until parse succeeds, so refeedAll and openChannel find nothing before open.
   */
  private ChildNode[] tracks = new ChildNode[0];
  /**
   * Stays null when no track is usable.
   */
  private TrackInfo[] infos;
  private boolean started;
  private boolean paused;
  /**
   * Seek target in ms; refeed starts each feeder from the last sync sample at or before it.
   */
  private long position;

  private static final class ChildNode {
    /**
     * id is the track id, also written as the ES id into esd; bufferSize is the 24-bit value of
     * the decoder config.
     */
    int id, streamType, objectType, bufferSize;
    byte[] dsi, esd;
    /**
     * Track ids from the mpod reference; ES id reference number ref resolves to element ref-1.
     */
    int[] mpod;
    /**
     * offsets are absolute positions in file; times are decode times in ms.
     */
    long[] offsets, times;
    int[] sizes;
    boolean[] sync;
    ChannelOutput output;
    Feeder feeder;
  }

  /** Writes one track's samples from a start index to its output. */
  private final class Feeder extends Thread {
    private final ChildNode track;
    private final ChannelOutput output;
    private final int first;
    /**
     * Volatile because refeed sets it from another thread while run checks it between samples.
     */
    volatile boolean halted;

    Feeder(ChildNode track, ChannelOutput output, int first) {
      this.track = track;
      this.output = output;
      this.first = first;
    }

    public void run() {
      try {
        for (int i = first; i < track.times.length && !halted; i++) {
          // Waits on the service's monitor, which resume, stop and refeed notify; a halted feeder
          // leaves the wait.
          synchronized (Mp4Service.this) {
            while (paused && !halted)
              Mp4Service.this.wait();
          }
          int off = (int) track.offsets[i], len = track.sizes[i];
          // A sample lying outside the file ends the feed early.
          if (off < 0 || off + len > file.length)
            break;
          if (track.mpod != null) {
            byte[] au = convertOd(track, off, off + len);
            output.write(au, 0, au.length, track.times[i], track.sync[i]);
          } else
            output.write(file, off, len, track.times[i], track.sync[i]);
        }
        // finish is sent after the last sample or an out-of-file sample, but not when refeed
        // halted this feeder.
        if (!halted)
          output.finish();
      } catch (IOException e) {
      } catch (InterruptedException e) {
      }
    }
  }

  public void open(String url) throws IOException, MalformedURLException {
    URL u;
    try {
      u = new URL(url);
    } catch (MalformedURLException e) {
      // A string that isn't a URL is taken as a local file path.
      u = new File(url).toURI().toURL();
    }
    InputStream in = u.openStream();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[65536];
      for (int n; (n = in.read(buf)) > 0;)
        out.write(buf, 0, n);
      // The whole resource stays in memory; every box position indexes into this array.
      file = out.toByteArray();
    } finally {
      in.close();
    }
    try {
      // A RuntimeException such as an index past a truncated box is reported as IOException.
      parse();
    } catch (RuntimeException e) {
      throw new IOException("Bad MP4 file " + u);
    }
  }

  // ---- box reading

  private int u8(int p) {
    return file[p] & 0xff;
  }

  private int u16(int p) {
    return u8(p) << 8 | u8(p + 1);
  }

  private long u32(int p) {
    // Big-endian, as in all MP4 box fields; the result is never negative.
    return (long) u16(p) << 16 | u16(p + 2);
  }

  private long u64(int p) {
    return u32(p) << 32 | u32(p + 4);
  }

  private String fourcc(int p) {
    return new String(file, p, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  /** First box of a type in [p, end): {payload start, box end}, or null. */
  private int[] find(int p, int end, String type) {
    while (p + 8 <= end) {
      long size = u32(p);
      int head = 8;
      // Size 1 means a 64-bit size follows the type and the header is 16 bytes; size 0 means the
      // box runs to end.
      if (size == 1) {
        size = u64(p + 8);
        head = 16;
      } else if (size == 0)
        size = end - p;
      // A size below its header or past end stops the search with null.
      if (size < head || p + size > end)
        return null;
      if (fourcc(p + 4).equals(type))
        return new int[] { p + head, (int) (p + size) };
      p += size;
    }
    return null;
  }

  /** The box at a path of types ("minf/stbl/stsd") under a box, or null. */
  private int[] at(int[] box, String path) {
    String[] types = path.split("/");
    for (int i = 0; box != null && i < types.length; i++)
      box = find(box[0], box[1], types[i]);
    return box;
  }

  /** A descriptor at p: {tag, body start, end}. */
  private int[] descriptor(int p) {
    // The size takes 7 bits per byte, with the high bit set while more bytes follow: 0x81 0x05
    // gives 133.
    int tag = u8(p++), size = 0, b;
    do {
      b = u8(p++);
      size = size << 7 | b & 0x7f;
    } while ((b & 0x80) != 0);
    return new int[] { tag, p, p + size };
  }

  private byte[] copy(int from, int to) {
    byte[] b = new byte[to - from];
    System.arraycopy(file, from, b, 0, b.length);
    return b;
  }

  private void parse() throws IOException {
    int[] moov = find(0, file.length, "moov");
    if (moov == null)
      throw new IOException("Not an MP4 file");
    int[] mvhd = find(moov[0], moov[1], "mvhd");
    if (mvhd != null) {
      int v = u8(mvhd[0]);
      // Past version and flags come two times: 4 bytes each in version 0, 8 in version 1. So the
      // timescale sits at 12 or 20.
      int p = mvhd[0] + (v == 1 ? 20 : 12);
      long scale = u32(p);
      long d = v == 1 ? u64(p + 4) : u32(p + 4);
      // In ms: 90000 units at timescale 600 give 150000 ms.
      if (scale > 0)
        duration = d * 1000 / scale;
    }
    Vector list = new Vector();
    // Each search resumes at the previous trak's end, so trak boxes are taken in file order.
    for (int[] trak = find(moov[0], moov[1], "trak"); trak != null; trak = find(trak[1], moov[1], "trak")) {
      ChildNode t = parseTrack(trak);
      if (t != null)
        list.addElement(t);
    }
    tracks = new ChildNode[list.size()];
    list.copyInto(tracks);
    if (tracks.length > 0) {
      infos = new TrackInfo[tracks.length];
      for (int i = 0; i < tracks.length; i++)
        infos[i] = new TrackInfo(tracks[i].id, tracks[i].streamType, tracks[i].objectType,
            tracks[i].bufferSize, tracks[i].dsi, null);
    }
    int[] iods = find(moov[0], moov[1], "iods");
    if (iods != null)
      iod = convertIod(iods[0] + 4);
  }

  private ChildNode parseTrack(int[] trak) {
    ChildNode t = new ChildNode();
    int[] tkhd = find(trak[0], trak[1], "tkhd");
    // The track id sits after version, flags and two times, laid out as in mvhd.
    t.id = (int) u32(tkhd[0] + (u8(tkhd[0]) == 1 ? 20 : 12));
    int[] mdia = find(trak[0], trak[1], "mdia");
    int[] mdhd = find(mdia[0], mdia[1], "mdhd");
    long scale = u32(mdhd[0] + (u8(mdhd[0]) == 1 ? 20 : 12));
    int[] stbl = at(mdia, "minf/stbl");
    int[] stsd = find(stbl[0], stbl[1], "stsd");
    // +8 skips version, flags and entry count; only the first sample entry is read.
    int entry = stsd[0] + 8;
    int entryEnd = entry + (int) u32(entry);
    String kind = fourcc(entry + 4);
    int children;
    if (kind.equals("mp4v") || kind.equals("jpeg") || kind.equals("png ")) {
      // 86 bytes is the fixed part of a visual sample entry, after which child boxes such as esds
      // start.
      children = entry + 86;
      t.streamType = 4;
    } else if (kind.equals("mp4a") || kind.equals(".mp3")) {
      int v = u16(entry + 16);
      // The audio entry's fixed part is 36 bytes; sound version 1 or 2, at offset 16, adds 16 or
      // 36.
      children = entry + 36 + (v == 1 ? 16 : v == 2 ? 36 : 0);
      t.streamType = 5;
    } else if (kind.equals("mp4s"))
      children = entry + 16;
    else
      return null;
    // MP3, JPEG and PNG entries get object types 107, 108 and 109; an esds box then sets both
    // types from its decoder config.
    t.objectType = kind.equals(".mp3") ? 107 : kind.equals("jpeg") ? 108 : kind.equals("png ") ? 109 : 0;
    int[] esds = find(children, entryEnd, "esds");
    if (esds != null)
      readEsd(t, esds[0] + 4);
    else if (t.objectType == 0)
      return null;
    int[] mpod = at(trak, "tref/mpod");
    if (mpod != null) {
      // The mpod payload is a list of 32-bit track ids.
      t.mpod = new int[(mpod[1] - mpod[0]) / 4];
      for (int i = 0; i < t.mpod.length; i++)
        t.mpod[i] = (int) u32(mpod[0] + 4 * i);
    }
    // A zero timescale falls back to 1000, so sample times are then taken as ms.
    readSamples(t, stbl, scale > 0 ? scale : 1000);
    return t;
  }

  /** Reads an ES descriptor: the decoder configuration, and a copy with the track id as ES id. */
  private void readEsd(ChildNode t, int p) {
    int[] d = descriptor(p);
    t.esd = copy(p, d[2]);
    // The two bytes after the header, the ES id, become the low 16 bits of the track id.
    // resolveRefs can then insert this copy wherever the track is referenced.
    t.esd[d[1] - p] = (byte) (t.id >> 8);
    t.esd[d[1] - p + 1] = (byte) t.id;
    int q = d[1];
    // After the ES id: 0x80 adds a 2-byte dependency id, 0x40 a length-prefixed URL and 0x20 a
    // 2-byte OCR id.
    int flags = u8(q + 2);
    q += 3;
    if ((flags & 0x80) != 0)
      q += 2;
    if ((flags & 0x40) != 0)
      q += 1 + u8(q);
    if ((flags & 0x20) != 0)
      q += 2;
    while (q < d[2]) {
      int[] s = descriptor(q);
      // Tag 4 is the decoder config: object type, stream type in the top six bits of the next
      // byte, then a 24-bit buffer size. Decoder-specific info, tag 5, may follow its 13 fixed
      // bytes.
      if (s[0] == 4) {
        t.objectType = u8(s[1]);
        t.streamType = u8(s[1] + 1) >> 2;
        t.bufferSize = u16(s[1] + 2) << 8 | u8(s[1] + 4);
        if (s[1] + 13 < s[2]) {
          int[] dsi = descriptor(s[1] + 13);
          if (dsi[0] == 5)
            t.dsi = copy(dsi[1], dsi[2]);
        }
      }
      q = s[2];
    }
  }

  private void readSamples(ChildNode t, int[] stbl, long scale) {
    int[] stsz = find(stbl[0], stbl[1], "stsz");
    // +4 skips version and flags; a nonzero fixed size means no per-sample sizes follow.
    int fixed = (int) u32(stsz[0] + 4), count = (int) u32(stsz[0] + 8);
    t.sizes = new int[count];
    for (int i = 0; i < count; i++)
      t.sizes[i] = fixed != 0 ? fixed : (int) u32(stsz[0] + 12 + 4 * i);

    int[] stco = find(stbl[0], stbl[1], "stco");
    boolean wide = stco == null;
    if (wide)
      stco = find(stbl[0], stbl[1], "co64");
    int chunks = (int) u32(stco[0] + 4);
    int[] stsc = find(stbl[0], stbl[1], "stsc");
    int entries = (int) u32(stsc[0] + 4), s = 0;
    t.offsets = new long[count];
    for (int e = 0; e < entries; e++) {
      int p = stsc[0] + 8 + 12 * e;
      // An stsc entry covers chunks from its first chunk up to the next entry's first chunk; the
      // last entry runs to the final chunk. Chunk numbers are 1-based.
      int last = e + 1 < entries ? (int) u32(p + 12) : chunks + 1;
      int per = (int) u32(p + 4);
      for (int c = (int) u32(p); c < last && c <= chunks; c++) {
        // With 1-based c, an stco entry sits at 4+4c and a co64 entry at 8c, both past 8 bytes of
        // version, flags and count.
        long off = wide ? u64(stco[0] + 8 * c) : u32(stco[0] + 4 + 4 * c);
        for (int k = 0; k < per && s < count; k++) {
          t.offsets[s] = off;
          // Samples in a chunk are contiguous, so each offset is the previous one plus its size.
          off += t.sizes[s++];
        }
      }
    }

    int[] stts = find(stbl[0], stbl[1], "stts");
    t.times = new long[count];
    long dts = 0;
    entries = (int) u32(stts[0] + 4);
    s = 0;
    for (int e = 0; e < entries; e++) {
      long n = u32(stts[0] + 8 + 8 * e), delta = u32(stts[0] + 12 + 8 * e);
      for (long k = 0; k < n && s < count; k++, dts += delta)
        t.times[s++] = dts * 1000 / scale;
    }

    t.sync = new boolean[count];
    int[] stss = find(stbl[0], stbl[1], "stss");
    // Without stss every sample is a sync sample; stss lists 1-based sample numbers.
    for (int i = 0; i < count; i++)
      t.sync[i] = stss == null;
    if (stss != null)
      for (int i = 0, n = (int) u32(stss[0] + 4); i < n; i++) {
        long k = u32(stss[0] + 8 + 4 * i) - 1;
        if (k >= 0 && k < count)
          t.sync[(int) k] = true;
      }
  }

  // ---- descriptors of the systems streams

  private ChildNode track(long id) {
    for (int i = 0; i < tracks.length; i++)
      if (tracks[i].id == id)
        return tracks[i];
    return null;
  }

  private static void writeDescriptor(ByteArrayOutputStream out, int tag, byte[] body) {
    out.write(tag);
    int shift = 0;
    // Uses as few 7-bit groups as the length needs, at most four: a 200-byte body gets 0x81 0x48.
    while (shift < 21 && (body.length >> (shift + 7)) != 0)
      shift += 7;
    for (; shift > 0; shift -= 7)
      out.write(0x80 | (body.length >> shift) & 0x7f);
    out.write(body.length & 0x7f);
    out.write(body, 0, body.length);
  }

  /**
   * Copies descriptors in [p, end), putting ES descriptors in place of ES id includes and references;
   * returns a bit (1 << stream type) for each ES descriptor put in.
   */
  private long resolveRefs(int p, int end, ChildNode owner, ByteArrayOutputStream out) {
    long types = 0;
    while (p < end) {
      int[] d = descriptor(p);
      ChildNode t = null;
      // Tag 0x0E holds a 32-bit track id. Tag 0x0F, inside an OD track, holds a 1-based index into
      // that track's mpod list.
      if (d[0] == 0x0E)
        t = track(u32(d[1]));
      else if (d[0] == 0x0F && owner != null && owner.mpod != null) {
        int ref = u16(d[1]);
        if (ref >= 1 && ref <= owner.mpod.length)
          t = track(owner.mpod[ref - 1]);
      }
      if (t != null && t.esd != null) {
        out.write(t.esd, 0, t.esd.length);
        // Example: an OD stream (type 1) and a scene stream (type 3) set 0x2 | 0x8 = 0xA.
        types |= 1L << t.streamType;
      } else
        out.write(file, p, d[2] - p);
      p = d[2];
    }
    return types;
  }

  /** The file's IOD with full ES descriptors, if it opens a scene and an OD stream; else null. */
  private byte[] convertIod(int p) {
    int[] d = descriptor(p);
    // Only tags 0x10 and 2 are taken, and a descriptor with the URL flag, 0x20 of its second byte,
    // gives null.
    if ((d[0] != 0x10 && d[0] != 2) || (u8(d[1] + 1) & 0x20) != 0)
      return null;
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Copies the 2-byte id and flags and the five profile-level bytes ahead of the ES descriptors.
    body.write(file, d[1], 7);
    // an OD stream (type 1) and a scene stream (type 3)
    if ((resolveRefs(d[1] + 7, d[2], null, body) & 0xA) != 0xA)
      return null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeDescriptor(out, d[0], body.toByteArray());
    return out.toByteArray();
  }

  /** An OD access unit with ES descriptors in place of the ES id references of its OD updates. */
  private byte[] convertOd(ChildNode owner, int p, int end) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    while (p < end) {
      int[] c = descriptor(p);
      // Only OD update commands, tag 1, are rewritten; other commands pass through as they are.
      if (c[0] != 1) {
        out.write(file, p, c[2] - p);
      } else {
        ByteArrayOutputStream update = new ByteArrayOutputStream();
        for (int q = c[1]; q < c[2];) {
          int[] o = descriptor(q);
          // Descriptors of tag 1 or 0x11 without the URL flag keep their 2-byte header, and their
          // ES references are replaced.
          if ((o[0] == 1 || o[0] == 0x11) && (u8(o[1] + 1) & 0x20) == 0) {
            ByteArrayOutputStream od = new ByteArrayOutputStream();
            od.write(file, o[1], 2);
            resolveRefs(o[1] + 2, o[2], owner, od);
            // Sizes are written anew at each level, since the inserted ES descriptors make the
            // content longer.
            writeDescriptor(update, o[0], od.toByteArray());
          } else
            update.write(file, q, o[2] - q);
          q = o[2];
        }
        writeDescriptor(out, 1, update.toByteArray());
      }
      p = c[2];
    }
    return out.toByteArray();
  }

  // ---- MediaService

  /** can pause */
  public boolean canPause() {
    return true;
  }

  /** can seek */
  public boolean canSeek() {
    return true;
  }

  /** has a duration */
  public boolean hasDuration() {
    return duration > 0;
  }

  public long getDuration() {
    return duration;
  }

  public boolean hasIod() {
    return iod != null;
  }

  public byte[] getIod() {
    return iod;
  }

  public TrackInfo[] getTracks() {
    return infos;
  }

  public Loadable openChannel(int id, boolean streamAhead) throws IOException {
    for (int i = 0; i < tracks.length; i++)
      if (tracks[i].id == id)
        return new TrackChannel(i, this);
    throw new IOException("No track " + id);
  }

  public void start() {
    synchronized (this) {
      // Set before refeedAll, which creates feeders only while started.
      started = true;
    }
    refeedAll();
  }

  public void stop() {
    synchronized (this) {
      started = false;
      paused = false;
      position = 0;
      // Wakes paused feeders, so refeed can halt and join them, and none restart since started is
      // false.
      notifyAll();
    }
    refeedAll();
  }

  public synchronized void pause() {
    // Feeders stop only before their next sample; a write in progress completes.
    paused = true;
  }

  public synchronized void resume() {
    paused = false;
    notifyAll();
  }

  public void seekTo(long timestamp) {
    synchronized (this) {
      position = timestamp;
    }
    // Every feeder restarts from the last sync sample at or before the new position.
    refeedAll();
  }

  public void close() {
    stop();
  }

  // ---- MultiTrackSource: one item per track

  public void loadItem(int index) {
    synchronized (this) {
      // With no output, refeed halts the feeder and starts none.
      tracks[index].output = null;
    }
    refeed(tracks[index]);
  }

  public void attachOutput(int index, ChannelOutput command) {
    synchronized (this) {
      tracks[index].output = command;
    }
    refeed(tracks[index]);
  }

  private void refeedAll() {
    for (int i = 0; i < tracks.length; i++)
      refeed(tracks[i]);
  }

  /** Stops the track's feeder, then feeds its output from the current position if the service runs. */
  private void refeed(ChildNode t) {
    Feeder old, next = null;
    synchronized (this) {
      old = t.feeder;
      t.feeder = null;
      if (old != null)
        old.halted = true;
      // Wakes the old feeder if it waits on pause, so it sees halted.
      notifyAll();
    }
    // join is skipped when refeed runs on the old feeder's own thread, which would otherwise wait
    // on itself.
    if (old != null && old != Thread.currentThread()) {
      old.interrupt();
      try {
        old.join();
      } catch (InterruptedException e) {
      }
    }
    synchronized (this) {
      // t.feeder == null skips starting when another refeed already put a feeder in place between
      // the two locked sections.
      if (started && t.output != null && t.feeder == null) {
        int first = 0;
        // Last sync sample with time <= position: sync samples at 0, 2000 and 4000 ms with
        // position 3000 give the one at 2000; with none, 0.
        for (int k = 0; k < t.times.length && t.times[k] <= position; k++)
          if (t.sync[k])
            first = k;
        next = t.feeder = new Feeder(t, t.output, first);
      }
    }
    if (next != null) {
      try {
        // begin gets the first sample's time, or the duration when the track has no samples.
        next.output.begin(next.first < t.times.length ? t.times[next.first] : duration);
        next.start();
      } catch (IOException e) {
      }
    }
  }
}
