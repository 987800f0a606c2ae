import java.io.IOException;

/**
 * Factory for audio decoders backed by an optional audio backend class.
 *
 * This class provides an initialization routine used by other
 * classes, as well.
 */
public class AudioDecoders {
	// class boolean to keep track of who loaded external support
	private static Class implClass;
	private static boolean loaded, available;

	/** helper methods **/
	public static boolean isAvailable()
	{
		return available;
	}

	/** global decoder factory class **/
	public static DecoderSet createDecoder(int objectType, ObjectDescriptor spec,
									    MediaStreamWrapper stream, ClockManager clock, MediaObjectTable parentSet,
									    BytePayload specificInfo) throws IOException
	{
		// the return decoder
		DecoderSet decoder = null;

		// figure the audio output class now
		Class outputClass = null;

		try {
			outputClass = Class.forName("AudioOutput");
		} catch (Exception e) {
			outputClass = null;
		}

		// create the audio output
		AudioOutput output = null;

		if (outputClass != null) {
			try {
				output = (AudioOutput)outputClass.newInstance();
			} catch (Exception e) {
				output = null;
			}
		}

		// does the engine loader support our needs?
		if (output != null) {
			// a backend class is required
			if (implClass != null) {
				// direct audio requirements
				Class factoryClass = null;

				// determine the best class to create
				try {
					switch (objectType) {
						case 102:
						case 103:
						case 104:
							factoryClass = Class.forName("AacDecoderSet");
							break;
						case 105:
						case 107:
							factoryClass = Class.forName("Mp3DecoderSet");
							break;
						case 64:

							// only some payload formats are handled
							if (specificInfo != null)
								switch ((((AudioPayload)specificInfo).getObjectType())) {
									case 1:
									case 2:
									case 3:
										factoryClass = Class.forName("AacDecoderSet");
										break;
							}
						default:
							break;
					}
				} catch (Throwable e) {
					factoryClass = null;
				}

				// create the decoder now, if needed
				if (factoryClass != null) {
					AudioBackend backend = null;

					try {
						decoder = (DecoderSet)factoryClass.newInstance();
						backend = (AudioBackend)implClass.newInstance();
						backend.initialize();
						output.setBackend(backend);
						AudioOutput.register(output);
						parentSet.put(spec.getId(), output);
						decoder.open(spec, stream, clock, output);
					} catch (Throwable e) {
						if (backend != null)
							backend.release();
						output.release();

						// do not add the failed output
						parentSet.remove(spec.getId());
						decoder = null;
					}
				}
			}
		}

		// the final decoder object
		return decoder;
	}

	/** local helper methods **/
	static {
		initialize();
	}

	public static void initialize()
	{
		// local class objects
		Object probe;

		// should only initialize once
		if (loaded)
			return;

		// initialized above
		loaded = true;

		try {
			AacAudioStream.loadDecoder();
		} catch (Throwable e) {
			// ignore
		}

		try {
			Mp3AudioStream.loadDecoder();
		} catch (Throwable e) {
			// ignore
		}

		// try the first backend, if Java Sound is there
		retry:	if (implClass == null && PlatformSupport.isSoundSupported()) {
					try {
						Class backendClass = Class.forName("JavaSoundBackend");
						probe = backendClass.newInstance();
						((AudioBackend)probe).initialize();
						available = ((AudioBackend)probe).isAvailable();
						((AudioBackend)probe).release();
						if (available)
							implClass = backendClass;
					} catch (Throwable e) {
						break retry;
					}
				}

		// fall back to the second backend
		retry:	if (implClass == null) {
					try {
						Class backendClass = Class.forName("io");
						probe = backendClass.newInstance();
						((AudioBackend)probe).initialize();
						available = ((AudioBackend)probe).isAvailable();
						((AudioBackend)probe).release();
						if (available)
							implClass = backendClass;
					} catch (Throwable e) {
						break retry;
					}
				}

		return;
	}

};
