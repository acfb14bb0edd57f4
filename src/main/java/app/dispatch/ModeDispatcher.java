/*
 * Bundles many small callbacks into one class whose fixed mode picks, inside each interface
 * method, which branch runs. apply converts objects: it pulls fields out of items and entries,
 * encodes a payload into bytes, or maps a session's entries through a second dispatcher built with
 * mode 16. create builds a library collector that shares one lazily made tracker, or hands off to
 * the Firebase installations registrar. Other methods reflectively load optional media3 classes,
 * choose a storage implementation, release resources or shut down executors.
 */
package app.dispatch;

import playback.PlaybackSession;

import codec.Codecs;

import media.ResourceHolder;

import collect.ItemList;

import android.content.Context;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import element.Element;

// ModeDispatcher: one type that implements several interfaces; the int `mode` decides what
// each method does in that instance.
public final class ModeDispatcher implements function.Mapper, injection.InstanceFactory, lifecycle.Releasable, tasks.TaskCallback, loader.Loader, consumer.Sink, function.Provider, com.cashfree.pg.base.d_2 {

    /**
     * Set once in the constructor and read by every switch below. A mode that no case names takes
     * the default branch, so mode 3 in apply returns a KeyValue's value.
     */
    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    @Override // function.Mapper
    public Object apply(Object obj) {
        // A mode whose object does not match the cast for its branch throws ClassCastException.
        switch (mode) {
            case 0:
                return ItemList.of(((track.TrackItem) obj).value);
            case 4:
                PlaybackSession source = (PlaybackSession) obj;
                source.verifyAccess();
                // Each entry is mapped through a mode 16 dispatcher, so it must be an Element; its
                // content is collected and copied into a new ItemList.
                return ItemList.copyOf(collect.Transforms.map(source.state.entries, new ModeDispatcher(16)));
            case 8:
                model.Payload value = (model.Payload) obj;
                // Calling getClass() here makes a null payload or a null shared encoder fail at
                // once with NullPointerException.
                value.getClass();
                encoding.Encoder serializer = Codecs.encoder;
                serializer.getClass();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // An IOException is ignored, so the bytes written before the failure are
                    // returned, possibly none.
                    serializer.encode(value, stream);
                } catch (IOException e) {
                }
                return stream.toByteArray();
            case 13:
                return ItemList.of(((track.TrackItem) obj).value);
            case 14:
                extractor.Extractor component = (extractor.Extractor) obj;
                // For an anonymous extractor class the simple name is an empty string.
                return component.getClass().getSimpleName();
            case 16:
                return ((Element) obj).content;
            case 17:
                return ((entry.KeyValue) obj).key;
            default:
                return ((entry.KeyValue) obj).value;
        }
    }

    @Override
    public Object onComplete(tasks.PendingTask task) {
        // Only mode 6 yields 403; all other modes yield -1 and ignore the task.
        switch (mode) {
            case 6:
                return 403;
            default:
                return -1;
        }
    }

    public Constructor loadExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return switch (mode) {
            // isAvailable is called as a static method through reflection. Only when it returns
            // TRUE is the int-argument constructor returned; otherwise the result is null, which
            // callers must handle.
            case 23 -> Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) ?
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(extractor.Extractor.class).getConstructor(Integer.TYPE) :
                    null;
            // If the class is absent, ClassNotFoundException reaches the caller.
            default ->
                    Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(extractor.Extractor.class).getConstructor();
        };
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 15:
                ((ResourceHolder) obj).resource.release();
                return;
            default:

                ((ExecutorService) obj).shutdown();
        }
    }

    @Override // injection.InstanceFactory
    public Object create(injection.Container container) {
        if (mode != 1) {
            // Every mode except 1 takes this path.
            Set set = ((registry.Registry) container).getAll(injection.Key.of(library.LibraryInfo.class));
            // singleton created on demand (double-checked locking)
            library.LibraryTracker tracker = library.LibraryTracker.instance;
            if (tracker == null) {
                synchronized (library.LibraryTracker.class) {
                    // The field is read again under the lock, so a thread that waited here reuses
                    // the tracker that the first thread made.
                    tracker = library.LibraryTracker.instance;
                    if (tracker == null) {
                        tracker = new library.LibraryTracker(0);
                        library.LibraryTracker.instance = tracker;
                    }
                }
            }
            return new library.LibraryCollector(set, tracker);
        }

        return FirebaseInstallationsRegistrar.a((registry.Registry) container);
    }

    @Override
    public void release() {
    }

    @Override
    public Object get() {
        return switch (mode) {
            // Mode 19 always throws.
            case 19 -> throw new IllegalStateException();
            default -> {
                try {
                    // The result is the Class object, not an instance. Any lookup failure is
                    // wrapped in IllegalStateException.
                    yield Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    public storage.Storage createStorage(Context context, config.StorageConfig storageConfig) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        return switch (mode) {
            case 25 -> new compat.LegacyStorage(context, storageConfig);
            case 26 -> new storage.SecondaryStorage(context, storageConfig);
            // Every mode except 25 and 26 gets DefaultStorage. Checked exceptions from the
            // constructors go straight to the caller.
            default -> new storage.DefaultStorage(context, storageConfig);
        };
    }

    @Override
    public void c(Serializable serializable) {
        // Ignores mode; a non-Boolean argument throws ClassCastException.
        AnalyticsUtil.a((Boolean) serializable);
    }
}
