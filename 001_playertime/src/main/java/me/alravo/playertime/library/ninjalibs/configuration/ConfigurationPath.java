package me.alravo.playertime.library.ninjalibs.configuration;

public class ConfigurationPath
{

    public enum PathType
    {
        /**
         * Represents the main plugin's configuration file.
         */
        CONFIG("config.yml"),
        /**
         * Represents the main plugin's language file.
         */
        LANGUAGE("lang.yml");

        private String path;

        private PathType(String path)
        {
            this.path = path;
        }

        public String getPath()
        {
            return this.path;
        }
    }

    private String path;

    public ConfigurationPath(PathType path)
    {
        this.path = path.getPath();
    }

    public ConfigurationPath(String path)
    {
        this.path = path;
    }

    /**
     * Get the path that was indicated in this path object regardless under what constructor conditions it was called under.
     * @return The indicated path set in the object
     */
    public String getPath()
    {
        return this.path;
    }

}
