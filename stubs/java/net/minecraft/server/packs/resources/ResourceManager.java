/*
 * Reads only the class path, not the enabled resource packs.
 */
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's resource manager: opens {@code assets/<namespace>/<path>} from the class path. */
public class ResourceManager {

    public InputStream open(ResourceLocation location) throws IOException {
        var stream = ResourceManager.class.getClassLoader()
                .getResourceAsStream("assets/" + location.namespace() + "/" + location.path());
        if (stream == null) {
            throw new FileNotFoundException(location.toString());
        }
        return stream;
    }
}
