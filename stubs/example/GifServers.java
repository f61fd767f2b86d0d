// Stand-in for the two GIF servers the app builds URLs for (gifs.example and www.greetings.example), which can't be reached here: each GIF path of theirs answers a small plain GIF of one solid colour chosen from its id, any other path "not found". Joined through Glide's registry; all other URLs keep Glide's network loader.
package example;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GifServers implements ModelLoader<GlideUrl, InputStream>, ModelLoaderFactory<GlideUrl, InputStream> {
    private static final Pattern HOSTS = Pattern.compile("https?://(gifs|www\\.greetings)\\.example/.*");
    private static final Pattern GIF = Pattern.compile("https?://(?:gifs\\.example/toonygifs/(\\d+)|www\\.greetings\\.example/[^/]+/uploads/(\\d+)-[^/]+)\\.gif");
    private static Glide routed;

    /** Routes the two hosts to this stand-in in the app's Glide, as the network does on a phone. */
    public static void route(Context context) {
        Glide glide = Glide.get(context);
        if (glide != routed) {
            glide.getRegistry().prepend(GlideUrl.class, InputStream.class, new GifServers());
            routed = glide;
        }
    }

    /** What the servers answer for url: a 1x1 GIF whose colour follows the id, or null (not found). */
    public static byte[] answer(String url) {
        Matcher m = GIF.matcher(url);
        if (!m.matches()) return null;
        int rgb = Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)) * 0x9E3779B1;
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0,
                ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        return new LoadData<>(model, new Fetcher(model.toStringUrl()));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return HOSTS.matcher(model.toStringUrl()).matches();
    }

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return this;
    }

    @Override
    public void teardown() {
    }

    private static final class Fetcher implements DataFetcher<InputStream> {
        private final String url;

        Fetcher(String url) {
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            byte[] gif = answer(url);
            if (gif == null) callback.onLoadFailed(new FileNotFoundException("404 Not Found: " + url));
            else callback.onDataReady(new ByteArrayInputStream(gif));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
