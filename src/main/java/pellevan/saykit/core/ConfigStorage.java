/*
 * Creates and exposes the SDK's private folder, a SayKit subdirectory of the internal directory
 * read from the placement marker. Placement marker lookups are forwarded to the app component.
 */
package pellevan.saykit.core;

import java.io.File;

public final class ConfigStorage implements PlacementProvider {
    public final PlacementProvider delegate;
    public final File directory;

    public ConfigStorage(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
        // The cast requires the placement marker to also be AppDirectories; otherwise construction
        // throws ClassCastException.
        File filesDir = ((AppDirectories) getPlacementMarker()).getInternalDir();
        File file = new File(filesDir, "SayKit");
        this.directory = file;
        getDirectory().mkdirs();
    }

    public final File getDirectory() {
        return this.directory;
    }

    @Override
    public final PlacementMarker getPlacementMarker() {
        return this.delegate.getPlacementMarker();
    }
}
