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

	private int sceneChannelId;
	private EsDescriptor sceneTrack;
	private byte[] sceneUpdate;
	private Preloader sceneChannel;

	private int odChannelId;
	private EsDescriptor odTrack;
	private byte[] odUpdate;
	private Preloader odChannel;

	private ConfigHeader sceneConfig;
	private Hashtable tables;
	private int defaultAudioId;
	private int defaultVideoId;
	private int defaultImageId;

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
		defaultAudioId = audioId;
		defaultVideoId = videoId;

		sceneConfig = new ConfigHeader(10, 10, true);

		// get the track list
		tracks = source.getTracks();

		// bail out if the service has no track list
		if (tracks == null)
			throw new IOException("Playback of this content type is not supported");

		// figure valid defaults for audio and video
		scanDefaultTracks();

		if (source.isReady())
			scanPrimaryTrack();
		else
			primaryTrackId = 0;

		// put all sections on unique, known IDs
		int largestId = 0;

		if (defaultAudioId > largestId)
			largestId = defaultAudioId;

		if (defaultVideoId > largestId)
			largestId = defaultVideoId;

		for (int i = 0; i < tracks.length; i++) {
			int channelId = tracks[i].getTrackId();

			if (channelId > largestId)
				largestId = channelId;
		}

		// allocate two ids above all known ids
		sceneChannelId = (largestId + 1);
		odChannelId = (largestId + 2);

		// create the iod bytes
		iodBytes = buildIod();

		// create the scene channel, and its scene update
		sceneUpdate = buildSceneUpdate();
		sceneChannel = new Preloader(1, new byte[][] { sceneUpdate },
				new int[] { sceneUpdate.length }, new long[] { 0 },
				(sceneChannelId == primaryTrackId));

		// key this channel as finished, or idle
		sceneChannel.setFinished(!source.attachChannel(sceneChannel));

		// create the object descriptor channel, too
		odUpdate = buildOdUpdate();
		odChannel = new Preloader(1, new byte[][] { odUpdate },
				new int[] { odUpdate.length }, new long[] { 0 },
				(odChannelId == primaryTrackId));

		// key this channel as finished, or idle
		odChannel.setFinished(!source.attachChannel(odChannel));

		return;
	}

	public static final Template82 newSound(int odId)
	{
		return new Template82(new Template8(odId));
	}

	public static final Template80 newImageShape(int odId)
	{
		return new Template80(
				new Template2(
						new Template46(odId)),
				new Template13());
	}

	public static final Template80 newMovieShape(int odId)
	{
		return new Template80(
				new Template2(
						new Template60(odId)),
				new Template13());
	}

	private byte[] buildSceneUpdate() throws IOException
	{
		SlotNode container = new RootNode(1, sceneConfig, tables);
		ReplaceSceneRecord root = new ReplaceSceneRecord(container);

		RecordList list = new RecordList(root);

		// add a node for each supported track
		for (int i = 0; i < tracks.length; i++) {
			ContainerNode node = null;

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				node = newMovieShape(1);
			} else if (tracks[i].getStreamType() == 5)
				node = newSound(2);
			else if (tracks[i].getCodecType() != 108
					&& tracks[i].getCodecType() != 109)
				continue;
			else
				node = newImageShape(3);

			container.addChild(node);
		}

		ContainerNode node = null;

		node = source.createSceneNode(sceneConfig, tables);

		if (node != null)
			container.addChild(node);

		// write data
		try {
			BitBuffer reader = new BitBuffer(5000);
			list.write(reader, sceneConfig, tables);
			int size = reader.getLength();
			byte[] data = new byte[size];
			System.arraycopy(reader.getBuffer(), 0, data, 0, size);

			return data;
		} catch (ParseException e) {
			// bit writer failed to build buffer
			throw new IOException(e.toString());
		}
	}

	private byte[] buildIod()
	{
		DecoderConfig sceneDecoderConfig = new DecoderConfig(1, 3, 5000, 0, 0, sceneConfig);
		SyncConfig sceneOptions = new SyncConfig();

		// insert with id and primary id, if there is one
		if (primaryTrackId != 0)
			sceneTrack = new EsDescriptor(sceneChannelId, sceneDecoderConfig, sceneOptions, primaryTrackId);
		else
			sceneTrack = new EsDescriptor(sceneChannelId, sceneDecoderConfig, sceneOptions);

		DecoderConfig odDecoderConfig = new DecoderConfig(255, 1, 5000, 0, 0, null);
		SyncConfig odOptions = new SyncConfig();
		odTrack = new EsDescriptor(odChannelId, odDecoderConfig, odOptions);

		return new InitialObjectDescriptor(1, sceneTrack, odTrack).toBytes();
	}

	// build track config records
	private byte[] buildOdUpdate()
	{
		DescriptorCommandUnit container = new DescriptorCommandUnit();

		// scan each track
		for (int i = 0; i < tracks.length; i++) {
			int odId;
			byte configData[];
			BytePayload specificInfo;

			int esId = tracks[i].getTrackId();

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				odId = 1;

				if (defaultVideoId != 0)
					esId = defaultVideoId;
			} else if (tracks[i].getStreamType() == 5) {
				odId = 2;

				if (defaultAudioId != 0)
					esId = defaultAudioId;
			} else if (tracks[i].getCodecType() == 108
					|| tracks[i].getCodecType() == 109) {
				odId = 3;
			} else
				continue;

			// append config data as a generic byte stream payload
			configData = tracks[i].getConfig();

			if (configData != null)
				specificInfo = new BytePayload(configData, 0, configData.length);
			else
				specificInfo = null;

			DecoderConfig decoderConfig = new DecoderConfig(tracks[i].getCodecType(),
					tracks[i].getStreamType(), tracks[i].getBufferSize(),
					0, 0, specificInfo);

			SyncConfig options = new SyncConfig();

			EsDescriptor field = null;
			if (esId != primaryTrackId && primaryTrackId != 0) {
				// insert with id and primary id
				field = new EsDescriptor(esId, decoderConfig, options, primaryTrackId);
			} else {
				field = new EsDescriptor(esId, decoderConfig, options);
			}

			ObjectDescriptor spec = new ObjectDescriptor(odId, field);

			container.offer(0, new ObjectDescriptorUpdate(spec));
		}

		return container.toBytes();
	}

	public Loadable getChannel(int id) throws IOException
	{
		if (id == sceneChannelId)
			return sceneChannel;
		else if (id == odChannelId)
			return odChannel;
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
	private void scanDefaultTracks()
	{
		for (int i = 0; i < tracks.length; i++) {
			int  checkId = tracks[i].getTrackId();

			if (tracks[i].getCodecType() == 32
					|| tracks[i].getCodecType() == 194) {
				if (defaultVideoId == 0)
					defaultVideoId = checkId;
			} else if (tracks[i].getStreamType() == 5) {
				if (defaultAudioId == 0)
					defaultAudioId = checkId;
			} else if (tracks[i].getCodecType() == 108
					|| tracks[i].getCodecType() == 109) {
				if (defaultImageId == 0)
					defaultImageId = checkId;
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
