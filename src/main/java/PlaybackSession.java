import java.io.IOException;
import java.util.Hashtable;

/*
 * builds an IOD and track channels for a MediaService that has no IOD of its own
 */
public class PlaybackSession {
	private static final float weights[] = { 0.3f, 0.0f, 0.7f };

	private MediaService source;
	private TrackInfo[] tracks;

	private byte[] iodBytes;

	private int iodChannelId;
	private RecordField iodTrack;
	private byte[] firstConfig;
	private Preloader firstChannel;

	private int secondChannelId;
	private RecordField secondTrack;
	private byte[] secondConfig;
	private Preloader secondChannel;

	private ConfigHeader bitBuffer;
	private Hashtable tables;
	private int defaultAudioDuration;
	private int defaultVideoDuration;
	private int audioDurationAlt;

	private int primaryTrackId;

	public PlaybackSession(MediaService source) throws IOException
	{
		this(source, 0, 0);
		return;
	}

	public PlaybackSession(MediaService source, int audioId, int videoId) throws IOException
	{
		this.tables = new Hashtable();
		this.source = source;

		// default IDs to start with
		defaultAudioDuration = audioId;
		defaultVideoDuration = videoId;

		bitBuffer = new ConfigHeader(10, 10, true);

		// get the track list
		tracks = source.getTracks();

		// bail out if the service has no track list
		if (tracks == null)
			throw new IOException("Playback of this content type is not supported");

		// figure valid defaults for audio and video
		scanDurations();

		if (source.isReady())
			scanPrimaryTrack();
		else
			primaryTrackId = 0;

		// put all sections on unique, known IDs
		int largestId = 0;

		if (defaultAudioDuration > largestId)
			largestId = defaultAudioDuration;

		if (defaultVideoDuration > largestId)
			largestId = defaultVideoDuration;

		for (int i = 0; i < tracks.length; i++) {
			int channelId = tracks[i].getTrackId();

			if (channelId > largestId)
				largestId = channelId;
		}

		// allocate two ids above all known ids
		iodChannelId = (largestId + 1);
		secondChannelId = (largestId + 2);

		// create the iod bytes
		iodBytes = buildHeaderBox();

		// create the first channel handler, and associated sample table
		firstConfig = buildSampleTable();
		firstChannel = new Preloader(1, new byte[][] { firstConfig },
				new int[] { firstConfig.length }, new long[] { 0 },
				(iodChannelId == primaryTrackId));

		// key this channel as finished, or idle
		firstChannel.setFinished(!source.attachChannel(firstChannel));

		// create the second section handler, too
		secondConfig = buildTrackBoxes();
		secondChannel = new Preloader(1, new byte[][] { secondConfig },
				new int[] { secondConfig.length }, new long[] { 0 },
				(secondChannelId == primaryTrackId));

		// key this channel as finished, or idle
		secondChannel.setFinished(!source.attachChannel(secondChannel));

		return;
	}

	public static final LinkedTrack newAccumulator(int duration)
	{
		return new LinkedTrack(new IndexedTrack(duration));
	}

	public static final DualTrack newMultiWriter(int duration)
	{
		return new DualTrack(
				new PairTrack(
						new TripleTrack(duration)),
				new SingleTrack());
	}

	public static final DualTrack newWriter(int duration)
	{
		return new DualTrack(
				new PairTrack(
						new DefaultTrackA(duration)),
				new SingleTrack());
	}

	private byte[] buildSampleTable() throws IOException
	{
		SlotNode container = new RootNode(1, bitBuffer, tables);
		Section root = new Section(container);

		RecordList list = new RecordList(root);

		// add a listener for each supported track
		for (int i = 0; i < tracks.length; i++) {
			ContainerNode listener = null;

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				listener = newWriter(1);
			} else if (tracks[i].getStreamType() == 5)
				listener = newAccumulator(2);
			else if (tracks[i].getCodecType() != 108
					&& tracks[i].getCodecType() != 109)
				continue;
			else
				listener = newMultiWriter(3);

			container.addListener(listener);
		}

		ContainerNode listener = null;

		listener = source.createStream(bitBuffer, tables);

		if (listener != null)
			container.addListener(listener);

		// write data
		try {
			BitReader reader = new BitReader(5000);
			list.write(reader, bitBuffer, tables);
			int size = reader.getLength();
			byte[] data = new byte[size];
			System.arraycopy(reader.getBuffer(), 0, data, 0, size);

			return data;
		} catch (ParseException e) {
			// bit writer failed to build buffer
			throw new IOException(e.toString());
		}
	}

	private byte[] buildHeaderBox()
	{
		TrackInfo2 iodConfig = new TrackInfo2(1, 3, 5000, 0, 0, bitBuffer);
		FieldOptions iodOptions = new FieldOptions();

		// insert with id and primary id, if there is one
		if (primaryTrackId != 0)
			iodTrack = new RecordField(iodChannelId, iodConfig, iodOptions, primaryTrackId);
		else
			iodTrack = new RecordField(iodChannelId, iodConfig, iodOptions);

		TrackInfo2 Config2 = new TrackInfo2(255, 1, 5000, 0, 0, null);
		FieldOptions Options2 = new FieldOptions();
		secondTrack = new RecordField(secondChannelId, Config2, Options2);

		PacketBuffer packet = new PacketBuffer(1, iodTrack, secondTrack);
		return packet.toBytes();
	}

	// build track config records
	private byte[] buildTrackBoxes()
	{
		ValueStream container = new ValueStream();

		// scan each track
		for (int i = 0; i < tracks.length; i++) {
			int sizeOK;
			byte configData[];
			BytePayload startFrame;

			int defaultTrackId = tracks[i].getTrackId();

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				sizeOK = 1;

				if (defaultVideoDuration != 0)
					defaultTrackId = defaultVideoDuration;
			} else if (tracks[i].getStreamType() == 5) {
				sizeOK = 2;

				if (defaultAudioDuration != 0)
					defaultTrackId = defaultAudioDuration;
			} else if (tracks[i].getCodecType() == 108
					|| tracks[i].getCodecType() == 109) {
				sizeOK = 3;
			} else
				continue;

			// append config data as a generic byte stream payload
			configData = tracks[i].getConfig();

			if (configData != null)
				startFrame = new BytePayload(configData, 0, configData.length);
			else
				startFrame = null;

			TrackInfo2 Config = new TrackInfo2(tracks[i].getCodecType(),
					tracks[i].getStreamType(), tracks[i].getBufferSize(),
					0, 0, startFrame);

			FieldOptions Options = new FieldOptions();

			RecordField field = null;
			if (defaultTrackId != primaryTrackId && primaryTrackId != 0) {
				// insert with id and primary id
				field = new RecordField(defaultTrackId, Config, Options, primaryTrackId);
			} else {
				field = new RecordField(defaultTrackId, Config, Options);
			}

			StreamSpec spec = new StreamSpec(sizeOK, field);

			container.offer(0, new BlockRecord(spec));
		}

		return container.toBytes();
	}

	public Loadable getChannel(int id) throws IOException
	{
		if (id == iodChannelId)
			return firstChannel;
		else if (id == secondChannelId)
			return secondChannel;
		else {
			// stream ahead on the primary track
			return source.openChannel(id, (id == primaryTrackId));
		}
	}

	public byte[] getIod()
	{
		return iodBytes;
	}

	// determine if a channel should be pre-fetched
	public boolean isPrimaryTrack(int channelId)
	{
		return (channelId == primaryTrackId);
	}

	/* heuristics section */
	private void scanDurations()
	{
		for (int i = 0; i < tracks.length; i++) {
			int  checkId = tracks[i].getTrackId();

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				if (defaultVideoDuration == 0)
					defaultVideoDuration = checkId;
			} else if (tracks[i].getStreamType() == 5) {
				if (defaultAudioDuration == 0)
					defaultAudioDuration = checkId;
			} else if (tracks[i].getCodecType() == 108
					|| tracks[i].getCodecType() == 109) {
				if (audioDurationAlt == 0)
					audioDurationAlt = checkId;
			}
		}

		return;
	}

	// set primary channel: the first track, unless a later one qualifies
	private void scanPrimaryTrack()
	{
		primaryTrackId = 0;

		for (int i = 0; i < tracks.length; i++) {
			int trackId = tracks[i].getTrackId();

			if (primaryTrackId == 0)
				primaryTrackId = trackId;

			if (tracks[i].getCodecType() != 32
					&& tracks[i].getCodecType() != 194
					&& tracks[i].getStreamType() == 5) {
				primaryTrackId = trackId;
			}
		}

		return;
	}

};
