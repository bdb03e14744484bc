package moe.telvetix.pvAddonNickname;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Reads pv-addon-nickname.json in the config folder into MyConfig.INSTANCE, writing the defaults
     * first when the file is missing. A file that does not parse to a config throws and leaves the
     * previous INSTANCE in place.
     */
    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(PvAddonNickname.MOD_ID + ".json");
        try {
            if (Files.notExists(path)) {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(new MyConfig()));
            }
            MyConfig config = GSON.fromJson(Files.readString(path), MyConfig.class);
            if (config == null) {
                throw new IllegalStateException(path + " holds no config");
            }
            MyConfig.INSTANCE = config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
