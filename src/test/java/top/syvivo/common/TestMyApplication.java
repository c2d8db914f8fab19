package top.syvivo.common;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import top.syvivo.home.fragment.HomeFragment;

/**
 * The host side of MyApplication under Robolectric (picked by its "Test" name): the JVM has no
 * native libraries, so SoLoader runs in test mode and Fresco works on Java buffers; while the
 * setting app.server.url is set, images are fetched from the server stand-in too (path kept).
 * Robolectric makes the application anew for each test, as a new start of the app.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        freshProcess();
        SoLoader.setInTestMode();
        super.onCreate();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {
                    @Override
                    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
                        return new FetchState(consumer, context) {
                            @Override
                            public Uri getUri() {
                                String server = System.getProperty("app.server.url");
                                Uri uri = super.getUri();
                                return server == null ? uri : uri.buildUpon()
                                        .encodedAuthority(Uri.parse(server).getEncodedAuthority())
                                        .scheme(Uri.parse(server).getScheme()).build();
                            }
                        };
                    }
                });
        builder.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(this, builder.build());
    }

    /** Each test starts the app anew: the statics a new process would start without are cleared. */
    private static void freshProcess() {
        userInfo = null;
        HomeFragment.cities = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
