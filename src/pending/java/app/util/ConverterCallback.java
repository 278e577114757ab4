/*
 * Acts either as a response body converter or as a success listener that prunes stored files,
 * through one untyped delegate whose type depends on the constructor used. convert needs a
 * ReaderDecoder delegate and onSuccess needs a FileStore, both supplied through the Object
 * constructor. The int constructor instead stores a map, an l0_2 instance or nothing.
 */
package app.util;

import androidx.lifecycle.l0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.MapsKt;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import serialization.ReaderDecoder;
import storage.FileStore;
import tasks.OnSuccessListener;
import kotlin.Pair;

public final class ConverterCallback implements Converter, OnSuccessListener {
    public Object delegate;

    /**
     * Type 4 leaves the delegate null. Type 5 stores a map from uppercase keys to lowercase names,
     * where several keys share one name; SETTINGS and SETTINGS_ROOT, for example, both map to
     * settings. Any other type creates l0_2 with the argument 2.
     */
    public ConverterCallback(int type) {
        if (type == 4) {
            return;
        }
        if (type != 5) {
            this.delegate = new l0_2(2);
        } else {
            this.delegate = MapsKt.mapOf(new Pair<>("MAIN_MENU", "main_menu"), new Pair<>("SETTINGS", "settings"), new Pair<>("SETTINGS_ROOT", "settings"), new Pair<>("ABOUT", "about"), new Pair<>("VIDEO_CHAT", "video-chat"), new Pair<>("VIDEO_CHAT_ROOT", "video-chat"), new Pair<>("VIDEO_CHAT_CALL", "video-chat"), new Pair<>("VIDEO_CHAT_HISTORY", "video-chat"), new Pair<>("VIDEO_CHAT_RATE_CALL", "video-chat"), new Pair<>("VIDEO_CHAT_SPECIALIST_LIST", "video-chat"), new Pair<>("RDC", "rdc"), new Pair<>("RDC_PAYMENT", "rdc"), new Pair<>("RDCCHECKCAPTURE", "rdccheckcapture"), new Pair<>("RDCDUMMY", "rdcdummy"), new Pair<>("RDCVERTIFI", "rdcvertifi"), new Pair<>("RDC_MULTICHECK", "rdc-multicheck"), new Pair<>("RDCCHECKCAPTURE_MULTICHECK", "rdccheckcapture-multicheck"), new Pair<>("RDCDUMMY_MULTICHECK", "rdcdummy-multicheck"), new Pair<>("ONDOT_CARDHUB", "ondot-cardhub"), new Pair<>("CARD_HUB_ROOT", "ondot-cardhub"));
        }
    }

    public ConverterCallback(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final Object convert(Object obj) {
        ResponseBody body = (ResponseBody) obj;
        try {
            ReaderDecoder decoder = (ReaderDecoder) this.delegate;
            // One reader per body; charset comes from the content type, else UTF-8
            return decoder.decode(body.charStream());
        } finally {
            // Closing here runs whether decode returns or throws.
            body.close();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj is the list of file names to keep.
        FileStore store = (FileStore) this.delegate;
        List list = (List) obj;
        int currentVersion = store.versionSource.getVersion();
        for (File file : (ArrayList<File>) store.listFiles()) {
            // A file is deleted only when it is both unlisted and stamped with a version other
            // than the current one. With current version 3, an unlisted file at version 2 is
            // deleted, while an unlisted file at version 3, or a listed file at any version,
            // stays.
            if (!list.contains(file.getName()) && FileStore.readVersion(file, true) != currentVersion) {
                FileStore.deleteFile(file);
            }
        }
    }
}
