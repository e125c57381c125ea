// Stand-in for the Bukkit API: top-level keys of a configuration file, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public String getString(String path) {
        // Takes the whole path as one top-level key, where Bukkit splits it at dots into nested
        // sections.
        Object value = values.containsKey(path) || defaults == null ? values.get(path) : defaults.values.get(path);
        return value == null ? null : value.toString();
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    Map<String, Object> toSave() {
        Map<String, Object> all = new LinkedHashMap<>(values);
        if (options.copyDefaults() && defaults != null) {
            defaults.values.forEach(all::putIfAbsent);
        }
        return all;
    }

    public abstract void save(File file) throws IOException;
}
